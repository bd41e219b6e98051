/*
 * Payment layer that the game calls through static wrappers: getInstance loads a PayManager
 * singleton by reflection, or falls back to this base class, whose hooks mostly do nothing or
 * report instant success. Orders are kept locally through PaySqliteHelper. Status changes are
 * written there first, then reported through UserGameHelper when getPayVar is "1.0", or through
 * the track hooks otherwise. mContext and mPayStatus are the shared state. The buy and success
 * wrappers reset the context from Cocos2dxActivity before calling in, and platSucceed and
 * payFailed cast mContext to Activity, so an Activity must be set first.
 */
package com.weltaria.ad;

import android.app.Activity;
import android.app.Application;
import android.content.Context;
import android.content.Intent;
import android.support.annotation.Keep;
import android.text.TextUtils;

import com.weltaria.ad.PaySqliteHelper.PayStatus;
import com.weltaria.common.BaseActivityHelper;
import com.weltaria.common.UserApp;
import com.weltaria.common.login.LoginDelegate;
import com.weltaria.common.managers.CertificationManager;
import com.weltaria.common.managers.DBTClient;
import com.weltaria.common.utils.TypeUtil;
import com.weltaria.game.UserGameHelper;
import com.wedobest.common.statistic.StatisticHelper;

import java.lang.reflect.Method;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import org.cocos2dx.lib.Cocos2dxActivity;

@Keep
public class PayManagerTemplate {
	protected static final String TAG = "DBT-PayManagerTemplate";
	/**
	 * getAllFailedOrderID leaves out any order whose number equals this value, as well as empty
	 * order numbers, when building the list sent to the platform.
	 */
	public static final String TEMP_ORDERID = "1000000000000000000000000";

	/**
	 * Codes held in mPayStatus and polled by the game; setPayStatus treats only ADR_IAP_FAIL
	 * specially, by showing its message as a toast.
	 */
	public static final int ADR_IAP_BOTTOM = 0;
	public static final int ADR_IAP_START = 1;
	public static final int ADR_IAP_PROCESS = 2;
	public static final int ADR_IAP_SUCCESS = 3;
	public static final int ADR_IAP_FAIL = 4;

	/**
	 * 获取支付管理器
	 * 注意其实是子类PayManager的单例，获取失败时返回默认模板实例
	 * @return
	 */

	public static PayManagerTemplate getInstance() {

		// The lookup is repeated on every call. If the class is missing, has no public
		// getInstance, or the call or cast throws, a new base instance is returned, so on that
		// path each call gets a distinct object and state set through one call is not seen by the
		// next.
		PayManagerTemplate manager = null;
		// 动态反射获取PayManager的单例对象
		try {
			Class payManager = Class
					.forName("com.weltaria.ad.PayManager");

			Method method = payManager.getMethod("getInstance");

			// invoke with a null receiver because getInstance is static; a result that is not a
			// PayManagerTemplate throws ClassCastException and lands in the fallback.
			manager = (PayManagerTemplate) method.invoke(null);

		} catch (Exception e) {
			manager = new PayManagerTemplate();
		}
		return manager;
	}

	// --------------------------------方法重载--------------------------
	protected int mPayStatus = 0;
	/**
	 * Used to open the order database, to show toasts, and cast to Activity for runOnUiThread.
	 */
	protected Context mContext = null;

	public PayManagerTemplate() {

	}

    public void initInApplication(Application application)
    {

    }

	/**
	 * 初始化
	 *
	 * @param act
	 */
	public void init(Context act) {
		mContext = act;

		// The base getPayVar returns "1.0", so this startup query only runs when a subclass
		// reports another protocol version.
		if (!"1.0".equals(getPayVarStatic())) {
			UserApp.LogD(TAG, "是新版本，启动时立即去查询一下服务器，获取失败订单的支付结果");
			String failedOrderIDs =  getAllFailedOrderIDStatic();
			// An empty string means no eligible local orders, so no platform request is made.
			if (TextUtils.isEmpty(failedOrderIDs)){
				return;
			}
			getInstance().getFailedOrdersByPlat(failedOrderIDs, new PayComCallback<List<Map<String, String>>>() {
				@Override
				public void result(List<Map<String, String>> obj) {
					UserApp.LogD(TAG, "触发获取未完成订单回调：" + obj);
					if (obj != null) {

						// 平台返回支付成功的订单，更新本地订单状态
						for (Map<String, String> order : obj) {
							// Only platStatus "1" becomes state 1; any other value or a missing
							// key gives 0 and is skipped. Example: {orderNo=A, platStatus=1} calls
							// queryOrderfromServerStatic("A", 1), marking A as PAYSUCCESS. Unlike
							// getFailedOrdersByPlatStatic, the list is not passed on to the game
							// here.
							int state = "1".equals(order.get("platStatus")) ? 1 : 0;
							if (state != 0) {
								queryOrderfromServerStatic(order.get("orderNo"), state);
							}
						}
					}
				}
			});

		}

	}

	/**
	 * 初始化
	 *
	 * @param act
	 * @param landerServerFlag
	 */
	public void init(Context act, boolean landerServerFlag) {
		// Only stores the context; the startup query for failed orders in init(Context) is not
		// run.
		mContext = act;

	}

	/**
	 * 在启动页中初始化
	 *
	 * @param act
	 */
	public void initInStartAct(Context act) {

	}

	public void exit() {
		exit(mContext);
	}

	/**
	 * 退出
	 *
	 */
	public void exit(Context act) {
	}

	/**
	 * 停止
	 */
	public void stop() {
	}

	@Deprecated
	public String buyProduct(String Id) {
		// Default marks the purchase as succeeded at once without any payment step and returns an
		// empty string.
		setPayStatus(ADR_IAP_SUCCESS); // 支付成功
		return "";
	}

	/**
	 *
	 * @param Id
	 * @param orderid
	 */
	public void buyProduct(String Id, String orderid) {
		setPayStatus(ADR_IAP_SUCCESS); // 支付成功
	}

	/**
	 * 第三方用户登录
	 *
	 * @param listener
	 */
	public void thirdUserLogin(LoginDelegate listener) {

	}

	/**
	 * # 默认本地记录的订单查询是否存在方法，如果需要自行实现替换
	 * 
	 * @param orderNo
	 * @return
	 */
	public boolean hasUnFinishOrder(String orderNo) {
		// True when the local query returns at least one row for orderNo.
		List<PayData> list = PaySqliteHelper.getInstance(mContext).queryFailureOrder(orderNo);
		if (list.size() > 0) {
			return true;
		}
		return false;

	}

	/**
	 * # 默认本地记录的订单查询，替代实现方法 如果需要自行实现替换
	 * 
	 * @param orderNo
	 */
	public String restoreProduct(String orderNo) {
		// Returns the order number of the first matching row, or "" when none match.
		List<PayData> list = PaySqliteHelper.getInstance(mContext)
				.queryFailureOrder(orderNo);
		if (list.size() > 0) {
			return list.get(0).orderNum;
		}
		return "";
	}

	/**
	 *
	 * 服务器返回的支付结果 支付成功的订单查询和更新方法
	 * 
	 * @param orderNo
	 * @param state
	 */
	public void queryOrderfromServer(final String orderNo, final int state) {
		// Maps server codes onto the local record: 1 sets PAYSUCCESS, 2 sets PAYFAIL, 0 and any
		// other value leave the record untouched.
		switch (state) {
		case 0:
			// 状态0不做处理
			break;
		case 1:
			PaySqliteHelper.getInstance(mContext).modifyPayStatus(orderNo, PayStatus.PAYSUCCESS, "服务器回调支付成功");
			break;
		case 2:
			PaySqliteHelper.getInstance(mContext).modifyPayStatus(orderNo, PayStatus.PAYFAIL, "服务器回调支付失败");
			break;
		default:
				break;
		}

	}

	/**
	 ***  获取查询到所有的需要查询事务订单号String
	 * @return
	 */
	public String getAllUnFinishOrderID() {
		List<PayData> list = PaySqliteHelper.getInstance(mContext).queryFailureAllOrder();
		if (list.size() > 0) {
			// Builds "orderNum:productId" pairs separated by commas with none after the last; rows
			// (A, p1) and (B, p2) give "A:p1,B:p2".
			StringBuffer ids = new StringBuffer();
			for (int i = 0; i < list.size(); i++) {
				PayData o = list.get(i);
				ids.append(o.orderNum + ":" + o.productId);
				if (i < list.size() - 1) {
					ids.append(",");
				}
			}
			return ids.toString();
		}
		return "";
	}

	/**
	 * *** 获取所有未完成的订单号
	 @return
	 */
	public String getAllFailedOrderID() {
		List<PayData> list = PaySqliteHelper.getInstance(mContext).queryFailureAllOrderUseToRestoreServer();
		if (list.size() > 0) {
			StringBuffer ids = new StringBuffer();
			for (int i = 0; i < list.size(); i++) {
				PayData o = list.get(i);
				// Skipped rows add nothing, and the comma is written before each kept entry after
				// the first, so rows A, "", B give "A,B" with no stray separator. The result can
				// be "" even when rows exist, if every row is skipped.
				if (TextUtils.isEmpty(o.orderNum) || TEMP_ORDERID.equals(o.orderNum)){
					continue;
				}
				if (ids.length() > 0) {
					ids.append(",");
				}
				ids.append(o.orderNum );
			}
			return ids.toString();
		}
		return "";
	}

	/**
	 *
	 * 支付成功调用，并回调游戏的这个方法
	 * 
	 * @param orderNo
	 */
	public void buySuccessCallBackFormUser(String orderNo) {

		// The status is written before reporting because trackPayResultToServer reads it back from
		// the database.
		PaySqliteHelper.getInstance(mContext).modifyPayStatus(orderNo, PayStatus.PAYOVER, "交易完成");
		trackPayResultToServer(orderNo);
	}

	protected void trackPayResultToServer(String orderNo) {
		// Nothing is reported when no row matches orderNo. Version "1.0" sends the local status
		// with the current time; other versions go to the trackGameDaojuResult hook.
		List<PayData> orderList = PaySqliteHelper.getInstance(mContext).queryAll(orderNo);
		if (orderList.size() > 0) {
			PayData payData = orderList.get(0);
			if ("1.0".equals(getPayVar())) {
				UserGameHelper.trackPayResultToServer(orderNo, String.valueOf(payData.status),
						"", System.currentTimeMillis());

			} else {
				trackGameDaojuResult(orderNo, payData.pltOrderNum, String.valueOf(payData.status), payData.statusMsg, "");

			}

		}
	}

	protected void trackPlatPayResultToServer(String orderNo) {
		// Reports serverStatus rather than status, with a null statusMsg replaced by "".
		List<PayData> orderList = PaySqliteHelper.getInstance(mContext).queryAll(orderNo);
		if (orderList.size() > 0) {
			PayData payData = orderList.get(0);
			if ("1.0".equals(getPayVar())) {
				UserGameHelper.trackPlatPayResultToServer(orderNo, String.valueOf(payData.serverStatus),
						payData.statusMsg == null ? "" : payData.statusMsg, payData.pltOrderNum, System.currentTimeMillis(), "");
			} else {
				trackPlatSDKPayResult(orderNo, payData.pltOrderNum, String.valueOf(payData.serverStatus), payData.statusMsg == null ? "" : payData.statusMsg, "");

			}
		}
	}

	/**
	 * 上报平台支付结果
	 * @param orderNo
	 * @param pltOrderNum
	 * @param serverStatus
	 * @param statusMsg
	 * @param eventValue
	 */
	public void trackPlatSDKPayResult(String orderNo, String pltOrderNum, String serverStatus, String statusMsg, String eventValue) {

	}

	/**
	 * 上报道具发放结果
	 * @param orderNo
	 * @param pltOrderNum
	 * @param rewardStatus
	 * @param statusMsg
	 * @param eventValue
	 */
	public void trackGameDaojuResult(String orderNo, String pltOrderNum, String rewardStatus, String statusMsg, String eventValue) {
	}

	/**
	 *
	 * 返回订单对应的商品描述
	 * 
	 * @param orderNo
	 */
	public String getOrderName(String orderNo) {

		// Returns the product description of the first matching row, or "" when the order is
		// unknown.
		List<PayData> orderList = PaySqliteHelper.getInstance(mContext).queryAll(orderNo);
		if (orderList.size() > 0) {
			PayData payData = orderList.get(0);
			return payData.productDesc;
		}
		return "";
	}

	/**
	 * 支付成功的方法，在ui线程中更新订单状态并上报
	 * 
	 * @param orderID
	 * @param tradeNum
	 */
	public void platSucceed(final String orderID, final String tradeNum) {
		UserApp.LogD("payManager doSendSucceed....");

		((Activity) mContext).runOnUiThread(new Runnable() {
			@Override
			public void run() {

				setPayStatus(ADR_IAP_SUCCESS);

				PaySqliteHelper.getInstance(mContext)
						.modifyPayStatus(orderID, PayStatus.PAYSUCCESS, "服务器支付回调成功", tradeNum);

				trackPlatPayResultToServer(orderID);

				// Read again after the update so the revenue event uses the stored price,
				// description and product id.
				List<PayData> orderList = PaySqliteHelper.getInstance(mContext).queryAll(orderID);
				if (orderList.size() > 0) {
							 UserApp.LogD("DBT-AppsFlyer",
									 "支付成功重新订单信息：" + orderList.toString());
					PayData payData = orderList.get(0);
							 UserApp.LogD("DBT-AppsFlyer",
									 "支付成功重新订单信息：" + payData.toString());
					onEventRevenue(payData.productPrice, payData.productDesc, payData.productId, getCurrency());
				}
			}
		});

	}

	/**
	 * Static so it can be called without an instance; it logs the values and forwards them
	 * unchanged to StatisticHelper.
	 */
	public static void onEventRevenue(Float price, String productName, String productID , String currencyType ) {
		UserApp.LogD("DBT-AppsFlyer", "支付成功触发事件统计amount/contentType/contentId/currency：" + price + ","
				+ productName + "," + productID + "," + currencyType);
		StatisticHelper.onEventRevenue(price, productName, productID, currencyType);

	}

	/**
	 * 支付失败的方法，在ui线程中更新订单状态
	 * 
	 * @param orderID
	 * @param msg
	 * @param isTrackToServer
	 */
	public void payFailed(final String orderID, final String msg, final boolean isTrackToServer) {
		UserApp.LogD("payManager payFailed....");

		((Activity) mContext).runOnUiThread(new Runnable() {
			@Override
			public void run() {
				// Passing msg makes setPayStatus show it as a toast when it is not empty.
				setPayStatus(ADR_IAP_FAIL, msg);

				// The local record is marked PAYFAIL whether or not the result is reported.
				PaySqliteHelper.getInstance(mContext).modifyPayStatus(orderID, PayStatus.PAYFAIL,
						msg);

				// 上报支付结果
				if (isTrackToServer){
					trackPlatPayResultToServer(orderID);
				}

			}
		});

	}
	
	public int getPayStatus() {
		return mPayStatus;
	}

	public void setPayStatus(int payStatus) {
		setPayStatus(payStatus, "");
	}

	public void setPayStatus(int payStatus, String msg) {
		// The toast appears only for ADR_IAP_FAIL with a non-null, non-empty message; the status
		// is stored for every code.
		if (payStatus == ADR_IAP_FAIL) {
			if (msg!= null && msg.length() > 0) {
				UserApp.showToastInThread(mContext, msg, true);
			}
		}
		mPayStatus = payStatus;
	}

	public Context getContext() {
		return mContext;
	}

	public void setContext(Context context) {
		mContext = context;
	}

	public String getPlatKey() {

		return "";
	}
	
	public void jumpLeisureSubject() {
	}

	public boolean needCertification(boolean forceCertificate) {

		// A true argument is returned unchanged. Otherwise the online parameter "GameCert" is
		// parsed as an int with 0 as the default, and only 3 turns the result true; "2" or a
		// missing value gives false.
		if (!forceCertificate) {
			int mSwitch = TypeUtil.ObjectToIntDef(
					BaseActivityHelper.getOnlineConfigParams("GameCert"),
					0);
			if (mSwitch == 3) {
				// 在线参数要求强制实名认证
				forceCertificate = true;
			}
		}
		return forceCertificate;

	}


	/**该方法废弃，统一使用startCertification(CertificationDelegate delegate, int retry)
	 * 默认跳过实名认证
	 */
	@Deprecated
	public void startCertification(CertificationDelegate delegate) {
		// Default behaviour reports a skip with 0 when a delegate is given and does nothing for
		// null.
		if (delegate != null) {
			delegate.onSkip(0);
		}
	}

	/**
	 *   联网实名认证，默认跳过
	 * @param delegate
	 * @param retry
	 */
	public void startCertification(CertificationDelegate delegate, int retry) {

		if (delegate != null) {
			delegate.onSkip(0);
		}
	}


	/**
	 *
	 * @param productId
	 * @return
	 */
	public String getProductName(String productId) {

		return "";
	}

	/**
	 * 进入SDK 游戏中心，此接口需要通道自助实现
	 */
	public void gameCenter() {
		UserApp.LogE("PaySqlite", "进入SDK游戏中心");
	}

	
	/**
	 * activity周期管理 --->onStart
	 */
	public void onStart() {
	}

	/**
	 * activity周期管理--->onResume
	 */
	public void resume() {
	}

	/**
	 * activity周期管理 ---》onPause
	 */
	public void pause() {
	}

	/**
	 * activity周期管理--->onActivityResult
	 * 
	 * @param requestCode
	 * @param resultCode
	 * @param data
	 */
	public void onActivityResult(int requestCode, int resultCode, Intent data) {
	}

	/**
	 * 跳转游戏推荐
	 */
	public void jumpGameRecommend() {
	}

	/**
	 * 默认是否需要进行恢复支付是否对用户展示恢复支付界面
	 * 
	 * @return
	 */
	public boolean isNeedResotre() {
		return true;
	}

	/**
	 * 启动恢复支付，需要在游戏中调用的
	 */
	public void startRestore() {
		
	}

	/**
	 * 获取渠道类型
	 * @return
	 */
	public int getMarketType(){
		return 0;
		
	}
	/**
	 * 是否订阅
	 */
	public void getSubscriptionResult(String orderNo, String gearId) {
		// Default answers the game with 0 for this order; gearId is not used.
		UserGameHelper.getSubscriptionResultCallBack(orderNo, 0);
	}

	/**
	 * 是否需要异步查询服务器，查询游戏的状态
	 * @return true 需要，false 不需要
	 */
	public boolean quaryUnFinishOrderFromServer() {
		return true;
	}

	// ---------------------游戏侧调用方法------------------------

	/**
	 * 是否支持支付
	 * 
	 * @return
	 */
	public static boolean isSupportPayStatic() {
		// Read from the ads constants, with false when the key is absent.
		return  AdsContantReader.getAdsContantValueBool("SupportPay", false);
	}

	

	/**
	 * 游戏调用的支付
	 * 
	 * @param Id
	 */
	public static String buyProductStatic(String Id) {
		return getInstance().buyProduct(Id);
	}

	/**
	 * 游戏调用的支付
	 *
	 * @param Id
	 * @param orderNo
	 */
	public static void buyProductStatic(String Id, String orderNo) {
		// Interstitial ads are disallowed, and the context is refreshed from the Cocos2dx activity
		// before the purchase starts.
		UserApp.setAllowShowInter(false);
		getInstance().setContext(Cocos2dxActivity.getContext());
		getInstance().buyProduct(Id, orderNo);
	}


	public static void buySuccessCallBackFormUserStatic(String orderNo) {
		// The context is refreshed before the database update and report in
		// buySuccessCallBackFormUser.
		getInstance().setContext(Cocos2dxActivity.getContext());
		getInstance().buySuccessCallBackFormUser(orderNo);
	}

	public static int getPayStatusStatic() {
		return getInstance().getPayStatus();
	}

	/**
	 * 启动恢复支付
	 */
	public static void startRestoreStatic() {
		getInstance().startRestore();
	}

	public static boolean isNeedResotreStatic() {

		return getInstance().isNeedResotre();

	}
	public static String restoreProductStatic(String orderNo) {
		return getInstance().restoreProduct(orderNo);
	}

	public static void setPayStatusStatic(int payStatus, String msg) {
		getInstance().setPayStatus(payStatus, msg);
	}

	/**
	 *
	 * @param orderNo
	 * @param payCode
	 */
	public static void queryOrderfromServerStatic( String orderNo, int payCode) {
		getInstance().queryOrderfromServer(orderNo, payCode);
	}

	public static String getAllFailedOrderIDStatic() {
		return getInstance().getAllFailedOrderID();
	}

	public static String getAllUnFinishOrderIDStatic() {
		return getInstance().getAllUnFinishOrderID();
	}

	public static boolean hasUnFinishOrderStatic(String orderNo) {
		return getInstance().hasUnFinishOrder(orderNo);
	}

	public static String getProductNameStatic(String productId) {
		return getInstance().getProductName(productId);
	}

	public static String getPlatKeyStatic() {
		return  getInstance().getPlatKey();
	}


	public static boolean isShowBuyPriceMoreThen30Static() {
		// Defaults to true when the key is absent.
		return AdsContantReader.getAdsContantValueBool("isShowBuyPriceMoreThen30", true);
	}

	public static boolean supportMsgPayStatic() {
		// Defaults to false when the key is absent.
		return AdsContantReader.getAdsContantValueBool( "supportMsgPay", false);
	}


	public static void gameCenterStatic() {
		getInstance().gameCenter();
	}


	public static void getSubscriptionResultStatic(
			String orderNo, String gearId) {
		getInstance().getSubscriptionResult(orderNo, gearId);
	}
	
	public static void jumpGameRecommendStatic(){
		getInstance().jumpGameRecommend();
	}

	/**
	 * 游戏调用，是否从服务器获取失败订单
	 */
	public static boolean quaryUnFinishOrderFromServerStatic() {
		// Only logs when supportMsgPay is true; the returned value depends solely on
		// quaryUnFinishOrderFromServer.
		if (supportMsgPayStatic()){
			UserApp.LogD(TAG, "当前App不支持购买.");
		}
		boolean canQuery = getInstance().quaryUnFinishOrderFromServer();
		UserApp.LogD(TAG, "游戏调用-是否从服务器，获取获取失败订单:"+canQuery);
		return canQuery;
	}
	

	/**
	 * 根据实名认证信息限制支付
	 * 
	 * @return
	 */
	public boolean isLimitPay() {
		// A certification value of 1 shows the limit dialog, -1 or 0 starts the certification
		// check, and both return true. Any other value allows payment. The value is read up to
		// three times, once per comparison.
		if (BaseActivityHelper.getCertificationInfo() == 1) {
			// 受限用户，弹窗限制支付
			DBTClient.getManager(CertificationManager.class).showLimitPayDialog(mContext);
			return true;
		}  else if (BaseActivityHelper.getCertificationInfo() == -1 || BaseActivityHelper.getCertificationInfo() == 0) {
			// 未认证，启动实名认证
			DBTClient.getManager(CertificationManager.class).startCheckFromPayLimit(mContext);
			return true;
		}
		return false;
	}

	public  String getPayVar(){
		// Subclasses return a different string to switch init and the tracking methods to the
		// hook-based protocol.
		return "1.0";
	}

	public static String getPayVarStatic(){
		UserApp.LogD(TAG, "游戏调用支付协议版本");
		return getInstance().getPayVar();
	}

	/**
	 * 游戏主动调用，主动创建订单
	 * @param sku
	 * @param ext
	 */

	public static void newOrderInfoByGameStatic(String sku, String ext){
		UserApp.LogD(TAG, "游戏调用创建订单，产品skuId :"+ sku + " 附加信息ext:"+ext);
		UserApp.setAllowShowInter(false);
		getInstance().setContext(Cocos2dxActivity.getContext());
		// Null and empty results both reach the game as "". The base newOrderInfo never invokes
		// the callback.
		getInstance().newOrderInfo(sku, ext, new PayComCallback<String>(){
			@Override
			public void result(String obj) {
				if (TextUtils.isEmpty(obj)) {
					UserGameHelper.startNewOrderCallback("");
				}else{
					UserGameHelper.startNewOrderCallback(obj);
				}
			}
		});
	}


	public void newOrderInfo(String sku, String ext, PayComCallback<String> callback) {
	}

	/**
	 * 查询需要补送的订单
	 */

	public static void getFixOrdersByPlatStatic(){
		UserApp.LogD(TAG, "游戏调用获取复送订单");
		getInstance().getFixOrdersByPlat( new PayComCallback<List<Map<String, String>>>() {
			@Override
			public void result(List<Map<String, String>> obj) {
				UserApp.LogD(TAG, "触发获取复送订单回调：" + obj);
				// A null result is sent to the game as an empty list, so the game callback always
				// gets a list.
				if (obj != null) {

					UserGameHelper.getFixOrdersByPlatCallback(obj);
				}
				else{

					UserGameHelper.getFixOrdersByPlatCallback(new ArrayList<>());
				}
			}
		});

	}

	public void getFixOrdersByPlat(PayComCallback<List<Map<String, String>>> callback){
	}

	/**
	 *  查询本地记录的所有失败订单在平台的状态，并通知游戏
	 */
	public static void getFailedOrdersByPlatStatic(){
		UserApp.LogD(TAG, "游戏获取未完成订单");
		// Unlike init, an empty ID string is not filtered out and is passed to
		// getFailedOrdersByPlat as is.
		String failedOrderIDs =  getAllFailedOrderIDStatic();
		
		getInstance().getFailedOrdersByPlat( failedOrderIDs, new PayComCallback<List<Map<String, String>>>() {
			@Override
			public void result(List<Map<String, String>> obj) {
				UserApp.LogD(TAG, "触发获取未完成订单回调："+obj);
				if (obj != null) {

					// 平台返回支付成功的订单，更新本地订单状态
					for (Map<String, String> order : obj) {
						// Same mapping as in init: only platStatus "1" updates the local record,
						// but the full list, including orders that did not succeed, is then passed
						// to the game.
						int state = "1".equals(order.get("platStatus")) ? 1 : 0;
						if (state != 0) {
							queryOrderfromServerStatic(order.get("orderNo"), state);
						}
					}

					UserGameHelper.getFailedOrdersByPlatCallback(obj);
				}
				else{
					UserGameHelper.getFailedOrdersByPlatCallback(new ArrayList<>());
				}
			}
		});
	}

	/**
	 * @param failedOrderIDs  逗号分隔的失败订单号
	 * @param callback
	 */
	public void getFailedOrdersByPlat(String failedOrderIDs, PayComCallback<List<Map<String, String>>> callback){
	}


	/**
	 * 游戏复送结果回调
	 */

	public static void fixOrderResultByPlatStatic(String orderNo, String orderStats, String msg){
		UserApp.LogD(TAG, "游戏复送回调: orderNO:"+orderNo + " orderStats:"+orderStats + " msg:"+msg);
		// Base fixOrderResultByPlat ignores the result; only the log line runs unless a subclass
		// overrides it.
		getInstance().fixOrderResultByPlat(orderNo, orderStats, msg);

	}

	public void fixOrderResultByPlat(String orderNo, String orderStats, String msg){

	}

	public String getCurrency() {
		// Currency passed to onEventRevenue from platSucceed.
		return "CNY";
	}
}
