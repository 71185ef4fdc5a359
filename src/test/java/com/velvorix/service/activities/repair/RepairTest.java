/*
 * Walks the repair work-order screens under Robolectric against the test backend. The module
 * screen checks that the signed-in staff member has an ERP employee record before it allows a new
 * order. Transferred orders are listed, opened and turned into work orders, and a created order is
 * stepped through owner assignment, feedback, client review and closing. Each screen is reached by
 * launching the intent the previous one started, and results go back through receiveResult so list
 * screens reload. Several checks read MacroServiceActivity's static fields, which its start-up
 * fetch fills asynchronously, along with the backend store's work-order and transferred-order
 * lists.
 */
package com.velvorix.service.activities.repair;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Color;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.GridView;
import android.widget.ListView;
import android.widget.TextView;

import com.velvorix.service.AppTestCase;
import com.velvorix.service.R;
import com.velvorix.service.activities.MainActivity;
import com.velvorix.service.activities.repair.macro.ClientReviewActivity;
import com.velvorix.service.activities.repair.macro.CloseWorkOrderActivity;
import com.velvorix.service.activities.repair.macro.CreateWorkOrderActivity;
import com.velvorix.service.activities.repair.macro.MacroServiceActivity;
import com.velvorix.service.activities.repair.macro.MyWorkOrderActivity;
import com.velvorix.service.activities.repair.macro.RepairFeedBackActivity;
import com.velvorix.service.activities.repair.macro.TransWorkordActivity;
import com.velvorix.service.activities.repair.macro.WorkOrderOwnerActivity;
import com.velvorix.service.activities.repair.macro.WorkOrderDetailActivity;
import com.velvorix.service.adapters.AlbumUploadAdapter;

import java.nio.file.Files;
import java.nio.file.Paths;
import java.util.ArrayList;
import java.util.List;

import org.junit.Test;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.ShadowToast;

/**
 * The ERP work orders from the home modules: the staff check, a new order and the transferred orders.
 */
public class RepairTest extends AppTestCase {

    @Test
    public void staffWithAnErpRecordGoesOnAndOthersAreStopped() {
        // This account has no ERP staff record, so tapping add-order must show the refusal text
        // and start nothing.
        MainActivity main = openModules("13800000002");
        openModule(main, 1);
        MacroServiceActivity repair = launch(MacroServiceActivity.class, nextStarted(main));
        // infoEntity is filled asynchronously; waiting for it makes sure the click is judged
        // against the fetched record.
        waitUntil(() -> MacroServiceActivity.infoEntity != null);
        repair.findViewById(R.id.textAddWordOrder).performClick();
        // textShown searches the whole decor view tree, so the refusal is found wherever it is
        // drawn.
        waitUntil(() -> textShown(repair.getWindow().getDecorView(), "员工信息为空，请在ERP上维护相关信息！"));
        assertNull(shadowOf(repair).getNextStartedActivity());

        backend.store().expireToken("13800000002");
        MainActivity staff = openModules(PHONE);
        openModule(staff, 1);
        MacroServiceActivity staffRepair = launch(MacroServiceActivity.class, nextStarted(staff));
        // infoEntity is static and is already non-null from the first account, so the wait also
        // checks the employee id to know the new account's record has arrived.
        waitUntil(() -> MacroServiceActivity.infoEntity != null && "E1001".equals(MacroServiceActivity.infoEntity.getEmployeeId()));
        staffRepair.findViewById(R.id.textAddWordOrder).performClick();
        assertOpens(CreateWorkOrderActivity.class, nextStarted(staffRepair));
    }

    @Test
    public void transferredOrdersOpenedFirstListAndShowTheirDetail() {
        MainActivity main = openModules(PHONE);
        openModule(main, 3);
        TransWorkordActivity transferred = launch(TransWorkordActivity.class, nextStarted(main));
        ListView list = (ListView) transferred.findViewById(R.id.list);
        // The adapter count includes footer views, so footers are subtracted to count data rows;
        // 20 is what the first load must show.
        waitUntil(() -> list.getAdapter().getCount() - list.getFooterViewsCount() == 20);

        clickItem(list, 0);
        Intent toDetail = nextStarted(transferred);
        // The first row's order id reaches the detail screen under the WOID extra.
        assertEquals("TR1", toDetail.getStringExtra("WOID"));
        WorkOrderDetailActivity detail = launch(WorkOrderDetailActivity.class, toDetail);
        ListView timeline = (ListView) detail.findViewById(R.id.lvWorkOrderStatus);
        // The timeline of a transferred order holds one entry; the detail tab's fields then fill
        // asynchronously, so both are polled.
        waitUntil(() -> timeline.getAdapter() != null && timeline.getAdapter().getCount() == 1);
        click(detail, R.id.radioWorkOrderDetail);
        waitUntil(() -> detail.findViewById(R.id.textQuesDesc) != null
                && "第1个住户报修".equals(textOf(detail, R.id.textQuesDesc)));
        assertEquals("钱业主", textOf(detail, R.id.textReportUserName));
    }

    @Test
    public void transferredOrdersBecomeWorkOrders() {
        MainActivity main = openModules(PHONE);
        openModule(main, 1);
        launch(MacroServiceActivity.class, nextStarted(main));
        // Opening the repair module first fills the static OrgIDs list; this flow waits until it
        // is non-empty before converting.
        waitUntil(() -> MacroServiceActivity.OrgIDs != null && !MacroServiceActivity.OrgIDs.isEmpty());
        openModule(main, 3);
        TransWorkordActivity transferred = launch(TransWorkordActivity.class, nextStarted(main));
        ListView list = (ListView) transferred.findViewById(R.id.list);
        waitUntil(() -> list.getAdapter().getCount() - list.getFooterViewsCount() == 20);

        // The convert button sits inside the row, so a row view is built from the adapter and its
        // button is clicked directly.
        list.getAdapter().getView(0, null, list).findViewById(R.id.textBtn).performClick();
        Intent toCreate = nextStarted(transferred);
        CreateWorkOrderActivity create = launch(CreateWorkOrderActivity.class, toCreate);
        chooseTypeDateAndWay(create);
        click(create, R.id.btnSubmit);
        waitUntil(create::isFinishing);
        // After submit, the store holds 24 transferred orders and exactly one work order.
        assertEquals(24, backend.store().transferredOrders().size());
        assertEquals(1, backend.store().workOrders().size());
        // Passing the create screen's result code back to the transferred list must make that
        // screen finish too.
        shadowOf(transferred).receiveResult(toCreate, shadowOf(create).getResultCode(), null);
        assertTrue(transferred.isFinishing());
    }

    @Test
    public void aWorkOrderNeedsItsFieldsAndIsThenCreatedAndListed() throws Exception {
        MacroServiceActivity repair = openRepair();
        repair.findViewById(R.id.textAddWordOrder).performClick();
        CreateWorkOrderActivity create = launch(CreateWorkOrderActivity.class, nextStarted(repair));
        // Submitting the empty form stops at the first missing field, the service type, with a
        // toast.
        click(create, R.id.btnSubmit);
        assertEquals("请选择服务类型", ShadowToast.getTextOfLatestToast());
        fillRequired(create);
        click(create, R.id.textServiceType);
        // Item 2 now replaces the item 0 that fillRequired chose, and the additional tab is
        // filled: contact level, responsible person and attachments.
        shadowOf(ShadowAlertDialog.getLatestAlertDialog()).clickOnItem(2);
        click(create, R.id.radioAdditional);
        click(create, R.id.textContactLevel);
        ShadowDialog.getLatestDialog().findViewById(R.id.textI).performClick();
        pickFirstEmployee(create, R.id.textOwnerName);
        click(create, R.id.choose_layout);
        create.findViewById(R.id.from_images).performClick();
        Intent toGallery = nextStarted(create);
        // The gallery step is answered directly with a result holding one generated photo path
        // under the picker's extra key.
        shadowOf(create).receiveResult(toGallery, Activity.RESULT_OK, new Intent().putStringArrayListExtra(
                "com.ns.mutiphotochoser.extra.PHOTO_PATHS", new ArrayList<>(List.of(photoFile("leak.png", Color.BLUE)))));
        // Before recording, the MediaPlayer shadow is set to report a 2000 ms duration for every
        // source.
        ShadowMediaPlayer.setMediaInfoProvider(source -> new ShadowMediaPlayer.MediaInfo(2000, 0));
        click(create, R.id.choose_layout);
        View record = create.findViewById(R.id.record_button);
        // Holding the record button for 1100 ms of real time and then releasing it adds one voice
        // entry to the album adapter.
        record.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_DOWN, 0, 0, 0));
        Thread.sleep(1100);
        record.dispatchTouchEvent(MotionEvent.obtain(0, 1100, MotionEvent.ACTION_UP, 0, 0, 0));
        // Known bytes are written over the recorded file, so the voice the detail screen downloads
        // can be compared byte for byte at the end.
        byte[] voice = "#!AMR\n".getBytes();
        Files.write(Paths.get(((AlbumUploadAdapter) ((GridView) create.findViewById(R.id.album_gv)).getAdapter())
                .getVoices().get(0).getPath()), voice);
        assertEquals(0, backend.store().workOrders().size());
        click(create, R.id.btnSubmit);
        waitUntil(create::isFinishing);
        // The stored order carries the customer from the chosen house and the first employee as
        // the responsible person.
        assertEquals("赵业主", backend.store().workOrders().get(0).getAsJsonObject().get("CstName").getAsString());
        assertEquals("王建国", backend.store().workOrders().get(0).getAsJsonObject().get("RSPeoName").getAsString());

        MyWorkOrderActivity mine = myOrders(repair);
        assertEquals("厨房水管漏水", ((TextView) firstRow(mine).findViewById(R.id.textQuesDesc)).getText().toString());
        clickItem((ListView) mine.findViewById(R.id.list), 0);
        WorkOrderDetailActivity detail = launch(WorkOrderDetailActivity.class, nextStarted(mine));
        ListView timeline = (ListView) detail.findViewById(R.id.lvWorkOrderStatus);
        // The created order's timeline has two entries, and its detail tab shows the contact level
        // picked earlier and both attachments.
        waitUntil(() -> timeline.getAdapter() != null && timeline.getAdapter().getCount() == 2);
        click(detail, R.id.radioWorkOrderDetail);
        waitUntil(() -> detail.findViewById(R.id.textKehuLevel) != null
                && "重要客户".equals(((TextView) detail.findViewById(R.id.textKehuLevel)).getText().toString()));
        GridView attachments = (GridView) detail.findViewById(R.id.album_gv);
        AlbumUploadAdapter album = (AlbumUploadAdapter) attachments.getAdapter();
        waitUntil(() -> album.getPhotos().size() == 1 && album.getVoices().size() == 1);
        assertArrayEquals(voice, Files.readAllBytes(Paths.get(album.getVoices().get(0).getPath())));
    }

    @Test
    public void anOrderMovesThroughItsStepsFromTheListAndClosesFromItsDetail() {
        MacroServiceActivity repair = openRepair();
        repair.findViewById(R.id.textAddWordOrder).performClick();
        CreateWorkOrderActivity create = launch(CreateWorkOrderActivity.class, nextStarted(repair));
        fillRequired(create);
        click(create, R.id.btnSubmit);
        waitUntil(create::isFinishing);
        MyWorkOrderActivity mine = myOrders(repair);

        // Each step opens from the first row's action button; stepDone then checks the stored
        // state and returns the result to the list.
        firstRow(mine).findViewById(R.id.layoutBtn).performClick();
        Intent step = nextStarted(mine);
        WorkOrderOwnerActivity owner = launch(WorkOrderOwnerActivity.class, step);
        click(owner, R.id.btnSubmit);
        // The owner step is refused with a toast until a person is chosen.
        assertEquals("请选择责任人", ShadowToast.getTextOfLatestToast());
        pickFirstEmployee(owner, R.id.textReceivePer);
        click(owner, R.id.btnSubmit);
        stepDone(mine, step, owner, "WOSta_Proc", "责任人处理中");

        firstRow(mine).findViewById(R.id.layoutBtn).performClick();
        step = nextStarted(mine);
        RepairFeedBackActivity feedback = launch(RepairFeedBackActivity.class, step);
        click(feedback, R.id.textResult);
        ShadowDialog.getLatestDialog().findViewById(R.id.textComplate).performClick();
        click(feedback, R.id.btnSubmit);
        stepDone(mine, step, feedback, "WOSta_Finish", "处理完工");

        firstRow(mine).findViewById(R.id.layoutBtn).performClick();
        step = nextStarted(mine);
        ClientReviewActivity review = launch(ClientReviewActivity.class, step);
        click(review, R.id.btnSubmit);
        stepDone(mine, step, review, "WOSta_Visit", "客服已回访");

        clickItem((ListView) mine.findViewById(R.id.list), 0);
        WorkOrderDetailActivity detail = launch(WorkOrderDetailActivity.class, nextStarted(mine));
        // The close screen opens from the detail screen's first action-bar button; an empty reason
        // is refused, and after a reason is given the stored state becomes the closed code.
        clickActionBarRight(detail, 0);
        CloseWorkOrderActivity close = launch(CloseWorkOrderActivity.class, nextStarted(detail));
        click(close, R.id.btnFinished);
        assertEquals("请输入关闭原因", ShadowToast.getTextOfLatestToast());
        type(close, R.id.textReason, "客户取消");
        click(close, R.id.btnFinished);
        waitUntil(() -> "WOSta_Close".equals(backend.store().workOrders().get(0).getAsJsonObject().get("WorkOrdState").getAsString()));
    }

    /**
     * The step screen reports its work done: the order has its new state, and so does its row.
     */
    void stepDone(MyWorkOrderActivity mine, Intent step, Activity screen, String state, String shown) {
        // Waits for the step screen to finish, checks the stored state code, then gives the step's
        // result to the list screen so that it reloads and its first row shows the expected label.
        waitUntil(screen::isFinishing);
        assertEquals(state, backend.store().workOrders().get(0).getAsJsonObject().get("WorkOrdState").getAsString());
        shadowOf(mine).receiveResult(step, shadowOf(screen).getResultCode(), null);
        waitUntil(() -> shown.equals(((TextView) firstRow(mine).findViewById(R.id.textWorkOrdState)).getText().toString()));
    }

    /**
     * Opens the repair module as PHONE and waits until the employee record is fetched, so later
     * add-order clicks are not judged before it arrives.
     */
    static MacroServiceActivity openRepair() {
        MainActivity main = openModules(PHONE);
        openModule(main, 1);
        MacroServiceActivity repair = launch(MacroServiceActivity.class, nextStarted(main));
        waitUntil(() -> MacroServiceActivity.infoEntity != null);
        return repair;
    }

    /**
     * The required tab: type, date, way, the customer through the house chain, and the content.
     */
    static void fillRequired(CreateWorkOrderActivity create) {
        chooseTypeDateAndWay(create);
        click(create, R.id.textKehuName);
        pickFirstHouse(create);
        // The description typed here is what later tests read back from the first row of the order
        // list.
        type(create, R.id.textQuesDesc, "厨房水管漏水");
    }

    static void chooseTypeDateAndWay(CreateWorkOrderActivity create) {
        click(create, R.id.textServiceType);
        shadowOf(ShadowAlertDialog.getLatestAlertDialog()).clickOnItem(0);
        // The report-time picker opens two dialogs in turn, and each is accepted with its default
        // value through the positive button.
        click(create, R.id.textReportTime);
        ((AlertDialog) ShadowDialog.getLatestDialog()).getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        ((AlertDialog) ShadowDialog.getLatestDialog()).getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        // Service type and report way both take item 0 of their dialogs.
        click(create, R.id.textReportType);
        shadowOf(ShadowAlertDialog.getLatestAlertDialog()).clickOnItem(0);
    }

    /**
     * Opens the employee picker until the fetched employees are in it, then picks the first.
     */
    static void pickFirstEmployee(Activity screen, int pickerId) {
        // Employees are fetched asynchronously, so each poll reopens the picker until the latest
        // dialog shows a non-empty list; that last dialog is the one used.
        waitUntil(() -> {
            click(screen, pickerId);
            return ShadowDialog.getLatestDialog().findViewById(R.id.employee_list) != null
                    && ((ListView) ShadowDialog.getLatestDialog().findViewById(R.id.employee_list)).getCount() > 0;
        });
        clickItem((ListView) ShadowDialog.getLatestDialog().findViewById(R.id.employee_list), 0);
    }

    static MyWorkOrderActivity myOrders(MacroServiceActivity repair) {
        repair.findViewById(R.id.textMyWordOrder).performClick();
        MyWorkOrderActivity mine = launch(MyWorkOrderActivity.class, nextStarted(repair));
        ListView orders = (ListView) mine.findViewById(R.id.list);
        // Waits until exactly one order row is shown, footers excluded; every flow here creates
        // one order.
        waitUntil(() -> orders.getAdapter().getCount() - orders.getFooterViewsCount() == 1);
        return mine;
    }

    static View firstRow(Activity screen) {
        ListView orders = (ListView) screen.findViewById(R.id.list);
        // Builds the row for position 0 from the adapter on each call, so it reflects the
        // adapter's current data.
        return orders.getAdapter().getView(0, null, orders);
    }

    /**
     * Depth-first search: true when this view or any descendant is a TextView whose text equals
     * the given string exactly; other leaves give false.
     */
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
