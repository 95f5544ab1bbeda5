/*
 * A Dialog that keeps a reference to its content view so the view can be found again.
 * DialogBuilder records it with setCustomView next to setContentView. setProcessingMessage looks
 * up the message text inside it, and swapContentInto moves it between dialogs. dismissAfter closes
 * the dialog from a background thread after a delay.
 */
package com.pelnetia.tsc.view.other;

import android.app.Dialog;
import android.content.Context;
import android.view.View;
import android.widget.TextView;

import com.pelnetia.tsc.R;

/**
 * 这是一个在耗时操作中使用的对话框。
 * 显示内容可被修改，可延迟一段时间后自动关闭该对话框，对话框可以与其它对话框交换内容等。
 *
 */
public class ProcessingDialog extends Dialog {
    static final String TAG = ProcessingDialog.class.getSimpleName();

    private View contentView;
    private Context context;

    public ProcessingDialog(Context context, int theme) {
        super(context, theme);
        this.context = context;
    }

    public View getContentView() {
        return contentView;
    }

    public void dismissAfter(long milliseconds) {
        // Returns at once. The sleep and the dismissal happen on a new thread in
        // DismissDelayRunnable.
        new Thread(new DismissDelayRunnable(this, milliseconds, this)).start();
    }

    public void setCustomView(View view) {
        contentView = view;
    }

    /**
     * 此方法将指定的contentToSwap对话框的contentView移到本对话框中，
     * 同时将contentToSwap对话框的contentView换为一个空的TextView。
     *
     * @param contentToSwap 提供contentView的ProcessingDialog对象。
     */
    public void swapContentInto(ProcessingDialog contentToSwap) {
        View contentView = contentToSwap.getContentView();
        TextView emptyView = new TextView(contentToSwap.getContext());
        // The other dialog gets an empty view first so the moved view leaves its old parent.
        // Otherwise adding it here would fail because the view would still have a parent.
        contentToSwap.setContentView(emptyView);
        contentToSwap.setCustomView(emptyView);
        setContentView(contentView);
        setCustomView(contentView);
    }

    /**
     * 此方法能设置正在处理的提示信息。
     *
     * @param processingMessage 指定的字符串。
     */
    public void setProcessingMessage(String processingMessage) {
        // contentView must already be set, for example by DialogBuilder.create, or this throws
        // NullPointerException.
        TextView tvMessageView = (TextView) this.contentView.findViewById(R.id.tv_processing_msg);
        if (tvMessageView != null) {
            tvMessageView.setText(processingMessage);
        }
    }
}
