/*
 * Deletes the single code point just before the cursor in the chat input. A surrogate pair is
 * removed whole, so a character stored as two chars is never left half deleted.
 */
package com.pelnetia.tsc.view.acti;

import android.text.Editable;
import android.view.View;

class BackspaceClickListener implements View.OnClickListener {
    final FaceTouchListener callback;

    BackspaceClickListener(FaceTouchListener callback) {
        this.callback = callback;
    }

    @Override
    public void onClick(View view) {
        int start = callback.owner.chatInput.getSelectionStart();
        Editable editable = callback.owner.chatInput.getEditableText();
        // With the cursor at position 0 there is nothing before it, so the tap does nothing.
        if (start > 0) {
            if (Character.charCount(
                    Character.codePointBefore(editable, start)) == 1) {
                editable.delete(start - 1, start);
            } else {
                // delete emoticons of length 2
                editable.delete(start - 2, start);
            }
        }
    }
}
