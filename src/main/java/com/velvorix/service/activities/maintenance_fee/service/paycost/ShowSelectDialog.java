/*
 * Lists houses for a fee payment, keeps one marked as chosen and passes the chosen entry to
 * PayCostItemActivity. The entries arrive as a parcelable list under ARG_COMMON; setContent marks
 * the first one, binds the list to ThisAdapter and wires two listeners that share it. A row tap
 * moves the mark by rewriting the isCheck flags in place and refreshing the adapter, and the send
 * button forwards a checked entry and closes the screen.
 */
package com.velvorix.service.activities.maintenance_fee.service.paycost;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import com.velvorix.service.R;
import com.velvorix.service.entities.service.PropertyPayEntity;
import com.velvorix.service.entities.service.PropertyPayEntity.ListEntity;
import com.xitaiinfo.xtlibs.AdapterBase;

import java.util.ArrayList;
import java.util.List;

public class ShowSelectDialog extends Activity {
	/**
	 * Extra key used both for the incoming list and for the single entry handed on to
	 * PayCostItemActivity.
	 */
	public static final String ARG_COMMON = "argCommon";
	private ListView mListView;
	private TextView comit;
	private TextView mName;
	List<ListEntity> items = new ArrayList<PropertyPayEntity.ListEntity>();
	ThisAdapter mAdapter;

	@Override
	protected void onCreate(Bundle savedInstanceState) {

		super.onCreate(savedInstanceState);
		Bundle mBundle = getIntent().getExtras();
		if (mBundle != null) {
			items = mBundle.getParcelableArrayList(ARG_COMMON);
		}
		setContentView(R.layout.service_property_select_dialog);
		setContent();
	}

	private void setContent() {

		mListView = (ListView) findViewById(R.id.dialog_list);
		comit = (TextView) findViewById(R.id.send_text);
		comit.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				for (ListEntity item : items) {
					if (item.isCheck()) {
						Intent intent = new Intent(ShowSelectDialog.this,
								PayCostItemActivity.class);
						intent.putExtra(ARG_COMMON, item);
						startActivity(intent);
						finish();
					}

				}

			}
		});
		// Preselects the first entry so the send button has a choice before any row is tapped.
		items.get(0).setIsCheck(true);
		mAdapter = new ThisAdapter(items,this);
		mListView.setAdapter(mAdapter);
		mListView.setOnItemClickListener(new AdapterView.OnItemClickListener() {

			@Override
			public void onItemClick(AdapterView<?> parent, View view, int position,
					long id) {
				// Every flag is cleared before the tapped one is set, so after a tap exactly one
				// entry is checked; e.g. tapping row 2 unchecks row 0.
				for (ListEntity item : items) {
					item.setIsCheck(false);
				}
				items.get(position).setIsCheck(true);
				mAdapter.notifyDataSetChanged();
			}
		});
	}
	class ThisAdapter extends AdapterBase<ListEntity>{

		public ThisAdapter(List<ListEntity> items, Context context) {
			super(items, context);
		}

		@Override
		public View getView(int position, View convertView, ViewGroup parent) {
			if (convertView == null) {
				convertView = getLayoutInflater().inflate(
						R.layout.service_property_select_dialog_view, parent,
						false);
			}
			ImageView checkBox = (ImageView) obtainViewFromViewHolder(convertView,
					R.id.check_iamge);
			TextView mName = (TextView) obtainViewFromViewHolder(convertView,
					R.id.desc_text);
			TextView houseOwner = (TextView) obtainViewFromViewHolder(convertView, R.id.text_name);
			ListEntity item = null;
			if (getItem(position) != null)
				item = (ListEntity) getItem(position);
			if (item != null) {
				mName.setText(item.getHousename());
				houseOwner.setText(item.getHouseownername());
				// The check image mirrors the entry's isCheck flag, which is why
				// notifyDataSetChanged after a tap redraws the mark.
				if (item.isCheck()) {
					checkBox.setImageResource(R.drawable.ic_checkbox_selected);
				} else {
					checkBox.setImageResource(R.drawable.ic_checkbox_normal);
				}
			}
			return convertView;
		}
		
	}
}
