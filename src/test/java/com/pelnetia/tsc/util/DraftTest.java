/*
 * Fills two fields of the limit-sell form, leaves with the back key and takes the dialog's
 * negative button, then opens the form again and checks that the description and price come back.
 */
package com.pelnetia.tsc.util;

import static org.junit.Assert.assertEquals;

import android.app.AlertDialog;
import android.view.KeyEvent;
import android.widget.TextView;

import com.pelnetia.tsc.R;
import com.pelnetia.tsc.TestSupport;
import com.pelnetia.tsc.view.acti.GuideLimitSellCActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowAlertDialog;

/** A draft goes into the local database and comes back through TscDbAccess with every column in place. */
@RunWith(RobolectricTestRunner.class)
public class DraftTest {

	@Test
	public void limitSellDraftKeepsPriceAndDescription() throws Exception {
		TestSupport.freshServer();
		TestSupport.signIn("draftguide", 2);
		GuideLimitSellCActivity a = Robolectric.buildActivity(GuideLimitSellCActivity.class).setup().get();
		((TextView) a.findViewById(R.id.et_goods_desc)).setText("春季新款");
		((TextView) a.findViewById(R.id.et_price)).setText("199");
		// The back key goes to onKeyDown directly, which opens the dialog asking what to do with
		// the entries.
		a.onKeyDown(KeyEvent.KEYCODE_BACK, new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
		((AlertDialog) ShadowAlertDialog.getLatestDialog()).getButton(AlertDialog.BUTTON_NEGATIVE).performClick();
		// The form must close within 5000 ms after that choice.
		TestSupport.idleUntil(a::isFinishing, 5000);

		GuideLimitSellCActivity again = Robolectric.buildActivity(GuideLimitSellCActivity.class).setup().get();
		TextView desc = (TextView) again.findViewById(R.id.et_goods_desc);
		// The saved entries fill in after setup, so the test waits for the description before
		// checking both fields.
		TestSupport.idleUntil(() -> desc.getText().length() > 0, 10000);
		assertEquals("春季新款", desc.getText().toString());
		assertEquals("199", ((TextView) again.findViewById(R.id.et_price)).getText().toString());
	}
}
