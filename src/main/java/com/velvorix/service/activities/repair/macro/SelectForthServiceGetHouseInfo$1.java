package com.velvorix.service.activities.repair.macro;

import android.view.View;
import android.widget.AdapterView;

import com.apkfuns.logutils.LogUtils;
import com.velvorix.service.activities.repair.respdata.HouseInfoData;

class SelectForthServiceGetHouseInfo$1 implements AdapterView.OnItemClickListener {
    final SelectForthServiceGetHouseInfo activity;

    SelectForthServiceGetHouseInfo$1(SelectForthServiceGetHouseInfo activity) {
        super();
        this.activity = activity;
    }

    /**
     * Taps before the response has set houseInfoDatas are ignored. Result code 4098 is what the
     * earlier steps check before passing houseInfoData on.
     */
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        if(this.activity.houseInfoDatas != null) {
            HouseInfoData houseInfoData = this.activity.houseInfoDatas.get(position);
            LogUtils.e(houseInfoData);
            this.activity.setResult(4098, this.activity.getIntent().putExtra("houseInfoData", houseInfoData));
            this.activity.finish();
        }

    }
}
