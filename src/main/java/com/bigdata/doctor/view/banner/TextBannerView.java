/*
 * Banner that builds one clickable ImageView and one dot per picture in loadPic and shows them
 * through BannerAdapter. It advances one page every TIME_INTERVAL ms through slideTask, which is
 * posted on this view's message queue. The page listener restyles the dots, the click listener
 * reports the picture's index, and onDetachedFromWindow stops the timer. Subclasses change only
 * the layout, through getLayoutId.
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
import com.bigdata.doctor.config.NetConfig;
import com.nostra13.universalimageloader.core.ImageLoader;

import java.util.ArrayList;
import java.util.List;

/**
 * 轮播图：ViewPager 加圆点，图片可点击，每 4 秒切换一张
 */
public class TextBannerView extends FrameLayout {

    public interface onBannerClick {
        /**
         * position is the index of the picture in the list given to loadPic.
         */
        void onClick(int position);
    }

    /**
     * Delay between automatic page changes, in milliseconds.
     */
    private static final int TIME_INTERVAL = 4000;

    public ViewPager viewPager;
    public LinearLayout dotLayout;
    private List<ImageView> imageViewsList = new ArrayList<ImageView>();
    private List<View> dotViewsList = new ArrayList<View>();
    private onBannerClick bannerClick;
    private BannerAdapter adapter = new BannerAdapter();

    public TextBannerView(Context context) {
        this(context, null);
    }

    public TextBannerView(Context context, AttributeSet attrs) {
        super(context, attrs);
        // getLayoutId is overridable and runs here, during construction, so overrides cannot rely
        // on their own fields.
        LayoutInflater.from(context).inflate(getLayoutId(), this, true);
        viewPager = (ViewPager) findViewById(R.id.viewPager);
        dotLayout = (LinearLayout) findViewById(R.id.dotLayout);
        viewPager.setAdapter(adapter);
        viewPager.addOnPageChangeListener(new ViewPager.SimpleOnPageChangeListener() {
            @Override
            public void onPageSelected(int position) {
                for (int i = 0; i < dotViewsList.size(); i++) {
                    dotViewsList.get(i).setBackgroundResource(i == position ? R.drawable.dot_focus : R.drawable.dot_blur);
                }
            }
        });
    }

    protected int getLayoutId() {
        return R.layout.banner_text_headview;
    }

    public void setBannerClickListener(onBannerClick bannerClick) {
        this.bannerClick = bannerClick;
    }

    public void loadPic(List<String> pics) {
        imageViewsList.clear();
        dotViewsList.clear();
        dotLayout.removeAllViews();
        for (int i = 0; i < pics.size(); i++) {
            final int position = i;
            ImageView imageView = new ImageView(getContext());
            imageView.setScaleType(ImageView.ScaleType.CENTER_CROP);
            // A local placeholder shows until ImageLoader delivers the real image.
            imageView.setImageResource(R.drawable.appmain_subject_1);
            ImageLoader.getInstance().displayImage(picUrl(pics.get(i)), imageView);
            imageView.setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (bannerClick != null) {
                        bannerClick.onClick(position);
                    }
                }
            });
            imageViewsList.add(imageView);

            View dotView = new View(getContext());
            // Dots are 12 by 12 px with 4 px margins. Only the first starts focused, matching the
            // setCurrentItem(0) below.
            LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(12, 12);
            params.leftMargin = 4;
            params.rightMargin = 4;
            dotView.setBackgroundResource(i == 0 ? R.drawable.dot_focus : R.drawable.dot_blur);
            dotLayout.addView(dotView, params);
            dotViewsList.add(dotView);
        }
        adapter.notifyDataSetChanged();
        viewPager.setCurrentItem(0);
        // Removing first stops repeated loadPic calls from stacking timers, so loadPic leaves only
        // one slideTask queued.
        removeCallbacks(slideTask);
        postDelayed(slideTask, TIME_INTERVAL);
    }

    // 图片地址可能是相对路径，也可能是完整的网址
    private String picUrl(String pic) {
        // A null path, or one starting with "http" (which includes https), is used as is.
        if (pic == null || pic.startsWith("http")) {
            return pic;
        }
        // One leading slash is dropped, so "/a/b.jpg" becomes BASE_IMG_URL + "a/b.jpg".
        return NetConfig.BASE_IMG_URL + (pic.startsWith("/") ? pic.substring(1) : pic);
    }

    private Runnable slideTask = new Runnable() {
        @Override
        public void run() {
            int count = imageViewsList.size();
            // With 3 pictures, page 2 goes to (2 + 1) % 3 = 0; with 0 or 1 picture, nothing moves.
            if (count > 1) {
                viewPager.setCurrentItem((viewPager.getCurrentItem() + 1) % count);
            }
            // Reposts itself every time, so the loop keeps running until onDetachedFromWindow
            // removes it or loadPic restarts it.
            postDelayed(this, TIME_INTERVAL);
        }
    };

    @Override
    protected void onDetachedFromWindow() {
        // Reattaching does not restart the loop; only loadPic posts it again.
        removeCallbacks(slideTask);
        super.onDetachedFromWindow();
    }

    private class BannerAdapter extends PagerAdapter {
        @Override
        public int getCount() {
            return imageViewsList.size();
        }

        @Override
        public boolean isViewFromObject(View view, Object object) {
            return view == object;
        }

        @Override
        public Object instantiateItem(ViewGroup container, int position) {
            ImageView imageView = imageViewsList.get(position);
            container.addView(imageView);
            return imageView;
        }

        @Override
        public void destroyItem(ViewGroup container, int position, Object object) {
            container.removeView((View) object);
        }

        @Override
        public int getItemPosition(Object object) {
            // POSITION_NONE makes the pager drop and re-create every page on notifyDataSetChanged,
            // so views from an earlier loadPic are replaced.
            return POSITION_NONE;
        }
    }
}
