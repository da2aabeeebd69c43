/*
 * Shows a completed shop order that the caller passes as a ShopWaitPayBean under the "FinishPay"
 * extra, with a total worked out locally, plus the user's first address fetched through
 * ShopHelper. initView binds every annotated view with xUtils injection before filling it, and
 * onCreate runs it before initAddr so the address callback finds its views bound. The delete
 * button asks ShopHelper to delete the order by cart id. On success it returns SUCCREQUEST to the
 * opener and closes.
 */
package com.bigdata.doctor.activity.shop;

import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.bigdata.doctor.R;
import com.bigdata.doctor.app.BaseActivity;
import com.bigdata.doctor.bean.MySelfInfo;
import com.bigdata.doctor.bean.shop.AddressOtherBean;
import com.bigdata.doctor.bean.shop.ShopWaitPayBean;
import com.bigdata.doctor.config.Constants;
import com.bigdata.doctor.face.ShopFace;
import com.bigdata.doctor.helper.shop.ShopHelper;
import com.bigdata.doctor.utils.time.TimeUtil;
import com.nostra13.universalimageloader.core.ImageLoader;

import java.util.List;

import org.xutils.view.annotation.ViewInject;
import org.xutils.x;

/**
 * 已完成订单
 */
public class FinishOrderInfoActivity extends BaseActivity {
    @ViewInject(R.id.orderInfo_tv_number)
    private TextView orderInfo_tv_number;
    @ViewInject(R.id.orderInfo_tv_date)
    private TextView orderInfo_tv_date;
    @ViewInject(R.id.orderInfo_img_pic)
    private ImageView orderInfo_img_pic;
    @ViewInject(R.id.orderInfo_tv_title)
    private TextView orderInfo_tv_title;
    @ViewInject(R.id.orderInfo_price_tv)
    private TextView orderInfo_price_tv;
    @ViewInject(R.id.orderInfo_num_tv)
    private TextView orderInfo_num_tv;
    @ViewInject(R.id.orderInfo_carPrice)
    private TextView orderInfo_carPrice;
    @ViewInject(R.id.orderInfo_price)
    private TextView orderInfo_price;
    @ViewInject(R.id.OrderFin_tv_del)
    private TextView OrderFin_tv_del;

    @ViewInject(R.id.addressName)
    private TextView addressName;//收货人
    @ViewInject(R.id.addressPhone)
    private TextView addressPhone;
    @ViewInject(R.id.addressInfo)
    private TextView addressInfo;

    /**
     * In the code shown it only holds price times quantity for display.
     */
    private double totalFee = 0.00;//最终需要支付的金额

    @Override
    public int getView() {
        return R.layout.activity_order_finish_pay_info;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        initView();
        initAddr();
    }

    private void initView() {
        // Must run before any annotated field is used; until then those fields are null.
        x.view().inject(this);
        setLeftBack();
        setTitle(getString(R.string.order_info));

        //取出传递过来的结束的订单
        final ShopWaitPayBean shopWaitPayBean = (ShopWaitPayBean) getIntent().getSerializableExtra("FinishPay");
        // The screen depends on the caller putting a ShopWaitPayBean under "FinishPay".
        orderInfo_tv_number.setText("订单编号：" + shopWaitPayBean.getCart_outtradeno());
        String timeStr = TimeUtil.getMSMForTime(shopWaitPayBean.getCart_date());
        orderInfo_tv_date.setText(timeStr);
        orderInfo_tv_title.setText(shopWaitPayBean.getShop_title());
        orderInfo_price_tv.setText("￥" + shopWaitPayBean.getShop_price());
        orderInfo_num_tv.setText("x " + shopWaitPayBean.getCart_num());
        //金钱合计:
        totalFee = shopWaitPayBean.getShop_price() * shopWaitPayBean.getCart_num();
        orderInfo_price.setText("￥" + totalFee);
        //设置图片
        ImageLoader.getInstance().displayImage("http://203.0.113.10/video/application/" + shopWaitPayBean.getShop_pic(),
                orderInfo_img_pic);

        OrderFin_tv_del.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The cart id is sent as a string.
                ShopHelper.getInstance().delShopOrder(shopWaitPayBean.getCart_id() + "", new ShopFace.onShopOrderDelResult() {
                    @Override
                    public void onOrderDelResult(int resultCode) {
                        if (resultCode == Constants.SUCCREQUEST) {
                            // Returning SUCCREQUEST tells the opening screen that the order was
                            // deleted.
                            setResult(Constants.SUCCREQUEST);
                            finish();
                        } else {
                            ShowToast("删除失败");
                        }
                    }
                });
            }
        });
    }

    private void initAddr() {
        ShopHelper.getInstance().getAnotherAddr(MySelfInfo.getInstance().getUser_id(), new ShopFace.onShopAnotherAddrResult() {
            @Override
            public void onShopAddrResult(int errorCode, List<AddressOtherBean> addressOtherBeen) {
                if (errorCode == Constants.SUCCREQUEST) {
                    // Only the first address is shown; on any other errorCode the address views
                    // keep their layout text.
                    AddressOtherBean otherBean = addressOtherBeen.get(0);
                    addressName.setText(otherBean.getAddress_name());
                    addressPhone.setText(otherBean.getAddress_tel());
                    addressInfo.setText(otherBean.getAddress_city() + otherBean.getAddress_2());
                }
            }
        });
    }
}
