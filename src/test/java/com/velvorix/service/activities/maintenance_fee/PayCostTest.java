/*
 * Walks the pay module's fee collection against the test backend: the house search screen, the
 * house picker dialog, the fee items list with its running total, the result screen and the fee
 * records stored for the house, then the paged order history. openPayCost reaches the search
 * screen from the home page's module grid. Each following screen is launched from the intent the
 * previous one started, and the scanner's result is handed back with receiveResult. tick clicks
 * the pay control in a row view built from the list's adapter.
 */
package com.velvorix.service.activities.maintenance_fee;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.ListView;

import com.google.gson.JsonArray;
import com.google.zxing.client.android.CaptureActivity;
import com.velvorix.service.AppTestCase;
import com.velvorix.service.R;
import com.velvorix.service.activities.MainActivity;
import com.velvorix.service.activities.maintenance_fee.service.paycost.PayCostForResultsActivity;
import com.velvorix.service.activities.maintenance_fee.service.paycost.PayCostItemActivity;
import com.velvorix.service.activities.maintenance_fee.service.paycost.PropertyToUpActivity;
import com.velvorix.service.activities.maintenance_fee.service.paycost.ShowSelectDialog;

import org.junit.Test;
import org.robolectric.shadows.ShadowToast;

/**
 * Fee collection in the app, from the home page's pay module: find a house, collect some of its
 * fees, and the orders recorded.
 */
public class PayCostTest extends AppTestCase {

    static PropertyToUpActivity openPayCost() {
        MainActivity main = openModules(PHONE);
        // The pay module sits at position 4 of the home page's module grid.
        openModule(main, 4);
        return launch(PropertyToUpActivity.class, nextStarted(main));
    }

    /**
     * Ticks the fee row at the position on the fee items screen.
     */
    static void tick(ListView fees, int position) {
        // getView with a null convertView builds the row anew; the totals asserted later show that
        // clicking its pay control changes the screen's selection.
        fees.getAdapter().getView(position, null, fees).findViewById(R.id.pay_for_item).performClick();
    }

    @Test
    public void houseFoundByPhoneOrScannedCodeIsChargedForTheTickedFees() {
        PropertyToUpActivity search = openPayCost();
        assertEquals("翠湖花园", textOf(search, R.id.house_name_text));

        // the way chosen must have its field filled, whatever the other one holds
        click(search, R.id.btn_complaint);
        // btn_complaint selects the house-number way, as the layout shown below proves, and
        // btn_repair selects the phone way; the house number is typed first and then left behind.
        type(search, R.id.house_num, "FC1101");
        click(search, R.id.btn_repair);
        click(search, R.id.affirm_text);
        assertEquals("请填手机号，或者房产号", ShadowToast.getTextOfLatestToast());

        // A phone with no houses bound gets a toast, while a phone bound to two houses opens the
        // picker listing both of them.
        type(search, R.id.phone_edit, "13900009999");
        click(search, R.id.affirm_text);
        waitUntil(() -> "该账号没有绑定房产".equals(ShadowToast.getTextOfLatestToast()));

        type(search, R.id.phone_edit, "13900000101");
        click(search, R.id.affirm_text);
        ShowSelectDialog owned = launch(ShowSelectDialog.class, nextStarted(search));
        assertEquals(2, ((ListView) owned.findViewById(R.id.dialog_list)).getCount());

        click(search, R.id.btn_complaint);
        assertTrue(isShown(search, R.id.house_num_layout));
        // The scan icon starts the scanner; its result is passed back by hand, and the search
        // screen fills the house number from it.
        click(search, R.id.house_num_image);
        Intent toScanner = nextStarted(search);
        CaptureActivity scanner = launch(CaptureActivity.class, toScanner);
        type(scanner, android.R.id.edit, "FC1101");
        click(scanner, android.R.id.button1);
        shadowOf(search).receiveResult(toScanner, shadowOf(scanner).getResultCode(), shadowOf(scanner).getResultIntent());
        assertEquals("FC1101", textOf(search, R.id.house_num));
        click(search, R.id.affirm_text);
        // The scanned house number matches a single house, which is picked at position 0 and sent
        // on to the fee items.
        ShowSelectDialog picker = launch(ShowSelectDialog.class, nextStarted(search));
        ListView houses = picker.findViewById(R.id.dialog_list);
        assertEquals(1, houses.getCount());
        clickItem(houses, 0);
        click(picker, R.id.send_text);

        PayCostItemActivity items = launch(PayCostItemActivity.class, nextStarted(picker));
        assertEquals("1栋1单元101", textOf(items, R.id.head_title));
        ListView fees = items.findViewById(R.id.pay_cost_list);
        // The house's three fee rows load after the screen opens; confirming before any row is
        // ticked is refused with a toast.
        waitUntil(() -> fees.getAdapter() != null && fees.getAdapter().getCount() == 3);
        click(items, R.id.affirm_text);
        assertEquals("请添加收款项", ShadowToast.getTextOfLatestToast());
        tick(fees, 0);
        tick(fees, 2);
        // Rows 0 and 2 together make 189.5; unticking row 2 leaves 179.0, so row 2 costs 10.5, and
        // ticking it again restores 189.5 before confirming.
        assertEquals("189.5元", textOf(items, R.id.count_price));
        tick(fees, 2);
        assertEquals("179.0元", textOf(items, R.id.count_price));
        tick(fees, 2);
        click(items, R.id.affirm_text);

        PayCostForResultsActivity result = launch(PayCostForResultsActivity.class, nextStarted(items));
        assertEquals("缴费成功", textOf(result, R.id.results_type_text));
        assertEquals("金额:189.5元", textOf(result, R.id.results_type_rid));
        // Only the ticked rows, 0 and 2, gain an order id in the backend's record of house ph1,
        // while the unticked row 1 stays without one.
        JsonArray stored = backend.store().payHouse("ph1").getAsJsonArray("fees");
        assertTrue(stored.get(0).getAsJsonObject().has("orderid"));
        assertFalse(stored.get(1).getAsJsonObject().has("orderid"));
        assertTrue(stored.get(2).getAsJsonObject().has("orderid"));
    }

    @Test
    public void historyListsTheOrdersWithTheirItemsPageByPage() {
        PropertyToUpActivity search = openPayCost();
        // The first right-hand action bar item opens the order history.
        clickActionBarRight(search, 0);
        MaintenanceFeeHistoryActivity history = launch(MaintenanceFeeHistoryActivity.class, nextStarted(search));
        ListView list = history.findViewById(R.id.history_listView);
        // The first page holds 15 orders, newest first; the newest order is for house 102, totals
        // 240.00 and lists the 16th period's fee as its first item.
        waitUntil(() -> rows(list) == 15);
        View newest = list.getAdapter().getView(0, null, list);
        assertEquals("1栋1单元102", textOf(newest, R.id.history_name_text));
        assertEquals("总计:240.00元", textOf(newest, R.id.all_money_text));
        assertEquals("第16期物业管理费", textOf(((LinearLayout) newest.findViewById(R.id.history_propertys_list)).getChildAt(0), R.id.pay_for_name_text));

        // Selecting the last loaded row loads the next page, which adds the 16th and oldest order,
        // for the first period.
        list.setSelection(14);
        waitUntil(() -> rows(list) == 16);
        assertEquals("第1期物业管理费", textOf(((LinearLayout) list.getAdapter().getView(15, null, list)
                .findViewById(R.id.history_propertys_list)).getChildAt(0), R.id.pay_for_name_text));
    }
}
