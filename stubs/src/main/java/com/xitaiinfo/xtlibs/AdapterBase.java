/*
 * Stand-in for the xtlibs adapter base (com.xitaiinfo.xtlibs), a private library that no registry
 * serves. Only the members the app calls: a BaseAdapter over the caller's own list, which it keeps
 * by reference, and a per-row view holder lookup.
 */
package com.xitaiinfo.xtlibs;

import android.content.Context;
import android.util.SparseArray;
import android.view.View;
import android.widget.BaseAdapter;

import java.util.List;

public abstract class AdapterBase<T> extends BaseAdapter {
    protected Context mContext;
    private final List<T> mList;

    public AdapterBase(List<T> list, Context context) {
        this.mList = list;
        this.mContext = context;
    }

    public List<T> getDataList() {
        return mList;
    }

    public Context getContext() {
        return mContext;
    }

    @Override
    public int getCount() {
        return mList == null ? 0 : mList.size();
    }

    @Override
    public T getItem(int position) {
        return mList.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    /**
     * The child view with the id inside a row, found once and kept in the row's tag.
     */
    @SuppressWarnings("unchecked")
    public <V extends View> V obtainViewFromViewHolder(View convertView, int id) {
        SparseArray<View> holder = (SparseArray<View>) convertView.getTag();
        if (holder == null) {
            holder = new SparseArray<>();
            convertView.setTag(holder);
        }
        View child = holder.get(id);
        if (child == null) {
            child = convertView.findViewById(id);
            holder.put(id, child);
        }
        return (V) child;
    }
}
