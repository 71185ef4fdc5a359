package com.velvorix.service.activities.repair.macro;

import android.content.Intent;
import android.view.View;
import android.widget.AdapterView;

import com.velvorix.service.activities.repair.respdata.GrpData;
import com.velvorix.service.activities.repair.respdata.HouseInfoData;

class SelectFristServiceGetGrpInfo$1 implements AdapterView.OnItemClickListener {
    final SelectFristServiceGetGrpInfo activity;

    SelectFristServiceGetGrpInfo$1(SelectFristServiceGetGrpInfo activity) {
        super();
        this.activity = activity;
    }

    /**
     * A single group named "默认" ends the picker at once with an empty HouseInfoData. This also
     * happens when the server really returns one group with that name. Otherwise the tapped
     * group's ID is passed to the building step.
     */
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        if(this.activity.grpDatas != null) {
            if (this.activity.grpDatas.size() == 1 && "默认".equals(this.activity.grpDatas.get(0).getGrpName())) {
                HouseInfoData data = new HouseInfoData();
                this.activity.setResult(4098, this.activity.getIntent().putExtra("houseInfoData", data));
                this.activity.finish();
            } else {
                GrpData grpData = this.activity.grpDatas.get(position);
                Intent intent = new Intent(this.activity, SelectSecondServiceGetBudInfo.class);
                intent.putExtra("OrgID", this.activity.OrgID);
                intent.putExtra("GrpID", grpData.getGrpID());
                this.activity.startActivityForResult(intent, 4097);
            }
        }

    }
}
