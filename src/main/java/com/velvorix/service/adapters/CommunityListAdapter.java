/*
 * Sectioned RecyclerView adapter in which each CommunityGroupEntity becomes a section: a header
 * with its city name, followed by one row per child community, with no footers. Each of the
 * library's onCreate and onBind hooks forwards to a protected create or bind method, so a subclass
 * can change one kind of view by overriding only that method. change replaces the contents of the
 * list handed to the constructor, which the adapter holds without copying. The item click listener
 * is read at bind time.
 */
package com.velvorix.service.adapters;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.velvorix.service.R;
import com.velvorix.service.entities.CommunityGroupEntity;
import com.velvorix.service.entities.CommunityResponseEntity;
import com.velvorix.service.utils.AlbumDisplayUtils;
import com.truizlop.sectionedrecyclerview.SectionedRecyclerViewAdapter;
import com.xitaiinfo.xtlibs.utils.ViewUtils;

import java.util.List;

public class CommunityListAdapter extends SectionedRecyclerViewAdapter {
    private Context mContext;
    private List<CommunityGroupEntity> dataList;
    /**
     * Only rows bound while this is non-null get a click handler. Setting it later affects only
     * rows bound from then on.
     */
    OnItemClickListener itemClickListener;

    public CommunityListAdapter(Context context, List<CommunityGroupEntity> list) {
        this.mContext = context;
        // The caller's list is held directly, so change also alters it, and outside edits show up
        // at the next refresh.
        this.dataList = list;
    }

    protected LayoutInflater getLayoutInflater() {
        return LayoutInflater.from(mContext);
    }

    public void setItemClickListener(OnItemClickListener clickListener) {
        this.itemClickListener = clickListener;
    }

    public void change(List<CommunityGroupEntity> list) {
        // Clear followed by addAll keeps the same list instance, and then one notifyDataSetChanged
        // redraws everything.
        dataList.clear();
        dataList.addAll(list);
        notifyDataSetChanged();
    }

    @Override
    protected int getSectionCount() {
        return dataList.size();
    }

    @Override
    protected int getItemCountForSection(int section) {
        // Each group's child list must be non-null, and its size is the number of rows under that
        // header.
        return dataList.get(section).getCommunityChildList().size();
    }

    @Override
    protected boolean hasFooterInSection(int section) {
        // Every section reports that it has no footer.
        return false;
    }

    @Override
    protected CountHeaderViewHolder onCreateSectionHeaderViewHolder(ViewGroup parent, int viewType) {
        return createHeaderViewHolder(parent, viewType);
    }

    @Override
    protected CountFooterViewHolder onCreateSectionFooterViewHolder(ViewGroup parent, int viewType) {
        return createFooterViewHolder(parent, viewType);
    }

    @Override
    protected CountItemViewHolder onCreateItemViewHolder(ViewGroup parent, int viewType) {
        return createItemViewHolder(parent, viewType);
    }

    @Override
    protected void onBindSectionHeaderViewHolder(RecyclerView.ViewHolder holder, int section) {
        bindHeaderViewHolder((CountHeaderViewHolder) holder, section);
    }

    @Override
    protected void onBindSectionFooterViewHolder(RecyclerView.ViewHolder holder, int section) {
        bindFooterViewHolder((CountFooterViewHolder) holder, section);
    }

    @Override
    protected void onBindItemViewHolder(RecyclerView.ViewHolder holder, int section, int row) {
        bindItemViewHolder((CountItemViewHolder) holder, section, row);
    }

    protected CountHeaderViewHolder createHeaderViewHolder(ViewGroup parent, int viewType) {
        View v = getLayoutInflater().inflate(R.layout.view_count_header, parent, false);
        return new CountHeaderViewHolder(v);
    }

    protected CountFooterViewHolder createFooterViewHolder(ViewGroup parent, int viewType) {
        // Returns null, since hasFooterInSection asks for no footer in any section.
        return null;
    }

    protected CountItemViewHolder createItemViewHolder(ViewGroup parent, int viewType) {
        View v = getLayoutInflater().inflate(R.layout.row_community_child, parent, false);
        return new CountItemViewHolder(v);
    }

    protected void bindHeaderViewHolder(CountHeaderViewHolder headerViewHolder, int section) {
        headerViewHolder.mTextView.setText(dataList.get(section).getCityName());
        // 0xFFF6F6F6 is an ARGB value with full alpha. It is set on every bind, so all headers
        // share it.
        headerViewHolder.rootLayout.setBackgroundColor(0xFFF6F6F6);
    }

    protected void bindFooterViewHolder(CountFooterViewHolder footerViewHolder, int section) {
    }

    protected void bindItemViewHolder(final CountItemViewHolder holder, int section, final int row) {
        // The cast assumes each group's child list holds CommunityEntity objects.
        final CommunityResponseEntity.CommunityEntity entity = (CommunityResponseEntity.CommunityEntity) dataList.get(section).getCommunityChildList().get(row);
        String photo = entity.getCommunityphoto();
        // A null photo becomes an empty string before it reaches the CDN helper.
        if (photo == null) {
            photo = "";
        }
        holder.nameText.setText(entity.getCommunityname());
        // The image is requested as a 65 dp square, converted to pixels for this device.
        int widthCon = ViewUtils.dip2px(mContext, 65f);
        AlbumDisplayUtils.displayCommunityAlbumFromCDN(holder.photoView, photo, widthCon, widthCon);
        if (itemClickListener != null) {
            // A recycled holder keeps any listener set on an earlier bind unless this line
            // replaces it.
            holder.itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // The position passed on is the row index within the section, not the adapter
                    // position.
                    itemClickListener.itemClick(holder.itemView, entity, row);
                }
            });
        }
    }

    public interface OnItemClickListener {
        void itemClick(View view, CommunityResponseEntity.CommunityEntity entity, int position);
    }

    /**
     * Non-static inner holders, each looking up its views once in its constructor.
     */
    class CountHeaderViewHolder extends RecyclerView.ViewHolder {
        TextView mTextView;
        LinearLayout rootLayout;

        public CountHeaderViewHolder(View itemView) {
            super(itemView);
            this.mTextView = (TextView) itemView.findViewById(R.id.count_header_tv);
            this.rootLayout = (LinearLayout) itemView.findViewById(R.id.root_layout);
        }
    }

    class CountFooterViewHolder extends RecyclerView.ViewHolder {

        public CountFooterViewHolder(View itemView) {
            super(itemView);
        }
    }

    class CountItemViewHolder extends RecyclerView.ViewHolder {
        TextView nameText;
        ImageView photoView;

        public CountItemViewHolder(View itemView) {
            super(itemView);
            this.nameText = (TextView) itemView.findViewById(R.id.community_name_tv);
            this.photoView = (ImageView) itemView.findViewById(R.id.community_profile_iv);
        }
    }
}
