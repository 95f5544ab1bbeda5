/*
 * Builds a ProcessingDialog from one fixed layout by removing every part that was not set. These
 * parts are the title and its separator, the processing panel and its message, the content text,
 * each of the three buttons, and the separators around them. The setters chain and store values,
 * and create reads them when it builds the dialog. Button clicks go through PositiveClickListener,
 * NegativeClickListener and NeutralClickListener. Each forwards to the listener stored here,
 * passing the dialog and the matching DialogInterface button constant.
 */
package com.pelnetia.tsc.view.other;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.DialogInterface;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.pelnetia.tsc.R;

/**
 * 这是一个对话框构建器
 */@SuppressWarnings({"UnusedDeclaration", "UnusedReturnValue"})
 public class DialogBuilder {
    private Context context;
    private String title, processingMessage, content, positiveText, negativeText, neutralText;
    // False by default, so the processing panel is removed unless setProcessing(true) is called.
    private boolean processing = false;
    // Package-private so the click forwarders can read them when a click happens. A button appears
    // only when its text is non-null, and its listener must then be non-null too, since the
    // forwarders call it directly.
    DialogInterface.OnClickListener positiveListener, negativeListener, neutralListener;

    public DialogBuilder(Context context) {
        this.context = context;
    }

    @SuppressLint("InflateParams")
    public ProcessingDialog create() {
        ProcessingDialog progressDialog = new ProcessingDialog(context, R.style.TscTheme_Dialog_Transparent);

        //创建主视图对象
        View contentView = LayoutInflater.from(context).inflate(R.layout.frag_my_dialog, null);
        // Recorded so ProcessingDialog.setProcessingMessage and swapContentInto can reach this
        // view later.
        progressDialog.setCustomView(contentView);
        // The root must be a LinearLayout, because each removal below calls removeView on it
        // directly.
        LinearLayout rootLayout = (LinearLayout) contentView;

        //展示标题
        TextView titleView = (TextView) contentView.findViewById(R.id.tv_title);
        TextView titleSeperator = (TextView) contentView.findViewById(R.id.tv_title_seperator);
        if (title != null) {
            titleView.setText(title);
        } else {
            rootLayout.removeView(titleView);
            rootLayout.removeView(titleSeperator);
        }

        //展示处理信息
        LinearLayout processingPanel = (LinearLayout) contentView.findViewById(R.id.ll_processing_panel);
        // Removing the panel also removes the message view inside it.
        if (!processing) {
            rootLayout.removeView(processingPanel);
        } else {
            TextView processingMessageView = (TextView) contentView.findViewById(R.id.tv_processing_msg);
            if (processingMessage != null) {
                processingMessageView.setText(processingMessage);
            } else {
                // Once removed, the message view can no longer be found from contentView, and
                // ProcessingDialog.setProcessingMessage then does nothing because it checks for
                // null.
                processingPanel.removeView(processingMessageView);
            }
        }

        //展示内容消息
        TextView contentMessageView = (TextView) contentView.findViewById(R.id.tv_content_msg);
        if (content != null) {
            contentMessageView.setText(content);
        } else {
            rootLayout.removeView(contentMessageView);
        }

        //展示主要按钮、次要按钮及中性按钮
        int buttonCount = 0;
        LinearLayout btnLayout = (LinearLayout) contentView.findViewById(R.id.ll_btn_panel);
        Button positiveButton = (Button) contentView.findViewById(R.id.btn_positive);
        if (positiveText != null) {
            buttonCount++;
            positiveButton.setText(positiveText);
            positiveButton.setOnClickListener(new PositiveClickListener(this, progressDialog));
        } else {
            btnLayout.removeView(positiveButton);
        }
        Button negativeButton = (Button) contentView.findViewById(R.id.btn_negative);
        if (negativeText != null) {
            buttonCount++;
            negativeButton.setText(negativeText);
            negativeButton.setOnClickListener(new NegativeClickListener(this, progressDialog));
        } else {
            btnLayout.removeView(negativeButton);
        }
        Button neutralButton = (Button) contentView.findViewById(R.id.btn_neutral);
        if (neutralText != null) {
            buttonCount++;
            neutralButton.setText(neutralText);
            neutralButton.setOnClickListener(new NeutralClickListener(this, progressDialog));
        } else {
            btnLayout.removeView(neutralButton);
        }
        TextView btnSeperator = (TextView) contentView.findViewById(R.id.tv_btn_seperator);
        // With no buttons, both the separator and the button panel go. With no processing panel
        // and no content, the separator goes as well. removeView on a view that is already gone
        // does nothing, so both conditions may apply.
        if (buttonCount == 0) {
            rootLayout.removeView(btnSeperator);
            rootLayout.removeView(btnLayout);
        }
        if (!processing && content == null) {
            rootLayout.removeView(btnSeperator);
        }

        //按钮间分隔符的编排
        TextView btnSeperator1 = (TextView) contentView.findViewById(R.id.tv_btn_seperator_1);
        TextView btnSeperator2 = (TextView) contentView.findViewById(R.id.tv_btn_seperator_2);
        // Every two-button case keeps one inner separator. Positive plus negative and positive
        // plus neutral lose separator 2, and negative plus neutral loses separator 1. Three
        // buttons keep both separators.
        if (buttonCount == 2) {
            if (positiveText != null && negativeText != null) {
                btnLayout.removeView(btnSeperator2);
            } else if (negativeText != null && neutralText != null) {
                btnLayout.removeView(btnSeperator1);
            } else if (positiveText != null && neutralText != null) {
                btnLayout.removeView(btnSeperator2);
            }
        } else if (buttonCount == 1 || buttonCount == 0) {
            btnLayout.removeView(btnSeperator1);
            btnLayout.removeView(btnSeperator2);
        }

        //返回对话框
        progressDialog.setContentView(contentView);
        return progressDialog;
    }

    // Shown only if setProcessing(true) is also called, because otherwise the panel that holds it
    // is removed.
    public DialogBuilder setProcessingMessage(String processingMessage) {
        this.processingMessage = processingMessage;
        return this;
    }

    public DialogBuilder setPositiveButton(String positiveText, DialogInterface.OnClickListener positiveListener) {
        this.positiveText = positiveText;
        this.positiveListener = positiveListener;
        return this;
    }

    public DialogBuilder setProcessing(boolean processing) {
        this.processing = processing;
        return this;
    }

    public DialogBuilder setContent(String content) {
        this.content = content;
        return this;
    }

    // The button appears only when negativeText is non-null. The listener is read when the button
    // is clicked.
    public DialogBuilder setNegativeButton(String negativeText, DialogInterface.OnClickListener negativeListener) {
        this.negativeText = negativeText;
        this.negativeListener = negativeListener;
        return this;
    }
}
