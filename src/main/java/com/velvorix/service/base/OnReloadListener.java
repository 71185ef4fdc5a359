/*
 * Callback interface with a single no-argument onReload method.
 */
package com.velvorix.service.base;

public interface OnReloadListener {

    void onReload();
}
