/*
 * Shows the steps of a repair order as rows, each with a title, description, date and a step image
 * chosen from that step's work-order state code. The list is stored at construction and must not
 * be null, because getCount calls size() on it directly. Rows are built once and recycled through
 * a ViewHolder kept in each view's tag.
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
import com.velvorix.service.activities.repair.respdata.RepairStateModel;

import java.util.ArrayList;
import java.util.List;

public class RepairDetailNewAdapter extends BaseAdapter {
	private List<RepairStateModel> list = new ArrayList<RepairStateModel>();
	private Context context;
	LayoutInflater inflater;
	private String isHaveServiceValuation;


	public RepairDetailNewAdapter(Context context, List<RepairStateModel> list,String isHaveServiceValuation) {
		this.context = context;
		this.list = list;
		this.isHaveServiceValuation = isHaveServiceValuation;
		inflater = (LayoutInflater) context
				.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
	}

	@Override
	public int getCount() {
		// Throws NullPointerException when the constructor was given a null list.
		return list.size();
	}

	@Override
	public Object getItem(int position) {
		// Returns the boxed position, not the model, so getItem(2) yields 2.
		return position;
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(final int position, View convertView, ViewGroup parent) {
		ViewHolder vh = null;
		if (convertView == null) {
			vh = new ViewHolder();
			// Inflated without a parent, so layout_ attributes on the item's root are not applied.
			convertView = inflater.inflate(R.layout.item_repair_detail_new,
					null);
			vh.titleText = (TextView) convertView.findViewById(R.id.text_title);
			vh.timeText = (TextView) convertView.findViewById(R.id.text_time);
			vh.contentText = (TextView) convertView
					.findViewById(R.id.text_content);
			vh.stateImg = (ImageView) convertView.findViewById(R.id.image);
			convertView.setTag(vh);
		} else {
			vh = (ViewHolder) convertView.getTag();
		}
		// The model is read after the holder is settled, so the same code fills fresh and recycled
		// rows.
		RepairStateModel model = list.get(position);
		// The title shows the question detail and the content shows the question description.
		vh.titleText.setText(model.getQuesDeti());
		vh.contentText.setText(model.getQuesDesc());
		vh.timeText.setText(model.getRSDate());
		// Seven state codes map to step images one to seven, matched exactly and case-sensitively.
		// getWorkOrdState must not return null, and any other code clears the image.
		if (model.getWorkOrdState().equals("WOSta_Add")) {
			vh.stateImg.setBackgroundResource(R.drawable.repair_state_one);
		} else if (model.getWorkOrdState().equals("WOSta_Sub")) {
			vh.stateImg.setBackgroundResource(R.drawable.repair_state_two);
		} else if (model.getWorkOrdState().equals("WOSta_Proc")) {
			vh.stateImg.setBackgroundResource(R.drawable.repair_state_three);
		} else if (model.getWorkOrdState().equals("WOSta_Finish")) {
			vh.stateImg.setBackgroundResource(R.drawable.repair_state_four);
		} else if (model.getWorkOrdState().equals("WOSta_Visit")) {
			vh.stateImg.setBackgroundResource(R.drawable.repair_state_five);
		} else if (model.getWorkOrdState().equals("WOSta_Close")) {
			vh.stateImg.setBackgroundResource(R.drawable.repair_state_six);
		}else if(model.getWorkOrdState().equals("Valuation")){
			vh.stateImg.setBackgroundResource(R.drawable.repair_state_seven);
		} else {
			// Clearing the background matters for a recycled row, which would otherwise keep the
			// previous step's image.
			vh.stateImg.setBackgroundResource(0);
		}

		return convertView;
	}

	/**
	 * Caches the four child views found on first inflation.
	 */
	class ViewHolder {
		TextView titleText;
		TextView timeText;
		TextView contentText;
		ImageView stateImg;
	}

}
