// Stand-in for the certification service's client: a plain dialog for a limited account, and a
// log line where the certification check would start.
package com.weltaria.common.managers;

import android.app.AlertDialog;
import android.content.Context;
import android.util.Log;

public class CertificationManager {

	public void showLimitPayDialog(Context context) {
		new AlertDialog.Builder(context)
				.setMessage("Payment is limited for this account.")
				.setPositiveButton(android.R.string.ok, null)
				.show();
	}

	public void startCheckFromPayLimit(Context context) {
		Log.d("CertificationManager", "certification check starts");
	}
}
