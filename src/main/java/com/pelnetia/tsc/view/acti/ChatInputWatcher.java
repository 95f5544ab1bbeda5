/*
 * Keeps a chat input box in step with its text: for each edit the three TextWatcher callbacks run
 * in order, and beforeTextChanged and onTextChanged save the old and new strings and the caret end
 * for afterTextChanged to use. That last callback swaps the send button for the type-select button
 * as the text turns blank or non-blank. It then rebuilds the text as a SpannableString in which
 * each code point with a known resource id is shown as an image span.
 */
package com.pelnetia.tsc.view.acti;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.text.Editable;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.text.style.ImageSpan;
import android.view.View;

import com.pelnetia.tsc.util.AppUtils2;

class ChatInputWatcher implements TextWatcher {

	final ChatActivity activity;
	/**
	 * Text before and after the latest edit; comparing the two lets afterTextChanged skip the
	 * rebuild when nothing changed.
	 */
	private String previousText;
	private String currentText;
	private int cursor;

	ChatInputWatcher(ChatActivity activity) {
		this.activity = activity;
		previousText = "";
		currentText = "";
		cursor = 0;
	}

	@Override
	public void beforeTextChanged(CharSequence s, int start, int count,
			int after) {
		previousText = s.toString();
	}

	@Override
	public void onTextChanged(CharSequence s, int start, int before, int count) {
		currentText = s.toString();
		if (!TextUtils.equals(previousText, currentText)) {
			// End of the inserted run; for example, typing one char at index 3 gives 3 + 1 = 4. It
			// is updated only on a real change, so a same-text reset does not move it.
			cursor = start + count;
		}
	}

	@Override
	public void afterTextChanged(Editable s) {
		if (currentText.trim().length() > 0
				&& activity.sendButton.getVisibility() == View.GONE) {
			activity.allPanel.setVisibility(View.GONE);
			activity.selectTypeButton.setVisibility(View.GONE);
			activity.sendButton.setVisibility(View.VISIBLE);
		} else if (currentText.trim().length() == 0
				&& activity.selectTypeButton.getVisibility() == View.GONE) {
			activity.selectTypeButton.setVisibility(View.VISIBLE);
			activity.sendButton.setVisibility(View.GONE);
		}
		if (currentText.trim().length() > 0
				&& !TextUtils.equals(previousText, currentText)) {
			int[] codepoints = AppUtils2.toCodePoints(currentText);
			Bitmap bitmap = null;
			int resourceid;
			SpannableString spannableString = new SpannableString(currentText);
			int i = 0;
			for (int point : codepoints) {
				resourceid = activity.appInstance.getResourceId(point);
				// A resource id of 0 means no image for this code point, so the char stays plain
				// text.
				if (resourceid != 0) {
					bitmap = BitmapFactory.decodeResource(
							activity.getResources(), resourceid);
					ImageSpan span = new ImageSpan(activity.activity, bitmap);
					// code points outside the BMP take two chars
					if (point >= 65536) {
						spannableString
								.setSpan(span, i, i + 2,
										Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
						i++;
					} else {
						spannableString
								.setSpan(span, i, i + 1,
										Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
					}
				}
				i++;
			}
			// setText runs this watcher again with the same string, so the equality check above
			// stops a second rebuild.
			activity.chatInput.setText(spannableString);
			activity.chatInput.setSelection(cursor);
		}
	}

}
