/*
 * Base of the house-chain pickers: it holds the item list and builds a single-text row for each
 * item, and each subclass supplies only nameOf.
 */
package com.velvorix.service.activities.repair.respdata;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.velvorix.service.R;

import java.util.List;

/**
 * One row for each item of a step of the house chain, by its name; a null list shows no rows.
 */
abstract class NameListAdapter<T> extends BaseAdapter {
    private final Context context;
    private final List<T> items;

    NameListAdapter(Context context, List<T> items) {
        this.context = context;
        this.items = items;
    }

    /**
     * Returns the text that the row for this item shows.
     */
    abstract String nameOf(T item);

    @Override
    public int getCount() {
        return items == null ? 0 : items.size();
    }

    @Override
    public T getItem(int position) {
        return items.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        // A recycled row is reused as it is and only its text is reset. The row layout's root must
        // be a TextView, or the cast fails.
        TextView row = (TextView) (convertView != null ? convertView
                : LayoutInflater.from(context).inflate(R.layout.row_select_item, parent, false));
        row.setText(nameOf(getItem(position)));
        return row;
    }
}
