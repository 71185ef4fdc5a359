/*
 * Collects a handling record for an item identified by rid and rtype, uploads the chosen photos to
 * OSS and then submits the record. The send button checks both text fields, shows a progress
 * dialog and starts uploadPhotos. uploadPhotos sends one photo at a time and calls send once every
 * photo has a key. On success, send posts OnDataModifyEvent before finishing with RESULT_OK. Any
 * upload failure stops the chain without sending, and a later tap starts over from the first
 * photo.
 */
package com.velvorix.service.activities.maintenance_fee.service.complaints;

import android.content.Intent;
import android.graphics.BitmapFactory;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.AdapterView;
import android.widget.EditText;
import android.widget.GridView;
import android.widget.Toast;

import com.alibaba.sdk.android.oss.ClientException;
import com.alibaba.sdk.android.oss.ServiceException;
import com.alibaba.sdk.android.oss.callback.OSSCompletedCallback;
import com.alibaba.sdk.android.oss.model.PutObjectRequest;
import com.alibaba.sdk.android.oss.model.PutObjectResult;
import com.android.volley.VolleyError;
import com.velvorix.service.R;
import com.velvorix.service.activities.maintenance_fee.service.paycost.AlbumUploadAdapter2;
import com.velvorix.service.base.XTActionBarActivity;
import com.velvorix.service.common.UploadFileType;
import com.velvorix.service.entities.service.RepairhanldeEntity;
import com.velvorix.service.entities.service.RepairhanldeRequestEntity;
import com.velvorix.service.events.OnDataModifyEvent;
import com.velvorix.service.models.service.ServiceDataModel;
import com.velvorix.service.network.GSonRequest;
import com.velvorix.service.network.OSSFileHelper;
import com.velvorix.service.network.RequestParamsWrapper;
import com.velvorix.service.widgets.gallery.GalleryActivity;

import de.greenrobot.event.EventBus;

import java.util.ArrayList;
import java.util.List;

/**
 * Staff handle a record opened from its detail (rid and rtype in the extras): the treatment, what
 * was done and up to three photos, which go to OSS before the record is sent. Returns RESULT_OK
 * with the rid, so the detail reloads.
 */
public class HandleActivity extends XTActionBarActivity implements View.OnClickListener {
    /**
     * Request code for the gallery; onActivityResult handles only results that carry it.
     */
    private static final int REQUEST_IMAGES = 1;
    /**
     * The gallery is asked for at most the remaining slots, so the three-photo cap holds across
     * several picks.
     */
    private static final int MAX_PHOTOS = 3;
    /**
     * Read from the extras and sent unchanged in the record; rid is also returned in the result.
     */
    private String rid;
    private String rtype;
    private EditText treatmentEdit;
    private EditText contentEdit;
    private AlbumUploadAdapter2 photoAdapter;

    @Override
    public String setTag() {
        return "HandleActivity";
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        rid = getIntent().getStringExtra("rid");
        rtype = getIntent().getStringExtra("rtype");
        setXTContentView(R.layout.service_activity_handle);
        getXTActionBar().setTitleText("处理");
        treatmentEdit = (EditText) findViewById(R.id.handle_treatment);
        contentEdit = (EditText) findViewById(R.id.handle_content);
        photoAdapter = new AlbumUploadAdapter2(this, BitmapFactory.decodeResource(getResources(), R.drawable.ic_add_photo));
        GridView photos = (GridView) findViewById(R.id.handle_photos);
        photos.setAdapter(photoAdapter);
        photos.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // An item of type 1 opens the gallery, and tapping any other item removes that
                // photo. With one photo already chosen, the gallery's limit is 3 - 1 = 2.
                if (photoAdapter.getItem(position).getType() == 1) {
                    Intent intent = new Intent(HandleActivity.this, GalleryActivity.class);
                    intent.putExtra("com.ns.mutiphotochoser.extra.PHOTO_LIMIT", MAX_PHOTOS - photoAdapter.getPhotos().size());
                    startActivityForResult(intent, REQUEST_IMAGES);
                } else {
                    photoAdapter.remove(position);
                }
            }
        });
        findViewById(R.id.handle_send).setOnClickListener(this);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // The returned paths are read only when the pick succeeded.
        if (requestCode == REQUEST_IMAGES && resultCode == RESULT_OK) {
            for (String path : data.getStringArrayListExtra("com.ns.mutiphotochoser.extra.PHOTO_PATHS")) {
                photoAdapter.addImageBitmap(null, path);
            }
        }
    }

    @Override
    public void onClick(View v) {
        // Both texts must be non-empty after trimming; photos are optional.
        if (TextUtils.isEmpty(treatmentEdit.getText().toString().trim()) || TextUtils.isEmpty(contentEdit.getText().toString().trim())) {
            showToast("请填写处理方式和处理内容", Toast.LENGTH_SHORT);
            return;
        }
        showProgressDialog("请稍后...");
        // Each tap starts a fresh key list, so keys from an earlier failed try are not reused.
        uploadPhotos(photoAdapter.getPhotos(), new ArrayList<String>());
    }

    /**
     * Uploads the photos one after another, then sends the record with their object keys.
     */
    private void uploadPhotos(final List<AlbumUploadAdapter2.ImageItem> photos, final List<String> keys) {
        // keys.size() is both the number of photos done and the index of the next one. With two
        // photos: at 0 photo 0 uploads, at 1 photo 1 uploads, and at 2 the record is sent. With no
        // photos it sends at once with an empty list.
        if (keys.size() == photos.size()) {
            send(keys);
            return;
        }
        OSSFileHelper.getInstance().asyncUpload(UploadFileType.OTHER, photos.get(keys.size()).getPath(),
                new OSSCompletedCallback<PutObjectRequest, PutObjectResult>() {
                    @Override
                    public void onSuccess(final PutObjectRequest request, PutObjectResult result) {
                        // The OSS callbacks are moved to the UI thread before they touch keys, the
                        // dialog or toasts, so the list changes only on that thread.
                        runOnUiThread(new Runnable() {
                            @Override
                            public void run() {
                                // Keys are added in upload order, which matches the order of the
                                // photos in the adapter.
                                keys.add(request.getObjectKey());
                                uploadPhotos(photos, keys);
                            }
                        });
                    }

                    @Override
                    public void onFailure(PutObjectRequest request, ClientException clientException, ServiceException serviceException) {
                        runOnUiThread(new Runnable() {
                            @Override
                            public void run() {
                                // The chain ends here: nothing is sent, and the dialog closes so
                                // the user can tap again.
                                removeProgressDialog();
                                showToast("图片上传失败，请重试", Toast.LENGTH_SHORT);
                            }
                        });
                    }
                });
    }

    private void send(List<String> photoKeys) {
        RepairhanldeRequestEntity entity = new RepairhanldeRequestEntity();
        entity.setRid(rid);
        entity.setRtype(rtype);
        // The texts are read again at send time and trimmed as in the check.
        entity.setTreatment(treatmentEdit.getText().toString().trim());
        entity.setRcontent(contentEdit.getText().toString().trim());
        entity.setPhotos(photoKeys);
        performRequest(new ServiceDataModel().repairHandle(new RequestParamsWrapper<>(this, entity),
                new GSonRequest.Callback<RepairhanldeEntity>() {
                    @Override
                    public void onResponse(RepairhanldeEntity response) {
                        removeProgressDialog();
                        // Posted before finish so other screens can reload, in addition to the rid
                        // returned to the caller.
                        EventBus.getDefault().post(new OnDataModifyEvent());
                        setResult(RESULT_OK, new Intent().putExtra("rid", rid));
                        finish();
                    }

                    @Override
                    public void onErrorResponse(VolleyError error) {
                        removeProgressDialog();
                        // The dialog is closed first; handleError then deals with the error
                        // itself.
                        handleError(error);
                    }
                }));
    }
}
