/*
 * Item-click listener for one timeline row's photo grid, bound to that row's solve entity. A tap
 * opens ViewPagerActivity with all of that record's photos, starting at the tapped position, using
 * the adapter's context. The cast requires getSolverphotos() to return an ArrayList at runtime.
 */
package com.velvorix.service.activities.maintenance_fee.service.complaints;

import android.content.Intent;
import android.view.View;
import android.widget.AdapterView;

import com.velvorix.service.activities.common.ViewPagerActivity;
import com.velvorix.service.entities.service.ComplaintsDetailEntity;

import java.util.ArrayList;

class SolvePhotoClickListener implements AdapterView.OnItemClickListener {
    final ComplaintsInfoActivity.ThisListAdapter adapter;
    final ComplaintsDetailEntity.SolvesEntity solveEntity;

    SolvePhotoClickListener(ComplaintsInfoActivity.ThisListAdapter adapter, ComplaintsDetailEntity.SolvesEntity solveEntity) {
        this.adapter = adapter;
        this.solveEntity = solveEntity;
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position,
                            long id) {
        Intent intent = ViewPagerActivity.makeShowRemoteIntent(adapter.getContext(), (ArrayList<String>) solveEntity.getSolverphotos(), position);
        adapter.getContext().startActivity(intent);
    }
}
