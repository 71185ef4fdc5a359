/*
 * Drives the settings tab, the profile screens and the points module against the test backend.
 * openSettings signs in, opens the Mine tab and waits until the cache size ends in MB, which shows
 * the tab has finished loading. Confirmations go through SweetAlert dialogs and their confirm
 * button. edit and pickAvatar open child screens from the intents the profile starts and hand
 * their results back with receiveResult, because each activity is launched by hand.
 * saveCropAndAwaitUpload saves the crop, hands its result back and waits until the user's head
 * photo key moves from head/1001.jpg to a new stored object.
 */
package com.velvorix.service.activities.mine;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.webkit.WebView;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import com.google.gson.JsonObject;
import com.velvorix.service.AppTestCase;
import com.velvorix.service.R;
import com.velvorix.service.VelvoRixApplication;
import com.velvorix.service.activities.MainActivity;
import com.velvorix.service.activities.common.CropImageActivity;
import com.velvorix.service.activities.easemob.ChatActivity;
import com.velvorix.service.activities.login.LoginActivity;
import com.velvorix.service.common.Config;
import com.velvorix.service.utils.CommonUtils;

import backend.Backend;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import in.srain.cube.views.ptr.PtrFrameLayout;

import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.RandomAccessFile;
import java.io.UncheckedIOException;

/**
 * The settings tab: push, version, cache, feedback and sign-out; the profile editing it leads to.
 */
public class MineTest extends AppTestCase {

    static MainActivity openSettings() {
        MainActivity main = signedInMain(PHONE);
        main.performClick(MainActivity.TAB_MINE);
        waitUntil(() -> main.findViewById(R.id.cache_size_tv) != null
                && ((TextView) main.findViewById(R.id.cache_size_tv)).getText().toString().endsWith("MB"));
        return main;
    }

    private static void confirm(Dialog dialog) {
        dialog.findViewById(cn.pedant.SweetAlert.R.id.confirm_button).performClick();
    }

    @Test
    public void pointsModuleListsNewestFirstPagesAndRefreshes() {
        MainActivity main = openModules(PHONE);
        // The points module sits at position 6 of the home page's module grid.
        openModule(main, 6);
        IntegralDetailActivity points = launch(IntegralDetailActivity.class, nextStarted(main));
        ListView list = (ListView) points.findViewById(R.id.integral_list);
        // The first page has 15 entries, newest first; selecting the last one loads the next page,
        // bringing the list to 17.
        waitUntil(() -> list.getAdapter() != null && rows(list) == 15);
        assertEquals("2026-12-17", textOf(list.getAdapter().getView(0, null, list), R.id.time_text));
        list.setSelection(14);
        waitUntil(() -> rows(list) == 17);

        JsonObject earned = new JsonObject();
        earned.addProperty("rid", "i18");
        earned.addProperty("integraldate", "2026-12-18");
        earned.addProperty("type", "plus");
        earned.addProperty("integralname", "发帖奖励");
        earned.addProperty("integralvalue", "10");
        // An entry added to the user's points in the backend appears at the top after a refresh,
        // shown as +10 because its type is plus, making 18 rows.
        backend.store().user("1001").getAsJsonArray("integrals").add(earned);
        PtrFrameLayout ptr = (PtrFrameLayout) points.findViewById(R.id.integral_ptr_frame);
        ptr.autoRefresh();
        waitUntil(() -> !ptr.isRefreshing());
        assertEquals(18, rows(list));
        assertEquals("+10", textOf(list.getAdapter().getView(0, null, list), R.id.count_text));
        assertEquals("2026-12-18", textOf(list.getAdapter().getView(0, null, list), R.id.time_text));
    }

    @Test
    public void settingsShowTitleCacheAndVersionAndClearCache() throws Exception {
        File big = new File(RuntimeEnvironment.getApplication().getCacheDir(), "big.bin");
        // setLength makes the file 3 MB without writing data, which the tab then reports as 3 MB.
        try (RandomAccessFile file = new RandomAccessFile(big, "rw")) {
            file.setLength(3 * 1024 * 1024);
        }
        MainActivity main = openSettings();
        assertEquals("设置", titleOf(main));
        assertEquals("3 MB", ((TextView) main.findViewById(R.id.cache_size_tv)).getText().toString());
        // The version text is shown with a leading space.
        assertEquals(" V1.1.6", ((TextView) main.findViewById(R.id.version_code)).getText().toString());

        // Once confirmed, clearing deletes the file and the size drops to 0 MB.
        main.findViewById(R.id.clear_cache_btn).performClick();
        confirm(ShadowDialog.getLatestDialog());
        waitUntil(() -> "0 MB".equals(((TextView) main.findViewById(R.id.cache_size_tv)).getText().toString()));
        assertFalse(big.exists());
    }

    @Test
    public void pushSwitchIsSentAndKept() {
        MainActivity main = openSettings();
        CheckBox push = (CheckBox) main.findViewById(R.id.push_setting_checkbox);
        // Push starts on, and each click sends the new state, which the backend keeps as N or Y
        // for user 1001.
        assertTrue(push.isChecked());
        push.performClick();
        waitUntil(() -> "N".equals(backend.store().user("1001").get("ispush").getAsString()));
        push.performClick();
        waitUntil(() -> "Y".equals(backend.store().user("1001").get("ispush").getAsString()));
        push.performClick();
        waitUntil(() -> "N".equals(backend.store().user("1001").get("ispush").getAsString()));

        // A new main screen reads the kept setting, so its box starts unchecked.
        MainActivity again = launch(MainActivity.class, new Intent(main, MainActivity.class));
        again.performClick(MainActivity.TAB_MINE);
        waitUntil(() -> again.findViewById(R.id.push_setting_checkbox) != null);
        CheckBox kept = (CheckBox) again.findViewById(R.id.push_setting_checkbox);
        assertFalse(kept.isChecked());

        // a switch the server did not take goes back
        Backend.stop();
        // With the backend stopped, the request fails, a toast reports it and the box goes back to
        // unchecked.
        kept.performClick();
        waitUntil(() -> "设置失败".equals(ShadowToast.getTextOfLatestToast()));
        assertFalse(kept.isChecked());
    }

    @Test
    public void checkVersionSaysLatestOrOffersTheNewOne() {
        MainActivity main = openSettings();
        main.findViewById(R.id.check_version_btn).performClick();
        waitUntil(() -> "当前已是最新版本".equals(ShadowToast.getTextOfLatestToast()));

        // Once the backend publishes a newer version, the check shows a dialog with its notes, and
        // pressing back leaves the dialog showing.
        backend.store().publishVersion("25", true, "新增工单提醒");
        main.findViewById(R.id.check_version_btn).performClick();
        waitUntil(() -> ShadowDialog.getLatestDialog() != null && ShadowDialog.getLatestDialog().isShowing()
                && ShadowDialog.getLatestDialog().findViewById(cn.pedant.SweetAlert.R.id.content_text) != null
                && "新增工单提醒".equals(((TextView) ShadowDialog.getLatestDialog().findViewById(cn.pedant.SweetAlert.R.id.content_text)).getText().toString()));
        Dialog update = ShadowDialog.getLatestDialog();
        update.onBackPressed();
        assertTrue(update.isShowing());
    }

    @Test
    public void feedbackPageAndChatWithService() {
        MainActivity main = openSettings();
        main.findViewById(R.id.feedback_btn).performClick();
        FeedbackActivity feedback = launch(FeedbackActivity.class, nextStarted(main));
        // The feedback page loads the question page in a WebView, and its chat button opens chat
        // with user 9000.
        assertTrue(shadowOf((WebView) feedback.findViewById(R.id.content_web)).getLastLoadedUrl().endsWith("/html/question.html"));
        feedback.findViewById(R.id.feedback_chat_btn).performClick();
        Intent chat = nextStarted(feedback);
        assertOpens(ChatActivity.class, chat);
        assertEquals("9000", chat.getStringExtra("userId"));
    }

    @Test
    public void signOutReturnsToLoginAndForgetsAutoSignIn() {
        MainActivity main = openSettings();
        main.findViewById(R.id.logout_btn).performClick();
        // Sign-out happens only after the dialog is confirmed; the main screen then finishes,
        // login is started and auto sign-in is switched off for user 1001.
        confirm(ShadowDialog.getLatestDialog());
        waitUntil(main::isFinishing);
        assertOpens(LoginActivity.class, nextStarted(main));
        assertFalse(Config.openConfig(main, "1001").isAutoLogin());
        // The next launch is expected to reach the login screen instead of signing in.
        startApp(LoginActivity.class);
    }

    @Test
    public void editInfoChangesNicknameSexIdCardAndPhone() {
        MainActivity main = signedInMain(PHONE);
        waitUntil(() -> main.findViewById(R.id.home_head_lv) != null);
        main.findViewById(R.id.home_head_lv).performClick();
        EditInfoActivity info = launch(EditInfoActivity.class, nextStarted(main));

        // The nickname is saved both on the screen and in the backend.
        edit(info, R.id.edit_nick_name_layout, "老王");
        assertEquals("老王", ((TextView) info.findViewById(R.id.edit_nick_name)).getText().toString());
        assertEquals("老王", backend.store().user("1001").get("nickname").getAsString());

        info.findViewById(R.id.edit_id_card_layout).performClick();
        Intent idIntent = nextStarted(info);
        EditSettingActivity idCard = launch(EditSettingActivity.class, idIntent);
        type(idCard, R.id.update_other_text, "110105199001011234");
        // The call count is noted so the test can show that the refused ID number sends nothing;
        // it differs from the accepted one only in its last digit, and the error is set on the
        // field.
        int calls = backend.calls().size();
        clickActionBarRight(idCard, 0);
        assertEquals("身份证无效，不是合法的身份证号码", ((EditText) idCard.findViewById(R.id.update_other_text)).getError().toString());
        assertEquals(calls, backend.calls().size());
        type(idCard, R.id.update_other_text, "110105199001011232");
        clickActionBarRight(idCard, 0);
        waitUntil(idCard::isFinishing);
        shadowOf(info).receiveResult(idIntent, shadowOf(idCard).getResultCode(), shadowOf(idCard).getResultIntent());
        assertEquals("110105199001011232", ((TextView) info.findViewById(R.id.edit_id_card)).getText().toString());
        assertEquals("110105199001011232", backend.store().user("1001").get("idcard").getAsString());

        info.findViewById(R.id.edit_sex_layout).performClick();
        Intent sexIntent = nextStarted(info);
        EditSettingActivity sex = launch(EditSettingActivity.class, sexIntent);
        // The sex screen's update_gril_text choice is saved to the backend as 女.
        sex.findViewById(R.id.update_gril_text).performClick();
        clickActionBarRight(sex, 0);
        waitUntil(sex::isFinishing);
        shadowOf(info).receiveResult(sexIntent, shadowOf(sex).getResultCode(), shadowOf(sex).getResultIntent());
        assertEquals("女", backend.store().user("1001").get("sex").getAsString());

        info.findViewById(R.id.edit_phone_layout).performClick();
        Intent phoneIntent = nextStarted(info);
        EditSettingActivity phone = launch(EditSettingActivity.class, phoneIntent);
        // A new phone needs an SMS code; once it is verified, the screen, the session user and the
        // backend all hold the new number.
        type(phone, R.id.update_phone_edit, "13900000009");
        phone.findViewById(R.id.update_action_request_sms_code).performClick();
        waitUntil(() -> backend.smsCode("13900000009") != null);
        type(phone, R.id.update_sms_code_edit, backend.smsCode("13900000009"));
        phone.findViewById(R.id.update_action_sign_up).performClick();
        waitUntil(phone::isFinishing);
        shadowOf(info).receiveResult(phoneIntent, shadowOf(phone).getResultCode(), shadowOf(phone).getResultIntent());
        assertEquals("13900000009", ((TextView) info.findViewById(R.id.edit_phone)).getText().toString());
        assertEquals("13900000009", VelvoRixApplication.getInstance().getCurrentUser().getPhone());
        assertEquals("13900000009", backend.store().user("1001").get("phone").getAsString());
    }

    @Test
    public void avatarIsPickedCroppedAndUploaded() throws Exception {
        // A picture given as a file URI goes straight to cropping and upload.
        EditInfoActivity info = pickAvatar(android.net.Uri.fromFile(new File(photoFile("me.png", android.graphics.Color.GREEN))));
        Intent cropIntent = nextStarted(info);
        CropImageActivity crop = launch(CropImageActivity.class, cropIntent);
        saveCropAndAwaitUpload(info, cropIntent, crop);
    }

    @Test
    public void aGalleryPictureWithNoFileIsCroppedOnceItsSaveCanBeWritten() throws Exception {
        // A content URI with no file behind it is served by the content resolver from a PNG
        // written for the test.
        android.net.Uri picture = android.net.Uri.parse("content://media/external/images/media/7");
        File png = new File(photoFile("gallery.png", android.graphics.Color.BLUE));
        shadowOf(RuntimeEnvironment.getApplication().getContentResolver()).registerInputStreamSupplier(picture, () -> {
            try {
                return new FileInputStream(png);
            } catch (IOException e) {
                throw new UncheckedIOException(e);
            }
        });
        EditInfoActivity info = pickAvatar(picture);
        Intent cropIntent = nextStarted(info);
        CropImageActivity crop = launch(CropImageActivity.class, cropIntent);

        // Replacing the tmp directory with a plain file means the crop cannot be saved; the crop
        // screen then shows a toast, closes its progress dialog and stays open.
        File tmp = CommonUtils.getAppTmpFile("probe").getParentFile();
        assertTrue(tmp.delete() && tmp.createNewFile());
        crop.findViewById(R.id.confirm).performClick();
        waitUntil(() -> ShadowToast.getTextOfLatestToast() != null && !ShadowDialog.getLatestDialog().isShowing());
        assertFalse(crop.isFinishing());

        // Removing the blocking file lets the next save succeed and the upload finish.
        assertTrue(tmp.delete());
        saveCropAndAwaitUpload(info, cropIntent, crop);
    }

    /**
     * Opens the profile from the home header and picks the picture from the gallery.
     */
    private static EditInfoActivity pickAvatar(android.net.Uri picture) {
        MainActivity main = signedInMain(PHONE);
        waitUntil(() -> main.findViewById(R.id.home_head_lv) != null);
        main.findViewById(R.id.home_head_lv).performClick();
        EditInfoActivity info = launch(EditInfoActivity.class, nextStarted(main));
        info.findViewById(R.id.edit_head_photo_layout).performClick();
        info.findViewById(R.id.from_images).performClick();
        Intent pick = nextStarted(info);
        assertEquals(Intent.ACTION_PICK, pick.getAction());
        // The gallery's result carries the picked picture as the intent's data.
        shadowOf(info).receiveResult(pick, Activity.RESULT_OK, new Intent().setData(picture));
        return info;
    }

    private void saveCropAndAwaitUpload(EditInfoActivity info, Intent cropIntent, CropImageActivity crop) {
        crop.findViewById(R.id.confirm).performClick();
        waitUntil(crop::isFinishing);
        shadowOf(info).receiveResult(cropIntent, shadowOf(crop).getResultCode(), shadowOf(crop).getResultIntent());
        // The key must start with head/ and differ from head/1001.jpg, and the asserted object
        // must exist in the store, so the new picture was uploaded.
        waitUntil(() -> backend.store().user("1001").get("headphoto").getAsString().startsWith("head/")
                && !"head/1001.jpg".equals(backend.store().user("1001").get("headphoto").getAsString()));
        assertTrue(backend.store().objectKeys().contains(backend.store().user("1001").get("headphoto").getAsString()));
    }

    /**
     * Opens the field's edit screen, types the value, saves and hands the result back.
     */
    private static void edit(EditInfoActivity info, int fieldLayout, String value) {
        info.findViewById(fieldLayout).performClick();
        Intent intent = nextStarted(info);
        EditSettingActivity setting = launch(EditSettingActivity.class, intent);
        type(setting, R.id.update_other_text, value);
        clickActionBarRight(setting, 0);
        waitUntil(setting::isFinishing);
        // The edit screen must report RESULT_OK before its result is handed back to the profile.
        assertEquals(Activity.RESULT_OK, shadowOf(setting).getResultCode());
        shadowOf(info).receiveResult(intent, shadowOf(setting).getResultCode(), shadowOf(setting).getResultIntent());
    }
}
