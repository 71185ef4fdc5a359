/*
 * The contract each screen meets for setting its content, sending network requests and showing
 * progress, alert and prompt dialogs that use SweetAlert click listeners. The shorter overloads
 * leave the arguments they omit to the implementing screen.
 */
package com.velvorix.service.base;

import android.view.View;

import com.android.volley.Request;

import cn.pedant.SweetAlert.SweetAlertDialog.OnSweetClickListener;

/**
 * What every screen of the app offers: its content, its requests and its dialogs.
 */
public interface XTViewBase {

    void setXTContentView(int layoutId);

    void setXTContentView(View xtView);

    /**
     * Takes any number of requests in one call, including none.
     */
    void performRequest(Request<?>... request);

    void showProgressDialog();

    void showProgressDialog(int messageResId);

    void showProgressDialog(String message);

    void showProgressDialog(String message, boolean cancelable);

    void showProgressDialog(String message, boolean cancelable, OnSweetClickListener clickListener);

    /**
     * Closes the dialog opened by one of the showProgressDialog calls.
     */
    void removeProgressDialog();

    void showAlertDialog(String title);

    void showAlertDialog(String title, String content);

    void showAlertDialog(String title, String content, int alertType);

    void showPromptDialog(String title, String content, String confirmBtnText, OnSweetClickListener confirmClickListener);

    /**
     * The listeners come in cancel, confirm order, which is the reverse of the shorter form's
     * single confirm listener.
     */
    void showPromptDialog(String title, String content, String confirmBtnText, String cancelBtnText,
                          OnSweetClickListener cancelClickListener, OnSweetClickListener confirmClickListener);
}
