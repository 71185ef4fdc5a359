/*
 * Lets an engineering supervisor pick a handling result for a repair: tapping the result field
 * opens a DialogRepairResult, and the listener passed to it closes the dialog and writes the
 * chosen status text back into that field. The choice lives only in the TextView's text.
 */
package com.velvorix.service.activities.repair.macro;

import android.app.Dialog;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import com.velvorix.service.R;
import com.velvorix.service.base.XTActionBarActivity;
import com.velvorix.service.widgets.repair.DialogRepairResult;

public class ManagerApproveActivity extends XTActionBarActivity implements View.OnClickListener{
    public static final String TAG="ManagerApproveActivity";
    TextView textResult;
    Dialog dialogRepairResult;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setXTContentView(R.layout.activity_repair_manager_approve);
        initActionBar();
        initialize();
    }

    @Override
    public String setTag() {
        return TAG;
    }

    private void initActionBar(){
        getXTActionBar().setTitleText("工程主管确认");
    }

    private void initialize(){
        textResult=(TextView)findViewById(R.id.textResult);
        textResult.setOnClickListener(this);

    }

    @Override
    public void onClick(View v) {
        switch (v.getId()){
            case R.id.textResult:
                //选择处理状态
                dialogRepairResult=new DialogRepairResult(this,onRepairResultItem);
                dialogRepairResult.show();
                break;
        }
    }

    private View.OnClickListener onRepairResultItem=new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            // Dismissing comes first, so any click from the dialog closes it; a view ID matching
            // none of the three cases leaves the text unchanged.
            dialogRepairResult.dismiss();
            switch (v.getId()){
                case R.id.textInhand:
                    textResult.setText("处理中");
                    break;
                case R.id.textComplate:
                    textResult.setText("已完成");
                    break;
                case R.id.textCstHandle:
                    textResult.setText("客户自行处理");
                    break;
            }
        }
    };

}
