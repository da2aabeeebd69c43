/*
 * Collects text from a single input field and passes it unchanged to the registered onEurse
 * callback when eurse_tv is tapped.
 */
package com.bigdata.doctor.view.dialog;

import android.app.Dialog;
import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.EditText;

import com.bigdata.doctor.R;

/**
 * 会议室密码输入框
 */
public class EnterHuiYiDialog extends Dialog {
    private EditText input_password_edit;
    private onEurseClickResult eurseClickResult;

    public EnterHuiYiDialog(Context context, int theme) {
        super(context, theme);
        View view = LayoutInflater.from(context).inflate(R.layout.dialog_comm_third_view, null);
        setContentView(view);
        input_password_edit = (EditText) view.findViewById(R.id.input_password_edit);
        // The dialog does not dismiss itself here. The callback receives the raw text, possibly
        // empty or with surrounding spaces, and decides what happens next. With no callback set,
        // the tap does nothing.
        view.findViewById(R.id.eurse_tv).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (eurseClickResult != null) {
                    eurseClickResult.onEurse(input_password_edit.getText().toString());
                }
            }
        });
    }

    public void setOnEurseClickListener(onEurseClickResult eurseClickResult) {
        this.eurseClickResult = eurseClickResult;
    }

    public interface onEurseClickResult {
        void onEurse(String result);
    }
}
