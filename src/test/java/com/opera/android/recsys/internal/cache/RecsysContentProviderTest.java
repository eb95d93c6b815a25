/*
 * Reaches the news cache content provider through the application's ContentResolver, using its
 * language_country path. One test inserts the same country and language pair twice and checks that
 * only one row, the later one, remains. The other shows that a path the provider does not serve is
 * refused with UnsupportedOperationException.
 */
package com.opera.android.recsys.internal.cache;

import static org.junit.Assert.assertEquals;

import android.content.ContentResolver;
import android.content.ContentValues;
import android.database.Cursor;
import android.net.Uri;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/** The news cache provider, reached through the authority the manifest registers. */
@RunWith(RobolectricTestRunner.class)
public class RecsysContentProviderTest {
  private final ContentResolver resolver = RuntimeEnvironment.getApplication().getContentResolver();

  /**
   * The language code also fills language_name, so the two Nigeria rows differ only in
   * country_name.
   */
  private static ContentValues language(String country, String language, String countryName) {
    ContentValues values = new ContentValues();
    values.put("country_code", country);
    values.put("language_code", language);
    values.put("country_name", countryName);
    values.put("language_name", language);
    return values;
  }

  @Test
  public void repeatedCountryLanguagePairReplacesTheOlderRow() {
    Uri uri = Uri.withAppendedPath(RecsysContentProvider.contentUri, "language_country");
    resolver.insert(uri, language("ng", "en", "Nigeria"));
    resolver.insert(uri, language("ng", "en", "Federal Republic of Nigeria"));
    resolver.insert(uri, language("in", "hi", "India"));
    // Two inserts for ng/en and one for in/hi: filtering on ng must return a single row, holding
    // the later name.
    try (Cursor cursor = resolver.query(uri, new String[] {"country_name"}, "country_code = ?",
        new String[] {"ng"}, null)) {
      assertEquals(1, cursor.getCount());
      cursor.moveToFirst();
      assertEquals("Federal Republic of Nigeria", cursor.getString(0));
    }
  }

  @Test(expected = UnsupportedOperationException.class)
  public void unknownPathIsRejected() {
    resolver.query(Uri.withAppendedPath(RecsysContentProvider.contentUri, "bookmarks"),
        null, null, null, null);
  }
}
