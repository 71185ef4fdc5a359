package com.velvorix.service.activities.circle;

import android.view.View;
import android.widget.ListView;

import in.srain.cube.views.ptr.PtrClassicFrameLayout;
import in.srain.cube.views.ptr.PtrDefaultHandler;
import in.srain.cube.views.ptr.PtrFrameLayout;
import in.srain.cube.views.ptr.PtrHandler;

/**
 * Pull-to-refresh handler for the comment list.
 */
class CircleDetailActivity$3 implements PtrHandler {
    final CircleDetailActivity activity;
    final ListView listView;
    final PtrClassicFrameLayout frameLayout;

    CircleDetailActivity$3(CircleDetailActivity circleDetailActivity, ListView listView, PtrClassicFrameLayout ptrClassicFrameLayout) {
        this.activity = circleDetailActivity;
        this.listView = listView;
        this.frameLayout = ptrClassicFrameLayout;
    }

    @Override
    public void onRefreshBegin(PtrFrameLayout frame) {
        // Waits 100 ms before reloading, then resets paging to the first page.
        this.frameLayout.postDelayed(new CircleDetailActivity$3$1(this), 100L);
    }

    @Override
    public boolean checkCanDoRefresh(PtrFrameLayout frame, View content, View header) {
        // A pull starts a refresh only when the list is scrolled to the top.
        return PtrDefaultHandler.checkContentCanBePulledDown(frame, this.listView, header);
    }
}
