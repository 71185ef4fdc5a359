/*
 * Builds each row in two steps. newView inflates a row only when the list has none to reuse, then
 * bindView fills it with the item, so subclasses keep layout code apart from data code.
 */
package com.velvorix.service.adapters;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;

/**
 * An adapter that splits getView into making a row (newView) and filling it (bindView).
 */
public abstract class BindableAdapter<T> extends BaseAdapter {
    private final Context mContext;
    private final LayoutInflater mInflater;

    public BindableAdapter(Context context) {
        this.mContext = context;
        this.mInflater = LayoutInflater.from(context);
    }

    public Context getContext() {
        return mContext;
    }

    @Override
    public abstract T getItem(int position);

    @Override
    public final View getView(int position, View view, ViewGroup container) {
        if (view == null) {
            view = newView(mInflater, position, container);
            // A subclass that returns null fails here at once, rather than later inside the list.
            if (view == null) {
                throw new IllegalStateException("newView result must not be null.");
            }
        }
        // bindView runs for every row, new or recycled, so it must set every field the row shows.
        bindView(getItem(position), position, view);
        return view;
    }

    public abstract View newView(LayoutInflater inflater, int position, ViewGroup container);

    public abstract void bindView(T item, int position, View view);
}
