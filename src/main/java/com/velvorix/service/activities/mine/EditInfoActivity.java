/*
 * Shows the user's profile fields (nickname, sex, phone, ID card, avatar) that arrive in the
 * launching Intent, and lets the user edit each one. Each text field is edited in
 * EditSettingActivity under request codes 275–278. When that screen returns, onActivityResult
 * updates the label and the application's current user, and sets RESULT_OK for the caller. The
 * avatar goes from the camera or gallery to CropImageActivity and then to updateAvatar.
 * updateAvatar shows the cropped image, uploads it through OSSFileHelper, and sends the stored
 * object key to the server through MinePageDataModel. The isCheck flag is shared by onClick, the
 * dialog's dismiss listener and onActivityResult, and keeps a second screen from opening while one
 * is pending.
 */
package com.velvorix.service.activities.mine;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.provider.MediaStore;
import android.util.Log;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.alibaba.sdk.android.oss.ClientException;
import com.alibaba.sdk.android.oss.ServiceException;
import com.alibaba.sdk.android.oss.callback.OSSCompletedCallback;
import com.alibaba.sdk.android.oss.model.PutObjectRequest;
import com.alibaba.sdk.android.oss.model.PutObjectResult;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.bumptech.glide.Glide;
import com.orhanobut.dialogplus.DialogPlus;
import com.orhanobut.dialogplus.OnDismissListener;
import com.orhanobut.dialogplus.ViewHolder;
import com.velvorix.service.R;
import com.velvorix.service.VelvoRixApplication;
import com.velvorix.service.activities.common.CropImageActivity;
import com.velvorix.service.base.XTActionBarActivity;
import com.velvorix.service.common.SysConstants;
import com.velvorix.service.common.UploadFileType;
import com.velvorix.service.entities.request.EditUserInfoRequestEntity;
import com.velvorix.service.models.mine.MinePageDataModel;
import com.velvorix.service.network.BaseResponseWrapper;
import com.velvorix.service.network.OSSFileHelper;
import com.velvorix.service.network.RequestParamsWrapper;
import com.velvorix.service.utils.AlbumDisplayUtils;
import com.velvorix.service.utils.CommonUtils;
import com.umeng.analytics.MobclickAgent;

import java.io.File;

import jp.wasabeef.glide.transformations.CropCircleTransformation;

/**
 * One OnClickListener serves both the five row layouts and the three buttons of the photo dialog,
 * told apart by view id.
 */
public class EditInfoActivity extends XTActionBarActivity implements View.OnClickListener {

    private static final String TAG = EditInfoActivity.class.getSimpleName();

    /**
     * 请求代号
     */
    private static final int REQ_CODE_TAKE_PHOTO = 1;
    /**
     * Request codes for the avatar flow. The text-field codes 275–278 are written as literals in
     * onClick and onActivityResult and must not overlap these.
     */
    private static final int REQ_CODE_PICK_PHOTO = 2;
    private static final int REQ_CODE_CROP_PHOTO = 3;

    /**
     * Extra keys written by makeIntent and read back in onCreate, so both sides must use the same
     * constants.
     */
    private static final String ARG_PHONE = "argPhone";
    private static final String ARG_NICK_NAME = "argNickName";
    private static final String ARG_SEX = "argSex";
    private static final String ARG_HEADPHOTO = "argHeadPhoto";
    private static final String ARG_ID_CARD = "argIdCard";
    /**
     * Bundle key that keeps tmpFileUri across recreation, so the camera's output location is still
     * known when REQ_CODE_TAKE_PHOTO returns.
     */
    private static final String STATE_TMP_FILE_URI = "stateTmpFileUri";

    private String phone;
    private String nickname;
    private String headphoto;
    private String idcard;
    private String sex;
    /***************
     * 基础控件
     ********************/
    private LinearLayout headPhotoLayout;
    private LinearLayout nickNameLayout;
    private LinearLayout sexLayout;
    private LinearLayout phoneLayout;
    private LinearLayout idCardLayout;
    private LinearLayout parentLayout;

    private TextView sexText;
    private TextView nickNameText;
    private TextView phoneText;
    private TextView idCardText;

    private ImageView mAvatarImageView;
    private DialogPlus mDialog;

    /**
     * Where the camera writes its full-size image; set in takePhotoFromCamera and handed to the
     * cropper in onActivityResult.
     */
    private Uri tmpFileUri;
    /**
     * imageTmpFile and croppedImagePath are both deleted in finish.
     */
    private File imageTmpFile;
    private String croppedImagePath;
    /**
     * True while no picker, editor or dialog is pending. It is cleared before one is opened and
     * set back in onActivityResult or when the photo dialog is dismissed.
     */
    Boolean isCheck = true;


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Restoring the Uri before anything else lets a camera result that arrives after
        // recreation still be cropped.
        if (savedInstanceState != null) {
            tmpFileUri = savedInstanceState.getParcelable(STATE_TMP_FILE_URI);
        }

        Bundle bundle = getIntent().getExtras();
        if (bundle != null) {
            phone = bundle.getString(ARG_PHONE);
            nickname = bundle.getString(ARG_NICK_NAME);
            sex = bundle.getString(ARG_SEX);
            headphoto = bundle.getString(ARG_HEADPHOTO);
            idcard = bundle.getString(ARG_ID_CARD);
        }
        // The order matters: the layout must be set before initView looks up views, and initView
        // must run before initContent fills them.
        setXTContentView(R.layout.activity_edit_info);
        initActionBar();
        initView();
        initContent();
    }

    @Override
    protected void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        outState.putParcelable(STATE_TMP_FILE_URI, tmpFileUri);
    }

    @Override
    protected void onResume() {
        // Sends an analytics event each time the screen comes to the foreground.
        MobclickAgent.onEvent(this, "editinformation");
        super.onResume();
    }

    private void initContent() {
        sexText.setText(sex);
        nickNameText.setText(nickname);
        phoneText.setText(phone);
        idCardText.setText(idcard);
        AlbumDisplayUtils.displayAvatarAlbumFromCDN(mAvatarImageView, headphoto, 80.0F);
    }

    /**
     * 初始化Action Bar
     */
    private void initActionBar() {
        getXTActionBar().setTitleText(R.string.activity_title_edit_info);
    }

    private void initView() {
        headPhotoLayout = (LinearLayout) findViewById(R.id.edit_head_photo_layout);
        sexLayout = (LinearLayout) findViewById(R.id.edit_sex_layout);
        nickNameLayout = (LinearLayout) findViewById(R.id.edit_nick_name_layout);
        phoneLayout = (LinearLayout) findViewById(R.id.edit_phone_layout);
        idCardLayout = (LinearLayout) findViewById(R.id.edit_id_card_layout);
        parentLayout = (LinearLayout) findViewById(R.id.parent_layout);

        sexText = (TextView) findViewById(R.id.edit_sex);
        nickNameText = (TextView) findViewById(R.id.edit_nick_name);
        phoneText = (TextView) findViewById(R.id.edit_phone);
        idCardText = (TextView) findViewById(R.id.edit_id_card);

        mAvatarImageView = (ImageView) findViewById(R.id.edit_head_photo);

        headPhotoLayout.setOnClickListener(this);
        sexLayout.setOnClickListener(this);
        nickNameLayout.setOnClickListener(this);
        phoneLayout.setOnClickListener(this);
        idCardLayout.setOnClickListener(this);

    }


    @Override
    public String setTag() {
        return TAG;
    }

    /**
     * The parameters run phone, sex, nickName, headphoto, idCard, which differs from the field
     * order, so callers must pass values in exactly this order.
     */
    public static Intent makeIntent(Context context, String phone, String sex, String nickName, String headphoto, String idCard) {
        Intent intent = new Intent(context, EditInfoActivity.class);
        intent.putExtra(ARG_PHONE, phone);
        intent.putExtra(ARG_SEX, sex);
        intent.putExtra(ARG_NICK_NAME, nickName);
        intent.putExtra(ARG_HEADPHOTO, headphoto);
        intent.putExtra(ARG_ID_CARD, idCard);
        return intent;
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.edit_head_photo_layout:
                // Opens the dialog only when nothing else is pending; isCheck becomes true again
                // when the dialog is dismissed.
                if (isCheck) {
                    isCheck = false;
                    showTakePhotoDialog();
                }
                break;
            case R.id.edit_nick_name_layout:
                // Each row passes its current label text and its request code. The code is used
                // both as the EditSettingActivity parameter and as the code matched in
                // onActivityResult.
                startActivityForResult(nickNameText.getText().toString(), 275);
                break;
            case R.id.edit_sex_layout:
                startActivityForResult(sexText.getText().toString(), 276);
                break;
            case R.id.edit_id_card_layout:
                startActivityForResult(idCardText.getText().toString(), 277);
                break;
            case R.id.edit_phone_layout:
                startActivityForResult(phoneText.getText().toString(), 278);
                break;
            // Each dialog button dismisses first, which runs the dismiss listener that sets
            // isCheck back to true.
            case R.id.from_cancel:
                mDialog.dismiss();
                break;
            case R.id.from_camera:
                mDialog.dismiss();
                takePhotoFromCamera();
                break;
            case R.id.from_images:
                mDialog.dismiss();
                takePhotoFromPick();
                break;
        }
    }

    /**
     * Launches EditSettingActivity only if isCheck is set, then clears it until onActivityResult
     * runs, so a double tap cannot open two editors.
     */
    private void startActivityForResult(String text, int code) {
        if (isCheck) {
            isCheck = false;
            startActivityForResult(EditSettingActivity.class, EditSettingActivity.setParams(text, code), code);
        }
    }


    /**
     * The dialog is built on first use and then reused, so its dismiss listener and button
     * listeners are attached only once.
     */
    private void showTakePhotoDialog() {
        if (mDialog == null) {
            View view = getLayoutInflater().inflate(R.layout.layout_take_pic_dialog, null);
            mDialog = DialogPlus.newDialog(this)
                    .setContentHolder(new ViewHolder(view))
                    .setOnDismissListener(new OnDismissListener() {
                        @Override
                        public void onDismiss(DialogPlus dialog) {
                            isCheck = true;
                        }
                    })
                    .setCancelable(true)
                    .create();
            mDialog.getHolderView().findViewById(R.id.from_camera).setOnClickListener(this);
            mDialog.getHolderView().findViewById(R.id.from_images).setOnClickListener(this);
            mDialog.getHolderView().findViewById(R.id.from_cancel).setOnClickListener(this);
        }
        mDialog.show();
    }


    /**
     * 处理拍照
     */
    private void takePhotoFromCamera() {
        try {
            // Makes a temporary file from a generated cache name; null means it could not be
            // created, and the user only sees a toast.
            imageTmpFile = CommonUtils.getAppTmpFile(CommonUtils.generateCacheFileName(SysConstants.FileType.FILE_TYPE_TMP));
            if (imageTmpFile == null) {
                Toast.makeText(this, "文件创建失败", Toast.LENGTH_SHORT).show();
            } else {
                // Stored in a field because the camera returns no data Uri when EXTRA_OUTPUT is
                // given, so onActivityResult needs this value to find the image.
                tmpFileUri = Uri.fromFile(imageTmpFile);
                Intent inten = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
                inten.putExtra(MediaStore.EXTRA_OUTPUT, tmpFileUri);
                startActivityForResult(inten, REQ_CODE_TAKE_PHOTO);
            }
        } catch (Exception e) {
            Log.e("takePhoto", e.getMessage(), e);
            Toast.makeText(this, e.getMessage(), Toast.LENGTH_SHORT).show();
        }
    }

    /**
     * 处理相册选图
     */
    private void takePhotoFromPick() {
        // Opens the gallery; the chosen image comes back as the data Uri of the result intent.
        Intent intent = new Intent(Intent.ACTION_PICK, MediaStore.Images.Media.EXTERNAL_CONTENT_URI);
        intent.setType("image/*");
        startActivityForResult(intent, REQ_CODE_PICK_PHOTO);
    }

    /**
     * 处理图片裁剪
     */
    private void cropImage(Uri uri) {
        // A null Uri is ignored, so no crop starts and the user can tap the avatar row again.
        if (uri != null) {
            startActivityForResult(CropImageActivity.getCallingIntent(this, uri), REQ_CODE_CROP_PHOTO);
        }
    }


    /**
     * The Uri is only used to show the image, while localPath is the file that gets uploaded.
     */
    private void updateAvatar(Uri uri, final String localPath) {
        if (uri == null) {
            Toast.makeText(this, "头像生成失败，请重试", Toast.LENGTH_SHORT).show();
            return;
        }
        // 显示头像
        Glide.with(this)
                .load(uri)
                .bitmapTransform(new CropCircleTransformation(this))
                .placeholder(R.drawable.default_avatar)
                .error(R.drawable.default_avatar)
                .into(mAvatarImageView);

        // Every outcome removes this progress dialog: upload failure, server success and server
        // error.
        showProgressDialog("正在上传，请稍后...");
        // 上传头像
        OSSFileHelper.getInstance().asyncUpload(UploadFileType.AVATAR, localPath, new OSSCompletedCallback<PutObjectRequest, PutObjectResult>() {
            @Override
            public void onSuccess(final PutObjectRequest request, PutObjectResult result) {
                // 网络请求更新用户信息
                MinePageDataModel mineDataModel = new MinePageDataModel();
                EditUserInfoRequestEntity entity = new EditUserInfoRequestEntity();
                entity.setType("headphoto");
                // The server receives the OSS object key, not the local path.
                entity.setValue(request.getObjectKey());
                performRequest(mineDataModel.updateUserInfoForServer(new RequestParamsWrapper<EditUserInfoRequestEntity>(EditInfoActivity.this, entity),
                        new Response.Listener<BaseResponseWrapper.EmptyEntity>() {
                            @Override
                            public void onResponse(BaseResponseWrapper.EmptyEntity response) {
                                // 更新用户信息对象
                                VelvoRixApplication.getInstance().getCurrentUser().setHeadphoto(request.getObjectKey());
                                showToast("更新成功",0);
                                removeProgressDialog();
                                // Tells the launching screen that the profile changed.
                                setResult(RESULT_OK);
                            }
                        },
                        new Response.ErrorListener() {
                            @Override
                            public void onErrorResponse(VolleyError error) {
                                showErrorMsg(error);
                                removeProgressDialog();
                            }
                        }
                ));

            }

            @Override
            public void onFailure(PutObjectRequest request, ClientException clientException, ServiceException serviceException) {
                removeProgressDialog();
                Toast.makeText(EditInfoActivity.this, "上传失败,请重新选择", Toast.LENGTH_SHORT).show();
            }
        });
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent intent) {
        super.onActivityResult(requestCode, resultCode, intent);
        // Reset for every result, including cancelled ones, so the rows can be tapped again.
        isCheck = true;
        switch (requestCode) {
            case REQ_CODE_TAKE_PHOTO:
                if (resultCode == RESULT_OK) {
                    // A cancelled capture (not RESULT_OK) skips cropping; tmpFileUri still points
                    // at the temp file, which finish deletes.
                    cropImage(tmpFileUri);
                }
                break;
            case REQ_CODE_PICK_PHOTO:
                if (resultCode == RESULT_OK) {
                    if (intent != null) {
                        cropImage(intent.getData());
                    }
                }
                break;
            case REQ_CODE_CROP_PHOTO:
                if (resultCode == RESULT_OK) {
                    if (intent != null) {
                        // CropImageActivity returns both a Uri for display and a file path. The
                        // path is kept in a field for the upload and for deletion in finish.
                        Uri croppedImageUri = intent.getParcelableExtra("crop_image_uri");
                        croppedImagePath = intent.getStringExtra("crop_image_path");
                        updateAvatar(croppedImageUri, croppedImagePath);
                    }
                }
                break;
            // Text edits return the new value under "argCommon". Here only the label and the
            // in-memory current user change, because this activity sends no request for these
            // fields.
            case 275:
                if (resultCode == RESULT_OK) {
                    String s = intent.getStringExtra("argCommon");
                    nickNameText.setText(s);
                    VelvoRixApplication.getInstance().getCurrentUser().setNickname(s);
                    setResult(RESULT_OK);
                }
                break;
            case 276:
                if (resultCode == RESULT_OK) {
                    String s = intent.getStringExtra("argCommon");
                    sexText.setText(s);
                    VelvoRixApplication.getInstance().getCurrentUser().setSex(s);
                    setResult(RESULT_OK);
                }
                break;
            case 277:
                if (resultCode == RESULT_OK) {
                    String s = intent.getStringExtra("argCommon");
                    idCardText.setText(s);
                    VelvoRixApplication.getInstance().getCurrentUser().setIdcard(s);
                    setResult(RESULT_OK);
                }
                break;
            case 278:
                if (resultCode == RESULT_OK) {
                    String s = intent.getStringExtra("argCommon");
                    phoneText.setText(s);
                    VelvoRixApplication.getInstance().getCurrentUser().setPhone(s);
                    setResult(RESULT_OK);
                }
                break;
        }
    }

    @Override
    public void finish() {
        // Removes the camera's temp file and the cropped image once the screen closes.
        super.finish();
        CommonUtils.deleteFile(imageTmpFile);
        CommonUtils.deleteFile(croppedImagePath);
    }
}
