/*
 * Logs package install and removal broadcasts. When the removed package is this app's own, it
 * posts the device id to a DeleteDevice endpoint. Both request callbacks are empty, so success and
 * failure are not handled.
 */
package com.elreto.base.app;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import com.elreto.base.error.ABLELogUtils;
import com.elreto.base.net.RequestDataTool;
import com.elreto.base.util.ABLEDeviceIdUtil;
import com.elreto.base.util.VersionUtil;

import java.util.HashMap;
import java.util.Map;

public class ABLEBootReceiver extends BroadcastReceiver {

	private static final String TAG = "BootReceiver";
	@Override
	public void onReceive(Context context, Intent intent) {
		
		// Install and removal are tested separately, and each broadcast matches at most one
		// action.
		if(intent.getAction().equals("android.intent.action.PACKAGE_ADDED")){
			ABLELogUtils.w(TAG,"APP安装了:"+intent.getDataString()+"包名的程序");
		}
		if(intent.getAction().equals("android.intent.action.PACKAGE_REMOVED")){
			String dataStr = intent.getDataString();
			ABLELogUtils.w(TAG,"卸载了:"+dataStr+"包名的程序");

			// The data string has the form "package:name". Only this app's exact package name
			// is accepted.
			if (("package:" + VersionUtil.getPackageName(context)).equals(dataStr)){

				Map<String,String> params = new HashMap<>();

				// String concatenation turns a null device id into the text "null" rather than a
				// null value.
				params.put("deviceStr", "" + ABLEDeviceIdUtil.getDeviceId(context));

				// The request is fire-and-forget: neither the response nor the failed URL is acted
				// on.
				RequestDataTool.getInstance(context).requestDataUsePOST("https://shop-api.example/store/api/DeleteDevice", params, new RequestDataTool.SuccessfulRequestData() {
					@Override
					public void successJson(String json) {
					}
				}, new RequestDataTool.FailRequestData() {
					@Override
					public void failUrl(String url) {
					}
				});

			}

		}
	}



}
