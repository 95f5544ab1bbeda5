/*
 * Keeps at most one radio button checked in a MyRadioGroup by unchecking the previous button and
 * remembering the new one.
 */
package com.pelnetia.tsc.view.other;

import android.widget.CompoundButton;
import android.widget.RadioButton;

class SingleCheckChangeListener implements CompoundButton.OnCheckedChangeListener {

        final MyRadioGroup group;

        SingleCheckChangeListener(MyRadioGroup group) {
            super();
            this.group = group;
        }

        @Override
        public void onCheckedChanged(CompoundButton button, boolean isChecked) {
            if (isChecked) {
                // If the old button carries this listener, unchecking it calls back with isChecked
                // false, which is ignored, so no loop arises.
                if (this.group.checkedButton != null
                        && this.group.checkedButton != (RadioButton) button) {
                    this.group.checkedButton.setChecked(false);
                }
                this.group.checkedButton = (RadioButton)button;
            }
        }
    }
