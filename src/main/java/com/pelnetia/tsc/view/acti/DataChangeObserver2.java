/*
 * Reloads the templates through loadTemplates whenever the observed content changes; onChange runs
 * on the thread of the Handler given to the constructor.
 */
package com.pelnetia.tsc.view.acti;

import android.database.ContentObserver;
import android.os.Handler;

class DataChangeObserver2 extends ContentObserver {
	
	final GuideBizTemplateListActivity activity;

	public DataChangeObserver2(GuideBizTemplateListActivity ba, Handler handler) {
         super(handler);
         activity = ba;
     }
     @Override
     public void onChange(boolean selfChange) {
         super.onChange(selfChange);
         activity.loadTemplates();
     }

}
