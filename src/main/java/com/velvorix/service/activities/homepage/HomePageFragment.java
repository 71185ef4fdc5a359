/*
 * Shows the home screen for the current user and community: a header with avatar, name,
 * department, a rating and a clickable line of post and follow-up counts, a paged grid of modules
 * fetched from the server, and a web view loaded with the user and community ids. onCreateView
 * inflates and fills the view only once, keeps it in rootView, and detaches it from any old parent
 * before returning it. Tapping a module goes through validatRoot, which opens an activity named by
 * the module only when one of the user's houses belongs to the current community. Picking another
 * community reloads the title, the web view and the module pages, and editing the user info
 * refreshes the header.
 */
package com.velvorix.service.activities.homepage;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.view.ViewPager;
import android.text.SpannableStringBuilder;
import android.text.Spanned;
import android.text.TextPaint;
import android.text.TextUtils;
import android.text.method.LinkMovementMethod;
import android.text.style.ClickableSpan;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebChromeClient;
import android.webkit.WebView;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.RatingBar;
import android.widget.TextView;
import android.widget.Toast;

import com.android.volley.Request;
import com.android.volley.VolleyError;
import com.velvorix.service.R;
import com.velvorix.service.VelvoRixApplication;
import com.velvorix.service.activities.MainActivity;
import com.velvorix.service.activities.circle.MyCommentsActivity;
import com.velvorix.service.activities.circle.MyPostActivity;
import com.velvorix.service.activities.common.ViewPagerActivity;
import com.velvorix.service.activities.mine.EditInfoActivity;
import com.velvorix.service.adapters.ModuleGridAdapter;
import com.velvorix.service.adapters.ViewPagerAdapter;
import com.velvorix.service.api.SERVICE_API;
import com.velvorix.service.base.BaseFragment;
import com.velvorix.service.base.WVJBWebViewClient;
import com.velvorix.service.common.CommunityToken;
import com.velvorix.service.common.DrillUtil;
import com.velvorix.service.common.ErrorWebViewClient;
import com.velvorix.service.common.PreferenceUtils;
import com.velvorix.service.entities.CategoryEntity;
import com.velvorix.service.entities.UserInfoEntity;
import com.velvorix.service.entities.request.HomePageModuleRequestEntity;
import com.velvorix.service.models.homepage.HomePageDataModel;
import com.velvorix.service.network.GSonRequest;
import com.velvorix.service.utils.AlbumDisplayUtils;
import com.velvorix.service.views.NoScrollGridView;

import java.util.ArrayList;

public class HomePageFragment extends BaseFragment implements View.OnClickListener {
    private static final String TAG = HomePageFragment.class.getSimpleName();
    private View rootView;
    private TextView mNameText;
    private TextView mProText;
    private TextView mSendText;
    private ImageView mHeadImage;
    private RatingBar mRatingBar;
    /**
     * Holds one NoScrollGridView page per eight modules; fetchModules replaces its adapter on each
     * successful fetch.
     */
    ViewPager mModulePager;
    ViewPagerAdapter mViewPagerAdapter;
    private WebView mHomeWebView;
    UserInfoEntity userInfo;
    /**
     * Request codes matched in onActivityResult to tell the edit-info result from the
     * community-change result.
     */
    private final static int REQ_CODE_MODIFY_USER_INFO = 5;
    private final static int REQ_CODE_CHANGE_COMMUNITY = 16;
    private HomePageDataModel mDataModel;
    /**
     * Id of the community last loaded after a community change; it starts null, so the first OK
     * result from the community list always counts as a change, since equals(null) is false.
     */
    private String mCommunityId;
    private WVJBWebViewClient mWebViewClient;

    Context mContext;

    @Override
    public void onAttach(Activity activity) {
        super.onAttach(activity);
        // The attaching activity; the two ClickableSpans in initView start their activities
        // through it.
        this.mContext = activity;
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Used by fetchModules to build the module request.
        mDataModel = new HomePageDataModel();
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        Log.d(TAG, "onCreateView");
        // Because the inflated view is cached, initView and fetchModules run only on the first
        // onCreateView of this fragment instance; later calls reuse the filled view.
        if (rootView == null) {
            rootView = inflater.inflate(R.layout.service_fragment_homepage, container, false);
            initView();
            fetchModules();
        }

        // A cached rootView can still be attached to the container of an earlier view; removing it
        // lets the framework add it again instead of failing because the child already has a
        // parent.
        ViewGroup parent = (ViewGroup) rootView.getParent();
        if (parent != null) {
            parent.removeView(rootView);
        }
        return rootView;
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // Runs on every view creation, even when the cached rootView is reused, so the title and
        // its click handler are set again each time.
        initActionBar();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
    }

    /**
     * Casts the host to MainActivity, titles the bar with the current community's name and a down
     * arrow, and makes the title open the community list.
     */
    private void initActionBar() {
        ((MainActivity) getActivity()).showXTActionBar();
        ((MainActivity) getActivity()).getXTActionBar().clearRightView();
        ((MainActivity) getActivity()).setStatusBarResource(R.color.status_bar_color);
        ((MainActivity) getActivity()).getXTActionBar().hideLeftView();
        ((MainActivity) getActivity()).getXTActionBar()
                .setTitleText(VelvoRixApplication.getInstance().getCurrentCommunity().getCommunityName());
        ((MainActivity) getActivity()).getXTActionBar().setTitleDrawable(0, 0, R.drawable.ic_arrow_down_w, 0);
        ((MainActivity) getActivity()).getXTActionBar().setTitleDrawablePadding(20);
        ((MainActivity) getActivity()).getXTActionBar().setTitleTextSelector();
        ((MainActivity) getActivity()).getXTActionBar().setTitleTextOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(getActivity(), CommunityListActivity.class);
                // Started from the fragment, so the result comes back to this fragment's
                // onActivityResult under REQ_CODE_CHANGE_COMMUNITY.
                startActivityForResult(intent, REQ_CODE_CHANGE_COMMUNITY);
            }
        });
    }

    private void initView() {
        // Binds the header, pager and web view, then loads the web page and header, and finally
        // builds the rating and the two clickable counts.
        mHeadImage = (ImageView) rootView.findViewById(R.id.home_head_iamge);
        mNameText = (TextView) rootView.findViewById(R.id.home_head_name);
        mProText = (TextView) rootView.findViewById(R.id.home_head_lv);
        mSendText = (TextView) rootView.findViewById(R.id.home_head_send);
        mRatingBar = (RatingBar) rootView.findViewById(R.id.levelscore);
        mModulePager = (ViewPager) rootView.findViewById(R.id.module_pager);
        mHomeWebView = (WebView) rootView.findViewById(R.id.home_webView);
        mHeadImage.setOnClickListener(this);
        mProText.setOnClickListener(this);
        // Snapshot of the current user that the header, the spans, onClick and validatRoot all
        // read.
        userInfo = VelvoRixApplication.getInstance().getCurrentUser();

        initWebView();
        initContent();
        final String evaluate = userInfo.getEvaluate();
        if (!TextUtils.isEmpty(evaluate)) {
            // The rating is rounded down to whole stars, e.g. an evaluate of "4.7" gives 4.0 and
            // four stars; an empty string leaves the bar unchanged.
            final double floor = Math.floor(Double.parseDouble(evaluate));
            mRatingBar.setRating((float) floor);
        }
        SpannableStringBuilder builder;
        // Counts may arrive as decimal strings; only the text before the first dot is kept, so
        // "12.0" shows as "12".
        if (userInfo.getSendcommentnum().contains(".")) {
            final String str = userInfo.getSendcommentnum().substring(0, userInfo.getSendcommentnum().indexOf("."));
            builder = new SpannableStringBuilder(
                    "发帖  " + str);
        } else {
            builder = new SpannableStringBuilder(
                    "发帖  " + userInfo.getSendcommentnum());
        }

        // This span covers everything built so far, the post label and count, and opens
        // MyPostActivity for the user's uid.
        builder.setSpan(new ClickableSpan() {
            @Override
            public void onClick(View widget) {
                Intent intent = new Intent(getActivity(), MyPostActivity.class);
                intent.putExtra("uid", userInfo.getUid());
                mContext.startActivity(intent);
            }

            @Override
            public void updateDrawState(TextPaint ds) {
                super.updateDrawState(ds);
                // Removes the link underline so the counts read as plain text; their color comes
                // from setLinkTextColor below.
                ds.setUnderlineText(false);
            }
        }, 0, builder.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        // Taken before the append, this is the offset just past the separator, so the separator
        // itself is not clickable; e.g. a first part of length 6 gives start 11.
        int start = builder.length() + "  |  ".length();
        if (userInfo.getFollowcommentnum().contains(".")) {
            final String str = userInfo.getFollowcommentnum().substring(0, userInfo.getFollowcommentnum().indexOf("."));
            builder.append("  |  ").append("跟帖  ").append(str);
        } else {
            builder.append("  |  ").append("跟帖  ").append(userInfo.getFollowcommentnum());
        }

        // Second span runs from start to the end of the text and opens MyCommentsActivity for the
        // same uid.
        builder.setSpan(new ClickableSpan() {
            @Override
            public void onClick(View widget) {
                Intent intent = new Intent(getActivity(), MyCommentsActivity.class);
                intent.putExtra("uid", userInfo.getUid());
                mContext.startActivity(intent);
            }

            @Override
            public void updateDrawState(TextPaint ds) {
                super.updateDrawState(ds);
                ds.setUnderlineText(false);
            }
        }, start, builder.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);

        mSendText.setText(builder);
        mSendText.setLinkTextColor(Color.WHITE);
        // LinkMovementMethod is what routes touches to the ClickableSpans; without it their
        // onClick never runs.
        mSendText.setMovementMethod(LinkMovementMethod.getInstance());
        mSendText.setFocusable(false);
        mSendText.setClickable(false);
        mSendText.setLongClickable(false);
    }

    @SuppressLint("SetJavaScriptEnabled")
    private void initWebView() {
        // JavaScript is needed by the page and by the bridge that MyWebViewClient sets up.
        mHomeWebView.getSettings().setJavaScriptEnabled(true);
        mHomeWebView.setWebChromeClient(new WebChromeClient());
        // A WebView keeps one client, so this ErrorWebViewClient is replaced by mWebViewClient
        // three lines below.
        mHomeWebView.setWebViewClient(new ErrorWebViewClient());
        mWebViewClient = new MyWebViewClient(mHomeWebView);
        mWebViewClient.enableLogging();
        mHomeWebView.setWebViewClient(mWebViewClient);
        // The page URL carries the user id and the community id as read from the application at
        // this moment.
        mHomeWebView.loadUrl(SERVICE_API.HOME_WEBVIEW_URL + "?userid=" +
                VelvoRixApplication.getInstance().getCurrentUser().getUid() + "&communityid=" +
                VelvoRixApplication.getInstance().getCurrentCommunity().getCommunityId());
    }

    private void initContent() {
        AlbumDisplayUtils.displayAvatarAlbumFromCDN(mHeadImage, userInfo.getHeadphoto(), 80.0f);
        mNameText.setText(userInfo.getNickname());
        // Exactly the string "男" picks the male icon; any other value picks the female one.
        mNameText.setCompoundDrawablesWithIntrinsicBounds(0, 0, userInfo.getSex().equals("男") ? R.drawable.ic_male : R.drawable.ic_female, 0);
        mProText.setText(userInfo.getDept());
    }

    private void fetchModules() {
        // Drops the old pages before a refetch so a community change does not leave stale grids.
        if (mModulePager.getChildCount() > 0) {
            mModulePager.removeAllViews();
        }
        HomePageModuleRequestEntity requestEntity = new HomePageModuleRequestEntity();
        requestEntity.setTime("-1");
        Request request = mDataModel.obtainModuleFromServer(getActivity(), requestEntity, new GSonRequest.Callback<CategoryEntity>() {
            @Override
            public void onErrorResponse(VolleyError error) {
                // On a network or parse error the module area is hidden.
                mModulePager.setVisibility(View.GONE);
            }

            @Override
            public void onResponse(CategoryEntity response) {
                int pagCount = 0;
                // A null response, null module list or empty list hides the pager and builds no
                // pages.
                if (response == null || (response.getModules() == null || response.getModules().isEmpty())) {
                    mModulePager.setVisibility(View.GONE);
                } else {
                    mModulePager.setVisibility(View.VISIBLE);
                    if (response.getModules() != null) {
                        // Pages are rounded up: 17 modules give ceil(2.125) = 3 pages holding 8, 8
                        // and 1.
                        pagCount = (int) Math.ceil(response.getModules().size() / 8.0);
                    }
                    // one grid page per 8 modules
                    ArrayList<View> pageViews = new ArrayList<View>(pagCount);
                    NoScrollGridView gridView;
                    for (int i = 0; i < pagCount; i++) {
                        gridView = new NoScrollGridView(getActivity());
                        // Four columns, so a full page of eight shows as two rows.
                        gridView.setNumColumns(4);
                        gridView.setBackgroundResource(android.R.color.white);
                        gridView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
                            @Override
                            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                                // The clicked item comes from this page's adapter, so it is a
                                // module from this page's sublist.
                                CategoryEntity.ModuleEntity itemAtPosition = (CategoryEntity.ModuleEntity) parent.getItemAtPosition(position);
                                validatRoot(itemAtPosition);
                            }
                        });
                        int start = i * 8;
                        // The last page is clamped to the list size: on page 2 of 17 modules,
                        // start is 16 and end is min(24, 17) = 17.
                        int end = Math.min(start + 8, response.getModules().size());
                        gridView.setAdapter(new ModuleGridAdapter(response.getModules().subList(start, end), getActivity()));
                        ViewPager.LayoutParams params = new ViewPager.LayoutParams();
                        params.width = ViewGroup.LayoutParams.MATCH_PARENT;
                        params.height = ViewGroup.LayoutParams.MATCH_PARENT;
                        gridView.setLayoutParams(params);
                        pageViews.add(gridView);
                    }
                    mViewPagerAdapter = new ViewPagerAdapter(pageViews);
                    mModulePager.setAdapter(mViewPagerAdapter);
                }
            }
        });

        // Sends the request through the current activity; the callbacks above then update the
        // pager.
        getCurrentActivity().performRequest(request);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.home_head_lv:
                // Tapping the department opens the editor prefilled from userInfo; an OK result
                // refreshes the header through invalidUserInfo.
                Intent intent = EditInfoActivity.makeIntent(getActivity(),
                        userInfo.getPhone(),
                        userInfo.getSex(),
                        userInfo.getNickname(),
                        userInfo.getHeadphoto(),
                        userInfo.getIdcard());
                startActivityForResult(intent, REQ_CODE_MODIFY_USER_INFO);
                break;
            case R.id.home_head_iamge:
                // Tapping the avatar opens the image viewer on a one-item list, starting at index
                // 0.
                ArrayList<String> imagePathes = new ArrayList<>();
                imagePathes.add(userInfo.getHeadphoto());
                Intent intent1 = ViewPagerActivity.makeShowRemoteIntent(getActivity(), imagePathes, 0);
                startActivity(intent1);
                break;
        }
    }

    /**
     * Opens the module only if the user has a house in the current community.
     */
    final void validatRoot(CategoryEntity.ModuleEntity entity) {
        // Re-reads the current user if the field is still unset, since a module click can only
        // come after initView.
        if (userInfo == null) {
            userInfo = VelvoRixApplication.getInstance().getCurrentUser();
        }
        final PreferenceUtils preferenceUtils = PreferenceUtils.getInstance(getActivity());
        // Set to true when any house matches the current community; the loop keeps going after a
        // match, which does not change the result.
        boolean b = false;
        // The house list must not be null. The community compared here comes from PreferenceUtils,
        // not from VelvoRixApplication as in the title and URL.
        for (UserInfoEntity.Houses houses : this.userInfo.getHouses()) {
            if (houses.getCommunityid().equals(preferenceUtils.getCurrentCommunity().getCommunityId())) {
                b = true;
            }
        }
        if (b) {
            // The module's classname is appended to the package name with no separator added, so a
            // classname of ".foo.Bar" under package "p" gives "p.foo.Bar".
            String clsName = getActivity().getPackageName().concat(entity.getClassname());
            Class<?> cls;
            try {
                cls = Class.forName(clsName);
                Intent intent = new Intent(getActivity(), cls);
                startActivity(intent);
            } catch (ClassNotFoundException e) {
                e.printStackTrace();
                // An unknown class name shows a toast instead of opening anything.
                Toast.makeText(getActivity(), "模块未找到，请联系管理员", Toast.LENGTH_SHORT).show();
            }
        } else {
            // A user with no house in the current community gets the validate_root message.
            Toast.makeText(getActivity(), R.string.validate_root, Toast.LENGTH_SHORT).show();
        }
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only an OK result from the editor refreshes the header.
        if (requestCode == REQ_CODE_MODIFY_USER_INFO) {
            if (resultCode == Activity.RESULT_OK) {
                invalidUserInfo();
            }
        } else if (requestCode == REQ_CODE_CHANGE_COMMUNITY) {
            if (resultCode == Activity.RESULT_OK) {
                CommunityToken communityToken = VelvoRixApplication.getInstance().getCurrentCommunity();
                // Reloads only when the chosen community differs from the one last loaded, so
                // picking the same community does nothing.
                if (!communityToken.getCommunityId().equals(mCommunityId)) {
                    mCommunityId = communityToken.getCommunityId();
                    ((MainActivity) getActivity()).getXTActionBar().setTitleText(communityToken.getCommunityName());
                    if (userInfo == null) {
                        userInfo = VelvoRixApplication.getInstance().getCurrentUser();
                    }
                    // Reloads the page with the new community id, then rebuilds the module pages
                    // through fetchModules.
                    mHomeWebView.loadUrl(SERVICE_API.HOME_WEBVIEW_URL + "?userid="
                            + userInfo.getUid() + "&communityid=" + mCommunityId);
                    fetchModules();
                }
            }
        }
    }

    private void invalidUserInfo() {
        // Re-reads the user and redraws the avatar, name, sex icon and department; the rating and
        // the counts are not redrawn here.
        userInfo = VelvoRixApplication.getInstance().getCurrentUser();
        initContent();
    }

    /**
     * JavaScript bridge client: its default handler ignores messages, and the "jsToMobileCallBack"
     * handler passes the page's payload to DrillUtil.handleDrill with the host activity.
     */
    class MyWebViewClient extends WVJBWebViewClient {
        public MyWebViewClient(WebView webView) {
            super(webView, new WVJBHandler() {
                @Override
                public void request(Object request, WVJBResponseCallback callback) {

                }
            });
            enableLogging();
            this.registerHandler("jsToMobileCallBack", new WVJBHandler() {
                @Override
                public void request(Object o, WVJBResponseCallback wvjbResponseCallback) {
                    try {
                        // Any exception from handleDrill is caught and dropped, so a bad message
                        // from the page does not reach the bridge.
                        DrillUtil.handleDrill(getActivity(), o);
                    } catch (Exception e) {
                    }
                }
            });

        }
    }
}
