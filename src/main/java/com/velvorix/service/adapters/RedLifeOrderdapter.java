/*
 * Binds repair records to work-order rows; each row with a valid record shows the state "客户新建" and
 * a button to add a work order. Each bind fills the reporter, date, description and address from a
 * RepairHistoryModel, and wires the phone icon to open the dialer with that record's number. The
 * button gets the listener passed to the constructor, tagged with the row position so that one
 * shared listener can tell rows apart. A row whose record is null or has a blank ID is bound as an
 * empty row.
 */
package com.velvorix.service.adapters;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.velvorix.service.R;
import com.velvorix.service.models.repair.RepairHistoryModel;
import com.velvorix.service.utils.StringUtils;

import java.util.List;

public class RedLifeOrderdapter extends BaseAdapter {

    private LayoutInflater mInflater; //LayoutInflater
    private Context context;
    /**
     * Held by reference; getCount treats null as no rows, so getView is only asked for positions
     * that exist.
     */
    private List<RepairHistoryModel> mDatas;


    /**
     * Shared by every row's button; a listener that needs the row reads it from the clicked view's
     * tag, which getView sets to the Integer position.
     */
    private View.OnClickListener onClickListener;
    public RedLifeOrderdapter(Context context, List<RepairHistoryModel> datas ,View.OnClickListener l) {
        this.context = context;
        mInflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        mDatas = datas;
        this.onClickListener = l;
    }

    @Override
    public int getCount() {

        return mDatas == null ? 0:mDatas.size();
    }

    @Override
    public Object getItem(int i) {

        return mDatas == null ? null :mDatas.get(i);
    }

    @Override
    public long getItemId(int i) {

        return i;
    }

    @Override
    public View getView(final int position, View view, ViewGroup viewGroup) {

        if (view == null) {
            // Inflated without a parent, so layout_ attributes on the item's root are not applied.
            view = mInflater.inflate(R.layout.list_item_red_life_workorder, null);
            ViewHolder viewHolder = new ViewHolder();
            viewHolder.firstImg = (ImageView) view.findViewById(R.id.img1);
            viewHolder.callImg = (ImageView) view.findViewById(R.id.img2);
            viewHolder.firstLevelText = (TextView) view.findViewById(R.id.textFirstLevel);
            viewHolder.textReportUserName = (TextView) view.findViewById(R.id.textReportUserName);
            viewHolder.textQuesDesc = (TextView) view.findViewById(R.id.textQuesDesc);
            viewHolder.rsDateText = (TextView) view.findViewById(R.id.textRSDate);
            viewHolder.textWOPosition = (TextView) view.findViewById(R.id.textWOPosition);
            viewHolder.workOrdStateText = (TextView) view.findViewById(R.id.textWorkOrdState);
            viewHolder.timeText = (TextView) view.findViewById(R.id.textTime);
            viewHolder.stateDescText = (TextView) view.findViewById(R.id.textStateDesc);
            viewHolder.btnLayout = (LinearLayout) view.findViewById(R.id.layoutBtn);
            viewHolder.btnText = (TextView)view.findViewById(R.id.textBtn);
            view.setTag(viewHolder);
        }

        // Works for fresh and recycled views alike, because the branch above sets the tag before
        // this line is reached.
        ViewHolder holder = (ViewHolder) view.getTag();
        final RepairHistoryModel model = mDatas.get(position);
        // A null model, or one with a blank ID, is returned with its texts and call listener cleared.
        if(model == null || !StringUtils.isNotBlank(model.getID())) {
            holder.textReportUserName.setText("");
            holder.rsDateText.setText("");
            holder.textQuesDesc.setText("");
            holder.timeText.setText("");
            holder.textWOPosition.setText("");
            holder.callImg.setOnClickListener(null);
            return view;
        }
        holder.textReportUserName.setText("报事人："+model.getRSPeoName());
        holder.rsDateText.setText(model.getRSDate());
        holder.textQuesDesc.setText(model.getQuesDesc());
        // The date field and the time field both show getRSDate(); the record has no separate time
        // value here.
        holder.timeText.setText(model.getRSDate());
        //地址
        String workPos = model.getWorkPos();
        holder.textWOPosition.setText(workPos);

        // A fresh listener is set on every bind so the number dialled belongs to the record now
        // shown, not the one the recycled row held before.
        holder.callImg.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                call(model.getCallPhone());
            }
        });

        holder.workOrdStateText.setText("客户新建");
        holder.stateDescText.setText("您有一条客户新建的工单待处理，请及时处理！");
        holder.btnText.setText("新增工单");
        holder.btnLayout.setVisibility(View.VISIBLE);
        // The position is stored as a boxed Integer, so the third row's button carries 2.
        holder.btnText.setTag(position);
        holder.btnText.setOnClickListener(onClickListener);

        return view;
    }
    /**
     * 打电话
     * @param phone
     */
    final void call(String phone){
        final Intent intent;  //打电话的意图
        // The number is concatenated as is, so "123" gives "tel:123" and a null phone gives
        // "tel:null".
        intent = new Intent(Intent.ACTION_DIAL, Uri.parse("tel:" + phone));  // “Intent.ACTION_DIAL” 弹出拨打电话的页面，不需要在 AndroidMainfest.xml 中注册。  ”@Intent.ACTION_CALL“ 会直接拨打电话
        context.startActivity(intent);
    }

    /** 布局 */
    class ViewHolder {
        ImageView firstImg;

        ImageView callImg;

        /** 一级 */
        TextView firstLevelText;

        /** 报修人 */
        TextView textReportUserName;

        /** 报修内容*/
        TextView textQuesDesc;

        /** 报修日期*/
        TextView rsDateText;

        /** 报修地址*/
        TextView textWOPosition;

        /** 状态*/
        TextView workOrdStateText;

        /** 时间*/
        TextView timeText;

        /** 描述 */
        TextView stateDescText;

        LinearLayout btnLayout;

        /**
         * Carries the row position as its tag for the shared listener.
         */
        TextView btnText;
    }
    
}
