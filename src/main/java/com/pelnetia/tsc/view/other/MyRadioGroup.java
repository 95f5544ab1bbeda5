/*
 * init posts a RadioGroupUpdateTask, so it runs later rather than inside the constructor.
 * findRadioButtons collects RadioButtons at any depth below a given group. It gives each one a
 * SingleCheckChangeListener, keeps at most one checked button, and checks the button whose id
 * matches the XML attribute. getCheckedRadioButtonId then reports a checked button from the
 * collected list.
 */
package com.pelnetia.tsc.view.other;

import android.content.Context;
import android.content.res.TypedArray;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.RadioButton;

import com.pelnetia.tsc.R;

import java.util.ArrayList;

//这是一个单选按钮RadioButton容器。容器中的所有RadioButton只能有一个被选中。
//容器中的RadioButton可以处于任意一个ViewGroup中，不必要是MyRadioGroup或RadioGroup的直接子级。
public class MyRadioGroup extends LinearLayout {
    /**
     * Read from the styleable's first attribute and 0 if that attribute is absent. The
     * one-argument constructor leaves it 0.
     */
    private int checkedId;
    RadioButton checkedButton;
    private ArrayList radioButtons;

    public MyRadioGroup(Context context) {
        super(context);
        init(context);
    }

    public MyRadioGroup(Context context, AttributeSet attrs) {
        super(context, attrs);

        TypedArray ta = context.obtainStyledAttributes(attrs, R.styleable.MyRadioGroup);
        checkedId = ta.getResourceId(0, 0);
        ta.recycle();

        init(context);
    }

    private void init(Context context) {
        radioButtons = new ArrayList();
        checkedButton = null;
        post(new RadioGroupUpdateTask(this, this));
    }

    void findRadioButtons(ViewGroup root) {
        int childCount = root.getChildCount();
        for (int i = 0; i < childCount; i++) {
            View child = root.getChildAt(i);
            if (child instanceof RadioButton) {
                RadioButton rb = (RadioButton) child;
                radioButtons.add(rb);
                // The list is not cleared, so each call appends the buttons it finds.
                rb.setOnCheckedChangeListener(new SingleCheckChangeListener(this));
                if (rb.isChecked()) {
                    // If several buttons start checked, each later one unchecks the one kept
                    // before it. The last checked button found wins.
                    if (checkedButton != null && checkedButton != rb) {
                        checkedButton.setChecked(false);
                    }

                    checkedButton = rb;
                }
                // A button with no id (-1) never matches. With the default checkedId of 0, no
                // button gets checked here.
                if (checkedId != -1 && rb.getId() != -1) {
                    if (checkedId == rb.getId()) {
                        if (!rb.isChecked()) {
                            rb.setChecked(true);
                        }
                    }
                }
            } else if (child instanceof ViewGroup) {
                // Goes depth first in child order, which is how buttons nested in other layouts
                // are found.
                findRadioButtons((ViewGroup) child);
            }
        }
    }

    /**
     * Returns the id of the first checked button in scan order. It returns -1 when none is checked
     * or before any scan has run.
     */
    public int getCheckedRadioButtonId() {
        for (Object radioButton1 : radioButtons) {
            RadioButton radioButton = (RadioButton) radioButton1;
            if (radioButton.isChecked()) {
                return radioButton.getId();
            }
        }
        return -1;
    }
}
