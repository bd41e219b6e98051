/*
 * Robolectric tests of the pay bridge's static entry points against the local order table. Each
 * test seeds rows through PaySqliteHelper, calls PayManagerTemplate, then checks stored status
 * codes, the pay status, the latest toast and log lines captured by ShadowLog under the channel,
 * game and helper tags. setUp builds an activity and initialises the bridge with it. It then
 * empties the table, the paid-at-platform set and the certification and online-config values, and
 * clears the logs, so each test starts from the same state.
 */
package com.weltaria.ad;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;

import com.weltaria.ad.PaySqliteHelper.PayStatus;
import com.weltaria.common.BaseActivityHelper;

import org.cocos2dx.lib.Cocos2dxActivity;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowLog;
import org.robolectric.shadows.ShadowToast;

import java.util.ArrayList;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class PayManagerTemplateTest {
	private Cocos2dxActivity activity;
	private PaySqliteHelper store;

	@Before
	public void setUp() {
		activity = Robolectric.buildActivity(Cocos2dxActivity.class).setup().get();
		// init runs before the table is emptied, so anything it does with leftover orders happens
		// before this test's rows exist.
		PayManagerTemplate.getInstance().init(activity);
		store = PaySqliteHelper.getInstance(activity);
		// the store is a singleton that outlives a test under Robolectric
		store.getWritableDatabase().delete("pay_order", null, null);
		// A static set shared across tests; entries left from an earlier test would mark orders as
		// paid at the platform.
		PayManager.PAID_AT_PLATFORM.clear();
		BaseActivityHelper.setOnlineConfigParams("GameCert", null);
		// GameCert unset and certification info 2 are the baseline where certification is not
		// forced and pay is not limited, as the certification tests expect.
		BaseActivityHelper.setCertificationInfo(2);
		// Cleared after init so its log lines don't count; assertions read logs by index from 0.
		ShadowLog.clear();
	}

	/**
	 * Adds a row directly through the store, bypassing the bridge. For order "A" this gives
	 * productId p_A, description "desc A", price 6 and serverStatus 0.
	 */
	private void order(String orderNo, PayStatus status) {
		PayData data = new PayData();
		data.orderNum = orderNo;
		data.productId = "p_" + orderNo;
		data.productPrice = 6f;
		data.productDesc = "desc " + orderNo;
		data.status = status.code;
		store.addOrder(data);
	}

	private PayData stored(String orderNo) {
		// get(0) throws when the order has no row, which fails the test.
		return store.queryAll(orderNo).get(0);
	}

	private static List<String> logs(String tag) {
		List<String> messages = new ArrayList<>();
		for (ShadowLog.LogItem item : ShadowLog.getLogsForTag(tag)) {
			messages.add(item.msg);
		}
		return messages;
	}

	private static String toast() {
		// Toasts are posted to the main looper, so it is run until idle before reading; with no
		// toast shown this is null.
		shadowOf(Looper.getMainLooper()).idle();
		return ShadowToast.getTextOfLatestToast();
	}

	@Test
	public void buyProductStaticRecordsTheUnpaidOrderAndReportsIt() {
		PayManagerTemplate.buyProductStatic("coin_100", "B1");

		// The purchase comes back unpaid: pay status FAIL, a toast with the UNPAID text, and the
		// row stored as PAYFAIL with that text as its message.
		assertEquals(PayManagerTemplate.ADR_IAP_FAIL, PayManagerTemplate.getPayStatusStatic());
		assertEquals(PayManager.UNPAID, toast());
		PayData data = stored("B1");
		assertEquals("coin_100", data.productId);
		assertEquals(PayStatus.PAYFAIL.code, data.status);
		assertEquals(PayManager.UNPAID, data.statusMsg);
		assertTrue(logs("PayManager").get(0).startsWith("trackPlatSDKPayResult B1 "));

		// The status is first set to BOTTOM so the check below shows that the one-argument
		// purchase sets FAIL itself and returns an empty string.
		PayManagerTemplate.setPayStatusStatic(PayManagerTemplate.ADR_IAP_BOTTOM, "");
		assertEquals("", PayManagerTemplate.buyProductStatic("coin_100"));
		assertEquals(PayManagerTemplate.ADR_IAP_FAIL, PayManagerTemplate.getPayStatusStatic());
	}

	// setPayStatus
	@Test
	public void payStatusIsStoredAsGivenWithAToastOnlyForAFailureMessage() {
		PayManagerTemplate.setPayStatusStatic(PayManagerTemplate.ADR_IAP_PROCESS, "busy");
		assertEquals(PayManagerTemplate.ADR_IAP_PROCESS, PayManagerTemplate.getPayStatusStatic());
		// FAIL with an empty message must show no toast, so the latest toast is still null.
		PayManagerTemplate.setPayStatusStatic(PayManagerTemplate.ADR_IAP_FAIL, "");
		assertNull(toast());

		PayManagerTemplate.setPayStatusStatic(PayManagerTemplate.ADR_IAP_FAIL, "declined");
		assertEquals(PayManagerTemplate.ADR_IAP_FAIL, PayManagerTemplate.getPayStatusStatic());
		assertEquals("declined", toast());
	}

	@Test
	public void paidOrdersAreOfferedToTheGameUntilHandedOver() {
		order("A", PayStatus.PAYFAIL);
		order("B", PayStatus.PAYSUCCESS);
		assertFalse(PayManagerTemplate.hasUnFinishOrderStatic("A"));
		// A is PAYFAIL, so it is not yet unfinished and restoring it gives an empty string.
		assertEquals("", PayManagerTemplate.restoreProductStatic("A"));

		// Server state 1 moves A to PAYSUCCESS; after that A counts as unfinished and restoring
		// returns its own number.
		PayManagerTemplate.queryOrderfromServerStatic("A", 1);

		assertTrue(PayManagerTemplate.hasUnFinishOrderStatic("A"));
		assertEquals("A", PayManagerTemplate.restoreProductStatic("A"));
		// The unfinished list joins orderNum:productId pairs of PAYSUCCESS rows with commas, A
		// before B as they were added.
		assertEquals("A:p_A,B:p_B", PayManagerTemplate.getAllUnFinishOrderIDStatic());
	}

	// getAllFailedOrderID
	@Test
	public void failedOrderIdsLeaveOutEmptyAndTemporaryNumbers() {
		assertEquals("", PayManagerTemplate.getAllFailedOrderIDStatic());
		order("A", PayStatus.PAYFAIL);
		// The empty number and TEMP_ORDERID are stored as PAYFAIL but must be left out, and C is
		// excluded as PAYSUCCESS, leaving "A,B".
		order("", PayStatus.PAYFAIL);
		order("B", PayStatus.PAYFAIL);
		order("C", PayStatus.PAYSUCCESS);
		order(PayManagerTemplate.TEMP_ORDERID, PayStatus.PAYFAIL);

		assertEquals("A,B", PayManagerTemplate.getAllFailedOrderIDStatic());
	}

	// queryOrderfromServer
	@Test
	public void serverStateOneMarksPaidTwoFailedAnyOtherLeavesTheOrder() {
		order("Q", PayStatus.PAYFAIL);
		// State 1 marks the order PAYSUCCESS, 0 and 5 leave it unchanged, and 2 sets PAYFAIL
		// again.
		PayManagerTemplate.queryOrderfromServerStatic("Q", 1);
		assertEquals(PayStatus.PAYSUCCESS.code, stored("Q").status);
		PayManagerTemplate.queryOrderfromServerStatic("Q", 0);
		PayManagerTemplate.queryOrderfromServerStatic("Q", 5);
		assertEquals(PayStatus.PAYSUCCESS.code, stored("Q").status);
		PayManagerTemplate.queryOrderfromServerStatic("Q", 2);
		assertEquals(PayStatus.PAYFAIL.code, stored("Q").status);
	}

	@Test
	public void handedOverOrderIsStoredPayoverAndReported() {
		order("A", PayStatus.PAYSUCCESS);

		// Handing over A stores PAYOVER and drops A from the unfinished list. The report carries
		// rewardStatus 3, the PAYOVER code, and pltOrderNum null because none was stored.
		PayManagerTemplate.buySuccessCallBackFormUserStatic("A");

		assertEquals(PayStatus.PAYOVER.code, stored("A").status);
		assertFalse(PayManagerTemplate.hasUnFinishOrderStatic("A"));
		assertEquals("", PayManagerTemplate.getAllUnFinishOrderIDStatic());
		assertTrue(logs("PayManager").get(0).startsWith("trackGameDaojuResult A pltOrderNum=null rewardStatus=3 "));
	}

	// the reports of both pay versions, and none for an unknown order
	@Test
	public void versionOneReportsThroughTheGameAndUnknownOrdersAreNotReported() {
		order("A", PayStatus.PAYSUCCESS);
		// A plain PayManagerTemplate with its own context: the test expects its reports under the
		// game helper's tag, not the channel's.
		PayManagerTemplate versionOne = new PayManagerTemplate();
		versionOne.setContext(activity);

		versionOne.buySuccessCallBackFormUser("A");
		versionOne.payFailed("A", "declined", true);
		// An order with no row must produce no report, so the game side sees exactly two lines and
		// the channel none.
		PayManagerTemplate.buySuccessCallBackFormUserStatic("unknown");

		List<String> game = logs("UserGameHelper");
		assertEquals(2, game.size());
		assertTrue(game.get(0).startsWith("trackPayResultToServer A status=3 "));
		assertTrue(game.get(1).startsWith("trackPlatPayResultToServer A serverStatus=0 msg=declined "));
		assertTrue(logs("PayManager").isEmpty());
	}

	@Test
	public void newOrderNumberReachesTheGameAndEmptySkuGivesEmpty() {
		PayManagerTemplate.newOrderInfoByGameStatic("coin_100", "");
		// With a product id the game receives a generated number after the prefix; with an empty
		// sku it receives an empty string, so the line ends at the prefix.
		PayManagerTemplate.newOrderInfoByGameStatic("", "");

		List<String> game = logs("UserGameHelper");
		assertTrue(game.get(0).length() > "startNewOrderCallback ".length());
		assertEquals("startNewOrderCallback ", game.get(1));
	}

	// only platStatus "1" marks an order paid
	@Test
	public void platformAnswerForFailedOrdersMarksPaidOnesAndReachesTheGame() {
		order("F1", PayStatus.PAYFAIL);
		order("F2", PayStatus.PAYFAIL);
		// Only F2 is paid at the platform, so only F2 moves to PAYSUCCESS, and the game receives
		// both answers with their platStatus.
		PayManager.PAID_AT_PLATFORM.add("F2");

		PayManagerTemplate.getFailedOrdersByPlatStatic();

		assertEquals(PayStatus.PAYFAIL.code, stored("F1").status);
		assertEquals(PayStatus.PAYSUCCESS.code, stored("F2").status);
		assertEquals("getFailedOrdersByPlatCallback [{orderNo=F1, platStatus=0}, {orderNo=F2, platStatus=1}]",
				logs("UserGameHelper").get(0));
	}

	@Test
	public void redeliveryListReachesTheGameAndItsResultTheChannel() {
		PayManager.PAID_AT_PLATFORM.add("P1");

		PayManagerTemplate.getFixOrdersByPlatStatic();
		// The redelivery list holds each order paid at the platform with platStatus 1, and the
		// result for P1 is passed to the channel unchanged.
		PayManagerTemplate.fixOrderResultByPlatStatic("P1", "1", "ok");

		assertEquals("getFixOrdersByPlatCallback [{orderNo=P1, platStatus=1}]", logs("UserGameHelper").get(0));
		assertEquals("fixOrderResultByPlat P1 stats=1 msg=ok", logs("PayManager").get(0));
	}

	@Test
	public void subscriptionResultReachesTheGame() {
		// The game receives result 0 for this subscription query.
		PayManagerTemplate.getSubscriptionResultStatic("S1", "gear1");

		assertEquals("getSubscriptionResultCallBack S1 result=0", logs("UserGameHelper").get(0));
	}

	@Test
	public void switchesComeFromTheSettingsFileAndTheChannel() {
		// Pins the current switch values: pay supported, prices over 30 shown, message pay off,
		// server query and restore on, version 2.0, and an empty key and product name.
		assertTrue(PayManagerTemplate.isSupportPayStatic());
		assertTrue(PayManagerTemplate.isShowBuyPriceMoreThen30Static());
		assertFalse(PayManagerTemplate.supportMsgPayStatic());
		assertTrue(PayManagerTemplate.quaryUnFinishOrderFromServerStatic());
		assertTrue(PayManagerTemplate.isNeedResotreStatic());
		assertEquals("2.0", PayManagerTemplate.getPayVarStatic());
		assertEquals("", PayManagerTemplate.getPlatKeyStatic());
		assertEquals("", PayManagerTemplate.getProductNameStatic("coin_100"));
	}

	@Test
	public void channelScreensReachTheChannel() {
		PayManagerTemplate.jumpGameRecommendStatic();
		PayManagerTemplate.startRestoreStatic();
		PayManagerTemplate.gameCenterStatic();

		// The first PaySqlite line is the game-center one, so the two earlier calls log nothing
		// under that tag.
		assertEquals("进入SDK游戏中心", logs("PaySqlite").get(0));
	}

	@Test
	public void initMarksOrdersPaidAtThePlatformAndAsksNothingWithoutFailedOrders() {
		PayManagerTemplate.getInstance().init(activity);
		// With no orders, init must not log a line starting with the unfinished-order callback
		// message.
		assertTrue(logs("DBT-PayManagerTemplate").stream().noneMatch(m -> m.startsWith("触发获取未完成订单回调")));

		order("F1", PayStatus.PAYFAIL);
		order("F2", PayStatus.PAYFAIL);
		PayManager.PAID_AT_PLATFORM.add("F2");
		// Running init again with F2 paid at the platform marks F2 PAYSUCCESS, leaves F1 PAYFAIL,
		// and sends nothing to the game.
		PayManagerTemplate.getInstance().init(activity);

		assertEquals(PayStatus.PAYFAIL.code, stored("F1").status);
		assertEquals(PayStatus.PAYSUCCESS.code, stored("F2").status);
		assertTrue(logs("UserGameHelper").isEmpty());
	}

	@Test
	public void platformSuccessStoresTheTradeNumberAndReportsRevenue() {
		order("O1", PayStatus.PAYFAIL);

		// Expected: T1 stored as the platform order number, O1 marked paid, serverStatus 1
		// reported, and revenue sent with the stored price 6.0, description and product id in CNY.
		PayManagerTemplate.getInstance().platSucceed("O1", "T1");

		assertEquals(PayManagerTemplate.ADR_IAP_SUCCESS, PayManagerTemplate.getPayStatusStatic());
		PayData data = stored("O1");
		assertEquals(PayStatus.PAYSUCCESS.code, data.status);
		assertEquals("T1", data.pltOrderNum);
		assertEquals("trackPlatSDKPayResult O1 pltOrderNum=T1 serverStatus=1 msg=服务器支付回调成功",
				logs("PayManager").get(0));
		assertEquals("onEventRevenue 6.0,desc O1,p_O1,CNY", logs("StatisticHelper").get(0));
	}

	// payFailed reports only when asked
	@Test
	public void platformFailureStoresTheMessageWithoutReportUnlessAsked() {
		order("O2", PayStatus.PAYSUCCESS);

		// With reporting off, the PAYSUCCESS row still moves back to PAYFAIL with the message and
		// a toast appears, but the channel logs nothing.
		PayManagerTemplate.getInstance().payFailed("O2", "no balance", false);

		assertEquals(PayManagerTemplate.ADR_IAP_FAIL, PayManagerTemplate.getPayStatusStatic());
		assertEquals("no balance", toast());
		assertEquals(PayStatus.PAYFAIL.code, stored("O2").status);
		assertEquals("no balance", stored("O2").statusMsg);
		assertTrue(logs("PayManager").isEmpty());
	}

	// needCertification and startCertification
	@Test
	public void certificationIsNeededWhenForcedOrGameCertIsThree() {
		PayManagerTemplate pay = PayManagerTemplate.getInstance();
		// When forced, certification is always needed; otherwise only a GameCert of "3" needs it,
		// so null and "on" do not.
		assertTrue(pay.needCertification(true));
		assertFalse(pay.needCertification(false));
		BaseActivityHelper.setOnlineConfigParams("GameCert", "on");
		assertFalse(pay.needCertification(false));
		BaseActivityHelper.setOnlineConfigParams("GameCert", "3");
		assertTrue(pay.needCertification(false));

		final List<Integer> skipped = new ArrayList<>();
		CertificationDelegate delegate = new CertificationDelegate() {
			@Override
			public void onSkip(int code) {
				skipped.add(code);
			}
		};
		pay.startCertification(delegate);
		pay.startCertification(delegate, 1);
		// Both overloads call onSkip once with code 0, whatever the extra argument.
		assertEquals("[0, 0]", skipped.toString());
	}

	// isLimitPay
	@Test
	public void payIsLimitedForLimitedOrUncertifiedAccounts() {
		PayManagerTemplate pay = PayManagerTemplate.getInstance();
		// Info 2 passes without a dialog; info 1 limits pay and shows a dialog; 0 and -1 also
		// limit pay. Across the four calls the certification check is logged twice.
		assertFalse(pay.isLimitPay());
		assertNull(ShadowAlertDialog.getLatestAlertDialog());

		BaseActivityHelper.setCertificationInfo(1);
		assertTrue(pay.isLimitPay());
		assertNotNull(ShadowAlertDialog.getLatestAlertDialog());

		BaseActivityHelper.setCertificationInfo(0);
		assertTrue(pay.isLimitPay());
		BaseActivityHelper.setCertificationInfo(-1);
		assertTrue(pay.isLimitPay());
		assertEquals(2, logs("CertificationManager").size());
	}

	@Test
	public void orderNameIsTheStoredDescription() {
		order("N1", PayStatus.PAYFAIL);

		// The name is the stored productDesc; an unknown order gives an empty string, not null.
		assertEquals("desc N1", PayManagerTemplate.getInstance().getOrderName("N1"));
		assertEquals("", PayManagerTemplate.getInstance().getOrderName("unknown"));
	}
}
