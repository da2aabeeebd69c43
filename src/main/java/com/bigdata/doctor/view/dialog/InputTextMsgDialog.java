/*
 * Lets the user type a message, hands it to LiveHelper.sendGroupText on confirm, then clears the
 * field and closes the dialog. Every dismissal, whether from the confirm button or any other way
 * the dialog closes, is forwarded to the optional onEditDialogD listener.
 */
package com.bigdata.doctor.view.dialog;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.view.View;
import android.widget.EditText;
import android.widget.Toast;

import com.bigdata.doctor.R;
import com.bigdata.doctor.helper.room.LiveHelper;

/**
 * 直播间文字输入框，发送到房间群组
 */
public class InputTextMsgDialog extends Dialog {
    private EditText input_message;
    private onEditDialogD dialogD;

    public InputTextMsgDialog(final Context context, int theme, final LiveHelper liveHelper, Activity activity) {
        super(context, theme);
        setContentView(R.layout.input_text_dialog);
        input_message = (EditText) findViewById(R.id.input_message);
        findViewById(R.id.confrim_btn).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Trimming makes input of only spaces count as empty: that case shows a toast and
                // keeps the dialog open.
                String msg = input_message.getText().toString().trim();
                if (msg.isEmpty()) {
                    Toast.makeText(context, "请输入内容", Toast.LENGTH_SHORT).show();
                    return;
                }
                liveHelper.sendGroupText(msg);
                // Clearing before dismiss leaves the field empty the next time this same dialog
                // instance is shown.
                input_message.setText("");
                dismiss();
            }
        });
        // A Dialog holds one dismiss listener, so a later setOnDismissListener call from a caller
        // would replace this forwarding.
        setOnDismissListener(new DialogInterface.OnDismissListener() {
            @Override
            public void onDismiss(DialogInterface dialogInterface) {
                if (dialogD != null) {
                    dialogD.dismiss();
                }
            }
        });
    }

    public void setOnDialogD(onEditDialogD dialogD) {
        this.dialogD = dialogD;
    }

    public interface onEditDialogD {
        void dismiss();
    }
}
