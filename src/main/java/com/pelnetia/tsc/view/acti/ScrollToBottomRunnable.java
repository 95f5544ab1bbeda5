/*
 * Runnable held by SendMessageClickListener that moves the chat list selection to the last adapter
 * item. With an empty adapter it passes -1.
 */
package com.pelnetia.tsc.view.acti;

/**
 * 消息列表滚动至底部Runnable
 */
class ScrollToBottomRunnable implements Runnable {

    /**
     * 关联的事件监听器
     */
    final SendMessageClickListener holder;

    /**
     * ScrollToBottomRunnable构造函数
     * @param holder
     */
    ScrollToBottomRunnable(SendMessageClickListener holder) {
        this.holder = holder;
    }

    @Override
    public void run() {
        holder.activity.chatList.setSelection(holder.activity.chatAdapter.getCount() - 1);
    }
}
