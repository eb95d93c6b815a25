package unnamed;

import android.content.Context;
import android.os.Bundle;
import android.support.v4.app.FragmentActivity;
import android.view.LayoutInflater;

/**
 * Base of the app's activities: a support FragmentActivity whose views are inflated through
 * LocalizingViewFactory, so layout texts come from the active language pack when it has them.
 * Its resources are the application's (AppContextWrapper), whose texts come from the pack too.
 */
public abstract class BaseActivity extends FragmentActivity {

    @Override
    protected void attachBaseContext(Context base) {
        super.attachBaseContext(new AppContextWrapper(base));
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // Installed before any view is inflated; an inflater takes a factory only once.
        LayoutInflater inflater = getLayoutInflater();
        if (inflater.getFactory() == null) {
            inflater.setFactory(new LocalizingViewFactory());
        }
        super.onCreate(savedInstanceState);
    }
}
