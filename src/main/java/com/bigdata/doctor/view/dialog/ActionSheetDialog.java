/*
 * Bottom sheet built in a fixed call order. The constructor keeps the context, and builder()
 * inflates the view and creates the Dialog. The setters and addSheetItem then configure it, and
 * show() turns the recorded items into rows before showing. builder() must run before any setter
 * or show, because they use the dialog and the views it creates. addSheetItem only stores items;
 * their TextViews are made in setSheetItems.
 */
package com.bigdata.doctor.view.dialog;

import android.app.Dialog;
import android.content.Context;
import android.graphics.Color;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import com.bigdata.doctor.R;

import java.util.ArrayList;
import java.util.List;

/**
 * 底部弹出的操作列表
 */
public class ActionSheetDialog {
	private final Context context;
	private Dialog dialog;
	private TextView txt_title;
	private LinearLayout lLayout_content;
	private ScrollView sLayout_content;
	private boolean showTitle = false;
	/**
	 * Items in the order they were added; row i, counted from 1, reads sheetItems.get(i - 1) and
	 * reports i on click.
	 */
	private final List<SheetItem> sheetItems = new ArrayList<SheetItem>();

	public ActionSheetDialog(Context context) {
		this.context = context;
	}

	public ActionSheetDialog builder() {
		View view = LayoutInflater.from(context).inflate(R.layout.view_actionsheet, null);
		// A minimum width equal to the screen width, together with left-bottom gravity and the
		// zero offsets below, pins the sheet across the bottom edge.
		view.setMinimumWidth(context.getResources().getDisplayMetrics().widthPixels);
		sLayout_content = (ScrollView) view.findViewById(R.id.sLayout_content);
		lLayout_content = (LinearLayout) view.findViewById(R.id.lLayout_content);
		txt_title = (TextView) view.findViewById(R.id.txt_title);
		TextView txt_cancel = (TextView) view.findViewById(R.id.txt_cancel);
		txt_cancel.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				dialog.dismiss();
			}
		});

		dialog = new Dialog(context, R.style.ActionSheetDialogStyle);
		dialog.setContentView(view);
		Window window = dialog.getWindow();
		window.setGravity(Gravity.LEFT | Gravity.BOTTOM);
		WindowManager.LayoutParams lp = window.getAttributes();
		lp.x = 0;
		lp.y = 0;
		window.setAttributes(lp);
		return this;
	}

	public ActionSheetDialog setTitle(String title) {
		// Also changes which background the first row uses, because the title sits above it.
		showTitle = true;
		txt_title.setVisibility(View.VISIBLE);
		txt_title.setText(title);
		return this;
	}

	public ActionSheetDialog setCancelable(boolean cancel) {
		dialog.setCancelable(cancel);
		return this;
	}

	public ActionSheetDialog setCanceledOnTouchOutside(boolean cancel) {
		dialog.setCanceledOnTouchOutside(cancel);
		return this;
	}

	/**
	 * @param strItem  条目名称
	 * @param color    条目字体颜色，null 为蓝色
	 * @param listener 点击回调，which 从 1 开始
	 */
	public ActionSheetDialog addSheetItem(String strItem, SheetItemColor color,
			OnSheetItemClickListener listener) {
		sheetItems.add(new SheetItem(strItem, color, listener));
		return this;
	}

	private void setSheetItems() {
		int size = sheetItems.size();
		if (size == 0) {
			return;
		}
		// 条目多时限制高度，可滚动
		if (size >= 7) {
			LinearLayout.LayoutParams params = (LinearLayout.LayoutParams) sLayout_content.getLayoutParams();
			// Seven or more rows cap the scroll area at half the screen height.
			params.height = context.getResources().getDisplayMetrics().heightPixels / 2;
			sLayout_content.setLayoutParams(params);
		}
		float scale = context.getResources().getDisplayMetrics().density;
		for (int i = 1; i <= size; i++) {
			final int index = i;
			final SheetItem sheetItem = sheetItems.get(i - 1);
			TextView textView = new TextView(context);
			textView.setText(sheetItem.name);
			textView.setTextSize(TypedValue.COMPLEX_UNIT_SP, 18);
			textView.setGravity(Gravity.CENTER);
			// Backgrounds give the group rounded ends. A lone row is single, or bottom under a
			// title. The first of several rows is top, or middle under a title. Inner rows are
			// middle, and the last row is bottom.
			if (size == 1) {
				textView.setBackgroundResource(showTitle ? R.drawable.actionsheet_bottom_selector
						: R.drawable.actionsheet_single_selector);
			} else if (i == 1) {
				textView.setBackgroundResource(showTitle ? R.drawable.actionsheet_middle_selector
						: R.drawable.actionsheet_top_selector);
			} else if (i < size) {
				textView.setBackgroundResource(R.drawable.actionsheet_middle_selector);
			} else {
				textView.setBackgroundResource(R.drawable.actionsheet_bottom_selector);
			}
			SheetItemColor color = sheetItem.color == null ? SheetItemColor.Blue : sheetItem.color;
			// The enum value holds a color string that Color.parseColor reads.
			textView.setTextColor(Color.parseColor(color.getName()));
			textView.setLayoutParams(new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
					(int) (45 * scale + 0.5f)));
			textView.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View v) {
					// The listener runs first; the dialog then closes whether or not a listener
					// was given.
					if (sheetItem.itemClickListener != null) {
						sheetItem.itemClickListener.onClick(index);
					}
					dialog.dismiss();
				}
			});
			lLayout_content.addView(textView);
		}
	}

	public void show() {
		setSheetItems();
		dialog.show();
	}

	public interface OnSheetItemClickListener {
		void onClick(int which);
	}

	private static class SheetItem {
		final String name;
		final OnSheetItemClickListener itemClickListener;
		final SheetItemColor color;

		SheetItem(String name, SheetItemColor color, OnSheetItemClickListener itemClickListener) {
			this.name = name;
			this.color = color;
			this.itemClickListener = itemClickListener;
		}
	}

	/**
	 * Text colors for rows, each holding a "#RRGGBB" string for Color.parseColor.
	 */
	public enum SheetItemColor {
		Blue("#037BFF"), Red("#FD4A2E");

		private final String name;

		SheetItemColor(String name) {
			this.name = name;
		}

		public String getName() {
			return name;
		}
	}
}
