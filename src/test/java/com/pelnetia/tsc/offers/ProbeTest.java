package com.pelnetia.tsc.offers;

import com.pelnetia.tsc.TestSupport;
import com.pelnetia.tsc.util.TscDbAccess;
import com.pelnetia.tsc.view.acti.WelcomeActivity;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class ProbeTest {
	@Test
	public void probe() throws Exception {
		TestSupport.freshServer();
		TestSupport.signIn("cust1", 1);
		TestSupport.awaitNextActivity(Robolectric.buildActivity(WelcomeActivity.class).setup().get(), 20000);
		System.out.println("PROBE gc top=" + TscDbAccess.getGoodsClassesByIds(RuntimeEnvironment.getApplication(), "").size()
			+ " city1=" + TscDbAccess.getCityById(RuntimeEnvironment.getApplication(), 1));
		java.util.ArrayList l = TscDbAccess.getGoodsClassesByIds(RuntimeEnvironment.getApplication(), "");
		for (Object o : l) System.out.println("PROBE " + ((com.pelnetia.tsc.view.other.GoodsClassItem) o).id + " " + ((com.pelnetia.tsc.view.other.GoodsClassItem) o).name);
	}
}
