/*
 * List adapter that shows community notices, with a title, a date, a comment count and a photo in
 * each row. The photo size, 328 by 145 dp, is converted to pixels once in the constructor. getView
 * stores the current entity in the mNoticeEntity field before filling the row.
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
import com.velvorix.service.entities.CommunityNoticeEntity;
import com.velvorix.service.utils.AlbumDisplayUtils;
import com.velvorix.service.utils.CommonUtils;

import java.util.ArrayList;
import java.util.List;

public class CommunityNoticeAdapter extends BaseAdapter {

	private List<CommunityNoticeEntity> list = new ArrayList<CommunityNoticeEntity>();
	private LayoutInflater mInflater;
	private Context mct;
	private CommunityNoticeEntity mNoticeEntity;
	private final int width;
	private final int height;

	public CommunityNoticeAdapter(Context mct, List<CommunityNoticeEntity> list) {
		this.mct = mct;
		this.list = list;
		this.mInflater = LayoutInflater.from(mct);

		// The dp values become pixels for this device's density, so every row requests the same
		// image size.
		width = CommonUtils.dip2px(this.mct, 328f);
		height = CommonUtils.dip2px(this.mct, 145f);
	}

	@Override
	public int getCount() {
		return list.size();
	}

	@Override
	public Object getItem(int arg0) {
		return list.get(arg0);
	}

	@Override
	public long getItemId(int arg0) {
		return arg0;
	}

	@Override
	public View getView(int arg0, View arg1, ViewGroup arg2) {

		ViewHolder holder;
		mNoticeEntity = list.get(arg0);
		if (arg1 == null) {
			holder = new ViewHolder();
			arg1 = mInflater.inflate(R.layout.community_notice_item, null);
			holder.title = (TextView) arg1.findViewById(R.id.community_notice_title);
			holder.photo = (ImageView) arg1.findViewById(R.id.community_notice_photo);
			holder.date = (TextView) arg1.findViewById(R.id.community_notice_time);
			holder.commentnum = (TextView) arg1.findViewById(R.id.community_notice_comment_count);
			arg1.setTag(holder);
		} else {
			holder = (ViewHolder) arg1.getTag();
		}
		holder.title.setText(mNoticeEntity.getNtitle());
		// Visibility is reset first because a recycled row may have been hidden for an empty date.
		holder.date.setVisibility(View.VISIBLE);
		if (mNoticeEntity.getNdate().length() == 0) {
			holder.date.setVisibility(View.GONE);
		} else if (mNoticeEntity.getNdate().length() >= 10) {
			holder.date.setText(mNoticeEntity.getNdate().split(" ")[0]);
		} else {
			holder.date.setText(mNoticeEntity.getNdate());
		}

		holder.commentnum.setText(mNoticeEntity.getNcommentnum());

		// The arguments go height first, then width.
		AlbumDisplayUtils.displayNoticeAlbumFromCDN(holder.photo, mNoticeEntity.getNphoto(), height, width);
		return arg1;
	}

	private class ViewHolder {
		private TextView title;
		private ImageView photo;
		private TextView date;
		private TextView commentnum;
	}

	public void setCommentNum(String comments) {
		ViewHolder holder = new ViewHolder();
		holder.commentnum.setText(comments);
	}

}
