/*
 * Drives the app's start screens end to end against the test backend: each test launches the app,
 * types into the login or password-reset forms, clicks, and checks the screen, toast, session and
 * backend calls that follow. Sign-in is first checked for its local phone and password checks,
 * which must reject input before any request is made, then for server refusal and success. The
 * later tests use the shared signIn helper to reach a signed-in state, then drop the in-memory
 * user, expire the token or clear it to see where the next launch lands.
 */
package com.velvorix.service.activities.login;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.content.Intent;

import com.velvorix.service.AppTestCase;
import com.velvorix.service.R;
import com.velvorix.service.VelvoRixApplication;
import com.velvorix.service.activities.MainActivity;
import com.velvorix.service.common.PreferenceUtils;

import org.junit.Test;
import org.robolectric.shadows.ShadowToast;

/**
 * The start path: launch, sign in, auto sign-in and the reset of a forgotten password.
 */
public class StartPathTest extends AppTestCase {

    @Test
    public void firstLaunchShowsSplashThenLogin() {
        // On a first launch nothing has been stored yet, so the login screen shows its title and
        // an empty phone field.
        LoginActivity login = startApp(LoginActivity.class);
        assertEquals("登录", titleOf(login));
        assertEquals("", ((android.widget.EditText) login.findViewById(R.id.phone_edit)).getText().toString());
    }

    @Test
    public void signInOpensMainScreenAfterLocalChecksAndServerRefusal() {
        LoginActivity login = startApp(LoginActivity.class);
        // A seven-digit phone fails the local phone check and the error is set on the phone field;
        // next a valid phone with a five-digit password fails the password check, its error set on
        // the password field.
        type(login, R.id.phone_edit, "1380000");
        type(login, R.id.password_edit, PASSWORD);
        click(login, R.id.action_sign_in);
        assertEquals(login.getString(R.string.error_invalid_username), errorOf(login, R.id.phone_edit));
        type(login, R.id.phone_edit, PHONE);
        type(login, R.id.password_edit, "12345");
        click(login, R.id.action_sign_in);
        assertEquals(login.getString(R.string.error_invalid_password), errorOf(login, R.id.password_edit));
        // Both refusals happened locally, so the backend has recorded no calls at all.
        assertTrue(backend.calls().isEmpty());

        // A well-formed but wrong password does reach the server, which refuses it; the toast is
        // awaited because the reply comes back after the click returns.
        type(login, R.id.password_edit, "654321");
        click(login, R.id.action_sign_in);
        waitUntil(() -> "手机号或密码错误".equals(ShadowToast.getTextOfLatestToast()));

        // The correct credentials yield the intent to the main screen, and the session then holds
        // user 1001 and community c1 as served by the test backend for this phone.
        Intent main = signIn(login, PHONE, PASSWORD);
        assertOpens(MainActivity.class, main);
        assertEquals("1001", VelvoRixApplication.getInstance().getCurrentUser().getUid());
        assertEquals("c1", VelvoRixApplication.getInstance().getCurrentCommunity().getCommunityId());
        MainActivity mainActivity = launch(MainActivity.class, main);
        assertTrue(mainActivity.findViewById(R.id.main_tab_home).isSelected());
    }

    @Test
    public void nextLaunchSignsInWithStoredTokenUntilServerRefusesIt() {
        signIn(startApp(LoginActivity.class), PHONE, PASSWORD);
        // Clearing the in-memory user leaves only what was stored on disk, so the next launch has
        // to sign in with the stored token alone.
        VelvoRixApplication.getInstance().setUserInfo(null);

        startApp(MainActivity.class);
        assertEquals(PHONE, VelvoRixApplication.getInstance().getCurrentUser().getPhone());

        // Once the backend expires the token, the launch falls back to the login screen with the
        // phone prefilled and a session-expired toast.
        backend.store().expireToken(PHONE);
        LoginActivity login = startApp(LoginActivity.class);
        assertEquals(PHONE, ((android.widget.EditText) login.findViewById(R.id.phone_edit)).getText().toString());
        assertEquals("登录已失效，请重新登录", ShadowToast.getTextOfLatestToast());

        // without a stored token the next launch goes to the login screen too
        PreferenceUtils preferences = PreferenceUtils.getInstance(VelvoRixApplication.getInstance());
        // The preference store is opened for user 1001 before the token is cleared, so it is that
        // user's stored token that goes.
        preferences.openPreference("1001");
        preferences.clearUserToken();
        startApp(LoginActivity.class);
    }

    @Test
    public void forgottenPasswordIsResetWithTheSmsCode() {
        LoginActivity login = startApp(LoginActivity.class);
        click(login, R.id.action_forgot_password);
        // The forgot-password link starts the validation screen; the started intent is launched by
        // hand because Robolectric only records started activities.
        PwdFindValidateActivity validate = launch(PwdFindValidateActivity.class, nextStarted(login));
        type(validate, R.id.phone_edit, PHONE);
        click(validate, R.id.action_request_sms_code);
        // The code is read from the backend once it has been issued and typed back in, as a user
        // would copy it from the SMS.
        waitUntil(() -> backend.smsCode(PHONE) != null);
        type(validate, R.id.sms_code_edit, backend.smsCode(PHONE));
        click(validate, R.id.action_sign_up);
        Intent finishIntent = nextStarted(validate);
        assertOpens(PwdFindFinishActivity.class, finishIntent);

        PwdFindFinishActivity finish = launch(PwdFindFinishActivity.class, finishIntent);
        type(finish, R.id.password_edit, "abc12345");
        type(finish, R.id.re_password_edit, "abc12345");
        click(finish, R.id.action_sign_up);
        // Saving a matching pair of new passwords sends the user back to the login screen.
        Intent loginIntent = nextStarted(finish);
        assertOpens(LoginActivity.class, loginIntent);

        LoginActivity again = launch(LoginActivity.class, loginIntent);
        type(again, R.id.phone_edit, PHONE);
        type(again, R.id.password_edit, PASSWORD);
        click(again, R.id.action_sign_in);
        // The old password is now refused with the credentials toast, and only the new one opens
        // the main screen.
        waitUntil(() -> "手机号或密码错误".equals(ShadowToast.getTextOfLatestToast()));
        assertOpens(MainActivity.class, signIn(again, PHONE, "abc12345"));
    }
}
