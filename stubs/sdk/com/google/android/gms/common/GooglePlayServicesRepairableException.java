// Stand-in for Google Play services' GooglePlayServicesRepairableException: the checked exception
// of AdvertisingIdClient.getAdvertisingIdInfo when Play services need an update.
package com.google.android.gms.common;

public final class GooglePlayServicesRepairableException extends Exception {
}
