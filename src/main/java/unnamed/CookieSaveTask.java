/*
 * Delayed save posted by PersistentCookieStore; calls persist on the store it was built with.
 */
package unnamed;

final class CookieSaveTask
  implements Runnable
{
  final PersistentCookieStore store;

  CookieSaveTask(PersistentCookieStore persistentcookiestore)
  {
    store = persistentcookiestore;
  }

  @Override
  public final void run()
  {
    store.persist();
  }
}
