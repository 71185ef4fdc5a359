/*
 * Exercises ERP fee collection against the test backend: opening the fee screen from the home
 * module grid, choosing an organisation and a house, checking the arrears and prepayment rows and
 * their total, paying, and then the payment history and its detail. openFees waits until the
 * organisation name has loaded. pickHouse waits until the prepayment rows have been rebuilt,
 * telling them apart from the previous house's rows by the section's second child changing.
 * clickBound lets one turn of the main loop pass after each click so the next ButterKnife listener
 * accepts its click. The second test opens two fee screens on one house to show that the later
 * payment for the same months is refused.
 */
package com.velvorix.service.activities.maintenance_fee;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.content.Intent;
import android.support.v7.app.AlertDialog;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.CheckBox;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.google.gson.JsonObject;
import com.jcodecraeer.xrecyclerview.XRecyclerView;
import com.velvorix.service.AppTestCase;
import com.velvorix.service.R;
import com.velvorix.service.activities.MainActivity;

import java.time.YearMonth;
import java.time.temporal.ChronoUnit;

import org.junit.Test;
import org.robolectric.shadows.ShadowDialog;

/**
 * Fee collection through the ERP, from the home page's fee module: a house's arrears and
 * prepayment, and the payments the staff member received.
 */
public class PropertyMgmtFeeTest extends AppTestCase {
    /**
     * R101 owes its 179.00 monthly fee from 2026-10 on.
     */
    private static final int MONTHS_OWED = (int) ChronoUnit.MONTHS.between(YearMonth.of(2026, 10), YearMonth.now()) + 1;

    static PropertyMgmtFeeActivity openFees(MainActivity main) {
        // The fee module sits at position 5 of the home page's module grid.
        openModule(main, 5);
        PropertyMgmtFeeActivity fees = launch(PropertyMgmtFeeActivity.class, nextStarted(main));
        waitUntil(() -> "翠湖花园项目".equals(textOf(fees, R.id.textView_org)));
        return fees;
    }

    /**
     * Picks the first house (R101) and waits for its fee rows.
     */
    static void pickHouse(PropertyMgmtFeeActivity fees) {
        // The second child is kept before the pick so the wait below passes only on a new row;
        // without it, the previous house's rows would satisfy the wait at once.
        LinearLayout prior = fees.findViewById(R.id.linearLayout_prior);
        View shown = prior.getChildAt(1);
        clickBound(fees, R.id.linearLayout_room);
        pickFirstHouse(fees);
        waitUntil(() -> isShown(fees, R.id.linearLayout_fee_content) && prior.getChildCount() > 1 && prior.getChildAt(1) != shown);
    }

    /**
     * ButterKnife's click listeners take one click per turn of the main loop.
     */
    static void clickBound(Activity activity, int id) {
        click(activity, id);
        // A condition that is always true lets exactly one turn of the main loop pass before
        // returning.
        waitUntil(() -> true);
    }

    @Test
    public void arrearsAndChosenPrepaymentAreChargedAndNoLongerOwed() {
        MainActivity main = openModules(PHONE);
        PropertyMgmtFeeActivity fees = openFees(main);
        // The first organisation in the dialog is chosen before any house is picked.
        clickBound(fees, R.id.linearLayout_org);
        clickItem(((AlertDialog) ShadowDialog.getLatestDialog()).getListView(), 0);
        pickHouse(fees);
        assertEquals("1栋1单元101", textOf(fees, R.id.textView_room));
        assertEquals("赵业主", textOf(fees, R.id.textView_name));
        assertEquals("89.50平方米", textOf(fees, R.id.textView_area_content));
        // each row but the last is followed by a separator, below the section's header
        assertEquals(2 * MONTHS_OWED, ((LinearLayout) fees.findViewById(R.id.linearLayout_arrears)).getChildCount());
        LinearLayout prior = fees.findViewById(R.id.linearLayout_prior);
        // Twelve prepayment months make 24 children: the header, 12 rows and 11 separators; the
        // arrears section above follows the same rule, header plus N rows plus N minus 1
        // separators being 2N.
        assertEquals(24, prior.getChildCount());
        // The total is 179.00 for each month owed, so three months owed would show 537.00元.
        assertEquals(String.format("%.2f元", 179.0 * MONTHS_OWED), textOf(fees, R.id.textView_price_total));

        // picking the house again shows the same total, not one added to the last
        pickHouse(fees);
        assertEquals(String.format("%.2f元", 179.0 * MONTHS_OWED), textOf(fees, R.id.textView_price_total));

        // ticking the second month ahead ticks the first too
        CheckBox second = prior.getChildAt(3).findViewById(R.id.checkBox_fee_item);
        // After the header, rows sit at odd indexes and separators at even ones, so index 1 is the
        // first month ahead and index 3 the second.
        second.performClick();
        assertTrue(((CheckBox) prior.getChildAt(1).findViewById(R.id.checkBox_fee_item)).isChecked());
        // The two prepaid months add 358.00 to the arrears total.
        assertEquals(String.format("%.2f元", 179.0 * (MONTHS_OWED + 2)), textOf(fees, R.id.textView_price_total));

        // Paying by WeChat is what gives the stored payment its trading id WX.
        clickBound(fees, R.id.radioButton_wechat);
        clickBound(fees, R.id.button_ok);
        waitUntil(() -> ShadowDialog.getLatestDialog() != null && "支付成功!".equals(dialogText()));
        ShadowDialog.getLatestDialog().findViewById(cn.pedant.SweetAlert.R.id.confirm_button).performClick();
        waitUntil(fees::isFinishing);
        // The backend already holds 16 payments, so this one is at index 16; its items are the
        // months owed plus the two prepaid.
        JsonObject payment = backend.store().erpPayments().get(16).getAsJsonObject();
        assertEquals("WX", payment.get("TradingID").getAsString());
        assertEquals(MONTHS_OWED + 2, payment.getAsJsonArray("Items").size());

        // A fresh screen for the same house shows the no-arrears message and 20 children in the
        // prepayment section: the header, 10 rows and 9 separators, the two paid months being
        // gone.
        PropertyMgmtFeeActivity again = openFees(main);
        pickHouse(again);
        assertTrue(isShown(again, R.id.textView_msg_no));
        assertEquals(20, ((LinearLayout) again.findViewById(R.id.linearLayout_prior)).getChildCount());
    }

    @Test
    public void monthsAlreadyChargedFromAnotherScreenAreRefused() {
        MainActivity main = openModules(PHONE);
        PropertyMgmtFeeActivity first = openFees(main);
        pickHouse(first);
        PropertyMgmtFeeActivity second = openFees(main);
        pickHouse(second);
        // The first screen pays the months that both screens show; the second then submits the
        // same months and is refused, so the backend keeps 17 payments and the second screen stays
        // open.
        clickBound(first, R.id.button_ok);
        waitUntil(() -> ShadowDialog.getLatestDialog() != null && "支付成功!".equals(dialogText()));

        clickBound(second, R.id.button_ok);
        waitUntil(() -> "支付失败，请稍后再试！".equals(dialogText()));
        assertEquals(17, backend.store().erpPayments().size());
        assertFalse(second.isFinishing());
    }

    private static String dialogText() {
        // Returns null when the latest dialog has no SweetAlert content text view, so a wait
        // treats that dialog as not matching yet.
        TextView content = ShadowDialog.getLatestDialog().findViewById(cn.pedant.SweetAlert.R.id.content_text);
        return content == null ? null : content.getText().toString();
    }

    static View row(XRecyclerView list, int position) {
        // Scrolling first binds the row, since findViewHolderForAdapterPosition only finds holders
        // for rows that are laid out.
        list.scrollToPosition(position);
        waitUntil(() -> list.findViewHolderForAdapterPosition(position) != null);
        return list.findViewHolderForAdapterPosition(position).itemView;
    }

    @Test
    public void historyListsReceivedPaymentsPageByPageAndOpensTheirProof() {
        PropertyMgmtFeeActivity fees = openFees(openModules(PHONE));
        clickActionBarRight(fees, 0);
        PropertyMgmtFeeHistoryActivity history = launch(PropertyMgmtFeeHistoryActivity.class, nextStarted(fees));
        XRecyclerView list = history.findViewById(R.id.recyclerview);
        // The first page lists 15 payments, newest first, SKF16 at 240.00元 on top.
        waitUntil(() -> list.getAdapter().getItemCount() == 15);
        View newest = row(list, 0);
        assertEquals("单号：SKF16", ((TextView) newest.findViewById(R.id.textView_id)).getText().toString());
        assertEquals("240.00元", ((TextView) newest.findViewById(R.id.textView_price_total)).getText().toString());

        row(list, 14);
        // Once row 14 is reached, reporting an idle scroll state lets XRecyclerView load the next
        // page, which adds the oldest payment, SKF1.
        list.onScrollStateChanged(RecyclerView.SCROLL_STATE_IDLE);
        waitUntil(() -> list.getAdapter().getItemCount() == 16);
        assertEquals("单号：SKF1", ((TextView) row(list, 15).findViewById(R.id.textView_id)).getText().toString());

        row(list, 0).performClick();
        Intent toProof = nextStarted(history);
        // Tapping a payment passes its paid id, F16, to the detail screen.
        assertEquals("F16", toProof.getStringExtra("fnPaidID"));
        PropertyMgmtFeeHistoryDetailActivity proof = launch(PropertyMgmtFeeHistoryDetailActivity.class, toProof);
        XRecyclerView items = proof.findViewById(R.id.recyclerview);
        // the header and the payment's one item
        waitUntil(() -> items.getAdapter().getItemCount() == 2);
        assertEquals("单号：SKF16", ((TextView) row(items, 0).findViewById(R.id.textView_id)).getText().toString());
        assertEquals("1栋1单元102_物业管理费", ((TextView) row(items, 1).findViewById(R.id.textView_content)).getText().toString());
    }
}
