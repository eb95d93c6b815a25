// Stand-in for the Appboy SDK's XmlAppConfigurationProvider: the app's Appboy settings. This app
// sets none, so the stand-in carries no values; it is only handed to the notification factory.
package com.appboy.configuration;

public class XmlAppConfigurationProvider {
}
