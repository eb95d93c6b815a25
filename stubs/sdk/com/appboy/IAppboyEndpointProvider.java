// Stand-in for the Appboy SDK's IAppboyEndpointProvider: rewrites the API endpoint Uri that the
// Appboy stand-in forms for its requests.
package com.appboy;

import android.net.Uri;

public interface IAppboyEndpointProvider {
    Uri getApiEndpoint(Uri appboyEndpoint);
}
