/*
 * Answers the "build" route with a JSON object holding the package name, version code and name,
 * SDK level, and the device maker and model. A JSON failure returns null, which the router treats
 * as no answer.
 */
package unnamed;

import android.content.Context;
import android.content.pm.PackageInfo;
import android.os.Build;

import com.opera.android.utilities.SystemUtil;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Answers the debug server's "build" path with the version of the app and of the device it runs
 * on.
 */
final class BuildInfoController {
    @Route(path = "build")
    public final Response getBuildInfo(Request request) {
        JSONObject json = new JSONObject();
        try {
            Context context = AppServices.getAppContext();
            // A null package info leaves out only the two version fields, so the reply still has
            // the other fields.
            PackageInfo info = SystemUtil.getPackageInfo(context, context.getPackageName());
            json.put("package", context.getPackageName());
            if (info != null) {
                json.put("version_code", info.versionCode);
                json.put("version_name", info.versionName);
            }
            json.put("sdk", Build.VERSION.SDK_INT);
            json.put("device", Build.MANUFACTURER + " " + Build.MODEL);
        } catch (JSONException e) {
            return null;
        }
        return Response.ofJson(json.toString());
    }
}
