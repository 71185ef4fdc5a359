/*
 * Binds each entry to a row that shows its cash value, its required integral count with only the
 * number in red, and its validity date. A checkbox background reflects the entry's selected flag.
 * Row ids are parsed from each entry's rid, which lets the adapter report stable ids.
 */
package com.velvorix.service.adapters;

import android.content.Context;
import android.graphics.Color;
import android.text.Spannable;
import android.text.SpannableStringBuilder;
import android.text.style.ForegroundColorSpan;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckedTextView;
import android.widget.TextView;

import com.velvorix.service.R;
import com.velvorix.service.entities.TheIntegralResponseEntity.TheIntegral;
import com.xitaiinfo.xtlibs.AdapterBase;

import java.util.List;

public class TheIntegralAdapter extends AdapterBase<TheIntegral> {

    public TheIntegralAdapter(List<TheIntegral> integralEntities, Context context) {
        super(integralEntities,context);
    }

    @Override
    public long getItemId(int i) {
        TheIntegral integral = (TheIntegral) getItem(i);
        // rid must be a decimal string within long range, or Long.parseLong throws
        // NumberFormatException; a null item yields -1.
        return integral != null ? Long.parseLong(integral.getRid()) : -1;
    }

    @Override
    public boolean hasStableIds() {
        // Returning true relies on getItemId deriving ids from rid rather than from the row
        // position.
        return true;
    }

    @Override
    public View getView(int position, View view, ViewGroup parent) {
        if (view == null) {
            view = LayoutInflater.from(getContext()).inflate(R.layout.view_the_integral_list_item, parent, false);
        }

        TextView tvCash = (TextView) obtainViewFromViewHolder(view, R.id.cash_text);
        TextView tvIntegral = (TextView) obtainViewFromViewHolder(view, R.id.integral_num_text);
        CheckedTextView ctvCheckBox = (CheckedTextView) obtainViewFromViewHolder(view, R.id.checkbox);
        TextView tvValidity = (TextView) obtainViewFromViewHolder(view, R.id.validity_period_text);

        TheIntegral integral = (TheIntegral) getItem(position);

        if (integral != null) {
            tvCash.setText("￥" + integral.getCash());

            final String REQUIRE_INTEGRAL = "所需积分:  ";


            if(integral.getIntegralnum() != null) {

                String str = REQUIRE_INTEGRAL + integral.getIntegralnum();
                Spannable spanText = new SpannableStringBuilder(str);
                // The span starts right after the prefix, so only the count turns red: the prefix
                // is 7 characters, so for a count of 200 the string is 10 long and the span covers
                // 7 to 10.
                spanText.setSpan(new ForegroundColorSpan(Color.RED),REQUIRE_INTEGRAL.length(),str.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
                tvIntegral.setText(spanText);
            } else {
                // A missing count clears the text so that a reused row does not keep another
                // entry's number.
                tvIntegral.setText("");
            }

            tvValidity.setText("有效期至："+integral.getValidity());
            // Selection is shown by swapping the background drawable, not through the
            // CheckedTextView's checked state.
            if(integral.isSelect()) {
                ctvCheckBox.setBackgroundResource(R.drawable.ic_checkbox_selected_integral);
            }else{
                ctvCheckBox.setBackgroundResource(R.drawable.ic_checkbox_normal);
            }

        }
        return view;
    }
}
