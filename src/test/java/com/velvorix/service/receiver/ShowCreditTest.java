/*
 * Robolectric test that sends the credit broadcast to the app, waits for the screen it opens, then
 * checks the user's new point totals and the amount that screen displays.
 */
package com.velvorix.service.receiver;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.widget.TextView;

import com.velvorix.service.AppTestCase;
import com.velvorix.service.R;
import com.velvorix.service.VelvoRixApplication;
import com.velvorix.service.activities.common.ShowCreditActivity;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;

/**
 * The credit broadcast adds the points to the signed-in user and shows the credit screen.
 */
public class ShowCreditTest extends AppTestCase {

    @Test
    public void creditBroadcastAddsPointsAndShowsThem() {
        signedInMain(PHONE);
        // setPackage confines delivery to this app, and the credit is sent as the string "15", not
        // as an int.
        RuntimeEnvironment.getApplication().sendBroadcast(new Intent(ShowCreditReceiver.ACTION_SHOW_CREDIT)
                .setPackage(RuntimeEnvironment.getApplication().getPackageName()).putExtra("credit_point", "15"));
        // peekNextStartedActivity leaves the queued intent in place, so getNextStartedActivity
        // below can still take it.
        waitUntil(() -> shadowOf(RuntimeEnvironment.getApplication()).peekNextStartedActivity() != null);
        assertEquals("135", VelvoRixApplication.getInstance().getCurrentUser().getIntegralnum());
        assertEquals("375", VelvoRixApplication.getInstance().getCurrentUser().getIntegraltotal());

        Intent shown = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        assertOpens(ShowCreditActivity.class, shown);
        // Launching with the captured intent passes the receiver's extras on to the activity.
        ShowCreditActivity credit = launch(ShowCreditActivity.class, shown);
        assertEquals("+15", ((TextView) credit.findViewById(R.id.credit_text)).getText().toString());
    }
}
