/*
 * Connects the activity's three annotated view fields to views in its layout: each view is looked
 * up by id, cast to its field's type and assigned, and unbind sets all three back to null so the
 * views are no longer held.
 */
package com.velvorix.service.activities.maintenance_fee;

import android.view.View;

import butterknife.ButterKnife;

import com.velvorix.service.R;

public class PropertyMgmtFeeHouseActivity$$ViewBinder<T extends PropertyMgmtFeeHouseActivity> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // findRequiredView throws if the id is not found, naming the quoted field in its message.
    view = finder.findRequiredView(source, R.id.recyclerview, "field 'mRecyclerView'");
    target.recyclerView = finder.castView(view, R.id.recyclerview, "field 'mRecyclerView'");
    view = finder.findRequiredView(source, R.id.imageView_empty, "field 'imageViewEmpty'");
    target.emptyImageView = finder.castView(view, R.id.imageView_empty, "field 'imageViewEmpty'");
    view = finder.findRequiredView(source, R.id.progressBar, "field 'progressBar'");
    target.progressBar = finder.castView(view, R.id.progressBar, "field 'progressBar'");
  }

  @Override public void unbind(T target) {
    target.recyclerView = null;
    target.emptyImageView = null;
    target.progressBar = null;
  }
}
