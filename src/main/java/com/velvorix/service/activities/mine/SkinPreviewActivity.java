/*
 * Shows a grid of skins built from two string arrays paired by index. Tapping a skin saves its
 * name in the current user's Config and returns it to the caller as the "result_skin_resource"
 * extra with RESULT_OK, then closes the screen.
 */
package com.velvorix.service.activities.mine;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.GridView;

import com.velvorix.service.R;
import com.velvorix.service.VelvoRixApplication;
import com.velvorix.service.adapters.SkinGridViewAdapter;
import com.velvorix.service.base.XTActionBarActivity;
import com.velvorix.service.common.Config;
import com.velvorix.service.entities.SkinEntity;
import com.velvorix.service.entities.UserInfoEntity;

import java.util.ArrayList;
import java.util.List;

public class SkinPreviewActivity extends XTActionBarActivity
        implements AdapterView.OnItemClickListener {


    private static final String TAG = SkinPreviewActivity.class.getSimpleName();

    private SkinGridViewAdapter mAdapter;

    private GridView mSkinGridView;

    List<SkinEntity> skinList;

    private Config config;

    @Override
    public String setTag() {
        return TAG;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setXTContentView(R.layout.activity_skin_preview);

        // A user must be logged in, because getUid is called on the result with no check.
        UserInfoEntity userInfoEntity = ((VelvoRixApplication)getApplication()).getCurrentUser();
        config = Config.openConfig(this, userInfoEntity.getUid());


        initActionBar();
        // initData must come before initView because the adapter is built from skinList.
        initData();
        initView();

    }

    private void initData() {

        skinList = new ArrayList<>();

        String[] skinNames = getResources().getStringArray(R.array.skin_array);
        String[] albumNames = getResources().getStringArray(R.array.skin_ablum_array);
        // The loop runs over skinNames, so albumNames must have at least as many entries or an
        // ArrayIndexOutOfBoundsException follows. Index i pairs albumNames[i] with skinNames[i].
        for (int i = 0; i < skinNames.length; i++) {
            skinList.add(new SkinEntity(
                    albumNames[i],
                    skinNames[i]));
        }
    }

    private void initView() {

        mSkinGridView = (GridView) findViewById(R.id.skin_gridView);
        mAdapter = new SkinGridViewAdapter(skinList, this);
        mSkinGridView.setAdapter(mAdapter);
        mSkinGridView.setOnItemClickListener(this);

    }

    private void initActionBar() {
        getXTActionBar().setTitleText(R.string.activity_title_skin);
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {

        // Relies on the adapter returning a SkinEntity from getItemAtPosition.
        SkinEntity skinEntity = (SkinEntity) parent.getItemAtPosition(position);
        config.setSkinName(skinEntity.getSkinName());

        Intent intent = new Intent();
        intent.putExtra("result_skin_resource", skinEntity.getSkinName());
        setResult(RESULT_OK, intent);
        finish();

    }
}
