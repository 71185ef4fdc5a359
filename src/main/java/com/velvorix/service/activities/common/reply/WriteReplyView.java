/*
 * A plain comment box with an input and a send control. Tapping send posts the untrimmed text to
 * the listener when it has a non-whitespace character, then empties the field and hides the
 * keyboard; otherwise it shows a toast.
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
import android.widget.TextView;
import android.widget.Toast;

import com.velvorix.service.R;

/**
 * 留言区（只有留言）
 */
public class WriteReplyView extends LinearLayout implements OnClickListener {

	/**
	 * 评论输入框
	 */
	private EditText mReplyTitle;
	/**
	 * 发送评论
	 */
	private TextView mReplySend;

	public WriteReplyView(Context context) {
		this(context, null);
	}

	/**
	 * The layout is inflated into this view before initView looks up the input and the send
	 * control.
	 */
	public WriteReplyView(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
		LayoutInflater.from(context).inflate(R.layout.view_reply_title_text,
				this);

		initView();
	}

	public WriteReplyView(Context context, AttributeSet attrs) {
		this(context, attrs, 0);
	}

	private void initView() {

		mReplyTitle = (EditText) findViewById(R.id.title_text);
		mReplySend = (TextView) findViewById(R.id.send_out);

		mReplySend.setOnClickListener(this);
	}

	public interface WriteReplyListener {

		/**
		 * 发送评论
		 * 
		 * @param content
		 *            评论内容
		 */
		void postOther(String content);

	}

	private WriteReplyListener mListener;

	public void setListener(WriteReplyListener listener) {
		this.mListener = listener;
	}

	public void setHint(String hint) {
		mReplyTitle.setHint(hint);
	}


	/**
	 * Moves focus to the input and asks for the keyboard with SHOW_IMPLICIT.
	 */
	public void setRequestFocus() {
		mReplyTitle.requestFocus();
		InputMethodManager inputManager = (InputMethodManager) getContext()
				.getSystemService(Context.INPUT_METHOD_SERVICE);
		inputManager.showSoftInput(mReplyTitle, InputMethodManager.SHOW_IMPLICIT);
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.send_out:
			// Text such as "  " trims to length 0 and gets the toast. The else branch runs on into
			// default, which only breaks. postOther is called without a null check, so setListener
			// must come first.
			if (mReplyTitle.getText().toString().trim().length()>0) {
				mListener.postOther(mReplyTitle.getText().toString());
				mReplyTitle.setText("");
				InputMethodManager inputManager = (InputMethodManager) getContext()
						.getSystemService(Context.INPUT_METHOD_SERVICE);
				inputManager.hideSoftInputFromWindow(mReplyTitle
						.getWindowToken(), 0);
				break;
			} else {
				Toast.makeText(getContext(), getResources().getString(R.string.error_no_reply_ling), Toast.LENGTH_LONG)
						.show();
			}

		default:
			break;

		}
	}

}
