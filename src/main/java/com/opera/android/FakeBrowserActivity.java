package com.opera.android;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;

import unnamed.AppServices;

/**
 * A second browser activity, disabled in the manifest. DefaultBrowserHelper enables it for a
 * moment so that the system asks which browser should open links. Should it be picked anyway, it
 * hands the link to the launcher activity and closes.
 */
public class FakeBrowserActivity extends Activity {
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Intent intent = getIntent() != null ? new Intent(getIntent()) : new Intent();
        intent.setClass(this, AppServices.getAppModule().getLauncherActivity());
        startActivity(intent);
        finish();
    }
}
