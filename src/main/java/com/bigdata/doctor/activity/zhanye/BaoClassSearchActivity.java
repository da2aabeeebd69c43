/*
 * Searches lessons by keyword as the user types and pages through the results in an XListView.
 * Pull-to-refresh restarts at page 1, and load-more asks for the next page. The page number lives
 * in p and the accumulated results in datas, which the adapter is refreshed from after each
 * non-empty page. Tapping an unpaid lesson compares its price with the user's balance and either
 * offers a top-up in TopUpActivity or buys the lesson through postPay. Paid lessons, and lessons
 * just bought, open BaoclassDetailActivity.
 */
package com.bigdata.doctor.activity.zhanye;

import android.content.Intent;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.View;
import android.widget.AdapterView;
import android.widget.EditText;
import android.widget.TextView;

import com.alibaba.fastjson.JSON;
import com.bigdata.doctor.R;
import com.bigdata.doctor.activity.main.BaoclassDetailActivity;
import com.bigdata.doctor.activity.main.TopUpActivity;
import com.bigdata.doctor.adapter.baoclass.BaoclassAdapter;
import com.bigdata.doctor.app.SearchBaseActivity;
import com.bigdata.doctor.bean.BaoclassListBean;
import com.bigdata.doctor.bean.MySelfInfo;
import com.bigdata.doctor.utils.view.ListViewUtil;
import com.bigdata.doctor.view.dialog.AlertDialog;
import com.bigdata.doctor.view.listview.XListView;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;
import org.xutils.common.Callback;
import org.xutils.http.RequestParams;
import org.xutils.view.annotation.ViewInject;
import org.xutils.x;

public class BaoClassSearchActivity extends SearchBaseActivity{
	@ViewInject(R.id.search_edit)
	private EditText search_edit;
	private XListView xListView;
	@ViewInject(R.id.cancle_tv)
	private TextView cancleTv;
	private BaoclassAdapter adapter;
	/**
	 * Created on the first successful page, so it is null until then; item clicks read from it.
	 */
	public List<BaoclassListBean> datas;
	/**
	 * A 1-based page number that is raised before a load-more request. It is lowered again when
	 * that request fails, is cancelled or returns no items, so the next load-more retries the same
	 * page.
	 */
	public int p=1;
	public int pnum=10;
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		x.view().inject(BaoClassSearchActivity.this);
		initView();
	}

	private void initView() {
		adapter=new BaoclassAdapter(mContext);
		xListView=(XListView) findViewById(R.id.baoclass_search_lv);
		xListView.setAdapter(adapter);
		xListView.setPullLoadEnable(true);
		xListView.setPullRefreshEnable(true);
		search_edit.setHint("搜索课程名称");
		search_edit.addTextChangedListener(new TextWatcher() {			
			@Override
			public void onTextChanged(CharSequence s, int start, int before, int count) {
				// Each keystroke restarts at page 1, and the p==1 check in onSuccess then clears
				// the old results.
				p=1;
				getData();
			}
			@Override
			public void beforeTextChanged(CharSequence s, int start, int count,int after) {}				
			@Override
			public void afterTextChanged(Editable s) {}
		});
		xListView.setXListViewListener(new XListView.IXListViewListener() {				
			@Override
			public void onRefresh() {
				p=1;
				getData();
			}				
			@Override
			public void onLoadMore() {
				p++;
				getData();
			}
		});
		xListView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
			@Override
			public void onItemClick(AdapterView<?> arg0, View arg1,int position, long arg3) {
				// The code treats list position 1 as datas index 0 and passes the same shifted
				// index to postPay.
				final BaoclassListBean bean=datas.get(position-1);
				if(bean.getIspay()==0){
					// Price and balance are both parsed as whole numbers. For a lesson costing 30
					// and a balance of 20, 20 < 30 shows the top-up dialog and 30 is passed on as
					// payMoney.
					final int zuan=Integer.parseInt(bean.getLesson_zuan());
					int uzuan=Integer.parseInt(MySelfInfo.getInstance().getUser_money());
					if(uzuan<zuan){
						new AlertDialog(mContext).builder().setTitle("提示").setMsg("余额不足，是否充值")
						.setNegativeButton("取消", new View.OnClickListener() {
							@Override
							public void onClick(View arg0) {
							}
						}).setPositiveButton("确定", new View.OnClickListener() {
							@Override
							public void onClick(View arg0) {
								Intent intent=new Intent(mContext,TopUpActivity.class);
								intent.putExtra("payMoney", zuan);
								startActivity(intent);
							}
						}).show();
					}else{
						postPay(zuan,bean, position-1);
					}
				}else{
					//跳转到课程详情页面
					Intent intent=new Intent(mContext,BaoclassDetailActivity.class);
					intent.putExtra("id", bean.getLesson_id());
					intent.putExtra("pic", bean.getLesson_pic());
					intent.putExtra("title", bean.getLesson_title());
					startActivity(intent);
				}
			}
		});
		cancleTv.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				finish();
			}
		});
	}
	public void postPay(int zuan, final BaoclassListBean bean, final int position){
		showProgressDialog();
		RequestParams params=new RequestParams("http://203.0.113.10/m/index.php/App/Lesson/buyLesson");
		params.addBodyParameter("userid", MySelfInfo.getInstance().getUser_id());
		params.addBodyParameter("lessonid", bean.getLesson_id());
		x.http().post(params, new Callback.CommonCallback<String>() {
			@Override
			public void onCancelled(Callback.CancelledException arg0) {
				ShowToast("取消");
			}
			@Override
			public void onError(Throwable arg0, boolean arg1) {
				ShowToast("出错");
			}
			@Override
			public void onFinished() {
				// Dismisses the dialog opened at the start of postPay, whichever of the other
				// callbacks ran.
				dismissProgressDialog();
			}
			@Override
			public void onSuccess(String arg0) {
				// Marking the item paid locally means a later tap opens the details directly
				// instead of buying again.
				datas.get(position).setIspay(1);
				adapter.setDatas(datas);
				Intent intent=new Intent(mContext,BaoclassDetailActivity.class);
				intent.putExtra("id", bean.getLesson_id());
				intent.putExtra("pic", bean.getLesson_pic());
				intent.putExtra("title", bean.getLesson_title());
				startActivity(intent);
			}
		});
	}
	private void getData() {
		String searchContent=search_edit.getText().toString();
		// An empty keyword sends no request, so the list keeps its last results.
		if(TextUtils.isEmpty(searchContent)){
			return;
		}
		RequestParams params=new RequestParams("http://203.0.113.10/m/index.php/App/Lesson/lessonList?");
		params.addBodyParameter("keyword", search_edit.getText().toString());
		params.addBodyParameter("userid", MySelfInfo.getInstance().getUser_id());
		// Failure decrements can leave p at 0, for example after a failed refresh with p=1; this
		// raises it back so page 0 is never sent.
		if(p<1){p=1;}
		params.addBodyParameter("p", p+""); //页
		params.addBodyParameter("pnum", pnum+""); //每页显示数量
		x.http().post(params, new Callback.CommonCallback<String>() {
			@Override
			public void onCancelled(Callback.CancelledException cex) {p--;
			}
			@Override
			public void onError(Throwable ex, boolean isOnCallback) {p--;
			}
			@Override
			public void onFinished() {
				// Runs after success, error or cancellation, so the list's loading state is always
				// ended.
				ListViewUtil.enLoad(xListView);
			}
			@Override
			public void onSuccess(String result) {
				try {
					JSONObject jsonObject=new JSONObject(result);
					int code=jsonObject.getInt("status");
					// Any other status leaves datas and the adapter unchanged.
					if(code==1){
						if(datas==null){
							datas=new ArrayList<BaoclassListBean>();
						}
						if(p==1){
							datas.clear();
						}
						List<BaoclassListBean> beans= JSON.parseArray(jsonObject.getString("data"), BaoclassListBean.class);
						// An empty page undoes the load-more increment, for example p goes from 3
						// back to 2, and the list stays as it was.
						if(beans==null||beans.size()==0){p--;
						}else{
							datas.addAll(beans);
							adapter.setDatas(datas);
						}
					}
				} catch (JSONException e) {
					e.printStackTrace();p--;}
			}
		});
	}

	@Override
	public int getView() {
		return R.layout.activity_search_class;
	}

}
