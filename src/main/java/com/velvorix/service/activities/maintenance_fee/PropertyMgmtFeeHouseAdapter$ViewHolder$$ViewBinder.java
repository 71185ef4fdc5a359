/*
 * Assigns the row holder's three text fields from the item view by id, failing through
 * findRequiredView if a view is missing, and clears them again in unbind.
 */
package com.velvorix.service.activities.maintenance_fee;

import android.view.View;

import butterknife.ButterKnife;

import com.velvorix.service.R;

public class PropertyMgmtFeeHouseAdapter$ViewHolder$$ViewBinder<T extends PropertyMgmtFeeHouseAdapter.ViewHolder> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // The quoted field names are used only in the error message when a lookup fails.
    view = finder.findRequiredView(source, R.id.textView_room, "field 'textViewRoom'");
    target.textRoom = finder.castView(view, R.id.textView_room, "field 'textViewRoom'");
    view = finder.findRequiredView(source, R.id.textView_name, "field 'textViewName'");
    target.textName = finder.castView(view, R.id.textView_name, "field 'textViewName'");
    view = finder.findRequiredView(source, R.id.textView_tel, "field 'textViewTel'");
    target.textTel = finder.castView(view, R.id.textView_tel, "field 'textViewTel'");
  }

  /**
   * Clearing the fields drops the holder's references to the row's views.
   */
  @Override public void unbind(T target) {
    target.textRoom = null;
    target.textName = null;
    target.textTel = null;
  }
}
