package com.velvorix.service.activities.repair.macro;

import android.widget.Toast;

import com.android.volley.Response;
import com.apkfuns.logutils.LogUtils;
import com.google.gson.Gson;
import com.velvorix.service.activities.repair.respdata.GrpData;
import com.velvorix.service.activities.repair.respdata.SelectGrpDataAdapter;

import java.lang.reflect.Type;
import java.util.List;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

class SelectFristServiceGetGrpInfo$2$1 implements Response.Listener<String> {
    final SelectFristServiceGetGrpInfo$2 task;

    SelectFristServiceGetGrpInfo$2$1(SelectFristServiceGetGrpInfo$2 task) {
        super();
        this.task = task;
    }

    public void onResponse(String response) {
        // The dialog is removed before parsing, so a parse failure cannot leave it showing.
        this.task.activity.removeProgressDialog();
        String regEx = "<.+?>";
        // Flag 32 is DOTALL, so tags spread over several lines are also removed. The remaining
        // text is parsed as JSON.
        Pattern p = Pattern.compile(regEx, 32);
        Matcher m = p.matcher(response);
        String result = m.replaceAll("").trim();
        LogUtils.d(result);

        try {
            Type type = new SelectFristServiceGetGrpInfo$2$1$1(this).getType();
            Gson gson = new Gson();
            List dataList = gson.fromJson(result.toString(), type);
            // A null or empty answer becomes one placeholder group "默认", which the click handler
            // turns into an empty house result.
            if(dataList != null && dataList.size() != 0) {
                this.task.activity.grpDatas.addAll(dataList);
            } else {
                this.task.activity.grpDatas.add(new GrpData("", "默认"));
            }

            LogUtils.e("size : " + this.task.activity.grpDatas.size());
            SelectGrpDataAdapter adapter = new SelectGrpDataAdapter(this.task.activity, this.task.activity.grpDatas);
            this.task.activity.listView.setAdapter(adapter);
        } catch (Exception e) {
            e.printStackTrace();
            Toast.makeText(this.task.activity, "获取分组失败", Toast.LENGTH_SHORT).show();
        }

    }
}
