/*
 * A comment box that can carry photos: an EditText, a pick-photo icon, a send control, and a grid
 * of chosen images. The icon and send control appear once the input or the root layout is tapped
 * or focused. Picking a photo opens a dialog whose camera and gallery buttons only hand a request
 * code to the listener. The host sends the result back through parseData, which stores the image
 * path. Each path is kept twice at the same index, as a string in photos (sent with the post) and
 * as an UploadImageEntity in list (shown by the grid). Every add, delete and clear touches both
 * lists.
 */
package com.velvorix.service.activities.common.reply;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.database.Cursor;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Environment;
import android.provider.MediaStore;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.WindowManager;
import android.view.inputmethod.InputMethodManager;
import android.widget.AdapterView;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.orhanobut.dialogplus.DialogPlus;
import com.orhanobut.dialogplus.ViewHolder;
import com.velvorix.service.R;
import com.velvorix.service.adapters.SuggestImageAdapter;
import com.velvorix.service.common.SysConstants;
import com.velvorix.service.entities.UploadImageEntity;
import com.velvorix.service.utils.CommonUtils;
import com.velvorix.service.utils.ImageUtils;
import com.velvorix.service.views.NoScrollGridView;
import com.velvorix.service.widgets.photoview.Bimp;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

/**
 * 留言区（带图片-带评论）
 */
public class WriteReplyPhotoView extends LinearLayout implements OnClickListener {

	/**
	 * These request codes go to the listener from the dialog buttons, and parseData matches them
	 * to choose how to read the returned Intent.
	 */
	private static final int REQUEST_CAMERA = 10012;
	private static final int REQUEST_IMAGES = 10013;

	/**
	 * This is the root of the inflated layout; tapping it reveals the photo icon and the send
	 * layout, the same as tapping the input.
	 */
	private LinearLayout mThisLayout;
	LinearLayout mReplySendLayout;
	/**
	 * 评论输入框
	 */
	private EditText mReplyCircle;
	/**
	 * 选择添加图片
	 */
	ImageView mReplyPhoto;
	/**
	 * 发送评论
	 */
	private TextView mReplySend;

	/**
	 * gridview 显示图片
	 */
	NoScrollGridView mReplyGridView;

	/**
	 * 显示图片的集合
	 */
	List<String> photos = new ArrayList<String>();

	/**
	 * 带describe的图片
	 */
	List<UploadImageEntity> list = new ArrayList<UploadImageEntity>();

	/**
	 * The grid adapter reads list, so notifyDataSetChanged must follow every change to list for
	 * the grid to redraw.
	 */
	SuggestImageAdapter photosAdapter;

	/**
	 * This manager is cached for hideSoftInput only; the other methods look up their own instance.
	 */
	private InputMethodManager inputMethodManager;

	/**
	 * Inflation must come before initView, because initView finds its children in the inflated
	 * layout.
	 */
	public WriteReplyPhotoView(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);

		LayoutInflater.from(context).inflate(
				R.layout.view_reply_title_text_photo, this);

		initView();
	}

	public WriteReplyPhotoView(Context context, AttributeSet attrs) {
		this(context, attrs, 0);
	}

	public WriteReplyPhotoView(Context context) {
		this(context, null);
	}

	private void initView() {
		inputMethodManager = (InputMethodManager) getContext()
				.getSystemService(Context.INPUT_METHOD_SERVICE);

		mThisLayout = (LinearLayout) findViewById(R.id.reply_title_text_layout);

		mReplySendLayout = (LinearLayout) findViewById(R.id.send_layout);

		mReplyCircle = (EditText) findViewById(R.id.title_text);
		mReplyPhoto = (ImageView) findViewById(R.id.pick_photo_img);
		mReplySend = (TextView) findViewById(R.id.send_out);

		mReplyGridView = (NoScrollGridView) findViewById(R.id.photo_gridview);

		mThisLayout.setOnClickListener(this);
		mReplyCircle.setOnClickListener(this);
		mReplyPhoto.setOnClickListener(this);
		mReplySend.setOnClickListener(this);

		photosAdapter = new SuggestImageAdapter(getContext(), list);
		mReplyGridView.setAdapter(photosAdapter);
		// A long press offers to delete the pressed image. An empty list shows a toast instead,
		// and a position past the end of list never reaches showDialogs. Returning true consumes
		// the long press in every case.
		mReplyGridView
				.setOnItemLongClickListener(new AdapterView.OnItemLongClickListener() {
					@Override
					public boolean onItemLongClick(
							AdapterView<?> arg0,
							View arg1,
							final int arg2,
							long arg3) {

						if (list.size() == 0) {
							Toast.makeText(
									getContext(),
									getResources().getString(
											R.string.error_no_image_delete),
									Toast.LENGTH_LONG).show();
						} else {
							if (list.size() == 0 || arg2 > (list.size() - 1)) {
								return true;
							} else {
								showDialogs(arg2);
							}

						}
						return true;
					}
				});

		// Gaining focus only reveals the controls; losing focus hides nothing. They are hidden
		// only by clearFocus or a successful send.
		mReplyCircle
				.setOnFocusChangeListener(new OnFocusChangeListener() {
					@Override
					public void onFocusChange(View v, boolean hasFocus) {
						if (hasFocus) {
							mReplyPhoto.setVisibility(View.VISIBLE);
							mReplySendLayout.setVisibility(View.VISIBLE);
						}

					}
				});
	}

	// delete photo
	final void showDialogs(final int arg2) {
		// This confirms deleting the image at position arg2. On confirm, the same index is removed
		// from both list and photos, which keeps them parallel, and the path is also removed from
		// Bimp.drr. The grid is hidden once the last image is gone.
		AlertDialog.Builder builder = new AlertDialog.Builder(getContext());
		builder.setMessage(getResources().getString(
				R.string.prompt_delete_images));
		builder.setNegativeButton(getResources().getString(
				R.string.action_cancel_btn),
				new android.content.DialogInterface.OnClickListener() {
					@Override
					public void onClick(DialogInterface arg0, int arg1) {
						arg0.dismiss();
					}
				});

		builder.setPositiveButton(getResources().getString(
				R.string.action_sure_btn),
				new android.content.DialogInterface.OnClickListener() {
					@Override
					public void onClick(DialogInterface arg0, int arg1) {
						String bitmap = list.get(arg2).getImageBitmap();
						Bimp.drr.remove(bitmap);
						list.remove(arg2);
						photos.remove(arg2);
						photosAdapter.notifyDataSetChanged();
						if (list.size() <= 0) {
							mReplyGridView.setVisibility(View.GONE);
						}
					}
				});
		builder.show();
	}

	/**
	 * The codes given to camera and photos are the only ones parseData handles, so the host passes
	 * them back with the result Intent.
	 */
	public interface WriteReplyPhotoListener {

		/**
		 * 发送评论
		 * 
		 * @param content
		 *            评论内容
		 * @param photos
		 *            评论图片
		 */
		void post(String content, List<String> photos);

		void camera(int cameraCode);

		void photos(int imageCode);

	}

	private WriteReplyPhotoListener mListener;

	public void setListener(WriteReplyPhotoListener listener) {
		this.mListener = listener;
	}

	/**
	 * Requesting focus also fires the focus listener, so the controls appear together with the
	 * keyboard.
	 */
	public void setRequestFocus() {
		mReplyCircle.requestFocus();
		InputMethodManager inputManager = (InputMethodManager) getContext()
				.getSystemService(Context.INPUT_METHOD_SERVICE);
		inputManager.showSoftInput(mReplyCircle, InputMethodManager.SHOW_IMPLICIT);
	}

	/**
	 * This overrides View.clearFocus without calling super: it clears only the input's focus and
	 * hides the photo icon and send layout.
	 */
	@Override
	public void clearFocus() {
		mReplyCircle.clearFocus();
		mReplyPhoto.setVisibility(View.GONE);
		mReplySendLayout.setVisibility(View.GONE);
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.send_out:
			// Whitespace-only text such as "   " trims to empty and gets the toast instead of
			// being posted.
			String etContent = mReplyCircle.getText().toString();
			if (!TextUtils.isEmpty(etContent) && !TextUtils.isEmpty(etContent.trim())) {
				mReplyPhoto.setVisibility(View.GONE);
				mReplySendLayout.setVisibility(View.GONE);

				// post is called without a null check, so setListener must come first. A listener
				// that keeps the photos list beyond this call must copy it, because the same list
				// object is cleared right after.
				mListener.post(etContent, photos);

				mReplyCircle.setText("");
				photos.clear();
				list.clear();
				photosAdapter.notifyDataSetChanged();
				mReplyGridView.setVisibility(View.GONE);
				InputMethodManager inputManager = (InputMethodManager) getContext()
						.getSystemService(Context.INPUT_METHOD_SERVICE);
				inputManager.hideSoftInputFromWindow(mReplyCircle
						.getWindowToken(), 0);
			} else {
				Toast.makeText(getContext(), getResources().getString(R.string.error_no_reply_ling), Toast.LENGTH_LONG)
						.show();
			}
			break;

		case R.id.title_text:
			mReplyPhoto.setVisibility(View.VISIBLE);
			mReplySendLayout.setVisibility(View.VISIBLE);
			break;

		case R.id.pick_photo_img:
			showPhotoDialog();
			break;

		// The from_* buttons live inside photoDialog and are wired to this listener in
		// showPhotoDialog. The camera and gallery choices leave the dialog open, and parseData
		// dismisses it.
		case R.id.from_camera:
			if (mListener != null) {
				mListener.camera(REQUEST_CAMERA);
			}
			break;

		case R.id.from_images:
			if (mListener != null) {
				mListener.photos(REQUEST_IMAGES);
			}
			break;

		case R.id.from_cancel:
			if (photoDialog != null) {
				photoDialog.dismiss();
			}
			break;

		case R.id.reply_title_text_layout:
			mReplyPhoto.setVisibility(View.VISIBLE);
			mReplySendLayout.setVisibility(View.VISIBLE);
			break;

		default:
			break;

		}
	}

	/**
	 * The dialog is closed before the result is read, so it closes even when no image is added.
	 * For a gallery pick, data must carry a URI with a non-empty authority. A path that cannot be
	 * resolved adds nothing.
	 */
	public void parseData(int requestCode, Intent data) {

		if (photoDialog != null && photoDialog.isShowing()) {
			photoDialog.dismiss();
		}

		switch (requestCode) {
		case REQUEST_IMAGES:
			Uri uri = data.getData();
			if (!TextUtils.isEmpty(uri.getAuthority())) {
				String path = getRealPathFromURI(uri);
				if (path == null) {
					break;
				}
				mReplyGridView.setVisibility(View.VISIBLE);
				photos.add(path);
				UploadImageEntity entity = new UploadImageEntity();
				entity.setImageBitmap(path);
				list.add(entity);
				photosAdapter.notifyDataSetChanged();
			}
			break;
		case REQUEST_CAMERA:
			// The Bitmap under the "data" extra is written to a new cache-named file in the app
			// image folder on external storage, and the folder is created if missing. A null
			// bitmap or a failed write returns before anything is added.
			Bitmap bitmap = (Bitmap) data.getExtras().get("data");

			String fileName = CommonUtils.generateCacheFileName(SysConstants.FileType.FILE_TYPE_IMAGE);
			File dir = new File(Environment.getExternalStorageDirectory()
					+ File.separator+SysConstants.APP_IMAGE);
			if (!dir.exists()) {
				dir.mkdirs();
			}

			File file = null;
			try {
				if (bitmap == null) {
					return;
				}
				file = new File(dir, fileName);
				ImageUtils.writeBitmapToFile(bitmap, file);
			} catch (Exception e) {
				e.printStackTrace();
				return;
			}

			mReplyGridView.setVisibility(View.VISIBLE);
			photos.add(file.getPath());
			UploadImageEntity entity = new UploadImageEntity();
			entity.setImageBitmap(file.getPath());
			list.add(entity);
			photosAdapter.notifyDataSetChanged();

			break;

		default:
			break;
		}
	}

	/**
	 * 根据URI获取图片的路径
	 */
	private String getRealPathFromURI(Uri contentUri) {
		// The projection asks only for the MediaStore DATA column, which holds the file path.
		String[] proj = { MediaStore.Images.Media.DATA };
		Cursor cursor = getContext().getContentResolver().query(contentUri, proj,
				null, null, null);
		String result = null;
		// Returns null when the query yields no row or no data column. The cursor is closed either way.
		if (cursor.moveToFirst()) {
			int column_index = cursor
					.getColumnIndex(MediaStore.Images.Media.DATA);
			if (column_index >= 0) {
				result = cursor.getString(column_index);
			}
		}
		cursor.close();
		return result;
	}

	/**
	 * The keyboard is hidden only when the window's soft input mode is not SOFT_INPUT_STATE_HIDDEN
	 * and some view has focus. The focused view's window token is used.
	 */
	void hideSoftInput() {
		try {
			Activity activity = (Activity) getContext();
			// Any failure is swallowed, including a context that is not an Activity.
			if (activity.getWindow().getAttributes().softInputMode != WindowManager.LayoutParams.SOFT_INPUT_STATE_HIDDEN) {
				if (activity.getCurrentFocus() != null) {
					inputMethodManager.hideSoftInputFromWindow(activity
							.getCurrentFocus().getWindowToken(), InputMethodManager.HIDE_NOT_ALWAYS);
				}
			}
		} catch (Exception ignored) {
		}
	}

	/**
	 * The dialog is built on the first pick tap and then reused, so it stays null until then;
	 * onClick and parseData check for that.
	 */
	private DialogPlus photoDialog;

	/**
	 * The keyboard is hidden before the dialog opens. The three dialog buttons use this view as
	 * their click listener, so their taps come back through onClick.
	 */
	private void showPhotoDialog() {
		hideSoftInput();
		if (photoDialog == null) {
			View pView = LayoutInflater.from(getContext()).inflate(R.layout.layout_take_pic_dialog, null);

			photoDialog = DialogPlus.newDialog(getContext())
					.setContentHolder(new ViewHolder(pView))
					.setCancelable(true).create();

			View holderView = photoDialog.getHolderView();

			holderView.findViewById(R.id.from_camera).setOnClickListener(this);
			holderView.findViewById(R.id.from_images).setOnClickListener(this);
			holderView.findViewById(R.id.from_cancel).setOnClickListener(this);
		}
		photoDialog.show();
	}
}
