/*
 * Implements java.net.CookieStore by keeping cookies in memory and mirroring them as JSON in
 * private SharedPreferences under "data". Cookies are grouped by a host-only http URI, or by null
 * when added without a URI. The constructor loads the saved data first. Every change, and every
 * expired cookie dropped during a read, goes through scheduleSave. Depending on saveDelay, that
 * saves at once, posts one delayed CookieSaveTask on the main looper, or does nothing. persist and
 * the public methods synchronize on the store, so a posted save waits for any call in progress,
 * and only persistent, unexpired cookies are written, each with an absolute expiry time.
 */
package unnamed;

import android.content.Context;
import android.content.SharedPreferences;
import android.os.Handler;
import android.os.Looper;

import java.net.CookieStore;
import java.net.HttpCookie;
import java.net.URI;
import java.net.URISyntaxException;
import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.HashSet;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.Set;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public final class PersistentCookieStore implements CookieStore
{
  /**
   * Built from the main looper at class load, so delayed saves always run on the main thread.
   */
  private static final Handler mainHandler = new Handler(Looper.getMainLooper());

  /**
   * The null key holds cookies added with a null URI and is saved under "any" instead of inside
   * "uris".
   */
  private final Map cookies = new HashMap(); // maps URI to Set<HttpCookie>
  private final SharedPreferences preferences;
  private final Runnable saveRunnable = new CookieSaveTask(this);
  private final long saveDelay;
  /**
   * Set when a delayed save is posted and cleared by persist, so a burst of changes within
   * saveDelay produces a single post.
   */
  private boolean saveScheduled = false;

  public PersistentCookieStore(String name, Context context, long saveDelay)
  {
    this.preferences = context.getSharedPreferences(name, Context.MODE_PRIVATE);
    // Assigned before load, because a load error calls scheduleSave, which reads saveDelay.
    this.saveDelay = saveDelay;
    load();
  }

  @Override
  public final synchronized void add(URI uri, HttpCookie cookie)
  {
    addCookie(uri, cookie);
    scheduleSave();
  }

  private synchronized void addCookie(URI uri, HttpCookie cookie)
  {
    uri = toHostUri(uri);
    // The set for a host is created on its first cookie.
    Set set = (Set)cookies.get(uri);
    if (set == null)
    {
      set = new HashSet();
      cookies.put(uri, set);
    }
    set.add(cookie);
  }

  // Reduces the URI to its host; keeps the original URI if that is not possible.
  private static URI toHostUri(URI uri)
  {
    URI uri1 = null;
    if (uri != null)
    {
      try
      {
        uri1 = new URI("http", uri.getHost(), null, null);
      }
      catch (URISyntaxException urisyntaxexception)
      {
        // When URISyntaxException is thrown, the full original URI becomes the key.
        uri1 = uri;
      }
    }
    return uri1;
  }

  @Override
  public final synchronized List get(URI uri)
  {
    // Collected in a set so that a cookie stored under several keys is returned once.
    Set set = new HashSet();
    for (Iterator iterator = cookies.entrySet().iterator(); iterator.hasNext();)
    {
      java.util.Map.Entry entry = (java.util.Map.Entry)iterator.next();
      // Compares against the URI as passed, without toHostUri. An exact key hit therefore needs
      // the host-only http form; any other cookie is included only when its domain matches the
      // URI's host.
      boolean flag = uri.equals(entry.getKey());
      Iterator iterator1 = ((Set)entry.getValue()).iterator();
      while (iterator1.hasNext())
      {
        HttpCookie httpcookie = (HttpCookie)iterator1.next();
        if (flag || HttpCookie.domainMatches(httpcookie.getDomain(), uri.getHost()))
        {
          // Expired cookies are removed from the store itself, not just skipped, and a save is
          // scheduled to record that.
          if (httpcookie.hasExpired())
          {
            iterator1.remove();
            scheduleSave();
          }
          else if (!set.contains(httpcookie))
            set.add(httpcookie);
        }
      }
    }

    return Collections.unmodifiableList(new ArrayList(set));
  }

  @Override
  public final synchronized List getCookies()
  {
    // Same pruning as get, applied across all keys.
    Set set = new HashSet();
    for (Iterator iterator = cookies.values().iterator(); iterator.hasNext();)
    {
      Set set1 = (Set)iterator.next();
      for (Iterator iterator1 = set1.iterator(); iterator1.hasNext();)
      {
        HttpCookie httpcookie = (HttpCookie)iterator1.next();
        if (httpcookie.hasExpired())
        {
          iterator1.remove();
          scheduleSave();
        }
        else if (!set.contains(httpcookie))
          set.add(httpcookie);
      }
    }

    return Collections.unmodifiableList(new ArrayList(set));
  }

  @Override
  public final synchronized List getURIs()
  {
    List list = new ArrayList(cookies.keySet());
    // Leaves out the null key used for cookies added without a URI.
    list.remove(null);
    return Collections.unmodifiableList(list);
  }

  @Override
  public final synchronized boolean remove(URI uri, HttpCookie cookie)
  {
    // Looks up the URI as given, so it must equal the key that add stored, i.e. the host-only form
    // or null.
    Set set = (Set)cookies.get(uri);
    boolean flag;
    if (set != null && set.remove(cookie))
    {
      scheduleSave();
      flag = true;
    }
    else
    {
      flag = false;
    }
    return flag;
  }

  @Override
  public final synchronized boolean removeAll()
  {
    boolean flag;
    // Returns false without saving only when the map is empty. A map whose sets have all been
    // emptied still counts as non-empty.
    if (cookies.isEmpty())
    {
      flag = false;
    }
    else
    {
      cookies.clear();
      scheduleSave();
      flag = true;
    }
    return flag;
  }

  // A delay of -1 disables saving, 0 saves at once.
  private void scheduleSave()
  {
    if (saveDelay != -1L)
    {
      if (saveDelay == 0L)
        persist();
      else if (!saveScheduled)
      {
        saveScheduled = true;
        // saveRunnable runs after saveDelay milliseconds.
        PersistentCookieStore.mainHandler.postDelayed(saveRunnable, saveDelay);
      }
    }
  }

  final synchronized void persist()
  {
    // Cleared so that the next change posts a fresh delayed save.
    saveScheduled = false;
    SharedPreferences.Editor editor = preferences.edit();
    JSONObject root = new JSONObject();
    JSONObject uris = new JSONObject();
    try
    {
      root.put("uris", uris);
      for (Iterator iteratior = cookies.entrySet().iterator(); iteratior.hasNext();)
      {
        java.util.Map.Entry entry = (java.util.Map.Entry)iteratior.next();
        JSONArray array = new JSONArray();
        if (entry.getKey() == null)
          root.put("any", array);
        else
          uris.put(((URI)entry.getKey()).toString(), array);
        writeCookies((Set)entry.getValue(), array);
      }

    }
    catch (JSONException jsonexception)
    {
      // On a JSON failure nothing is written, so the previously saved data stays.
      IoUtils.logError("PersistentCookieStore", "Invalid JSON generated", jsonexception);
      return;
    }
    editor.putString("data", root.toString());
    // apply updates the in-memory preferences now and writes to disk in the background.
    editor.apply();
  }

  private static void writeCookies(Set cookieset, JSONArray array)
    throws JSONException
  {
    HttpCookie c;
    for (Iterator iterator = cookieset.iterator(); iterator.hasNext();)
    {
      c = (HttpCookie)iterator.next();
      // Session cookies (max age -1) and expired ones are left out, so they do not survive a
      // reload.
      if (c.getMaxAge() != -1L && !c.hasExpired())
      {
        JSONObject jsonobject = new JSONObject();
        jsonobject.put("name", c.getName());
        jsonobject.put("value", c.getValue());
        jsonobject.put("domain", c.getDomain());
        jsonobject.put("path", c.getPath());
        jsonobject.put("portlist", c.getPortlist());
        jsonobject.put("discard", c.getDiscard());
        jsonobject.put("secure", c.getSecure());
        jsonobject.put("version", c.getVersion());
        // Stores an absolute time in milliseconds: max age 3600 s saved at time T gives T +
        // 3,600,000.
        jsonobject.put("expires", System.currentTimeMillis() + c.getMaxAge() * 1000L);
        array.put(jsonobject);
      }
    }
  }

  private synchronized void load()
  {
    try
    {
      // The empty default means nothing has been saved yet.
      String s = preferences.getString("data", "");
      if (!s.isEmpty())
      {
        JSONObject root = new JSONObject(s);
        JSONArray any = root.optJSONArray("any");
        if (any != null)
          readCookies(any, null);
        // "uris" is required. getJSONObject throws when it is absent, which ends in the
        // JSONException handler.
        JSONObject uris = root.getJSONObject("uris");
        String name;
        // Each key is parsed back into a URI. A bad key stops the rest of the load through
        // URISyntaxException.
        for (Iterator iterator = uris.keys(); iterator.hasNext(); readCookies(uris.getJSONArray(name), new URI(name)))
          name = (String)iterator.next();
      }
    }
    catch (JSONException jsonexception)
    {
      IoUtils.logError("PersistentCookieStore", "Error loading cookie store", jsonexception);
      // Cookies read before the failure stay loaded. Unless saveDelay is -1, the scheduled save
      // rewrites "data" from them, replacing what failed to load.
      scheduleSave();
      return;
    }
    catch (URISyntaxException urisyntaxexception)
    {
      IoUtils.logError("PersistentCookieStore", "Error loading cookie store", urisyntaxexception);
      scheduleSave();
    }
  }

  private void readCookies(JSONArray array, URI uri)
    throws JSONException
  {
    long now = System.currentTimeMillis();
    for (int i = 0; i < array.length(); i++)
    {
      JSONObject jsonobject = array.getJSONObject(i);
      long expires = jsonobject.getLong("expires");
      // Cookies whose saved expiry has passed are dropped.
      if (expires > now)
      {
        HttpCookie cookie = new HttpCookie(jsonobject.getString("name"), jsonobject.optString("value", null));
        cookie.setDomain(jsonobject.optString("domain", null));
        cookie.setPath(jsonobject.optString("path", null));
        cookie.setPortlist(jsonobject.optString("portlist", null));
        cookie.setDiscard(jsonobject.getBoolean("discard"));
        cookie.setSecure(jsonobject.getBoolean("secure"));
        cookie.setVersion(jsonobject.getInt("version"));
        // Converts back to remaining seconds, truncating: 90,500 ms left gives 90.
        cookie.setMaxAge((expires - now) / 1000L);
        // Goes through addCookie rather than add, so loading schedules no save per cookie; the key
        // is reduced again by toHostUri.
        addCookie(uri, cookie);
      }
    }
  }
}
