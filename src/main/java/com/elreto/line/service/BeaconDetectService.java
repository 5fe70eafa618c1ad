/*
 * Runs as a sticky background service that watches for saved beacons and tells the user about the
 * content linked to them. Each saved record's UUID becomes a monitored region. Entering a region
 * starts ranging in it, and a ranged beacon that matches a stored record and is within that
 * record's distance limit triggers tipNews. tipNews reports the sighting to the server, then
 * either shows a dialog over the current activity or posts a system notification. The static
 * currentCode is shared by all callbacks and holds the id of the last beacon that produced an
 * alert.
 */
package com.elreto.line.service;

import android.app.Activity;
import android.app.ActivityManager;
import android.app.Notification;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.app.Service;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.IBinder;
import android.support.v4.app.NotificationCompat;
import android.text.TextUtils;
import android.util.Log;

import com.elreto.base.app.ABLEBaseApplication;
import com.elreto.base.error.ABLELogUtils;
import com.elreto.base.model.member.MemberInfoBeanV6;
import com.elreto.base.model.product.ProductDetailBody;
import com.elreto.base.net.ABLEHttpsUrl;
import com.elreto.base.net.RequestDataTool;
import com.elreto.base.util.ABLEStaticUtils;
import com.elreto.base.util.MemberInfoUtilsV5;
import com.elreto.base.util.VersionUtil;
import com.elreto.base.util.dialog.AlertDialogUtils;
import com.elreto.base.util.green_dao.BeaconDataDaoUtils;
import com.elreto.base.util.green_dao.language.LanguageDaoUtils;
import com.elreto.greendao.bean.BeaconData;
import com.elreto.line.R;
import com.elreto.line.ui.main.HomeActivity;
import com.elreto.line.ui.product.ProductDetailActivity;
import com.elreto.line.ui.product.ProductListActivity;

import java.util.Collection;
import java.util.Date;
import java.util.List;
import java.util.Map;

import org.altbeacon.beacon.Beacon;
import org.altbeacon.beacon.BeaconConsumer;
import org.altbeacon.beacon.BeaconManager;
import org.altbeacon.beacon.BeaconParser;
import org.altbeacon.beacon.Identifier;
import org.altbeacon.beacon.MonitorNotifier;
import org.altbeacon.beacon.RangeNotifier;
import org.altbeacon.beacon.Region;

public class BeaconDetectService extends Service implements BeaconConsumer {

	private static final String TAG = BeaconDetectService.class.getSimpleName();

	private BeaconManager beaconManager;

	/**
	 * 当前的 BEACON，如果当前扫描的 BEACON 一致，不做任何处理，记录一个当前 BEACON 对象，用来做区分
	 */
	public static String currentCode;


	/**
	 * Each content type has its own fixed id, so a new alert of one type replaces the previous
	 * notification of that type without touching the other two.
	 */
	public static final int PRODUCT_NOTIFY_ID = 291;
	public static final int URL_NOTIFY_ID = 292;
	public static final int PLIST_NOTIFY_ID = 293;

	public BeaconDetectService() {
	}

	@Override
	public void onCreate() {
		super.onCreate();
		Log.i(TAG, "super.onCreate();");
		// Cleared on every service creation, so after the system restarts the service the first
		// matching beacon alerts again, even if it was the last one before the restart.
		currentCode = "";
		initializeBeaconmanager();
	}


	@Override
	public int onStartCommand(Intent intent, int flags, int startId) {
		Log.i(TAG, "onStartCommand();");
		// START_STICKY lets the system recreate the service after a kill and call this again,
		// possibly with a null intent; the intent is not read, so the bind still happens.
		bindBeaconManger();
		return START_STICKY;
	}

	@Override
	public IBinder onBind(Intent intent) {
		throw new UnsupportedOperationException("Not yet implemented");
	}


	private void initializeBeaconmanager() {
		beaconManager = BeaconManager.getInstanceForApplication(this);
		// The layout declares three identifier fields; they appear in the ranging callback as
		// getId1, getId2 and getId3, which are joined to build currentCode.
		beaconManager.getBeaconParsers().add(new BeaconParser()
				.setBeaconLayout("m:0-3=4c000215,i:4-19,i:20-21,i:22-23,p:24-24"));
	}

	private void bindBeaconManger() {
		if (beaconManager != null) {
			beaconManager.bind(this);
		} else {
			// A fallback in case onStartCommand runs before the manager exists.
			initializeBeaconmanager();
			beaconManager.bind(this);
		}

	}

	@Override
	public void onDestroy() {
		super.onDestroy();
		if (beaconManager != null) {
			// Unbinding stops delivery of the monitor and range callbacks to this consumer.
			beaconManager.unbind(this);
		}
	}

	// 遍历所有已保存的 beacon，按各自的 UUID 监听 region
	@Override
	public void onBeaconServiceConnect() {
		beaconManager.addMonitorNotifier(new MonitorNotifier() {
			@Override
			public void didEnterRegion(Region region) {
				// 表示发现的beacon在范围之内
				Log.e("beacon detected",region.getUniqueId());
				// Only region entry starts ranging. Exit and state changes are logged and change
				// nothing else.
				setRangeNotify(region);
			}

			@Override
			public void didExitRegion(Region region) {
				// 表示 beacon 不能再检测到
				Log.e("beacon lost",region.getUniqueId());
			}

			@Override
			public void didDetermineStateForRegion(int i, Region region) {
				//没有beacon或者有beacon出现
				Log.i(TAG, "I have just switched from seeing/not seeing beacons: " + i);
			}
		});

		try {

			// Monitoring matches on the first identifier only: id2 and id3 are null wildcards, and
			// each region's unique id is the prefix plus the record's index. If parsing one UDID
			// throws, the catch ends the loop, so the records after it are not monitored.
			List<BeaconData> beaconDatas = BeaconDataDaoUtils.querySqlAll(BeaconDetectService.this.getBaseContext());
			for(int i = 0; i < beaconDatas.size(); i++) {
				Log.e(TAG, i + ": " + beaconDatas.get(i).getUdid());
				beaconManager.startMonitoringBeaconsInRegion(new Region("beacon.demo.com.beacondemo" + i, Identifier.parse(beaconDatas.get(i).getUdid()), null, null));
			}

		} catch (Exception e) {
			Log.e("error", e.toString());
		}
	}

	private void setRangeNotify(Region region) {
		// Removes earlier notifiers first, so entering a second region replaces the callback
		// instead of adding another one that would fire for the same sightings.
		beaconManager.removeAllRangeNotifiers();
		beaconManager.addRangeNotifier(new RangeNotifier() {
			@Override
			public void didRangeBeaconsInRegion(Collection<Beacon> collection, Region region) {
				if (collection.size() > 0) {

					for (Beacon beacon : collection) {
						System.out.println("Major: " + beacon.getId2().toString());
					}
					// Each call makes a new iterator and takes its first element, so the distance
					// and all three ids come from that one beacon; any other beacons in the
					// collection are only printed.
					Double distance = collection.iterator().next().getDistance();
					String Id1 = collection.iterator().next().getId1().toString();
					String Id2 = collection.iterator().next().getId2().toString();
					String Id3 = collection.iterator().next().getId3().toString();
					Log.e(TAG, "The first beacon id1: " + Id1 + " id2: " + Id2 + " id3: " + Id3 + "  is about " + distance + " meters away.");

					// Looks up stored records by all three ids; only the first matching record is
					// used.
					List<BeaconData> beaconDatas = BeaconDataDaoUtils.querySqlByKeyword(
							BeaconDetectService.this.getBaseContext(),
							Id1, Id2, Id3);
					if (beaconDatas.size() > 0) {
						Log.d(TAG, "datas.size() > 0");
						final BeaconData beaconData = beaconDatas.get(0);
						// intValue drops any fraction of the stored limit. A limit of 2.7 becomes
						// 2, so a beacon at 2.5 m is skipped. The currentCode check stops the same
						// beacon from alerting twice in a row, but it can alert again once another
						// beacon has alerted in between.
						if (distance <= beaconData.getAccuracy().intValue() && !TextUtils.equals(currentCode, Id1 + Id2 + Id3)) {
							Log.d(TAG, "distance <= beaconData.getAccuracy():" + currentCode);


							// Non-URL records alert on every new approach. URL records also
							// require getIsNotification() to be false, and the flag is saved as
							// true right after, so a URL record alerts once unless the stored flag
							// is reset.
							if (!TextUtils.equals("URL", beaconData.getType())) {
								currentCode = Id1 + Id2 + Id3;
								Log.d(TAG, "" + "} else { id1 + id2 + id3" + currentCode);

								// The flag and sighting time are saved before tipNews runs, so the
								// record is marked as notified even if no dialog or notification
								// is shown afterwards.
								beaconData.setIsNotification(true);
								// 更新 Beacon 时间
								beaconData.setSeeDate(new Date());
								// 修改了 第一次看到 IsNofication
								BeaconDataDaoUtils.updateBeaconData(BeaconDetectService.this.getBaseContext(), beaconData);
								tipNews(beaconData, false);
							} else {
								if (!beaconData.getIsNotification()) {
									currentCode = Id1 + Id2 + Id3;
									Log.d(TAG, "" + "} else { id1 + id2 + id3" + currentCode);

									beaconData.setIsNotification(true);
									// 更新 Beacon 时间
									beaconData.setSeeDate(new Date());
									// 修改了 第一次看到 IsNofication
									BeaconDataDaoUtils.updateBeaconData(BeaconDetectService.this.getBaseContext(), beaconData);
									tipNews(beaconData, false);
								}
							}
						}
					} else {
						Log.d(TAG, "datas.size() <= 0");
					}
				}
			}
		});
		try {
			// If starting ranging throws, the exception is ignored, and the notifier stays
			// registered without ranging in this region.
			beaconManager.startRangingBeaconsInRegion(region);
		} catch (Exception e) {
		}
	}

	/**
	 * 接收消息
	 *
	 * @param bData
	 */
	private void tipNews(BeaconData bData, boolean isClick) {
		final BeaconData beaconData = bData;

		//获取app信息
		Map parameter = ABLEHttpsUrl.getMapV5(this);
		// The server report is sent first and for every alert, whether or not a dialog or
		// notification follows. The responses are only logged.
		parameter.put("beaconUUID", "" + beaconData.getUdid());
		MemberInfoBeanV6 memberInfoBean = MemberInfoUtilsV5.getAppInfo(this);
		if (memberInfoBean != null && memberInfoBean.data != null) {
			parameter.put("memberName", "" + memberInfoBean.data.memberName);
		} else {
			parameter.put("memberName", "");
		}

		RequestDataTool.getInstance(this).requestDataUsePOST(
				"https://shop-api.example/api/Beacon/AddIBeaconV5",
				parameter,
				new RequestDataTool.SuccessfulRequestData() {
					@Override
					public void successJson(String response) {
						ABLELogUtils.setTag("URL_Beacon_AddIBeaconV5", "response: "+response);
					}
				},
				new RequestDataTool.FailRequestData() {
					@Override
					public void failUrl(String failUrl) {
						ABLELogUtils.setTag("URL_Beacon_AddIBeaconV5", "failUrl :  url = "+failUrl);
					}
				});

		// 判断当前APP是否处于前台
		if(isForeground(BeaconDetectService.this.getBaseContext())){
			// Prefers the activity held by the application and falls back to the home screen. If
			// neither exists, or the chosen one is finishing, the method returns with no dialog
			// and no notification.
			Activity currentActivity = null;
			if (ABLEBaseApplication.getActivity() != null) {
				currentActivity = ABLEBaseApplication.getActivity();
			} else if (HomeActivity.getMain() != null) {
				currentActivity = HomeActivity.getMain();
			}
			if(currentActivity == null || currentActivity.isFinishing()) {
				return;
			}
			Log.v(TAG, "進來了，Type ="+beaconData.getType()+" ;  Notification ="+beaconData.getNotification());
			final Activity currentActivityV2 = currentActivity;
			switch (beaconData.getType()) {
				case "PDETAIL":
					// runOnUiThread puts the dialog on the activity's UI thread. For product
					// detail, the detail screen opens whichever button is clicked.
					currentActivity.runOnUiThread(new Runnable() {
						@Override
						public void run() {
							AlertDialogUtils.showBeaconDialog(currentActivityV2, beaconData, new AlertDialogUtils.ConfirmDialogListener() {
								@Override
								public void onClickButton(boolean isClickLeft, boolean isClickRight) {
									Intent intent = new Intent(currentActivityV2, ProductDetailActivity.class);
									intent.putExtra("ProductDetailBody", new ProductDetailBody(beaconData.getEshopProductId(), 0));
									currentActivityV2.startActivity(intent);
								}
							});
						}
					});
					break;
				case "URL":
					Log.v("BeaconDetectService", "進來了，Type =00000000000000000000000000000000");
					currentActivity.runOnUiThread(new Runnable() {
						@Override
						public void run() {
							AlertDialogUtils.showBeaconDialog(currentActivityV2, beaconData, new AlertDialogUtils.ConfirmDialogListener() {
								@Override
								public void onClickButton(boolean isClickLeft, boolean isClickRight) {
									// Only the right button opens the URL; the left button just
									// closes the dialog.
									if (isClickRight) {
										Intent i = new Intent(Intent.ACTION_VIEW);
										i.setData(Uri.parse(beaconData.getUrl()));
										currentActivityV2.startActivity(i);
									}
								}
							});
						}
					});
					break;
				case "PLIST":
					currentActivity.runOnUiThread(new Runnable() {
						@Override
						public void run() {
							AlertDialogUtils.showBeaconDialog(currentActivityV2, beaconData, new AlertDialogUtils.ConfirmDialogListener() {
								@Override
								public void onClickButton(boolean isClickLeft, boolean isClickRight) {
									if (isClickRight) {
										Intent intent = new Intent(currentActivityV2, ProductListActivity.class);
										intent.putExtra("isProductListUI", true);
										intent.putExtra("classId", beaconData.getClassId());
										intent.putExtra("typeName", "");
										currentActivityV2.startActivity(intent);
									}
								}
							});
						}
					});
					break;
				// Other type values show no dialog, and the server report above has still been
				// sent.
				default:
					break;
			}
		} else {
			notifyBeacon(beaconData, isClick);
		}
	}

	/**
	 * app 不在栈顶
	 * @param beaconData
	 * @param isClick
	 */
	private void notifyBeacon(BeaconData beaconData, boolean isClick) {
		Log.v(TAG, "notifyBeacon(),進來了，Type ="+beaconData.getType()+" ;  Notification ="+beaconData.getNotification());
		NotificationManager manager = (NotificationManager) getSystemService(Context.NOTIFICATION_SERVICE);
		final NotificationCompat.Builder builder = new NotificationCompat.Builder(this);
		builder.setContentTitle(getString(R.string.property_name)); // 标题
		builder.setContentText(beaconData.getNotification());
		builder.setStyle(new NotificationCompat.BigTextStyle().bigText(beaconData.getNotification())); // 设置长文本
		builder.setSmallIcon(R.drawable.large_icon); // 设置小图标
		// 根据类型来判断不同的推送
		switch (beaconData.getType()) {
			case "PDETAIL":
				Intent intent;
				// 当前 APP 依然存在
				if (ABLEBaseApplication.getActivity() != null) {
					intent = new Intent(ABLEBaseApplication.getActivity(), ProductDetailActivity.class);
				} else {
					intent = new Intent(this, ProductDetailActivity.class);
					intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
				}
				intent.putExtra("ProductDetailBody", new ProductDetailBody(beaconData.getEshopProductId(), 0));
				// Using the current time as the request code gives each notification its own
				// PendingIntent. With a fixed code, FLAG_UPDATE_CURRENT would rewrite the product
				// id of a notification that is still showing.
				PendingIntent pIntent = PendingIntent.getActivity(this, (int) System.currentTimeMillis(),
						intent, PendingIntent.FLAG_UPDATE_CURRENT);
				builder.setContentIntent(pIntent);
				break;
			case "URL":
				Intent urlIntent = new Intent(Intent.ACTION_VIEW);
				urlIntent.setData(Uri.parse(beaconData.getUrl()));
				urlIntent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK |
						Intent.FLAG_ACTIVITY_CLEAR_TASK);
				// URL alerts always use request code 0, so a new URL notification updates the
				// earlier PendingIntent to the new chooser intent.
				PendingIntent app = PendingIntent.getActivity(
						this, 0, Intent.createChooser(urlIntent, LanguageDaoUtils.getStrByFlag(this, "pleaseChoose")),
						PendingIntent.FLAG_UPDATE_CURRENT
				);
				builder.setContentIntent(app);
				break;
			case "PLIST":
				Intent plistIntent;
				// 当前 APP 依然存在
				if (ABLEBaseApplication.getActivity() != null) {
					plistIntent = new Intent(ABLEBaseApplication.getActivity(), ProductListActivity.class);
				} else {
					plistIntent = new Intent(this, ProductListActivity.class);
					plistIntent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
				}
				plistIntent.putExtra("isProductListUI", true);
				plistIntent.putExtra("classId", beaconData.getClassId());
				plistIntent.putExtra("typeName", "");
				builder.setContentIntent(
						PendingIntent.getActivity(
								this,
								(int)System.currentTimeMillis(),
								plistIntent,
								PendingIntent.FLAG_UPDATE_CURRENT
						));
				break;
			default:
				break;
		}

		// 设置提示
		builder.setPriority(NotificationCompat.PRIORITY_MAX);
		Notification notification = builder.build();
		// Assigning the field replaces any flags set by the builder, leaving auto-cancel as the
		// only one, so a tap dismisses the notification.
		notification.flags = Notification.FLAG_AUTO_CANCEL;
		notification.defaults = Notification.DEFAULT_ALL;
		// 根据不同的标识使用不同的 NotifyId
		switch (beaconData.getType()) {
			case "PDETAIL":
				manager.notify(PRODUCT_NOTIFY_ID, notification);
				break;
			case "URL":
				manager.notify(URL_NOTIFY_ID, notification);
				break;
			case "PLIST":
				manager.notify(PLIST_NOTIFY_ID, notification);
				break;
			// A notification is built for an unknown type but never posted, and the screen wake
			// call below still runs.
			default:
				break;
		}
		// 打开屏幕
		ABLEStaticUtils.wakeAndUnlock(true, this);
	}

	/**
	 * 判断当前应用程序处于前台还是后台
	 */
	public boolean isForeground(Context context) {
		// Returns false for a null context, when no process list is available, or when the package
		// name is empty. The package name comes from the service's own base context, not from the
		// argument.
		if (context != null) {
			ActivityManager am = (ActivityManager) context.getSystemService(Context.ACTIVITY_SERVICE);
			// The app counts as foreground only when its own process has foreground importance.
			List<ActivityManager.RunningAppProcessInfo> processInfos = am.getRunningAppProcesses();
			String currentPackageName = VersionUtil.getPackageName(getBaseContext());
			Log.v(TAG,"currentPackageName:"+currentPackageName);
			if (processInfos != null && !TextUtils.isEmpty(currentPackageName)) {
				for (ActivityManager.RunningAppProcessInfo processInfo : processInfos) {
					if (processInfo.importance == ActivityManager.RunningAppProcessInfo.IMPORTANCE_FOREGROUND
							&& currentPackageName.equals(processInfo.processName)) { return true;}
				}
			}
		}
		return false;
	}
}
