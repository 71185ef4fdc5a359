/*
 * Binds the fee screen's views to the matching fields of a PropertyMgmtFeeActivity and clears them
 * again. bind looks each view up by id in the given source, casts it to the field's type and
 * stores it on the target. Five of the views (the org row, the room row, both payment radio
 * buttons and the OK button) also get a click listener that forwards to the target's single
 * onClick. unbind sets the same 21 fields back to null, so bind must run before any of them is
 * read.
 */
package com.velvorix.service.activities.maintenance_fee;

import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.velvorix.service.R;

public class PropertyMgmtFeeActivity$$ViewBinder<T extends com.velvorix.service.activities.maintenance_fee.PropertyMgmtFeeActivity> implements ButterKnife.ViewBinder<T> {
  /**
   * Runs lookups in field order. findRequiredView fails at once with the quoted description if an
   * id is not in the layout, so a missing view shows up at bind time, not at first use.
   */
  @Override
  public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    // Reused holder for the views that need both a field and a click listener, so each of them is
    // looked up only once.
    View view;
    view = finder.findRequiredView(source, R.id.linearLayout_org, "field 'linearLayoutOrg' and method 'onClick'");
    target.orgLayout = finder.castView(view, R.id.linearLayout_org, "field 'linearLayoutOrg'");
    // DebouncingOnClickListener ignores rapid repeat clicks and routes the click to
    // target.onClick, which tells the views apart by id.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    // Display-only views are looked up and cast in one expression, with no listener attached.
    target.orgText = finder.castView(finder.findRequiredView(source, R.id.textView_org, "field 'textViewOrg'"), R.id.textView_org, "field 'textViewOrg'");
    view = finder.findRequiredView(source, R.id.linearLayout_room, "field 'linearLayoutRoom' and method 'onClick'");
    target.roomLayout = finder.castView(view, R.id.linearLayout_room, "field 'linearLayoutRoom'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    target.roomText = finder.castView(finder.findRequiredView(source, R.id.textView_room, "field 'textViewRoom'"), R.id.textView_room, "field 'textViewRoom'");
    target.nameText = finder.castView(finder.findRequiredView(source, R.id.textView_name, "field 'textViewName'"), R.id.textView_name, "field 'textViewName'");
    target.areaText = finder.castView(finder.findRequiredView(source, R.id.textView_area_content, "field 'textViewAreaContent'"), R.id.textView_area_content, "field 'textViewAreaContent'");
    target.priceText = finder.castView(finder.findRequiredView(source, R.id.textView_price, "field 'textViewPrice'"), R.id.textView_price, "field 'textViewPrice'");
    target.unitNameText = finder.castView(finder.findRequiredView(source, R.id.textView_unit_name, "field 'textViewUnitName'"), R.id.textView_unit_name, "field 'textViewUnitName'");
    target.telText = finder.castView(finder.findRequiredView(source, R.id.textView_tel_content, "field 'textViewTelContent'"), R.id.textView_tel_content, "field 'textViewTelContent'");
    target.msgNoText = finder.castView(finder.findRequiredView(source, R.id.textView_msg_no, "field 'textViewMsgNo'"), R.id.textView_msg_no, "field 'textViewMsgNo'");
    target.arrearsLayout = finder.castView(finder.findRequiredView(source, R.id.linearLayout_arrears, "field 'linearLayoutArrears'"), R.id.linearLayout_arrears, "field 'linearLayoutArrears'");
    // The radio buttons take plain click listeners, so the activity's onClick keeps them exclusive
    // by hand.
    view = finder.findRequiredView(source, R.id.radioButton_alipay, "field 'radioButtonAlipay' and method 'onClick'");
    target.alipayRadio = finder.castView(view, R.id.radioButton_alipay, "field 'radioButtonAlipay'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.radioButton_wechat, "field 'radioButtonWechat' and method 'onClick'");
    target.wechatRadio = finder.castView(view, R.id.radioButton_wechat, "field 'radioButtonWechat'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    target.priceTotalText = finder.castView(finder.findRequiredView(source, R.id.textView_price_total, "field 'textViewPriceTotal'"), R.id.textView_price_total, "field 'textViewPriceTotal'");
    // The OK button is the only bound view that starts the payment request, through onClick and
    // confirm.
    view = finder.findRequiredView(source, R.id.button_ok, "field 'buttonOk' and method 'onClick'");
    target.okButton = finder.castView(view, R.id.button_ok, "field 'buttonOk'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    target.payMsgTelText = finder.castView(finder.findRequiredView(source, R.id.textView_pay_msg_tel, "field 'textViewPayMsgTel'"), R.id.textView_pay_msg_tel, "field 'textViewPayMsgTel'");
    target.errorPayingImage = finder.castView(finder.findRequiredView(source, R.id.imageView_error_paying, "field 'imageViewErrorPaying'"), R.id.imageView_error_paying, "field 'imageViewErrorPaying'");
    target.feeContentLayout = finder.castView(finder.findRequiredView(source, R.id.linearLayout_fee_content, "field 'linearLayoutFeeContent'"), R.id.linearLayout_fee_content, "field 'linearLayoutFeeContent'");
    target.priorTitleLayout = finder.castView(finder.findRequiredView(source, R.id.linearLayout_prior_title, "field 'linearLayoutPriorTitel'"), R.id.linearLayout_prior_title, "field 'linearLayoutPriorTitel'");
    target.priorLayout = finder.castView(finder.findRequiredView(source, R.id.linearLayout_prior, "field 'linearLayoutPrior'"), R.id.linearLayout_prior, "field 'linearLayoutPrior'");
    target.priorMsgNoText = finder.castView(finder.findRequiredView(source, R.id.textView_prior_msg_no, "field 'textViewPriorMsgNo'"), R.id.textView_prior_msg_no, "field 'textViewPriorMsgNo'");
  }

  /**
   * Clears every field that bind set, so the target keeps no references to the old view tree after
   * it is released.
   */
  @Override
  public void unbind(T target) {
    target.orgLayout = null;
    target.orgText = null;
    target.roomLayout = null;
    target.roomText = null;
    target.nameText = null;
    target.areaText = null;
    target.priceText = null;
    target.unitNameText = null;
    target.telText = null;
    target.msgNoText = null;
    target.arrearsLayout = null;
    target.alipayRadio = null;
    target.wechatRadio = null;
    target.priceTotalText = null;
    target.okButton = null;
    target.payMsgTelText = null;
    target.errorPayingImage = null;
    target.feeContentLayout = null;
    target.priorTitleLayout = null;
    target.priorLayout = null;
    target.priorMsgNoText = null;
  }
}
