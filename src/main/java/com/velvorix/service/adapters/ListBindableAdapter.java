/*
 * Abstract BindableAdapter backed by an ArrayList that it owns, leaving view creation and binding
 * to subclasses. Every mutator calls notifyDataSetChanged after changing the list, and item ids
 * are simply positions.
 */
package com.velvorix.service.adapters;

import android.content.Context;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

public abstract class ListBindableAdapter<T> extends BindableAdapter<T> {
	private ArrayList<T> mDatas = new ArrayList<>();

	public ListBindableAdapter(Context context) {
		super(context);
	}

	public void addItem(T ... objs) {
		mDatas.addAll(Arrays.asList(objs));
		notifyDataSetChanged();
	}

	public void addItem(List<T> objs) {
		mDatas.addAll(objs);
		notifyDataSetChanged();
	}

	public void addFirstItem(T ob){
		mDatas.add(0, ob);
		notifyDataSetChanged();
	}

	public void clear() {
		mDatas.clear();
		notifyDataSetChanged();
	}


	public void removeItem(T object) {
		// Removes only the first element that equals object. When none matches, the list is
		// unchanged but the adapter still notifies.
		mDatas.remove(object);
		notifyDataSetChanged();
	}
	@Override
	public T getItem(int position) {
		return mDatas.get(position);
	}

	@Override
	public int getCount() {
		return mDatas.size();
	}

	@Override
	public long getItemId(int position) {
		return position;
	}
}
