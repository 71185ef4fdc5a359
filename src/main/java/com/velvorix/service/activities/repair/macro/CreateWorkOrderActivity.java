/*
 * Collects a new service work order across two tab fragments, one for required fields and one for
 * optional fields, and submits it. On submit, postCreateReq merges both fragments' request
 * entities into repairCreateEntity, and validate checks the mandatory fields. attemptPostData then
 * uploads any recording, the first video and every photo to OSS, and a background task waits until
 * each started upload has reported back. Only then does it POST the order, with getDepartParams
 * supplying the form fields and the joined upload keys. A non-zero status in the reply either
 * finishes the screen or, when a history model came with the intent, first posts a delete of that
 * work order through postDeleteOrderReq and getDeleteParams.
 */
package com.velvorix.service.activities.repair.macro;

import android.os.AsyncTask;
import android.os.Bundle;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;
import android.text.TextUtils;
import android.view.View;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.Toast;

import com.alibaba.sdk.android.oss.ClientException;
import com.alibaba.sdk.android.oss.ServiceException;
import com.alibaba.sdk.android.oss.callback.OSSCompletedCallback;
import com.alibaba.sdk.android.oss.model.PutObjectRequest;
import com.alibaba.sdk.android.oss.model.PutObjectResult;
import com.android.volley.AuthFailureError;
import com.android.volley.Request;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.android.volley.toolbox.StringRequest;
import com.apkfuns.logutils.LogUtils;
import com.google.gson.Gson;
import com.velvorix.service.R;
import com.velvorix.service.activities.repair.Contants;
import com.velvorix.service.adapters.AlbumUploadAdapter;
import com.velvorix.service.api.API;
import com.velvorix.service.base.XTActionBarActivity;
import com.velvorix.service.common.UploadFileType;
import com.velvorix.service.entities.EmployeeEntity;
import com.velvorix.service.entities.RepairCallBackEntity;
import com.velvorix.service.entities.WorkOrderEntity;
import com.velvorix.service.entities.request.RepairCreateEntity;
import com.velvorix.service.models.repair.RepairHistoryModel;
import com.velvorix.service.network.OSSFileHelper;
import com.velvorix.service.utils.GsonUtils;
import com.velvorix.service.utils.StringUtils;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.atomic.AtomicInteger;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

/**
 * 宏观的服务工单
 */
public class CreateWorkOrderActivity extends XTActionBarActivity implements
        View.OnClickListener, FragmentAddOrderAdditional.OnCreateListener,
        FragmentAddOrderRequired.MyListener {

    /**
     * Returned by setTag to the base activity.
     */
    public static final String TAG = "CreateWorkOrderActivity";

    /**
     * The only radio button the code reads: when it is checked selectTab shows the required
     * fragment, and any other state shows the additional one.
     */
    private RadioButton radioRequired;

    private FragmentManager fragmentManager;

    /**
     * Supplies the required part of the order through getReqParams, including organisation,
     * customer, dates, description and the work-question list.
     */
    private FragmentAddOrderRequired fragmentAddOrderRequired = null;

    /**
     * Supplies the optional part of the order and owns the recording path and album adapter. When
     * it is null, postCreateReq fills in defaults and attemptPostData starts no uploads.
     */
    private FragmentAddOrderAdditional fragmentAddOrderAdditional = null;

    /**
     * Read from the launching intent in onCreate; it is null when the extra is absent.
     */
    public WorkOrderEntity.WorkOrdParaEntity workOrdParaEntity = null;
    /**
     * The merged order rebuilt on each submit. validate and getDepartParams read it, so it must be
     * set by postCreateReq before either runs.
     */
    private RepairCreateEntity repairCreateEntity;

    /**
     * When non-null, a non-zero create status leads to deleting the work order with this model's
     * ID instead of simply finishing.
     */
    public RepairHistoryModel repairHistoryModel;

    /**
     * Set by the required fragment through callServiceType, after which the additional fragment is
     * asked to refresh.
     */
    public String serviceType;
    /**
     * Set by callResponsPers; the additional fragment is asked to refresh after each change.
     */
    public ArrayList<EmployeeEntity> responsiblePersEntities;

    // 已上传文件的 OSS key
    final List<String> uploadedPaths = new ArrayList<>();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setXTContentView(R.layout.activity_create_word_order);
        initActionBar();
        // Fragments are created and committed here, before the intent extras are read below.
        initialize();

        // Both extras are read in one try block. If the first cast throws, the second assignment
        // is skipped and repairHistoryModel stays null, so a later non-zero create status finishes
        // the screen instead of deleting.
        try {
            workOrdParaEntity = (WorkOrderEntity.WorkOrdParaEntity) getIntent().getSerializableExtra(
                    "workOrdParaEntity");

            repairHistoryModel = (RepairHistoryModel) getIntent().
                    getSerializableExtra("repairHistoryModel");
        } catch (Exception e) {
            // The exception is swallowed, and the activity continues with whichever fields were
            // already assigned.
            e.getMessage();
        }

    }

    @Override
    public String setTag() {
        return TAG;
    }

    /**
     * Wires the tab group, checks the required tab and attaches both fragments to the same
     * container. Both stay attached, so each keeps its entered data while hidden.
     */
    private void initialize() {
        fragmentManager = getSupportFragmentManager();
        RadioGroup topBarMenuGroup = (RadioGroup) findViewById(R.id.rgTopBar);
        radioRequired = (RadioButton) findViewById(R.id.radioRequired);
        topBarMenuGroup
                .setOnCheckedChangeListener((group, checkedId) -> selectTab());
        // If this changes the checked state, the listener runs selectTab at once. With both
        // fragments still null, that call creates the required fragment and adds it in its own
        // transaction.
        radioRequired.setChecked(true);
        FragmentTransaction beginTransaction = fragmentManager
                .beginTransaction();
        // Because the listener above may already have created the required fragment, this null
        // check keeps it from being added to the container a second time.
        if (fragmentAddOrderRequired == null) {
            fragmentAddOrderRequired = new FragmentAddOrderRequired();
            beginTransaction
                    .add(R.id.content, fragmentAddOrderRequired);
        }

        if (fragmentAddOrderAdditional == null) {
            fragmentAddOrderAdditional = new FragmentAddOrderAdditional();
            beginTransaction.add(R.id.content,
                    fragmentAddOrderAdditional);
        }
        // After this commit, selectTab hides both fragments and shows only the one matching the
        // checked tab, which is the required fragment at this point.
        beginTransaction.commit();
        selectTab();
    }

    private void initActionBar() {
        getXTActionBar().setTitleText("新增工单");
    }

    @Override
    public void onClick(View v) {
    }

    /**
     * Uses hide and show instead of replace, so the fragment that is switched away from keeps its
     * views and input. A fragment is created and added only if it does not exist yet.
     */
    final void selectTab() {
        FragmentTransaction transaction = fragmentManager.beginTransaction();
        // Hiding every existing fragment first means exactly one of them is visible once the show
        // or add below is committed.
        hideFragments(transaction);
        if (radioRequired.isChecked()) {
            if (fragmentAddOrderRequired == null) {
                fragmentAddOrderRequired = new FragmentAddOrderRequired();
                transaction.add(R.id.content, fragmentAddOrderRequired);
            } else {
                transaction.show(fragmentAddOrderRequired);
            }
        } else {
            if (fragmentAddOrderAdditional == null) {
                fragmentAddOrderAdditional = new FragmentAddOrderAdditional();
                transaction.add(R.id.content, fragmentAddOrderAdditional);
            } else {
                transaction.show(fragmentAddOrderAdditional);
            }
        }
        transaction.commit();
    }

    private void hideFragments(FragmentTransaction transaction) {
        if (fragmentAddOrderRequired != null) {
            transaction.hide(fragmentAddOrderRequired);
        }
        if (fragmentAddOrderAdditional != null) {
            transaction.hide(fragmentAddOrderAdditional);
        }
    }

    /**
     * The additional fragment's create request and the required fragment's createWorkOrder both go
     * through the same submit path.
     */
    @Override
    public void onCreateWork() {
        postCreateReq();
    }

    @Override
    public void createWorkOrder() {
        postCreateReq();
    }

    @Override
    public void callResponsPers(ArrayList<EmployeeEntity> entities) {
        // Stores the chosen people, then asks the additional fragment to refresh; the refresh is
        // skipped if that fragment has not been created.
        responsiblePersEntities = entities;
        if (fragmentAddOrderAdditional != null) {
            fragmentAddOrderAdditional.updateResponsiblePers();
        }
    }

    @Override
    public void callServiceType(String serType) {
        // Changing the service type triggers the same updateResponsiblePers refresh as choosing
        // responsible people.
        serviceType = serType;
        if (fragmentAddOrderAdditional!= null) {
            fragmentAddOrderAdditional.updateResponsiblePers();
        }
    }

    /**
     * Builds the order from both fragments and, if validation passes, starts the upload-and-post
     * sequence. Any exception while merging is only printed, and validate still runs on whatever
     * the field holds. That is null if the very first submit fails before the new entity is
     * created, and in that case nothing is sent.
     */
    private void postCreateReq() {


        try {

            if (fragmentAddOrderRequired == null) {
                Toast.makeText(this, "请填写必要信息", Toast.LENGTH_SHORT).show();
                return;
            }

            RepairCreateEntity repairCreateEntity = fragmentAddOrderRequired.getReqParams();
            RepairCreateEntity repairCreateEntityAdd = null;
            // Without the additional fragment, an entity is filled with defaults: "1" for
            // importance, urgency, intricacy and paid service, rating "D", and empty names, times
            // and path. Reporter and dispatcher come from MacroServiceActivity.infoEntity's
            // employee ID and user ID when it exists, and are empty otherwise.
            if (fragmentAddOrderAdditional != null) {
                repairCreateEntityAdd = fragmentAddOrderAdditional.getReqParams();
            } else {
                repairCreateEntityAdd = new RepairCreateEntity();
                repairCreateEntityAdd.setMPeoName("");
                repairCreateEntityAdd.setEWholeTime("");
                repairCreateEntityAdd.setAheadDate("");
                repairCreateEntityAdd.setRStartTime("");
                if (MacroServiceActivity.infoEntity != null) {
                    repairCreateEntityAdd.setRSPeo(MacroServiceActivity.infoEntity.getEmployeeId());
                    repairCreateEntityAdd.setRSPeoName(MacroServiceActivity.infoEntity.getUserID());
                    repairCreateEntityAdd.setOrdersID(MacroServiceActivity.infoEntity.getEmployeeId());
                    repairCreateEntityAdd.setOrders(MacroServiceActivity.infoEntity.getUserID());

                } else {
                    repairCreateEntityAdd.setRSPeo("");
                    repairCreateEntityAdd.setRSPeoName("");
                    repairCreateEntityAdd.setOrdersID("");
                    repairCreateEntityAdd.setOrders("");
                }
                repairCreateEntityAdd.setMPeo("");
                repairCreateEntityAdd.setImportance("1");
                repairCreateEntityAdd.setUrgency("1");
                repairCreateEntityAdd.setIntricacy("1");
                repairCreateEntityAdd.setPaidServices("1");
                repairCreateEntityAdd.setPostItRating("D");
                repairCreateEntityAdd.setPathWay("");
                repairCreateEntityAdd.path = "";
            }


            // The local repairCreateEntity shadows the field, so the this prefix is what writes
            // into the field. Organisation, customer, dates, location and description come from
            // the required entity; people, times and priority fields come from the additional one.
            this.repairCreateEntity = new RepairCreateEntity();
            this.repairCreateEntity.setOrgID(repairCreateEntity.getOrgID());
            this.repairCreateEntity.setOrgName(repairCreateEntity.getOrgName());
            this.repairCreateEntity.setWONo(repairCreateEntity.getWONo());
            this.repairCreateEntity.setRSDate(repairCreateEntity.getRSDate());
            this.repairCreateEntity.setWONoBasicID(repairCreateEntity.getWONoBasicID());
            this.repairCreateEntity.setWONoBasicName(repairCreateEntity.getWONoBasicName());
            this.repairCreateEntity.setRSPeo(repairCreateEntityAdd.getRSPeo());
            this.repairCreateEntity.setRSPeoName(repairCreateEntityAdd.getRSPeoName());
            this.repairCreateEntity.setComplainDepartName(repairCreateEntity.getComplainDepartName());
            this.repairCreateEntity.setComplainPeople(repairCreateEntity.getComplainPeople());
            this.repairCreateEntity.setComplainPeopleName(repairCreateEntity.getComplainPeopleName());
            this.repairCreateEntity.setMPeo(repairCreateEntityAdd.getMPeo());
            this.repairCreateEntity.setMPeoName(repairCreateEntityAdd.getMPeoName());
            this.repairCreateEntity.setOrdersID(repairCreateEntityAdd.getOrdersID());
            this.repairCreateEntity.setOrders(repairCreateEntityAdd.getOrders());
            this.repairCreateEntity.setEWholeTime(repairCreateEntityAdd.getEWholeTime());
            this.repairCreateEntity.setAheadDate(repairCreateEntityAdd.getAheadDate());
            this.repairCreateEntity.setRStartTime(repairCreateEntityAdd.getRStartTime());
            this.repairCreateEntity.setCstID(repairCreateEntity.getCstID());
            this.repairCreateEntity.setCstName(repairCreateEntity.getCstName());
            this.repairCreateEntity.setWOID(repairCreateEntity.getWOID());
            this.repairCreateEntity.setWorkPos(repairCreateEntity.getWorkPos());
            this.repairCreateEntity.setRSWay(repairCreateEntity.getRSWay());
            this.repairCreateEntity.setCallPhone(repairCreateEntity.getCallPhone());
            this.repairCreateEntity.setElements(repairCreateEntity.getElements());
            this.repairCreateEntity.setImportance(repairCreateEntityAdd.getImportance());
            this.repairCreateEntity.setUrgency(repairCreateEntityAdd.getUrgency());
            this.repairCreateEntity.setPaidServices(repairCreateEntityAdd.getPaidServices());
            this.repairCreateEntity.setIntricacy(repairCreateEntityAdd.getIntricacy());
            this.repairCreateEntity.setPathWay(repairCreateEntityAdd.getPathWay());
            this.repairCreateEntity.setPostItRating(repairCreateEntityAdd.getPostItRating());

            // The additional fragment's path is stored on the first work question of the required
            // entity, and that list becomes the merged order's question list. get(0) throws on an
            // empty list, which is caught by the surrounding catch.
            String path = repairCreateEntityAdd.path;

            List<RepairCreateEntity.WorkQuestionEntity> workQuestionEntityList = repairCreateEntity.getWorkQuestion();
            workQuestionEntityList.get(0).setPath(path);

            this.repairCreateEntity.setWorkQuestion(workQuestionEntityList);
        } catch (Exception e) {
            e.printStackTrace();
        }

        // Validation runs outside the try, so it also covers an entity left over from an earlier
        // submit.
        if (validate()) {
            attemptPostData();
        }
    }

    /**
     * Called from Volley's getParams after the upload wait, so uploadedPaths holds the keys of
     * every upload that succeeded. Each key is prefixed with API.API_OSS_BASE_URL and followed by
     * a bar. For keys a and b the path is base+"a|"+base+"b|", with a trailing bar; with no keys
     * it is empty. Keys appear in completion order, not in start order.
     */
    final Map<String, String> getDepartParams() {
        Map<String, String> map = new HashMap<>();
        Gson gson = new Gson();

        StringBuilder b_path = new StringBuilder();
        LogUtils.e("files count : "+uploadedPaths.size() );
        if (uploadedPaths != null && uploadedPaths.size() != 0) {
            for (int i = 0; i < uploadedPaths.size(); i++) {

                b_path.append(API.API_OSS_BASE_URL);
                LogUtils.e("files : "+uploadedPaths.get(i));
                b_path.append(uploadedPaths.get(i)).append( "|");
            }
        }



        List<RepairCreateEntity.WorkQuestionEntity> workQuestionEntitys = repairCreateEntity.getWorkQuestion();
        // The question-level path set in postCreateReq is cleared here. Attachment URLs are sent
        // only in the order-level path set just below.
        workQuestionEntitys.get(0).setPath("");
        repairCreateEntity.setWorkQuestion(workQuestionEntitys);
        String path = b_path.toString();
        LogUtils.e("b_path : " + path);
        repairCreateEntity.setPath(path);
        String repAddEntJson = gson.toJson(repairCreateEntity);
        LogUtils.e(repAddEntJson);
        map.put("strToken", "YOUR_STR_TOKEN");
        // p0 selects the server operation and p7 carries the order JSON, while p1 to p6 are sent
        // empty. getDeleteParams uses the same layout.
        map.put("p0", "UserRev2_ServicePostItAdd_APP");
        map.put("p1", "");
        map.put("p2", "");
        map.put("p3", "");
        map.put("p4", "");
        map.put("p5", "");
        map.put("p6", "");
        map.put("p7", repAddEntJson);
        return map;
    }

    /**
     * Counts each upload as it is started in fcount, while every callback, success or failure,
     * adds one to finishedCount. The background task posts only when the two are equal. For
     * example, a recording, one video and three photos give five uploads; if the video fails, the
     * count still reaches five, and four keys are sent.
     */
    private void attemptPostData() {
        List<AlbumUploadAdapter.ImageItem> videos;
        final ArrayList<String> uploadedKeys = new ArrayList<>();
        final AtomicInteger finishedCount = new AtomicInteger(0);
        // 图片， 语音， 视频
        int fcount = 0;
        // With no additional fragment, fcount stays zero, so the background wait ends immediately
        // and no attachments are sent.
        if (fragmentAddOrderAdditional != null) {
            uploadedPaths.clear();
            // 上传语音
            if (!TextUtils.isEmpty(fragmentAddOrderAdditional.mRecordPath)) {

                // The count is raised before the upload is started, so expectedCount includes an
                // upload even if its callback fires quickly.
                fcount++;

                OSSFileHelper.getInstance()
                        .asyncUpload(UploadFileType.BLOB_AUDIO, fragmentAddOrderAdditional.mRecordPath,
                                new OSSCompletedCallback<PutObjectRequest, PutObjectResult>() {
                                    @Override
                                    public void onSuccess(PutObjectRequest request, PutObjectResult result) {

                                        // Successful keys are appended in the order their
                                        // callbacks arrive; getDepartParams later turns them into
                                        // URLs.
                                        uploadedPaths.add(request.getObjectKey());

                                        finishedCount.addAndGet(1);
                                    }

                                    @Override
                                    public void onFailure(PutObjectRequest request, ClientException clientExcepion, ServiceException serviceException) {
                                        // A failure still counts as finished so the wait can end;
                                        // the file is just left out of the path list, and a toast
                                        // is shown.
                                        finishedCount.addAndGet(1);
                                        Toast.makeText(CreateWorkOrderActivity.this, "语音上传失败！", Toast.LENGTH_SHORT).show();
                                    }
                                });
            }

            // 上传视频和图片
            videos = fragmentAddOrderAdditional.mAlbumAdapter.getVideos();
            // Videos and photos both come from the additional fragment's album adapter.
            List<AlbumUploadAdapter.ImageItem> photos = fragmentAddOrderAdditional.mAlbumAdapter.getPhotos();

            try {
                    // Only the first video in the list is uploaded, so each order contributes at
                    // most one video.
                    if (videos.size() > 0) {

                        fcount++;

                        OSSFileHelper.getInstance().asyncUpload(UploadFileType.BLOB_VIDEO,
                                videos.get(0).getPath(),
                                new OSSCompletedCallback<PutObjectRequest, PutObjectResult>() {
                                    @Override
                                    public void onSuccess(PutObjectRequest request, PutObjectResult result) {

                                        uploadedPaths.add(request.getObjectKey());

                                        finishedCount.addAndGet(1);

                                    }

                                    @Override
                                    public void onFailure(PutObjectRequest request, ClientException clientExcepion, ServiceException serviceException) {
                                        finishedCount.addAndGet(1);
                                        Toast.makeText(CreateWorkOrderActivity.this, "视频上传失败！", Toast.LENGTH_SHORT).show();
                                    }
                                });
                    }
                // Each photo adds one to the expected count and starts its own upload of type
                // OTHER. Photo keys go into both uploadedKeys and uploadedPaths.
                if (photos.size() > 0) {
                    for (AlbumUploadAdapter.ImageItem image : photos) {
                        fcount++;
                        OSSFileHelper.getInstance()
                                .asyncUpload(UploadFileType.OTHER, image.getPath(),
                                        new OSSCompletedCallback<PutObjectRequest, PutObjectResult>() {
                                            @Override
                                            public void onSuccess(PutObjectRequest request, PutObjectResult result) {

                                                uploadedKeys.add(request.getObjectKey());
                                                uploadedPaths.add(request.getObjectKey());

                                                finishedCount.addAndGet(1);

                                            }

                                            @Override
                                            public void onFailure(PutObjectRequest request, ClientException clientExcepion, ServiceException serviceException) {
                                                // A failed photo is counted as finished without a
                                                // toast, unlike the audio and video failures.
                                                finishedCount.addAndGet(1);
                                            }
                                        });
                    }
                }

            } catch (Exception e) {
                e.printStackTrace();
            }
        }

        // Uploads run asynchronously, so this logs only the keys that have already arrived, which
        // may be none.
        for (int i = 0; i < uploadedPaths.size(); i++) {
            LogUtils.e(uploadedPaths.get(i));
        }

        LogUtils.e("file count: " + fcount);

        // The dialog stays up during the upload wait and the request; both Volley listeners remove
        // it.
        showProgressDialog(R.string.gl_wait_msg);

        // A final copy of the count, so the anonymous task can read it.
        final int expectedCount = fcount;

        // Polls until finishedCount equals exactly the number of uploads started, then queues the
        // create request. The form fields are built lazily in getParams, so they see every key
        // collected by then.
        new AsyncTask<Void, Void, Void>() {

            @Override
            protected Void doInBackground(Void... params) {

                // 等待所有文件上传结束
                while (finishedCount.get() != expectedCount) {
                }


                for (int i = 0; i < uploadedPaths.size(); i++) {
                    LogUtils.e(" 文件路径 == "+uploadedPaths.get(i));
                }


                // POSTs to Contants.repairIp. Because getParams is overridden, getDepartParams'
                // map is sent as the form body.
                StringRequest request = new StringRequest(Request.Method.POST, Contants.repairIp,
                        new Response.Listener<String>() {
                            @Override
                            public void onResponse(String response) {

                                removeProgressDialog();
                                // The reply may be wrapped in markup. The non-greedy pattern with
                                // DOTALL removes every tag, including tags spanning lines, and
                                // keeps the text between them. For example, "<a>\n{...}\n</a>"
                                // becomes "{...}" after the trim.
                                Pattern p_html;
                                Matcher m_html;
                                String regEx_html = "<.+?>";
                                p_html = Pattern.compile(regEx_html,
                                        Pattern.DOTALL);
                                m_html = p_html.matcher(response);
                                response = m_html.replaceAll("").trim(); // 过滤html标签

                                try {
                                    // The server message is shown for any parsed reply. A non-zero
                                    // status leads to the delete request when a history model
                                    // exists, and otherwise finishes the activity; status zero
                                    // keeps the screen open. A reply that does not parse shows the
                                    // create-failed toast.
                                    RepairCallBackEntity entity = GsonUtils.fromJson(response.toString(),
                                            RepairCallBackEntity.class);
                                    Toast.makeText(CreateWorkOrderActivity.this, entity.getMsg(), Toast.LENGTH_SHORT).show();
                                    if (entity.getStatus() != 0) {
                                        // 删除工单
                                        if (repairHistoryModel != null) {
                                            postDeleteOrderReq();
                                        } else {
                                            finish();
                                        }
                                    }
                                } catch (Exception e) {
                                    e.printStackTrace();
                                    Toast.makeText(CreateWorkOrderActivity.this, "创建失败", Toast.LENGTH_SHORT).show();
                                }


                            }
                        }, new Response.ErrorListener() {
                    // A network or server error only hides the dialog and shows a toast, leaving
                    // the form open for another submit.
                    @Override
                    public void onErrorResponse(VolleyError error) {
                        removeProgressDialog();
                        Toast.makeText(CreateWorkOrderActivity.this, "请求失败", Toast.LENGTH_SHORT).show();
                    }
                }) {
                    @Override
                    protected Map<String, String> getParams()
                            throws AuthFailureError {
                        Map<String, String> map = getDepartParams();
                        return map;
                    }
                };
                performRequest(request);
                return null;
            }
        }.execute();

    }

    /**
     * Checks fields in a fixed order: service type name, report date, project name, report way,
     * phone, then description. A toast names the first one found blank, and the method returns
     * false. Blank customer name and work position are let through, because their checks have
     * empty bodies. A null entity returns false without a toast.
     */
    private boolean validate() {
        boolean result = false;

        if (repairCreateEntity != null) {

            if (StringUtils.isBlank(repairCreateEntity.getWONoBasicName())) {
                Toast.makeText(CreateWorkOrderActivity.this, "请选择服务类型", Toast.LENGTH_SHORT).show();
            } else if (StringUtils.isBlank(repairCreateEntity.getRSDate())) {
                Toast.makeText(CreateWorkOrderActivity.this, "请选择报事时间", Toast.LENGTH_SHORT).show();
            } else if (StringUtils.isBlank(repairCreateEntity.getOrgName())) {
                Toast.makeText(CreateWorkOrderActivity.this, "请选择项目", Toast.LENGTH_SHORT).show();
            } else {
                if (StringUtils.isBlank(repairCreateEntity.getCstName())) {
                }
                if (StringUtils.isBlank(repairCreateEntity.getRSWay())) {
                    Toast.makeText(CreateWorkOrderActivity.this, "请选择报事方式", Toast.LENGTH_SHORT).show();
                } else if (StringUtils.isBlank(repairCreateEntity.getCallPhone())) {
                    Toast.makeText(CreateWorkOrderActivity.this, "请输入客户电话", Toast.LENGTH_SHORT).show();
                } else {
                    if (StringUtils.isBlank(repairCreateEntity.getWorkPos())) {
                    }
                    if (StringUtils.isBlank(repairCreateEntity.getElements())) {
                        Toast.makeText(CreateWorkOrderActivity.this, "请输入内容描述", Toast.LENGTH_SHORT).show();
                    } else {
                        result = true;
                    }
                }
            }
        }

        return result;
    }

    /**
     * Sends the delete for the work order in repairHistoryModel, using the same endpoint, tag
     * stripping and reply parsing as the create request. A non-zero status sets result code 4098
     * and finishes; status zero or a failed parse leaves the activity open with a toast.
     */
    final void postDeleteOrderReq() {

        showProgressDialog(R.string.gl_wait_msg);
        new AsyncTask<Void, Void, Void>() {
            @Override
            protected Void doInBackground(Void... params) {
                StringRequest request = new StringRequest(Request.Method.POST, Contants.repairIp,
                        new Response.Listener<String>() {
                            @Override
                            public void onResponse(String response) {
                                removeProgressDialog();
                                Pattern p_html;
                                Matcher m_html;
                                String regEx_html = "<.+?>";
                                p_html = Pattern.compile(regEx_html,
                                        Pattern.DOTALL);
                                m_html = p_html.matcher(response);
                                response = m_html.replaceAll("").trim(); // 过滤html标签
                                LogUtils.e(response);
                                try {
                                    RepairCallBackEntity repairCallBackEntity = GsonUtils.fromJson(response.toString(),
                                            RepairCallBackEntity.class);
                                    Toast.makeText(CreateWorkOrderActivity.this, repairCallBackEntity.getMsg(),
                                            Toast.LENGTH_SHORT).show();
                                    if (repairCallBackEntity.getStatus() != 0) {
                                        setResult(4098);
                                        finish();
                                    }
                                } catch (Exception e) {
                                    e.printStackTrace();
                                    Toast.makeText(CreateWorkOrderActivity.this, "创建失败", Toast.LENGTH_SHORT).show();
                                }
                            }
                        }, new Response.ErrorListener() {
                    @Override
                    public void onErrorResponse(VolleyError error) {
                        removeProgressDialog();
                        Toast.makeText(CreateWorkOrderActivity.this, "请求失败", Toast.LENGTH_SHORT).show();
                    }
                }) {
                    @Override
                    protected Map<String, String> getParams() throws AuthFailureError {
                        Map<String, String> map = getDeleteParams();
                        return map;
                    }
                };
                performRequest(request);
                return null;
            }
        }.execute();

    }

    /**
     * Expects repairHistoryModel to be non-null; postDeleteOrderReq is only started from the
     * create reply when it is. The payload is a JSON object with a single ID member, placed in p7
     * with operation name p0.
     */
    final Map<String, String> getDeleteParams() {
        Map<String, String> map = new HashMap<>();
        ReqData reqData = new ReqData();
        reqData.ID = repairHistoryModel.getID();
        Gson gson = new Gson();
        String s = gson.toJson(reqData);
        LogUtils.e(s);
        map.put("strToken", "YOUR_STR_TOKEN");
        map.put("p0", "UserRev2_Service_TransWorkordDelete");
        map.put("p1", "");
        map.put("p2", "");
        map.put("p3", "");
        map.put("p4", "");
        map.put("p5", "");
        map.put("p6", "");
        map.put("p7", s);

        return map;
    }

    /**
     * Carries only the ID of the work order to delete; Gson serialises it into the delete
     * request's p7 field.
     */
    class ReqData {
        public String ID;
    }

}
