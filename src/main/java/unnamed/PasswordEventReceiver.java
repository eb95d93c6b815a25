/*
 * Relays setting events from the event bus to the saver, so isReady follows the save-passwords
 * setting.
 */
package unnamed;

final class PasswordEventReceiver {
  final PasswordSaver saver;

  PasswordEventReceiver(PasswordSaver saver) {
    this.saver = saver;
  }

  @Subscribe
  public final void onPageEvent(SettingEvent event) {
    saver.refreshReadyState();
  }
}
