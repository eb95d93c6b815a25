// Stand-in for Facebook Audience Network's ImpressionListener: told once per ad when its registered
// view is first shown.
package com.facebook.ads;

public interface ImpressionListener {
    void onLoggingImpression(Ad ad);
}
