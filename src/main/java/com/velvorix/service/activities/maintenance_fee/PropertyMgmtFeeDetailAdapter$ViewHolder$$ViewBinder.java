/*
 * Fills the fee detail row holder's four view fields from a row view, casting each to its field's
 * type, and clears them in unbind. The quoted field name identifies which lookup or cast failed.
 */
package com.velvorix.service.activities.maintenance_fee;

import android.view.View;

import butterknife.ButterKnife;

import com.velvorix.service.R;

/**
 * Binds the row's views by ID; findRequiredView throws when the layout lacks one.
 */
public class PropertyMgmtFeeDetailAdapter$ViewHolder$$ViewBinder<T extends PropertyMgmtFeeDetailAdapter.ViewHolder> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // typeImage and itemLayout use the same IDs as in the fee row holder, so both row layouts must
    // define them.
    view = finder.findRequiredView(source, R.id.imageView_type, "field 'typeImage'");
    target.typeImage = finder.castView(view, R.id.imageView_type, "field 'typeImage'");
    view = finder.findRequiredView(source, R.id.textView_content, "field 'contentText'");
    target.contentText = finder.castView(view, R.id.textView_content, "field 'contentText'");
    view = finder.findRequiredView(source, R.id.textView_price_total, "field 'priceTotalText'");
    target.priceTotalText = finder.castView(view, R.id.textView_price_total, "field 'priceTotalText'");
    view = finder.findRequiredView(source, R.id.linearLayout_item, "field 'itemLayout'");
    target.itemLayout = finder.castView(view, R.id.linearLayout_item, "field 'itemLayout'");
  }

  /**
   * Clears exactly the four fields that bind sets.
   */
  @Override public void unbind(T target) {
    target.typeImage = null;
    target.contentText = null;
    target.priceTotalText = null;
    target.itemLayout = null;
  }
}
