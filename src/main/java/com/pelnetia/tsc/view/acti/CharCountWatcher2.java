/*
 * Keeps the goods description counter in step with its input: after each text change it recomputes
 * how many characters remain and shows that number followed by the owner's unit text.
 */
package com.pelnetia.tsc.view.acti;

import android.text.Editable;
import android.text.TextWatcher;

class CharCountWatcher2 implements TextWatcher {

    final FirstReplySetupRunnable owner;

    CharCountWatcher2(final FirstReplySetupRunnable owner) {
        this.owner = owner;
    }

    @Override
    public void beforeTextChanged(CharSequence s, int start, int count, int after) {

    }

    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count) {

    }

    @Override
    public void afterTextChanged(Editable s) {
        // Shows how many of the 120 allowed characters are left.
        final int remaining = 120 - owner.activity.goodsDescInput
                .getText().toString().trim().length();
        // Trimmed length is used, so leading and trailing spaces are not counted; 100 characters
        // give 20, and nothing clamps the value, so input over 120 shows a negative number.
        owner.activity.goodsDescCounter.setText(String.valueOf(new StringBuilder()
                .append(remaining).append(owner.activity.wordUnit)));
    }

}
