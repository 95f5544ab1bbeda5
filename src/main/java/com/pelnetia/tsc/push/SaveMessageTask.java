/*
 * Stores one pushed message in the local database on a worker thread. The constructor captures
 * every column value. doInBackground passes them unchanged to TscDbAccess.insertMessage and
 * returns its Boolean result, and onPostExecute forwards that result to the base class without
 * acting on it.
 */
package com.pelnetia.tsc.push;

import android.content.Context;

import com.pelnetia.tsc.util.TscDbAccess;
import com.pelnetia.tsc.view.other.CompatAsyncTask;

class SaveMessageTask extends CompatAsyncTask {
    final MyPushMessageReceiver receiver;
    private final Context context;
    private final int userId;
    private final int messageType;
    private final int bizId;
    private final int siteId;
    private final String senderName;
    private final String productName;
    private final String messageInfo;
    /**
     * extra1 to extra3 pass straight through as insertMessage's last three arguments;
     * startSaveMessage fills them with the creation time, read flag and reply flag.
     */
    private final int extra1;
    private final int extra2;
    private final int extra3;

    SaveMessageTask(MyPushMessageReceiver receiver, Context context, int userId, int messageType, int bizId, int siteId,
                    String senderName, String productName, String messageInfo, int extra1, int extra2, int extra3) {
        super();
        this.receiver = receiver;
        this.context = context;
        this.userId = userId;
        this.messageType = messageType;
        this.bizId = bizId;
        this.siteId = siteId;
        this.senderName = senderName;
        this.productName = productName;
        this.messageInfo = messageInfo;
        this.extra1 = extra1;
        this.extra2 = extra2;
        this.extra3 = extra3;
    }

    @Override
    protected Object doInBackground(Object... params) {
        return saveMessage((Void[]) params);
    }

    @Override
    protected void onPostExecute(Object result) {
        onSaveDone((Boolean) result);
    }

    /**
     * The params are not used; every value comes from the fields set in the constructor.
     */
    protected Boolean saveMessage(Void... params) {
        return TscDbAccess.insertMessage(context, userId, messageType,
                bizId, siteId, senderName, productName, messageInfo, extra1, extra2, extra3);
    }

    /**
     * A failed insert is not reported anywhere; the result only reaches the base class.
     */
    protected void onSaveDone(Boolean result) {
        super.onPostExecute(result);
    }

}
