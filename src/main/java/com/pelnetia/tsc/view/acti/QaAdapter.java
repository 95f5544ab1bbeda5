/*
 * Backs a question-and-answer list. Each QaItem row is inflated from a left layout for role 1
 * (questions) or from a right layout for any other role, and its views are cached in a
 * QaViewHolder kept as the view's tag. Binding starts the avatar load through BitmapUtils with a
 * QaViewCallback and sets either a reply click handler or a no-op one, depending on the activity's
 * userRole. getView also moves the activity's readPosition forward, so binding changes state on
 * ListQAActivity. addItems appends to the same list that was passed to the constructor.
 */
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
import com.pelnetia.tsc.view.other.QaItem;
import com.pelnetia.tsc.view.other.SimpleKeyboardListener;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

class QaAdapter extends BaseAdapter {
    final ListQAActivity activity;

    public QaAdapter(final ListQAActivity listqaactivity, final Context context, final ArrayList arraylist) {
        super();
        activity = listqaactivity;
        
        items = arraylist;
    }

    private List items;

    /**
     * Appends each entry, cast to QaItem, after the existing rows. No observer is notified here.
     */
    public void addItems(final List list) {
        for (Iterator iterator = list.iterator(); iterator.hasNext();) {
            QaItem qaItem = (QaItem) iterator.next();
            items.add(qaItem);
        }
    }

    @Override
    public int getCount() {
        return items.size();
    }

    @Override
    public Object getItem(final int i) {
        return items.get(i);
    }

    @Override
    public long getItemId(final int i) {
        return i;
    }

    /**
     * Returns type 0 for role 1 (a question, left layout) and type 1 for every other role. getView
     * compares this value with the type stored in a recycled holder.
     */
    @Override
    public int getItemViewType(final int i) {
        final QaItem q = (QaItem) items.get(i);
        if (q.fromUserRole == 1)
            return 0;
        else
            return 1;
    }

    @Override
    public View getView(final int i, View view, final ViewGroup viewgroup) {
        final QaItem q = (QaItem) items.get(i);
        final int viewType = getItemViewType(i);
        
        //首先查看convertView是否已经有viewholder了，并且是不是要显示的类型
        QaViewHolder viewholder = null;
        // A recycled view's tag holds the holder that was built for it below.
        if (view != null) {
            viewholder = (QaViewHolder) view.getTag();
        }
        
        //combine with the viewholder mechanism
        if (view == null || viewholder != null && viewholder.viewType != viewType) {//使用不同的布局
            switch (viewType)
            {
            default:
                break;
                
            case 0: // 提问显示在左侧
                view = LayoutInflater.from(activity.activity).inflate(R.layout.adap_listview_qa_left, null);
                break;

            case 1: // 回答显示在右侧
                view = LayoutInflater.from(activity.activity).inflate(R.layout.adap_listview_qa_right, null);
                break;
            }
            
            // new viewholder start
            viewholder = new QaViewHolder(activity);
            viewholder.timeView = (TextView) view.findViewById(R.id.tv_time);
            viewholder.wordView = (TextView) view.findViewById(R.id.tv_word);
            viewholder.userPicView = (ImageView) view.findViewById(R.id.iv_user_pic);
            
            viewholder.hlsLayout = (LinearLayout) view.findViewById(R.id.ll_hls);
            
            view.setTag(viewholder);
            // new viewholder end
        }
            
        // The ll_hls strip is VISIBLE (0) only when the following row is a question. It is GONE
        // (8) before an answer and on the last row. Example: for rows [question, answer,
        // question], only the answer at index 1 shows it.
        if (i + 1 < items.size()) {
            final QaItem next = (QaItem) items.get(i + 1);
            if (next.fromUserRole == 1) {
                viewholder.hlsLayout.setVisibility(0);
            } else {
                viewholder.hlsLayout.setVisibility(8);
            }
        } else {
            viewholder.hlsLayout.setVisibility(8);
        }
        
        // setViewData 
        viewholder.viewType = viewType;
        // This callback is handed to BitmapUtils. Its onKeyboardShown attaches the avatar click
        // handler for this row's item.
        SimpleKeyboardListener simplekeyboardlistener = new QaViewCallback(this, viewholder, q);
        // 异步获取Bitmap
        BitmapUtils.setImage(viewholder.userPicView, null, 2, q.fromUserPicUrl, activity.activity, activity.activityHelper, q.fromUserPicUrl, simplekeyboardlistener);
        // 判断消息是回复还是提问
        if (q.fromUserRole == 1) { // 提问
            viewholder.wordView.setText((new StringBuilder(String.valueOf(q.fromUserName))).append("问：")
                  .append(q.content).toString());
        } else {// 回复
            viewholder.wordView.setText((new StringBuilder(String.valueOf(q.fromUserName))).append("答：")
                  .append(q.content).toString());
        }

        // createTime is an int taken from the server response and formatted by
        // AppUtils2.formatRelativeTime with the given date pattern.
        viewholder.timeView.setText(AppUtils2.formatRelativeTime(q.createTime, "yyyy年MM月dd日 HH点mm分"));
        // 对提问设置回复入口
        if (activity.userRole == 2 && q.fromUserRole == 1) {
            view.setOnClickListener(new QaReplyClickListener(this, q));
        } else {
            view.setOnClickListener(new EmptyClickListener(this));
        }
        
        // 记录最新的qa id
        if (q.id > activity.readPosition) {
            if (activity.userRole == 1) {
                if (q.parentFromUserId == activity.userId) {
                    activity.readPosition = q.id;
                }
            } else if (q.pid == 0) {
                activity.readPosition = q.id;
            }
        }
        
        return view;
    }
}
