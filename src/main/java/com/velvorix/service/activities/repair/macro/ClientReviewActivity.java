/*
 * Records a customer follow-up visit for one work order and posts it to the repair service
 * endpoint. Three text views open pickers: visit way, date and time, and satisfaction. Each picker
 * stores a code in the view's tag and a label in its text. On submit, clientReview copies the
 * inputs and tags into the shared reviewData and shows a progress dialog. postClientReviewRequest
 * then sends a Volley POST whose form fields getRequestParams builds, with reviewData serialized
 * to JSON. A response that parses shows the server message, sets result 4098 and closes the
 * screen. A parse failure or network error keeps the screen open so the user can submit again.
 */
package com.velvorix.service.activities.repair.macro;

import android.app.Dialog;
import android.os.AsyncTask;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;
import android.widget.Toast;

import com.android.volley.AuthFailureError;
import com.android.volley.Request;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.android.volley.toolbox.StringRequest;
import com.apkfuns.logutils.LogUtils;
import com.github.jjobes.slidedatetimepicker.SlideDateTimeListener;
import com.github.jjobes.slidedatetimepicker.SlideDateTimePicker;
import com.google.gson.Gson;
import com.velvorix.service.R;
import com.velvorix.service.activities.repair.Contants;
import com.velvorix.service.base.XTActionBarActivity;
import com.velvorix.service.entities.RepairCallBackEntity;
import com.velvorix.service.utils.GsonUtils;
import com.velvorix.service.utils.JodaDateUtil;
import com.velvorix.service.widgets.repair.DialogRepairSatisfaction;
import com.velvorix.service.widgets.repair.DialogReviewType;

import java.util.Date;
import java.util.HashMap;
import java.util.Map;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

public class ClientReviewActivity extends XTActionBarActivity implements View.OnClickListener {
    public static final String TAG = "ClientReviewActivity";
    /**
     * One instance is reused across submits; clientReview fills it and getRequestParams reads it
     * when Volley builds the request body.
     */
    ReqData reviewData = new ReqData();
    private EditText textContactName;
    private EditText textReason;
    private EditText textRemarks;
    private Button btnSubmit;

    TextView textClientReviewType;
    TextView textClientReviewTime;
    TextView textClientReviewSatisfaction;
    /**
     * Taken from the "WOID" intent extra; when the extra is missing it stays null, and Gson by
     * default leaves null fields out of the JSON.
     */
    public String WOID;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setXTContentView(R.layout.activity_repair_client_review);
        WOID = getIntent().getStringExtra("WOID");
        initActionBar();
        initialize();
    }

    @Override
    public String setTag() {
        return TAG;
    }

    private void initActionBar() {
        getXTActionBar().setTitleText("客户回访");
    }

    private void initialize() {
        textClientReviewType = (TextView) findViewById(R.id.textClientReviewType);
        textClientReviewTime = (TextView) findViewById(R.id.textClientReviewTime);
        textClientReviewSatisfaction = (TextView) findViewById(R.id.textClientReviewSatisfaction);
        textContactName = (EditText) findViewById(R.id.textContactName);
        textReason = (EditText) findViewById(R.id.textReason);
        textRemarks = (EditText) findViewById(R.id.textRemarks);
        btnSubmit = (Button) findViewById(R.id.btnSubmit);

        textClientReviewType.setOnClickListener(this);
        textClientReviewTime.setOnClickListener(this);
        textClientReviewSatisfaction.setOnClickListener(this);
        btnSubmit.setOnClickListener(this);
    }

    @Override
    public void onClick(View view) {
        // Each clickable view routes here, and each picker is rebuilt on every tap.
        switch (view.getId()) {
            case R.id.btnSubmit:
                clientReview();
                break;
            case R.id.textClientReviewType:
                // The field is assigned before show so onReviewTypeItem can dismiss this same
                // dialog.
                dialogReviewType = new DialogReviewType(this, onReviewTypeItem);
                dialogReviewType.show();
                break;
            case R.id.textClientReviewTime:
                setDateTime(textClientReviewTime);
                break;
            case R.id.textClientReviewSatisfaction:
                dialogRepairSatisfaction = new DialogRepairSatisfaction(this, onSatisfactionItem);
                dialogRepairSatisfaction.show();
                break;
        }
    }

    /**
     * Shared with onReviewTypeItem, which dismisses it after a choice.
     */
    Dialog dialogReviewType;

    /**
     * The tag code ("Tel" or "Visit") is what clientReview submits; the text is only the label
     * shown.
     */
    private View.OnClickListener onReviewTypeItem = new View.OnClickListener() {
        @Override
        public void onClick(View view) {                //客户回访 回访方式
            dialogReviewType.dismiss();
            switch (view.getId()) {
                case R.id.textTel:
                    textClientReviewType.setTag("Tel");
                    textClientReviewType.setText("电话");
                    break;
                case R.id.textVisit:
                    textClientReviewType.setTag("Visit");
                    textClientReviewType.setText("上门");
                    break;
            }
        }
    };

    private void clientReview() {        //提交客户回访数据
        try {
            // Falls back to "Tel" when the user never picked a visit way and the tag is still
            // null.
            String reVisitWay = "Tel";
            Object visitWay = textClientReviewType.getTag();
            if (visitWay != null) {
                reVisitWay = (String) visitWay;
            }
            // Sent exactly as displayed, in the format JodaDateUtil.formatDateTime2 produced, or
            // as an empty string if no time was picked.
            String reVisitTime = textClientReviewTime.getText().toString().trim();
            String reVisitPer = textContactName.getText().toString().trim();
            String reVisitTo = textContactName.getText().toString().trim();
            // Falls back to "Satisfaction1" when no satisfaction level was chosen.
            String satisfactionPercent = "Satisfaction1";
            Object satisfactionType = textClientReviewSatisfaction.getTag();
            if (satisfactionType != null) {
                satisfactionPercent = (String) satisfactionType;
            }
            String unsatisfiedReason = textReason.getText().toString().trim();
            String remark = textRemarks.getText().toString().trim();

            reviewData.setWOID(WOID);
            reviewData.setReVisitWay(reVisitWay);
            reviewData.setReVisitTime(reVisitTime);
            reviewData.setReVisitPer(reVisitPer);
            reviewData.setReVisitTo(reVisitTo);
            reviewData.setSatisfactionPercent(satisfactionPercent);
            reviewData.setUnsatisfiedReason(unsatisfiedReason);
            reviewData.setRemark(remark);
            // Every submission sends visit state "1" and total score "100" regardless of the
            // inputs.
            reviewData.setVisitState("1");
            reviewData.setTotalScore("100");

            // Stays empty when MacroServiceActivity.infoEntity has not been set.
            String userId = "";
            if (MacroServiceActivity.infoEntity != null) {
                userId = MacroServiceActivity.infoEntity.getUserID();
            }

            reviewData.setUserId(userId);
        } catch (Exception e) {
            e.printStackTrace();
        }
        // The dialog is removed in both the success and error listeners, so every completed
        // request clears it.
        showProgressDialog(R.string.gl_wait_msg);
        postClientReviewRequest();
    }

    private void postClientReviewRequest() {
        // The background task only builds the request and hands it to performRequest; the
        // listeners below run when Volley delivers the result.
        new AsyncTask<Void, Void, Void>() {
            @Override
            protected Void doInBackground(Void... params) {
                StringRequest request = new StringRequest(Request.Method.POST, Contants.repairIp,
                        new Response.Listener<String>() {
                            @Override
                            public void onResponse(String s) {
                                removeProgressDialog();
                                String json = s;
                                // Strips every tag-shaped span, non-greedily and across line
                                // breaks, leaving the text between tags. For example,
                                // <string>{"Msg":"ok"}</string> becomes {"Msg":"ok"}.
                                Pattern p = Pattern.compile("<.+?>", Pattern.DOTALL);
                                Matcher m = p.matcher(s);
                                json = m.replaceAll("").trim();
                                LogUtils.e(json);
                                try {
                                    // If parsing throws, or yields null so getMsg throws, the
                                    // catch shows the failure toast and the activity stays open.
                                    RepairCallBackEntity entity = GsonUtils.fromJson(json.toString(), RepairCallBackEntity.class);
                                    Toast.makeText(ClientReviewActivity.this, entity.getMsg(), Toast.LENGTH_SHORT).show();
                                    // Result code 4098 lets the calling screen tell that a review
                                    // was submitted before this activity finishes.
                                    setResult(4098);
                                    finish();
                                } catch (Exception e) {
                                    e.printStackTrace();
                                    Toast.makeText(ClientReviewActivity.this, "回访失败", Toast.LENGTH_SHORT).show();
                                }
                            }
                        }, new Response.ErrorListener() {
                    @Override
                    public void onErrorResponse(VolleyError volleyError) {
                        // On a network or server error the progress dialog is cleared and the
                        // activity stays open for another attempt.
                        removeProgressDialog();
                        Toast.makeText(ClientReviewActivity.this, "请求失败!",
                                Toast.LENGTH_SHORT).show();
                    }
                }) {
                    @Override
                    protected Map<String, String> getParams() throws AuthFailureError {
                        return getRequestParams();
                    }

                };
                performRequest(request);
                return null;
            }
        }.execute();
    }

    /**
     * p0 names the service operation, p1 to p6 are sent empty, and p7 holds reviewData as JSON.
     * Gson uses the field names as keys, so ReVisitWay is written as "ReVisitWay".
     */
    final Map<String, String> getRequestParams() {
        String json;
        Gson gson = new Gson();
        json = gson.toJson(reviewData);
        LogUtils.e(json);
        Map<String, String> params = new HashMap<String, String>();
        params.put("strToken", "YOUR_STR_TOKEN");
        params.put("p0", "UserRev2_Service_CustomerServiceReturn");
        params.put("p1", "");
        params.put("p2", "");
        params.put("p3", "");
        params.put("p4", "");
        params.put("p5", "");
        params.put("p6", "");
        params.put("p7", json);
        return params;
    }

    /**
     * Gson serializes these fields directly by name, so renaming a field changes the JSON key the
     * server receives.
     */
    class ReqData {
        private String WOID;
        private String ReVisitWay;
        private String ReVisitTime;
        private String ReVisitPer;
        private String ReVisitTo;
        private String SatisfactionPercent;
        private String UnsatisfiedReason;
        private String Remark;
        private String TotalScore;
        private String VisitState;
        private String UserId;

        public void setWOID(String WOID) {
            this.WOID = WOID;
        }

        public void setReVisitWay(String reVisitWay) {
            ReVisitWay = reVisitWay;
        }

        public void setReVisitTime(String reVisitTime) {
            ReVisitTime = reVisitTime;
        }

        public void setReVisitPer(String reVisitPer) {
            ReVisitPer = reVisitPer;
        }

        public void setReVisitTo(String reVisitTo) {
            ReVisitTo = reVisitTo;
        }

        public void setSatisfactionPercent(String satisfactionPercent) {
            SatisfactionPercent = satisfactionPercent;
        }

        public void setUnsatisfiedReason(String unsatisfiedReason) {
            UnsatisfiedReason = unsatisfiedReason;
        }

        public void setRemark(String remark) {
            Remark = remark;
        }

        public void setTotalScore(String totalScore) {
            TotalScore = totalScore;
        }

        public void setVisitState(String visitState) {
            VisitState = visitState;
        }

        public void setUserId(String userId) {
            UserId = userId;
        }

        public String getWOID() {
            return WOID;
        }

        public String getReVisitWay() {
            return ReVisitWay;
        }

        public String getReVisitTime() {
            return ReVisitTime;
        }

        public String getReVisitPer() {
            return ReVisitPer;
        }

        public String getReVisitTo() {
            return ReVisitTo;
        }

        public String getSatisfactionPercent() {
            return SatisfactionPercent;
        }

        public String getUnsatisfiedReason() {
            return UnsatisfiedReason;
        }

        public String getRemark() {
            return Remark;
        }

        public String getTotalScore() {
            return TotalScore;
        }

        public String getVisitState() {
            return VisitState;
        }

        public String getUserId() {
            return UserId;
        }
    }

    Dialog dialogRepairSatisfaction;

    /**
     * Stores one of the codes "None" or "Satisfaction1" to "Satisfaction4" in the tag for
     * clientReview to send, and sets the matching label as text.
     */
    private View.OnClickListener onSatisfactionItem = new View.OnClickListener() {
        @Override
        public void onClick(View view) {
            dialogRepairSatisfaction.dismiss();
            switch (view.getId()) {
                case R.id.textNone:

                    textClientReviewSatisfaction.setTag("None");
                    textClientReviewSatisfaction.setText("无");
                    break;
                case R.id.textSatisfaction1:

                    textClientReviewSatisfaction.setTag("Satisfaction1");
                    textClientReviewSatisfaction.setText("很满意");
                    break;
                case R.id.textSatisfaction3:

                    textClientReviewSatisfaction.setTag("Satisfaction2");
                    textClientReviewSatisfaction.setText("基本满意");
                    break;
                case R.id.textNotSatisfaction1:

                    textClientReviewSatisfaction.setTag("Satisfaction3");
                    textClientReviewSatisfaction.setText("不满意");
                    break;
                case R.id.textNotSatisfaction2:

                    textClientReviewSatisfaction.setTag("Satisfaction4");
                    textClientReviewSatisfaction.setText("很不满意");
                    break;
            }
        }
    };

    /**
     * The picker opens on the time currently shown, parsed by JodaDateUtil.parseDateTime2, or on
     * the present moment when the text is empty. It uses 24-hour time.
     */
    private void setDateTime(TextView dateTime) {
        Date initdate = new Date();
        if (dateTime.getText() != null) {
            String strTime = dateTime.getText().toString();
            if (!TextUtils.isEmpty(strTime)) {
                initdate = JodaDateUtil.parseDateTime2(strTime);
            }
        }

        // The chosen time reaches the screen through listener, not through the dateTime argument.
        SlideDateTimePicker build = new SlideDateTimePicker.Builder(getSupportFragmentManager())
                .setListener(listener)
                .setInitialDate(initdate)
                .setIs24HourTime(true).build();
        build.show();
    }

    private SlideDateTimeListener listener = new SlideDateTimeListener() {

        // Always writes to textClientReviewTime in the formatDateTime2 format that setDateTime
        // parses back; a cancel leaves the text unchanged.
        @Override
        public void onDateTimeSet(Date date) {
            textClientReviewTime.setText(JodaDateUtil.formatDateTime2(date));
        }

        // Optional cancel listener
        @Override
        public void onDateTimeCancel() {
        }
    };
}
