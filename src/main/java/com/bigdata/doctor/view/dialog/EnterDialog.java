/*
 * Shows a confirmation dialog with a settable prompt: the eurse button closes the dialog and then
 * runs the registered onEnter callback, while cancle only closes it.
 */
package com.bigdata.doctor.view.dialog;

import android.app.Dialog;
import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.TextView;

import com.bigdata.doctor.R;

/**
 * 付费观看确认框：显示提示，点确定回调 onEnter
 */
public class EnterDialog extends Dialog implements View.OnClickListener {
    private TextView enter_title;
    private onEurseEnter eurseEnter;

    public EnterDialog(Context context, int theme) {
        super(context, theme);
        View view = LayoutInflater.from(context).inflate(R.layout.enter_dialog, null);
        setContentView(view);
        enter_title = (TextView) view.findViewById(R.id.enter_title);
        view.findViewById(R.id.eurse).setOnClickListener(this);
        view.findViewById(R.id.cancle).setOnClickListener(this);
    }

    public void setTitleData(String title) {
        enter_title.setText(title);
    }

    public void setOnEnter(onEurseEnter eurseEnter) {
        this.eurseEnter = eurseEnter;
    }

    @Override
    public void onClick(View view) {
        // Dismissal comes first for both buttons. The callback then runs only for eurse, and only
        // if one was set.
        dismiss();
        if (view.getId() == R.id.eurse && eurseEnter != null) {
            eurseEnter.onEnter();
        }
    }

    public interface onEurseEnter {
        void onEnter();
    }
}
