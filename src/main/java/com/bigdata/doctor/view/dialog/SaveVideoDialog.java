/*
 * Asks how a saved video should be offered and reports the choice through onSaveFace: flag 0 for
 * free, 1 for VIP, or 2 for paid with an amount. The one-argument constructor shows the
 * three-option layout, and choosing the paid row swaps the whole content to the money-entry layout
 * through setView, which rebinds the cancel, confirm and amount views. setDialogC must be called
 * before any button is pressed, because both buttons call saveFace and pass file_id without
 * checks.
 */
package com.bigdata.doctor.view.dialog;

import android.app.Dialog;
import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.RadioButton;

import com.bigdata.doctor.R;
import com.bigdata.doctor.bean.MySelfInfo;
import com.bigdata.doctor.utils.ToastUtils;

public class SaveVideoDialog extends Dialog implements View.OnClickListener{

	private Context context;
    private LinearLayout no_cash_layout;
    private LinearLayout need_cash_layout;
    private LinearLayout vip_cash_layout;

    private RadioButton no_cash_radio;
    private RadioButton need_cash_radio;
    private RadioButton vip_cash_radio;
    /**
     * With the option constructor this starts at 0 (free), because int fields default to zero, so
     * confirming without picking a row reports free.
     */
    private int flag;
    private LinearLayout item1;
    private LinearLayout item2;
    public onSaveFace saveFace;
    private EditText money_edit;
    private Button cancle;
    private Button eurse;

    private String file_id;

    /**
     * Stores the target and the callback. Both are read only at click time, so calling this after
     * show() also works.
     */
    public void setDialogC (String file_id,onSaveFace saveFace) {
        this.saveFace = saveFace;
        this.file_id = file_id;
    }

    public interface onSaveFace {
        void cancleBtn(String file_id);
        void eurseBtn(int flag, String money, String file_id);
    }


    public SaveVideoDialog(Context context) {
        super(context);
        this.context = context;
        initView();
    }

    /**
     * This constructor opens straight on the money-entry layout (paid, flag 2). The option rows
     * and radio fields stay null and only cancle, eurse and money_edit are bound.
     */
    public SaveVideoDialog(Context context, int theme) {
        super(context, theme);
        this.context = context;
        setView(R.layout.save_video_money_dialog);
        flag = 2;
    }

    private void initView() {
        View view = LayoutInflater.from(context).inflate(R.layout.save_video_dialog, null);
        setCanceledOnTouchOutside(false);
        setContentView(view);
        // Wraps the window to its content; it is set after setContentView so the size applies to
        // this layout.
        getWindow().setLayout(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);

        no_cash_layout = (LinearLayout) view.findViewById(R.id.no_cash_layout);
        need_cash_layout = (LinearLayout) view.findViewById(R.id.need_cash_layout);
        vip_cash_layout = (LinearLayout) view.findViewById(R.id.vip_cash_layout);

        no_cash_radio = (RadioButton) view.findViewById(R.id.no_cash_radio);
        need_cash_radio = (RadioButton) view.findViewById(R.id.need_cash_radio);
        vip_cash_radio = (RadioButton) view.findViewById(R.id.vip_cash_radio);
        cancle = (Button)view.findViewById(R.id.cancle);
        eurse = (Button) view.findViewById(R.id.eurse);


        no_cash_layout.setOnClickListener(this);
        need_cash_layout.setOnClickListener(this);
        vip_cash_layout.setOnClickListener(this);

        cancle.setOnClickListener(this);
        eurse.setOnClickListener(this);

        money_edit = (EditText) view.findViewById(R.id.money_edit);
    }



    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.cancle:
                saveFace.cancleBtn(file_id);
                break;
            case R.id.eurse:
                // Free (0) and VIP (1) are reported at once; paid (2) needs an amount.
                String monkey = money_edit.getText().toString();
                // Example for paid: with a score of "50", an entry of "30" is rejected with a
                // message, while "50" or "80" is passed on as typed.
                if (flag != 2) {
                    saveFace.eurseBtn(flag, "0", file_id);
                }
                else if (!monkey.isEmpty()) {

                    // Compares the values as integers, not strings, so "100" counts as more than
                    // "50". Both values must parse as whole numbers.
                    if (Integer.valueOf(monkey) < Integer.valueOf(MySelfInfo.getInstance().getScore())) {
                        ToastUtils.showMessage(context, "抱歉，钻石需大于" + MySelfInfo.getInstance().getScore());
                    }
                    else {
                        saveFace.eurseBtn(flag, monkey, file_id);
                    }
                }
                else {
                    ToastUtils.showMessage(context, "请填写金额");
                }
                break;

            case R.id.no_cash_layout:
                // Each radio is set by hand so the checked one always matches flag.
                no_cash_radio.setChecked(true);
                need_cash_radio.setChecked(false);
                vip_cash_radio.setChecked(false);
                flag = 0;
                break;
            case R.id.need_cash_layout:
                no_cash_radio.setChecked(false);
                need_cash_radio.setChecked(true);
                vip_cash_radio.setChecked(false);
                // Replaces the option layout, so the radios above are no longer shown and only the
                // amount field and the two buttons stay live. flag is set afterwards, so confirm
                // then requires an amount.
                setView(R.layout.save_video_money_dialog);
                flag = 2;
                break;
            case R.id.vip_cash_layout:
                no_cash_radio.setChecked(false);
                need_cash_radio.setChecked(false);
                vip_cash_radio.setChecked(true);
                flag = 1;
                break;
        }
    }

    /**
     * Rebinds only cancle, eurse and money_edit from the new layout, which must contain views with
     * those IDs. The option rows and radios keep pointing at the views that were replaced.
     */
    public void setView(int resoucre) {
        View view = LayoutInflater.from(context).inflate(resoucre, null);
        setCanceledOnTouchOutside(false);
        setContentView(view);
        getWindow().setLayout(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);

        cancle = (Button)view.findViewById(R.id.cancle);
        eurse = (Button) view.findViewById(R.id.eurse);

        cancle.setOnClickListener(this);
        eurse.setOnClickListener(this);
        money_edit = (EditText) view.findViewById(R.id.money_edit);

    }

}
