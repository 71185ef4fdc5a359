/*
 * Binds comment records to rows showing the author's avatar, nickname, level, community, comment
 * text, publish date, praise and reply counts, and the title of the post the comment belongs to.
 * Each row also has a share button that builds a ShareEntity from that row's record and hands it
 * to ShareUtil. As in the other list adapters, each inflated row keeps its child views in a
 * ViewHolder stored as its tag, and each bind rewrites every holder view.
 */
package com.velvorix.service.adapters;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.velvorix.service.R;
import com.velvorix.service.entities.MyCommentsResponseEntity;
import com.velvorix.service.entities.ShareEntity;
import com.velvorix.service.utils.AlbumDisplayUtils;
import com.velvorix.service.utils.ShareUtil;
import com.velvorix.service.views.CircleImageView;

import java.util.ArrayList;
import java.util.List;

public class MyCommentsAdapter extends BaseAdapter {
	/**
	 * The constructor overwrites this list; a null argument makes getCount report no rows.
	 */
	private List<MyCommentsResponseEntity.MyCommentsResponse> list = new ArrayList<MyCommentsResponseEntity.MyCommentsResponse>();
    Context mContext;
    private LayoutInflater mInflater;

    public MyCommentsAdapter(Context mContext,
                             List<MyCommentsResponseEntity.MyCommentsResponse> list) {
        this.mContext = mContext;
        this.list = list;
        mInflater = LayoutInflater.from(mContext);
    }

    @Override
    public int getCount() {
        return list != null ? list.size() : 0;
    }

    @Override
    public Object getItem(int position) {
        return list.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        final MyCommentsResponseEntity.MyCommentsResponse response = list
                .get(position);
        ViewHolder holder;
        if (convertView == null) {
            holder = new ViewHolder();
            // Inflated without a parent, so layout_ attributes on the item's root are not applied.
            convertView = mInflater.inflate(
                    R.layout.view_my_comments_list_item, null);
            holder.mHeadImage = (CircleImageView) convertView.findViewById(R.id.head_photo_img);
            holder.mNickName = (TextView) convertView.findViewById(R.id.nickname_text);
            holder.mManagerName = (TextView) convertView
                    .findViewById(R.id.manager_text);
            holder.mHouseName = (TextView) convertView.findViewById(R.id.house_name_text);
            holder.mTitle = (TextView) convertView.findViewById(R.id.title_text);
            holder.mPublishDate = (TextView) convertView.findViewById(R.id.publish_date_text);
            holder.mPraiseNum = (TextView) convertView.findViewById(R.id.praise_num_text);
            holder.mCommentNum = (TextView) convertView.findViewById(R.id.comment_num_text);
            holder.mShareImg = (ImageView) convertView.findViewById(R.id.share_img);
            holder.mOriginalContent = (TextView) convertView.findViewById(R.id.original_content);
            holder.mLevel = (TextView) convertView.findViewById(R.id.pointlevel_text);
            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }
        // The avatar is loaded through AlbumDisplayUtils with 40F as its size argument, so loading
        // and placeholders are handled there.
        AlbumDisplayUtils.displayAvatarAlbumFromCDN(holder.mHeadImage,response.getHeadphoto(),40F);
        holder.mNickName.setText(response.getNickname());
        // Only the exact value "property" shows the manager label; null or any other value hides
        // it with GONE, which also frees its space. Both branches set visibility, so a recycled
        // row cannot keep the previous record's state.
        if ("property".equals(response.getIsmanager())) {
            holder.mManagerName.setVisibility(View.VISIBLE);
        } else {
            holder.mManagerName.setVisibility(View.GONE);
        }
        holder.mLevel.setText(response.getPointlevel());
        holder.mHouseName.setText(response.getCommunityname());
        holder.mTitle.setText(response.getContent());
        holder.mPublishDate.setText(response.getPublishdate());
        // Concatenating with a leading space means a count of 5 shows as " 5".
        holder.mPraiseNum.setText(" " + response.getPraisenum());
        holder.mCommentNum.setText(" " + response.getCmmtnum());
        // A new listener is set on every bind so the click uses the record now shown; keeping a
        // recycled row's old listener would share the wrong comment.
        holder.mShareImg.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                ShareEntity shareEntity = new ShareEntity();
                shareEntity.setId(response.getRid());
                shareEntity.setContent(response.getContent());
                shareEntity.setTitle(response.getTitle());
                shareEntity.setPostId(response.getPostid());
                // Id, content, title and post ID all come from this row's record, and 3 is passed
                // to ShareUtil unchanged.
                ShareUtil.openShare(mContext, shareEntity, 3);
            }
        });
        // Shows the parent post's title behind a fixed prefix, while mTitle above holds the
        // comment's own content.
        holder.mOriginalContent.setText("原帖:" + response.getTitle());
        return convertView;
    }

    private class ViewHolder {
        private CircleImageView mHeadImage;
        private TextView mNickName;
        private TextView mManagerName;
        private TextView mHouseName;
        private TextView mTitle;
        private TextView mPublishDate;
        private TextView mPraiseNum;
        private TextView mCommentNum;
        private ImageView mShareImg;
        private TextView mOriginalContent;
        private TextView mLevel;
    }
}
