/*
 * Mirrors keyboard visibility into the welcome activity's keyboardShown flag, reaching the
 * activity through the owning WelcomeInitTask, which passes this listener to BitmapUtils.setImage
 * when an ad URL is present.
 */
package com.pelnetia.tsc.view.acti;

import com.pelnetia.tsc.view.other.SimpleKeyboardListener;

class WelcomeAdListener extends SimpleKeyboardListener {
    final WelcomeInitTask owner;

    WelcomeAdListener(WelcomeInitTask welcomeInitTask) {
        this.owner = welcomeInitTask;
    }

    @Override
    public void onKeyboardShown() {
        super.onKeyboardShown();
        owner.activity.keyboardShown = true;
    }

    @Override
    public void onKeyboardHidden() {
        super.onKeyboardHidden();
        owner.activity.keyboardShown = false;
    }
}
