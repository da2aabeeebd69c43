/*
 * Grid picker for local images. onCreate works out how many more pictures may be chosen, loads
 * paths from the media store or, failing that, by scanning DCIM and Pictures, and binds them to
 * PictureAdapter. Taps toggle paths in the selected list; the adapter reads that list for checkbox
 * state, and the finish button returns it in tap order.
 */
package com.bigdata.doctor.activity.main;

import android.content.Intent;
import android.database.Cursor;
import android.os.Bundle;
import android.os.Environment;
import android.provider.MediaStore;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.CheckBox;
import android.widget.GridView;
import android.widget.ImageView;

import com.bigdata.doctor.R;
import com.bigdata.doctor.app.BaseActivity;
import com.nostra13.universalimageloader.core.ImageLoader;

import java.io.File;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.List;

import org.xutils.view.annotation.ViewInject;
import org.xutils.x;

/**
 * 本地图片选择：extras 里 picSize 是已选张数，picMax 是最多张数；"完成" 时把所选图片的本地路径
 * 放在结果 Bundle 的 "pic"（ArrayList&lt;String&gt;）里返回
 */
public class PictureActivity extends BaseActivity {
	@ViewInject(R.id.picture_grid)
	private GridView picture_grid;

	private List<String> pictures = new ArrayList<String>();
	/**
	 * Paths in the order tapped; each path appears at most once because a tap on a selected path
	 * removes it.
	 */
	private ArrayList<String> selected = new ArrayList<String>();
	private int canChoose;
	private PictureAdapter adapter;

	@Override
	public int getView() {
		return R.layout.activity_picture;
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		x.view().inject(this);
		Bundle extras = getIntent().getExtras();
		int picSize = extras == null ? 0 : extras.getInt("picSize", 0);
		int picMax = extras == null ? 1 : extras.getInt("picMax", 1);
		// Example: picMax 9 with picSize 3 gives 6; with no extras it is 1 - 0 = 1. If picSize has
		// reached picMax this is 0 or less, and every tap on a new picture only shows the limit
		// toast.
		canChoose = picMax - picSize;
		setLeftBack();
		setTitle("选择图片");
		setRightText("完成(0/" + canChoose + ")", getResources().getColor(R.color.base_color), new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				if (selected.isEmpty()) {
					ShowToast("请选择图片");
					return;
				}
				Intent data = new Intent();
				Bundle bundle = new Bundle();
				bundle.putStringArrayList("pic", selected);
				data.putExtras(bundle);
				setResult(RESULT_OK, data);
				finish();
			}
		});
		pictures = loadPictures();
		if (pictures.isEmpty()) {
			ShowToast("没有找到图片");
		}
		adapter = new PictureAdapter();
		picture_grid.setAdapter(adapter);
		picture_grid.setOnItemClickListener(new AdapterView.OnItemClickListener() {
			@Override
			public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
				String path = pictures.get(position);
				// A tap toggles: a selected path is removed, and an unselected one is added only
				// while fewer than canChoose are chosen.
				if (selected.contains(path)) {
					selected.remove(path);
				} else if (selected.size() >= canChoose) {
					ShowToast("最多选择" + canChoose + "张图片");
					return;
				} else {
					selected.add(path);
				}
				title_right_text.setText("完成(" + selected.size() + "/" + canChoose + ")");
				adapter.notifyDataSetChanged();
			}
		});
	}

	/** 媒体库里的图片，媒体库没有时看公共相册和图片目录，新的在前 */
	private List<String> loadPictures() {
		List<String> paths = new ArrayList<String>();
		Cursor cursor = null;
		try {
			cursor = getContentResolver().query(MediaStore.Images.Media.EXTERNAL_CONTENT_URI,
					new String[]{MediaStore.Images.Media.DATA}, null, null,
					MediaStore.Images.Media.DATE_MODIFIED + " desc");
			while (cursor != null && cursor.moveToNext()) {
				String path = cursor.getString(0);
				// Rows whose file no longer exists on disk are skipped, so the returned paths
				// point to real files at load time.
				if (path != null && new File(path).exists()) {
					paths.add(path);
				}
			}
		} catch (SecurityException e) {
			// 没有读取媒体库的权限时只看目录
		} finally {
			if (cursor != null) {
				cursor.close();
			}
		}
		// The directory scan runs only when the media store gave nothing, whether from no rows,
		// only missing files, or a permission failure.
		if (paths.isEmpty()) {
			List<File> files = new ArrayList<File>();
			findPictures(Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_DCIM), files);
			findPictures(Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_PICTURES), files);
			Collections.sort(files, new Comparator<File>() {
				@Override
				public int compare(File a, File b) {
					// Reversed arguments give descending order, newest file first, matching the
					// media store sort.
					return Long.compare(b.lastModified(), a.lastModified());
				}
			});
			for (File file : files) {
				paths.add(file.getAbsolutePath());
			}
		}
		return paths;
	}

	private void findPictures(File dir, List<File> out) {
		// listFiles returns null for a missing or unreadable directory, so both that case and a
		// null dir end the walk here.
		File[] children = dir == null ? null : dir.listFiles();
		if (children == null) {
			return;
		}
		for (File child : children) {
			// Lowercasing makes the extension check case-insensitive, e.g. IMG_1.JPG matches.
			String name = child.getName().toLowerCase();
			if (child.isDirectory()) {
				findPictures(child, out);
			} else if (name.endsWith(".jpg") || name.endsWith(".jpeg") || name.endsWith(".png")) {
				out.add(child);
			}
		}
	}

	private class PictureAdapter extends BaseAdapter {
		@Override
		public int getCount() {
			return pictures.size();
		}

		@Override
		public Object getItem(int position) {
			return pictures.get(position);
		}

		@Override
		public long getItemId(int position) {
			return position;
		}

		@Override
		public View getView(int position, View convertView, ViewGroup parent) {
			if (convertView == null) {
				convertView = LayoutInflater.from(mContext).inflate(R.layout.item_picture_checkbox, parent, false);
			}
			ImageView image = (ImageView) convertView.findViewById(R.id.image);
			CheckBox checkBox = (CheckBox) convertView.findViewById(R.id.child_checkbox);
			String path = pictures.get(position);
			ImageLoader.getInstance().displayImage("file://" + path, image);
			// Set on every bind because a recycled row would otherwise keep the previous picture's
			// check state.
			checkBox.setChecked(selected.contains(path));
			return convertView;
		}
	}
}
