/*
 * Binds fee payment records to rows showing the house, order time, pay type, a combined total, a
 * state badge and a nested list of line items. getCount guards a null list, but getItem and
 * getView index the list directly, so they are only reached for positions below the count. getView
 * builds a ViewHolder once per inflated row and stores it as the view's tag, so recycled rows skip
 * the lookups and only have their content rewritten. The nested line items are removed and rebuilt
 * on every bind.
 */
package com.velvorix.service.adapters;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.velvorix.service.R;
import com.velvorix.service.entities.MaintenanceFeeHistoryResponseEntity;

import java.util.ArrayList;
import java.util.List;

public class MaintenanceFeeHistoryAdapter extends BaseAdapter {
    /**
     * The constructor replaces this empty list with its argument, so a null argument makes the
     * adapter report zero rows.
     */
    private List<MaintenanceFeeHistoryResponseEntity.MaintenanceFeeHistoryResponse> list = new ArrayList<MaintenanceFeeHistoryResponseEntity.MaintenanceFeeHistoryResponse>();
    Context mContext;
    private LayoutInflater mInflater;

    public MaintenanceFeeHistoryAdapter(Context mContext,
                                        List<MaintenanceFeeHistoryResponseEntity.MaintenanceFeeHistoryResponse> list) {
        this.mContext = mContext;
        this.list = list;
        // The inflater is taken from the supplied context once and reused for the row layout and
        // for every line-item layout.
        mInflater = LayoutInflater.from(mContext);
    }

    @Override
    public int getCount() {
        return list != null ? list.size() : 0;
    }

    @Override
    public Object getItem(int position) {
        return list.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        final MaintenanceFeeHistoryResponseEntity.MaintenanceFeeHistoryResponse response = list
                .get(position);
        ViewHolder holder;
        if (convertView == null) {
            holder = new ViewHolder();
            // Inflated without a parent, so layout_ attributes on the item's root are not applied
            // and the list gives the row default layout params.
            convertView = mInflater.inflate(
                    R.layout.service_view_maintenance_fee_history_list_item, null);
            holder.mHouseName = (TextView) convertView.findViewById(R.id.history_name_text);
            holder.mPayforTime = (TextView) convertView.findViewById(R.id.history_time_text);
            holder.mPayforType = (TextView) convertView.findViewById(R.id.pay_for_type_text);
            holder.mAllMoney = (TextView) convertView.findViewById(R.id.all_money_text);
            holder.mState = (TextView) convertView.findViewById(R.id.history_state);
            holder.mHistorydatilList = (LinearLayout) convertView
                    .findViewById(R.id.history_propertys_list);
            // The tag is the only link from a recycled view back to its holder; the else branch
            // casts it back.
            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }

        holder.mHouseName.setText(response.getHousename());
        holder.mPayforTime.setText(response.getOrdertime());
        holder.mPayforType.setText(response.getPaytype());
        // Amount and integralnum must parse as floats, because parseFloat throws on null or
        // non-numeric text. For example, amount "12.5" and integralnum "100" give "积分:100
        // 总计:12.5元", and points alone give "总计:100积分". When neither is above zero, the total text
        // is cleared.
        if (Float.parseFloat(response.getAmount()) > 0
                && Float.parseFloat(response.getIntegralnum()) > 0) {
            holder.mAllMoney.setText("积分:" + response.getIntegralnum() + " 总计:"
                    + response.getAmount() + "元");
        } else if (Float.parseFloat(response.getIntegralnum()) > 0) {
            holder.mAllMoney.setText("总计:" + response.getIntegralnum() + "积分");
        } else if (Float.parseFloat(response.getAmount()) > 0) {
            holder.mAllMoney.setText("总计:" + response.getAmount() + "元");
        } else {
            holder.mAllMoney.setText("");
        }

        // The state codes "02" (green) and "04" (orange) set the label and background; others clear them.
        // getState must not return null.
        if (response.getState().equals("02")) {
            holder.mState.setText("已入账");
            holder.mState.setBackgroundResource(R.drawable.service_history_green_shape);
        } else if (response.getState().equals("04")) {
            holder.mState.setText("待入账");
            holder.mState.setBackgroundResource(R.drawable.service_history_orange_shape);
        } else {
            holder.mState.setText("");
            holder.mState.setBackgroundResource(0);
        }
        // A recycled row still holds the previous record's line items, so they are cleared before
        // this record's goods are added.
        holder.mHistorydatilList.removeAllViews();
        // A null or empty goods list leaves the nested layout empty.
        if (response.getGoods() != null && response.getGoods().size() > 0) {
            for (int i = 0; i < response.getGoods().size(); i++) {
                // Line-item views are not recycled, so a record with three goods costs three
                // inflations on every bind.
                View view = mInflater.inflate(R.layout.view_maintenance_fee_history_datil_item,
                        null);
                TextView payforName = (TextView) view.findViewById(R.id.pay_for_name_text);
                TextView payforMoney = (TextView) view.findViewById(R.id.pay_for_money_text);
                payforName.setText(response.getGoods().get(i).getContent());
                // Only the exact type "integral" is shown in points; any other type, null
                // included, is shown in yuan. For example cash "30" with type "integral" reads
                // "30积分", otherwise "30元".
                if ("integral".equals(response.getGoods().get(i).getType())) {
                    payforMoney.setText(response.getGoods().get(i).getCash() + "积分");
                } else {
                    payforMoney.setText(response.getGoods().get(i).getCash() + "元");
                }

                holder.mHistorydatilList.addView(view);
            }
        }
        return convertView;
    }

    /**
     * Holds the six child views found on first inflation; its fields are set only when a new row
     * is inflated.
     */
    private class ViewHolder {
        private TextView mHouseName;
        private TextView mPayforTime;
        private TextView mPayforType;
        private TextView mAllMoney;
        private TextView mState;
        private LinearLayout mHistorydatilList;
    }

}
