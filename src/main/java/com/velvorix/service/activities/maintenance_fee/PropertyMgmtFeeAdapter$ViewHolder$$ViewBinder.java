/*
 * Fills the fee row holder's seven view fields from a row view and empties them again. bind looks
 * up each ID in source through the finder and casts the view to the field's type; the quoted text
 * names the field in any failure. unbind sets every field to null so the holder stops referring to
 * the row's views.
 */
package com.velvorix.service.activities.maintenance_fee;

import android.view.View;

import butterknife.ButterKnife;

import com.velvorix.service.R;

/**
 * Binds the row's views by ID; findRequiredView throws when the layout lacks one.
 */
public class PropertyMgmtFeeAdapter$ViewHolder$$ViewBinder<T extends PropertyMgmtFeeAdapter.ViewHolder> implements ButterKnife.ViewBinder<T> {
  /**
   * The order of the lookups decides only which missing view is reported first.
   */
  @Override public void bind(ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // The IDs textView_price_total, imageView_type and linearLayout_item are bound by the detail
    // row holder too, so both row layouts must define them.
    view = finder.findRequiredView(source, R.id.textView_date, "field 'dateView'");
    target.dateView = finder.castView(view, R.id.textView_date, "field 'dateView'");
    view = finder.findRequiredView(source, R.id.textView_time, "field 'timeView'");
    target.timeView = finder.castView(view, R.id.textView_time, "field 'timeView'");
    view = finder.findRequiredView(source, R.id.imageView_type, "field 'typeIconView'");
    target.typeIconView = finder.castView(view, R.id.imageView_type, "field 'typeIconView'");
    view = finder.findRequiredView(source, R.id.textView_address, "field 'addressView'");
    target.addressView = finder.castView(view, R.id.textView_address, "field 'addressView'");
    view = finder.findRequiredView(source, R.id.textView_id, "field 'idView'");
    target.idView = finder.castView(view, R.id.textView_id, "field 'idView'");
    view = finder.findRequiredView(source, R.id.textView_price_total, "field 'priceTotalView'");
    target.priceTotalView = finder.castView(view, R.id.textView_price_total, "field 'priceTotalView'");
    view = finder.findRequiredView(source, R.id.linearLayout_item, "field 'itemLayout'");
    target.itemLayout = finder.castView(view, R.id.linearLayout_item, "field 'itemLayout'");
  }

  /**
   * Clears the same set of fields that bind fills; a field left out here would keep its old view.
   */
  @Override public void unbind(T target) {
    target.dateView = null;
    target.timeView = null;
    target.typeIconView = null;
    target.addressView = null;
    target.idView = null;
    target.priceTotalView = null;
    target.itemLayout = null;
  }
}
