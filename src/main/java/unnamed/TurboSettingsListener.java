/*
 * Event-bus subscriber that turns settings, configuration, cookie-clearing, feature-flag, network
 * and host events into the matching TurboProxy updates for one proxy. The byte constructor
 * argument is ignored.
 */
package unnamed;

import com.opera.android.turbo.TurboProxy;

public final class TurboSettingsListener
{
    final TurboProxy proxy;

    private TurboSettingsListener(TurboProxy proxy)
    {
        this.proxy = proxy;
    }

    public TurboSettingsListener(TurboProxy proxy, byte b)
    {
        this(proxy);
    }

    @Subscribe
    public final void onSettingChanged(SettingEvent event)
    {
        // Keys are checked with constant.equals, so a null key matches nothing; keys not listed
        // here are ignored.
        if ("image_mode_turbo".equals(event.key))
        {
            TurboProxy.updateImageMode(proxy);
        } else
        if ("accept_cookies".equals(event.key))
        {
            TurboProxy.updateCookiePolicy(proxy);
        } else
        {
            // Video compression and ad blocking share one update call.
            if ("video_compression".equals(event.key) || "turbo_ad_blocking".equals(event.key))
            {
                TurboProxy.updateCompressionOptions(proxy);
                return;
            }
            if ("https_compression".equals(event.key))
            {
                TurboProxy.updateHttpsCompression(proxy);
            }
        }
    }

    @Subscribe
    public final void onProxyReset(ConfigChangedEvent event)
    {
        TurboProxy.reloadConfig(proxy);
    }

    @Subscribe
    public final void onClearData(ClearCookiesEvent event)
    {
        TurboProxy.sendCommand(proxy, "CLEAR_COOKIES");
        TurboProxy.sendCommand(proxy,"CLEAR_CACHE");
    }

    @Subscribe
    public final void onCompressionChanged(FeatureFlags event)
    {
        boolean isEnabled = TurboProxy.isTurboEnabled(event);
        // Only a change of the enabled flag toggles the proxy and its active state; an unchanged,
        // enabled state only refreshes the connection, and status is refreshed in every case.
        if (isEnabled != TurboProxy.isEnabled(proxy))
        {
            TurboProxy.setEnabled(proxy, isEnabled);
            TurboProxy.setActive(proxy, TurboProxy.isEnabled(proxy));
        } else
        if (isEnabled)
        {
            TurboProxy.refreshConnection(proxy);
        }
        TurboProxy.refreshStatus(proxy);
    }

    @Subscribe
    public final void onNetworkChanged(NetworkChangedEvent networkChangedEvent)
    {
        if (TurboProxy.isEnabled(proxy))
        {
            // Cycles the active state off and then on; nothing happens while the proxy is
            // disabled.
            TurboProxy.setActive(proxy, false);
            TurboProxy.setActive(proxy, true);
        }
    }

    @Subscribe
    public final void onHostChanged(Label label)
    {
        TurboProxy.setOption(proxy, label.value);
        TurboProxy.applyOption(proxy);
    }
}
