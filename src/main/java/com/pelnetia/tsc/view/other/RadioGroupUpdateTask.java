/*
 * Runnable that, when run, has a MyRadioGroup scan the given view group for radio buttons through
 * findRadioButtons.
 */
package com.pelnetia.tsc.view.other;

import android.view.ViewGroup;

class RadioGroupUpdateTask implements Runnable {

        private final ViewGroup parentGroup;
        final MyRadioGroup group;

        RadioGroupUpdateTask(MyRadioGroup group, ViewGroup parentGroup) {
            super();
            this.group = group;
            this.parentGroup = parentGroup;
        }

        @Override
        public void run() {
            group.findRadioButtons(parentGroup);
        }
    }
