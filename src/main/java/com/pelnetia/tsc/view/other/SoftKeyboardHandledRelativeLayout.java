/*
 * Works out whether the soft keyboard is visible from height changes in onMeasure and from the
 * back key. It reports changes to a SelectorCallback, calling onPrimaryAction when the keyboard
 * appears and onSecondaryAction when it goes away. keyboardVisible guards both paths so each
 * change is reported once. The listener must be set before the first measure pass, because both
 * paths call it without a null check.
 */
package com.pelnetia.tsc.view.other;

import android.annotation.SuppressLint;
import android.content.Context;
import android.util.AttributeSet;
import android.view.KeyEvent;
import android.widget.RelativeLayout;

/**
 * 这是一个能检测软件键盘弹出与收起并通知监听器的RelativeLayout。
 */
public class SoftKeyboardHandledRelativeLayout extends RelativeLayout {
    private SelectorCallback keyboardListener;
    private boolean keyboardVisible;

    public SoftKeyboardHandledRelativeLayout(Context context) {
        super(context);
    }

    public SoftKeyboardHandledRelativeLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @SuppressLint("NewApi")
    public SoftKeyboardHandledRelativeLayout(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }

    @Override
    public boolean dispatchKeyEventPreIme(KeyEvent event) {
        // Back pressed while the keyboard is shown is taken as the keyboard closing. It is
        // reported before the IME handles the key, and the event is still passed on.
        if (event.getKeyCode() == KeyEvent.KEYCODE_BACK) {
            if (keyboardVisible) {
                keyboardVisible = false;
                keyboardListener.onSecondaryAction();
            }
        }

        return super.dispatchKeyEventPreIme(event);
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        int actualHeight = MeasureSpec.getSize(heightMeasureSpec);
        int proposedHeight = getHeight();
        // A current height larger than the height now offered means the view is shrinking, which
        // is read as the keyboard opening. For example, 1800 px laid out against 1100 px offered.
        // Equal heights change nothing.
        if (proposedHeight > actualHeight) {
            if (!keyboardVisible) {
                keyboardVisible = true;
                keyboardListener.onPrimaryAction();
            }
        } else if (proposedHeight < actualHeight) {
            if (keyboardVisible) {
                keyboardVisible = false;
                keyboardListener.onSecondaryAction();
            }
        }

        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
    }

    public void setOnSoftKeyboardVisibilityChangeListener(SelectorCallback keyboardListener) {
        this.keyboardListener = keyboardListener;
    }
}
