/*
 * Stand-in for the ZXing barcode scanner screen (com.google.zxing.client.android.CaptureActivity),
 * an app module that no registry serves; the camera it reads codes with is a device. This plain
 * screen takes the code as typed and returns it under the key the caller reads.
 */
package com.google.zxing.client.android;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;

public class CaptureActivity extends Activity {
    public static final String RESULT_VALUE = "zxing_result_value";

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        LinearLayout layout = new LinearLayout(this);
        layout.setOrientation(LinearLayout.VERTICAL);
        final EditText code = new EditText(this);
        code.setId(android.R.id.edit);
        code.setHint("扫描或输入编码");
        layout.addView(code);
        Button done = new Button(this);
        done.setId(android.R.id.button1);
        done.setText(android.R.string.ok);
        done.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                setResult(RESULT_OK, new Intent().putExtra(RESULT_VALUE, code.getText().toString()));
                finish();
            }
        });
        layout.addView(done);
        setContentView(layout);
    }
}
