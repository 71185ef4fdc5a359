/*
 * Renders property rows in a RecyclerView and reports taps by position. Each created row gets one
 * click listener that reads the row's current position from the view tag, and each bind rewrites
 * that tag, so a recycled view reports the position it now shows. Rows come from the list passed
 * to the constructor, which the adapter keeps as the same object.
 */
package com.velvorix.service.activities.maintenance_fee;

import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.velvorix.service.R;

import java.util.ArrayList;

public class PropertyMgmtFeeHouseAdapter extends RecyclerView.Adapter<PropertyMgmtFeeHouseAdapter.ViewHolder> {

    /**
     * Must be non-null: getItemCount and onBindViewHolder use it without checks.
     */
    public ArrayList<PropertyMgmtFeeHouseRespEntity.UserGetETSUserEntity.TableEntity> datas = null;
    /**
     * Null until setOnItemClickListener is called; taps before that are ignored.
     */
    OnItemClickListener mOnItemClickListener = null;

    public PropertyMgmtFeeHouseAdapter(ArrayList<PropertyMgmtFeeHouseRespEntity.UserGetETSUserEntity.TableEntity> objects) {
        datas = objects;
    }

    public class ViewHolder extends RecyclerView.ViewHolder {
        @Bind(R.id.textView_room)
        TextView textRoom;
        @Bind(R.id.textView_name)
        TextView textName;
        @Bind(R.id.textView_tel)
        TextView textTel;

        public ViewHolder(View itemView) {
            super(itemView);
            ButterKnife.bind(this, itemView);
        }
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        LayoutInflater inflater = LayoutInflater.from(parent.getContext());
        final View view = inflater.inflate(R.layout.row_property_mgmt_fee_house_item, parent, false);
        final ViewHolder holder = new ViewHolder(view);

        view.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (mOnItemClickListener != null) {
                    // the item position is stored as the view's tag in onBindViewHolder
                    mOnItemClickListener.onItemClick(view, (int) view.getTag());
                }
            }
        });

        return holder;
    }

    @Override
    public void onBindViewHolder(ViewHolder holder, int position) {
        // Stored as an Integer, which the click listener unboxes back to int.
        holder.itemView.setTag(position);

        PropertyMgmtFeeHouseRespEntity.UserGetETSUserEntity.TableEntity data = datas.get(position);
        // Shows the ResName, CstName and mobile fields; a null value leaves the text empty.
        holder.textRoom.setText(data.getResName());
        holder.textName.setText(data.getCstName());
        holder.textTel.setText(data.getMobile());
    }

    @Override
    public int getItemCount() {
        return datas.size();
    }

    public void setOnItemClickListener(OnItemClickListener mOnItemClickListener) {
        this.mOnItemClickListener = mOnItemClickListener;
    }

    public interface OnItemClickListener {
        void onItemClick(View view, int position);
    }
}
