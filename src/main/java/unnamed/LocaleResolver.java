/*
 * Gathers four candidate country/language pairs for the device, in this order: geocoded network
 * location, SIM or network operator country, system locale country, and a resource tag or a
 * language-to-country table. The language of the first three comes from Locale.getDefault(). A
 * slot is null when its source yields no country, and the list keeps those nulls so each position
 * still identifies its source. A fixed ("zz", "en") pair serves as the general default.
 */
package unnamed;

import android.content.Context;
import android.location.Address;
import android.location.Geocoder;
import android.location.Location;
import android.location.LocationManager;
import android.telephony.TelephonyManager;
import android.text.TextUtils;

import java.io.IOException;
import java.util.Arrays;
import java.util.HashMap;
import java.util.List;
import java.util.Locale;

final class LocaleResolver {
   /**
    * Used only when the resource tag cannot be parsed. A language not listed here uses its own
    * code as the country, so "fr" gives ("fr", "fr").
    */
   private static final HashMap LANGUAGE_TO_COUNTRY = new HashMap();

   static {
      LANGUAGE_TO_COUNTRY.put("ko", "kr");
      LANGUAGE_TO_COUNTRY.put("zh", "cn");
      LANGUAGE_TO_COUNTRY.put("ja", "jp");
      LANGUAGE_TO_COUNTRY.put("da", "dk");
      LANGUAGE_TO_COUNTRY.put("zh-tw", "tw");
      LANGUAGE_TO_COUNTRY.put("bn", "bd");
      LANGUAGE_TO_COUNTRY.put("hi", "in");
      LANGUAGE_TO_COUNTRY.put("uk", "ua");
      LANGUAGE_TO_COUNTRY.put("cs", "cz");
      LANGUAGE_TO_COUNTRY.put("vi", "vn");
      LANGUAGE_TO_COUNTRY.put("sv", "se");
      LANGUAGE_TO_COUNTRY.put("en", "zz");
   }

   public static List getCandidateLocales() {
      // The slot order is fixed: 0 is the geocoder, 1 telephony, 2 the system locale and 3 the
      // fallback.
      CaseInsensitivePair[] candidates = new CaseInsensitivePair[4];
      String geoLanguage = Locale.getDefault().getLanguage();
      Context geoContext = AppServices.getAppContext();
      String geoCountry = getGeocodedCountry(geoContext);
      CaseInsensitivePair geoLocale;
      if(geoCountry != null && geoLanguage != null) {
         geoLocale = new CaseInsensitivePair(geoCountry, geoLanguage);
      } else {
         geoLocale = null;
      }

      candidates[0] = geoLocale;
      String simLanguage = Locale.getDefault().getLanguage();
      Context simContext = AppServices.getAppContext();
      String simCountry = getSimCountry(simContext);
      CaseInsensitivePair simLocale;
      if(simLanguage != null && simCountry != null) {
         simLocale = new CaseInsensitivePair(simCountry, simLanguage);
      } else {
         simLocale = null;
      }

      candidates[1] = simLocale;
      // The system locale supplies only the country here; the language still comes from the
      // default locale.
      Locale systemLocale = LanguageManager.getSystemLocale();
      String systemLanguage = Locale.getDefault().getLanguage();
      String systemCountry = systemLocale.getCountry();
      CaseInsensitivePair systemPair;
      // An empty country string yields null instead of a pair with a blank country.
      if(systemLanguage != null && !TextUtils.isEmpty(systemCountry)) {
         systemPair = new CaseInsensitivePair(systemCountry, systemLanguage);
      } else {
         systemPair = null;
      }

      candidates[2] = systemPair;
      Context resourceContext = AppServices.getAppContext();
      // The resource holds a "language-country" tag
      String[] tagParts = resourceContext.getResources().getString(2131558542).split("-");
      CaseInsensitivePair fallback;
      // Only a two-part tag with a two-letter country is accepted. "pt-br" gives ("br", "pt"),
      // while a bare "en" or a three-part tag falls through to the table.
      if(tagParts.length == 2 && tagParts[1].length() == 2) {
         fallback = new CaseInsensitivePair(tagParts[1], tagParts[0]);
      } else {
         fallback = null;
      }

      if(fallback == null) {
         String language = Locale.getDefault().getLanguage();
         if(language != null) {
            // For example, "ko" gives ("kr", "ko") and "en" gives ("zz", "en"), which equals
            // getDefaultLocale.
            String country = (String)LANGUAGE_TO_COUNTRY.get(language);
            if(country == null) {
               country = language;
            }

            fallback = new CaseInsensitivePair(country, language);
         }
      }

      candidates[3] = fallback;
      return Arrays.asList(candidates);
   }

   /**
    * Returns null without coarse-location permission, when no network location is cached, when the
    * geocoder finds no address, or when it throws IOException. Only the last known fix is used,
    * but Geocoder.getFromLocation itself runs synchronously and can block.
    */
   private static String getGeocodedCountry(Context context) {
      LocationManager locationManager = (LocationManager) context.getSystemService("location");
      String country;
      if(!AppServices.getPermissionHelper().hasPermission("android.permission.ACCESS_COARSE_LOCATION")) {
         country = null;
      } else {
         Location location = locationManager.getLastKnownLocation("network");
         if(location == null) {
            country = null;
         } else {
            Geocoder geocoder = new Geocoder(context, LanguageManager.getSystemLocale());

            try {
               List addresses = geocoder.getFromLocation(location.getLatitude(), location.getLongitude(), 1);
               if(addresses != null && addresses.size() != 0) {
                  country = ((Address)addresses.get(0)).getCountryCode();
               } else {
                  country = null;
               }
            } catch (IOException e) {
               country = null;
            }
         }
      }

      return country;
   }

   /**
    * The SIM country is used if it is two letters long. Otherwise the network country is tried,
    * except when the phone type is TelephonyManager.PHONE_TYPE_CDMA. A RuntimeException from the
    * telephony service leaves the result null.
    */
   private static String getSimCountry(Context context) {
      String result = null;

      try {
         TelephonyManager telephony = (TelephonyManager)context.getSystemService("phone");
         String country = telephony.getSimCountryIso();
         if(country == null || country.length() != 2) {
            if(telephony.getPhoneType() != 2) {
               country = telephony.getNetworkCountryIso();
               if(country == null || country.length() != 2) {
                  country = null;
               }
            } else {
               country = null;
            }
         }

         result = country;
      } catch (RuntimeException e) {
      }

      return result;
   }

   /**
    * Country "zz" with English, the same pair the table gives for "en".
    */
   public static CaseInsensitivePair getDefaultLocale() {
      return new CaseInsensitivePair("zz", "en");
   }
}
