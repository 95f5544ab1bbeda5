/*
 * Runnable that DownloadCallback posts after a failed download. It calls onKeyboardHidden, the
 * same failure signal setImage sends, and does nothing if the listener is null.
 */
package com.pelnetia.tsc.util;

import com.pelnetia.tsc.view.other.SimpleKeyboardListener;

class FailureNotifier implements Runnable {
    private final SimpleKeyboardListener callback;
    final DownloadCallback downloadCallback;

    FailureNotifier(DownloadCallback downloadCallback, SimpleKeyboardListener callback) {
        this.downloadCallback = downloadCallback;
        this.callback = callback;
    }

    @Override
    public void run() {
        if (callback != null) callback.onKeyboardHidden();
    }
}
