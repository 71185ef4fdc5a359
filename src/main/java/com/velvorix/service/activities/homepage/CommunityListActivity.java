/*
 * Shows the communities fetched from the server in a three-column grid, grouped under one section
 * per community prefix, and lets the user switch the current community. onCreate opens the current
 * user's preferences, sets up the sectioned grid and starts the request. A non-empty response is
 * grouped by convertData, handed to the adapter and stored on the application. Tapping a community
 * saves it as current in both the preferences and the application, posts a CommunityChangedEvent
 * on the default EventBus, and finishes with RESULT_OK.
 */
package com.velvorix.service.activities.homepage;

import android.os.Bundle;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import com.android.volley.VolleyError;
import com.velvorix.service.R;
import com.velvorix.service.VelvoRixApplication;
import com.velvorix.service.adapters.CommunityListAdapter;
import com.velvorix.service.base.OnReloadListener;
import com.velvorix.service.base.XTActionBarActivity;
import com.velvorix.service.common.CommunityToken;
import com.velvorix.service.common.PreferenceUtils;
import com.velvorix.service.entities.CommunityGroupEntity;
import com.velvorix.service.entities.CommunityResponseEntity;
import com.velvorix.service.entities.UserInfoEntity;
import com.velvorix.service.events.CommunityChangedEvent;
import com.velvorix.service.models.homepage.HomePageDataModel;
import com.velvorix.service.network.GSonRequest;
import com.truizlop.sectionedrecyclerview.SectionedSpanSizeLookup;
import com.umeng.analytics.MobclickAgent;

import de.greenrobot.event.EventBus;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

public class CommunityListActivity extends XTActionBarActivity implements CommunityListAdapter.OnItemClickListener, OnReloadListener {

    private static final String TAG = CommunityListActivity.class.getSimpleName();

    private RecyclerView mRecyclerView;

    private HomePageDataModel mDataModel;
    CommunityListAdapter mCommunityListAdapter;
    private PreferenceUtils mPreference;

    @Override
    public String setTag() {
        return TAG;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setXTContentView(R.layout.activity_community_list);
        initActionBar();
        initView();
        // The preferences are opened for this user's uid here, before itemClick can write the
        // current community into them.
        UserInfoEntity entity = VelvoRixApplication.getInstance().getCurrentUser();
        mPreference = PreferenceUtils.getInstance(this);
        mPreference.openPreference(entity.getUid());
        obtainCommunityListFromServer();
    }

    private void initActionBar() {
        getXTActionBar().setTitleText(R.string.activity_title_community_list);
    }

    private void initView() {
        mRecyclerView = (RecyclerView)findViewById(R.id.recycler_view);
        // The adapter starts empty and is filled by change once the response arrives.
        mCommunityListAdapter = new CommunityListAdapter(this,new ArrayList<CommunityGroupEntity>());
        mCommunityListAdapter.setItemClickListener(this);
        mRecyclerView.setHasFixedSize(true);
        GridLayoutManager manager = new GridLayoutManager(this, 3);
        // Span sizes come from the adapter's sections, so headers and items share the 3-column
        // grid.
        manager.setSpanSizeLookup(new SectionedSpanSizeLookup(mCommunityListAdapter, manager));
        mRecyclerView.addItemDecoration(new DividerGridItemDecoration(this));
        mRecyclerView.setLayoutManager(manager);
        mRecyclerView.setAdapter(mCommunityListAdapter);
    }

    @Override
    protected void onResume() {
        // Records a "changecommunity" Umeng analytics event each time the screen resumes, not only
        // on first open.
        MobclickAgent.onEvent(this,"changecommunity");
        super.onResume();
    }

    private void obtainCommunityListFromServer() {
        if (mDataModel == null) {
            mDataModel = new HomePageDataModel();
        }
        onShowLoadingView();
        performRequest(mDataModel.obtainCommunityFromServer(this, new GSonRequest.Callback<CommunityResponseEntity>() {
            @Override
            public void onErrorResponse(VolleyError error) {
                showRequestError(error, CommunityListActivity.this);
            }

            @Override
            public void onResponse(CommunityResponseEntity entity) {
                // The loading view is dismissed before the result is checked, so the empty view
                // can replace it.
                onLoadingComplete();
                if (entity.getCommunitys()!=null && entity.getCommunitys().size()>0){
                    List<CommunityResponseEntity.CommunityEntity> outList = entity.getCommunitys();
                    List<CommunityGroupEntity> list = convertData(outList);
                    mCommunityListAdapter.change(list);
                    // The whole response is kept on the application for other code to read, but
                    // only when it holds communities.
                    VelvoRixApplication.getInstance().setCommunityList(entity);
                }else{
                    showEmptyView(CommunityListActivity.this);
                }
            }
        }));
    }

    /**
     * Groups communities by their prefix, keeping the order in which each prefix first appears
     * because the map is a LinkedHashMap. For example, items 1(A), 2(B), 3(A) become group A with
     * [1,3] and group B with [2].
     */
    final List<CommunityGroupEntity> convertData(List<CommunityResponseEntity.CommunityEntity> outList) {
        List<CommunityGroupEntity> returnList = new ArrayList<>();
        Map<String, List<CommunityResponseEntity.CommunityEntity>> map = new LinkedHashMap<>();
        for (CommunityResponseEntity.CommunityEntity item : outList) {
            String prefix = item.getCommunityprefix();
            if (!map.containsKey(prefix)) {
                map.put(prefix, new ArrayList<CommunityResponseEntity.CommunityEntity>());
            }
            // The raw List is the group's own list from the map, so adding to it puts the item
            // straight into that group.
            List list = map.get(prefix);
            list.add(item);
        }
        for (Map.Entry<String, List<CommunityResponseEntity.CommunityEntity>> mapItem : map.entrySet()) {
            CommunityGroupEntity item = new CommunityGroupEntity();
            // The prefix becomes the section title shown as the city name.
            item.setCityName(mapItem.getKey());
            item.setCommunityChildList(mapItem.getValue());
            returnList.add(item);
        }
        return returnList;
    }

    @Override
    public void onReload() {
        obtainCommunityListFromServer();
    }

    @Override
    public void itemClick(View itemView, CommunityResponseEntity.CommunityEntity item, int pos) {
        CommunityToken token = new CommunityToken(item.getCommunityid(), item.getCommunityname(),
                item.getCommunitycode(), item.getCommunitytel(), item.getIsbound());
        // Both stores are updated before the event is posted, so a subscriber reacting to it can
        // read the new current community.
        mPreference.setCurrentCommunity(token);
        VelvoRixApplication.getInstance().setCurrentCommunity(token);
        CommunityChangedEvent event = new CommunityChangedEvent(token.getCommunityId());
        EventBus.getDefault().post(event);
        // RESULT_OK tells the caller that a community was chosen; leaving by back sends no such
        // result.
        setResult(RESULT_OK);
        finish();
    }
}
