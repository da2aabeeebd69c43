/*
 * Presents a bottom-anchored gift picker. addGift fills a grid from a list of GiftBean, a tap on a
 * cell marks it checked and remembers it, and the send button hands the remembered gift to the
 * giftClick callback given at construction. The choice lives in giftBean and is cleared on every
 * dismissal, so each opening starts with nothing chosen and send does nothing until a cell is
 * tapped.
 */
package com.bigdata.doctor.view.dialog;

import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.GridView;
import android.widget.TextView;

import com.bigdata.doctor.R;
import com.bigdata.doctor.adapter.GiftGridViewAdapter;
import com.bigdata.doctor.bean.GiftBean;
import com.bigdata.doctor.face.AvChatFace;

import java.util.List;

public class GiftViewDialog extends Dialog implements View.OnClickListener{

	private GridView gridView1;

	private GiftGridViewAdapter gridViewAdapter1;
    private Context context;
    private TextView go_cash;
    private TextView go_send;

    private GiftBean giftBean;

    private AvChatFace.giftClick avChatFace;


    public GiftViewDialog(Context context, int theme, AvChatFace.giftClick avChatFace) {
        super(context, theme);
        this.context = context;
        this.avChatFace = avChatFace;
        getLayout();
    }

    /**设置dialog的界面工具*/
    private void getLayout() {
        View view = LayoutInflater.from(context).inflate(R.layout.giftview_dialog, null);
        go_cash = (TextView) view.findViewById(R.id.go_cash);
        go_send = (TextView) view.findViewById(R.id.go_send);
        gridView1 = (GridView) view.findViewById(R.id.gridgift_view);
        go_cash.setOnClickListener(GiftViewDialog.this);
        go_send.setOnClickListener(GiftViewDialog.this);

        // Drawable alpha runs from 0 to 255, so 100 makes the panel background about 40% opaque.
        view.getBackground().setAlpha(100);
        getWindow().setGravity(Gravity.BOTTOM);
        setCanceledOnTouchOutside(true);
        setContentView(view);
        // Called after setContentView so the window spans the full width and is only as tall as
        // its content, sitting at the bottom edge because of the gravity set above.
        getWindow().setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);


        setOnDismissListener(new DialogInterface.OnDismissListener() {
            @Override
            public void onDismiss(DialogInterface dialog) {
                giftBean = null;
            }
        });
    }

    /**添加礼物*/
    public void addGift(List<GiftBean> giftBeans) {
        // Maps list size to a page count: 8 or fewer gives 1 (an empty list too), 9 to 16 gives 2,
        // and more than 16 gives 3. For example, 10 gifts gives 2.
        int pageCount = 0;
        if (giftBeans.size()<=8){
            pageCount = 1;
        } else if (giftBeans.size() > 8 && giftBeans.size() <= 16 ) {
            pageCount = 2;
        } else  if (giftBeans.size() > 16 ) {
            pageCount = 3;
        }
        fixGiftData(pageCount, giftBeans);
    }

    /**填充礼物列表*/
    public void fixGiftData(int pageCount, List<GiftBean> giftBeans) {
        // Each call builds a fresh adapter and item listener over the given list and replaces the
        // earlier ones. giftBean keeps any earlier pick until the dialog is dismissed.
        gridViewAdapter1 = new GiftGridViewAdapter(giftBeans, context);
        gridView1.setAdapter(gridViewAdapter1);
        gridView1.setOnItemClickListener(new AdapterView.OnItemClickListener() {

            @Override
            public void onItemClick(AdapterView<?> parent, final View view, final int position, long id) {
                gridViewAdapter1.setChecked(position);
                // Taken from the adapter at the same position, so it matches the cell just
                // checked.
                giftBean = (GiftBean) gridViewAdapter1.getItem(position);
            }
        });
    }

    @Override
    public void onClick(View view) {
        // Only go_send acts here, and with no gift chosen the tap is ignored.
        switch (view.getId()) {
            case R.id.go_send:
                if (giftBean != null) {
                    avChatFace.onGiftItemClick(giftBean);
                }
                break;
        }
    }
}
