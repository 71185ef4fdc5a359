/*
 * Collects a complaint or suggestion form. Two tappable text fields set a start and an end
 * date-time, a third opens a result dialog, and a seek bar shows a percentage. onClick records in
 * timePos which field is being edited before it opens the date-time picker, and the picker's
 * single listener reads timePos to decide which field gets the chosen date. Seek bar changes
 * become a percentage that is posted as a Message through handler and written to textSeekNumber on
 * the handler's thread.
 */
package com.velvorix.service.activities.repair.macro;

import android.app.Dialog;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.view.View;
import android.widget.SeekBar;
import android.widget.TextView;

import com.github.jjobes.slidedatetimepicker.SlideDateTimeListener;
import com.github.jjobes.slidedatetimepicker.SlideDateTimePicker;
import com.velvorix.service.R;
import com.velvorix.service.base.XTActionBarActivity;
import com.velvorix.service.utils.JodaDateUtil;
import com.velvorix.service.widgets.repair.DialogRepairResult;

import java.util.Date;

public class SuggestionActivity extends XTActionBarActivity implements View.OnClickListener {
    public static final String TAG = "SuggestionActivity";
    TextView textStartTime, textEndTime, textResult, textSeekNumber;
    /**
     * Kept as a field so the item listener can dismiss the dialog that onClick created; a new
     * dialog is built on every tap of textResult.
     */
    Dialog dialogRepairResult;
    //  1：开始时间， 2：结束时间
    int timePos = 0;
    private SeekBar seekBar;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setXTContentView(R.layout.activity_repair_suggestion);
        initActionBar();
        initialize();
    }

    @Override
    public String setTag() {
        return TAG;
    }

    private void initActionBar() {
        getXTActionBar().setTitleText("投诉建议");
    }


    private void initialize() {
        seekBar = (SeekBar) findViewById(R.id.seekBar);
        textSeekNumber = (TextView) findViewById(R.id.textSeekNumber);
        // The label is set by hand because this setProgress runs before the change listener is
        // attached at the end of initialize, so no callback updates it.
        seekBar.setProgress(10);
        textSeekNumber.setText(10 + "%");
        textStartTime = (TextView) findViewById(R.id.textStartTime);
        textEndTime = (TextView) findViewById(R.id.textEndTime);
        textResult = (TextView) findViewById(R.id.textResult);
        textStartTime.setOnClickListener(this);
        textEndTime.setOnClickListener(this);
        textResult.setOnClickListener(this);
        seekBar.setOnSeekBarChangeListener(new OnSeekBarChangeHandler());
    }

    @Override
    public void onClick(View v) {
        switch (v.getId())
        {
            case R.id.textStartTime:
                // timePos must be set before the picker opens, because the picker's listener reads
                // it only when a date is confirmed.
                timePos = 1;
                setDateTime(textStartTime);
                break;
            case R.id.textEndTime:
                timePos = 2;
                setDateTime(textEndTime);
                break;
            case R.id.textResult:
                dialogRepairResult = new DialogRepairResult(this, onRepairResultItem);
                dialogRepairResult.show();
                break;
        }
    }

    private View.OnClickListener onRepairResultItem = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            // Dismissed first, so the dialog closes even when the tapped view matches none of the
            // three result items.
            dialogRepairResult.dismiss();
            switch (v.getId()) {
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

    /**
     * Opens the picker at the date already shown in the field, or at the current time when the
     * field is empty. The text is parsed with parseDateTime2, the counterpart of the
     * formatDateTime2 that onDateTimeSet writes, so a value picked earlier reopens at the same
     * moment.
     */
    private void setDateTime(TextView text) {
        Date date = new Date();
        if (text.getText() != null) {
            String sDate = text.getText().toString();
            if (!TextUtils.isEmpty(sDate)) {
                date = JodaDateUtil.parseDateTime2(sDate);
            }
        }
        new SlideDateTimePicker.Builder(getSupportFragmentManager()).setListener(listener)
                .setInitialDate(date).setIs24HourTime(true).build().show();
    }

    private SlideDateTimeListener listener = new SlideDateTimeListener() {

        @Override
        public void onDateTimeSet(Date date) {
            // While timePos is still 0, because no time field has been tapped, a confirmed date
            // changes neither field.
            switch (timePos) {
                case 1:
                    textStartTime.setText(JodaDateUtil.formatDateTime2(date));
                    break;
                case 2:
                    textEndTime.setText(JodaDateUtil.formatDateTime2(date));
                    break;
            }
        }

        // Does nothing, so cancelling keeps the field's previous text and leaves timePos as it
        // was.
        @Override
        public void onDateTimeCancel() {
        }
    };

    private class OnSeekBarChangeHandler implements SeekBar.OnSeekBarChangeListener
    {
//当拖动条的滑块位置发生改变时触发该方法
        @Override
        public void onProgressChanged(SeekBar arg0, int arg1, boolean arg2)
        {
            Message msg = new Message();
            Bundle data = new Bundle();
            // The percentage is a float from progress over max. For example, progress 37 on a max
            // of 200 gives 18.5.
            data.putFloat("key", (float) arg0.getProgress() / arg0.getMax() * 100);
            msg.setData(data);
            msg.what = 0;
            // what is set to 0, but handleMessage does not check it.
            handler.sendMessage(msg);
        }

        //当拖动条开始拖动的时候触发该方法
        public void onStartTrackingTouch(SeekBar seekBar) {

        }

        //当拖动条停止拖动的时候触发该方法
        public void onStopTrackingTouch(SeekBar seekBar) {

        }

    }

    /**
     * Created with the no-argument constructor while the activity is being constructed, so it
     * binds to that thread's looper and updates the label there.
     */
    private Handler handler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            // The cast truncates, so 18.5 from the example above is shown as 18%.
            int key = (int) msg.getData().getFloat("key");
            textSeekNumber.setText(key + "%");
        }
    };
}
