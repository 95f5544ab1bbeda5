package com.pelnetia.tsc.view.acti;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.pelnetia.tsc.R;
import com.pelnetia.tsc.util.AppUtils2;
import com.pelnetia.tsc.util.BitmapUtils;
import com.pelnetia.tsc.view.other.BizNotice;

import java.util.ArrayList;
import java.util.List;

class AchievementAdapter extends BaseAdapter {

    final GuideListAchievementActivity owner;
    private List achievements;

    public AchievementAdapter(GuideListAchievementActivity owner, Context context, ArrayList achievements) {
        this.owner = owner;
        this.achievements = achievements;
    }

    public void clearItems(){
        achievements.clear();
    }

    public void addItems(ArrayList<BizNotice> items){
        for(BizNotice item : items){
            achievements.add(item);
        }
    }

    @Override
    public int getCount() {
        return achievements.size();
    }

    @Override
    public Object getItem(int position) {
        return achievements.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ViewHolder2 holder;
        final BizNotice achievement = (BizNotice) achievements.get(position);
        if(convertView == null){
            convertView = LayoutInflater.from(owner.activity).inflate(R.layout.adap_listview_common, null);
            holder = new ViewHolder2(owner);
            holder.avatar = (ImageView) convertView.findViewById(R.id.iv_pic);
            holder.nameView = (TextView)convertView.findViewById(R.id.tv_1);
            holder.recommendView = (TextView)convertView.findViewById(R.id.tv_2);
            holder.timeView = (TextView)convertView.findViewById(R.id.tv_time);
            holder.reviewView = (TextView)convertView.findViewById(R.id.tv_rb);
            convertView.setTag(holder);
            ((LinearLayout)convertView.findViewById(R.id.ll_rb)).setVisibility(View.VISIBLE);
        } else {
            holder = (ViewHolder2) convertView.getTag();
        }
        holder.achievement = achievement;
        BitmapUtils.setImage(holder.avatar, null, 2, achievement.customerPicUrl, owner.activity, owner.dbHelper, achievement.customerPicUrl, new ImageLoadCallback3(this, holder, achievement));
        holder.nameView.setText(AppUtils2.truncateWithEllipsis("顾客：" + achievement.customerName, 13, true, false));
        holder.recommendView.setText(AppUtils2.truncateWithEllipsis("我的推荐：" + achievement.bizInfo, 13, true, true));
        holder.timeView.setText(AppUtils2.formatTimestamp(achievement.dealTime, "MM月dd日,HH点mm分").replace(",", "\r\n"));
        holder.reviewView.setText(achievement.rateNum > 0 ? "已评" : "未评价");
        if(achievement.rateNum > 0){
            holder.reviewView.setOnClickListener(new ReviewClickListener(this, achievement));
        } else {
            holder.reviewView.setOnClickListener(null);
        }
        return convertView;
    }

}
