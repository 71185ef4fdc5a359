/*
 * Shows work orders as list rows. Each row gets a type icon picked by the order's first-level
 * name, the reporter, the first question's description, dates, the location, and a phone icon that
 * opens the dialer with the order's contact number. The state code sets the state label, hint
 * text, action button text and visibility, progress and state icon. The button's tag joins the row
 * position and state code with a semicolon, and the click listener passed to the constructor must
 * parse that tag. Rows keep a ViewHolder as their tag to avoid repeated view lookups.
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
import com.velvorix.service.entities.WorkOrderEntity;
import com.velvorix.service.utils.StringUtils;

import java.util.List;

public class WorkOrderListAdapter extends BaseAdapter {


    private List<WorkOrderEntity.WorkOrdParaEntity> mDatas;
    private LayoutInflater mInflater;
    private View.OnClickListener onClickListener;
    private Context context;

    public WorkOrderListAdapter(Context context,List<WorkOrderEntity.WorkOrdParaEntity> datas, View.OnClickListener onClickListener) {
        this.context=context;
        mInflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        mDatas = datas;
        this.onClickListener = onClickListener;
    }

    @Override
    public int getCount() {
        // A null list counts as zero rows, so getView is not asked for any row.
        return mDatas != null ? mDatas.size() : 0;
    }

    @Override
    public Object getItem(int position) {
        return mDatas != null ? mDatas.get(position) : null;
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ViewHolder holder;
        if (convertView == null) {
            convertView = mInflater.inflate(R.layout.list_item_repair_my_workorder, null);
            holder = new ViewHolder();
            holder.typeIcon = (ImageView) convertView.findViewById(R.id.img1);
            holder.phoneImage = (ImageView) convertView.findViewById(R.id.img2);
            holder.orderStateImage = (ImageView) convertView.findViewById(R.id.imgOrderState);
            holder.firstLevelText = (TextView) convertView.findViewById(R.id.textFirstLevel);
            holder.textReportUserName = (TextView) convertView.findViewById(R.id.textReportUserName);
            holder.textQuesDesc = (TextView) convertView.findViewById(R.id.textQuesDesc);
            holder.rsDateText = (TextView) convertView.findViewById(R.id.textRSDate);
            holder.textWOPosition = (TextView) convertView.findViewById(R.id.textWOPosition);
            holder.workOrderStateText = (TextView) convertView.findViewById(R.id.textWorkOrdState);
            holder.timeText = (TextView) convertView.findViewById(R.id.textTime);
            holder.stateDescText = (TextView) convertView.findViewById(R.id.textStateDesc);
            holder.buttonLayout = (LinearLayout) convertView.findViewById(R.id.layoutBtn);
            holder.buttonText = (TextView) convertView.findViewById(R.id.textBtn);
            holder.processText = (TextView) convertView.findViewById(R.id.textProcess);

            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }

        // Reads mDatas directly; getCount returns 0 for a null list, so this runs only when the
        // list exists.
        final WorkOrderEntity.WorkOrdParaEntity entity = mDatas.get(position);

        if (entity != null) {
            //报修  房修  求助  意见受理  咨询  特约服务
            String firstLevelText = entity.getWONoBasicName();
            holder.firstLevelText.setText(firstLevelText);

            // Names must match exactly; any other name, null included, falls through to the icon
            // in the final else branch.
            if("报修".equals(firstLevelText)){
                holder.typeIcon.setImageResource(R.drawable.work_order_type_baoxiu_img);
            }else if("房修".equals(firstLevelText)){
                holder.typeIcon.setImageResource(R.drawable.work_order_type_fangxiu_img);
            }else if("求助".equals(firstLevelText)){
                holder.typeIcon.setImageResource(R.drawable.work_order_type_qiuzhu_img);
            }else if("特约服务".equals(firstLevelText)){
                holder.typeIcon.setImageResource(R.drawable.work_order_type_teyue_service_img);
            }else if("意见受理".equals(firstLevelText)){
                holder.typeIcon.setImageResource(R.drawable.work_order_type_yijian_img);
            }else if("咨询".equals(firstLevelText)){
                holder.typeIcon.setImageResource(R.drawable.work_order_type_zixun_img);
            }else{
                holder.typeIcon.setImageResource(R.drawable.work_order_type_qita_img);
            }

            holder.textReportUserName.setText("报事人：" + entity.getRSPeoName());
            holder.rsDateText.setText(entity.getRSDate());
            // Only the first question's description is shown. A null or empty question list, or a
            // null first entry, clears the text so a reused row shows nothing.
            if (entity.getWorkOrdQues() != null && !entity.getWorkOrdQues().isEmpty() && entity.getWorkOrdQues().get(0) != null){
                holder.textQuesDesc.setText(((WorkOrderEntity.WorkOrdParaEntity.WorkOrdQuesEntity) entity.getWorkOrdQues().get(0)).getQuesDesc());
            }else{
                holder.textQuesDesc.setText("");
            }
            holder.timeText.setText(entity.getOrdersPeopleDate());
            holder.textWOPosition.setText(entity.getWOPosition());

            // A new listener is made on each bind and captures this row's entity, so a recycled
            // row dials the order it now shows.
            holder.phoneImage.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    call(entity.getContactPhone());
                }
            });
            String state = entity.getWorkOrdState();
            if (StringUtils.isNotBlank(state)) {
                // A non-blank state with no matching case leaves the label, hint, button and icon
                // as an earlier binding of this view set them, but the tag and listener below are
                // still assigned.
                switch (state) {
                    case "WOSta_Add":
                        holder.workOrderStateText.setText("客户新建");
                        holder.stateDescText.setText("您有一条客户新建的工单待处理，请及时处理！");
                        holder.buttonText.setText("新增工单");
                        // Each case sets both button and progress visibility, because a recycled
                        // row may carry either one over from another state.
                        holder.buttonLayout.setVisibility(View.VISIBLE);
                        holder.processText.setVisibility(View.GONE);
                        holder.orderStateImage.setImageResource(R.drawable.repair_workorder_status_creating);
                        break;
                    case "WOSta_Sub":
                        holder.workOrderStateText.setText("客服人员已提交");
                        holder.stateDescText.setText(" 工单已经提交，请指派相关责任人！");
                        holder.buttonText.setText("责任人");
                        holder.buttonLayout.setVisibility(View.VISIBLE);
                        holder.processText.setVisibility(View.GONE);
                        holder.orderStateImage.setImageResource(R.drawable.repair_workorder_status_doing_img);
                        break;
                    case "WOSta_Proc":
                        holder.workOrderStateText.setText("责任人处理中");
                        holder.stateDescText.setText("工单已指派责任人，请您尽快完成处理！");
                        holder.buttonText.setText("反馈");

                        // Only the in-process state shows progress, and a blank progress value is
                        // displayed as 0%.
                        if (StringUtils.isBlank(entity.getWholeProgress())) {
                            holder.processText.setText("0%");
                        } else {
                            holder.processText.setText(entity.getWholeProgress());
                        }

                        holder.buttonLayout.setVisibility(View.VISIBLE);
                        holder.processText.setVisibility(View.VISIBLE);
                        holder.orderStateImage.setImageResource(R.drawable.repair_workorder_status_doing_img);
                        break;
                    case "WOSta_Finish":
                        holder.workOrderStateText.setText("处理完工");
                        holder.stateDescText.setText("责任人已处理完工，请相关主管确认！");
                        holder.buttonText.setText("客服回访");
                        holder.buttonLayout.setVisibility(View.VISIBLE);
                        holder.processText.setVisibility(View.GONE);
                        holder.orderStateImage.setImageResource(R.drawable.repair_workorder_status_finished);
                        break;
                    case "WOSta_Visit":
                        holder.workOrderStateText.setText("客服已回访");
                        holder.stateDescText.setText("工单已经处理完工，相关主管也已确认，等待客服人员回访！");
                        // The visited and closed states hide the action button, so those rows
                        // offer no action.
                        holder.buttonLayout.setVisibility(View.GONE);
                        holder.processText.setVisibility(View.GONE);
                        holder.orderStateImage.setImageResource(R.drawable.repair_workorder_status_reviewed);
                        break;
                    case "WOSta_Close":
                        holder.processText.setVisibility(View.GONE);
                    	// Only the exact value "1" selects the evaluated label and icon; any other
                    	// value, null included, takes the completed branch.
                    	if("1".equals(entity.getIsHaveServiceValuation())){
                    		holder.workOrderStateText.setText("已评价");
                    		holder.stateDescText.setText("客户已评价");
                    		holder.buttonLayout.setVisibility(View.GONE);
                    		holder.orderStateImage.setImageResource(R.drawable.repair_state_seven);
                    	}else{
                    		holder.workOrderStateText.setText("完成");
                    		holder.stateDescText.setText("工单已完成！等待客户评价！");
                    		holder.buttonLayout.setVisibility(View.GONE);
                    		holder.orderStateImage.setImageResource(R.drawable.repair_workorder_status_closed);
                    	}
                        break;
                }
                // The listener gets position and state as text; for example, row 3 in state
                // WOSta_Sub is tagged "3;WOSta_Sub".
                holder.buttonLayout.setTag(position + ";" + state);
                holder.buttonLayout.setOnClickListener(onClickListener);
            } else {
                holder.workOrderStateText.setText("");
                holder.stateDescText.setText("");
                holder.buttonLayout.setVisibility(View.GONE);
                holder.processText.setVisibility(View.GONE);
                holder.orderStateImage.setImageDrawable(null);
            }
        }
        return convertView;
    }

    /**
     * Filled once per inflated row and stored as the row's tag, so later binds reuse these
     * references.
     */
    class ViewHolder {
        ImageView typeIcon;
        TextView  firstLevelText;
        ImageView orderStateImage;
        ImageView phoneImage;
        TextView  textReportUserName;
        TextView  textQuesDesc;
        TextView  rsDateText;
        TextView  workOrderStateText;
        TextView  timeText;
        LinearLayout buttonLayout;
        TextView  stateDescText;
        TextView  buttonText;
        TextView  processText;
        TextView  textWOPosition;
    }

    /**
     * ACTION_DIAL opens the dialer with the number filled in and leaves placing the call to the
     * user; the number is appended after tel: unchanged.
     */
    final void call(String phoneStr) {
        Intent call = new Intent(Intent.ACTION_DIAL,
                Uri.parse("tel:" + phoneStr));
        context.startActivity(call);
    }
}
