/*
 * Shows a vertical stack of chat gifts, each an inflated row with the sender's face, the name, a
 * gift image and a repeat count. setData queues beans in giftsBeans. A thread ticking every 100 ms
 * moves queued gifts into isShowGiftsBeans and onto the screen, up to maxGifts at a time. A thread
 * ticking every 500 ms merges queued repeats into rows already shown and counts down each row's
 * time until the row is removed. Both threads only post messages, so every list and view change
 * happens in switchHandler, on the thread that created the view.
 */
package com.bigdata.doctor.view;

import android.content.Context;
import android.content.res.TypedArray;
import android.os.Handler;
import android.os.Message;
import android.util.AttributeSet;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.view.animation.ScaleAnimation;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.bigdata.doctor.R;
import com.bigdata.doctor.bean.GiftsBean;
import com.nostra13.universalimageloader.core.ImageLoader;

import java.util.ArrayList;
import java.util.List;

/**
 * 聊天界面礼物
 */
public class GiftsView extends LinearLayout {

	private ScaleAnimation giftNumAnim;// 控制
	private int direction;// 收集方向
	private int maxGifts;// 最大显示
	private List<GiftsBean> giftsBeans = new ArrayList<GiftsBean>();// 数据源集合
	private Thread removeGiftsThread;
	private Thread addGiftsThread;
	private List<GiftsBean> isShowGiftsBeans = new ArrayList<GiftsBean>();
	/**
	 * Declared volatile so the worker threads see the write made in onDestroy; each loop ends
	 * after its current sleep.
	 */
	private volatile boolean run = true;

	/**
	 * This constructor does not call onCreate, so no attributes are read and no threads start.
	 */
	public GiftsView(Context context) {
		super(context);
	}

	public GiftsView(Context context, AttributeSet attrs) {
		super(context, attrs);
		onCreate(context, attrs);
	}

	public void setData(GiftsBean giftsBean) {
		giftsBeans.add(giftsBean);
	}

	public void setData(List<GiftsBean> giftsBeans) {
		this.giftsBeans.addAll(giftsBeans);
	}

	public void onCreate(Context context, AttributeSet attrs) {
		TypedArray a = getContext().obtainStyledAttributes(attrs,
				R.styleable.GiftsView);
		// The direction defaults to 0, and the most gifts shown at once (maxGifts) to 4.
		direction = a.getInt(R.styleable.GiftsView_direction, 0);
		maxGifts = a.getInt(R.styleable.GiftsView_maxGifts, 4);
		giftNumAnim = (ScaleAnimation) AnimationUtils.loadAnimation(context,
				R.anim.gift_num);
		setOrientation(VERTICAL);
		createSwitchThread();
	}

	/**
	 * Stops both switching threads; called when the view's activity is destroyed.
	 */
	public void onDestroy() {
		run = false;
	}

	/**
	 * 下一组的组件显示
	 */
	private void createSwitchThread() {

		removeGiftsThread = new Thread(new Runnable() {
			@Override
			public void run() {
				while (run) {
					try {
						Thread.sleep(500);
						Message message = new Message();
						message.what = 0;
						switchHandler.sendMessage(message);
					} catch (InterruptedException e) {
						e.printStackTrace();
					}
				}
			}
		});
		removeGiftsThread.start();

		addGiftsThread = new Thread(new Runnable() {
			@Override
			public void run() {
				while (run) {
					try {
						Thread.sleep(100);
						Message message = new Message();
						message.what = 1;
						switchHandler.sendMessage(message);
					} catch (InterruptedException e) {
						e.printStackTrace();
					}
				}
			}
		});
		addGiftsThread.start();
	}

	/**
	 * Field initializers run before the constructor body, so this handler exists before onCreate
	 * starts the threads.
	 */
	@SuppressWarnings("static-access")
	private final Handler switchHandler = new Handler() {
		@Override
		public void handleMessage(Message msg) {
			super.handleMessage(msg);

			switch (msg.what) {

			// Every 500 ms, each shown gift absorbs at most one queued gift with the same
			// gift_url, which adds one to its count and resets its time to 2000. Then 500 is taken
			// off its time. A row reset to 2000 is removed after four more ticks with no repeat,
			// about 2 s.
			case 0:
				GiftsBean isGiftBean, giftbean;
				for (int i = 0; i < isShowGiftsBeans.size(); i++) {
					isGiftBean = isShowGiftsBeans.get(i);
					for (int j = 0; j < giftsBeans.size(); j++) {
						giftbean = giftsBeans.get(j);
						if (isGiftBean.getGift_url()
								.equals(giftbean.getGift_url())) {
							int sum = isGiftBean.getSum();
							sum = sum + 1;
							isGiftBean.setSum(sum);
							TextView sumView = ((TextView) isGiftBean.getView()
									.findViewById(R.id.sum));
							sumView.startAnimation(giftNumAnim);

							sumView.setText(isGiftBean.getSum() + "次");
							isGiftBean.setTime(2000);
							giftsBeans.remove(j);
							break;
						}
					}
					isGiftBean.setTime(isGiftBean.getTime() - 500);
					if (isGiftBean.getTime() == 0) {
						// 上移动画
						Animation animation;
						animation = AnimationUtils.loadAnimation(getContext(),
								R.anim.out_to_up);
						isGiftBean.getView().startAnimation(animation);

						removeView(isGiftBean.getView());
						isShowGiftsBeans.remove(i);
					}

				}
				break;
			// Every 100 ms, rows are added only while fewer than maxGifts minus i are shown, so
			// the stack never grows past maxGifts. A queued gift whose name matches a shown row
			// stays in the queue for case 0 to merge by gift_url.
			case 1:
				// 礼物数量
				for (int i = 0; i < maxGifts - isShowGiftsBeans.size()
						&& i < giftsBeans.size(); i++) {

					GiftsBean giftsBean = giftsBeans.get(i);
					if (!xiangtong(giftsBean)) {
						// 循环遍历正在显示的礼物集合时候，有相同的礼物(有的话，则不显示当前遍历的对象)
						final View gift = LinearLayout.inflate(getContext(),
								R.layout.item_gifts, null);

						giftsBean.setView(gift);

						((TextView) gift.findViewById(R.id.name))
								.setText(giftsBean.getName());
						final TextView sum = ((TextView) gift
								.findViewById(R.id.sum));
						CircleImageView face = ((CircleImageView) gift
								.findViewById(R.id.user_h));
						// 填充图片
						ImageLoader.getInstance().displayImage(
								giftsBean.getFace_url(), face);
						ImageView giftImg =((ImageView) gift.findViewById(R.id.gift_img));
						// The amounts 2, 10, 50, 100, 500, 1000, 2500 and 5000 pick red_1 to
						// red_8; any other amount leaves the image as it was inflated.
						if (giftsBean.getGiftMoney()==2) {
							giftImg.setImageResource(R.drawable.red_1);
						} else if (giftsBean.getGiftMoney() ==10) {
							giftImg.setImageResource(R.drawable.red_2);
						}else if (giftsBean.getGiftMoney() ==50){
							giftImg.setImageResource(R.drawable.red_3);
						}else if (giftsBean.getGiftMoney() ==100){
							giftImg.setImageResource(R.drawable.red_4);
						}else if (giftsBean.getGiftMoney() ==500){
							giftImg.setImageResource(R.drawable.red_5);
						}else if (giftsBean.getGiftMoney() ==1000){
							giftImg.setImageResource(R.drawable.red_6);
						}else if (giftsBean.getGiftMoney() ==2500){
							giftImg.setImageResource(R.drawable.red_7);
						}else if (giftsBean.getGiftMoney() ==5000){
							giftImg.setImageResource(R.drawable.red_8);
						}

						Animation animation;
						// 进入动画
						animation = AnimationUtils.loadAnimation(getContext(),
								R.anim.left_to_right);
						gift.startAnimation(animation);
						// The count animation starts only after the slide-in ends.
						animation.setAnimationListener(new Animation.AnimationListener() {
							@Override
							public void onAnimationStart(Animation animation) {
							}

							@Override
							public void onAnimationRepeat(Animation animation) {
							}

							@Override
							public void onAnimationEnd(Animation animation) {
								sum.startAnimation(giftNumAnim);
							}
						});
						isShowGiftsBeans.add(giftsBean);
						addView(giftsBean.getView());
						giftsBeans.remove(i);
					}
				}
				break;
			}
		}
	};

	/**
	 * 是否有相同的正在显示的礼物
	 * */
	public boolean xiangtong(GiftsBean giftsBean) {
		GiftsBean isgiftbean;
		for (int i = 0; i < isShowGiftsBeans.size(); i++) {
			isgiftbean = isShowGiftsBeans.get(i);
			if (isgiftbean.getName().equals(giftsBean.getName())) {
				return true;
			}
		}
		return false;
	}
}
