/*
 * Edits a profile card: it fills the text fields and five image slots from a ZhanyeDataBean in the
 * intent, lets the user replace any slot through a photo picker or the camera, uploads each chosen
 * image through MySelfInfoHelper, and posts all text plus server-relative image paths to the
 * server. currentUpload records which slot the last click targeted, so the later onActivityResult
 * and onUploadSuccess write into that slot's view and path field; the slot and the camera file
 * survive activity recreation through the saved state. postSubmmit checks fields in a fixed order
 * and shows only the first failing tip, then sends; the screen closes when the server answers
 * status 1.
 */
package com.bigdata.doctor.activity.zhanye;

import android.content.Intent;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.bigdata.doctor.R;
import com.bigdata.doctor.app.BaseActivity;
import com.bigdata.doctor.bean.zhanye.ZhanyeDataBean;
import com.bigdata.doctor.face.MyInfoFace;
import com.bigdata.doctor.helper.room.MySelfInfoHelper;
import com.bigdata.doctor.utils.data.DataConverUtils;
import com.bigdata.doctor.utils.image.SelectPhotoUtils;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.assist.FailReason;
import com.nostra13.universalimageloader.core.listener.ImageLoadingListener;

import java.io.File;
import java.util.ArrayList;

import org.json.JSONException;
import org.json.JSONObject;
import org.xutils.common.Callback;
import org.xutils.http.RequestParams;
import org.xutils.x;

public class ZhanyeEditActivity extends BaseActivity implements View.OnClickListener{
	/**
	 * postSubmmit requires all of these to be non-empty. The five qualification and five specialty
	 * fields are capped at 8 characters and the three philosophy fields at 4.
	 */
	private EditText inputName,inputZizhia,inputZizhib,inputZizhic,inputZizhid,inputZizhie,
							inputGooda,inputGoodb,inputGoodc,inputGoodd,inputGoode,
							inputMinda,inputMindb,inputMindc,inputPhone,inputClass;
	/**
	 * Toasts for empty required fields; the matching length-limit texts are the fields declared
	 * after setDatas.
	 */
	private final String  nameTip="请输入姓名",
							zizhiTip="请补全从业资质",
							goodTip="请补全擅长领域",
							mindTip="请补全从业理念",
							phoneTip="请填写电话号码",
							classTip="请填写法保班的班次";
	private TextView submmit;
	/**
	 * A new instance is made on every image click, so its camera file belongs to the latest pick;
	 * it stays null in an activity rebuilt before any click, which is why the camera branch falls
	 * back to cameraFile.
	 */
	private SelectPhotoUtils selectUtil;
	private File cameraFile;//重建前拍照的文件
	private int currentUpload=-1;//0--个人相片，1--相册1，2--相册2，3--相册3，4--相册4
	private ZhanyeDataBean bean;
	private ImageView bigPic,pica,picb,picc,picd;
	private LinearLayout addBigPic,addPica,addPicb,addPicc,addPicd;
	/**
	 * Server-relative image paths, with the image base URL stripped, later sent as usermore_bgpic
	 * and usermore_pic1..4; a null path means the slot is empty and blocks submit.
	 */
	private String bigPicPath,picaPath,picbPath,piccPath,picdPath;
	
	@Override
	protected void onCreate(Bundle savedInstanceState)
	{
		super.onCreate(savedInstanceState);
		// initView must run first because initClick and initData use the views it looks up.
		initView();
		initClick();
		initData();
		// Only the slot and the camera file are restored here; the image path fields are not
		// saved, so after recreation they come again from the intent bean through initData.
		if(savedInstanceState!=null)
		{
			// Rebuilt while the camera app was open: the slot and the file its photo goes to.
			currentUpload=savedInstanceState.getInt("currentUpload",-1);
			cameraFile=(File)savedInstanceState.getSerializable("cameraFile");
		}
	}
	@Override
	protected void onSaveInstanceState(Bundle outState)
	{
		super.onSaveInstanceState(outState);
		outState.putInt("currentUpload", currentUpload);
		// After recreation selectUtil is null until the next click, so the restored cameraFile is
		// saved again, which keeps it across repeated recreations.
		outState.putSerializable("cameraFile", selectUtil!=null?selectUtil.getCameraFile():cameraFile);
	}
	private void initView()
	{
		setLeftBack();
		setTitle("个人资料");
		inputName=(EditText)findViewById(R.id.zhanye_input_inputname);
		inputZizhia=(EditText)findViewById(R.id.editzhanye_zizhia);
		inputZizhib=(EditText)findViewById(R.id.editzhanye_zizhib);
		inputZizhic=(EditText)findViewById(R.id.editzhanye_zizhic);
		inputZizhid=(EditText)findViewById(R.id.editzhanye_zizhid);
		inputZizhie=(EditText)findViewById(R.id.editzhanye_zizhie);
		inputGooda=(EditText)findViewById(R.id.editzhanye_gooda);
		inputGoodb=(EditText)findViewById(R.id.editzhanye_goodb);
		inputGoodc=(EditText)findViewById(R.id.editzhanye_goodc);
		inputGoodd=(EditText)findViewById(R.id.editzhanye_goodd);
		inputGoode=(EditText)findViewById(R.id.editzhanye_goode);
		inputMinda=(EditText)findViewById(R.id.editzhanye_minda);
		inputMindb=(EditText)findViewById(R.id.editzhanye_mindb);
		inputMindc=(EditText)findViewById(R.id.editzhanye_mindc);
		inputPhone=(EditText)findViewById(R.id.editzhanye_inputphone);
		inputClass=(EditText)findViewById(R.id.editzhanye_inputclass);
		bigPic=(ImageView)findViewById(R.id.zhanye_edit_bigpic);
		addBigPic=(LinearLayout)findViewById(R.id.zhanye_edit_addbigpic);
		pica=(ImageView)findViewById(R.id.zhanye_addpica);
		addPica=(LinearLayout)findViewById(R.id.zhanye_addpica_add);
		picb=(ImageView)findViewById(R.id.zhanye_addpicb);
		addPicb=(LinearLayout) findViewById(R.id.zhanye_addpicb_add);
		picc=(ImageView)findViewById(R.id.zhanye_addpicc);
		addPicc=(LinearLayout) findViewById(R.id.zhanye_addpicc_add);
		picd=(ImageView)findViewById(R.id.zhanye_addpicd);
		addPicd=(LinearLayout) findViewById(R.id.zhanye_addpicd_add);
		submmit=(TextView)findViewById(R.id.editzhanye_submmit);
	}
	private void initClick()
	{
		submmit.setOnClickListener(this);
		addBigPic.setOnClickListener(this);
		addPica.setOnClickListener(this);
		addPicb.setOnClickListener(this);
		addPicc.setOnClickListener(this);
		addPicd.setOnClickListener(this);
		bigPic.setOnClickListener(this);
		pica.setOnClickListener(this);
		picb.setOnClickListener(this);
		picc.setOnClickListener(this);
		picd.setOnClickListener(this);
	}
	private void initData()
	{
		// With no "bean" extra this is null: setDatas then leaves every view as laid out, and
		// usermore_id is posted as an empty string.
		bean=(ZhanyeDataBean)getIntent().getSerializableExtra("bean");
		setDatas(bean);
	}
	@Override
	public int getView()
	{
		return R.layout.activity_editzhanye;
	}

	@Override
	public void onClick(View v)
	{
		// Each image and its add placeholder map to the same slot number, 0 for the big picture
		// and 1 to 4 for the album. The slot is set while the dialog is open, before any picker or
		// camera result can arrive.
		switch(v.getId())
		{
			case R.id.zhanye_edit_bigpic:
			case R.id.zhanye_edit_addbigpic:
				selectUtil=new SelectPhotoUtils(mContext);
				selectUtil.showDialog();
				currentUpload=0;
				break;
			case R.id.zhanye_addpica:
			case R.id.zhanye_addpica_add:
				selectUtil=new SelectPhotoUtils(mContext);
				selectUtil.showDialog();
				currentUpload=1;
				break;
			case R.id.zhanye_addpicb:
			case R.id.zhanye_addpicb_add:
				selectUtil=new SelectPhotoUtils(mContext);
				selectUtil.showDialog();
				currentUpload=2;
				break;
			case R.id.zhanye_addpicc:
			case R.id.zhanye_addpicc_add:
				selectUtil=new SelectPhotoUtils(mContext);
				selectUtil.showDialog();
				currentUpload=3;
				break;
			case R.id.zhanye_addpicd:
			case R.id.zhanye_addpicd_add:
				selectUtil=new SelectPhotoUtils(mContext);
				selectUtil.showDialog();
				currentUpload=4;
				break;
			case R.id.editzhanye_submmit:
				postSubmmit();
				break;
		}
	}
	private void postSubmmit()
	{
		// Checks run top to bottom and stop at the first failure. For example, a nine-character
		// first qualification shows zizhiLengthTip, and nothing after it is checked.
		// TextUtils.isEmpty only rejects null or zero length, so a single space passes.
		String name=inputName.getText().toString();
		if(TextUtils.isEmpty(name))
		{
			ShowToast(nameTip);
			return;
			//从业资质
		}else if(TextUtils.isEmpty(inputZizhia.getText().toString())){
			ShowToast(zizhiTip);
			return;
		}else if(inputZizhia.getText().toString().length()>8){
			ShowToast(zizhiLengthTip);
			return;
		}else if(TextUtils.isEmpty(inputZizhib.getText().toString())){
			ShowToast(zizhiTip);
			return;
		}else if(inputZizhib.getText().toString().length()>8){
			ShowToast(zizhiLengthTip);
			return;
		}else if(TextUtils.isEmpty(inputZizhic.getText().toString())){
			ShowToast(zizhiTip);
			return;
		}else if(inputZizhic.getText().toString().length()>8){
			ShowToast(zizhiLengthTip);
			return;
		}else if(TextUtils.isEmpty(inputZizhid.getText().toString())){
			ShowToast(zizhiTip);
			return;
		}else if(inputZizhid.getText().toString().length()>8){
			ShowToast(zizhiLengthTip);
			return;
		}else if(TextUtils.isEmpty(inputZizhie.getText().toString())){
			ShowToast(zizhiTip);
			return;
		}else if(inputZizhie.getText().toString().length()>8){
			ShowToast(zizhiLengthTip);
			return;
			//擅长领域
		}else if(TextUtils.isEmpty(inputGooda.getText().toString())){
			ShowToast(goodTip);
			return;
		}else if(inputGooda.getText().toString().length()>8){
			ShowToast(goodLengthTip);
			return;
		}else if(TextUtils.isEmpty(inputGoodb.getText().toString())){
			ShowToast(goodTip);
			return;
		}else if(inputGoodb.getText().toString().length()>8){
			ShowToast(goodLengthTip);
			return;
		}else if(TextUtils.isEmpty(inputGoodc.getText().toString())){
			ShowToast(goodTip);
			return;
		}else if(inputGoodc.getText().toString().length()>8){
			ShowToast(goodLengthTip);
			return;
		}else if(TextUtils.isEmpty(inputGoodd.getText().toString())){
			ShowToast(goodTip);
			return;
		}else if(inputGoodd.getText().toString().length()>8){
			ShowToast(goodLengthTip);
			return;
		}else if(TextUtils.isEmpty(inputGoode.getText().toString())){
			ShowToast(goodTip);
			return;
		}else if(inputGoode.getText().toString().length()>8){
			ShowToast(goodLengthTip);
			return;
			//从业理念
		}else if(TextUtils.isEmpty(inputMinda.getText().toString())){
			ShowToast(mindTip);
			return;
		}else if(inputMinda.getText().toString().length()>4){
			ShowToast(mindLengthTip);
			return;
		}else if(TextUtils.isEmpty(inputMindb.getText().toString())){
			ShowToast(mindTip);
			return;
		}else if(inputMindb.getText().toString().length()>4){
			ShowToast(mindLengthTip);
			return;
		}else if(TextUtils.isEmpty(inputMindc.getText().toString())){
			ShowToast(mindTip);
			return;
		}else if(inputMindc.getText().toString().length()>4){
			ShowToast(mindLengthTip);
			return;
			//电话号码
		}else if(TextUtils.isEmpty(inputPhone.getText().toString())){
			ShowToast(phoneTip);
			return;
		}else if(DataConverUtils.isMobile(inputPhone.getText().toString())==false){
			ShowToast("请输入正确的手机号");
			return;
		}else if(bigPicPath==null){
			ShowToast("请上传个人形象照片");
			return;
		}else if(TextUtils.isEmpty(inputClass.getText().toString())){
			ShowToast(classTip);
			return;
		}else if(picaPath==null||picbPath==null||piccPath==null||picdPath==null){
			ShowToast("请上传四张相册照片");
			return;
		}else{		
			// The dialog is closed in onFinished, whatever the request outcome.
			showProgressDialog();
			RequestParams params=new RequestParams("http://203.0.113.10/m/index.php/App/Zhanye/zhanye_edit");
			params.addBodyParameter("usermore_id", bean!=null?bean.getUsermore_id():"");
			params.addBodyParameter("usermore_username", inputName.getText().toString());
			// Fixed value, not taken from the form.
			params.addBodyParameter("usermore_zhiwu", "高级保险经理人");
			params.addBodyParameter("usermore_zizhi1", inputZizhia.getText().toString());
			params.addBodyParameter("usermore_zizhi2", inputZizhib.getText().toString());
			params.addBodyParameter("usermore_zizhi3", inputZizhic.getText().toString());
			params.addBodyParameter("usermore_zizhi4", inputZizhid.getText().toString());
			params.addBodyParameter("usermore_zizhi5", inputZizhie.getText().toString());
			params.addBodyParameter("usermore_shanchang1", inputGooda.getText().toString());
			params.addBodyParameter("usermore_shanchang2", inputGoodb.getText().toString());
			params.addBodyParameter("usermore_shanchang3", inputGoodc.getText().toString());
			params.addBodyParameter("usermore_shanchang4", inputGoodd.getText().toString());
			params.addBodyParameter("usermore_shanchang5", inputGoode.getText().toString());
			params.addBodyParameter("usermore_linian1", inputMinda.getText().toString());
			params.addBodyParameter("usermore_linian2", inputMindb.getText().toString());
			params.addBodyParameter("usermore_linian3", inputMindc.getText().toString());
			params.addBodyParameter("usermore_phone", inputPhone.getText().toString());
			params.addBodyParameter("usermore_class", inputClass.getText().toString());
			// These are the server-relative paths held in the path fields, not the full display
			// URLs.
			params.addBodyParameter("usermore_bgpic",  bigPicPath);
			params.addBodyParameter("usermore_pic1", picaPath);
			params.addBodyParameter("usermore_pic2", picbPath);
			params.addBodyParameter("usermore_pic3", piccPath);
			params.addBodyParameter("usermore_pic4", picdPath);
				// onCancelled and onError show nothing. xUtils calls onFinished after success,
				// error or cancel, so the progress dialog is dismissed in every case.
				x.http().post(params, new Callback.CommonCallback<String>(){
					@Override
					public void onCancelled(Callback.CancelledException cex){
					}	
					@Override
					public void onError(Throwable ex, boolean isOnCallback){
					}
					@Override
					public void onFinished()
					{
						dismissProgressDialog();
					}
					@Override
					public void onSuccess(String json)
					{
						// The screen closes once the server reports the card saved (status 1);
						// otherwise its message shows and the input stays.
						try {
							JSONObject jsonObject=new JSONObject(json);
							// getInt throws JSONException when "status" is missing or not numeric,
							// which leads to the parse-error toast below and keeps the screen
							// open.
							if(jsonObject.getInt("status")!=1)
							{
								ShowToast(jsonObject.getString("msg"));
								return;
							}
						} catch (JSONException e) {
							e.printStackTrace();
							ShowToast("数据解析错误");
							return;
						}
						ShowToast("编辑成功");
						finish();
					}		
			});
		}
	}
	/**
	 * Loads the bean into the form; a null bean changes nothing.
	 */
	private void setDatas(ZhanyeDataBean bean)
	{
		if(bean!=null)
		{
			putStringData(bean.getUsermore_username(), inputName);
			putStringData(bean.getUsermore_zizhi1(), inputZizhia);
			putStringData(bean.getUsermore_zizhi2(), inputZizhib);
			putStringData(bean.getUsermore_zizhi3(), inputZizhic);
			putStringData(bean.getUsermore_zizhi4(), inputZizhid);
			putStringData(bean.getUsermore_zizhi5(), inputZizhie);
			putStringData(bean.getUsermore_shanchang1(), inputGooda);
			putStringData(bean.getUsermore_shanchang2(), inputGoodb);
			putStringData(bean.getUsermore_shanchang3(), inputGoodc);
			putStringData(bean.getUsermore_shanchang4(), inputGoodd);
			putStringData(bean.getUsermore_shanchang5(), inputGoode);
			putStringData(bean.getUsermore_linian1(), inputMinda);
			putStringData(bean.getUsermore_linian2(), inputMindb);
			putStringData(bean.getUsermore_linian3(), inputMindc);
			putStringData(bean.getUsermore_phone(), inputPhone);
			putStringData(bean.getUsermore_class(), inputClass);
			// The big picture path is always prefixed with the base URL, and the prefix is then
			// removed again for the stored path. For example, bgpic "/a.jpg" is displayed as base
			// + "/a.jpg" and stored as "/a.jpg".
			if(bean.getUsermore_bgpic()!=null)
			{
				String bigPicString="http://203.0.113.10/video/application"+bean.getUsermore_bgpic();
				ImageLoader.getInstance().displayImage(bigPicString, bigPic);
				bigPicPath=bigPicString.replace("http://203.0.113.10/video/application", "");
				// The add placeholder is hidden once the slot shows an image.
				addBigPic.setVisibility(View.GONE);
			}
			if(bean.getUsermore_pic1()!=null)
			{
				String picaString;
				// Album paths that already start with "http" are shown as is. replace strips only
				// the base URL, so an absolute URL on another host stays whole in the path field
				// and is posted unchanged.
				if(bean.getUsermore_pic1().startsWith("http")==false)
				{
					picaString="http://203.0.113.10/video/application"+bean.getUsermore_pic1();
				}else{
					picaString=bean.getUsermore_pic1();
				}
				ImageLoader.getInstance().displayImage(picaString, pica);
				picaPath=picaString.replace("http://203.0.113.10/video/application", "");
				addPica.setVisibility(View.GONE);
			}
			if(bean.getUsermore_pic2()!=null)
			{
				String picbString;
				if(bean.getUsermore_pic2().startsWith("http")==false)
				{
					picbString="http://203.0.113.10/video/application"+bean.getUsermore_pic2();
				}else{
					picbString=bean.getUsermore_pic2();
				}
				ImageLoader.getInstance().displayImage(picbString, picb);
				picbPath=picbString.replace("http://203.0.113.10/video/application", "");
				addPicb.setVisibility(View.GONE);
			}
			if(bean.getUsermore_pic3()!=null)
			{
				String piccString;
				if(bean.getUsermore_pic3().startsWith("http")==false)
				{
					piccString="http://203.0.113.10/video/application"+bean.getUsermore_pic3();
				}else{
					piccString=bean.getUsermore_pic3();
				}
				ImageLoader.getInstance().displayImage(piccString, picc);
				piccPath=piccString.replace("http://203.0.113.10/video/application", "");
				addPicc.setVisibility(View.GONE);
			}
			if(bean.getUsermore_pic4()!=null)
			{
				String picdString;
				if(bean.getUsermore_pic4().startsWith("http")==false)
				{
					picdString="http://203.0.113.10/video/application"+bean.getUsermore_pic4();
				}else{
					picdString=bean.getUsermore_pic4();
				}
				ImageLoader.getInstance().displayImage(picdString, picd);
				picdPath=picdString.replace("http://203.0.113.10/video/application", "");
				addPicd.setVisibility(View.GONE);
			}
		}
	}
	/**
	 * Read by postSubmmit. Instance field initializers run at construction, so declaring them
	 * after the method that uses them changes nothing.
	 */
	private String zizhiLengthTip="从业资质最多输入8个字",
						goodLengthTip="擅长领域最多输入8个字",
						mindLengthTip="从业理念最多输入4个字";
	/**
	 * Type 0 or 1 fails above 8 characters and type 2 above 4; any other type, or text within its
	 * limit, returns true. For example, type 2 with "abcde" shows the philosophy toast and returns
	 * false.
	 */
	private boolean checkEightText(int type,String text){
		boolean isTrue=false;//有错为false，没错为true
		if(type==0&&text.length()>8){//从业资质
			ShowToast("从业资质最多输入8个字");
		}else if(type==1&&text.length()>8){//擅长领域
			ShowToast("擅长领域最多输入8个字");
		}else if(type==2&&text.length()>4){//从业理念
			ShowToast("从业理念最多输入4个字");
		}else{
			isTrue=true;
		}
		return isTrue;
	}
	/**
	 * Shows the tip and returns true only when the field's text is null or empty.
	 */
	private boolean textIsEmpty(EditText et,String tip){
		boolean isTrue=false;//为true是空，false不为空
		String text=et.getText().toString();
		if(TextUtils.isEmpty(text)){
			ShowToast(tip);
			isTrue=true;
		}
		return isTrue;
	}
	/**
	 * Maps null bean values to empty text, so a null bean field clears the input.
	 */
	private void putStringData(String data,EditText et){
		if(data==null)
		{
			et.setText("");
		}else{
			et.setText(data);
		}
	}
	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data)
	{
		switch(requestCode)
		{
			// 101 is the picker result; only the first path in its "pic" list is uploaded.
			case 101:
				if(data!=null)
				{
					Bundle bundle=data.getExtras();
					if(bundle!=null)
					{
						ArrayList<String> pics=bundle.getStringArrayList("pic");
						String pic=pics.get(0);
						uploadPic(pic);
					}
				}
				break;
			// 102 is the camera capture. It reads the file from the SelectPhotoUtils created by
			// the last click, or, when the screen was rebuilt meanwhile, the file kept in its state.
			case 102:
				File file=selectUtil!=null?selectUtil.getCameraFile():cameraFile;
				// resultCode is not checked here: whether the capture file exists decides if
				// anything is uploaded.
				if(file!=null&&file.exists())
				{
					String path=file.getAbsolutePath();
					uploadPic(path);
				}
				break;
		}
	}
	/**
	 * Sends a local file path through MySelfInfoHelper. Code 1 passes the returned server path on
	 * to onUploadSuccess; any other code shows a failure toast and dismisses the progress dialog.
	 */
	private void uploadPic(String path)
	{
		MySelfInfoHelper.getInstance(mContext).uploadPic(path, new MyInfoFace.uploadPic() {	
			@Override
			public void onResult(int code, String path) {
				if(code==1)
				{
					onUploadSuccess(path);
				}else{
					ShowToast("上传图片失败");
					dismissProgressDialog();
				}
			}
		});
	}
	/**
	 * Puts an uploaded image into the slot chosen by the last click. Example: with currentUpload 3
	 * and path "/x.jpg", picc loads base + "/x.jpg" and piccPath becomes "/x.jpg". When
	 * currentUpload is -1, no case matches and the result is dropped. In each slot the dialog
	 * closes when loading fails, completes or is cancelled.
	 */
	private void onUploadSuccess(String path)
	{
		String fullPath="http://203.0.113.10/video/application"+path;
		switch(currentUpload)
		{
			case 0:
				ImageLoader.getInstance().displayImage(fullPath, bigPic,new ImageLoadingListener() {	
					@Override
					public void onLoadingStarted(String imageUri, View view) {
					}
					@Override
					public void onLoadingFailed(String imageUri, View view, FailReason failReason) {
						dismissProgressDialog();
					}
					@Override
					public void onLoadingComplete(String imageUri, View view, Bitmap loadedImage) {
						dismissProgressDialog();
					}		
					@Override
					public void onLoadingCancelled(String imageUri, View view) {
						dismissProgressDialog();			
					}
				});
				// The path is stored right away, before the image finishes loading, so submit
				// accepts the slot even if the image fails to display.
				bigPicPath=path;
				addBigPic.setVisibility(View.GONE);
				break;
			case 1:
				ImageLoader.getInstance().displayImage(fullPath, pica,new ImageLoadingListener() {	
					@Override
					public void onLoadingStarted(String imageUri, View view) {
					}
					@Override
					public void onLoadingFailed(String imageUri, View view, FailReason failReason) {
						dismissProgressDialog();
					}
					@Override
					public void onLoadingComplete(String imageUri, View view, Bitmap loadedImage) {
						dismissProgressDialog();
					}		
					@Override
					public void onLoadingCancelled(String imageUri, View view) {
						dismissProgressDialog();			
					}
				});
				picaPath=path;
				addPica.setVisibility(View.GONE);
				break;
			case 2:
				ImageLoader.getInstance().displayImage(fullPath, picb,new ImageLoadingListener() {	
					@Override
					public void onLoadingStarted(String imageUri, View view) {
					}
					@Override
					public void onLoadingFailed(String imageUri, View view, FailReason failReason) {
						dismissProgressDialog();
					}
					@Override
					public void onLoadingComplete(String imageUri, View view, Bitmap loadedImage) {
						dismissProgressDialog();
					}		
					@Override
					public void onLoadingCancelled(String imageUri, View view) {
						dismissProgressDialog();			
					}
				});
				picbPath=path;
				addPicb.setVisibility(View.GONE);
				break;
			case 3:
				ImageLoader.getInstance().displayImage(fullPath, picc,new ImageLoadingListener() {	
					@Override
					public void onLoadingStarted(String imageUri, View view) {
					}
					@Override
					public void onLoadingFailed(String imageUri, View view, FailReason failReason) {
						dismissProgressDialog();
					}
					@Override
					public void onLoadingComplete(String imageUri, View view, Bitmap loadedImage) {
						dismissProgressDialog();
					}		
					@Override
					public void onLoadingCancelled(String imageUri, View view) {
						dismissProgressDialog();			
					}
				});
				piccPath=path;
				addPicc.setVisibility(View.GONE);
				break;
			case 4:
				ImageLoader.getInstance().displayImage(fullPath, picd,new ImageLoadingListener() {	
					@Override
					public void onLoadingStarted(String imageUri, View view) {
					}
					@Override
					public void onLoadingFailed(String imageUri, View view, FailReason failReason) {
						dismissProgressDialog();
					}
					@Override
					public void onLoadingComplete(String imageUri, View view, Bitmap loadedImage) {
						dismissProgressDialog();
					}		
					@Override
					public void onLoadingCancelled(String imageUri, View view) {
						dismissProgressDialog();			
					}
				});
				picdPath=path;
				addPicd.setVisibility(View.GONE);
				break;
		}
	}
}
