/*
 * Shows one row per fee-detail entity: an icon picked by the entity's item name, the label
 * houseName + "_" + item name, and the money amount passed through a format string. The
 * constructor loads the list of type names and the price format once. setItemTypeIcon finds the
 * item name's index in that list and takes the drawable at the same index of a parallel typed
 * array. The adapter keeps the caller's list object itself, so the owning activity fills that list
 * and then calls notifyDataSetChanged.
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

public class PropertyMgmtFeeDetailAdapter extends RecyclerView.Adapter<PropertyMgmtFeeDetailAdapter.ViewHolder> {

    /**
     * Holds the four row views, bound once by ButterKnife when the row is inflated, so binding
     * does no view lookups.
     */
    public static class ViewHolder extends RecyclerView.ViewHolder {
        @Bind(R.id.imageView_type)
        ImageView typeImage;
        @Bind(R.id.textView_content)
        TextView contentText;
        @Bind(R.id.textView_price_total)
        TextView priceTotalText;
        @Bind(R.id.linearLayout_item)
        LinearLayout itemLayout;

        public ViewHolder(View view) {
            super(view);
            ButterKnife.bind(this, view);
        }
    }

    /**
     * The same list object the activity passed in; it is never copied, so rows added to it
     * elsewhere appear after notifyDataSetChanged.
     */
    public ArrayList<PropertyMgmtFeeHistoryDetailRespEntity> datas = null;
    /**
     * Type names in resource order; entry i must match drawable i of the type-icons typed array
     * used in setItemTypeIcon.
     */
    public ArrayList<String> mDataMethod = null;
    private String houseName;
    private Context mContext;
    private String priceContent;

    public PropertyMgmtFeeDetailAdapter(Context context, ArrayList<PropertyMgmtFeeHistoryDetailRespEntity> _data, String _houseName) {
        datas = _data;
        mContext = context;
        houseName = _houseName;

        mDataMethod = new ArrayList<String>(Arrays.asList(mContext.getResources().getStringArray(R.array.erp_property_mgmt_fee_paying_type)));
        // Format string that receives the parsed money as a double in onBindViewHolder.
        priceContent = mContext.getResources().getString(R.string.prompt_pay_for_price);
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View v = LayoutInflater.from(parent.getContext())
                .inflate(R.layout.row_property_mgmt_fee_history_detail_item, parent, false);
        ViewHolder vh = new ViewHolder(v);
        return vh;
    }

    @Override
    public void onBindViewHolder(ViewHolder holder, int position) {
        // position indexes datas directly, one row per entity.
        PropertyMgmtFeeHistoryDetailRespEntity entity = datas.get(position);
        String itemType = entity.getIPItemName();

        setItemTypeIcon(holder.typeImage, itemType);
        // For example, houseName "A-101" and item name "Water" give "A-101_Water".
        holder.contentText.setText(houseName + "_" + itemType);

        // getMoney must hold a numeric string; a null value or non-numeric text makes parseDouble
        // throw out of the binding call.
        double price = Double.parseDouble(entity.getMoney());
        holder.priceTotalText.setText(String.format(priceContent,price));
    }

    @Override
    public int getItemCount() {
        // datas must not be null, since its size is the row count.
        return datas.size();
    }

    /**
     * Clears the icon when no type names are loaded or the name is empty. strTypeCode
     * must not be null.
     */
    private void setItemTypeIcon(ImageView imageView, String strTypeCode) {
        if (mDataMethod == null || mDataMethod.isEmpty() || strTypeCode.isEmpty()) {
            imageView.setImageDrawable(null);
            return;
        }

        // The generic icon is set first, so a name that matches no entry keeps it.
        imageView.setImageResource(R.drawable.ic_property_mgmt_fee_history_type_other);

        TypedArray tA = mContext.getResources().obtainTypedArray(R.array.erp_property_mgmt_fee_history_type_icons);

        for (int i = 0; i < mDataMethod.size(); i++) {
            if (strTypeCode.equals(mDataMethod.get(i))) {
                // A name equal to the third type name picks drawable index 2; break keeps the
                // first match when names repeat.
                imageView.setImageResource(tA.getResourceId(i, 0));
                break;
            }
        }
        // Gives the TypedArray back to the system; it must not be read after this.
        tA.recycle();
    }
}
