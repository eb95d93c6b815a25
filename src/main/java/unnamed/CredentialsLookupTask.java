/*
 * Looks up saved credentials for one host. HttpDownloadTask runs it through
 * MainThread.runOnMainAndWait and gets back "username:password", or null when CredentialsStore has
 * nothing for that host.
 */
package unnamed;

final class CredentialsLookupTask extends BlockingTask {
    final HttpDownloadTask task;
    final String host;

    CredentialsLookupTask(HttpDownloadTask task, String host) {
        this.task = task;
        this.host = host;
    }

    @Override
    public Object compute() {
        final HttpCredentials m = CredentialsStore.lookup(host);
        return (m == null) ? null : (m.username + ":" + m.password);
    }
}
