/*
 * Shows a repair feedback form for one work order and posts it to the repair service. On creation
 * it reads the order's identifiers from the launching intent, wires the form, and fetches the
 * order detail in the background so the responsible person's ID can be sent later. The user picks
 * start and end times through a date-time picker, picks a result through a dialog that also moves
 * the progress bar between steps 0, 1 and 2, and can enter fee amounts. Submitting copies the form
 * into one shared request object and sends it as JSON in the p7 parameter. On a reply that parses,
 * the activity toasts the server message, sets result code 4098 and finishes.
 */
package com.velvorix.service.activities.repair.macro;

import android.app.Dialog;
import android.os.AsyncTask;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.SeekBar;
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
import com.google.gson.reflect.TypeToken;
import com.velvorix.service.R;
import com.velvorix.service.activities.repair.Contants;
import com.velvorix.service.base.XTActionBarActivity;
import com.velvorix.service.entities.RepairCallBackEntity;
import com.velvorix.service.entities.RepairWorkOrderDetEntity;
import com.velvorix.service.utils.GsonUtils;
import com.velvorix.service.utils.JodaDateUtil;
import com.velvorix.service.utils.StringUtils;
import com.velvorix.service.widgets.repair.DialogRepairResult;

import java.lang.reflect.Type;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

/**
 * Also acts as the click listener for the two time fields, the result field and the submit button,
 * which onClick tells apart by view ID.
 */
public class RepairFeedBackActivity extends XTActionBarActivity implements View.OnClickListener {
    public final static String TAG = "RepairFeedBackActivity";

    /**
     * Values read from the launching intent in onCreate; any of them is null when its extra is
     * absent. WOID keys both server calls, and the question and type fields are copied into the
     * feedback payload.
     */
    public String WOID;
    public String WOQuestionID;
    public String VQuesType;
    public String VQuesTypeName;
    public String WorkOrdState;
    public String WholeProgress;
    @Override
    public String setTag() {
        return TAG;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setXTContentView(R.layout.activity_repair_feedback);

        WOID = getIntent().getStringExtra("WOID");
        WOQuestionID = getIntent().getStringExtra("WOQuestionID");
        VQuesType = getIntent().getStringExtra("VQuesType");
        VQuesTypeName = getIntent().getStringExtra("VQuesTypeName");
        WorkOrdState = getIntent().getStringExtra("WorkOrdState");
        WholeProgress = getIntent().getStringExtra("WholeProgress");

        LogUtils.e("WOID :" + WOID);
        LogUtils.e("WOQuestionID :" + WOQuestionID);
        LogUtils.e("VQuesType :" + VQuesType);
        LogUtils.e("VQuesTypeName :" + VQuesTypeName);
        LogUtils.e("WorkOrdState :" + WorkOrdState);

        // initialize binds every view before any listener or callback can use it. The detail fetch
        // is asynchronous, so workOrderDetEntity stays null until its reply arrives.
        initActionBar();
        initialize();
        getOrderDetail();
    }


    private void initActionBar() {
        //初始化actionbar
        getXTActionBar().setTitleText("维修反馈");
    }

    /**
     * View references bound in initialize; all are null before it runs.
     */
    SeekBar seekBar;
    TextView textSeekNumber;
    TextView textStartTime;
    TextView textEndTime;
    TextView textResult;
    private EditText textRemarks;
    private CheckBox checkbox;
    private LinearLayout layoutLabourCost;
    private LinearLayout layoutMaterialCostSum;
    private EditText textLaborCost;
    private EditText textMaterialCost;
    private Button btnSubmit;


    private void initialize() {
        seekBar = (SeekBar) findViewById(R.id.seekBar);
        textSeekNumber = (TextView) findViewById(R.id.textSeekNumber);

        // Seeds the bar from the intent's progress text. A blank value shows 0%. Otherwise the
        // label shows the text as given while the bar takes a step: "50%" gives step 1, and any
        // other value except "0%", such as "75%", gives step 2 while the label still reads "75%".
        if (StringUtils.isBlank(WholeProgress)) {
            seekBar.setProgress(0);
            textSeekNumber.setText("0%");
        } else {
            if ("0%".equals(WholeProgress)) {
                seekBar.setProgress(0);
            } else if ("50%".equals(WholeProgress)) {
                seekBar.setProgress(1);
            } else {
                seekBar.setProgress(2);
            }
            textSeekNumber.setText(WholeProgress);
        }

        // The listener is attached after the seeding calls, so seeding does not fire it and the
        // label keeps the intent's exact text instead of a recomputed percentage.
        seekBar.setOnSeekBarChangeListener(new OnSeekBarChangeHandler());

        textStartTime = (TextView) findViewById(R.id.textStartTime);
        textEndTime = (TextView) findViewById(R.id.textEndTime);
        textResult = (TextView) findViewById(R.id.textResult);
        textRemarks = (EditText) findViewById(R.id.textRemarks);

        checkbox = (CheckBox) findViewById(R.id.checkbox);
        layoutLabourCost = (LinearLayout) findViewById(R.id.layoutLabourCost);
        layoutMaterialCostSum = (LinearLayout) findViewById(R.id.layoutMaterialCostSum);
        textLaborCost = (EditText) findViewById(R.id.textLaborCost);
        textMaterialCost = (EditText) findViewById(R.id.textMaterialCost);

        btnSubmit = (Button) findViewById(R.id.btnSubmit);

        textStartTime.setOnClickListener(this);
        textEndTime.setOnClickListener(this);
        textResult.setOnClickListener(this);
        btnSubmit.setOnClickListener(this);

        // The box is unchecked before its listener is attached, and onChecked(false) is then
        // called directly, so the cost sections start hidden whatever the layout declares.
        checkbox.setChecked(false);
        checkbox.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                onChecked(isChecked);
            }
        });
        onChecked(false);

    }


    /**
     * Shows both cost sections only while the fee box is checked. Hiding them with GONE leaves
     * their text in place, and feedBack reads the cost fields whether or not they are visible.
     */
    final void onChecked(boolean isChecked) {
        if (isChecked) {
            layoutLabourCost.setVisibility(View.VISIBLE);
            layoutMaterialCostSum.setVisibility(View.VISIBLE);
        } else {
            layoutLabourCost.setVisibility(View.GONE);
            layoutMaterialCostSum.setVisibility(View.GONE);
        }
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.btnSubmit:
                feedBack();
                break;
            case R.id.textStartTime:
                // timePos records which field opened the picker, because the shared listener
                // receives only the chosen date and uses timePos to decide which text view to
                // fill.
                timePos = 1;
                setDateTime(textStartTime);
                break;
            case R.id.textEndTime:
                timePos = 2;
                setDateTime(textEndTime);
                break;
            case R.id.textResult:
                // A new dialog is built on each tap. onRepairResultItem dismisses it through the
                // dialogRepairResult field, so the field must be set before the dialog is shown.
                dialogRepairResult = new DialogRepairResult(RepairFeedBackActivity.this,
                        onRepairResultItem);
                dialogRepairResult.show();
                break;
        }
    }

    /**
     * Builds the payload from the form, then shows the wait dialog and posts it. Result tags map
     * to percentages: "Inhand" sends 50%, "Complate" sends 100% only if the label already reads
     * 100%, and anything else, including CstHandle or no choice (a null tag), sends 0%.
     */
    private void feedBack() {
        try {
            String startTime = textStartTime.getText().toString().trim();
            String endTime = textEndTime.getText().toString().trim();
            String resultTag = null;
            Object obj = textResult.getTag();
            if (obj != null) {
                resultTag = (String) obj;
            }
            String resultPercent = null;
            if ("Inhand".equals(resultTag)) {//处理中
                resultPercent = "50%";
            } else if ("Complate".equals(resultTag)) {//已完成
                String num = textSeekNumber.getText().toString().trim();
                // A completed result whose label is below 100% stops the submit. The bar and label
                // are forced to 100%, so a second tap passes this check.
                if (!"100%".equals(num)) {
                    Toast.makeText(this, "已完成需要100%", Toast.LENGTH_SHORT).show();
                    seekBar.setProgress(2);
                    textSeekNumber.setText("100%");
                    return;
                } else {
                    resultPercent = "100%";
                }
            } else {//客户自行处理
                resultPercent = "0%";
            }
            String progressDetail = textRemarks.getText().toString().trim();
            String IsNeedPayFee = "否";
            if (checkbox.isChecked()) {
                IsNeedPayFee = "是";
            }
            String LaborCost = textLaborCost.getText().toString().trim();
            String MaterialCostSum = textMaterialCost.getText().toString().trim();
            // Blank cost fields are sent as "0.0". For example, an unchecked fee box with empty
            // fields still sends LabourCost "0.0" and MaterialCostSum "0.0".
            if (StringUtils.isBlank(LaborCost)) LaborCost = "0.0";
            if (StringUtils.isBlank(MaterialCostSum)) MaterialCostSum = "0.0";


            // feedBackData is a single reused field, so each submit overwrites the previous
            // values. It is serialized only later, when Volley asks for the request params.
            feedBackData.WOID = WOID;
            feedBackData.StartTime = startTime;
            feedBackData.EndTime = endTime;
            feedBackData.CompResult = resultTag;
            feedBackData.ResultPercent = resultPercent;
            feedBackData.ProcessDetail = progressDetail;
            feedBackData.IsNeedPayFee = IsNeedPayFee;
            feedBackData.LabourCost = LaborCost;
            feedBackData.MaterialCostSum = MaterialCostSum;

            String userId = "";
            // The user ID and the responsible ID fall back to empty strings when the shared user
            // info or the order detail has not been loaded.
            if (MacroServiceActivity.infoEntity != null) {
                userId = MacroServiceActivity.infoEntity.getUserID();
            }
            feedBackData.UserId = userId;
            feedBackData.WOQuestionID = WOQuestionID;
            feedBackData.VQuesType = VQuesType;
            feedBackData.VQuesTypeName = VQuesTypeName;
            String ResponsiblePerId = "";
            if (workOrderDetEntity != null) {
                ResponsiblePerId = workOrderDetEntity.getResponsibleID();
            }
            feedBackData.ResponsiblePerId = ResponsiblePerId;

        } catch (Exception e) {
            e.printStackTrace();
        }
        // These steps run even if building the payload threw. The flag set here tells the detail
        // callbacks not to dismiss the wait dialog shown for this submit.
        feedBackPending = true;
        showProgressDialog(R.string.gl_wait_msg);
        postFeedBackRequest();
    }


    /**
     * Both listeners first clear feedBackPending and remove the wait dialog, so the dialog closes
     * whether the reply parses, fails to parse or fails at the network level.
     */
    private void postFeedBackRequest() {
        new AsyncTask<Void, Void, Void>() {
            @Override
            protected Void doInBackground(Void... params) {
                StringRequest request = new StringRequest(Request.Method.POST,
                        Contants.repairIp, new Response.Listener<String>() {
                    @Override
                    public void onResponse(String response) {
                        feedBackPending = false;
                        removeProgressDialog();
                        // Removes every <...> tag, matching lazily and across line breaks, so only
                        // the text between tags reaches Gson; for example <a>{"x":1}</a> becomes
                        // {"x":1}.
                        Pattern pattern = Pattern.compile("<.+?>", Pattern.DOTALL);
                        Matcher matcher = pattern.matcher(response);
                        String string = matcher.replaceAll("").trim();
                        try {
                            RepairCallBackEntity entity =
                                    GsonUtils.fromJson(string.toString(), RepairCallBackEntity.class);
                            /*反馈结果*/
                            Toast.makeText(RepairFeedBackActivity.this, entity.getMsg(),
                                    Toast.LENGTH_SHORT).show();
                            // Result code 4098 goes back to the caller only after a reply that
                            // parsed. A parse failure keeps the form open and shows a failure
                            // toast.
                            setResult(4098);
                            finish();
                        } catch (Exception e) {
                            e.printStackTrace();
                            Toast.makeText(RepairFeedBackActivity.this, "反馈失败",
                                    Toast.LENGTH_SHORT).show();

                        }
                    }
                }, new Response.ErrorListener() {
                    @Override
                    public void onErrorResponse(VolleyError error) {
                        feedBackPending = false;
                        removeProgressDialog();
                        Toast.makeText(RepairFeedBackActivity.this,
                                "请求失败!", Toast.LENGTH_SHORT).show();
                    }
                }) {
                    // Volley calls getParams when it builds the POST body, so the params reflect
                    // feedBackData as it is at send time.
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
     * Wraps the payload in the service's form fields: p0 names the operation, p1 to p6 are sent
     * empty, and p7 carries the whole ReqData as JSON.
     */
    final Map<String, String> getRequestParams() {
        String paramJson = new Gson().toJson(feedBackData);
        LogUtils.e(paramJson);
        Map<String, String> params = new HashMap<String, String>();
        params.put("strToken", "YOUR_STR_TOKEN");
        params.put("p0", "UserRev2_Service_CustomerServiceFeedback");
        params.put("p1", "");
        params.put("p2", "");
        params.put("p3", "");
        params.put("p4", "");
        params.put("p5", "");
        params.put("p6", "");
        params.put("p7", paramJson);
        return params;
    }


    /**
     * Opens the picker at the field's current value, parsed with parseDateTime2 so it round-trips
     * with formatDateTime2 in the listener. An empty field starts the picker at the current time.
     */
    private void setDateTime(TextView textView) {
        Date dt = new Date();
        if (textView.getText() != null) {
            String str = textView.getText().toString();
            if (!TextUtils.isEmpty(str)) {
                dt = JodaDateUtil.parseDateTime2(str);
            }
        }
        new SlideDateTimePicker.Builder(getSupportFragmentManager())
                .setListener(listener)
                .setInitialDate(dt)
                .setIs24HourTime(true)
                .build()
                .show();
    }

    private SlideDateTimeListener listener = new SlideDateTimeListener() {

        @Override
        public void onDateTimeSet(Date date) {
            // A timePos other than 1 or 2 leaves both fields unchanged. Cancelling the picker also
            // changes nothing.
            switch (timePos) {
                case 1:
                    textStartTime.setText(JodaDateUtil.formatDateTime2(date));
                    break;
                case 2:
                    textEndTime.setText(JodaDateUtil.formatDateTime2(date));
                    break;
            }
        }

        @Override
        public void onDateTimeCancel() {
        }
    };



    /**
     * Called once, from onCreate. It uses the same repairIp and p0 to p7 format as the feedback
     * post, and keeps only the first entry of the returned list.
     */
    private void getOrderDetail() {
        new AsyncTask<Void, Void, Void>() {
            @Override
            protected Void doInBackground(Void... params) {
                StringRequest request = new StringRequest(Request.Method.POST,
                        Contants.repairIp, new Response.Listener<String>() {
                    @Override
                    public void onResponse(String response) {
                        // Dismisses the progress dialog only when no feedback submit is in flight,
                        // so a slow detail reply cannot close the wait dialog shown by feedBack.
                        if (!feedBackPending) {
                            removeProgressDialog();
                        }
                        Pattern pattern = Pattern.compile("<.+?>", Pattern.DOTALL);
                        Matcher matcher = pattern.matcher(response);
                        String string = matcher.replaceAll("").trim();
                        try {
                            // TypeToken keeps the List element type, which a plain class literal
                            // would lose to erasure. An empty or unparsable reply leaves
                            // workOrderDetEntity as it was, which is null on first load.
                            Type type = new TypeToken<List<RepairWorkOrderDetEntity>>() {
                            }.getType();
                            List<RepairWorkOrderDetEntity> list = GsonUtils.fromJson(string.toString(), type);
                            if (list != null && list.size() > 0) {
                                workOrderDetEntity = list.get(0);
                            }
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                    }
                }, new Response.ErrorListener() {
                    @Override
                    public void onErrorResponse(VolleyError error) {
                        if (!feedBackPending) {
                            removeProgressDialog();
                        }
                        Toast.makeText(RepairFeedBackActivity.this, "请求失败!", Toast.LENGTH_SHORT).show();
                    }
                }) {
                    @Override
                    protected Map<String, String> getParams() throws AuthFailureError {
                        return getDetailParams();
                    }
                };
                performRequest(request);
                return null;
            }
        }.execute();
    }

    /**
     * Sends only WOID under the detail operation name. A WOID of 12 serializes as {"WOID":"12"},
     * and a null WOID gives {} because Gson skips null fields by default.
     */
    final Map<String, String> getDetailParams() {
        ReqOrderDetail reqOrderDetail = new ReqOrderDetail();
        reqOrderDetail.WOID = WOID;
        String paramJson = new Gson().toJson(reqOrderDetail);
        LogUtils.e(paramJson);
        Map<String, String> params = new HashMap<String, String>();
        params.put("strToken", "YOUR_STR_TOKEN");
        params.put("p0", "UserRev2_Service_GetWorkordDetails");
        params.put("p1", "");
        params.put("p2", "");
        params.put("p3", "");
        params.put("p4", "");
        params.put("p5", "");
        params.put("p6", "");
        params.put("p7", paramJson);
        return params;
    }


    /**
     * Gson takes the JSON key from the field name, so renaming WOID changes the key sent in p7.
     */
    class ReqOrderDetail {
        public String WOID;
    }


    /**
     * 反馈的请求实体类
     */
    class ReqData {
        /**
         * The field names become the JSON keys in p7 exactly as written, capitalisation included.
         * Every value is a string, so costs travel as text such as "0.0".
         */
        public String StartTime;
        public String EndTime;
        public String CompResult;
        public String ProcessDetail;
        public String ResultPercent;
        public String LabourCost;//人工成本
        public String MaterialCostSum;//材料成本
        public String UserId;
        public String WOID;
        public String WOQuestionID;
        public String VQuesType;
        public String VQuesTypeName;
        public String ResponsiblePerId;
        public String IsNeedPayFee;//是  否
    }

    /**
     * Holds the most recently built result dialog so the item listener can dismiss it.
     */
    Dialog dialogRepairResult;
    /**
     * Each choice sets the tag that feedBack maps to a percentage, plus a visible label. Inhand
     * and Complate also move the bar to steps 1 and 2; CstHandle leaves the bar where it is,
     * though feedBack still sends 0% for it.
     */
    private View.OnClickListener onRepairResultItem = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            dialogRepairResult.dismiss();
            switch (v.getId()) {
                case R.id.textInhand:
                    textResult.setTag("Inhand");
                    textResult.setText("处理中");
                    // When the step changes, setProgress also fires OnSeekBarChangeHandler, whose
                    // posted message later rewrites the label from the bar's ratio. The direct
                    // setText shows the value at once.
                    seekBar.setProgress(1);
                    textSeekNumber.setText("50%");
                    break;
                case R.id.textComplate:
                    textResult.setTag("Complate");
                    textResult.setText("已完成");
                    seekBar.setProgress(2);
                    textSeekNumber.setText("100%");
                    break;
                case R.id.textCstHandle:
                    textResult.setTag("CstHandle");
                    textResult.setText("客户自行处理");
                    break;
            }
        }
    };
    /**
     * timePos is 0 until a time field is tapped, then 1 for start or 2 for end. feedBackPending is
     * true from submit until either feedback callback runs.
     */
    int timePos = 0;
    boolean feedBackPending = false;
    ReqData feedBackData = new ReqData();
    public RepairWorkOrderDetEntity workOrderDetEntity;


    /**
     * Bound to the looper of the thread that creates the activity, so seek bar updates reach the
     * label through its message queue. The float percentage is truncated: for example, 66.67 shows
     * as 66%.
     */
    private Handler handler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            Bundle b = msg.getData();
            int progress = (int) b.getFloat("key");
            textSeekNumber.setText(progress + "%");
        }
    };

    /**
     * Converts the bar position to a percentage of its max instead of showing the raw progress;
     * for example, step 1 of a max of 2 gives 50.0. fromUser is ignored, so drags and setProgress
     * calls are handled alike.
     */
    private class OnSeekBarChangeHandler implements SeekBar.OnSeekBarChangeListener {
        @Override
        public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
            Message msg = new Message();
            Bundle b = new Bundle();

            float pro = seekBar.getProgress();
            float num = seekBar.getMax();
            LogUtils.e("pro: " + pro);
            LogUtils.e("num: " + num);
            float per = (pro / num) * 100;

            b.putFloat("key", per);
            msg.setData(b);
            msg.what = 0;
            handler.sendMessage(msg);
        }

        @Override
        public void onStartTrackingTouch(SeekBar seekBar) {

        }

        @Override
        public void onStopTrackingTouch(SeekBar seekBar) {

        }
    }


}
