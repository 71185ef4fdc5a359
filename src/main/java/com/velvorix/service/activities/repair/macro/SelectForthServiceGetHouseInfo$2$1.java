package com.velvorix.service.activities.repair.macro;

import android.widget.Toast;

import com.android.volley.Response;
import com.google.gson.Gson;
import com.velvorix.service.activities.repair.respdata.SelectHouseDataAdapter;

import java.lang.reflect.Type;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

class SelectForthServiceGetHouseInfo$2$1 implements Response.Listener<String> {
    final SelectForthServiceGetHouseInfo$2 task;

    SelectForthServiceGetHouseInfo$2$1(SelectForthServiceGetHouseInfo$2 task) {
        super();
        this.task = task;
    }

    public void onResponse(String response) {
        // The dialog is removed first, so it closes even if parsing below fails.
        this.task.activity.removeProgressDialog();
        String regEx = "<.+?>";
        // Flag 32 is DOTALL, so tags spanning line breaks are stripped too. The text left between
        // tags is parsed as JSON.
        Pattern p = Pattern.compile(regEx, 32);
        Matcher m = p.matcher(response);
        String result = m.replaceAll("").trim();

        try {
            Type type = new SelectForthServiceGetHouseInfo$2$1$1(this).getType();
            Gson gson = new Gson();
            this.task.activity.houseInfoDatas = gson.fromJson(result.toString(), type);
            SelectHouseDataAdapter adapter = new SelectHouseDataAdapter(this.task.activity, this.task.activity.houseInfoDatas);
            this.task.activity.listView.setAdapter(adapter);
        } catch (Exception e) {
            e.printStackTrace();
            Toast.makeText(this.task.activity, "请求失败!", Toast.LENGTH_SHORT).show();
        }

    }
}
