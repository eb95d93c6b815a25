// Stand-in for Facebook Audience Network's Ad: what every ad passed to a listener can do.
package com.facebook.ads;

public interface Ad {
    /** Releases the ad: its view is unregistered and no more callbacks are made. */
    void destroy();
}
