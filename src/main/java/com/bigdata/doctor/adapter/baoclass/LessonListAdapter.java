/*
 * Lists audio lessons as rows of title, summary and play count. The backing list is null until
 * setData replaces it and triggers a redraw, which keeps the row count at zero until then. getItem
 * and getItemId return placeholders rather than list entries, so callers keep their own reference
 * to the list.
 */
package com.bigdata.doctor.adapter.baoclass;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.bigdata.doctor.R;
import com.bigdata.doctor.bean.baoclass.LessonListBean;

import java.util.List;

public class LessonListAdapter extends BaseAdapter {
    private LayoutInflater inflater;
    private List<LessonListBean>datas;
    private Context mContext;

    public LessonListAdapter(Context mContext) {
        inflater = LayoutInflater.from(mContext);
        this.mContext = mContext;
    }

    @Override
    public int getCount() {
        // Zero rows while no list is set keeps getView from reading a null list.
        return datas==null?0:datas.size();
    }

    @Override
    public Object getItem(int position) {
        return null;
    }

    @Override
    public long getItemId(int position) {
        return 0;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        if (convertView==null){
            convertView=inflater.inflate(R.layout.item_lessonlist,null);
            // Child lookups happen once per inflated row, through the Holder stored as the view
            // tag.
            convertView.setTag(new Holder(convertView));
        }
        Holder holder= (Holder) convertView.getTag();
        // There is no null check on the entry here, unlike BaoclassAdapter, so every entry in
        // range must be non-null.
        LessonListBean bean=datas.get(position);
        holder.title.setText(bean.getAudio_title());
        holder.desc.setText(bean.getAudio_summary());
        holder.watchCount.setText(bean.getAudio_playnum());
        return convertView;
    }

    public void setData(List<LessonListBean>datas){
        this.datas=datas;
        notifyDataSetChanged();
    }

    private class Holder{
        private TextView title;
        private TextView desc;
        private TextView watchCount;

        public Holder(View convertView) {
            title= (TextView) convertView.findViewById(R.id.item_lessonlist_title);
            desc= (TextView) convertView.findViewById(R.id.item_lessonlist_desc);
            watchCount= (TextView) convertView.findViewById(R.id.item_lessonlist_watchcount);
        }
    }
}
