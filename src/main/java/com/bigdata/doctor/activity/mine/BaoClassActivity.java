/*
 * Shows a paged, pull-to-refresh list of lessons priced in diamonds (钻) under a picture banner,
 * and lets the user buy them from their balance. initView wires the list, its two listeners and
 * the banner header, then starts the first page load and the banner load. getData fetches a page
 * and appends it to datas, which the adapter and the click handler share by index. getBannerData
 * fills bannerDatas, whose indexes match the banner click position. An unpaid lesson goes through
 * a balance check and a confirmation dialog to postPay, which marks the row paid and opens the
 * detail screen.
 */
package com.bigdata.doctor.activity.mine;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;

import com.alibaba.fastjson.JSON;
import com.bigdata.doctor.R;
import com.bigdata.doctor.activity.main.BannerWebActivity;
import com.bigdata.doctor.activity.main.BaoclassDetailActivity;
import com.bigdata.doctor.activity.main.TopUpActivity;
import com.bigdata.doctor.activity.zhanye.BaoClassSearchActivity;
import com.bigdata.doctor.adapter.baoclass.BaoclassAdapter;
import com.bigdata.doctor.app.BaseActivity;
import com.bigdata.doctor.bean.BaoclassListBean;
import com.bigdata.doctor.bean.LayerBean;
import com.bigdata.doctor.bean.MySelfInfo;
import com.bigdata.doctor.utils.view.ListViewUtil;
import com.bigdata.doctor.view.banner.SmallBannerView;
import com.bigdata.doctor.view.banner.TextBannerView;
import com.bigdata.doctor.view.dialog.AlertDialog;
import com.bigdata.doctor.view.listview.XListView;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;
import org.xutils.common.Callback.CancelledException;
import org.xutils.common.Callback.CommonCallback;
import org.xutils.http.RequestParams;
import org.xutils.x;

public class BaoClassActivity extends BaseActivity {
	/**
	 * Current page number, starting at 1. Load-more raises it and refresh resets it, and getData
	 * lowers it again when a request fails or returns no rows, so it tracks the last page that
	 * actually loaded.
	 */
	public int p = 1;
	/**
	 * Page size sent to the server with every list request.
	 */
	public int pnum = 10;
	public XListView xListView;
	public BaoclassAdapter adapter;
	/**
	 * Null until the first successful page load. Its indexes match list rows once the header
	 * offset used in onItemClick is removed.
	 */
	public List<BaoclassListBean> datas;
	/**
	 * Sent as the keyword filter only when it is non-null.
	 */
	public String searchContent;
	public SmallBannerView bannerView;
	/**
	 * Banner image strings in load order. The string at a banner's index is also passed as the url
	 * when that banner is clicked.
	 */
	public List<String> bannerDatas;
	@Override
	public int getView() {
		return R.layout.activity_baoclass;
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		initView();
	}

	public void initView() {
		setTitle("保课堂");
		setLeftBack();
		setRightImage(R.drawable.search, new View.OnClickListener() {

			@Override
			public void onClick(View view) {
				Intent intent = new Intent(mContext, BaoClassSearchActivity.class);
				startActivity(intent);
			}
		});
		adapter = new BaoclassAdapter(mContext);
		xListView = (XListView) findViewById(R.id.baoclass_lv);
		xListView.setAdapter(adapter);
		xListView.setPullLoadEnable(true);
		xListView.setPullRefreshEnable(true);
		// The banner header is added before any data arrives, which is why item positions are
		// shifted in onItemClick.
		initHead();
		xListView.setXListViewListener(new XListView.IXListViewListener() {
			
			@Override
			public void onRefresh() {
				// Refresh restarts from page 1. getData clears datas when p is 1, so the list is
				// replaced rather than appended to.
				p = 1;
				getData();
			}
			
			@Override
			public void onLoadMore() {
				// The page is advanced before the request is made. getData rolls p back on
				// failure, so the same page is asked for again next time.
				p++;
				getData();
			}
		});
		xListView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
			@Override
			public void onItemClick(AdapterView<?> parent, View view,
					final int position, long id) {
				// Subtracting 2 turns the list position into a datas index by skipping the two
				// rows ahead of the first lesson, so position 2 is datas.get(0).
				final BaoclassListBean bean = datas.get(position-2);
				if(bean.getIspay()==0){
					// Price and balance both arrive as strings. With a price of 30 and a balance
					// of 20, the recharge dialog opens and passes 30 as payMoney. With a balance
					// of 50, the confirmation dialog leads to postPay instead.
					final int zuan = Integer.parseInt(bean.getLesson_zuan());
					int uzuan = Integer.parseInt(MySelfInfo.getInstance().getUser_money());
					if(uzuan<zuan){
						new AlertDialog(mContext).builder()
				        .setTitle("提示")
				        .setMsg("余额不足，是否充值")
				        .setNegativeButton("取消", new View.OnClickListener() {
							@Override
							public void onClick(View view) {
							}
						})
						.setPositiveButton("确定", new View.OnClickListener() {
							@Override
							public void onClick(View view) {
								Intent intent = new Intent(mContext, TopUpActivity.class);
								intent.putExtra("payMoney", zuan);
								startActivity(intent);
							}
						}).show();
					}else{
						new AlertDialog(mContext).builder()
				        .setTitle("您将要花费"+zuan+"钻购买课程")
				        .setNegativeButton("取消", new View.OnClickListener() {
							@Override
							public void onClick(View view) {
							}
						})
						.setPositiveButton("确定", new View.OnClickListener() {
							@Override
							public void onClick(View view) {
								// Passes the datas index, not the list position, so postPay
								// updates the right row.
								postPay(zuan,bean,position-2);
							}
						}).show();
					}
				}else{
					Intent intent = new Intent(mContext, BaoclassDetailActivity.class);
					intent.putExtra("id", bean.getLesson_id());
					intent.putExtra("pic", bean.getLesson_pic());
					intent.putExtra("title", bean.getLesson_title());
					startActivity(intent);
				}
			}
		});
		getData();
		getBannerData();
	}
	public void initHead(){
		bannerView = new SmallBannerView(mContext);
		xListView.addHeader(bannerView);
		bannerView.setBannerClickListener(new TextBannerView.onBannerClick() {
			
			@Override
			public void onClick(int position) {
				Intent intent = new Intent(mContext, BannerWebActivity.class);
				intent.putExtra("url", bannerDatas.get(position));
				startActivity(intent);
			}
		});
	}
	public void postPay(int zuan,final BaoclassListBean bean,final int position){
		// The dialog is dismissed in onFinished, which runs after success, error or cancel alike.
		showProgressDialog();
		RequestParams params = new RequestParams("http://203.0.113.10/m/index.php/App/Lesson/buyLesson");
		params.addBodyParameter("userid", MySelfInfo.getInstance().getUser_id());
		params.addBodyParameter("lessonid",bean.getLesson_id());
		x.http().post(params, new CommonCallback<String>() {
			@Override
			public void onCancelled(CancelledException arg0) {
				ShowToast("取消");
			}

			@Override
			public void onError(Throwable arg0, boolean arg1) {
				ShowToast("出错");
			}

			@Override
			public void onFinished() {
				dismissProgressDialog();
			}

			@Override
			public void onSuccess(String result) {
				// Flipping the row to paid makes the next tap on it skip the purchase dialog and
				// open the detail screen directly.
				datas.get(position).setIspay(1);
				adapter.setDatas(datas);
				Intent intent = new Intent(mContext, BaoclassDetailActivity.class);
				intent.putExtra("id", bean.getLesson_id());
				intent.putExtra("pic", bean.getLesson_pic());
				intent.putExtra("title", bean.getLesson_title());
				startActivity(intent);
			}
		});
	}
	private void getBannerData() {
		RequestParams params = new RequestParams("http://203.0.113.10/m/index.php/App/Lesson/banner");
		x.http().post(params, new CommonCallback<String>() {
			@Override
			public void onCancelled(CancelledException cex) {
			}

			@Override
			public void onError(Throwable ex, boolean isOnCallback) {
			}

			@Override
			public void onFinished() {
			}

			@Override
			public void onSuccess(String result) {
				if(bannerView!=null){
					try {
						JSONObject jsonObject = new JSONObject(result);
						int code = jsonObject.getInt("status");
						if(code == 1){
							List<LayerBean> bannerBeans = JSON.parseArray(jsonObject.getString("data"),LayerBean.class);
							if(bannerBeans!=null&&bannerBeans.size()>0){
								// The list is created lazily and appended to. getBannerData runs
								// once from initView, so each banner is added once.
								if(bannerDatas==null){
									bannerDatas = new ArrayList<String>();
								}
								for (LayerBean bean : bannerBeans) {
									bannerDatas.add(bean.getLayer_pic());
								}
								bannerView.loadPic(bannerDatas);
							}
						}
					} catch (JSONException e) {e.printStackTrace();}	
				}
			}
		});	
	}
	private void getData() {
		RequestParams params = new RequestParams("http://203.0.113.10/m/index.php/App/Lesson/lessonList?");
		if(searchContent!=null){
			params.addBodyParameter("keyword",searchContent);
		}
		params.addBodyParameter("userid", MySelfInfo.getInstance().getUser_id());
		// A failed refresh rolls p from 1 down to 0, and this puts it back to 1 before the request
		// is built.
		if(p<1){
			p=1;
		}
		params.addBodyParameter("p",p+"");
		params.addBodyParameter("pnum",pnum+"");
		x.http().post(params, new CommonCallback<String>() {
			@Override
			public void onCancelled(CancelledException arg0) {
				// Undoes the increment from onLoadMore so the page is retried. For example, p goes
				// from 3 back to 2, and the next load-more asks for page 3 again.
				p--;
			}

			@Override
			public void onError(Throwable arg0, boolean arg1) {
				p--;
			}

			@Override
			public void onFinished() {
				// Called after every outcome, whether or not the page loaded.
				ListViewUtil.enLoad(xListView);
			}

			@Override
			public void onSuccess(String result) {
				try {
					JSONObject jsonObject = new JSONObject(result);
					int code = jsonObject.getInt("status");
					if(code == 1){
						if(datas==null){
							datas = new ArrayList<BaoclassListBean>();
						}
						// Page 1 means a fresh start, so earlier rows are dropped before the new
						// ones are added.
						if(p==1){
							datas.clear();
						}
						List<BaoclassListBean> beans = JSON.parseArray(jsonObject.getString("data"),BaoclassListBean.class);
						if(beans!=null&&beans.size()!=0){
							datas.addAll(beans);
							adapter.setDatas(datas);
						}else{
							// An empty page means there is nothing further, so stepping back keeps
							// p at the last page that had rows.
							p--;
						}
					}
				} catch (JSONException e) {e.printStackTrace();p--;}					
			}
		});	
	}
}
