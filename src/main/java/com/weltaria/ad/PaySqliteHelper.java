/*
 * Keeps each order as one row of an SQLite table keyed by order number, shared through a single
 * process-wide instance built on the application context. Orders are inserted with addOrder, then
 * moved between PayStatus codes by the two modifyPayStatus overloads, which both update by order
 * number through update. All lookups go through query, which maps rows back to PayData sorted by
 * rowid.
 */
package com.weltaria.ad;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

import java.util.ArrayList;
import java.util.List;

/**
 * 本地订单记录，每笔订单一行
 */
public class PaySqliteHelper extends SQLiteOpenHelper {
	private static final String DB_NAME = "pay_order.db";
	/**
	 * onUpgrade has an empty body, so raising this version keeps the existing table as it is.
	 */
	private static final int DB_VERSION = 1;
	private static final String TABLE = "pay_order";

	/**
	 * 订单状态，存储为 code
	 */
	public enum PayStatus {
		// 已支付，道具未发放
		PAYSUCCESS(1),
		// 未支付或未确认
		PAYFAIL(2),
		// 道具已发放
		PAYOVER(3);

		/**
		 * The integer stored in the status and serverStatus columns: PAYSUCCESS 1, PAYFAIL 2,
		 * PAYOVER 3.
		 */
		public final int code;

		PayStatus(int code) {
			this.code = code;
		}
	}

	private static PaySqliteHelper instance;

	/**
	 * Only the first call's context is used, and its application context is kept rather than the
	 * caller's activity. Later calls ignore their argument.
	 */
	public static synchronized PaySqliteHelper getInstance(Context context) {
		if (instance == null) {
			instance = new PaySqliteHelper(context.getApplicationContext());
		}
		return instance;
	}

	private PaySqliteHelper(Context context) {
		super(context, DB_NAME, null, DB_VERSION);
	}

	@Override
	public void onCreate(SQLiteDatabase db) {
		// orderNum is the primary key, so each order number can have at most one row.
		db.execSQL("CREATE TABLE " + TABLE + " (orderNum TEXT PRIMARY KEY, productId TEXT, productPrice REAL, "
				+ "productDesc TEXT, pltOrderNum TEXT, status INTEGER, serverStatus INTEGER, statusMsg TEXT)");
	}

	@Override
	public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
	}

	/**
	 * 发起支付时记录新订单
	 */
	public void addOrder(PayData data) {
		ContentValues values = new ContentValues();
		values.put("orderNum", data.orderNum);
		values.put("productId", data.productId);
		// A null Float is stored as SQL NULL, which query reads back as null.
		values.put("productPrice", data.productPrice);
		values.put("productDesc", data.productDesc);
		values.put("pltOrderNum", data.pltOrderNum);
		// status and serverStatus are ints, so a PayData that leaves them unset stores 0, which
		// matches no PayStatus code.
		values.put("status", data.status);
		values.put("serverStatus", data.serverStatus);
		values.put("statusMsg", data.statusMsg);
		// insert rather than insertOrThrow: a duplicate orderNum makes it return -1 and leaves the
		// existing row unchanged.
		getWritableDatabase().insert(TABLE, null, values);
	}

	public List<PayData> queryAll(String orderNo) {
		// Matches on the key, so the list holds zero or one order; an unknown number gives an
		// empty list.
		return query("orderNum = ?", orderNo);
	}

	/**
	 * 已支付未发放的订单
	 */
	public List<PayData> queryFailureOrder(String orderNo) {
		// Empty when the order is unknown, not yet paid, or already handed over.
		return query("orderNum = ? AND status = ?", orderNo, String.valueOf(PayStatus.PAYSUCCESS.code));
	}

	public List<PayData> queryFailureAllOrder() {
		// Every PAYSUCCESS row, in rowid order.
		return query("status = ?", String.valueOf(PayStatus.PAYSUCCESS.code));
	}

	/**
	 * 未支付或未确认的订单，用于再次向平台查询
	 */
	public List<PayData> queryFailureAllOrderUseToRestoreServer() {
		return query("status = ?", String.valueOf(PayStatus.PAYFAIL.code));
	}

	/**
	 * Changes only status and message; serverStatus and pltOrderNum keep their stored values. An
	 * unknown order number updates no row and gives no error.
	 */
	public void modifyPayStatus(String orderNo, PayStatus status, String msg) {
		ContentValues values = new ContentValues();
		values.put("status", status.code);
		values.put("statusMsg", msg);
		update(orderNo, values);
	}

	/**
	 * 平台返回的结果：同时记录平台订单号和平台状态
	 */
	public void modifyPayStatus(String orderNo, PayStatus status, String msg, String pltOrderNum) {
		ContentValues values = new ContentValues();
		values.put("status", status.code);
		// serverStatus gets the same code as status, so after this call the two columns agree.
		values.put("serverStatus", status.code);
		values.put("statusMsg", msg);
		values.put("pltOrderNum", pltOrderNum);
		update(orderNo, values);
	}

	private void update(String orderNo, ContentValues values) {
		// The order number is bound as an argument, so its text is matched literally.
		getWritableDatabase().update(TABLE, values, "orderNum = ?", new String[] { orderNo });
	}

	private List<PayData> query(String selection, String... args) {
		List<PayData> list = new ArrayList<>();
		// A null column list selects all columns; sorting by rowid keeps results in a stable order
		// for the callers that join them.
		Cursor cursor = getReadableDatabase().query(TABLE, null, selection, args, null, null, "rowid");
		try {
			while (cursor.moveToNext()) {
				PayData data = new PayData();
				data.orderNum = cursor.getString(cursor.getColumnIndexOrThrow("orderNum"));
				data.productId = cursor.getString(cursor.getColumnIndexOrThrow("productId"));
				int price = cursor.getColumnIndexOrThrow("productPrice");
				// isNull is checked first so a NULL price comes back as null rather than whatever
				// getFloat returns for NULL.
				data.productPrice = cursor.isNull(price) ? null : cursor.getFloat(price);
				data.productDesc = cursor.getString(cursor.getColumnIndexOrThrow("productDesc"));
				data.pltOrderNum = cursor.getString(cursor.getColumnIndexOrThrow("pltOrderNum"));
				data.status = cursor.getInt(cursor.getColumnIndexOrThrow("status"));
				data.serverStatus = cursor.getInt(cursor.getColumnIndexOrThrow("serverStatus"));
				data.statusMsg = cursor.getString(cursor.getColumnIndexOrThrow("statusMsg"));
				list.add(data);
			}
		} finally {
			// The finally closes the cursor even when getColumnIndexOrThrow throws for a missing
			// column.
			cursor.close();
		}
		return list;
	}
}
