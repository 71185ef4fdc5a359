/*
 * Shows the processing history of one repair work order as a timeline list. onCreate reads the
 * order id and a valuation flag from the arguments. onCreateView shows a progress dialog, and
 * initData hands a POST request to the hosting WorkOrderDetailActivity; the form fields for that
 * request come from getRequestParams. The success listener pulls a JSON object out of the wrapped
 * reply and reads WorkOrdState. It then appends one RepairStateModel for each stage the order has
 * reached and gives the list to RepairDetailNewAdapter for the ListView. onCreate must run before
 * the request is built, because the request needs the order id and the timeline needs the flag.
 */
package com.velvorix.service.activities.repair.macro;

import android.os.AsyncTask;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;
import android.widget.Toast;

import com.android.volley.AuthFailureError;
import com.android.volley.Request;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.android.volley.toolbox.StringRequest;
import com.apkfuns.logutils.LogUtils;
import com.google.gson.Gson;
import com.velvorix.service.R;
import com.velvorix.service.activities.repair.Contants;
import com.velvorix.service.activities.repair.respdata.RepairStateModel;
import com.velvorix.service.adapters.RepairDetailNewAdapter;
import com.velvorix.service.entities.RepairWODoPathHistory;

import org.json.JSONArray;
import org.json.JSONObject;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * 工单详情中的工单状态，即工单处理过程的历史记录
 */
public class FragmentWorkOrderStatus extends Fragment {
    /**
     * Created only after a reply parses into at least one row; until then the list view has no
     * adapter.
     */
    RepairDetailNewAdapter repairDetailAdapter;
    ListView lvWorkOrderStatus;
    /**
     * Set in onCreateView by casting getActivity(), so this fragment must be hosted by
     * WorkOrderDetailActivity. The request flow relies on that activity for the progress dialog
     * and for performRequest.
     */
    WorkOrderDetailActivity mActivity;
    private View view;
    private String WOID;
    /**
     * Timeline rows in display order, earliest stage first. initialize creates this list and only
     * the success listener adds to it.
     */
    List<RepairStateModel> list;
    /**
     * When the value equals "1", closed orders get an extra evaluated row, and the same value is
     * passed to the adapter. onCreate overwrites the default with the argument value.
     */
    String isHaveServiceValuation="1";
    private String IsHaveServiceValuation;

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The caller's arguments bundle supplies both keys. WOID is later serialized into the
        // request payload by getRequestParams.
        WOID = getArguments().getString("WOID");
        isHaveServiceValuation = getArguments().getString("IsHaveServiceValuation");

    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Inflated without a parent, so the root's layout params are not resolved against a
        // container.
        view = inflater.inflate(R.layout.fragment_work_order_status, null);
        mActivity = (WorkOrderDetailActivity) getActivity();
        // Must run before initData, because the success listener writes into list and
        // lvWorkOrderStatus, which initialize sets up.
        initialize();
        // The success listener and the error listener both remove this dialog.
        mActivity.showProgressDialog(R.string.gl_wait_msg);
        initData();
        return view;
    }

    private void initialize() {
        lvWorkOrderStatus = (ListView) view.findViewById(R.id.lvWorkOrderStatus);
        list = new ArrayList<>();
    }

    private void towardState(List<RepairWODoPathHistory.WorkQuestionEntity> workQuestionEntityList) {
        if (workQuestionEntityList != null)
            lvWorkOrderStatus.setAdapter(repairDetailAdapter);
    }

    private void initData() {
        // doInBackground only builds the request and passes it to the host activity; rows and
        // views are changed in the listeners below.
        new AsyncTask<Void, Void, Void>() {
            @Override
            protected Void doInBackground(Void... param) {
                // Posts to Contants.repairIp; the form body comes from the getParams override
                // further down.
                StringRequest stringRequest = new StringRequest(Request.Method.POST, Contants.repairIp, new Response.Listener<String>() {

                    @Override
                    public void onResponse(String response) {
                        // The dialog is dismissed first, so it closes even when the reply has no
                        // JSON or parsing throws.
                        FragmentWorkOrderStatus.this.mActivity.removeProgressDialog();
                        try {
                            // The JSON is expected inside markup tags. The code takes the text
                            // from the first ">{" up to the first "</" and then drops every ">".
                            // Example: <string>{"WorkOrdState":"WOSta_Add"}</string> becomes
                            // >{"WorkOrdState":"WOSta_Add"} and then {"WorkOrdState":"WOSta_Add"}.
                            // Any ">" inside a JSON value is removed as well.
                            if (response.contains(">{") && response.contains("</"))
                                response = response.substring(response.indexOf(">{"), response.indexOf("</")).replace(">", "");//获取主体内容
                            else {
                                // A reply without wrapped JSON hides the list and shows no
                                // message.
                                lvWorkOrderStatus.setVisibility(View.GONE);
                                return;
                            }
                            JSONObject jsonObject = new JSONObject(response);
                            // getString throws if WorkOrdState is missing; the catch below then
                            // leaves the view unchanged.
                            String str = jsonObject.getString("WorkOrdState");
                            // Each branch rebuilds the whole path up to the current state, filling
                            // earlier stages with fixed captions. The row counts are: Add 1, Sub
                            // 2, Proc 3, Finish 4, Visit 5, and Close 6, or 7 when the valuation
                            // flag is "1".
                            if (str.equals("WOSta_Add")) {
                                RepairStateModel stateModel = new RepairStateModel();
                                stateModel.setWorkOrdState("WOSta_Add");
                                stateModel.setRSDate(jsonObject.getString("RSDate"));
                                stateModel.setQuesDeti("客户新建");
                                // WorkQuestion holds a JSON array encoded as a string, so it is
                                // parsed a second time. Only this branch copies ID and
                                // ProblemState from the first entry. getJSONObject(0) throws on an
                                // empty array, and the catch handles that.
                                JSONArray array = new JSONArray(jsonObject.getString("WorkQuestion"));
                                JSONObject object = array.getJSONObject(0);
                                stateModel.setQuesDesc("您有一条客户新建的工单待处理，请及时处理！");
                                stateModel.setID(object.getString("ID"));
                                stateModel.setProblemState(object.getString("ProblemState"));
                                list.add(stateModel);
                            } else if (str.equals("WOSta_Sub")) {
                                RepairStateModel stateModel = new RepairStateModel();
                                // The created row and the submitted row both take the order's
                                // RSDate, because the reply carries no separate submit time.
                                stateModel.setWorkOrdState("WOSta_Add");
                                stateModel.setRSDate(jsonObject.getString("RSDate"));
                                stateModel.setQuesDeti("客户新建");
                                stateModel.setQuesDesc("您有一条客户新建的工单待处理，请及时处理！");
                                list.add(stateModel);
                                RepairStateModel repairStateModel = new RepairStateModel();
                                repairStateModel.setWorkOrdState("WOSta_Sub");
                                repairStateModel.setRSDate(jsonObject.getString("RSDate"));
                                repairStateModel.setQuesDeti("客服人员已提交");
                                repairStateModel.setQuesDesc("工单已经提交，请指派相关责任人！");
                                list.add(repairStateModel);
                            } else if (str.equals("WOSta_Proc")) {
                                RepairStateModel stateModel = new RepairStateModel();
                                stateModel.setWorkOrdState("WOSta_Add");
                                stateModel.setRSDate(jsonObject.getString("RSDate"));
                                stateModel.setQuesDeti("客户新建");
                                stateModel.setQuesDesc("您有一条客户新建的工单待处理，请及时处理！");
                                list.add(stateModel);
                                RepairStateModel repairStateModel = new RepairStateModel();
                                repairStateModel.setWorkOrdState("WOSta_Sub");
                                repairStateModel.setRSDate(jsonObject.getString("RSDate"));
                                repairStateModel.setQuesDeti("客服人员已提交");
                                repairStateModel.setQuesDesc("工单已经提交，请指派相关责任人！");
                                list.add(repairStateModel);
                                RepairStateModel quesModel = new RepairStateModel();
                                // The in-progress row is dated by the StartTime of the first
                                // WorkQuestion entry. If the key is absent or the array is empty,
                                // the row gets no date.
                                quesModel.setWorkOrdState("WOSta_Proc");
                                if (jsonObject.has("WorkQuestion")) {
                                    JSONArray array = new JSONArray(jsonObject.getString("WorkQuestion"));
                                    if (array != null && array.length() != 0) {
                                        JSONObject object = array.getJSONObject(0);
                                        quesModel.setRSDate(object.getString("StartTime"));
                                    }
                                }

                                quesModel.setQuesDeti("责任人处理中");
                                quesModel.setQuesDesc("工单已指派责任人，请您尽快完成处理！");
                                list.add(quesModel);
                            } else if (str.equals("WOSta_Finish")) {
                                RepairStateModel stateModel = new RepairStateModel();
                                stateModel.setWorkOrdState("WOSta_Add");
                                stateModel.setRSDate(jsonObject.getString("RSDate"));
                                stateModel.setQuesDeti("客户新建");
                                stateModel.setQuesDesc("您有一条客户新建的工单待处理，请及时处理！");
                                list.add(stateModel);
                                RepairStateModel repairStateModel = new RepairStateModel();
                                repairStateModel.setWorkOrdState("WOSta_Sub");
                                repairStateModel.setRSDate(jsonObject.getString("RSDate"));
                                repairStateModel.setQuesDeti("客服人员已提交");
                                repairStateModel.setQuesDesc("工单已经提交，请指派相关责任人！");
                                list.add(repairStateModel);

                                RepairStateModel quesModel = new RepairStateModel();
                                quesModel.setWorkOrdState("WOSta_Proc");
                                if (jsonObject.has("WorkQuestion")) {
                                    JSONArray array = new JSONArray(jsonObject.getString("WorkQuestion"));
                                    if (array != null && array.length() != 0) {
                                        JSONObject object = array.getJSONObject(0);
                                        quesModel.setRSDate(object.getString("StartTime"));
                                    }
                                }

                                quesModel.setQuesDeti("责任人处理中");
                                quesModel.setQuesDesc("工单已指派责任人，请您尽快完成处理！");
                                list.add(quesModel);

                                RepairStateModel finishModel = new RepairStateModel();
                                finishModel.setWorkOrdState("WOSta_Finish");

                                // The finished row takes WOTime from the first WOdFeedback entry,
                                // or gets no date when there is no feedback.
                                if (jsonObject.has("WOdFeedback")) {
                                    JSONArray array = new JSONArray(jsonObject.getString("WOdFeedback"));
                                    if (array != null && array.length() != 0) {
                                        JSONObject object = array.getJSONObject(0);
                                        finishModel.setRSDate(object.getString("WOTime"));
                                    }
                                }

                                finishModel.setQuesDeti("责任人处理完工");
                                finishModel.setQuesDesc("责任人已处理完工，等待客服人员回访！");
                                list.add(finishModel);
                            } else if (str.equals("WOSta_Visit")) {
                                RepairStateModel stateModel = new RepairStateModel();
                                stateModel.setWorkOrdState("WOSta_Add");
                                stateModel.setRSDate(jsonObject.getString("RSDate"));
                                stateModel.setQuesDeti("客户新建");
                                stateModel.setQuesDesc("您有一条客户新建的工单待处理，请及时处理！");
                                list.add(stateModel);
                                RepairStateModel repairStateModel = new RepairStateModel();
                                repairStateModel.setWorkOrdState("WOSta_Sub");
                                repairStateModel.setRSDate(jsonObject.getString("RSDate"));
                                repairStateModel.setQuesDeti("客服人员已提交");
                                repairStateModel.setQuesDesc("工单已经提交，请指派相关责任人！");
                                list.add(repairStateModel);

                                RepairStateModel quesModel = new RepairStateModel();
                                quesModel.setWorkOrdState("WOSta_Proc");
                                if (jsonObject.has("WorkQuestion")) {
                                    JSONArray array = new JSONArray(jsonObject.getString("WorkQuestion"));
                                    if (array != null && array.length() != 0) {
                                        JSONObject object = array.getJSONObject(0);
                                        quesModel.setRSDate(object.getString("StartTime"));
                                    }
                                }

                                quesModel.setQuesDeti("责任人处理中");
                                quesModel.setQuesDesc("工单已指派责任人，请您尽快完成处理！");
                                list.add(quesModel);

                                RepairStateModel finishModel = new RepairStateModel();
                                finishModel.setWorkOrdState("WOSta_Finish");

                                if (jsonObject.has("WOdFeedback")) {
                                    JSONArray array = new JSONArray(jsonObject.getString("WOdFeedback"));
                                    if (array != null && array.length() != 0) {
                                        JSONObject object = array.getJSONObject(0);
                                        finishModel.setRSDate(object.getString("WOTime"));
                                    }
                                }

                                finishModel.setQuesDeti("责任人处理完工");
                                finishModel.setQuesDesc("责任人已处理完工，等待客服人员回访！");
                                list.add(finishModel);

                                RepairStateModel visitModel = new RepairStateModel();
                                visitModel.setWorkOrdState("WOSta_Visit");

                                // The return-visit row is dated by ReturnVisitDate from the first
                                // ReturnVisit entry, if there is one.
                                if (jsonObject.has("ReturnVisit")) {
                                    JSONArray array = new JSONArray(jsonObject.getString("ReturnVisit"));
                                    if (array != null && array.length() != 0) {
                                        JSONObject object = array.getJSONObject(0);
                                        visitModel.setRSDate(object.getString("ReturnVisitDate"));
                                    }
                                }

                                visitModel.setQuesDeti("客服已回访");
                                visitModel.setQuesDesc("客服已回访完成！");
                                list.add(visitModel);

                            } else if (str.equals("WOSta_Close")) {
                                RepairStateModel stateModel = new RepairStateModel();
                                stateModel.setWorkOrdState("WOSta_Add");
                                stateModel.setRSDate(jsonObject.getString("RSDate"));
                                stateModel.setQuesDeti("客户新建");
                                stateModel.setQuesDesc("您有一条客户新建的工单待处理，请及时处理！");
                                list.add(stateModel);
                                RepairStateModel repairStateModel = new RepairStateModel();
                                repairStateModel.setWorkOrdState("WOSta_Sub");
                                repairStateModel.setRSDate(jsonObject.getString("RSDate"));
                                repairStateModel.setQuesDeti("客服人员已提交");
                                repairStateModel.setQuesDesc("工单已经提交，请指派相关责任人！");
                                list.add(repairStateModel);

                                RepairStateModel quesModel = new RepairStateModel();
                                quesModel.setWorkOrdState("WOSta_Proc");
                                if (jsonObject.has("WorkQuestion")) {
                                    JSONArray array = new JSONArray(jsonObject.getString("WorkQuestion"));
                                    if (array != null && array.length() != 0) {
                                        JSONObject object = array.getJSONObject(0);
                                        quesModel.setRSDate(object.getString("StartTime"));
                                    }
                                }

                                quesModel.setQuesDeti("责任人处理中");
                                quesModel.setQuesDesc("工单已指派责任人，请您尽快完成处理！");
                                list.add(quesModel);

                                RepairStateModel finishModel = new RepairStateModel();
                                finishModel.setWorkOrdState("WOSta_Finish");

                                if (jsonObject.has("WOdFeedback")) {
                                    JSONArray array = new JSONArray(jsonObject.getString("WOdFeedback"));
                                    if (array != null && array.length() != 0) {
                                        JSONObject object = array.getJSONObject(0);
                                        finishModel.setRSDate(object.getString("WOTime"));
                                    }
                                }

                                finishModel.setQuesDeti("责任人处理完工");
                                finishModel.setQuesDesc("责任人已处理完工，等待客服人员回访！");
                                list.add(finishModel);

                                RepairStateModel visitModel = new RepairStateModel();
                                visitModel.setWorkOrdState("WOSta_Visit");

                                if (jsonObject.has("ReturnVisit")) {
                                    JSONArray array = new JSONArray(jsonObject.getString("ReturnVisit"));
                                    if (array != null && array.length() != 0) {
                                        JSONObject object = array.getJSONObject(0);
                                        visitModel.setRSDate(object.getString("ReturnVisitDate"));
                                    }
                                }

                                visitModel.setQuesDeti("客服已回访");
                                visitModel.setQuesDesc("客服已回访完成！");
                                list.add(visitModel);

                                RepairStateModel closeModel = new RepairStateModel();
                                closeModel.setWorkOrdState("WOSta_Close");

                                // The closing row takes OpTime from the first ServiceValuation
                                // entry.
                                if (jsonObject.has("ServiceValuation")) {
                                    JSONArray array = new JSONArray(jsonObject.getString("ServiceValuation"));
                                    if (array != null && array.length() != 0) {
                                        JSONObject object = array.getJSONObject(0);
                                        closeModel.setRSDate(object.getString("OpTime"));
                                    }
                                }
                                closeModel.setQuesDeti("完成");
                                closeModel.setQuesDesc("工单已完成！等待客户评价！");
                                list.add(closeModel);


                                // Only the closed state adds the evaluated row. It reuses the same
                                // OpTime as the closing row, so both rows show the same time.
                                if (isHaveServiceValuation.equals("1")) {
                                    RepairStateModel evaluateModel = new RepairStateModel();
                                    evaluateModel.setWorkOrdState("Valuation");

                                    if (jsonObject.has("ServiceValuation")) {
                                        JSONArray array = new JSONArray(jsonObject.getString("ServiceValuation"));
                                        if (array != null && array.length() != 0) {
                                            JSONObject object = array.getJSONObject(0);
                                            evaluateModel.setRSDate(object.getString("OpTime"));
                                        }
                                    }
                                    evaluateModel.setQuesDeti("已评价");
                                    evaluateModel.setQuesDesc("客户已评价");
                                    list.add(evaluateModel);
                                }
                            }
                            // Every branch gives row 0 the state "WOSta_Add", so this test only
                            // hides the list when that state is empty. An unrecognised
                            // WorkOrdState adds no rows, so list.get(0) throws and the catch
                            // leaves the view as it was.
                            if (TextUtils.isEmpty(list.get(0).getID()) && TextUtils.isEmpty(list.get(0).getWorkOrdState())) {
                                lvWorkOrderStatus.setVisibility(View.GONE);
                            } else {
                                // The adapter receives this same list object together with the
                                // valuation flag.
                                repairDetailAdapter = new RepairDetailNewAdapter(mActivity, list, isHaveServiceValuation);
                                lvWorkOrderStatus.setAdapter(repairDetailAdapter);

                            }
                        } catch (Exception e) {
                            // A parse or index failure is only printed to the log. The user sees
                            // no message, and the dialog has already been dismissed.
                            e.printStackTrace();
                        }

                    }
                }, new Response.ErrorListener() {

                    @Override
                    public void onErrorResponse(VolleyError error) {
                        // On a network or HTTP error, the dialog is closed and a short "request
                        // failed" toast is shown; no rows are built.
                        FragmentWorkOrderStatus.this.mActivity.removeProgressDialog();
                        Toast.makeText(mActivity, "请求失败!", Toast.LENGTH_SHORT).show();
                    }
                }) {
                    @Override
                    protected Map<String, String> getParams() throws AuthFailureError {
                        // The request calls this when it builds the POST body, so the WOID current
                        // at send time is used.
                        return getRequestParams();
                    }
                };
                // The host activity queues the request. doInBackground returns at once, without
                // waiting for a reply.
                FragmentWorkOrderStatus.this.mActivity.performRequest(stringRequest);
                return null;
            }
        }.execute();
    }

    /**
     * 拼接请求参数
     */
    final Map<String, String> getRequestParams() {

        // The order id is wrapped in ReqData so that Gson produces an object keyed by WOID.
        ReqData data = new ReqData();
        data.setWOID(WOID);

        Gson gson = new Gson();
        // Example: WOID "123" gives {"WOID":"123"}. With default Gson settings, null fields are
        // omitted, so a null WOID gives {}.
        String param = gson.toJson(data);
        // Logs the outgoing JSON at error level.
        LogUtils.e(param);
        Map<String, String> map = new HashMap<String, String>();

        // Every field is sent as a form parameter under exactly this key name.
        map.put("strToken", "YOUR_STR_TOKEN");
        // p0 names the operation that is called; p1 to p6 are sent as empty strings.
        map.put("p0", "UserRev2_WODoPathHistory");
        map.put("p1", "");
        map.put("p2", "");
        map.put("p3", "");

        map.put("p4", "");
        map.put("p5", "");
        map.put("p6", "");
        // The serialized ReqData JSON is the only payload that varies, and it goes in p7.
        map.put("p7", param);

        return map;
    }

    /**
     * Holds request data only for Gson serialization. The field name WOID becomes the JSON key, so
     * renaming the field changes what is sent.
     */
    class ReqData {
        private String WOID;

        public String getWOID() {
            return WOID;
        }

        public void setWOID(String WOID) {
            this.WOID = WOID;
        }
    }
}
