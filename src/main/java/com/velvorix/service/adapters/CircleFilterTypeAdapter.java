/*
 * Shows each circle tag's value in a CheckedTextView row and reports the tag's rid as the row id.
 * hasStableIds declares those ids stable across data changes.
 */
package com.velvorix.service.adapters;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckedTextView;

import com.velvorix.service.R;
import com.velvorix.service.entities.CircleTagResponseEntity;
import com.xitaiinfo.xtlibs.AdapterBase;

import java.util.List;

public class CircleFilterTypeAdapter extends AdapterBase<CircleTagResponseEntity.CircleTagEntity> {


    public CircleFilterTypeAdapter(List<CircleTagResponseEntity.CircleTagEntity> list, Context mContext) {
        super(list, mContext);
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        if (convertView == null) {
            convertView = LayoutInflater.from(getContext()).inflate(R.layout.view_filter_type_item, parent, false);
        }
        CheckedTextView checkedTextView = (CheckedTextView) obtainViewFromViewHolder(convertView, R.id.def_tag);
        CircleTagResponseEntity.CircleTagEntity item = (CircleTagResponseEntity.CircleTagEntity) getItem(position);
        // A null item leaves the recycled row's previous text in place.
        if (item != null) {
            checkedTextView.setText(item.getValue());
        }
        return convertView;
    }

    @Override
    public long getItemId(int position) {
        CircleTagResponseEntity.CircleTagEntity item = (CircleTagResponseEntity.CircleTagEntity) getItem(position);
        // rid must be a decimal string that fits in a long, or Long.parseLong throws
        // NumberFormatException. A null item gives -1.
        return item != null ? Long.parseLong(item.getRid()) : -1L;
    }

    @Override
    public boolean hasStableIds() {
        return true;
    }
}
