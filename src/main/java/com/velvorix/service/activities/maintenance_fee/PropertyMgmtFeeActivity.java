/*
 * Runs the property-fee payment screen. On create it asks the server for the staff member's
 * organisations, and choosing a room in another screen then loads that room's fee items. bindView
 * splits the items into arrears, which are always paid, and later months, which the user can check
 * only as a contiguous run from the first. The shown total is the arrears sum plus the checked
 * prepayment sum. All three requests POST to one endpoint with the same envelope: p0 names the
 * operation and p7 carries JSON. Responses are stripped of tag-like spans before Gson parses them.
 */
package com.velvorix.service.activities.maintenance_fee;

import android.content.DialogInterface;
import android.content.Intent;
import android.content.res.TypedArray;
import android.os.Bundle;
import android.support.v7.app.AlertDialog;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.ViewGroup.LayoutParams;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;
import butterknife.OnClick;

import cn.pedant.SweetAlert.SweetAlertDialog;

import com.android.volley.AuthFailureError;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.android.volley.toolbox.StringRequest;
import com.google.gson.Gson;
import com.google.gson.JsonSyntaxException;
import com.google.gson.reflect.TypeToken;
import com.velvorix.service.R;
import com.velvorix.service.VelvoRixApplication;
import com.velvorix.service.activities.repair.macro.SelectFristServiceGetGrpInfo;
import com.velvorix.service.activities.repair.respdata.HouseInfoData;
import com.velvorix.service.api.API;
import com.velvorix.service.base.XTActionBarActivity;
import com.velvorix.service.entities.StaffInfoEntity;
import com.velvorix.service.entities.UserInfoEntity;
import com.velvorix.service.utils.CommonUtils;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Calendar;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

/**
 * 物业管理费用页面
 */
public class PropertyMgmtFeeActivity extends XTActionBarActivity {

    /**
     * Chosen organisation. It is first set from the first position in the staff response, then
     * changed by the org picker; the room picker needs it to be non-null.
     */
    String orgId;
    String orgName;
    /**
     * Set only by a successful org response; the history button refuses to open while it is empty.
     */
    String employeeId;
    /**
     * Organisation names in the same order as orgList, so a dialog index picks the matching entry
     * in both.
     */
    String[] orgString;
    /**
     * Room and customer ids from the room picker. They are null until a room is chosen, and
     * requestData is sent only when both are non-empty.
     */
    private String resID;
    private String cstID;
    @Bind(R.id.linearLayout_org)
    LinearLayout orgLayout;
    @Bind(R.id.textView_org)
    TextView orgText;
    @Bind(R.id.linearLayout_room)
    LinearLayout roomLayout;
    @Bind(R.id.textView_room)
    TextView roomText;
    @Bind(R.id.textView_name)
    TextView nameText;
    @Bind(R.id.textView_area_content)
    TextView areaText;
    @Bind(R.id.textView_price)
    TextView priceText;
    @Bind(R.id.textView_unit_name)
    TextView unitNameText;
    @Bind(R.id.textView_tel_content)
    TextView telText;
    @Bind(R.id.textView_msg_no)
    TextView msgNoText;
    @Bind(R.id.linearLayout_arrears)
    LinearLayout arrearsLayout;
    @Bind(R.id.radioButton_alipay)
    RadioButton alipayRadio;
    @Bind(R.id.radioButton_wechat)
    RadioButton wechatRadio;
    @Bind(R.id.textView_price_total)
    TextView priceTotalText;
    @Bind(R.id.button_ok)
    Button okButton;
    @Bind(R.id.textView_pay_msg_tel)
    TextView payMsgTelText;
    @Bind(R.id.imageView_error_paying)
    ImageView errorPayingImage;
    @Bind(R.id.linearLayout_fee_content)
    LinearLayout feeContentLayout;
    @Bind(R.id.linearLayout_prior_title)
    LinearLayout priorTitleLayout;
    @Bind(R.id.linearLayout_prior)
    LinearLayout priorLayout;
    @Bind(R.id.textView_prior_msg_no)
    TextView priorMsgNoText;
    /**
     * One checkbox per prepayment row, in priorItems order; a box's tag holds its index in both
     * lists.
     */
    ArrayList<CheckBox> boxes;
    List<StaffInfoEntity.PositionInfoEntity> orgList;
    /**
     * Last parsed fee list; bindView rebuilds the arrears and prior lists from it.
     */
    ArrayList<PropertyMgmtFeeItemRespEntity> listData;
    ArrayList<PropertyMgmtFeeItemRespEntity> arrearsItems;
    ArrayList<PropertyMgmtFeeItemRespEntity> priorItems;
    /**
     * Prepayment items currently checked, always a leading run of priorItems; confirm pays these
     * along with all arrears.
     */
    ArrayList<PropertyMgmtFeeItemRespEntity> selectedPriorItems;
    /**
     * Sums of the checked prepayments and of all arrears; the displayed total is their sum.
     */
    double priorTotal = 0;
    double arrearsTotal = 0;
    /**
     * Fee-type names, matched by index to the icon array in setItemTypeIcon.
     */
    private ArrayList<String> mDataPayingType;
    /**
     * Payment method codes: index 0 is used when the Alipay radio is checked, and index 1 in every
     * other case.
     */
    private ArrayList<String> mPaymentMethod;
    private Map<String, String> requestOrgParams;

    @Override
    public String setTag() {
        return "PropertyManagementFeeActivity";
    }

    /**
     * The payment methods are loaded before initView so that confirm can read them once the views
     * are live.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setXTContentView(R.layout.activity_property_mgmt_fee);
        initActionBar();

        mPaymentMethod = new ArrayList<String>(Arrays.asList(getResources().getStringArray(R.array.erp_property_mgmt_fee_payment_method_value)));
        initView();
    }

    /**
     * Adds a history button to the action bar that opens the history screen for the current
     * employeeId.
     */
    private void initActionBar() {
        getXTActionBar().setTitleText(R.string.activity_title_maintenance_fee);

        // 添加查询按钮
        ImageView ivQuery = new ImageView(this);
        ivQuery.setImageResource(R.drawable.ic_history);
        getXTActionBar().addRightView(ivQuery, new OnClickListener() {

            @Override
            public void onClick(View v) {
                // employeeId comes only from the asynchronous org response, so a tap before it
                // arrives, or after it fails, gets this error.
                if (TextUtils.isEmpty(employeeId)) {
                    showAlertDialog("错误", "获取员工ID失败，无法查询，请重试！");
                    return;
                }
                Intent intent = new Intent();
                intent.setClass(PropertyMgmtFeeActivity.this, PropertyMgmtFeeHistoryActivity.class);
                intent.putExtra("reciverID", employeeId);
                startActivity(intent);


            }
        });
    }

    /**
     * Maps each house to its name in list order; an empty list gives an empty array.
     */
    private String[] toArray(List<UserInfoEntity.Houses> list) {
        String[] strings = new String[list.size()];
        for (int i = 0; i < list.size(); i++) {
            strings[i] = list.get(i).getHousename();
        }
        return strings;
    }

    /**
     * ButterKnife.bind must run first, because every later step reads the bound views. On first
     * creation resID and cstID are still null, so the error image shows until a room is picked and
     * requestData runs from onActivityResult.
     */
    private void initView() {
        ButterKnife.bind(this);
        payMsgTelText.setText(getString(R.string.prompt_comment_msg_pay_for_msg_erp));
        requestOrg();

        if(resID==null||resID.isEmpty()||cstID==null||cstID.isEmpty()){

            showErrorImage();
        }else{
        requestData();}

    }


    /**
     * Fetches the staff member's organisations, keyed by the logged-in user's phone, and selects
     * the first one by default.
     */
    private void requestOrg() {
        String path = API.erp.ERP_GETETSSERVICE;
        performRequest(new StringRequest(com.android.volley.Request.Method.POST, path,
                new Response.Listener<String>() {
                    @Override
                    public void onResponse(String s) {
                        // The non-greedy DOTALL pattern removes every span from a '<' to the next
                        // '>', even across lines, so a body such as <x>{"a":1}</x> becomes {"a":1}
                        // before parsing.
                        String regEx_html = "<.+?>";
                        Pattern p_html = Pattern.compile(regEx_html, Pattern.DOTALL);
                        Matcher m_html = p_html.matcher(s);
                        s = m_html.replaceAll("").trim();

                        StaffInfoEntity rep = null;
                        Gson gson = new Gson();
                        try {
                            rep = gson.fromJson(s, StaffInfoEntity.class);
                        } catch (JsonSyntaxException e) {
                            e.printStackTrace();
                            showErrorImage();
                            return;
                        }
                        // A null body or a null or empty position list leaves the org fields
                        // untouched and shows no error.
                        if (null == rep || null == rep.getPositionInfo() || rep.getPositionInfo().isEmpty()) {
                            return;
                        }

                        // Picks the first position's id and name as the default; a null id or name
                        // becomes an empty string, and the label is changed only for a non-empty
                        // name.
                        orgList = rep.getPositionInfo();
                        orgString = new String[orgList.size()];
                        employeeId = rep.getEmployeeId();

                        for (int i = 0; i < orgList.size(); i++) {
                            orgString[i] = orgList.get(i).getOrgName();

                        }
                        if (orgList.get(0).getOrgID() == null) {
                            orgId = "";
                        } else {
                            orgId = orgList.get(0).getOrgID();
                        }
                        if (orgList.get(0).getOrgName() == null) {
                            orgName = "";
                        } else {
                            orgName = orgList.get(0).getOrgName();
                        }
                        if (orgName != null && !orgName.isEmpty()) {
                            orgText.setText(orgName);
                        }

                    }

                }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError volleyError) {

                showErrorImage();

            }


        }) {
            // Volley calls this when it builds the request body, so the phone is read from the
            // current user at send time.
            @Override
            protected Map<String, String> getParams() throws AuthFailureError {
                String phone = VelvoRixApplication.getInstance().getCurrentUser().getPhone();
                return getRequestOrgParams(phone);
            }
        });


    }

    /**
     * Loads the fee items for the chosen resID and cstID and redraws the screen from them.
     */
    private void requestData() {
        String path = API.erp.ERP_GETETSSERVICE;
        performRequest(new StringRequest(com.android.volley.Request.Method.POST, path,
                new Response.Listener<String>() {
                    @Override
                    public void onResponse(String s) {
                        String regEx_html = "<.+?>";
                        Pattern p_html = Pattern.compile(regEx_html, Pattern.DOTALL);
                        Matcher m_html = p_html.matcher(s);
                        s = m_html.replaceAll("").trim();

                        Gson gson = new Gson();
                        try {
                            listData = gson.fromJson(s, new TypeToken<ArrayList<PropertyMgmtFeeItemRespEntity>>() {
                            }.getType());
                        } catch (JsonSyntaxException e) {
                            e.printStackTrace();
                            showErrorImage();
                            return;
                        }

                        // A null or empty list clears the earlier rows and shows the error image.
                        if (listData == null || listData.size() <= 0) {
                            bindView();
                            return;
                        }
                        // The content is made visible before binding, but bindView can still
                        // switch back to the error image if the first item has no revID.
                        hindErrorImage();
                        bindView();
                    }
                }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError volleyError) {
                showErrorImage();

            }
        }) {

            @Override
            protected Map<String, String> getParams() throws AuthFailureError {
                return getRequestParams();
            }
        });

    }

    /**
     * Rebuilds the fee section from listData. It resets the totals and lists, removes earlier
     * rows, fills in the header fields from the first item, splits the items by month, and draws
     * both sections and the total.
     */
    final void bindView() {
        // Fresh lists and totals on every bind, so earlier prior selections are dropped.
        arrearsTotal = 0;
        priorTotal = 0;
        arrearsItems = new ArrayList<PropertyMgmtFeeItemRespEntity>();
        priorItems = new ArrayList<PropertyMgmtFeeItemRespEntity>();
        selectedPriorItems = new ArrayList<PropertyMgmtFeeItemRespEntity>();

        String format = "yyyy-MM";
        SimpleDateFormat formatter = new SimpleDateFormat(format);
        Date curDate = null;
        try {
            // Formatting now as yyyy-MM and parsing it back truncates the time to the first
            // instant of the current month, so only the year and month count in the comparison
            // below.
            curDate = formatter.parse(formatter.format(new Date()));
        } catch (ParseException e) {
            e.printStackTrace();
        }
        // Keeps the first child of each section and removes the rows and separators added by an
        // earlier bind.
        arrearsLayout.removeViews(1, arrearsLayout.getChildCount() - 1);
        priorLayout.removeViews(1, priorLayout.getChildCount() - 1);


        // The first item supplies the customer name, area, price and phone, so a missing or empty
        // revID on it is treated like having no data.
        if (listData == null || listData.size() <= 0 || listData.get(0).getRevID() == null || listData.get(0).getRevID().isEmpty()) {
            showErrorImage();
            return;
        }
        nameText.setText(listData.get(0).getCstName());

        String strAreaMeasurement = getResources().getString(R.string.prompt_pay_for_area);
        String budArea=listData.get(0).getBudArea();
        // The area string is parsed as a number and formatted into the area template; a null or
        // empty value shows "--".
        if (budArea!=null&&!budArea.isEmpty()){double area = Double.parseDouble(listData.get(0).getBudArea());
            areaText.setText(String.format(strAreaMeasurement, area));
        } else {
            areaText.setText("--");
        }

        String price = listData.get(0).getPrice();
        String strPriceMeasurement = getResources().getString(R.string.prompt_pay_for_price_area);
        if (price != null && !price.isEmpty()) {
            double priceParam = Double.parseDouble(listData.get(0).getPrice());
            priceText.setText(String.format(strPriceMeasurement, priceParam));

        } else {
            priceText.setText("--");
        }
        if (listData.get(0).getPhone() != null && !listData.get(0).getPhone().isEmpty()) {
            telText.setText(listData.get(0).getPhone());
        }

        // 按当前月份拆分为欠费项和预缴项
        for (PropertyMgmtFeeItemRespEntity item : listData) {
            String strRepYears = item.getRepYears();
            Date repYears = null;
            try {
                repYears = formatter.parse(strRepYears);
            } catch (ParseException e) {
                e.printStackTrace();
            }

            // A month after the current one becomes a prepayment. The current month, earlier
            // months and a month that fails to parse all count as arrears.
            if (repYears != null && repYears.after(curDate)) {
                priorItems.add(item);
            } else {
                arrearsItems.add(item);
            }
        }
        // Loaded before initArrears and initPrior, because setItemTypeIcon does nothing while this
        // list is null or empty.
        String[] pays = getResources().getStringArray(R.array.erp_property_mgmt_fee_paying_type);
        mDataPayingType = new ArrayList<String>(Arrays.asList(pays));

        initArrears();

        initPrior();

        // No prepayment box is checked yet, so the total starts as the arrears sum alone.
        priceTotalText.setText(String.format(getString(R.string.prompt_pay_for_price), priorTotal + arrearsTotal));

    }

    /**
     * Draws one row for each prepayment item. Each checkbox starts unchecked and is tagged with
     * its index for priceListener.
     */
    private void initPrior() {
        if (priorItems == null || priorItems.size() == 0) {
            priorMsgNoText.setVisibility(View.VISIBLE);
            return;
        } else {
            priorMsgNoText.setVisibility(View.GONE);
        }

        boxes = new ArrayList<CheckBox>();
        LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(
                LinearLayout.LayoutParams.MATCH_PARENT, CommonUtils.dip2px(this, 50));
        LayoutInflater inflater = getLayoutInflater();

        // Each row is 50dp tall, and a 1dp separator follows every row except the last.
        for (int i = 0; i < priorItems.size(); i++) {
            LinearLayout layout = (LinearLayout) inflater.inflate(R.layout.row_property_mgmt_fee_item, null);

            CheckBox checkBox = (CheckBox) layout.findViewById(R.id.checkBox_fee_item);
            checkBox.setTag(i);
            checkBox.setChecked(false);
            checkBox.setOnClickListener(priceListener);
            boxes.add(checkBox);

            ImageView imageType = (ImageView) layout.findViewById(R.id.imageView_fee_type);
            setItemTypeIcon(imageType, priorItems.get(i).getIPItemName());

            priorLayout.addView(layout, params);

            if (!(i == priorItems.size() - 1)) {
                View view = inflater.inflate(R.layout.view_separator_line_horizontal, null);
                priorLayout.addView(view, LayoutParams.MATCH_PARENT, CommonUtils.dip2px(this, 1));
            }

            TextView textViewPayDate = (TextView) layout.findViewById(R.id.textView_pay_date);
            String payDate = priorItems.get(i).getRepYears();
            textViewPayDate.setText(String.format(getString(R.string.prompt_pay_for_date), payDate));
            TextView textViewPayPrice = (TextView) layout.findViewById(R.id.textView_pay_price);
            String strPriceMeasurement = getResources().getString(R.string.prompt_pay_for_price);
            // priFailures is the item's amount as a string; it is parsed for display here and
            // added up in priceListener.
            double payPrice = Double.parseDouble(priorItems.get(i).getPriFailures());

            textViewPayPrice.setText(String.format(strPriceMeasurement, payPrice));

        }
    }

    /**
     * Draws one row for each arrears item, with the checkbox disabled so it cannot be unchecked,
     * and adds each amount to arrearsTotal. For example, amounts "120.5" and "80" give 200.5.
     */
    private void initArrears() {
        if (arrearsItems == null || arrearsItems.size() == 0) {
            msgNoText.setVisibility(View.VISIBLE);
            return;
        } else {
            msgNoText.setVisibility(View.GONE);
        }


        LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(
                LinearLayout.LayoutParams.MATCH_PARENT, CommonUtils.dip2px(this, 50));
        LayoutInflater inflater = getLayoutInflater();

        for (int i = 0; i < arrearsItems.size(); i++) {
            LinearLayout layout = (LinearLayout) inflater.inflate(R.layout.row_property_mgmt_fee_item, null);

            View checkBox = layout.findViewById(R.id.checkBox_fee_item);
            checkBox.setEnabled(false);

            ImageView imageType = (ImageView) layout.findViewById(R.id.imageView_fee_type);
            setItemTypeIcon(imageType, arrearsItems.get(i).getIPItemName());

            arrearsLayout.addView(layout, params);

            if (!(i == arrearsItems.size() - 1)) {
                View view = inflater.inflate(R.layout.view_separator_line_horizontal, null);
                arrearsLayout.addView(view, LayoutParams.MATCH_PARENT, CommonUtils.dip2px(this, 1));
            }

            TextView textViewPayDate = (TextView) layout.findViewById(R.id.textView_pay_date);
            String payDate = arrearsItems.get(i).getRepYears();
            textViewPayDate.setText(String.format(getString(R.string.prompt_pay_for_date), payDate));
            TextView textViewPayPrice = (TextView) layout.findViewById(R.id.textView_pay_price);
            String strPriceMeasurement = getResources().getString(R.string.prompt_pay_for_price);
            double payPrice = Double.parseDouble(arrearsItems.get(i).getPriFailures());

            textViewPayPrice.setText(String.format(strPriceMeasurement, payPrice));
            arrearsTotal += Double.parseDouble(arrearsItems.get(i).getPriFailures());
        }
    }

    /**
     * Sets the row icon by matching the item name against the fee-type names; the icon array must
     * list its entries in the same order as the names.
     */
    private void setItemTypeIcon(ImageView imageType, String strTypeValue) {
        if (mDataPayingType == null || mDataPayingType.isEmpty()) {
            return;
        }
        // An empty name leaves the layout's own icon. A non-empty name that matches nothing keeps
        // the "other" icon set next.
        if (strTypeValue.isEmpty()) {
            return;
        }
        // 默认图标：其他
        imageType.setImageResource(R.drawable.ic_property_mgmt_fee_paying_type_other);
        TypedArray typedArray = getResources().obtainTypedArray(R.array.erp_property_mgmt_fee_paying_type_icons);
        for (int j = 0; j < mDataPayingType.size(); j++) {
            if (strTypeValue.equals(mDataPayingType.get(j))) {
                // The icon is chosen by the matched index: a name equal to entry 2 of the type
                // names takes entry 2 of the icon array.
                imageType.setImageResource(typedArray.getResourceId(j, 0));
                break;
            }
        }
    }

    /**
     * Builds the arrears query: the room, the customer and an end date one year ahead, serialised
     * into p7, with p1 to p6 sent empty.
     */
    final Map<String, String> getRequestParams() {
        PropertyMgmtFeeReqEntity entity = new PropertyMgmtFeeReqEntity();
        entity.setResID(resID);
        entity.setCstID(cstID);


        String endDate = getEndDate();
        entity.setEndDate(endDate);

        Gson gson = new Gson();
        String requestJson = gson.toJson(entity);

        Map<String, String> params = new HashMap<>();
        params.put("strToken", "YOUR_STR_TOKEN");
        params.put("p0", "UserRev2_Service_GetArrears");
        params.put("p1", "");
        params.put("p2", "");
        params.put("p3", "");
        params.put("p4", "");
        params.put("p5", "");
        params.put("p6", "");
        params.put("p7", requestJson);

        return params;
    }

    /**
     * Returns the current month plus one year as yyyy-MM, so the query also returns the coming
     * year's items to prepay.
     */
    private String getEndDate() {
        String format = "yyyy-MM";
        SimpleDateFormat formatter = new SimpleDateFormat(format);

        Date curDate = new Date(System.currentTimeMillis());

        Calendar calendar = Calendar.getInstance();
        calendar.setTime(curDate);
        calendar.add(Calendar.YEAR, 1);

        return formatter.format(calendar.getTime());
    }

    // 预缴项只能连续勾选：勾选某项时其前各项一并选中，取消时其后各项一并取消
    private OnClickListener priceListener = new OnClickListener() {
        // The box has already toggled when this runs, so isChecked gives its new state. The
        // selection and total are rebuilt from scratch on each click.
        @Override
        public void onClick(View v) {
            if (boxes == null || boxes.isEmpty()) {
                return;
            }

            selectedPriorItems.clear();
            priorTotal = 0.0;
            int p = (Integer) v.getTag();
            CheckBox c = (CheckBox) v;
            boolean isChoose = c.isChecked();
            // With three boxes, checking box 1 checks boxes 0 and 1, unchecks box 2 and adds up
            // items 0 and 1. Unchecking box 1 leaves only box 0 checked.
            for (int i = 0; i < boxes.size(); i++) {
                if (isChoose) {
                    if (i <= p) {
                        boxes.get(i).setChecked(true);
                        priorTotal += Double.parseDouble(priorItems.get(i).getPriFailures());
                        selectedPriorItems.add(priorItems.get(i));
                    } else {
                        boxes.get(i).setChecked(false);
                    }
                } else {
                    if (i < p) {
                        boxes.get(i).setChecked(true);
                        priorTotal += Double.parseDouble(priorItems.get(i).getPriFailures());
                        selectedPriorItems.add(priorItems.get(i));
                    } else {
                        boxes.get(i).setChecked(false);
                    }
                }
            }

            priceTotalText.setText(String.format(getString(R.string.prompt_pay_for_price), priorTotal + arrearsTotal));
        }
    };

    /**
     * Receives the five clicks that the view binder forwards, and tells them apart by view id.
     */
    @OnClick({R.id.linearLayout_org, R.id.linearLayout_room, R.id.button_ok, R.id.radioButton_alipay, R.id.radioButton_wechat})
    public void onClick(View view) {
        switch (view.getId()) {
            // Each payment radio unchecks the other, so that at most one is checked after a tap.
            case R.id.radioButton_alipay:
                alipayRadio.setChecked(true);
                wechatRadio.setChecked(false);
                break;
            case R.id.radioButton_wechat:
                alipayRadio.setChecked(false);
                wechatRadio.setChecked(true);
                break;
            case R.id.button_ok:
                confirm();
                break;
            case R.id.linearLayout_org:
                showOrgListDialog();
                break;
            case R.id.linearLayout_room:
                showHomeListDialog();
                break;
        }
    }

    /**
     * Pays every arrears item and the checked prepayments in one request, each tagged with the
     * chosen payment method code.
     */
    private void confirm() {
        String typeId = alipayRadio.isChecked() ? mPaymentMethod.get(0) : mPaymentMethod.get(1);

        ArrayList<PropertyMgmtFeeItemRespEntity> payItems = new ArrayList<>();
        payItems.addAll(arrearsItems);
        payItems.addAll(selectedPriorItems);
        ArrayList<PropertyMgmtFeePaymentReqEntity.SyswinEntity> list = new ArrayList<>();
        final PropertyMgmtFeePaymentReqEntity req = new PropertyMgmtFeePaymentReqEntity();
        for (int i = 0; i < payItems.size(); i++) {
            PropertyMgmtFeePaymentReqEntity.SyswinEntity sysEntity = new PropertyMgmtFeePaymentReqEntity.SyswinEntity();
            sysEntity.setRevID(payItems.get(i).getRevID());
            // The amount is sent as the item's own priFailures string, not a recomputed number.
            sysEntity.setRevMoney(payItems.get(i).getPriFailures());
            sysEntity.setTradingID(typeId);

            list.add(sysEntity);
        }
        req.setSyswin(list);

        String path = API.erp.ERP_GETETSSERVICE;
        performRequest(new StringRequest(com.android.volley.Request.Method.POST, path,
                new Response.Listener<String>() {
                    @Override
                    public void onResponse(String s) {
                        String regEx_html = "<.+?>";
                        Pattern p_html = Pattern.compile(regEx_html, Pattern.DOTALL);
                        Matcher m_html = p_html.matcher(s);
                        s = m_html.replaceAll("").trim();


                        Gson gson = new Gson();
                        PropertyMgmtFeeBaseRespEntity entity;
                        try {
                            entity = gson.fromJson(s, PropertyMgmtFeeBaseRespEntity.class);
                        } catch (JsonSyntaxException e) {
                            entity = null;
                        }
                        // Only a parsed response with status 1 counts as success; a parse failure
                        // shows the same failure dialog as a network error.
                        if (entity == null || entity.getStatus() != 1) {
                            showAlertDialog("支付", "支付失败，请稍后再试！");
                            return;
                        }

                        showSuccessDialog();
                    }
                }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError volleyError) {
                showAlertDialog("支付", "支付失败，请稍后再试！");
            }
        }) {

            @Override
            protected Map<String, String> getParams() throws AuthFailureError {
                return getRequestConfirmParams(req);
            }
        });
    }

    /**
     * Wraps the payment request in the shared envelope, with the serialised entity in p7.
     */
    final Map<String, String> getRequestConfirmParams(PropertyMgmtFeePaymentReqEntity entity) {
        Gson gson = new Gson();
        String requestJson = gson.toJson(entity);

        Map<String, String> params = new HashMap<>();
        params.put("strToken", "YOUR_STR_TOKEN");
        params.put("p0", "UserRev2_Service_ChargeInfo");
        params.put("p1", "");
        params.put("p2", "");
        params.put("p3", "");
        params.put("p4", "");
        params.put("p5", "");
        params.put("p6", "");
        params.put("p7", requestJson);

        return params;
    }

    /**
     * Closes the screen once the user acknowledges the success dialog.
     */
    final void showSuccessDialog() {
        showPromptDialog("支付", "支付成功!", getString(android.R.string.ok), new SweetAlertDialog.OnSweetClickListener() {
            @Override
            public void onClick(SweetAlertDialog sDialog) {
                finish();
            }
        });
    }

    /**
     * Opens the room picker for the chosen organisation, with request code 0x1001, which
     * onActivityResult checks for.
     */
    private void showHomeListDialog() {
        final Intent intent = new Intent(PropertyMgmtFeeActivity.this, SelectFristServiceGetGrpInfo.class);
        // orgId stays null until an org response with positions arrives. An empty string still
        // passes this check.
        if (orgId == null) {
            showAlertDialog("提醒", "请选择项目！");
        } else {
            intent.putExtra("OrgID", orgId);
            startActivityForResult(intent, 0x1001);
        }
    }

    /**
     * Swaps the fee content for the error image; hindErrorImage does the reverse.
     */
    final void showErrorImage() {
        feeContentLayout.setVisibility(View.GONE);
        errorPayingImage.setVisibility(View.VISIBLE);

    }

    final void hindErrorImage() {
        feeContentLayout.setVisibility(View.VISIBLE);
        errorPayingImage.setVisibility(View.GONE);

    }


    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Acts only on the room picker's request code together with its 0x1002 result; any other
        // result goes straight to super.
        if (requestCode == 0x1001 && resultCode == 0x1002) {
            HouseInfoData listValue = (HouseInfoData) data.getSerializableExtra("houseInfoData");
            if (listValue == null) {
                showErrorImage();
                return;
            }
            resID = listValue.getResID();
            cstID = listValue.getCstID();
            // Both ids are needed by getRequestParams, so a room without them shows the error
            // image and sends no request.
            if (resID == null || resID.isEmpty() || cstID == null || cstID.isEmpty()) {
                showErrorImage();
                return;
            }
            String resNameValue = listValue.getResName();
            roomText.setText(resNameValue);
            String mobileValue = listValue.getMobile();
            // A phone number longer than 11 characters is cut to its first 11; a shorter or empty
            // one is shown as is.
            if (!TextUtils.isEmpty(mobileValue) && mobileValue.length() > 11) {
                telText.setText(mobileValue.substring(0, 11));
            } else {
                telText.setText(mobileValue);
            }
            requestData();


        }
        super.onActivityResult(requestCode, resultCode, data);
    }
    /**
     * Builds the staff-info query. The phone is placed verbatim between quotes in the JSON text,
     * which is sent in p7.
     */
    public Map<String, String> getRequestOrgParams(String phoneValue) {

        String json = "{\n" +
                "\"HandSetNo\": \"" + phoneValue + "\"\n" +
                "}";

        Map<String, String> params = new HashMap<>();
        params.put("strToken", "YOUR_STR_TOKEN");
        params.put("p0", "UserRev2_Service_GetStaffInfo");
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
     * Lists orgString and, on a tap, copies the entry at the same index from orgList into orgId
     * and orgName.
     */
    private void showOrgListDialog(){
        AlertDialog.Builder builder = new AlertDialog.Builder(PropertyMgmtFeeActivity.this);
        builder.setTitle("请选择房产");
        builder.setItems(orgString, new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {

                        if (orgList.size()!=0){
                            orgId = orgList.get(which).getOrgID();
                            orgName = orgList.get(which).getOrgName();
                        }

                        dialog.dismiss();


            }
        });
        builder.create().show();
    }


}
