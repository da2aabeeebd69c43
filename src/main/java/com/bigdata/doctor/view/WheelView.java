/*
 * Vertical picker drawn entirely in onDraw from a WheelAdapter. currentItem always stays within
 * the adapter's range (wrapped when cyclic, clamped otherwise) and sits in the highlighted center
 * band, while scrollOffset shifts all rows during a drag. onTouchEvent turns each half row of drag
 * into a moveBy step. Scrolling listeners are told once when a drag starts and once on release.
 * Until an adapter is set, only the center band is drawn.
 */
package com.bigdata.doctor.view;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.MotionEvent;
import android.view.View;

import com.bigdata.doctor.adapter.WheelAdapter;
import com.bigdata.doctor.face.OnWheelScrollListener;

import java.util.ArrayList;
import java.util.List;

/**
 * 滚轮选择器：居中一项为当前项（后接 label），上下拖动换项，松手时通知滚动监听
 */
public class WheelView extends View {
	private WheelAdapter adapter;
	/**
	 * Index of the centered item. It changes only through setCurrentItem, which keeps it in range.
	 */
	private int currentItem = 0;
	private int visibleItems = 5;
	private boolean isCyclic = false;
	private String label;
	private final List<OnWheelScrollListener> scrollingListeners = new ArrayList<OnWheelScrollListener>();

	private final Paint itemPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
	private final Paint valuePaint = new Paint(Paint.ANTI_ALIAS_FLAG);
	private final Paint centerPaint = new Paint();
	private float lastY;
	/**
	 * Pixel shift of the rows during a drag. onTouchEvent keeps it within half an item height and
	 * resets it to 0 on release.
	 */
	private float scrollOffset;
	/**
	 * True from the first move of a drag until the next up or cancel, so started and finished are
	 * each sent once.
	 */
	private boolean isScrollingPerformed;

	public WheelView(Context context, AttributeSet attrs) {
		super(context, attrs);
		float textSize = TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_SP, 18, getResources().getDisplayMetrics());
		itemPaint.setTextSize(textSize);
		itemPaint.setColor(Color.GRAY);
		itemPaint.setTextAlign(Paint.Align.CENTER);
		valuePaint.setTextSize(textSize);
		valuePaint.setColor(Color.BLACK);
		valuePaint.setTextAlign(Paint.Align.CENTER);
		centerPaint.setColor(0x1A000000);
	}

	public void setAdapter(WheelAdapter adapter) {
		this.adapter = adapter;
		// Clamps the old index to the new range; for a null or empty adapter, setCurrentItem
		// resets it to 0.
		setCurrentItem(Math.min(currentItem, adapter == null ? 0 : adapter.getItemsCount() - 1));
		requestLayout();
		invalidate();
	}

	public void setVisibleItems(int count) {
		visibleItems = count;
		requestLayout();
		invalidate();
	}

	public void setLabel(String label) {
		this.label = label;
		invalidate();
	}

	public void setCyclic(boolean isCyclic) {
		this.isCyclic = isCyclic;
		invalidate();
	}

	public int getCurrentItem() {
		return currentItem;
	}

	/** 超出范围时：循环则取模，否则取最近的一端 */
	public void setCurrentItem(int index) {
		int count = adapter == null ? 0 : adapter.getItemsCount();
		if (count <= 0) {
			currentItem = 0;
			return;
		}
		if (isCyclic) {
			// Wraps negative values too: -1 with 10 items gives ((-1 % 10) + 10) % 10 = 9. In the
			// non-cyclic case, 12 with 10 items clamps to 9. Listeners are not told of this
			// change.
			index = ((index % count) + count) % count;
		} else {
			index = Math.max(0, Math.min(index, count - 1));
		}
		currentItem = index;
		invalidate();
	}

	public void addScrollingListener(OnWheelScrollListener listener) {
		scrollingListeners.add(listener);
	}

	private int getItemHeight() {
		// Before layout the height is 0, so a fallback of twice the text size is used.
		if (getHeight() > 0 && visibleItems > 0) {
			return getHeight() / visibleItems;
		}
		return (int) (itemPaint.getTextSize() * 2);
	}

	@Override
	protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
		// Width fits the longest item plus the label plus two spare characters, each one text size
		// wide; for example, 4 + 1 + 2 = 7 text sizes.
		int chars = (adapter == null ? 2 : adapter.getMaximumLength()) + (label == null ? 0 : label.length()) + 2;
		int width = (int) (itemPaint.getTextSize() * chars);
		int height = (int) (itemPaint.getTextSize() * 2) * visibleItems;
		setMeasuredDimension(resolveSize(width, widthMeasureSpec), resolveSize(height, heightMeasureSpec));
	}

	@Override
	protected void onDraw(Canvas canvas) {
		super.onDraw(canvas);
		int itemHeight = getItemHeight();
		float centerY = getHeight() / 2f;
		canvas.drawRect(0, centerY - itemHeight / 2f, getWidth(), centerY + itemHeight / 2f, centerPaint);
		if (adapter == null || adapter.getItemsCount() == 0) {
			return;
		}
		int count = adapter.getItemsCount();
		// One extra row on each side, so rows shifted in by scrollOffset are drawn too; 5 visible
		// items give i from -3 to 3.
		int half = visibleItems / 2 + 1;
		for (int i = -half; i <= half; i++) {
			int index = currentItem + i;
			if (isCyclic) {
				index = ((index % count) + count) % count;
			} else if (index < 0 || index >= count) {
				continue;
			}
			String text = adapter.getItem(index);
			if (text == null) {
				continue;
			}
			Paint paint = i == 0 ? valuePaint : itemPaint;
			if (i == 0 && label != null) {
				text = text + label;
			}
			// Subtracting half of ascent plus descent moves the baseline so the text sits
			// vertically centered on its row.
			float y = centerY + i * itemHeight + scrollOffset - (paint.descent() + paint.ascent()) / 2;
			canvas.drawText(text, getWidth() / 2f, y, paint);
		}
	}

	@Override
	public boolean onTouchEvent(MotionEvent event) {
		if (adapter == null) {
			return true;
		}
		int itemHeight = getItemHeight();
		switch (event.getAction()) {
		case MotionEvent.ACTION_DOWN:
			lastY = event.getY();
			if (getParent() != null) {
				// Stops a scrolling parent from taking over the vertical drag.
				getParent().requestDisallowInterceptTouchEvent(true);
			}
			break;
		case MotionEvent.ACTION_MOVE:
			if (!isScrollingPerformed) {
				isScrollingPerformed = true;
				for (OnWheelScrollListener listener : scrollingListeners) {
					listener.onScrollingStarted(this);
				}
			}
			scrollOffset += event.getY() - lastY;
			lastY = event.getY();
			// 向下拖动露出前面的项，向上拖动露出后面的项
			while (scrollOffset > itemHeight / 2f) {
				scrollOffset -= itemHeight;
				// At a non-cyclic end, moveBy sets scrollOffset to 0, which ends these loops.
				moveBy(-1);
			}
			while (scrollOffset < -itemHeight / 2f) {
				scrollOffset += itemHeight;
				moveBy(1);
			}
			invalidate();
			break;
		case MotionEvent.ACTION_UP:
		case MotionEvent.ACTION_CANCEL:
			// There is no snap animation; the rows jump straight back to the slot of the current
			// item.
			scrollOffset = 0;
			invalidate();
			if (isScrollingPerformed) {
				isScrollingPerformed = false;
				for (OnWheelScrollListener listener : scrollingListeners) {
					listener.onScrollingFinished(this);
				}
			}
			break;
		}
		return true;
	}

	private void moveBy(int items) {
		int count = adapter.getItemsCount();
		int index = currentItem + items;
		// Past either end of a non-cyclic wheel, the step is refused and the drag offset is
		// dropped.
		if (!isCyclic && (index < 0 || index >= count)) {
			scrollOffset = 0;
			return;
		}
		setCurrentItem(index);
	}
}
