/*
 * A drop-down popup showing a single-column list of tag entries, used by FilterView for both of
 * its selectors. init inflates the content, connects an adapter to an initially empty list and
 * makes a cover area that closes the popup on touch. setListItems swaps the adapter's data and
 * refreshes it, while setOnItemClickListener forwards straight to the ListView. Rows whose entry
 * has isSelect equal to "Y" are drawn highlighted. measureListHeight adds up row heights and
 * dividers for callers that need the list's full height.
 */
package com.velvorix.service.activities.circle;

import android.content.Context;
import android.graphics.drawable.ColorDrawable;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.ListAdapter;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.velvorix.service.R;
import com.velvorix.service.entities.CircleTagResponseEntity;

import java.util.ArrayList;
import java.util.List;

public class ListPopWindow extends PopupWindow {

    private ListView listView;
    private View coverView;
    private View contentView;
    private List<CircleTagResponseEntity.CircleTagEntity> listItems;
    private PopListAdapter listAdapter;
    private Context mContext;
    /**
     * Remembers the last listener set; setOnItemClickListener also applies it to the ListView
     * right away.
     */
    private AdapterView.OnItemClickListener onItemClickListener;

    public ListPopWindow(Context context) {
        super(context);
        this.mContext = context;
        init(context);
    }

    public ListPopWindow(int width, int height, Context context) {
        super(width, height);
        this.mContext = context;
        init(context);
    }

    private void init(Context context) {
        contentView = LayoutInflater.from(context).inflate(R.layout.view_list, null);
        //加载ListView数据
        listView = (ListView) contentView.findViewById(R.id.list_view);

        // Starts empty so the adapter has a non-null list before any setListItems call.
        listItems = new ArrayList<>();
        listAdapter = new PopListAdapter(context, listItems);
        listView.setAdapter(listAdapter);

        coverView = contentView.findViewById(R.id.cover_view);
        // Any touch on the cover view closes the popup; returning false leaves the event
        // unconsumed by this listener.
        coverView.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                ListPopWindow.this.dismiss();
                return false;
            }
        });
        setContentView(contentView);
        // A background is set together with focusable and outside-touchable so that touches
        // outside the window and the back key dismiss it; transparent keeps the content's own
        // look.
        setBackgroundDrawable(new ColorDrawable(mContext.getResources().getColor(android.R.color.transparent)));
        setFocusable(true);
        setOutsideTouchable(true);
        if (null != onItemClickListener) {
            listView.setOnItemClickListener(onItemClickListener);
        }
    }


    /**
     * ListView的Item选择监听
     * @param onItemClickListener
     */
    public void setOnItemClickListener(AdapterView.OnItemClickListener onItemClickListener) {
        this.onItemClickListener = onItemClickListener;
        listView.setOnItemClickListener(onItemClickListener);
    }

    /**
     * 传入数据
     * @param listItems
     */
    public void setListItems(List<CircleTagResponseEntity.CircleTagEntity> listItems) {
        // The adapter keeps the caller's list itself, not a copy; notifyDataSetChanged makes the
        // ListView re-read the count and rebuild its rows.
        this.listItems = listItems;
        listAdapter.setDataList(listItems);
        listAdapter.notifyDataSetChanged();
    }
    public int measureListHeight() {
        ListAdapter listAdapter = listView.getAdapter();
        if (listAdapter == null) {
            return 0;
        }

        // Each row is built fresh (null convertView) and measured with unspecified size specs, so
        // it reports its natural height.
        int size = listAdapter.getCount(), totalHeight = 0, i = 0;
        while (i < size) {
            View view = listAdapter.getView(i, null, listView);
            view.measure(0, 0);
            totalHeight += view.getMeasuredHeight();
            i++;
        }
        // Dividers sit only between rows, hence count minus one; for example three 40px rows with
        // 1px dividers give 120 + 2 = 122.
        return totalHeight + listView.getDividerHeight() * (listAdapter.getCount() - 1);
    }

    /**
     * Adapter over tag entries whose backing list can be replaced through setDataList without
     * rebuilding the adapter.
     */
    private static class PopListAdapter extends BaseAdapter {
        private Context mContext;
        private List<CircleTagResponseEntity.CircleTagEntity> dataList;
        private LayoutInflater mLayoutInflater;
        PopListAdapter(Context context, List<CircleTagResponseEntity.CircleTagEntity> dataList) {
            this.mContext = context;
            this.dataList = dataList;

            mLayoutInflater = LayoutInflater.from(mContext);
        }


        public void setDataList(List<CircleTagResponseEntity.CircleTagEntity> dataList) {
            this.dataList = dataList;
        }

        @Override
        public int getCount() {
            return dataList.size();
        }

        @Override
        public Object getItem(int position) {
            return dataList.get(position);
        }

        @Override
        public long getItemId(int position) {
            // The row position is used as the item id.
            return position;
        }

        static class ViewHolder {
            TextView textView;
        }
        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            // Holder pattern: a newly inflated row stores its TextView in its tag, so recycled
            // rows skip findViewById.
            ViewHolder mHolder = null;
            if(convertView == null){
                mHolder = new ViewHolder();
                convertView = mLayoutInflater.inflate(R.layout.group_item, null);
                convertView.setTag(mHolder);
                mHolder.textView = (TextView)convertView.findViewById(R.id.tv_group_item);
            }else{
                mHolder = (ViewHolder)convertView.getTag();
            }
            String message = dataList.get(position).getValue();
            mHolder.textView.setText(message);
            // Both branches set text and background color because a recycled row otherwise keeps
            // the colors its previous entry gave it.
            if ("Y".equals(dataList.get(position).getIsSelect())){
                mHolder.textView.setTextColor(parent.getResources().getColor(R.color.gl_btn_color_normal));
                mHolder.textView.setBackgroundColor(parent.getResources().getColor(R.color.gl_layout_bg_color));

            }else{
                mHolder.textView.setTextColor(parent.getResources().getColor(R.color.gl_text_color_normal));
                mHolder.textView.setBackgroundColor(parent.getResources().getColor(R.color.gl_bg_color));
            }
            return convertView;
        }
    }

}
