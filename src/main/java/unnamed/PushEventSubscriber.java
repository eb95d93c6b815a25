/*
 * Event-bus subscriber registered by start. Finished page loads and tab moves in non-private
 * WebView tabs re-read the WebView c_user cookie and register if the account changed.
 */
package unnamed;

final class PushEventSubscriber {
  final FacebookPushManager manager;

  private PushEventSubscriber(FacebookPushManager manager) {
    this.manager = manager;
  }

  PushEventSubscriber(FacebookPushManager manager, byte b) {
    this(manager);
  }

  @Subscribe public final void onPageEvent(TabMoveEvent event) {
    if (event.tab.getLoadType() == PageEngine.Webview
        && event.tab.getPrivacy() != PrivacyMode.Private) {
      manager.syncWebviewSession(true);
    }
  }

  @Subscribe public final void onPageEvent(PageLoadEvent event) {
    if (!event.loading) {
      if (event.tab.getLoadType() == PageEngine.Webview
          && event.tab.getPrivacy() != PrivacyMode.Private) {
        manager.syncWebviewSession(true);
      }
    }
  }

  /**
   * A PushStateEvent clears autoRegistering, so later registrations show their toast.
   */
  @Subscribe public final void onLogout(PushStateEvent event) {
    manager.autoRegistering = false;
  }
}
