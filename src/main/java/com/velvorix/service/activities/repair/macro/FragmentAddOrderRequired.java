/*
 * Collects the required fields of a work order into one shared request entity that the host
 * activity reads through getReqParams when it submits. Each picker writes its choice both to the
 * on-screen text and to that entity, while the date, phone and content fields are copied into it
 * only when getReqParams runs. Choosing a project requests that project's employees, and the
 * result is pushed to the host through MyListener, as is each service-type change, so the host
 * must implement that interface. The default project comes from the staff info held by
 * MacroServiceActivity, and prefill then overlays values from the launching intent.
 */
package com.velvorix.service.activities.repair.macro;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.TextView;

import com.android.volley.AuthFailureError;
import com.android.volley.Request;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.android.volley.toolbox.StringRequest;
import com.github.jjobes.slidedatetimepicker.SlideDateTimeListener;
import com.github.jjobes.slidedatetimepicker.SlideDateTimePicker;
import com.google.gson.JsonParseException;
import com.google.gson.reflect.TypeToken;
import com.velvorix.service.R;
import com.velvorix.service.activities.repair.Contants;
import com.velvorix.service.activities.repair.respdata.HouseInfoData;
import com.velvorix.service.base.XTBaseActivity;
import com.velvorix.service.entities.EmployeeEntity;
import com.velvorix.service.entities.StaffInfoEntity;
import com.velvorix.service.entities.WorkOrderEntity;
import com.velvorix.service.entities.request.RepairCreateEntity;
import com.velvorix.service.models.repair.RepairHistoryModel;
import com.velvorix.service.utils.GsonUtils;
import com.velvorix.service.utils.JodaDateUtil;

import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * The required tab of a new work order: service type, report date, project, customer and position
 * (picked through the group, building, unit and house chain), report way, phone and content. It
 * fetches the project's employees for the responsible-person picker, and starts from the order or
 * the transferred work order that the screen was opened with.
 */
public class FragmentAddOrderRequired extends Fragment implements View.OnClickListener {
    /**
     * A house pick is accepted only when this request code comes back together with
     * RESULT_CODE_HOUSE, so any other result leaves the customer unchanged.
     */
    private static final int REQ_CODE_HOUSE = 4097;
    private static final int RESULT_CODE_HOUSE = 4098;
    /**
     * The dialog lists these strings, and the chosen string itself is stored in the entity.
     */
    private static final String[] SERVICE_TYPES = {"报修", "房修", "求助", "特约服务", "意见受理", "咨询"};
    /**
     * WAYS and WAY_NAMES are parallel: the dialog shows WAY_NAMES and the same index picks the
     * stored code, e.g. index 1 shows the second name and stores "Visit". Both arrays must keep
     * the same order and length.
     */
    private static final String[] WAYS = {"Tel", "Visit", "APP"};
    private static final String[] WAY_NAMES = {"电话", "上门", "APP"};

    public interface MyListener {
        void createWorkOrder();

        void callResponsPers(ArrayList<EmployeeEntity> entities);

        void callServiceType(String serviceType);
    }

    private MyListener mListener;
    private TextView mServiceType;
    private TextView mReportDate;
    private TextView mProject;
    private TextView mCustomer;
    private TextView mReportWay;
    private EditText mPhone;
    private EditText mContent;
    /**
     * Shared form state: the pickers fill it as they are used and getReqParams completes it, so
     * each call returns this same instance.
     */
    private final RepairCreateEntity mEntity = new RepairCreateEntity();

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        // The host activity must implement MyListener; any other host fails here with a
        // ClassCastException.
        mListener = (MyListener) context;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_repair_required_workorder_info, container, false);
        mServiceType = (TextView) view.findViewById(R.id.textServiceType);
        mReportDate = (TextView) view.findViewById(R.id.textReportTime);
        mProject = (TextView) view.findViewById(R.id.textProjName);
        mCustomer = (TextView) view.findViewById(R.id.textKehuName);
        mReportWay = (TextView) view.findViewById(R.id.textReportType);
        mPhone = (EditText) view.findViewById(R.id.textCallPhone);
        mContent = (EditText) view.findViewById(R.id.textQuesDesc);
        // Every picker and the submit button route to onClick, which tells them apart by view ID.
        for (TextView picker : new TextView[]{mServiceType, mReportDate, mProject, mCustomer, mReportWay}) {
            picker.setOnClickListener(this);
        }
        view.findViewById(R.id.btnSubmit).setOnClickListener(this);
        // The report date starts at the current time, in the same format that the date picker
        // later writes.
        mReportDate.setText(JodaDateUtil.formatDateTime2(new Date()));
        StaffInfoEntity staff = MacroServiceActivity.infoEntity;
        // The first of the staff member's positions is the default project. With no staff info or
        // no positions, the project stays unset and no employee request is made.
        if (staff != null && staff.getPositionInfo() != null && !staff.getPositionInfo().isEmpty()) {
            setProject(staff.getPositionInfo().get(0));
        }
        // prefill runs after the default project is set, so intent values are applied last. It
        // never sets the project itself.
        prefill();
        return view;
    }

    /**
     * The order being completed, or the transferred work order being taken over.
     */
    private void prefill() {
        Intent intent = getActivity().getIntent();
        WorkOrderEntity.WorkOrdParaEntity order = (WorkOrderEntity.WorkOrdParaEntity) intent.getSerializableExtra("workOrdParaEntity");
        RepairHistoryModel transferred = (RepairHistoryModel) intent.getSerializableExtra("repairHistoryModel");
        // When both extras are present, the work order wins over the transferred one.
        if (order != null) {
            mEntity.setWOID(order.getWOID());
            mEntity.setWONo(order.getWONo());
            mEntity.setCstName(order.getCstName());
            mEntity.setWorkPos(order.getWOPosition());
            mCustomer.setText(order.getCstName());
            mPhone.setText(order.getContactPhone());
            mContent.setText(order.getQuesDesc());
            // Goes through setServiceType, so the type is stored in the entity and reported to the
            // host just as a pick from the dialog would be.
            setServiceType(order.getWONoBasicName());
        } else if (transferred != null) {
            mEntity.setCstID(transferred.getCstID());
            mEntity.setCstName(transferred.getCstName());
            mEntity.setWorkPos(transferred.getWorkPos());
            // The transferred case shows the customer with the position appended, in the same form
            // as a house pick. The order case shows only the name.
            mCustomer.setText(transferred.getCstName() + " " + transferred.getWorkPos());
            mPhone.setText(transferred.getCallPhone());
            mContent.setText(transferred.getQuesDesc());
        }
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.textServiceType:
                choose(SERVICE_TYPES, new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        setServiceType(SERVICE_TYPES[which]);
                    }
                });
                break;
            case R.id.textReportTime:
                new SlideDateTimePicker.Builder(getChildFragmentManager()).setListener(new SlideDateTimeListener() {
                    @Override
                    public void onDateTimeSet(Date date) {
                        mReportDate.setText(JodaDateUtil.formatDateTime2(date));
                    }
                }).setInitialDate(new Date()).setIs24HourTime(true).build().show();
                break;
            case R.id.textProjName:
                // The positions are read at click time. With no staff info or no positions, the
                // click does nothing.
                final List<StaffInfoEntity.PositionInfoEntity> positions = MacroServiceActivity.infoEntity == null
                        ? null : MacroServiceActivity.infoEntity.getPositionInfo();
                if (positions == null) {
                    break;
                }
                String[] names = new String[positions.size()];
                for (int i = 0; i < names.length; i++) {
                    names[i] = positions.get(i).getOrgName();
                }
                choose(names, new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        // positions is the same list the names were built from, so the index which
                        // picks the matching position.
                        setProject(positions.get(which));
                    }
                });
                break;
            case R.id.textKehuName:
                // The chosen project's OrgID is passed on to the picker, and the picked house
                // comes back in onActivityResult.
                startActivityForResult(new Intent(getActivity(), SelectFristServiceGetGrpInfo.class)
                        .putExtra("OrgID", mEntity.getOrgID()), REQ_CODE_HOUSE);
                break;
            case R.id.textReportType:
                choose(WAY_NAMES, new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        mEntity.setRSWay(WAYS[which]);
                        mReportWay.setText(WAY_NAMES[which]);
                    }
                });
                break;
            case R.id.btnSubmit:
                mListener.createWorkOrder();
                break;
        }
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // data is checked as well as both codes, because a result can arrive without an intent.
        if (requestCode == REQ_CODE_HOUSE && resultCode == RESULT_CODE_HOUSE && data != null) {
            HouseInfoData house = (HouseInfoData) data.getSerializableExtra("houseInfoData");
            if (house != null) {
                mEntity.setCstID(house.getCstID());
                mEntity.setCstName(house.getCstName());
                mEntity.setWorkPos(house.getResName());
                mCustomer.setText(house.getCstName() + " " + house.getResName());
                // The house's mobile fills the phone only while the field is empty, so a typed or
                // prefilled number is kept.
                if (house.getMobile() != null && mPhone.getText().length() == 0) {
                    mPhone.setText(house.getMobile());
                }
            }
        }
    }

    /**
     * The required fields as a work order, with the content as its one question.
     */
    public RepairCreateEntity getReqParams() throws Exception {
        // The typed fields are read only here, so edits made after the pickers ran are still
        // included. Each call replaces the question list with a fresh single entry.
        mEntity.setRSDate(mReportDate.getText().toString());
        mEntity.setCallPhone(mPhone.getText().toString());
        mEntity.setElements(mContent.getText().toString());
        RepairCreateEntity.WorkQuestionEntity question = new RepairCreateEntity.WorkQuestionEntity();
        // The question takes the service type as its type, and the content fills both its
        // description and its details.
        question.setQuesTypeID(mEntity.getWONoBasicID());
        question.setQuesTypeName(mEntity.getWONoBasicName());
        question.setQuesDesc(mEntity.getElements());
        question.setQuesDeti(mEntity.getElements());
        List<RepairCreateEntity.WorkQuestionEntity> questions = new ArrayList<>();
        questions.add(question);
        mEntity.setWorkQuestion(questions);
        return mEntity;
    }

    private void setServiceType(String type) {
        mEntity.setWONoBasicName(type);
        // The type text is stored as the ID too, e.g. picking the first entry of SERVICE_TYPES
        // sets both the name and the ID to that same string.
        mEntity.setWONoBasicID(type);
        mServiceType.setText(type);
        // The host is told on every change, including the one made by prefill.
        mListener.callServiceType(type);
    }

    private void setProject(StaffInfoEntity.PositionInfoEntity position) {
        mEntity.setOrgID(position.getOrgID());
        mEntity.setOrgName(position.getOrgName());
        mProject.setText(position.getOrgName());
        // Every project change requests that project's employees, including the default project
        // set in onCreateView.
        obtainEmployees(position.getOrgID());
    }

    private void choose(String[] items, DialogInterface.OnClickListener listener) {
        // A plain list dialog: tapping an item passes its index as which and closes the dialog.
        new AlertDialog.Builder(getActivity()).setItems(items, listener).show();
    }

    /**
     * The project's employees, for the responsible-person picker of the additional tab.
     */
    private void obtainEmployees(final String orgId) {
        ((XTBaseActivity) getActivity()).performRequest(new StringRequest(Request.Method.POST, Contants.repairIp,
                new Response.Listener<String>() {
                    @Override
                    public void onResponse(String response) {
                        ArrayList<EmployeeEntity> employees;
                        try {
                            // Markup around the JSON is stripped first: the lazy (?s)<.+?> removes
                            // each tag, even one that spans lines, and the rest is then trimmed
                            // and parsed.
                            employees = GsonUtils.fromJson(response.replaceAll("(?s)<.+?>", "").trim(),
                                    new TypeToken<ArrayList<EmployeeEntity>>() {
                                    }.getType());
                        } catch (JsonParseException e) {
                            employees = null;
                        }
                        // A parse failure or a null result is reported as an empty list, so the
                        // host is never given null.
                        mListener.callResponsPers(employees == null ? new ArrayList<EmployeeEntity>() : employees);
                    }
                }, new Response.ErrorListener() {
                    // On a failed request callResponsPers is not called.
                    @Override
                    public void onErrorResponse(VolleyError error) {
                    }
                }) {
            @Override
            protected Map<String, String> getParams() throws AuthFailureError {
                Map<String, String> params = new HashMap<>();
                params.put("strToken", "YOUR_STR_TOKEN");
                params.put("p0", "UserRev2_GetEmployeeByDepartId");
                // p1 to p6 are sent empty; the operation name goes in p0 and its JSON argument in
                // p7.
                for (int i = 1; i <= 6; i++) {
                    params.put("p" + i, "");
                }
                // The argument is built by concatenation, e.g. an orgId of "42" gives
                // {"OrgID":"42","DepartmentId":""}.
                params.put("p7", "{\"OrgID\":\"" + orgId + "\",\"DepartmentId\":\"\"}");
                return params;
            }
        });
    }
}
