/*
 * Receives the folder picked from the settings page and stores it in AppSettings as the downloads
 * location.
 */
package unnamed;

final class LocationPickListener implements FolderCallback {
    final DownloadSettingsFragment fragment;

    LocationPickListener(DownloadSettingsFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onFolderSelected(OperaFile selection) {
        AppSettings.getSettings().setDownloadsLocation(selection);
    }
}
