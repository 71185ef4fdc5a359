package com.velvorix.service.activities.repair;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.view.ViewGroup;
import android.widget.GridView;
import android.widget.ListView;
import android.widget.TextView;

import com.velvorix.service.AppTestCase;
import com.velvorix.service.R;
import com.velvorix.service.activities.MainActivity;
import com.velvorix.service.activities.repair.macro.CreateWorkOrderActivity;
import com.velvorix.service.activities.repair.macro.MacroServiceActivity;
import com.velvorix.service.activities.repair.macro.TransWorkordActivity;
import com.velvorix.service.activities.repair.macro.WorkOrderDetailActivity;

import org.junit.Test;

/**
 * The ERP work orders from the home modules: the staff check and the transferred orders.
 */
public class RepairTest extends AppTestCase {

    static MainActivity openModules(String phone) {
        MainActivity main = signedInMain(phone);
        waitUntil(() -> main.findViewById(R.id.module_pager) != null
                && ((ViewPager) main.findViewById(R.id.module_pager)).getChildCount() > 0);
        return main;
    }

    static void openModule(MainActivity main, int index) {
        clickItem((GridView) ((ViewPager) main.findViewById(R.id.module_pager)).getChildAt(0), index);
    }

    @Test
    public void staffWithAnErpRecordGoesOnAndOthersAreStopped() {
        MainActivity main = openModules("13800000002");
        openModule(main, 1);
        MacroServiceActivity repair = launch(MacroServiceActivity.class, nextStarted(main));
        waitUntil(() -> MacroServiceActivity.infoEntity != null);
        repair.findViewById(R.id.textAddWordOrder).performClick();
        waitUntil(() -> textShown(repair.getWindow().getDecorView(), "员工信息为空，请在ERP上维护相关信息！"));
        assertNull(shadowOf(repair).getNextStartedActivity());

        backend.store().expireToken("13800000002");
        MainActivity staff = openModules(PHONE);
        openModule(staff, 1);
        MacroServiceActivity staffRepair = launch(MacroServiceActivity.class, nextStarted(staff));
        waitUntil(() -> MacroServiceActivity.infoEntity != null && "E1001".equals(MacroServiceActivity.infoEntity.getEmployeeId()));
        staffRepair.findViewById(R.id.textAddWordOrder).performClick();
        assertOpens(CreateWorkOrderActivity.class, nextStarted(staffRepair));
    }

    @Test
    public void transferredOrdersListOpenAndBecomeWorkOrders() {
        MainActivity main = openModules(PHONE);
        openModule(main, 1);
        launch(MacroServiceActivity.class, nextStarted(main));
        waitUntil(() -> MacroServiceActivity.OrgIDs != null && !MacroServiceActivity.OrgIDs.isEmpty());
        openModule(main, 3);
        TransWorkordActivity transferred = launch(TransWorkordActivity.class, nextStarted(main));
        ListView list = (ListView) transferred.findViewById(R.id.list);
        waitUntil(() -> list.getAdapter().getCount() - list.getFooterViewsCount() == 20);

        clickItem(list, 0);
        Intent detail = nextStarted(transferred);
        assertOpens(WorkOrderDetailActivity.class, detail);
        assertEquals("TR1", detail.getStringExtra("WOID"));
    }

    static boolean textShown(View view, String text) {
        if (view instanceof TextView && text.equals(((TextView) view).getText().toString())) {
            return true;
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                if (textShown(((ViewGroup) view).getChildAt(i), text)) {
                    return true;
                }
            }
        }
        return false;
    }
}
