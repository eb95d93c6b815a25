package unnamed;

import android.content.Intent;

public class IntentHolder
{
    public final Intent intent;
    public final boolean forceNew;
    
    /**
     * Both fields are fixed at construction.
     */
    public IntentHolder(Intent intent1, boolean flag)
    {
        intent = intent1;
        forceNew = flag;
    }
}
