/*
 * Registers a push token for the current session. On top of PushRequest's access_token and
 * push_token, it sends device id, push URL, device model, OS release and this app's version code.
 * It adds version details of two other apps only when they are installed. The parameters go in the
 * URL query through FacebookRequest.
 */
package unnamed;

import android.content.Context;
import android.content.pm.PackageInfo;
import android.os.Build;

import com.opera.android.utilities.SystemUtil;

import java.net.CookieManager;

final class PushRegisterRequest extends PushRequest {

	private final Context context;
	private final String deviceId;

	public PushRegisterRequest(Context context, String deviceId,
			String pushToken, CookieManager cookieManager, TabManager dataSource) {
		super("https://www.facebook.com/push/register", pushToken,
				cookieManager, dataSource);
		this.context = context;
		this.deviceId = deviceId;
	}

	@Override
	protected final void addParams(KeyValueSink params) {
		super.addParams(params);
		params.put("device_id", deviceId);
		params.put("push_url", "https://android.googleapis.com/gcm/send");
		params.put("device_model", Build.MODEL);
		params.put("os_version", Build.VERSION.RELEASE);
		// getOwnPackageInfo may return null, and then app_version is left out.
		PackageInfo info = SystemUtil.getOwnPackageInfo(context);
		if (info != null)
			params.put("app_version", Integer.toString(info.versionCode));
		// Each app's version code and name are added only when its package info is found.
		info = SystemUtil.getPackageInfo(context, "com.facebook.katana");
		if (info != null) {
			params.put("katana_version_code",
					Integer.toString(info.versionCode));
			params.put("katana_version_name", info.versionName);
		}
		info = SystemUtil.getPackageInfo(context, "com.facebook.orca");
		if (info != null) {
			params.put("orca_version_code", Integer.toString(info.versionCode));
			params.put("orca_version_name", info.versionName);
		}
	}

	@Override
	protected final void prepare(RequestWriter request) {
		super.prepare(request);
		FacebookPushManager.addRequestHeaders(request);
	}

}
