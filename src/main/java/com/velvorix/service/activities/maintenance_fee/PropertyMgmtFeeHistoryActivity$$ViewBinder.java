/*
 * Fills the history screen's list and empty-image fields from its layout and clears both in
 * unbind. A missing or wrongly typed view stops bind and reports the quoted field name.
 */
package com.velvorix.service.activities.maintenance_fee;

import android.view.View;

import butterknife.ButterKnife;

import com.velvorix.service.R;

/**
 * Binds the list and the empty image by ID; findRequiredView throws when the layout lacks one.
 */
public class PropertyMgmtFeeHistoryActivity$$ViewBinder<T extends PropertyMgmtFeeHistoryActivity> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // The history detail screen's binder uses these same two IDs.
    view = finder.findRequiredView(source, R.id.recyclerview, "field 'recyclerView'");
    target.recyclerView = finder.castView(view, R.id.recyclerview, "field 'recyclerView'");
    view = finder.findRequiredView(source, R.id.imageView_empty, "field 'emptyImage'");
    target.emptyImage = finder.castView(view, R.id.imageView_empty, "field 'emptyImage'");
  }

  @Override public void unbind(T target) {
    target.recyclerView = null;
    target.emptyImage = null;
  }
}
