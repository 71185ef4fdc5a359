/*
 * Lists post categories as rows with an icon, a label and a check mark. A row turns orange with
 * the check shown when its entry's isSelect is "true", and gray otherwise. Icons come from two
 * parallel arrays indexed by row position, so the order of entries in the list decides which icon
 * a category gets. getList returns the same list object the adapter reads, so changes made to its
 * entries appear on the next redraw.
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
import com.velvorix.service.entities.CircleTagResponseEntity;

import java.util.ArrayList;
import java.util.List;

public class PostTypeAdapter extends BaseAdapter {
	private List<CircleTagResponseEntity.CircleTagEntity> list = new ArrayList<CircleTagResponseEntity.CircleTagEntity>();
    private Context mContext;
    /**
     * Selected icons for positions 0 to 3; the list must have at most four entries, or getView
     * throws ArrayIndexOutOfBoundsException.
     */
    private int orangeImg[] = { R.drawable.ic_selected_hot_down,
            R.drawable.ic_selected_gag_down,
            R.drawable.ic_selected_parenting_down,
            R.drawable.ic_selected_other_down };
    /**
     * Unselected icons, in the same order as orangeImg, so a position maps to the same category in
     * both arrays.
     */
    private int grayImg[] = { R.drawable.ic_selected_hot_up,
            R.drawable.ic_selected_gag_up,
            R.drawable.ic_selected_parenting_up,
            R.drawable.ic_selected_other_up };
    private LayoutInflater mInflater;

    public PostTypeAdapter(Context mContext, List<CircleTagResponseEntity.CircleTagEntity> list) {
        this.mContext = mContext;
        this.list = list;
        mInflater = LayoutInflater.from(mContext);
    }

    public List<CircleTagResponseEntity.CircleTagEntity> getList() {
        return list;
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
        ViewHolder holder;
        if (convertView == null) {
            holder = new ViewHolder();
            convertView = mInflater.inflate(
                    R.layout.view_post_message_type_item, null);
            holder.typeImg = (ImageView) convertView
                    .findViewById(R.id.type_img);
            holder.typeText = (TextView) convertView
                    .findViewById(R.id.type_text);
            holder.selectedIcon = (ImageView) convertView.findViewById(R.id.isselected);
            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }
        holder.typeText.setText(list.get(position).getValue());

        // Only the exact string "true" counts as selected; null, "false" and "TRUE" all fall to
        // the gray branch. Both branches set the image, colour and check visibility, so a recycled
        // row keeps nothing from its previous position.
        if ("true".equals(list.get(position).getIsSelect())) {
            holder.typeImg.setBackgroundResource(orangeImg[position]);
            holder.typeText.setTextColor(mContext.getResources().getColor(
                    R.color.orange));
            holder.selectedIcon.setVisibility(View.VISIBLE);
        } else {
            holder.typeImg.setBackgroundResource(grayImg[position]);
            holder.typeText.setTextColor(mContext.getResources().getColor(
                    R.color.gray_dark));
            holder.selectedIcon.setVisibility(View.GONE);
        }
        return convertView;
    }

    class ViewHolder {
        ImageView typeImg;
        TextView typeText;
        ImageView selectedIcon;
    }
}
