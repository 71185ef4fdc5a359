/*
 * Shows one comment entity in an inflated layout. The constructors inflate view_circle_comment
 * into this frame and cache its child views once. bindTo then fills those cached views from an
 * entity each time it is called. The body becomes a coloured reply line when the entity names a
 * reply target, and a photo grid appears only when the entity carries photos, with a tap opening a
 * full-screen pager.
 */
package com.velvorix.service.activities.common;

import android.content.Context;
import android.content.Intent;
import android.text.Spannable;
import android.text.SpannableStringBuilder;
import android.text.TextUtils;
import android.text.style.ForegroundColorSpan;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.AdapterView;
import android.widget.FrameLayout;
import android.widget.GridView;
import android.widget.TextView;

import com.velvorix.service.R;
import com.velvorix.service.adapters.CircleItemPhotosAdapter;
import com.velvorix.service.entities.CircleCommentEntity;
import com.velvorix.service.utils.AlbumDisplayUtils;
import com.velvorix.service.views.CircleImageView;

import java.util.ArrayList;
import java.util.List;

public class CircleCommentView extends FrameLayout {

    private CircleImageView mHeadPhotoView;
    private TextView mNicknameView;
    private TextView mTimeView;
    private TextView mLevelView;
    private TextView mContentView;
    private GridView mPhotosView;

    public CircleCommentView(Context context) {
        this(context, null);
    }

    public CircleCommentView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    /**
     * Every constructor ends here. Inflating with this as the root attaches the layout's children
     * directly, which is why initialize must run after the inflate for findViewById to find them.
     */
    public CircleCommentView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        LayoutInflater.from(context).inflate(R.layout.view_circle_comment, this);
        initialize();
    }

    private void initialize() {
        mHeadPhotoView = (CircleImageView) findViewById(R.id.sheadphoto_img);
        mNicknameView = (TextView) findViewById(R.id.snickname_text);
        mTimeView = (TextView) findViewById(R.id.stime_text);
        mLevelView = (TextView) findViewById(R.id.level_text);
        mContentView = (TextView) findViewById(R.id.sconent_text);
        mPhotosView = (GridView) findViewById(R.id.photos_view);
    }

    /**
     * Each call overwrites every text, and it hides the grid again when there are no photos, so
     * the same view can be rebound to another entity with nothing left over.
     */
    public void bindTo(CircleCommentEntity entity, int position) {
        AlbumDisplayUtils.displayAvatarAlbumFromCDN(mHeadPhotoView, entity.getSheadphoto(), 40.0F);
        mNicknameView.setText(entity.getSnickname());
        mTimeView.setText(entity.getStime());
        // The reply form is used only when a reply user id is present and is not "-1", and a reply
        // nickname is also present; in any other case the plain content is shown.
        if (TextUtils.isEmpty(entity.getRuserid()) || "-1".equals(entity.getRuserid()) || TextUtils.isEmpty(entity.getRnickname())) {
            mContentView.setText(entity.getSconent());
        } else {
            ForegroundColorSpan colorSpan = new ForegroundColorSpan(getResources().getColor(R.color.btn_register_pressed));
            SpannableStringBuilder span = new SpannableStringBuilder(String.format("回复 %s: %s", entity.getRnickname(), entity.getSconent()));
            // The span starts after the three-character reply prefix (two characters and a space)
            // and covers only the nickname. With the nickname "Ann" it covers characters 3 to 6,
            // leaving the colon and the content uncoloured.
            span.setSpan(colorSpan, 3, entity.getRnickname().length() + 3, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
            mContentView.setText(span);
        }
        final List<String> photos = entity.getPhotos();
        if (photos != null && !photos.isEmpty()) {
            mPhotosView.setVisibility(VISIBLE);
            mPhotosView.setAdapter(new CircleItemPhotosAdapter(photos, LayoutInflater.from(getContext()), getContext(), "big"));
            mPhotosView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
                @Override
                public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                    // The cast requires getPhotos to return an ArrayList at runtime, and the
                    // tapped grid position becomes the pager's starting index.
                    Intent intent = ViewPagerActivity.makeShowRemoteIntent(getContext(), (ArrayList<String>) photos, position);
                    getContext().startActivity(intent);
                }
            });
        } else {
            mPhotosView.setVisibility(GONE);
        }
    }
}
