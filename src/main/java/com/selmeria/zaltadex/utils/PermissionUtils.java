/*
 * Wraps Android runtime permission checks and requests around dialogs from DialogUtils.
 * requestPermission either reports an already granted permission straight away through
 * PermissionGrant, or asks the system for it, optionally showing a rationale dialog first. The
 * caller must forward onRequestPermissionsResult to one of the requestPermissionsResult overloads.
 * Those overloads interpret the first result and, when the user has chosen never to be asked
 * again, offer the app's settings page, with the dialog message chosen by permissionTips.
 */
package com.selmeria.zaltadex.utils;

import android.Manifest;
import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.support.annotation.NonNull;
import android.support.v4.app.ActivityCompat;
import android.text.TextUtils;

import com.selmeria.zaltadex.R;
import com.selmeria.zaltadex.base.BaseDialog;

public class PermissionUtils {

	/**
	 * Returns an empty string for any permission other than storage, camera or fine location, so
	 * those dialogs show no message.
	 */
	private static String permissionTips(Context context, String permission) {
		String message = "";
		if (TextUtils.equals(permission, Manifest.permission.WRITE_EXTERNAL_STORAGE) || TextUtils.equals(permission, Manifest.permission.READ_EXTERNAL_STORAGE)) {
			message = context.getString(R.string.dialog_permission_image);
		} else if (TextUtils.equals(permission, Manifest.permission.CAMERA)) {
			message = context.getString(R.string.dialog_permission_camera);
		} else if (TextUtils.equals(permission, Manifest.permission.ACCESS_FINE_LOCATION)) {
			message = "请允许飞客访问您的地理位置?";
		}
		return message;
	}

	/**
	 * Returns true only when every entry is granted; an empty array gives true.
	 */
	public static Boolean hasPermission(Context context, String[] permission) {
		for (int i = 0; i < permission.length; i++) {
			if (ActivityCompat.checkSelfPermission(context, permission[i]) != PackageManager.PERMISSION_GRANTED)
				return false;
		}
		return true;
	}

	/**
	 * Handles one permission per call. grant is called only in the already granted case; otherwise
	 * the outcome arrives later through the activity's onRequestPermissionsResult with the same
	 * requestCode.
	 */
	public static void requestPermission(Activity context, int requestCode, String permission, boolean shouldShowRequestRequest, PermissionGrant grant) {
		if (context == null) return;
		int check = 0;
		try {
			// Any RuntimeException ends the call quietly, with no request and no callback.
			check = ActivityCompat.checkSelfPermission(context, permission);
		} catch (RuntimeException e) {
			return;
		}
		// 如果没有权限
		if (check != PackageManager.PERMISSION_GRANTED) {
			// shouldShowRequestPermissionRationale is true after an earlier denial without "don't
			// ask again". It is false both on the first request and after a permanent denial, so
			// both of those cases request directly.
			if (ActivityCompat.shouldShowRequestPermissionRationale(context, permission)) {
				if (shouldShowRequestRequest) {
					// 先显示说明窗口，再请求权限
					shouldShowRationale(context, requestCode, permission);
				} else {
					// 调用简单请求，无说明窗口
					ActivityCompat.requestPermissions(context, new String[]{permission}, requestCode);
				}
			} else {
				//不再提示说明，直接请求权限
				ActivityCompat.requestPermissions(context, new String[]{permission}, requestCode);
			}
		} else {
			// Runs synchronously on the caller's thread, before this method returns.
			grant.onPermissionGranted(requestCode);
		}
	}

	// 显示提示对话框
	private static void shouldShowRationale(final Activity context, final int requestCode, final String permission) {
		showMessageOKCancel(context, permissionTips(context, permission), () -> ActivityCompat.requestPermissions(context, new String[]{permission}, requestCode));
	}

	/**
	 * The dialog has an empty title and is built with false for its fourth argument. Only the
	 * positive button carries an action; the negative button gets null.
	 */
	private static void showMessageOKCancel(final Activity context, String message, BaseDialog.OnClickListener clickListener) {
		DialogUtils.textDialog(context, "", message, false, "好", "不允许", clickListener, null);
	}


	/**
	 * The parameters take negativeStr before positiveStr, but textDialog receives them in
	 * positive, negative order.
	 */
	private static void showMessageOKCancel(final Activity context, String message, String negativeStr, String positiveStr, BaseDialog.OnClickListener clickListener) {
		DialogUtils.textDialog(context, "", message, false, positiveStr, negativeStr, clickListener, null);
	}


	private static void showMessageOKCancel(final Activity context, String message, String negativeStr, String positiveStr, BaseDialog.OnClickListener clickListener, BaseDialog.OnClickListener negativeListener) {
		DialogUtils.textDialog(context, "", message, false, positiveStr, negativeStr, clickListener, negativeListener);
	}

	/**
	 * Counts as granted only when exactly one result is present, so a multi-permission request
	 * never calls grant here. A denial that is now permanent leads to the settings dialog, while a
	 * plain denial does nothing.
	 */
	public static void requestPermissionsResult(Activity context, int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults, PermissionGrant grant) {
		if (context == null) return;
		if (grantResults.length == 1 && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
			//同意
			grant.onPermissionGranted(requestCode);
		} else if (grantResults.length > 0 && grantResults[0] == PackageManager.PERMISSION_DENIED && !ActivityCompat.shouldShowRequestPermissionRationale(context, permissions[0])) {
			openSettingActivity(context, permissionTips(context, permissions[0]));
		}
	}

	/**
	 * Same checks as the PermissionGrant overload, except that a plain denial calls
	 * permissionRefused. A permanent denial shows a dialog that finishes the activity whichever
	 * button is pressed.
	 */
	public static void requestPermissionsResult(Activity context, int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults, PermissionCallback permissionCallback) {
		if (context == null) return;
		if (grantResults.length == 1 && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
			//同意
			permissionCallback.permissionGranted();
		} else if (grantResults.length > 0 && grantResults[0] == PackageManager.PERMISSION_DENIED) {
			if (!ActivityCompat.shouldShowRequestPermissionRationale(context, permissions[0])) {
				// The settings intent opens this app's details page through a package: URI built
				// from getPackageName.
				showMessageOKCancel(context, permissionTips(context, permissions[0]), "取消", "去设置", () -> {
					Intent intent = new Intent();
					intent.setAction("android.settings.APPLICATION_DETAILS_SETTINGS");
					intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
					intent.setData(Uri.fromParts("package", context.getPackageName(), null));
					context.startActivity(intent);
					context.finish();
				}, () -> context.finish());
			} else {
				//拒绝
				permissionCallback.permissionRefused();
			}
		}
	}


	/**
	 * The negative button has no listener here, so cancelling keeps the activity open, unlike the
	 * PermissionCallback path.
	 */
	private static void openSettingActivity(Activity context, String message) {
		showMessageOKCancel(context, message, "取消", "去设置", () -> {
			Intent intent = new Intent();
			intent.setAction("android.settings.APPLICATION_DETAILS_SETTINGS");
			intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
			intent.setData(Uri.fromParts("package", context.getPackageName(), null));
			context.startActivity(intent);
			context.finish();
		});
	}


	public interface PermissionGrant {
		void onPermissionGranted(int requestCode);
	}

	public interface PermissionCallback {
		void permissionRefused();

		void permissionGranted();
	}
}
