/*
 * Snackbar callback for promptEnableNightMode: the snackbar's dismiss request turns night_mode on
 * and re-applies it, while the action itself does nothing.
 */
package unnamed;

final class NightModeEnableCallback implements SnackbarActionCallback {
  final NightModeController controller;
  final SettingsManager settings;

  NightModeEnableCallback(NightModeController controller, SettingsManager settings) {
    this.controller = controller;
    this.settings = settings;
  }

  @Override
  public final void onAction() {
  }

  @Override
  public final boolean onDismissRequested() {
    settings.putBoolean("night_mode", true);
    controller.apply();
    return true;
  }
}
