// Stand-in for Google Play services' GooglePlayServicesNotAvailableException: the checked exception
// of AdvertisingIdClient.getAdvertisingIdInfo when Play services are missing.
package com.google.android.gms.common;

public final class GooglePlayServicesNotAvailableException extends Exception {
}
