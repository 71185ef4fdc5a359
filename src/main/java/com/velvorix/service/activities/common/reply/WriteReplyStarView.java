/*
 * A review box with a star rating and a text field. The rating starts at five stars, and each
 * change updates a label with the matching star text. Tapping the evaluate text checks the input
 * and hands the text and the whole-star rating to the listener. After a post, the text is cleared,
 * the rating and label are reset to five stars, and the keyboard is hidden.
 */
package com.velvorix.service.activities.common.reply;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.RatingBar;
import android.widget.TextView;
import android.widget.Toast;

import com.velvorix.service.R;

/**
 * 留言区（带评星）
 */
public class WriteReplyStarView extends LinearLayout implements OnClickListener {

	/**
	 * The heading is set either from a string through setTitle or from a resource id through
	 * setmTitle.
	 */
	private TextView mTitleView;

	private TextView mEvaluateView;

	private RatingBar mEvaluateStar;

	private EditText mEvaluateTitle;

	TextView mEvaluateLevel;
	/**
	 * This holds the last rating reported by the listener, truncated (3.5 becomes 3). onClick
	 * reads the bar directly instead of this field.
	 */
	int level;

	public WriteReplyStarView(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);

		LayoutInflater.from(context).inflate(
				R.layout.view_reply_title_text_star, this);

		initView();
	}

	public WriteReplyStarView(Context context, AttributeSet attrs) {
		this(context, attrs, 0);
	}

	public WriteReplyStarView(Context context) {
		this(context, null);
	}

	private void initView() {

		mTitleView = (TextView) findViewById(R.id.title_text);
		mEvaluateView = (TextView) findViewById(R.id.evaluate_text);
		mEvaluateStar = (RatingBar) findViewById(R.id.ratingBar);
		mEvaluateTitle = (EditText) findViewById(R.id.evaluate_title);
		mEvaluateLevel = (TextView) findViewById(R.id.level_text);

		// The label starts red at size 12 and shows the five-star text, matching the initial
		// rating of 5.
		mEvaluateLevel.setTextColor(getResources().getColor(R.color.red));
		mEvaluateLevel.setTextSize(12f);
		mEvaluateStar.setRating(5.0f);
		mEvaluateLevel.setText(getResources().getString(R.string.action_five_star));

		mEvaluateStar
				.setOnRatingBarChangeListener(new RatingBar.OnRatingBarChangeListener() {
					@Override
					public void onRatingChanged(RatingBar ratingBar,
							float rating, boolean fromUser) {
						// Ratings map to labels by range: exactly 1 is one star, and each
						// half-open range (1,2], (2,3], (3,4] and (4,5] gives the next label. For
						// example, 2.5 shows the three-star text while level becomes 2. Anything
						// below 1 clears the label.
						level = (int) rating;

						if (rating == 1) {
							mEvaluateLevel.setText(getResources().getString(R.string.action_one_star));
						} else if (rating > 1 && rating <= 2) {
							mEvaluateLevel.setText(getResources().getString(R.string.action_two_star));
						} else if (rating > 2 && rating <= 3) {
							mEvaluateLevel.setText(getResources().getString(R.string.action_three_star));
						} else if (rating > 3 && rating <= 4) {
							mEvaluateLevel.setText(getResources().getString(R.string.action_four_star));
						} else if (rating > 4 && rating <= 5) {
							mEvaluateLevel.setText(getResources().getString(R.string.action_five_star));
						} else {
							mEvaluateLevel.setText("");
						}
					}
				});

		mEvaluateView.setOnClickListener(this);
	}

	public interface WriteReplyStarListener {

		/**
		 * 发送评论
		 * 
		 * @param content
		 *            评论内容
		 * @param star
		 *            评星
		 */
		void postStar(String content, int star);

	}

	private WriteReplyStarListener mListener;

	public void setListener(WriteReplyStarListener listener) {
		this.mListener = listener;
	}

	public void setTitle(String title) {
		mTitleView.setText(title);
	}

	public void setmTitle(int title) {
		mTitleView.setText(title);
	}

	/**
	 * The argument is a string resource id, not literal text.
	 */
	public void setmEvaluateView(int evaluate) {
		mEvaluateView.setText(evaluate);
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.evaluate_text:
			// A rating below 1, or text that is empty after trimming, shows a toast. Otherwise the
			// untrimmed text is posted with the rating truncated, so 4.5 is sent as 4. postStar is
			// called without a null check, so a listener must be set first.
			if (mEvaluateStar.getRating() < 1) {
				Toast.makeText(
						getContext(),
						getResources().getString(R.string.error_star_length),
						Toast.LENGTH_LONG).show();
			} else if (!(mEvaluateTitle.getText().toString().trim().length() > 0)) {
				Toast.makeText(getContext(), getResources().getString(R.string.error_no_reply_ling), Toast.LENGTH_LONG)
						.show();
			} else {
				mListener.postStar(mEvaluateTitle.getText().toString(),
						(int) (mEvaluateStar.getRating()));
				mEvaluateTitle.setText("");
				mEvaluateStar.setRating(5.0f);
				mEvaluateLevel.setText(getResources().getString(R.string.action_five_star));
				InputMethodManager inputManager = (InputMethodManager) getContext()
						.getSystemService(Context.INPUT_METHOD_SERVICE);
				inputManager.hideSoftInputFromWindow(mEvaluateTitle
						.getWindowToken(), 0);
			}
			break;

		default:
			break;

		}
	}

}
