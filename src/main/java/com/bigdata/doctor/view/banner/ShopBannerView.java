/*
 * Image pager for item details. The layout is inflated into this frame, the ViewPager's adapter
 * serves the views in imageViews, and one dot per image in dotLayout marks the selected page.
 * loadPic rebuilds both lists together, so index i of imageViews and index i of dotViews always
 * refer to the same picture. Page changes call selectDot to restyle the dots.
 */
package com.bigdata.doctor.view.banner;

import android.content.Context;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;

import com.bigdata.doctor.R;
import com.nostra13.universalimageloader.core.ImageLoader;

import java.util.ArrayList;
import java.util.List;

/**
 * 商品详情的图片轮播（手动翻页，下方圆点指示当前页）
 */
public class ShopBannerView extends FrameLayout {
	private ViewPager viewPager;
	private LinearLayout dotLayout;
	private List<ImageView> imageViews = new ArrayList<ImageView>();
	private List<View> dotViews = new ArrayList<View>();

	public ShopBannerView(Context context, AttributeSet attrs) {
		super(context, attrs);
		LayoutInflater.from(context).inflate(R.layout.banner_shopimg_view, this, true);
		viewPager = (ViewPager) findViewById(R.id.viewPager);
		dotLayout = (LinearLayout) findViewById(R.id.dotLayout);
		viewPager.setAdapter(new PagerAdapter() {
			@Override
			public int getCount() {
				return imageViews.size();
			}

			@Override
			public boolean isViewFromObject(View view, Object object) {
				return view == object;
			}

			@Override
			public Object instantiateItem(ViewGroup container, int position) {
				// Each page is the stored ImageView itself, so it is added to the container here
				// and removed again in destroyItem.
				container.addView(imageViews.get(position));
				return imageViews.get(position);
			}

			@Override
			public void destroyItem(ViewGroup container, int position, Object object) {
				container.removeView((View) object);
			}
		});
		viewPager.addOnPageChangeListener(new ViewPager.SimpleOnPageChangeListener() {
			@Override
			public void onPageSelected(int position) {
				selectDot(position);
			}
		});
	}

	public void loadPic(List<String> pics) {
		imageViews.clear();
		dotViews.clear();
		dotLayout.removeAllViews();
		for (String url : pics) {
			ImageView imageView = new ImageView(getContext());
			imageView.setScaleType(ImageView.ScaleType.CENTER_CROP);
			// ImageLoader fills the view asynchronously; the view joins the pager before its image
			// arrives.
			ImageLoader.getInstance().displayImage(url, imageView);
			imageViews.add(imageView);
			ImageView dotView = new ImageView(getContext());
			LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(
					LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT);
			// Margins are raw pixels, not dp.
			params.leftMargin = 4;
			params.rightMargin = 4;
			dotLayout.addView(dotView, params);
			dotViews.add(dotView);
		}
		viewPager.getAdapter().notifyDataSetChanged();
		// Dots get a background only through selectDot, so it must run after the dots are added.
		selectDot(viewPager.getCurrentItem());
	}

	private void selectDot(int position) {
		// Exactly one dot gets the focus drawable; a position past the end of the list leaves all
		// dots blurred.
		for (int i = 0; i < dotViews.size(); i++) {
			dotViews.get(i).setBackgroundResource(i == position ? R.drawable.dot_focus : R.drawable.dot_blur);
		}
	}
}
