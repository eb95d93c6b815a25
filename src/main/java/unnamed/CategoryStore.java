/*
 * Reads and writes category and locale settings. Category rows come from a content provider, while
 * the enabled-category source and the chosen language and region are kept in the discover settings
 * preferences. Queries turn cursor rows into sets or maps, and they return null rather than an
 * empty collection when nothing matches, so callers must check for null. Saving enabled categories
 * rewrites the enabled flag of every supported category, then records which trigger made the
 * change.
 */
package unnamed;

import android.content.ContentResolver;
import android.content.ContentValues;
import android.content.Context;
import android.content.SharedPreferences;
import android.database.Cursor;
import android.support.v4.util.ArrayMap;

import java.util.Collection;
import java.util.HashSet;
import java.util.Iterator;
import java.util.Map;

public final class CategoryStore {
   /**
    * The order matters: queryCategories reads index 0 as the category key and index 1 as its name.
    */
   private static final String[] CATEGORY_COLUMNS = new String[]{"_id", "category_name", "category_enabled", "category_supported"};
   /**
    * getLocaleMap reads these by index: 1 is the language code, 2 the country code, 3 the language
    * name and 4 the country name.
    */
   private static final String[] LOCALE_COLUMNS = new String[]{"_id", "language_code", "country_code", "language_name", "country_name"};
   final Context context;

   public CategoryStore(Context context) {
      this.context = context;
   }

   public final Collection getSupportedCategories() {
      return this.queryCategories("category_supported=?", new String[]{"1"});
   }

   public final Collection getEnabledCategories() {
      return this.queryCategories("category_enabled=?", new String[]{"1"});
   }

   /**
    * When nothing is stored, the default-values trigger's number is converted instead.
    */
   public static SyncTrigger getCategorySource() {
      return SyncTrigger.fromValue(AppServices.getPreferences(PrefKey.DISCOVER_SETTINGS).getInt("enabled_categories_source", SyncTrigger.DEFAULT_VALUES.value));
   }

   /**
    * Only supported categories are updated, each set to whether enabledCategories contains it, so
    * unsupported entries in the argument are ignored. When no category is supported, no row
    * changes, but the trigger is still saved.
    */
   public final void setEnabledCategories(Collection enabledCategories, SyncTrigger trigger) {
      ContentResolver contentResolver = this.context.getContentResolver();
      Collection supported = this.getSupportedCategories();
      // queryCategories returns null when no row matches, so an empty set stands in for it.
      Iterator iterator = (supported != null ? supported : new HashSet()).iterator();

      while(iterator.hasNext()) {
         FeedKey category = (FeedKey)iterator.next();
         ContentValues values = new ContentValues();
         values.put("category_enabled", Boolean.valueOf(enabledCategories.contains(category)));
         contentResolver.update(CategoryContract.CONTENT_URI, values, "_id=?", new String[]{category.key});
      }

      SharedPreferences.Editor edit = AppServices.getPreferences(PrefKey.DISCOVER_SETTINGS).edit();
      edit.putInt("enabled_categories_source", trigger.value);
      edit.apply();
   }

   /**
    * The pair's second element is stored as "lang" and its first as "region", the same order
    * loadLocale uses to rebuild it.
    */
   public static void saveLocale(CaseInsensitivePair locale) {
      SharedPreferences.Editor edit = AppServices.getPreferences(PrefKey.DISCOVER_SETTINGS).edit();
      edit.putString("lang", locale.second);
      edit.putString("region", locale.first);
      edit.apply();
   }

   public final Map getLocaleMap() {
      Map pool = null;

      Cursor query = this.context.getContentResolver().query(CountryLanguageContract.CONTENT_URI, LOCALE_COLUMNS, null, null, null);
         if(query != null) {
            Map<CaseInsensitivePair, NamePair> map = new ArrayMap();
            if(query.moveToFirst()) {
               do {
                  // Keys are built country first: a row with language "en" and country "us"
                  // becomes the pair ("us", "en").
                  map.put(new CaseInsensitivePair(query.getString(2), query.getString(1)), new NamePair(query.getString(4), query.getString(3)));
               } while(query.moveToNext());
            }

            query.close();
            pool = map;
            // An empty table yields null, not an empty map.
            if(map.size() <= 0) {
               pool = null;
            }
         }
      return (Map<CaseInsensitivePair, NamePair>) pool;
   }

   /**
    * select and where go to the provider as its selection and selection arguments. A null cursor
    * or zero rows both give null.
    */
   final Collection queryCategories(String select, String[] where) {
      Collection result = null;

      Cursor cursor = this.context.getContentResolver().query(CategoryContract.CONTENT_URI, CATEGORY_COLUMNS, select, where, null);
      if(cursor != null) {
         HashSet categories = new HashSet();
         if(cursor.moveToFirst()) {
            do {
               categories.add(new FeedKey(cursor.getString(0), cursor.getString(1)));
            } while(cursor.moveToNext());
         }

         cursor.close();
         result = categories;
         if(categories.size() <= 0) {
            result = null;
         }
      }

      return result;
   }

   /**
    * Both keys must be stored; if either is missing, the result is null. The region becomes the
    * first element of the pair.
    */
   static CaseInsensitivePair loadLocale(String languageKey, String regionKey) {
      SharedPreferences preferences = AppServices.getPreferences(PrefKey.DISCOVER_SETTINGS);
      String language = preferences.getString(languageKey, null);
      String region = preferences.getString(regionKey, null);
      CaseInsensitivePair locale;
      if(language != null && region != null) {
         locale = new CaseInsensitivePair(region, language);
      } else {
         locale = null;
      }

      return locale;
   }
}
