package com.weltaria.ad;

import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;

import org.cocos2dx.lib.Cocos2dxActivity;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLog;
import org.robolectric.shadows.ShadowToast;

/**
 * The start: does the game's part and no more, and prints what the pay bridge gives back.
 * Not part of the default test run: mvn -B test -Dtest=PayBridgeExample
 */
@RunWith(RobolectricTestRunner.class)
public class PayBridgeExample {

	@Test
	public void run() {
		ShadowLog.stream = System.out;
		Cocos2dxActivity activity = Robolectric.buildActivity(Cocos2dxActivity.class).setup().get();
		PayManagerTemplate.getInstance().init(activity);

		System.out.println("isSupportPayStatic: " + PayManagerTemplate.isSupportPayStatic());
		PayManagerTemplate.newOrderInfoByGameStatic("coin_100", "");

		String orderNo = "game-" + System.currentTimeMillis();
		PayManagerTemplate.buyProductStatic("coin_100", orderNo);
		shadowOf(Looper.getMainLooper()).idle();
		System.out.println("bought " + orderNo + ", getPayStatusStatic: " + PayManagerTemplate.getPayStatusStatic()
				+ ", toast: " + ShadowToast.getTextOfLatestToast());
		System.out.println("getAllFailedOrderIDStatic: " + PayManagerTemplate.getAllFailedOrderIDStatic());
		PayManagerTemplate.getFailedOrdersByPlatStatic();
	}
}
