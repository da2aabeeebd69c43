/*
 * Builds a header made of a paged image carousel with dot indicators, a tappable caption, and up
 * to three shop item slots that open a detail screen. Callers pass image URLs to loadPic, which
 * rebuilds the page and dot lists and tells the adapter to recreate every page, and the adapter
 * loads each image through ImageLoader when its page is built. A single-thread scheduler moves
 * currentItem forward off the UI thread and posts to handler, which turns the pager on the main
 * thread. The page-change listener keeps currentItem and the dots in step with manual swipes, and
 * playback stops on detach and restarts on re-attach.
 */
package com.bigdata.doctor.view.banner;

import android.content.Context;
import android.content.Intent;
import android.graphics.drawable.Drawable;
import android.os.Handler;
import android.os.Message;
import android.os.Parcelable;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.bigdata.doctor.R;
import com.bigdata.doctor.activity.shop.ShopDetailActivity;
import com.bigdata.doctor.bean.shop.ShopListBean;
import com.nostra13.universalimageloader.core.ImageLoader;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.Executors;
import java.util.concurrent.ScheduledExecutorService;
import java.util.concurrent.TimeUnit;

public class TextImgBannerView extends FrameLayout implements View.OnClickListener {
	
	public ViewPager viewPager;// 存放图片的的控件对象
	public ImageView hotPica,hotPicb,hotPicc;
	public TextView banner_tv,hotNamea,hotNameb,hotNamec,hotDesca,hotDescb,hotDescc,hotPricea,hotPriceb,hotPricec;
	public LinearLayout dotLayout,hotLayout,hota,hotb,hotc;
	public Context context;
	// 轮播图片的ImageView列表
	public List<ImageView> imageViewsList;
	// 装点点的View列表
	public List<View> dotViewsList;
	// 图片资源
	public List<String> imageUrls;
	/**
	 * Stored so onClick can map the tapped slot to index 0, 1 or 2.
	 */
	private List<ShopListBean> datas;
	
	// 当前页的页码
	public int currentItem = 0;
	public MyPagerAdapter myPagerAdapter;// 自定义PagerAdapter控件对象
	public ScheduledExecutorService scheduledExecutorService;
	/**
	 * Because this is a compile-time true, the constructor always starts playback, and the restart
	 * check in onAttachedToWindow always runs.
	 */
	public static final boolean isAutoPlay = true;
	public static final int TIME_INTERVAL = 5;
	public static final int IMAGE_COUNT = 5;
	
	public TextImgBannerView(Context context) {
		this(context, null);		
	}
	
	public TextImgBannerView(Context context, AttributeSet attrs) {
		this(context, attrs, 0);		
	}
	
	/**
	 * startPlay runs after initUI so viewPager already exists; until loadPic supplies pages, every
	 * tick sees zero pages and returns.
	 */
	public TextImgBannerView(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
		this.context = context;
		initData();
		initUI(context);
		// 是否自动轮播
		if (isAutoPlay) {
			startPlay();
		}
	}

	private void startPlay() {
		// A new executor is built on every start because a shut-down executor cannot be
		// rescheduled; the first tick comes after 1 second, then one every 4 seconds.
		scheduledExecutorService = Executors.newSingleThreadScheduledExecutor();
		scheduledExecutorService.scheduleAtFixedRate(
				new SlideShowTask(), 1, 4, TimeUnit.SECONDS);
	}

	private void stopPlay() {
		// shutdown stops further ticks; a tick already running still finishes.
		scheduledExecutorService.shutdown();
	}

	// 离开窗口时停止轮播，回到窗口时重新开始
	@Override
	protected void onAttachedToWindow() {
		super.onAttachedToWindow();
		// The isShutdown test stops the first attach from starting a second executor on top of the
		// one the constructor started.
		if (isAutoPlay && scheduledExecutorService.isShutdown()) {
			startPlay();
		}
	}

	@Override
	protected void onDetachedFromWindow() {
		stopPlay();
		super.onDetachedFromWindow();
	}

	// 初始化列表
	private void initData() {
		imageViewsList = new ArrayList<ImageView>();
		dotViewsList = new ArrayList<View>();
	}	
	
    /**
     * The list is kept by reference, not copied, and addData rebuilds all pages from it at once.
     */
    public void loadPic(List<String> pics) {
    	this.imageUrls = pics;
        addData();
    }
    
	// 初始化界面控件
	private void initUI(Context context) {
		LayoutInflater.from(context).inflate(R.layout.banner_textimg_headview, this, true);
		dotLayout = (LinearLayout) findViewById(R.id.dotLayout);
		hotLayout = (LinearLayout) findViewById(R.id.banner_hot);
		banner_tv = (TextView) findViewById(R.id.banner_tv);
		hota = (LinearLayout) findViewById(R.id.banner_hot_lla);
		hotb = (LinearLayout) findViewById(R.id.banner_hot_llb);
		hotc = (LinearLayout) findViewById(R.id.banner_hot_llc);
		hotPica = (ImageView) findViewById(R.id.banner_hot_pica);
		hotPicb = (ImageView) findViewById(R.id.banner_hot_picb);
		hotPicc = (ImageView) findViewById(R.id.banner_hot_picc);
		hotNamea = (TextView) findViewById(R.id.banner_hot_namea);
		hotNameb = (TextView) findViewById(R.id.banner_hot_nameb);
		hotNamec = (TextView) findViewById(R.id.banner_hot_namec);
		hotDesca = (TextView) findViewById(R.id.banner_hot_desca);
		hotDescb = (TextView) findViewById(R.id.banner_hot_descb);
		hotDescc = (TextView) findViewById(R.id.banner_hot_descc);
		hotPricea = (TextView) findViewById(R.id.banner_hot_pricea);
		hotPriceb = (TextView) findViewById(R.id.banner_hot_priceb);
		hotPricec = (TextView) findViewById(R.id.banner_hot_pricec);
		viewPager = (ViewPager) findViewById(R.id.viewPager);
		viewPager.setFocusable(true);

		myPagerAdapter = new MyPagerAdapter();
		viewPager.setAdapter(myPagerAdapter);
		viewPager.setOnPageChangeListener(new MyPageChangeListener());
		
		banner_tv.setOnClickListener(new OnClickListener() {
			
			@Override
			public void onClick(View v) {
				// Hands the tap to the listener registered through setBannerTextClick.
				bannerText.onTextClick();
			}
		});
		hota.setOnClickListener(this);
		hotb.setOnClickListener(this);
		hotc.setOnClickListener(this);
	}

	// 填充ViewPager的页面适配器
	private class MyPagerAdapter extends PagerAdapter {

		@Override
		public void destroyItem(View container, int position, Object object) {
			((ViewPager) container).removeView((View) object);
		}

		@Override
		public Object instantiateItem(View container, int position) {
			// Pages are the cached ImageViews from addData, so the same view object is added back
			// each time; appending "" turns a null URL into the text "null".
			ImageView imageView = imageViewsList.get(position);
			String url = imageUrls.get(position) + "";
			ImageLoader.getInstance().displayImage(url, imageView);
			((ViewPager) container).addView(imageViewsList.get(position));
			return imageViewsList.get(position);
		}

		@Override
		public int getCount() {
			return imageViewsList.size();
		}

		// 重新加载图片后旧页面一律重建
		@Override
		public int getItemPosition(Object object) {
			// Returning POSITION_NONE makes notifyDataSetChanged in addData throw away and rebuild
			// every page, so old images never stay after a reload.
			return POSITION_NONE;
		}

		@Override
		public boolean isViewFromObject(View view, Object object) {
			return view == object;
		}

		@Override
		public void restoreState(Parcelable state, ClassLoader loader) {

		}

		@Override
		public Parcelable saveState() {
			return null;
		}

		@Override
		public void startUpdate(View container) {
		}

		@Override
		public void finishUpdate(View container) {
		}
	}

	// 当ViewPager中页面的状态发生改变时调用
	private class MyPageChangeListener implements ViewPager.OnPageChangeListener {
		/**
		 * This flag shadows the outer constant; it is true only when the last state before IDLE
		 * was SETTLING.
		 */
		boolean isAutoPlay = false;

		@Override
		public void onPageScrollStateChanged(int state) {
			switch (state) {
				case ViewPager.SCROLL_STATE_DRAGGING:// 手势滑动中
					isAutoPlay = false;
					break;
				case ViewPager.SCROLL_STATE_SETTLING:// 界面切换中
					isAutoPlay = true;
					break;
				case ViewPager.SCROLL_STATE_IDLE:// 滑动结束，即切换完毕或者加载完毕
					// 当前为最后一张，此时从右向左滑，则切换到第一张
					if (viewPager.getCurrentItem() == viewPager.getAdapter()
							.getCount() - 1 && !isAutoPlay) {
						// Wrap only when IDLE follows DRAGGING with no SETTLING in between; with 3
						// pages, a drag that settles nowhere on page 2 jumps to page 0.
						viewPager.setCurrentItem(0);
					}
					// 当前为第一张，此时从左向右滑，则切换到最后一张
					else if (viewPager.getCurrentItem() == 0 && !isAutoPlay) {
						viewPager.setCurrentItem(viewPager.getAdapter()
								.getCount() - 1);
					}
					break;
			}
		}

		@Override
		public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
		}

		@Override
		public void onPageSelected(int pos) {
			// Syncing currentItem here makes the next automatic slide continue from a page the
			// user swiped to.
			currentItem = pos;
			// Only the dot at pos gets the focus drawable; all others get the blur drawable.
			for (int i = 0; i < dotViewsList.size(); i++) {
				if (i == pos) {
					dotViewsList.get(pos)
							.setBackgroundResource(R.drawable.dot_focus);
				} else {
					dotViewsList.get(i)
							.setBackgroundResource(R.drawable.dot_blur);
				}
			}
		}
	}

	// 执行轮播图切换任务
	private class SlideShowTask implements Runnable {
		@Override
		public void run() {
			// Locks on the viewPager object; within this class only this task takes that lock.
			synchronized (viewPager) {
				// 图片尚未加载时跳过，避免除零异常终止定时任务
				int count = imageViewsList.size();
				if (count == 0) {
					return;
				}
				// With 3 pages the index cycles 0, 1, 2, 0, so the last page wraps to the first.
				currentItem = (currentItem + 1) % count;
				// The pager must only be touched on the main thread, so the scheduler thread just
				// posts an empty message.
				handler.obtainMessage().sendToTarget();
			}
		}
	}

	// 异步刷新轮播图界面
	public Handler handler = new Handler() {
		@Override
		public void handleMessage(Message msg) {
			super.handleMessage(msg);
			viewPager.setCurrentItem(currentItem);
		}
	};
	
    public void addData() {
    	// Clearing first keeps repeated loadPic calls from adding pages and dots on top of the old
    	// ones.
    	dotLayout.removeAllViews();
    	imageViewsList.clear();
    	dotViewsList.clear();
        for (int i = 0; i < imageUrls.size(); i++) {
            ImageView imageView = new ImageView(context);
            imageView.setTag(imageUrls.get(i));
            if (i == 0) {
                // Only the first page gets this background, which shows behind its image until the
                // image loads.
                imageView.setBackgroundResource(R.drawable.appmain_subject_1);
            }
            imageView.setScaleType(ImageView.ScaleType.CENTER_CROP);
            imageViewsList.add(imageView);

            ImageView dotView = new ImageView(context);
            LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(
                    LinearLayout.LayoutParams.WRAP_CONTENT,
                    LinearLayout.LayoutParams.WRAP_CONTENT);
            // These margins are raw pixels, not density-scaled.
            params.leftMargin = 4;
            params.rightMargin = 4;
            // Dots start with no background; onPageSelected gives them their drawables the first
            // time a page is selected.
            dotLayout.addView(dotView, params);
            dotViewsList.add(dotView);
        }
        myPagerAdapter.notifyDataSetChanged();
    }
    
    public onBannerText bannerText;
    public interface onBannerText{
    	void onTextClick();
    }

    public void setBannerText(String text){
    	banner_tv.setText(text);
    }
    
    public void setBannerTextClick(onBannerText bannerText){
    	this.bannerText = bannerText;
    }
	/**
	 * Clears each page drawable's callback so the drawable no longer points back at its view.
	 */
	private void destoryBitmaps() {
		for (int i = 0; i < IMAGE_COUNT; i++) {
			ImageView imageView = imageViewsList.get(i);
			Drawable drawable = imageView.getDrawable();
			if (drawable != null) {
			// 解除drawable对view的引用
				drawable.setCallback(null);
			}
		}
	}
	
	/**
	 * Fills slots for the first min(size, 3) items; with 2 items slots a and b are shown, slot c
	 * keeps its old state, and null or an empty list changes nothing.
	 */
	public void setDatas(List<ShopListBean> datas){
		this.datas = datas;
		if(datas != null && datas.size() > 0){
			int size = datas.size();
			hota.setVisibility(View.VISIBLE);
			showView(datas.get(0), hotPica, hotNamea, hotDesca, hotPricea);
			if(size > 1){
				hotb.setVisibility(View.VISIBLE);
				showView(datas.get(1), hotPicb, hotNameb, hotDescb, hotPriceb);
			}
			if(size > 2){
				hotc.setVisibility(View.VISIBLE);
				showView(datas.get(2), hotPicc, hotNamec, hotDescc, hotPricec);
			}
		}
	}

	private void showView(ShopListBean listBean, ImageView pic, TextView name, TextView desc, TextView price) {
		if(listBean != null){
			// The stored picture path is appended to the server base address; null items are
			// skipped.
			ImageLoader.getInstance().displayImage("http://203.0.113.10/video/application"+listBean.getShop_pic(), pic);
			name.setText(listBean.getShop_title());
			// The price is shown with a yuan sign in front.
			price.setText("￥"+listBean.getShop_price());
		}
		
	}

	@Override
	public void onClick(View v) {
		// The id of the tapped slot picks datas index 0, 1 or 2, and that item's id is passed on
		// as the "shopId" extra.
		Intent intent = new Intent(context, ShopDetailActivity.class);
		ShopListBean bean = null;
		switch(v.getId()){
		case R.id.banner_hot_lla:
			bean = datas.get(0);
			break;
		case R.id.banner_hot_llb:
			bean = datas.get(1);
			break;
		case R.id.banner_hot_llc:
			bean = datas.get(2);
			break;
		}
		intent.putExtra("shopId", bean.getShop_id());
		context.startActivity(intent);
	}
}
