/*
 * Binds each service type to a checkable text row, so the list shows every type with the chosen
 * one ticked, using the check flag each type entry carries when its row is drawn.
 */
package com.velvorix.service.activities.maintenance_fee.service.complaints;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckedTextView;

import com.velvorix.service.R;
import com.velvorix.service.entities.service.ServiceTypeEntity;
import com.xitaiinfo.xtlibs.AdapterBase;

import java.util.List;

/**
 * The service types a record can be given, each row showing whether it is the chosen one.
 */
public class HopeAdapter extends AdapterBase<ServiceTypeEntity.TypeEntity> {

    public HopeAdapter(Context context, List<ServiceTypeEntity.TypeEntity> types) {
        super(types, context);
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        // Rows are recycled: a new one is inflated only when the list has none to reuse, so every
        // field below must be set again on each bind.
        if (convertView == null) {
            convertView = LayoutInflater.from(getContext()).inflate(R.layout.view_filter_type_item, parent, false);
        }
        CheckedTextView typeView = (CheckedTextView) convertView;
        ServiceTypeEntity.TypeEntity type = (ServiceTypeEntity.TypeEntity) getItem(position);
        typeView.setText(type.getValue());
        // The check state is set on every bind, including false, because a recycled row may still
        // show the tick of the type it held before.
        typeView.setChecked(type.isCheck());
        return convertView;
    }
}
