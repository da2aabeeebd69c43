package com.bigdata.doctor.activity.main;

import android.content.Intent;
import android.database.Cursor;
import android.graphics.Color;
import android.os.Bundle;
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

import java.util.ArrayList;
import java.util.List;

/**
 * 相册选图：最多选 picMax 张（已选 picSize 张），完成后把本地路径放在结果的 "pic" 里
 */
public class PictureActivity extends BaseActivity {

    private List<String> paths = new ArrayList<String>();
    private ArrayList<String> checked = new ArrayList<String>();
    private PicAdapter adapter = new PicAdapter();
    private int max;

    @Override
    public int getView() {
        return R.layout.activity_picture;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setTitle("相册");
        setLeftBack();
        max = getIntent().getIntExtra("picMax", 1) - getIntent().getIntExtra("picSize", 0);
        setRightText("完成", Color.WHITE, new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Bundle bundle = new Bundle();
                bundle.putStringArrayList("pic", checked);
                setResult(RESULT_OK, new Intent().putExtras(bundle));
                finish();
            }
        });
        Cursor cursor = getContentResolver().query(MediaStore.Images.Media.EXTERNAL_CONTENT_URI,
                new String[]{MediaStore.Images.Media.DATA}, null, null, MediaStore.Images.Media.DATE_ADDED + " DESC");
        if (cursor != null) {
            while (cursor.moveToNext()) {
                paths.add(cursor.getString(0));
            }
            cursor.close();
        }
        GridView grid = (GridView) findViewById(R.id.picture_grid);
        grid.setAdapter(adapter);
        grid.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                String path = paths.get(position);
                if (checked.contains(path)) {
                    checked.remove(path);
                } else if (checked.size() < max) {
                    checked.add(path);
                } else {
                    ShowToast("最多选择" + max + "张");
                }
                adapter.notifyDataSetChanged();
            }
        });
    }

    private class PicAdapter extends BaseAdapter {
        @Override
        public int getCount() {
            return paths.size();
        }

        @Override
        public Object getItem(int position) {
            return paths.get(position);
        }

        @Override
        public long getItemId(int position) {
            return position;
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            if (convertView == null) {
                convertView = LayoutInflater.from(PictureActivity.this).inflate(R.layout.item_picture_checkbox, null);
            }
            ImageLoader.getInstance().displayImage("file://" + paths.get(position), (ImageView) convertView.findViewById(R.id.image));
            ((CheckBox) convertView.findViewById(R.id.child_checkbox)).setChecked(checked.contains(paths.get(position)));
            return convertView;
        }
    }
}
