/*
 * Inserts one emoji into the owning screen's chat input when its button is tapped, reaching that
 * input through the FaceTouchListener host.
 */
package com.pelnetia.tsc.view.acti;

import android.text.Editable;
import android.view.View;

class EmojiInsertListener implements View.OnClickListener {
    final FaceTouchListener host;
    private final int codePoint;

    EmojiInsertListener(final FaceTouchListener face, final int code) {
        host = face;
        codePoint = code;
    }

    @Override
    public void onClick(final View view) {
        // Character.toChars turns a code point above 0xFFFF into a two-char surrogate pair, and
        // any smaller one into a single char.
        char chars[] = Character.toChars(codePoint);
        int cursorPos = host.owner.chatInput.getSelectionStart();
        Editable editable = host.owner.chatInput.getEditableText();
        // A missing selection gives -1, and a cursor at the end equals length(). Both cases
        // append, while any other position inserts at the cursor.
        if (cursorPos < 0 || cursorPos >= host.owner.chatInput.length()) {
            editable.append(String.valueOf(chars));
        } else {
            editable.insert(cursorPos, String.valueOf(chars));
        }
    }
    
}
