package unnamed;

import android.content.Intent;

/**
 * Asks the browser activity to start an intent (BrowserActivity.handleIntent); allowComponent
 * lets it keep an explicit component, as for the app's own settings page.
 */
public class IntentHolder
{
    public final Intent intent;
    public final boolean allowComponent;
    
    /**
     * Both fields are fixed at construction.
     */
    public IntentHolder(Intent targetIntent, boolean allowsComponent)
    {
        intent = targetIntent;
        allowComponent = allowsComponent;
    }
}
