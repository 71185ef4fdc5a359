/*
 * Adds a credit amount from a broadcast to the signed-in user's points and then opens a dialog
 * that shows it. Only the SHOW_CREDIT action is handled, and other actions are ignored. The
 * updated user is written back through the application singleton before the activity is started.
 */
package com.velvorix.service.receiver;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;

import com.velvorix.service.VelvoRixApplication;
import com.velvorix.service.activities.common.ShowCreditActivity;
import com.velvorix.service.entities.UserInfoEntity;

public class ShowCreditReceiver extends BroadcastReceiver {

    public static final String ACTION_SHOW_CREDIT = "com.velvorix.service.SHOW_CREDIT";

    @Override
    public void onReceive(Context context, Intent intent) {
        String action = intent.getAction();

        if (ACTION_SHOW_CREDIT.equals(action)) {
            try {
                // Waits one second before the points are changed and the dialog is opened.
                Thread.sleep(1000);
            } catch (InterruptedException e) {
                e.printStackTrace();
            }

            // The extra must be a numeric string: a null or non-numeric value makes
            // Integer.parseInt below throw NumberFormatException.
            String data = intent.getStringExtra("credit_point");
            // 将积分进行累加
            UserInfoEntity currentUser = VelvoRixApplication.getInstance().getCurrentUser();

            if (currentUser != null) {
                // A null or empty stored count counts as 0. For example, a stored "12" plus a
                // credit_point of "5" gives "17", and the total grows by the same 5.
                int integralnum = Integer.parseInt(TextUtils.isEmpty(currentUser.getIntegralnum()) ? "0" : currentUser.getIntegralnum());
                int integraltotal = Integer.parseInt(TextUtils.isEmpty(currentUser.getIntegraltotal()) ? "0" : currentUser.getIntegraltotal());

                integralnum = integralnum + Integer.parseInt(data);
                integraltotal = integraltotal + Integer.parseInt(data);

                currentUser.setIntegraltotal(String.valueOf(integraltotal));
                currentUser.setIntegralnum(String.valueOf(integralnum));

                // 保存当前用户信息
                VelvoRixApplication.getInstance().setUserInfo(currentUser);
            }

            // 显示积分对话框
            Intent showCreditIntent = ShowCreditActivity.makeCreditIntent(context, data);
            // The receiver's context is not an Activity, so NEW_TASK is needed to start one. The
            // dialog opens even when no user is signed in.
            showCreditIntent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            context.startActivity(showCreditIntent);
        }
    }
}
