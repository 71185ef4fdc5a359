/*
 * Binds property-management fee history records to RecyclerView rows. Each row shows the record's
 * date and time, a payment-method icon, a code line, the resource name and the paid amount. The
 * constructor loads the payment-method names and the price format from resources. setItemTypeIcon
 * matches a record's trading value against those names to pick an icon from a parallel icon array.
 * Clicks pass through the row view's tag, which onBindViewHolder sets to the position and the
 * listener from onCreateViewHolder reads back for OnItemClickListener.
 */
package com.velvorix.service.activities.maintenance_fee;

import android.content.Context;
import android.content.res.TypedArray;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.velvorix.service.R;

import java.util.ArrayList;
import java.util.Arrays;

public class PropertyMgmtFeeAdapter extends RecyclerView.Adapter<PropertyMgmtFeeAdapter.ViewHolder> {

    /**
     * The caller's list is stored as given; it must not be null, because getItemCount reads its
     * size.
     */
    public ArrayList<PropertyMgmtFeeHistoryRespEntity.PropertyMgmtFeeHistoryItemRespEntity> datas = null;
    /**
     * Payment-method names; entry i pairs with entry i of the icon array in setItemTypeIcon.
     */
    public ArrayList<String> mDataMethod = null;
    OnItemClickListener mOnItemClickListener = null;
    private Context mContext;
    /**
     * Format string that takes the parsed paid amount as its one argument.
     */
    private String priceContent;

    public PropertyMgmtFeeAdapter(Context context,
                                  ArrayList<PropertyMgmtFeeHistoryRespEntity.PropertyMgmtFeeHistoryItemRespEntity> datas) {
        this.datas = datas;
        mContext = context;

        mDataMethod = new ArrayList<String>(
                Arrays.asList(mContext.getResources().getStringArray(R.array.erp_property_mgmt_fee_payment_method)));
        priceContent = mContext.getResources().getString(R.string.prompt_pay_for_price);
    }

    @Override
    public PropertyMgmtFeeAdapter.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext())
                .inflate(R.layout.row_property_mgmt_fee_history_item, parent, false);
        PropertyMgmtFeeAdapter.ViewHolder vh = new ViewHolder(view);
        // The listener reads the position from the tag set at bind time, so it needs no reference
        // to the holder; with no listener set, clicks are ignored.
        view.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (mOnItemClickListener != null) {
                    mOnItemClickListener.onItemClick(v, (Integer) v.getTag());
                }
            }
        });
        return vh;
    }

    @Override
    public void onBindViewHolder(PropertyMgmtFeeAdapter.ViewHolder holder, int position) {
        // Stores the current position so the click listener reports the right row after views are
        // recycled.
        holder.itemView.setTag(position);

        PropertyMgmtFeeHistoryRespEntity.PropertyMgmtFeeHistoryItemRespEntity pro = datas.get(position);
        {
            // Splits on runs of whitespace into date and time parts. With fewer than two parts,
            // both views keep whatever text they already had.
            String[] dateTime = pro.getFillDate().split("\\s+");
            if (dateTime != null && dateTime.length > 1) {
                holder.dateView.setText(dateTime[0]);
                holder.timeView.setText(dateTime[1]);
            }
        }{
            String trading = pro.getTrading();
            setItemTypeIcon(
                    holder.typeIconView,
                    trading
            );
        }{
            String pCode = pro.getPCode();
            // The code is inserted into a resource format string.
            holder.idView.setText(String.format(mContext.getString(R.string.prompt_pay_for_history_item_id), pCode));
        }{
            holder.addressView.setText(pro.getResName());
        }{
            // A non-numeric paidMoney throws NumberFormatException here.
            double price = Double.parseDouble(pro.getPaidMoney());
            holder.priceTotalView.setText(String.format(priceContent, price));
        }
    }

    @Override
    public int getItemCount() {
        return datas.size();
    }

    public class ViewHolder extends RecyclerView.ViewHolder {

        @Bind(R.id.textView_date)
        TextView dateView;
        @Bind(R.id.textView_time)
        TextView timeView;
        @Bind(R.id.imageView_type)
        ImageView typeIconView;
        @Bind(R.id.textView_address)
        TextView addressView;
        @Bind(R.id.textView_id)
        TextView idView;
        @Bind(R.id.textView_price_total)
        TextView priceTotalView;
        @Bind(R.id.linearLayout_item)
        LinearLayout itemLayout;

        public ViewHolder(View itemView) {
            super(itemView);

            // Fills the @Bind fields from itemView; it must run before any bind reads them.
            ButterKnife.bind(this, itemView);
        }

    }

    private void setItemTypeIcon(ImageView itemIcon, String type) {
        // An empty trading value or method list clears the icon. A null trading value throws.
        if (mDataMethod == null || mDataMethod.isEmpty() || type.isEmpty()) {
            itemIcon.setImageDrawable(null);
            return;
        }

        {
            // This default icon stays when the trading value matches no method name.
            itemIcon.setImageResource(R.drawable.ic_property_mgmt_fee_payment_method_skzf);
        }{
            // The icon array must list icons in the same order as the method names, since the
            // match index picks the icon.
            TypedArray ta = mContext.getResources().obtainTypedArray(R.array.erp_property_mgmt_fee_payment_method_icom);
            for (int i = 0; i < mDataMethod.size(); ++i) {
                if (type.equals(mDataMethod.get(i))) {
                    // Resolves the icon at the matched index, with 0 as the fallback resource id.
                    itemIcon.setImageResource(ta.getResourceId(i, 0));
                    break;
                }
            }
            // Releases the TypedArray, which is obtained again on every bind.
            ta.recycle();
        }
    }

    public void setOnItemClickListener(OnItemClickListener listener) {
        // Replaces any earlier listener; passing null stops click callbacks.
        this.mOnItemClickListener = listener;
    }

    public interface OnItemClickListener {
        void onItemClick(View view, int pos);
    }

}
