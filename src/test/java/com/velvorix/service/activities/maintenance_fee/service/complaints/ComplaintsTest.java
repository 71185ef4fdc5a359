/*
 * Covers the complaint module against the test backend: the record list with paging,
 * pull-to-refresh, its type and status filter and calling a resident; a record's detail with its
 * timeline, voice and video; choosing a service type; and handling a record with a photo. The list
 * is built through an ActivityController that the tests keep, so pause and resume can make the
 * list show changes made on the detail screens. openRecord taps a row, launches the detail it
 * started and waits until the record field is set. header builds row 0 of the detail list, which
 * carries the record's own fields, while later rows are timeline steps.
 */
package com.velvorix.service.activities.maintenance_fee.service.complaints;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.widget.GridView;
import android.widget.ListView;

import com.google.gson.JsonObject;
import com.velvorix.service.AppTestCase;
import com.velvorix.service.R;
import com.velvorix.service.activities.MainActivity;
import com.velvorix.service.entities.service.ComplaintsListEntity;
import com.velvorix.service.utils.CommonUtils;
import com.velvorix.service.widgets.gallery.GalleryActivity;

import java.io.File;
import java.nio.file.Files;
import java.util.ArrayList;

import in.srain.cube.views.ptr.PtrFrameLayout;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.shadows.util.DataSource;

/**
 * The residents' complaints and repair requests from the home page's complaint module: the list
 * and its filter, a record's detail with its media, its service type, and handling it.
 */
public class ComplaintsTest extends AppTestCase {

    static ActivityController<ComplaintsListActivity> openComplaints() {
        MainActivity main = openModules(PHONE);
        openModule(main, 2);
        // The controller is returned rather than just the activity, so callers can drive the
        // list's lifecycle later.
        ActivityController<ComplaintsListActivity> list = Robolectric.buildActivity(ComplaintsListActivity.class, nextStarted(main)).setup();
        ListView records = list.get().findViewById(R.id.complain_list);
        // The first page shows 15 records.
        waitUntil(() -> rows(records) == 15);
        return list;
    }

    static ComplaintsListEntity.ListEntity record(ListView list, int position) {
        return (ComplaintsListEntity.ListEntity) list.getAdapter().getItem(position);
    }

    /**
     * Taps the list's row at the position and opens the detail it starts, waiting for the record.
     */
    static ComplaintsInfoActivity openRecord(ComplaintsListActivity list, int position) {
        clickItem((ListView) list.findViewById(R.id.complain_list), position);
        ComplaintsInfoActivity info = launch(ComplaintsInfoActivity.class, nextStarted(list));
        // The record is loaded after the detail opens, so the detail is returned only once item is
        // set.
        waitUntil(() -> info.item != null);
        return info;
    }

    static View header(ComplaintsInfoActivity info) {
        // Row 0 of the detail list is the record's header, and the rows after it are timeline
        // steps.
        return ((ListView) info.findViewById(R.id.complaint_list)).getAdapter().getView(0, null, null);
    }

    @Test
    public void recordsPageRefreshFilterAndCallTheResident() {
        ComplaintsListActivity screen = openComplaints().get();
        ListView list = screen.findViewById(R.id.complain_list);
        // Records are listed newest first, with r16 on top; selecting the last loaded row loads
        // the 16th.
        assertEquals("r16", record(list, 0).getRid());
        list.setSelection(14);
        waitUntil(() -> rows(list) == 16);

        // A complaint filed directly in the backend shows up only after a pull-to-refresh, where
        // it appears at the top.
        backend.store().fileRepair("c1", "complaint", "停车位被占用");
        PtrFrameLayout ptr = screen.findViewById(R.id.integral_ptr_frame);
        ptr.autoRefresh();
        waitUntil(() -> rows(list) == 17 && !ptr.isRefreshing());
        assertEquals("停车位被占用", record(list, 0).getRcontent());

        clickActionBarRight(screen, 0);
        // Picking the first entry in each grid and confirming leaves only records of type
        // complaint with status 0, three of them.
        View filter = screen.filterTypeDialog.getHolderView();
        clickItem((GridView) filter.findViewById(R.id.gvgridView), 0);
        clickItem((GridView) filter.findViewById(R.id.gvgridView1), 0);
        filter.findViewById(R.id.have_type).performClick();
        waitUntil(() -> rows(list) == 3);
        for (int i = 0; i < 3; i++) {
            assertEquals("complaint", record(list, i).getRtype());
            assertEquals("0", record(list, i).getRstatus());
        }

        // The row's call icon opens a form whose call button starts an ACTION_CALL intent to the
        // resident's number.
        list.getAdapter().getView(0, null, list).findViewById(R.id.call_image).performClick();
        screen.findViewById(R.id.form_call).performClick();
        Intent call = shadowOf(screen).getNextStartedActivity();
        assertEquals(Intent.ACTION_CALL, call.getAction());
        assertEquals("tel:13900000101", call.getDataString());
    }

    @Test
    public void recordShowsItsTimelineAndPlaysItsVoiceAndVideo() throws Exception {
        // The record at position 2 is in progress, has a photo, and has one timeline step after
        // its header.
        ComplaintsInfoActivity info = openRecord(openComplaints().get(), 2);
        assertEquals("投诉详情", titleOf(info));
        View header = header(info);
        assertEquals("垃圾清运不及时", textOf(header, R.id.complaint_desc_text));
        assertEquals("处理中", textOf(header, R.id.complaint_deal_type_text));
        assertEquals(View.VISIBLE, header.findViewById(R.id.photo_1).getVisibility());
        ListView timeline = info.findViewById(R.id.complaint_list);
        assertEquals(2, timeline.getAdapter().getCount());
        assertEquals("受理 王建国\n已安排人员处理", textOf(timeline.getAdapter().getView(1, null, timeline), R.id.solveresult_text));

        // The media player is told that every source lasts 3000 ms, which the header shows as 3''.
        ShadowMediaPlayer.setMediaInfoProvider(source -> new ShadowMediaPlayer.MediaInfo(3000, 0));
        header.findViewById(R.id.play_layout).performClick();
        waitUntil(() -> info.mPlayer != null && "3''".equals(textOf(header, R.id.time_text)));
        // The voice is first downloaded into the app cache and found there by its .arm suffix; the
        // player's source must be that file, and its bytes must match the stored object.
        File[] saved = CommonUtils.getAppCacheFile("", info).listFiles((dir, name) -> name.endsWith(".arm"));
        assertEquals(DataSource.toDataSource(saved[0].getPath()), shadowOf(info.mPlayer).getDataSource());
        assertArrayEquals(objectBytes("blob/r14.amr"), Files.readAllBytes(saved[0].toPath()));

        header.findViewById(R.id.video_play_layout).performClick();
        // The video view appears after the click, and it must play a local file whose bytes match
        // the stored video.
        waitUntil(() -> videoIn(info.getWindow().getDecorView()) != null);
        assertArrayEquals(objectBytes("blob/v18.mp4"), Files.readAllBytes(
                new File(shadowOf(videoIn(info.getWindow().getDecorView())).getVideoURIString()).toPath()));
    }

    private byte[] objectBytes(String key) throws Exception {
        // Reads a stored object from the test resources so that downloads can be compared with it
        // byte for byte.
        return Files.readAllBytes(new File(getClass().getResource("/objects/" + key).toURI()).toPath());
    }

    @Test
    public void pendingRecordGetsTheChosenServiceTypeAndTheListShowsIt() {
        ActivityController<ComplaintsListActivity> list = openComplaints();
        ComplaintsInfoActivity info = openRecord(list.get(), 0);
        // a record with no type opens the picker by itself
        waitUntil(() -> info.actionDialog != null && info.actionDialog.isShowing());
        // Four service types are offered; the second is picked, and closing the dialog with
        // from_cancel still applies it, as the wait shows.
        ListView types = info.actionDialog.getHolderView().findViewById(R.id.dialog_list);
        assertEquals(4, types.getCount());
        clickItem(types, 1);
        info.actionDialog.getHolderView().findViewById(R.id.from_cancel).performClick();
        waitUntil(() -> "门窗维修".equals(info.classType.getText().toString()));
        assertEquals(View.VISIBLE, info.affirmText.getVisibility());
        // The chosen type is saved on record r16 in the backend.
        assertEquals("门窗维修", backend.store().repair("r16").get("classifytype").getAsString());

        // Pausing and resuming the list makes it show the new type on row 0.
        list.pause().resume();
        ListView records = list.get().findViewById(R.id.complain_list);
        waitUntil(() -> "门窗维修".equals(textOf(records.getAdapter().getView(0, null, records), R.id.complaint_class_type_text)));
    }

    @Test
    public void handlingARecordWithAPhotoAddsToItsTimeline() throws Exception {
        ActivityController<ComplaintsListActivity> list = openComplaints();
        // Record r15 at position 1 already has a type, so the handle action is visible as soon as
        // the detail opens.
        ComplaintsInfoActivity info = openRecord(list.get(), 1);
        assertEquals(View.VISIBLE, info.affirmText.getVisibility());
        info.affirmText.performClick();
        Intent toHandle = nextStarted(info);
        assertEquals("r15", toHandle.getStringExtra("rid"));
        HandleActivity handle = launch(HandleActivity.class, toHandle);
        type(handle, R.id.handle_treatment, "上门维修");
        click(handle, R.id.handle_send);
        // With only the treatment filled in, a toast refuses the send and no handle request
        // reaches the backend.
        assertEquals("请填写处理方式和处理内容", ShadowToast.getTextOfLatestToast());
        assertFalse(backend.calls().contains("repairhandleapi"));
        type(handle, R.id.handle_content, "已更换水龙头");
        // The first grid cell opens the gallery, and the picked paths are handed back under the
        // gallery's extra key.
        clickItem((GridView) handle.findViewById(R.id.handle_photos), 0);
        Intent toGallery = nextStarted(handle);
        assertOpens(GalleryActivity.class, toGallery);
        ArrayList<String> picked = new ArrayList<>();
        picked.add(photoFile("tap.png", 0xFF3366CC));
        shadowOf(handle).receiveResult(toGallery, Activity.RESULT_OK,
                new Intent().putStringArrayListExtra("com.ns.mutiphotochoser.extra.PHOTO_PATHS", picked));
        click(handle, R.id.handle_send);
        // Sending uploads the photo and finishes the handle screen; its result is then passed to
        // the detail, which refreshes the timeline.
        waitUntil(handle::isFinishing);

        shadowOf(info).receiveResult(toHandle, shadowOf(handle).getResultCode(), shadowOf(handle).getResultIntent());
        ListView timeline = info.findViewById(R.id.complaint_list);
        waitUntil(() -> timeline.getAdapter() != null && timeline.getAdapter().getCount() == 2);
        assertEquals("处理中", textOf(header(info), R.id.complaint_deal_type_text));
        assertEquals("上门维修 王建国\n已更换水龙头", textOf(timeline.getAdapter().getView(1, null, timeline), R.id.solveresult_text));
        // The key of the first solve step's photo must exist in the backend's object store, which
        // means the photo was uploaded.
        JsonObject step = backend.store().repair("r15").getAsJsonArray("solves").get(0).getAsJsonObject();
        assertTrue(backend.store().objectKeys().contains(step.getAsJsonArray("solverphotos").get(0).getAsString()));

        list.pause().resume();
        ListView records = list.get().findViewById(R.id.complain_list);
        // After a pause and resume, the list also shows record r15, at row 1, as in progress.
        waitUntil(() -> "处理中".equals(textOf(records.getAdapter().getView(1, null, records), R.id.complaint_deal_type_text)));
    }
}
