package unnamed;

import android.app.Activity;
import android.content.ActivityNotFoundException;
import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.content.pm.ProviderInfo;
import android.content.res.Resources;
import android.content.res.TypedArray;
import android.content.res.XmlResourceParser;
import android.database.Cursor;
import android.graphics.Typeface;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.nfc.NfcAdapter;
import android.os.Build;
import android.os.Bundle;
import android.os.Environment;
import android.os.LocaleList;
import android.os.ParcelFileDescriptor;
import android.os.StatFs;
import android.provider.DocumentsContract;
import android.support.v4.app.Fragment;
import android.support.v4.view.ViewCompat;
import android.system.Os;
import android.system.StructStatVfs;
import android.text.Editable;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.TextUtils;
import android.text.style.ImageSpan;
import android.util.AttributeSet;
import android.util.Base64;
import android.util.Log;
import android.util.LongSparseArray;
import android.util.Xml;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewParent;
import android.view.ViewTreeObserver;
import android.view.Window;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.view.inputmethod.BaseInputConnection;
import android.webkit.WebBackForwardList;
import android.webkit.WebHistoryItem;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.widget.FrameLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.google.android.gms.ads.MobileAds;
import com.nineoldandroids.animation.Animator;
import com.nineoldandroids.animation.AnimatorSet;
import com.nineoldandroids.animation.ObjectAnimator;
import com.nineoldandroids.animation.ValueAnimator;
import com.nineoldandroids.view.ViewHelper;
import com.opera.android.MiniActivity;
import com.opera.android.autocomplete.NativeSuggestionManager;
import com.opera.android.autocomplete.NativeSuggestionProvider;
import com.opera.android.autocomplete.Suggestion;
import com.opera.android.custom_views.StylingTextView;
import com.opera.android.net.VersionInfo;
import com.opera.android.sync.SyncedSession;
import com.opera.android.sync.SyncedSessionTab;
import com.opera.android.sync.SyncedSessionWindow;
import com.opera.android.utilities.GURL;
import com.opera.android.utilities.SystemUtil;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;
import org.xmlpull.v1.XmlPullParser;
import org.xmlpull.v1.XmlPullParserException;

import java.io.BufferedReader;
import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.Closeable;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.FileReader;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.ObjectInputStream;
import java.io.OutputStream;
import java.io.Reader;
import java.lang.reflect.Constructor;
import java.lang.reflect.Field;
import java.lang.reflect.Method;
import java.net.CookieStore;
import java.net.HttpCookie;
import java.net.URI;
import java.net.URISyntaxException;
import java.nio.charset.Charset;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;
import java.text.Normalizer;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collection;
import java.util.HashSet;
import java.util.Iterator;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.Set;
import java.util.TimeZone;
import java.util.UUID;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

/**
 * Static helpers that the shrinker folded into one place: the ones with no existing home.
 */
public final class IoUtils {
    private IoUtils() {
    }



    public static void logError(String tag, String message) {
        Log.e(tag, message);
    }

    public static void logError(String tag, String message, Throwable error) {
        Log.e(tag, message, error);
    }

    /**
     * True when one of the accepted MIME types falls under type, for example "image/png" or
     * "image/*" under "image/*". A name without a slash, such as a new folder's, matches any type.
     */
    public static boolean acceptsType(String[] types, String type) {
        String group = type.endsWith("/*") || type.indexOf('/') < 0 ? type.substring(0, type.indexOf('/') + 1) : null;
        for (String accepted : types) {
            if (accepted.equals(type) || (group != null && accepted.startsWith(group))) {
                return true;
            }
        }
        return false;
    }

    /** Settings that exist from API 11: pages still zoom, but without the on-screen zoom buttons. */
    public static void applyApi11Settings(WebSettings settings) {
        settings.setDisplayZoomControls(false);
    }

    /** Settings that exist from API 17: media may start without a user gesture. */
    public static void applyApi17Settings(WebSettings settings) {
        settings.setMediaPlaybackRequiresUserGesture(false);
    }

    /** Settings that exist from API 21: secure pages may load mixed content as older WebViews did. */
    public static void applyApi21Settings(WebSettings settings) {
        settings.setMixedContentMode(WebSettings.MIXED_CONTENT_COMPATIBILITY_MODE);
    }

    /**
     * Runs the view on a hardware layer (a drawing cache before API 11) while the animator runs;
     * with hide set the view is hidden when it ends.
     */
    public static void applyEndVisibility(Animator animator, View view, boolean hide) {
        if (Build.VERSION.SDK_INT >= 11) {
            LayerTypeListener.attach(animator, view, hide);
        } else {
            new DrawingCacheListener(animator, view, hide, (byte) 0);
        }
    }

    /** Called when a tagged animation ends: a view animated out is hidden. */
    public static void applyRestoreFlag(View view, boolean hide) {
        if (hide) {
            view.setVisibility(View.GONE);
        }
    }

    /** Gives the view the medium weight of the system sans-serif font. */
    public static void applyTypeface(TextView view) {
        view.setTypeface(Typeface.create("sans-serif-medium", Typeface.NORMAL));
    }

    /** Final visibility after a view animation: hidden (GONE) or shown. */
    public static void applyVisibility(View view, Animation animation, boolean hide) {
        view.setVisibility(hide ? View.GONE : View.VISIBLE);
    }

    public static double area(double width, double height) {
        return width * height;
    }

    /** A record's full name is the store key followed by the name. */
    public static String buildRecordName(String key, String name) {
        return key + name;
    }

    /** Images are saved to external storage, which must be mounted. */
    public static boolean canSaveImages() {
        return Environment.MEDIA_MOUNTED.equals(Environment.getExternalStorageState());
    }

    /** The canonical name of a charset, or null when the name is unknown or illegal. */
    public static String canonicalName(String charsetName) {
        try {
            return Charset.forName(charsetName).name();
        } catch (IllegalArgumentException e) {
            return null;
        }
    }

    public static int clamp(int value, int min, int max) {
        return value < min ? min : value > max ? max : value;
    }

    public static float clamp(float value, float min, float max) {
        return value < min ? min : value > max ? max : value;
    }

    /** Closes, ignoring null and any IOException. */
    public static void closeQuietly(Closeable closeable) {
        if (closeable != null) {
            try {
                closeable.close();
            } catch (IOException e) {
            }
        }
    }

    /**
     * True when the text holds a right-to-left character. Empty text follows the default layout
     * direction.
     */
    public static boolean containsRtl(Context context, String text) {
        if (text.length() == 0) {
            return LayoutDirectionHelper.getDefaultDirection(context) == 1;
        }
        for (int i = 0; i < text.length(); i++) {
            byte direction = Character.getDirectionality(text.charAt(i));
            if (direction == Character.DIRECTIONALITY_RIGHT_TO_LEFT
                    || direction == Character.DIRECTIONALITY_RIGHT_TO_LEFT_ARABIC) {
                return true;
            }
        }
        return false;
    }

    /** Copies everything left in input to output. Neither stream is closed. */
    public static void copy(InputStream input, OutputStream output) throws IOException {
        byte[] buffer = new byte[8192];
        int count;
        while ((count = input.read(buffer)) != -1) {
            output.write(buffer, 0, count);
        }
    }

    /**
     * Copies a minidump to target with one form-data part per extra put in front of the dump's own
     * parts. The dump's first line is its multipart boundary. Returns false when the dump has none
     * or on any I/O error.
     */
    public static boolean copyDumpWithExtras(File dump, File target, Map extras) {
        BufferedReader reader = null;
        InputStream input = null;
        OutputStream output = null;
        try {
            reader = new BufferedReader(new FileReader(dump));
            String boundary = reader.readLine();
            if (boundary == null || !boundary.startsWith("--")) {
                return false;
            }
            StringBuilder parts = new StringBuilder();
            for (Iterator it = extras.entrySet().iterator(); it.hasNext(); ) {
                Map.Entry extra = (Map.Entry) it.next();
                parts.append(boundary).append("\r\n")
                        .append("Content-Disposition: form-data; name=\"").append(extra.getKey()).append("\"\r\n\r\n")
                        .append(extra.getValue()).append("\r\n");
            }
            output = new FileOutputStream(target);
            output.write(parts.toString().getBytes("UTF-8"));
            input = new FileInputStream(dump);
            copy(input, output);
            return true;
        } catch (IOException e) {
            return false;
        } finally {
            closeQuietly(reader);
            closeQuietly(input);
            closeQuietly(output);
        }
    }

    /** Starts animating the view's layout height from its current height to height. */
    public static Animator createResizeAnimator(final View view, int height) {
        ValueAnimator animator = ValueAnimator.ofInt(view.getHeight(), height);
        animator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
            @Override
            public void onAnimationUpdate(ValueAnimator animation) {
                ViewGroup.LayoutParams params = view.getLayoutParams();
                params.height = ((Integer) animation.getAnimatedValue()).intValue();
                view.setLayoutParams(params);
            }
        });
        animator.start();
        return animator;
    }

    /** Rubber-band damping: close to value for small values, never beyond limit. */
    public static float damp(float value, float limit) {
        return value * limit / (Math.abs(value) + limit);
    }

    /** Reads an object written by ObjectOutputStream and stored with encodeBytes. */
    public static Object deserialize(String encoded) throws IOException, ClassNotFoundException {
        byte[] bytes = new byte[encoded.length() / 2];
        for (int i = 0; i < bytes.length; i++) {
            bytes[i] = (byte) (((encoded.charAt(2 * i) - 'a') << 4) + (encoded.charAt(2 * i + 1) - 'a'));
        }
        ObjectInputStream input = new ObjectInputStream(new ByteArrayInputStream(bytes));
        try {
            return input.readObject();
        } finally {
            closeQuietly(input);
        }
    }

    /** The hit parameter of an analytics custom dimension, for example "&cd3". */
    public static String dimensionKey(int index) {
        return "&cd" + index;
    }

    /** Each byte as two letters 'a' to 'p', high nibble first; deserialize reads it back. */
    public static String encodeBytes(byte[] bytes) {
        StringBuilder text = new StringBuilder(bytes.length * 2);
        for (byte b : bytes) {
            text.append((char) (((b >> 4) & 0xF) + 'a'));
            text.append((char) ((b & 0xF) + 'a'));
        }
        return text.toString();
    }

    /** The strings as a JSON array. */
    public static String encodeList(List<String> list) {
        return new JSONArray(list).toString();
    }

    /** A file path as a file URI string, the form OperaFile.fromPathOrUri reads back. */
    public static String encodePath(String path) {
        return Uri.fromFile(new File(path)).toString();
    }

    /** The value of the named cookie in a "name=value; name2=value2" header, or null. */
    public static String extractCookieValue(String cookies, String name) {
        for (String cookie : cookies.split(";")) {
            int equals = cookie.indexOf('=');
            if (equals > 0 && cookie.substring(0, equals).trim().equals(name)) {
                return cookie.substring(equals + 1).trim();
            }
        }
        return null;
    }

    /** The nearest ancestor of the view that manages a layout direction, or null. */
    public static DirectionOwner findDirectionOwner(View view) {
        for (ViewParent parent = view.getParent(); parent != null; parent = parent.getParent()) {
            if (parent instanceof DirectionOwner) {
                return (DirectionOwner) parent;
            }
        }
        return null;
    }

    /** Typed text that is not a URL as it stands: trimmed, with http:// added when no scheme is given. */
    public static String fixupUrl(String text) {
        String url = text.trim();
        return Uri.parse(url).getScheme() == null ? "http://" + url : url;
    }

    /** The title, or the URL when there is no title. */
    public static String formatTitleUrl(String title, String url) {
        return TextUtils.isEmpty(title) ? url : title;
    }

    /** The APK carries its native libraries for armeabi only (lib/armeabi, see NativeLibraryLoader). */
    public static String getAppAbi() {
        return "armeabi";
    }

    /** Free bytes where the URI points, or -1 when that can't be told. */
    public static long getAvailableBytes(Context context, Uri uri) {
        if ("file".equals(uri.getScheme())) {
            return new StatFs(uri.getPath()).getAvailableBytes();
        }
        ParcelFileDescriptor descriptor = null;
        try {
            descriptor = context.getContentResolver().openFileDescriptor(uri, "r");
            StructStatVfs stat = Os.fstatvfs(descriptor.getFileDescriptor());
            return stat.f_bavail * stat.f_frsize;
        } catch (Exception e) {
            return -1;
        } finally {
            closeQuietly(descriptor);
        }
    }

    /** Free bytes left once reservedBlocks blocks are kept back. */
    public static long getAvailableBytes(StatFs statFs, long reservedBlocks) {
        return Math.max(0L, statFs.getAvailableBlocksLong() - reservedBlocks) * statFs.getBlockSizeLong();
    }

    public static String getCpuAbiList() {
        return TextUtils.join(",", Build.SUPPORTED_ABIS);
    }

    /** The app's private data directory, with a trailing slash. */
    public static String getDataDirPath(Context context) {
        return context.getApplicationInfo().dataDir + "/";
    }

    /** A static field of the named class, also a private one; null when the class or field is missing. */
    public static Object getStaticField(String className, String name) {
        try {
            return getStaticFieldValue(Class.forName(className), name);
        } catch (ClassNotFoundException e) {
            return null;
        }
    }

    /**
     * A static field declared on the class or a superclass, also a private one; null when there is
     * no such field or it can't be read.
     */
    public static Object getStaticFieldValue(Class type, String name) {
        for (; type != null; type = type.getSuperclass()) {
            try {
                Field field = type.getDeclaredField(name);
                field.setAccessible(true);
                return field.get(null);
            } catch (NoSuchFieldException e) {
                // Look further up.
            } catch (Exception e) {
                return null;
            }
        }
        return null;
    }

    /**
     * The class of the platform's SSL socket that wraps an existing socket (what
     * SSLSocketFactory.createSocket(Socket, ...) returns): the Conscrypt one, or the older Harmony
     * one; null when neither exists.
     */
    public static Class getSslSocketImplClass() {
        try {
            return Class.forName("com.android.org.conscrypt.OpenSSLSocketImplWrapper");
        } catch (ClassNotFoundException e) {
            try {
                return Class.forName("org.apache.harmony.xnet.provider.jsse.OpenSSLSocketImplWrapper");
            } catch (ClassNotFoundException e2) {
                return null;
            }
        }
    }

    public static String getOsVersion() {
        return Build.VERSION.RELEASE;
    }

    public static String getManufacturer() {
        return Build.MANUFACTURER;
    }

    public static String getModel() {
        return Build.MODEL;
    }

    /** The version of a modified ROM (the ro.modversion property), empty on a stock one. */
    public static String getModVersion() {
        return (String) IoUtils.invokeStatic("android.os.SystemProperties", "get", new Class[]{String.class}, new Object[]{"ro.modversion"});
    }

    /** The user's locales, most preferred first, for example "en-US,fr-FR". */
    public static String getLocales() {
        if (Build.VERSION.SDK_INT >= 24) {
            return LocaleList.getDefault().toLanguageTags();
        }
        return Locale.getDefault().toString();
    }

    /** The most memory the Java heap may grow to, in bytes. */
    public static String getJavaHeapLimit() {
        return Long.toString(Runtime.getRuntime().maxMemory());
    }

    /** A string set stored with putStringSet, or null when the key is absent. */
    public static Set<String> getStringSet(SharedPreferences prefs, String key) {
        return prefs.getStringSet(key, null);
    }

    /** The package of the app store that installed the app, or null when it was installed otherwise. */
    public static String getInstallSource(Context context) {
        return context.getPackageManager().getInstallerPackageName(context.getPackageName());
    }

    /** The status bar colour of the window (API 21 and later). */
    public static int getStatusBarColor(Window window) {
        return window.getStatusBarColor();
    }

    /** The digest of the bytes in lower-case hex, or null when the algorithm is not available. */
    public static String hashBytes(byte[] data, String algorithm) {
        try {
            byte[] digest = MessageDigest.getInstance(algorithm).digest(data);
            StringBuilder hex = new StringBuilder(digest.length * 2);
            for (byte b : digest) {
                hex.append(String.format(Locale.US, "%02x", b & 0xff));
            }
            return hex.toString();
        } catch (NoSuchAlgorithmException e) {
            return null;
        }
    }

    /** The SHA-256 of the text's UTF-8 bytes in hex; null stays null. */
    public static String hashString(String text) {
        return text == null ? null : hashBytes(text.getBytes(Charset.forName("UTF-8")), "SHA-256");
    }

    public static void hideView(View view) {
        view.setVisibility(View.GONE);
    }

    /**
     * Builds an object through a constructor with these types, also a hidden one, or null when
     * that fails.
     */
    public static Object instantiate(String className, Class[] types, Object[] args) {
        try {
            Constructor constructor = Class.forName(className).getDeclaredConstructor(types);
            constructor.setAccessible(true);
            return constructor.newInstance(args);
        } catch (Exception e) {
            return null;
        }
    }

    /** The text with the first occurrence of token shown as the icon. */
    public static Spannable insertIcon(String text, String token, Drawable icon) {
        SpannableString result = new SpannableString(text);
        int start = text.indexOf(token);
        if (start >= 0) {
            icon.setBounds(0, 0, icon.getIntrinsicWidth(), icon.getIntrinsicHeight());
            result.setSpan(new ImageSpan(icon), start, start + token.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        }
        return result;
    }

    /**
     * Calls a method of the object's class or a superclass, also a hidden one, and returns its
     * result; null when there is no such method or the call fails.
     */
    public static Object invokeMethod(Object target, String name, Class[] types, Object[] args) {
        for (Class type = target.getClass(); type != null; type = type.getSuperclass()) {
            try {
                Method method = type.getDeclaredMethod(name, types);
                method.setAccessible(true);
                return method.invoke(target, args);
            } catch (NoSuchMethodException e) {
                // Look further up.
            } catch (Exception e) {
                return null;
            }
        }
        return null;
    }

    /** Calls a static method of a hidden class; null when that fails. */
    public static Object invokeStatic(String className, String name, Class[] types, Object[] args) {
        try {
            Method method = Class.forName(className).getDeclaredMethod(name, types);
            method.setAccessible(true);
            return method.invoke(null, args);
        } catch (Exception e) {
            return null;
        }
    }

    public static boolean isAscii(String text) {
        for (int i = 0; i < text.length(); i++) {
            if (text.charAt(i) > 127) {
                return false;
            }
        }
        return true;
    }

    /** True while the input method is composing text in the view. */
    public static boolean isComposing(TextView view) {
        return BaseInputConnection.getComposingSpanStart(view.getEditableText()) != -1;
    }

    /** A press (not the release) of the Enter key; false for an editor action without a key event. */
    public static boolean isEnterKey(KeyEvent event) {
        return event != null && event.getKeyCode() == KeyEvent.KEYCODE_ENTER
                && event.getAction() == KeyEvent.ACTION_DOWN;
    }

    /**
     * True when the response is past its max-age, counted from its date header, or past its
     * expires date. A response without either stays fresh.
     */
    public static boolean isExpired(HttpResponse response) {
        long now = System.currentTimeMillis();
        String cacheControl = response.getHeader("cache-control");
        if (cacheControl != null) {
            Matcher maxAge = Pattern.compile("max-age=(\\d+)").matcher(cacheControl);
            if (maxAge.find()) {
                long date = parseHttpDate(response.getHeader("date"));
                return date < 0 || now >= date + Long.parseLong(maxAge.group(1)) * 1000L;
            }
        }
        String expires = response.getHeader("expires");
        if (expires != null) {
            long date = parseHttpDate(expires);
            return date < 0 || now >= date;
        }
        return false;
    }

    /** Milliseconds of an HTTP date such as "Sun, 06 Nov 1994 08:49:37 GMT", or -1. */
    private static long parseHttpDate(String text) {
        if (text == null) {
            return -1;
        }
        SimpleDateFormat format = new SimpleDateFormat("EEE, dd MMM yyyy HH:mm:ss zzz", Locale.US);
        format.setTimeZone(TimeZone.getTimeZone("GMT"));
        try {
            return format.parse(text).getTime();
        } catch (ParseException e) {
            return -1;
        }
    }

    /** The quote that opens and closes a phrase in a search query. */
    public static boolean isGroupDelimiter(char c) {
        return c == '"';
    }

    /**
     * Whether the view lays out right to left: the direction of the view itself or of the nearest
     * direction owner above it, else the app's default direction. A view still in its
     * constructor (TextView asks for its drawable state there) has no direction helper yet.
     */
    public static boolean isRtl(View view) {
        DirectionOwner owner = view instanceof DirectionOwner ? (DirectionOwner) view : IoUtils.findDirectionOwner(view);
        LayoutDirectionHelper helper = owner != null ? owner.getDirectionHelper() : null;
        return helper != null ? helper.isRtl()
                : LayoutDirectionHelper.getDefaultDirection(view.getContext()) == 1;
    }

    /** The strings putStringList stored under the key, or null when there are none. */
    public static List<String> loadStringList(SharedPreferences prefs, String key) {
        String stored = prefs.getString(key, null);
        if (stored == null) {
            return null;
        }
        try {
            JSONArray array = new JSONArray(stored);
            List<String> list = new ArrayList<String>(array.length());
            for (int i = 0; i < array.length(); i++) {
                list.add(array.getString(i));
            }
            return list;
        } catch (JSONException e) {
            return null;
        }
    }

    public static void log(String tag, String message) {
        Log.i(tag, message);
    }

    /**
     * Inflates a NineOldAndroids animator from res/animator XML. The elements are <set>,
     * <objectAnimator> and <animator>, written with the app's own attributes (duration,
     * valueFrom, propertyName, ordering and so on) rather than the framework's.
     */
    public static Animator loadAnimation(Context context, int id) {
        XmlResourceParser parser = context.getResources().getAnimation(id);
        try {
            return inflateAnimator(context, parser, Xml.asAttributeSet(parser), null, 0);
        } catch (XmlPullParserException e) {
            throw new Resources.NotFoundException("Can't load animation resource ID #0x" + Integer.toHexString(id));
        } catch (IOException e) {
            throw new Resources.NotFoundException("Can't load animation resource ID #0x" + Integer.toHexString(id));
        } finally {
            parser.close();
        }
    }

    /**
     * Reads the elements up to the end of the current one. Children of a set are added to it, all
     * at once (ordering 0) or one after the other (1). Returns the last element read.
     */
    private static Animator inflateAnimator(Context context, XmlPullParser parser, AttributeSet attrs,
            AnimatorSet parent, int ordering) throws XmlPullParserException, IOException {
        Animator animator = null;
        List<Animator> children = new ArrayList<Animator>();
        int depth = parser.getDepth();
        int type;
        while (((type = parser.next()) != XmlPullParser.END_TAG || parser.getDepth() > depth)
                && type != XmlPullParser.END_DOCUMENT) {
            if (type != XmlPullParser.START_TAG) {
                continue;
            }
            String name = parser.getName();
            if (name.equals("objectAnimator")) {
                ObjectAnimator objectAnimator = new ObjectAnimator();
                TypedArray a = context.obtainStyledAttributes(attrs, ResourceIds.PropertyAnimator);
                objectAnimator.setPropertyName(a.getString(ResourceIds.PropertyAnimator_propertyName));
                a.recycle();
                animator = readValueAnimator(context, attrs, objectAnimator);
            } else if (name.equals("animator")) {
                animator = readValueAnimator(context, attrs, new ValueAnimator());
            } else if (name.equals("set")) {
                AnimatorSet set = new AnimatorSet();
                TypedArray a = context.obtainStyledAttributes(attrs, ResourceIds.AnimatorSet);
                int setOrdering = a.getInt(ResourceIds.AnimatorSet_ordering, 0);
                a.recycle();
                inflateAnimator(context, parser, attrs, set, setOrdering);
                animator = set;
            } else {
                throw new XmlPullParserException("Unknown animator name: " + name);
            }
            children.add(animator);
        }
        if (parent != null && !children.isEmpty()) {
            Animator[] array = children.toArray(new Animator[children.size()]);
            if (ordering == 0) {
                parent.playTogether(array);
            } else {
                parent.playSequentially(array);
            }
        }
        return animator;
    }

    private static ValueAnimator readValueAnimator(Context context, AttributeSet attrs, ValueAnimator animator) {
        TypedArray a = context.obtainStyledAttributes(attrs, ResourceIds.Animator);
        animator.setDuration(a.getInt(ResourceIds.Animator_duration, 300));
        animator.setStartDelay(a.getInt(ResourceIds.Animator_startOffset, 0));
        boolean hasFrom = a.hasValue(ResourceIds.Animator_valueFrom);
        boolean hasTo = a.hasValue(ResourceIds.Animator_valueTo);
        // 1 is intType, 0 floatType. With one value the animation starts from the current one.
        if (a.getInt(ResourceIds.Animator_valueType, 0) == 1) {
            int from = a.getInt(ResourceIds.Animator_valueFrom, 0);
            int to = a.getInt(ResourceIds.Animator_valueTo, 0);
            if (hasFrom && hasTo) {
                animator.setIntValues(from, to);
            } else if (hasFrom || hasTo) {
                animator.setIntValues(hasFrom ? from : to);
            }
        } else {
            float from = a.getFloat(ResourceIds.Animator_valueFrom, 0f);
            float to = a.getFloat(ResourceIds.Animator_valueTo, 0f);
            if (hasFrom && hasTo) {
                animator.setFloatValues(from, to);
            } else if (hasFrom || hasTo) {
                animator.setFloatValues(hasFrom ? from : to);
            }
        }
        if (a.hasValue(ResourceIds.Animator_repeatCount)) {
            animator.setRepeatCount(a.getInt(ResourceIds.Animator_repeatCount, 0));
        }
        if (a.hasValue(ResourceIds.Animator_repeatMode)) {
            animator.setRepeatMode(a.getInt(ResourceIds.Animator_repeatMode, ValueAnimator.RESTART));
        }
        int interpolator = a.getResourceId(ResourceIds.Animator_interpolator, 0);
        if (interpolator != 0) {
            animator.setInterpolator(AnimationUtils.loadInterpolator(context, interpolator));
        }
        a.recycle();
        return animator;
    }

    /** Reports a rating prompt outcome (AppboyEventListener records it as the RATE_DIALOG result). */
    public static void logRatingEvent(String name, String value) {
        EventBus.dispatchEvent(new NamedValue(name, value));
    }

    /** An analytics warning, logged under the Google Analytics tag. */
    public static void logWarning(String message) {
        Log.w("GAV3", message);
    }

    public static void logWarning(String tag, String message, Throwable error) {
        Log.w(tag, message, error);
    }

    /** The hit parameter of an analytics custom metric, for example "&cm3". */
    public static String metricKey(int index) {
        return "&cm" + index;
    }

    public static HashSet newHashSet(String[] values) {
        return new HashSet(Arrays.asList(values));
    }

    public static Object readField(Object target, String name) {
        return readField(target, name, null);
    }

    /**
     * The value of a field declared on the object's class or a superclass, also private or static
     * ones; fallback when no such field exists or it can't be read.
     */
    public static Object readField(Object target, String name, Object fallback) {
        for (Class type = target.getClass(); type != null; type = type.getSuperclass()) {
            try {
                Field field = type.getDeclaredField(name);
                field.setAccessible(true);
                return field.get(target);
            } catch (NoSuchFieldException e) {
                // Look further up.
            } catch (Exception e) {
                return fallback;
            }
        }
        return fallback;
    }

    public static String orDefault(String value, String fallback) {
        return value != null ? value : fallback;
    }

    public static long now() {
        return System.currentTimeMillis();
    }

    /** The smallest power of two that is at least value, for example 512 for 300. */
    public static int nextPowerOfTwo(int value) {
        int power = 1;
        while (power < value) {
            power <<= 1;
        }
        return power;
    }

    /** Everything left in the stream. The stream is not closed. */
    public static byte[] readFully(InputStream input) throws IOException {
        ByteArrayOutputStream output = new ByteArrayOutputStream();
        IoUtils.copy(input, output);
        return output.toByteArray();
    }

    /** Everything left in the stream as UTF-8 text. The stream is not closed. */
    public static String readString(InputStream input) throws IOException {
        return readString(input, Charset.forName("UTF-8"));
    }

    /** Everything left in the stream as text in the charset. The stream is not closed. */
    public static String readString(InputStream input, Charset charset) throws IOException {
        Reader reader = new InputStreamReader(input, charset);
        StringBuilder text = new StringBuilder();
        char[] buffer = new char[4096];
        int count;
        while ((count = reader.read(buffer)) != -1) {
            text.append(buffer, 0, count);
        }
        return text.toString();
    }

    /**
     * True when a file fits the accept list of a file input: a list entry is an extension
     * (".pdf"), a MIME type ("image/png") or a group ("image/*"). An empty list accepts any file.
     * The extension is given without its dot and may be null, like the MIME type.
     */
    public static boolean matchesAcceptTypes(String extension, String mimeType, String[] acceptTypes) {
        if (acceptTypes == null || acceptTypes.length == 0) {
            return true;
        }
        for (String accept : acceptTypes) {
            String type = accept.trim().toLowerCase(Locale.US);
            if (type.length() == 0 || type.equals("*/*")) {
                return true;
            }
            if (type.startsWith(".")) {
                if (type.substring(1).equalsIgnoreCase(extension)) {
                    return true;
                }
            } else if (mimeType != null) {
                String mime = mimeType.toLowerCase(Locale.US);
                if (type.endsWith("/*") ? mime.startsWith(type.substring(0, type.length() - 1)) : type.equals(mime)) {
                    return true;
                }
            }
        }
        return false;
    }

    private static int lastViewType;

    /** A view type no other list item class uses; each item class takes its own at class load. */
    public static synchronized int nextViewType() {
        return ++lastViewType;
    }

    /** Null as the empty string. */
    public static String normalize(String text) {
        return text != null ? text : "";
    }

    public static void notifySettingChanged(String key) {
        EventBus.dispatchEvent(new SettingEvent(key));
    }

    /** The main library is unpacked: flag 4 lets NativeLibraryLoadTask (posted at 1|4|64) load it. */
    public static void onUnpackSucceeded() {
        FlaggedTaskQueue.setFlags(4);
    }

    /** Without an unpacked main library the native load fails, as when loading it fails. */
    public static void onUnpackFailed() {
        FlaggedTaskQueue.setFlags(4096);
    }

    /** Opens the app store page of the package; false when no store app takes it. */
    public static boolean openStorePage(Activity activity, String packageName) {
        try {
            activity.startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse("market://details?id=" + packageName)));
            return true;
        } catch (ActivityNotFoundException e) {
            return false;
        }
    }

    /** The Facebook user id in a c_user cookie value, 0 when there is none or it is not a number. */
    public static long parseAccountId(String value) {
        if (TextUtils.isEmpty(value)) {
            return 0;
        }
        try {
            return Long.parseLong(value.trim());
        } catch (NumberFormatException e) {
            return 0;
        }
    }

    /**
     * Tells the direction owners nested in the group to resolve their direction again, since they
     * may inherit it. Plain view groups in between are searched through.
     */
    public static void propagateDirectionChange(ViewGroup group) {
        for (int i = 0; i < group.getChildCount(); i++) {
            View child = group.getChildAt(i);
            if (child instanceof DirectionOwner) {
                ((DirectionOwner) child).getDirectionHelper().invalidate();
            } else if (child instanceof ViewGroup) {
                propagateDirectionChange((ViewGroup) child);
            }
        }
    }

    /** Stores the bytes as Base64 text; getBytes reads them back. */
    public static void putBytes(SharedPreferences.Editor editor, String key, byte[] data) {
        editor.putString(key, Base64.encodeToString(data, Base64.DEFAULT));
    }

    /** Stores the strings in order as a JSON array. */
    public static SharedPreferences.Editor putStringList(SharedPreferences.Editor editor, String key, Collection values) {
        return editor.putString(key, new JSONArray(values).toString());
    }

    /** Stores the set as a preference string set; a null set removes the key. */
    public static SharedPreferences.Editor putStringSet(SharedPreferences.Editor editor, String key, Set values) {
        return values == null ? editor.remove(key) : editor.putStringSet(key, values);
    }

    /**
     * The multipart boundary of a crash report: its first line without the leading "--", or ""
     * when the report doesn't start with one.
     */
    public static String readBoundary(File report) throws IOException {
        BufferedReader reader = new BufferedReader(new FileReader(report));
        try {
            String line = reader.readLine();
            return line != null && line.startsWith("--") ? line.substring(2).trim() : "";
        } finally {
            reader.close();
        }
    }

    /** Rebuilds the activity, so a changed theme takes effect. */
    public static void recreateActivity(Activity activity) {
        activity.recreate();
    }

    public static void removePreference(SharedPreferences prefs, String key) {
        prefs.edit().remove(key).apply();
    }

    /** Dimension ids are used as they stand; the resources pick the value for the configuration. */
    public static int resolveDimenId(int id) {
        return id;
    }

    /** Layout ids are used as they stand; the resources pick the layout for the configuration. */
    public static int resolveLayout(int id) {
        return id;
    }

    /**
     * The scale an animation starts from: the view's current scale while it is shown (an animation
     * that was cut short goes on from where it stopped), otherwise fromScale.
     */
    public static float resolveScaleX(View view, float fromScale) {
        return view.getVisibility() == View.VISIBLE ? ViewHelper.getScaleX(view) : fromScale;
    }

    public static float resolveScaleY(View view, float fromScale) {
        return view.getVisibility() == View.VISIBLE ? ViewHelper.getScaleY(view) : fromScale;
    }

    /** A copy of the record, so a restored history holds records of its own. */
    public static ResourceRecord toRecord(ResourceRecord record) {
        return new ResourceRecordData(record.getId(), record.getName(), record.getMimeType(), record.getBytes());
    }

    public static GURL toGurl(String url) {
        return new GURL(url);
    }

    /** The cookies as a JSON array of name, value, domain, path and secure flag; restoreCookies reads it. */
    public static String serializeCookies(CookieStore store) {
        JSONArray array = new JSONArray();
        try {
            for (HttpCookie cookie : store.getCookies()) {
                JSONObject object = new JSONObject();
                object.put("name", cookie.getName());
                object.put("value", cookie.getValue());
                object.put("domain", cookie.getDomain());
                object.put("path", cookie.getPath());
                object.put("secure", cookie.getSecure());
                array.put(object);
            }
        } catch (JSONException e) {
            IoUtils.logError("IoUtils", "Cookies not serialized", e);
        }
        return array.toString();
    }

    /** Adds the cookies written by serializeCookies to the store; unreadable text adds nothing. */
    public static void restoreCookies(CookieStore store, String serialized) {
        try {
            JSONArray array = new JSONArray(serialized);
            for (int i = 0; i < array.length(); i++) {
                JSONObject object = array.getJSONObject(i);
                HttpCookie cookie = new HttpCookie(object.getString("name"), object.optString("value", ""));
                String domain = object.optString("domain", null);
                cookie.setDomain(domain);
                cookie.setPath(object.optString("path", null));
                cookie.setSecure(object.optBoolean("secure"));
                cookie.setVersion(0);
                store.add(domain == null ? null : new URI("https", domain, "/", null), cookie);
            }
        } catch (JSONException e) {
            IoUtils.logError("IoUtils", "Stored cookies unreadable", e);
        } catch (URISyntaxException e) {
            IoUtils.logError("IoUtils", "Stored cookies unreadable", e);
        }
    }

    /** A crash report value, "<unknown>" when there is none. */
    public static String valueOrUnknown(String value) {
        return value == null ? "<unknown>" : value;
    }

    /**
     * Writes a dump of form-data parts, one per info entry, in the layout crash dumps have: the
     * first line is the multipart boundary and the closing boundary is left to the uploader.
     * Returns false on any I/O error.
     */
    public static boolean writeDumpWithInfo(File dump, Map info) {
        String boundary = "------------" + UUID.randomUUID().toString().replace("-", "");
        StringBuilder parts = new StringBuilder();
        for (Iterator it = info.entrySet().iterator(); it.hasNext(); ) {
            Map.Entry entry = (Map.Entry) it.next();
            parts.append(boundary).append("\r\n")
                    .append("Content-Disposition: form-data; name=\"").append(entry.getKey()).append("\"\r\n\r\n")
                    .append(entry.getValue()).append("\r\n");
        }
        OutputStream output = null;
        try {
            output = new FileOutputStream(dump);
            output.write(parts.toString().getBytes("UTF-8"));
            return true;
        } catch (IOException e) {
            return false;
        } finally {
            IoUtils.closeQuietly(output);
        }
    }

    /**
     * Sets a field declared on the object's class or a superclass, also a private one. Returns
     * false when the object is null, there is no such field or it can't be set.
     */
    public static boolean setField(Object target, String name, Object value) {
        if (target == null) {
            return false;
        }
        for (Class type = target.getClass(); type != null; type = type.getSuperclass()) {
            try {
                Field field = type.getDeclaredField(name);
                field.setAccessible(true);
                field.set(target, value);
                return true;
            } catch (NoSuchFieldException e) {
                // Look further up.
            } catch (Exception e) {
                return false;
            }
        }
        return false;
    }

    public static void showView(View view) {
        view.setVisibility(View.VISIBLE);
    }

    /** Window status bar colours exist from API 21; StatusBarTint only tints from there. */
    public static void setStatusBarColor(Window window, int color) {
        window.setStatusBarColor(color);
    }

    public static boolean startsWith(Editable text, String prefix) {
        return text.length() >= prefix.length() && TextUtils.regionMatches(text, 0, prefix, 0, prefix.length());
    }

    /** A fraction from 0 to 1 as a paint alpha from 0 to 255. */
    public static int toAlpha(float fraction) {
        return (int) (fraction * 255.0F);
    }

    /** The other actions of a popup or dialog: grey (secondary) text. */
    public static void styleAsSecondary(TextView view) {
        view.setTextColor(0x8A000000);
    }

    /** An ad's call to action is shown only when the ad gives one. */
    public static void updateButtonStyle(TextView button) {
        button.setVisibility(TextUtils.isEmpty(button.getText()) ? View.GONE : View.VISIBLE);
    }

    /** Fades the view out; the listener hears when the fade ends. */
    public static void fadeOut(View view, Animator.AnimatorListener listener) {
        ObjectAnimator animator = ObjectAnimator.ofFloat(view, "alpha", 1.0F, 0.0F);
        animator.addListener(listener);
        animator.start();
    }

    /** Drops any view animation left on the view, so the next one starts from rest. */
    public static void resetAnimationState(View view) {
        view.clearAnimation();
    }

    /** The pull spinner shows over-scroll at the top of the page, so the WebView draws no glow. */
    public static void prepareView(WebView view) {
        view.setOverScrollMode(View.OVER_SCROLL_NEVER);
    }

    /** The text with each span set over all of it. */
    public static SpannableString applySpans(String text, Object[] spans) {
        SpannableString result = new SpannableString(text);
        for (Object span : spans) {
            result.setSpan(span, 0, text.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        }
        return result;
    }

    /**
     * The file URI behind a URI: a file URI as it is, a primary external storage document (with
     * tree set, a document tree) as its file, or a media store item as its data file; null when no
     * file stands behind it.
     */
    public static Uri resolveMediaUri(Context context, Uri uri, boolean tree) {
        if ("file".equals(uri.getScheme())) {
            return uri;
        }
        if ("com.android.externalstorage.documents".equals(uri.getAuthority())) {
            String id = tree ? DocumentsContract.getTreeDocumentId(uri) : DocumentsContract.getDocumentId(uri);
            // For example "primary:Download" is the Download directory of the primary storage.
            int colon = id.indexOf(':');
            if (colon < 0 || !"primary".equalsIgnoreCase(id.substring(0, colon))) {
                return null;
            }
            return Uri.fromFile(new File(Environment.getExternalStorageDirectory(), id.substring(colon + 1)));
        }
        Cursor cursor = null;
        try {
            cursor = context.getContentResolver().query(uri, new String[]{"_data"}, null, null, null);
            if (cursor == null || !cursor.moveToFirst() || cursor.isNull(0)) {
                return null;
            }
            return Uri.fromFile(new File(cursor.getString(0)));
        } catch (RuntimeException e) {
            return null;
        } finally {
            if (cursor != null) {
                cursor.close();
            }
        }
    }

    /** A download's file name in Unicode composed form (NFC), as file systems and users expect. */
    public static String normalizePath(String name) {
        return Normalizer.normalize(name, Normalizer.Form.NFC);
    }

    /** A dynamic content channel value as eight hex digits, for example "0x0000002a". */
    public static String formatInt(int value) {
        return String.format(Locale.US, "0x%08x", value);
    }

    // Moving the user's data over from Opera Mini (package com.opera.mini.android, see
    // SystemUtil.isOperaMiniInstalled). The answer is kept as "user.decline", which
    // AndroidUtils.isUserDeclined reads.

    /** True when the installed Opera Mini offers its data through an exported content provider. */
    public static boolean isProviderAvailable(Context context) {
        PackageInfo info;
        try {
            info = context.getPackageManager().getPackageInfo("com.opera.mini.android", PackageManager.GET_PROVIDERS);
        } catch (PackageManager.NameNotFoundException e) {
            return false;
        }
        if (info.providers != null) {
            for (ProviderInfo provider : info.providers) {
                if (provider.exported) {
                    return true;
                }
            }
        }
        return false;
    }

    // Build, branding and distribution.

    /** The product name crash reports are filed under. */
    public static String getProductId() {
        return "OperaMini";
    }

    /** The build id, as in the crash reports' BuildID. */
    public static String readBuildId() {
        return "20160808306542";
    }

    /** Without a stored branding the build is known by its package name. */
    public static String getDefaultPlatformId(Context context) {
        return context.getPackageName();
    }

    private static int skipSpaces(String text, int index) {
        while (index < text.length() && Character.isWhitespace(text.charAt(index))) {
            index++;
        }
        return index;
    }

    /**
     * Parses a header of schemes with parameters, one Challenge per scheme, as in WWW-Authenticate:
     * 'Basic realm="a", Digest realm="b", nonce="c"'. A token followed by '=' is a parameter, any
     * other token starts a new scheme. Values may be quoted (with backslash escapes). ';' also
     * separates parameters, so "text/html; charset=utf-8" gives scheme "text/html" with a charset
     * parameter. The realm is the realm parameter's value. Null when a quoted value is not closed
     * or a value has no name.
     */
    public static Challenge[] parseChallenges(String header) {
        List<Challenge> challenges = new ArrayList<Challenge>();
        List<Param> params = new ArrayList<Param>();
        String scheme = null;
        String realm = null;
        int length = header.length();
        int i = 0;
        while (i < length) {
            char c = header.charAt(i);
            if (c == ',' || c == ';' || Character.isWhitespace(c)) {
                i++;
                continue;
            }
            int start = i;
            while (i < length && "=,;".indexOf(header.charAt(i)) < 0 && !Character.isWhitespace(header.charAt(i))) {
                i++;
            }
            String token = header.substring(start, i);
            int next = skipSpaces(header, i);
            if (next < length && header.charAt(next) == '=') {
                if (token.length() == 0) {
                    return null;
                }
                i = skipSpaces(header, next + 1);
                StringBuilder value = new StringBuilder();
                if (i < length && header.charAt(i) == '"') {
                    for (i++; i < length && header.charAt(i) != '"'; i++) {
                        if (header.charAt(i) == '\\' && i + 1 < length) {
                            i++;
                        }
                        value.append(header.charAt(i));
                    }
                    if (i == length) {
                        return null;
                    }
                    i++;
                } else {
                    int valueStart = i;
                    while (i < length && header.charAt(i) != ',' && header.charAt(i) != ';') {
                        i++;
                    }
                    value.append(header.substring(valueStart, i).trim());
                }
                params.add(new Param(token, value.toString()));
                if (token.equalsIgnoreCase("realm")) {
                    realm = value.toString();
                }
            } else {
                if (scheme != null || !params.isEmpty()) {
                    challenges.add(new Challenge(scheme, realm, params.toArray(new Param[params.size()])));
                }
                scheme = token;
                realm = null;
                params.clear();
                i = next;
            }
        }
        if (scheme != null || !params.isEmpty()) {
            challenges.add(new Challenge(scheme, realm, params.toArray(new Param[params.size()])));
        }
        return challenges.toArray(new Challenge[challenges.size()]);
    }

    /** The engine's user agent product is known once the native library is initialized (flag 1024). */
    public static boolean hasUserAgent() {
        return FlaggedTaskQueue.hasFlags(1024);
    }

    /** The name of the legacy record store that holds the records of a storage type. */
    public static String toStoreName(String key) {
        return "rms_" + key;
    }

    private static int recordNameLength(byte[] record) {
        return ((record[record.length - 2] & 0xFF) << 8) | (record[record.length - 1] & 0xFF);
    }

    public static String readRecordName(byte[] record, int offset) {
        return new String(record, offset, record.length - 2 - offset, Charset.forName("UTF-8"));
    }

    /** Where the name starts, which is also the length of the record's data. */
    public static int recordNameOffset(byte[] record) {
        return record.length - 2 - recordNameLength(record);
    }

    // A named record of the legacy record store is its data, then the name (the storage type's
    // one-character key and the file name, UTF-8), then the name's byte length in two bytes,
    // high byte first.

    public static boolean hasRecordName(byte[] record) {
        return record != null && record.length > 2 && recordNameLength(record) > 0
                && recordNameLength(record) <= record.length - 2;
    }

    /**
     * How a successful response is cached (a CacheMode): not at all unless it is a 200 that may
     * be stored; as it stands when it gives its own max-age or expires date (isExpired reads
     * them); otherwise with the cache's fixed max-age, except for URLs with a query, which HTTP
     * does not let a cache treat as fresh without an explicit expiry.
     */
    public static int computeMaxAge(HttpResponse response, String url) {
        if (response.getStatusCode() != 200) {
            return CacheMode.NONE;
        }
        String cacheControl = response.getHeader("cache-control");
        if (cacheControl != null) {
            String directives = cacheControl.toLowerCase(Locale.US);
            if (directives.contains("no-store") || directives.contains("no-cache")) {
                return CacheMode.NONE;
            }
            if (directives.contains("max-age=")) {
                return CacheMode.STORE_UNCHANGED;
            }
        }
        String pragma = response.getHeader("pragma");
        if (pragma != null && pragma.toLowerCase(Locale.US).contains("no-cache")) {
            return CacheMode.NONE;
        }
        if (response.getHeader("expires") != null) {
            return CacheMode.STORE_UNCHANGED;
        }
        return url.indexOf('?') >= 0 ? CacheMode.NONE : CacheMode.MAX_AGE;
    }

    private static SavedSession savedSession;

    /** The tabs read from an old saved session (SpeedDialChannelParser adds them), made on first use. */
    public static synchronized SavedSession getSavedSession() {
        if (savedSession == null) {
            savedSession = new SavedSession();
        }
        return savedSession;
    }


    /** Shows the header action, which stays hidden until bound, in the theme colour. */
    public static void styleActionView(TextView view) {
        IoUtils.styleAsPrimary(view);
        view.setVisibility(View.VISIBLE);
    }

    /** The main action of a popup or dialog (also a title or label that stands out): theme colour text. */
    public static void styleAsPrimary(TextView view) {
        view.setTextColor(IoUtils.getThemeColor());
    }

    // Tab thumbnails. Like CachableBitmap.scale, each returns a reference the caller releases, or
    // null when the bitmap can't be scaled.

    /** Half the width and height. */
    public static CachableBitmap shrink(CachableBitmap bitmap) {
        return bitmap.scale(Math.max(1, bitmap.getWidth() / 2), Math.max(1, bitmap.getHeight() / 2));
    }

    public static String getDistributionSourceCode() {
        return Integer.toString(getDistributionSource());
    }

    public static String getDistributionSourceName() {
        return new String[]{"other", "play_store", "preinstalled"}[getDistributionSource()];
    }

    /** The colour of the chosen app theme. */
    public static int getThemeColor() {
        return themeColors()[0];
    }

    /** The track colour of the page load progress bar: a light shade of the theme colour. */
    public static int getStartColor() {
        return themeColors()[1];
    }

    /** The progress colour of the page load progress bar: a dark shade of the theme colour. */
    public static int getEndColor() {
        return themeColors()[2];
    }

    /** The arc of the data savings circle still to go: a dark shade of the theme colour. */
    public static int getSecondaryColor() {
        return themeColors()[2];
    }

    /** The bars of the data history chart: a light shade of the theme colour. */
    public static int getInactiveBarColor() {
        return themeColors()[1];
    }

    /**
     * True for the launch of an opened Appboy notification without a deep link
     * (AppboyBroadcastReceiver): it only brings the browser to the front, nothing is left to do.
     */
    public static boolean consumeIntent(Intent intent) {
        return (IoUtils.getPackageName() + ".intent.APPBOY_NOTIFICATION_OPENED").equals(intent.getAction());
    }

    /** Once the browser is set up, page loads are counted for the rating prompt (PageLoadTracker). */
    public static void scheduleStartupTasks() {
        EventBus.registerScoped(new PageLoadTracker((byte) 0), BusChannel.Main);
    }

    /** 1 for a build preinstalled on the system image, else 0. */
    public static byte getPlatformFlag() {
        return (byte) (IoUtils.isOemBuild() ? 1 : 0);
    }

    /** Who put the app on the device: 1 the Play Store, 2 the system image, 0 anyone else. */
    private static int getDistributionSource() {
        return IoUtils.isStoreInstall() ? 1 : IoUtils.isOemBuild() ? 2 : 0;
    }

    /**
     * Before a push message's target is checked: with no account stored yet, the signed-in
     * Facebook user is taken from the WebView's c_user cookie.
     */
    public static void prepareUidCheck() {
        if (IoUtils.getAccountId() == 0) {
            String cookies = android.webkit.CookieManager.getInstance().getCookie("https://www.facebook.com/");
            if (!TextUtils.isEmpty(cookies)) {
                IoUtils.setAccountId(IoUtils.parseAccountId(IoUtils.extractCookieValue(cookies, "c_user")));
            }
        }
    }

    /** The turbo proxy's data kept in the turbo preferences (putBytes form), or null. */
    public static byte[] readPrimaryData(Context context) {
        return IoUtils.getBytes(context.getSharedPreferences(PrefKey.TURBO.key, Context.MODE_PRIVATE), "primary_data");
    }

    public static byte[] readSecondaryData(Context context) {
        return IoUtils.getBytes(context.getSharedPreferences(PrefKey.TURBO.key, Context.MODE_PRIVATE), "secondary_data");
    }


    /**
     * A saved history entry: id, URL, title and saved state. Start pages are saved under their
     * page name, the reverse of WebViewTab.restoreHistory.
     */
    public static ResourceRecord createHistoryItem(int id, WebHistoryItem item, byte[] state) {
        String url = item.getUrl();
        String pageName = WebViewHelper.extractPageName(url);
        return new ResourceRecordData(id, pageName != null ? pageName : url, item.getTitle(), state);
    }

    /** Seconds since the epoch. */
    public static String getApkInstallTime() {
        return Long.toString(getOwnPackageInfo().firstInstallTime / 1000L);
    }

    /** Seconds since the epoch. */
    public static String getApkUpdateTime() {
        return Long.toString(getOwnPackageInfo().lastUpdateTime / 1000L);
    }

    public static long getApkSize() {
        return new File(getApkPath()).length();
    }

    public static int getAppVersionCode() {
        return getOwnPackageInfo().versionCode;
    }

    /** The file names in the native library directory, comma-separated; "" when it can't be listed. */
    public static String getLibDirContent() {
        String[] names = new File(getLibDirPath()).list();
        return names == null ? "" : TextUtils.join(",", names);
    }

    /** Free bytes on the volume of the native library directory. */
    public static long getLibDirFreeSpace() {
        return new File(getLibDirPath()).getFreeSpace();
    }

    /** A user id a push message may target: 0 for system messages, else the signed-in account. */
    public static boolean isValidUid(long userId) {
        return userId == 0 || userId == IoUtils.getAccountId();
    }

    /**
     * The URL for the text in the URL field: the original URL while the text still shows it,
     * otherwise the text, with http:// in front when it is only valid that way.
     */
    public static GURL resolveUrl(String text, ItemInfo original) {
        if (text.equals(original.label)) {
            return new GURL(original.key);
        }
        GURL url = new GURL(text);
        if (!GURL.nativeIsValid(url.nativePtr) && TextUtils.isEmpty(UrlUtils.getScheme(text))) {
            url = new GURL("http://" + text);
        }
        return url;
    }

    /**
     * The colours of each app theme, in AppTheme order: the theme colour (bars, badges, checked
     * boxes, links), a light shade and a dark shade.
     */
    private static final int[][] THEME_COLORS = {
            {0xFFE53935, 0xFFEF9A9A, 0xFFC62828}, // RED
            {0xFF1E88E5, 0xFF90CAF9, 0xFF1565C0}, // BLUE
            {0xFF43A047, 0xFFA5D6A7, 0xFF2E7D32}, // GREEN
            {0xFF8E24AA, 0xFFCE93D8, 0xFF6A1B9A}, // PURPLE
            {0xFF65869F, 0xFFB3C3CF, 0xFF4A6377}, // HOKI
            {0xFF3F3939, 0xFF9F9C9C, 0xFF262222}, // ECLIPSE
    };

    /** The colours of the theme chosen in the settings; a theme change recreates the activity. */
    private static int[] themeColors() {
        return THEME_COLORS[AppSettings.getSettings().getAppTheme().ordinal()];
    }

    /**
     * Puts the view in the final state of a fade: transparent when hidden, opaque otherwise. An
     * animation that was cut short leaves it in between.
     */
    public static void setViewState(View view, boolean hidden) {
        AndroidUtils.setViewAlpha(view, hidden ? 0.0F : 1.0F);
    }

    /** The dialog's content view brings its own padding, so the custom area gets none. */
    public static void prepareDialog(OperaDialog dialog) {
        dialog.removePadding();
    }

    // The page's JavaScript dialogs: the title is the page's origin, the listener gets the answer.

    public static DialogFactory createAlertDialog(TabListener listener, String origin, String message) {
        return createPromptDialog(listener, origin, message, null);
    }

    public static DialogFactory createConfirmDialog(TabListener listener, String origin, String message) {
        return createPromptDialog(listener, origin, message, null);
    }

    /**
     * A prompt: the input starts with the page's default value. The alert and the confirm have
     * none and show no input; none of the three shows the before-unload dialog's two texts.
     */
    public static DialogFactory createPromptDialog(TabListener listener, String origin, String message, final String defaultValue) {
        return new MessageDialogFactory(listener, origin, message, (byte) 0) {
            @Override
            public void configure(OperaDialog dialog) {
                super.configure(dialog);
                ((TextView) dialog.findViewById(2131493243)).setText(defaultValue);
                dialog.findViewById(2131493243).setVisibility(defaultValue == null ? View.GONE : View.VISIBLE);
                dialog.findViewById(2131493329).setVisibility(View.GONE);
                dialog.findViewById(2131493331).setVisibility(View.GONE);
            }
        };
    }

    /** The before-unload prompt; reloading picks the reload texts. It has no origin. */
    public static DialogFactory createChoiceDialog(TabListener listener, String message, boolean reloading) {
        return new ToggleMessageDialog(listener, "", message, reloading);
    }

    /** Android Beam (API 14) sends the current tab's URL to a device held against this one. */
    public static void registerTabCallbacks(Activity activity, TabManager tabManager) {
        NfcAdapter adapter = NfcAdapter.getDefaultAdapter(activity);
        if (adapter != null) {
            adapter.setNdefPushMessageCallback(new NdefMessageProvider(tabManager), activity);
        }
    }

    /** The camera's result reached its callback, so the capture file needs no recovery. */
    public static void onCameraCaptureResult() {
        AppServices.getPreferences(PrefKey.BROWSER_FRAGMENT).edit().remove("bf.pending.image_capture").apply();
    }

    /**
     * A file chosen after the browser was restarted (BrowserActivity stored it as the pending
     * path): a new camera picture is added to the media store, as FileChooserCallback does.
     */
    public static void notifyFileChosen(boolean fromCamera) {
        if (fromCamera) {
            String path = AppServices.getPreferences(PrefKey.BROWSER_FRAGMENT).getString("bf.pending.path", null);
            AppServices.getAppContext().sendBroadcast(new Intent(Intent.ACTION_MEDIA_SCANNER_SCAN_FILE, Uri.parse(path)));
        }
    }

    /** The small copy the tab gallery shows: a quarter of the display's width, same aspect ratio. */
    public static CachableBitmap makeSmall(CachableBitmap bitmap) {
        int width = Math.max(1, AndroidUtils.getDisplayWidth() / 4);
        return bitmap.scale(width, Math.max(1, width * bitmap.getHeight() / bitmap.getWidth()));
    }

    // Startup.

    /** The Opera data directory is made before the services that keep files there start. */
    public static void initStorage() {
        AppServices.getOperaDir().mkdirs();
    }

    /**
     * Drops the preloaded colour state lists as AppStartup drops the preloaded drawables, so both
     * load again from the app's resources. Newer Android versions keep no such cache.
     */
    public static void clearCaches() {
        Object colors = IoUtils.readField(AppServices.getResources(), "sPreloadedColorStateLists");
        if (colors instanceof LongSparseArray) {
            ((LongSparseArray) colors).clear();
        }
    }

    /** The engine keeps saved pages in its own directory (PlatformBridge.getSavedPagesPath). */
    public static void setupDirectories(Context context) {
        new File(PlatformBridge.getSavedPagesPath(context)).mkdirs();
    }

    /** The user is asked once whether to move Opera Mini's data, when there is data to move. */
    public static boolean shouldAskUser(Context context) {
        return SystemUtil.isOperaMiniInstalled() && shouldRunBream(context)
                && !AppServices.getPreferences(PrefKey.DATA_MIGRATION).contains("user.decline");
    }

    public static void onPositiveAnswer() {
        AppServices.getPreferences(PrefKey.DATA_MIGRATION).edit().putInt("user.decline", 0).apply();
    }

    public static void onNegativeAnswer() {
        AppServices.getPreferences(PrefKey.DATA_MIGRATION).edit().putInt("user.decline", 1).apply();
    }

    /** A partner branding stored as "platform_id" in the engine's platform preferences, or null. */
    public static String getStoredPlatformId() {
        return AppServices.getPreferences(PrefKey.OBML_PLATFORM).getString("platform_id", null);
    }

    /** The number of apps installed on the device. */
    public static long getInstallCount() {
        return AppServices.getAppContext().getPackageManager().getInstalledPackages(0).size();
    }

    // Rating prompt: counted page loads (TOTAL_PAGE_LOADS, see getPageLoadCount) bring up the
    // prompt while it is pending; an answer ends the counting.

    public static boolean isRatePromptPending() {
        return AppServices.getPreferences(PrefKey.GENERAL).getBoolean("RATE_PROMPT_PENDING", true);
    }

    /** Called as the prompt is shown: it is no longer pending, and one more showing is counted. */
    public static void clearRatePromptPending() {
        SharedPreferences prefs = AppServices.getPreferences(PrefKey.GENERAL);
        prefs.edit().putBoolean("RATE_PROMPT_PENDING", false)
                .putInt("RATE_DIALOG_SHOW_COUNT", prefs.getInt("RATE_DIALOG_SHOW_COUNT", 0) + 1).apply();
    }

    public static int getRateDialogShowCount() {
        return AppServices.getPreferences(PrefKey.GENERAL).getInt("RATE_DIALOG_SHOW_COUNT", 0);
    }

    /** The user has answered the rating prompt: it is not shown again. */
    public static void finishRatingPrompt(Context context) {
        AppServices.getPreferences(PrefKey.GENERAL).edit().putBoolean("RATE_PROMPT_PENDING", false)
                .putBoolean("RATE_PROMPT_FINISHED", true).apply();
    }

    /** Page loads are counted until the user has answered the rating prompt. */
    public static boolean isPageLoadCountingEnabled() {
        return !AppServices.getPreferences(PrefKey.GENERAL).getBoolean("RATE_PROMPT_FINISHED", false);
    }

    // Others.

    /**
     * The hints not shown yet, as the JSON array the HintsNotShown statistic keeps: the history
     * tags (for example "ht14") of the hint types HintManager has no shown date for, other than
     * shown, the one just shown (null for none). Debug hints are left out.
     */
    public static String hintTypeName(HintType shown) {
        JSONArray tags = new JSONArray();
        for (HintType type : HintType.values()) {
            if (type.ordinal() > HintType.DEBUG_OPERA_MENU.ordinal() && type != shown && !HintManager.wasShown(type)) {
                tags.put(type.getHistoryTag());
            }
        }
        return tags.toString();
    }

    /** Gives the URL field's suggestion manager its sources, each under its SuggestionType name. */
    public static void register(NativeSuggestionManager manager) {
        FavoritesManager favorites = AppServices.getFavoritesManager();
        manager.addProvider(IoUtils.toNativeProvider(new TypedUrlSuggestionSource()), SuggestionType.TYPED.toString());
        manager.addProvider(IoUtils.toNativeProvider(new HistorySuggestionSource(favorites)), SuggestionType.HISTORY.toString());
        manager.addProvider(IoUtils.toNativeProvider(new FavoritesSuggestionProvider(favorites)), SuggestionType.FAVORITE.toString());
        manager.addProvider(IoUtils.toNativeProvider(new SearchSuggestionSource(SearchEngineManager.getInstance())),
                SuggestionType.SEARCH_SUGGESTION.toString());
        manager.addProvider(IoUtils.toNativeProvider(new SearchForUrlSuggestionSource()), SuggestionType.SEARCH_FOR_URL.toString());
    }

    /** When the push token was last fetched (PushTokenManager keeps it as "time"), 0 when never. */
    public static long getLastRefreshTime() {
        return AppServices.getPreferences(PrefKey.GCM_HANDLER).getLong("time", 0L);
    }

    /** A named flag kept in the sync preferences, for example "synced-fragment" while that fragment waits for sync. */
    public static void setFlag(String name, boolean value) {
        AppServices.getPreferences(PrefKey.SYNC).edit().putBoolean(name, value).apply();
    }

    /** Crashes counted by setCrashState, Java and native ones together. */
    public static int getNumCrashes() {
        return AppServices.getPreferences(PrefKey.CRASH_HANDLER).getInt("state.crash_count", 0);
    }

    /**
     * Counts a crash of this run and keeps whether it was a native one (Breakpad) or a Java one.
     * Written at once, as the process is about to end.
     */
    public static void setCrashState(boolean nativeCrash) {
        SharedPreferences prefs = AppServices.getPreferences(PrefKey.CRASH_HANDLER);
        prefs.edit().putInt("state.crash_count", prefs.getInt("state.crash_count", 0) + 1)
                .putBoolean("state.native_crash", nativeCrash).commit();
    }

    /**
     * Writes a Java crash as a dump (MinidumpWriter). With crash info the info is put in front of
     * the dump and its upload starts. When the dump can't be written and a retry is possible, the
     * exception goes to the native Breakpad reporter instead, which sends its own dump.
     */
    public static void writeReport(Throwable ex, boolean retryPossible, Map crashInfo) {
        if (writeDump(ex, false)) {
            if (crashInfo != null) {
                new MinidumpUploadTask(crashInfo).call();
            }
        } else if (retryPossible) {
            new MinidumpWriter(ex, true, false).call();
        }
    }

    /**
     * Writes an exception that did not end the app as an info dump, without crash info; it is
     * sent with a later upload. When it can't be written and a retry is possible, the exception
     * goes to the native Breakpad reporter instead.
     */
    public static void writeReportNoInfo(Throwable ex, boolean retryPossible) {
        if (!writeDump(ex, true) && retryPossible) {
            new MinidumpWriter(ex, true, true).call();
        }
    }

    private static boolean writeDump(Throwable ex, boolean infoDump) {
        return Boolean.TRUE.equals(new MinidumpWriter(ex, false, infoDump).call());
    }

    /**
     * Sends the dump Breakpad has just written: the crash info, with the upload status (an
     * UploadStatus value) as "Upload_Status", is put in front of the dump and its upload starts.
     * Throws when there is no dump or it can't be copied.
     */
    public static void sendUploadStatus(int treatment, Map crashInfo) throws IOException {
        crashInfo.put("Upload_Status", Integer.toString(treatment));
        if (!Boolean.TRUE.equals(new MinidumpUploadTask(crashInfo).call())) {
            throw new IOException("No crash dump sent");
        }
    }

    /** The product name and version the native engine puts in its user agent. */
    public static String getUserAgentValue() {
        return VersionInfo.getProductNameAndVersion();
    }

    /**
     * Hints point at the phone layout's toolbar buttons, so they are offered only there: the
     * app_layout a phone starts with, whose bottom bar isTabletLayout() shows (updateToolbarState).
     */
    public static boolean areHintsEnabled() {
        return AppSettings.getSettings().isTabletLayout();
    }

    // A feature hint is only worth showing while the user has never used the feature.

    public static boolean canHintSearchCategory() {
        return FeatureTracker.instance.getActionCount(EntryPoint.SEARCH_CATEGORY_SWITCH) == 0;
    }

    public static boolean canHintOperaMenu() {
        return FeatureTracker.instance.getActionCount(EntryPoint.OPERA_MENU) == 0;
    }

    public static boolean canHintDataSavings() {
        return FeatureTracker.instance.getActionCount(EntryPoint.DATA_SAVINGS_OVERVIEW) == 0;
    }

    public static boolean canHintTabGallery() {
        return FeatureTracker.instance.getActionCount(EntryPoint.TAB_GALLERY) == 0;
    }

    public static boolean canHintFindInPage() {
        return FeatureTracker.instance.getActionCount(EntryPoint.FIND_IN_PAGE) == 0;
    }

    public static boolean canHintSharePage() {
        return FeatureTracker.instance.getActionCount(EntryPoint.SHARE_PAGE) == 0;
    }

    public static void copyToClipboard(String text) {
        ClipboardManager clipboard = (ClipboardManager) AppServices.getAppContext().getSystemService(Context.CLIPBOARD_SERVICE);
        clipboard.setPrimaryClip(ClipData.newPlainText(text, text));
    }

    /** Puts back the alpha and scale a pulse or hide animation left on the view. */
    public static void detach(View view) {
        AndroidUtils.setViewAlpha(view, 1.0F);
        AndroidUtils.setViewScaleX(view, 1.0F);
        AndroidUtils.setViewScaleY(view, 1.0F);
    }

    /** The newest dump that no upload has tried yet, or null. */
    public static File findPendingDump() {
        File[] dumps = new CrashDumps(AppServices.getAppContext().getCacheDir()).listDumpsMatching(CrashDumps.DUMP_PATTERN);
        if (dumps.length == 0) {
            return null;
        }
        Arrays.sort(dumps, CrashDumps.AGE_COMPARATOR);
        return dumps[0];
    }

    /** The signed-in Facebook user id (the c_user cookie), 0 when none is stored. */
    public static long getAccountId() {
        return AppServices.getPreferences(PrefKey.FACEBOOK_NOTIFICATIONS).getLong("user_id", 0);
    }

    public static String getApkPath() {
        return AppServices.getAppContext().getApplicationInfo().sourceDir;
    }

    private static PackageInfo getOwnPackageInfo() {
        return SystemUtil.getOwnPackageInfo(AppServices.getAppContext());
    }

    /** Bytes stored as Base64 text (putBytes), or null when the key is absent. */
    public static byte[] getBytes(SharedPreferences prefs, String key) {
        String value = prefs.getString(key, null);
        return value == null ? null : AndroidUtils.decodeBase64Bytes(value);
    }

    /** The speed class of the active network, as in NetworkState.getNetworkQuality. */
    public static byte getConnectionType() {
        return (byte) NetworkMonitor.getNetworkState().getNetworkQuality();
    }

    /** Pages load through OBML when compression is on, otherwise in the WebView. */
    public static PageEngine getDefaultEngine() {
        return AppSettings.getSettings().getCompressionMode() == CompressionMode.OBML ? PageEngine.OBML : PageEngine.Webview;
    }

    /** When this version was installed, in seconds since the epoch. */
    public static long getInstallTime() {
        return SystemUtil.getOwnPackageInfo(AppServices.getAppContext()).lastUpdateTime / 1000L;
    }

    public static String getPackageName() {
        return AppServices.getAppContext().getPackageName();
    }

    /** The screen density in dots per inch. */
    public static String getDpi() {
        return Integer.toString(AppServices.getAppContext().getResources().getDisplayMetrics().densityDpi);
    }

    /** The directory the system installed the app's native libraries in. */
    public static String getLibDirPath() {
        return SystemUtil.getNativeLibraryDir(AppServices.getAppContext());
    }

    /** The install referrer the store passed on, or null when none was received. */
    public static String getInstallReferrer() {
        String referrer = AppSettings.getSettings().getString("install_referrer");
        return TextUtils.isEmpty(referrer) ? null : referrer;
    }

    /**
     * The list view type of a suggestion row: 0 for a URL (URLSuggestionView), 1 for a search
     * (SuggestionView), 2 for a search for the typed URL (SearchForUrlSuggestionView).
     */
    public static int getSuggestionViewType(Suggestion suggestion) {
        switch (suggestion.type) {
            case SEARCH_SUGGESTION:
            case SEARCH:
                return 1;
            case SEARCH_FOR_URL:
                return 2;
            default:
                return 0;
        }
    }

    /** The open tabs of all windows of a synced session, window by window. */
    public static SyncedSessionTab[] getTabs(SyncedSession session) {
        List<SyncedSessionTab> tabs = new ArrayList<>();
        for (SyncedSessionWindow window : SyncedSession.nativeGetSessionWindows(session.sessionTag)) {
            tabs.addAll(Arrays.asList(SyncedSessionWindow.nativeGetWindowTabs(session.sessionTag, window.windowId)));
        }
        return tabs.toArray(new SyncedSessionTab[tabs.size()]);
    }

    /** Page loads counted so far (PageLoadTracker stores them, up to 75). */
    public static int getPageLoadCount() {
        return AppServices.getPreferences(PrefKey.GENERAL).getInt("TOTAL_PAGE_LOADS", 0);
    }

    /** The preferences LanguageManager keeps the chosen language in. */
    public static SharedPreferences getPreferences() {
        return AppServices.getPreferences(PrefKey.GENERAL);
    }

    /** When the app was last installed or updated, in milliseconds since the epoch. */
    public static long getLastUpdateTime() {
        return SystemUtil.getOwnPackageInfo(AppServices.getAppContext()).lastUpdateTime;
    }

    /** The WebView's default user agent. */
    public static String getUserAgent() {
        return WebSettings.getDefaultUserAgent(AppServices.getAppContext());
    }

    public static String getVersionName() {
        return SystemUtil.getOwnPackageInfo(AppServices.getAppContext()).versionName;
    }

    /** True when the app is preinstalled on the system image (an OEM build). */
    public static boolean isOemBuild() {
        return (AppServices.getAppContext().getApplicationInfo().flags & ApplicationInfo.FLAG_SYSTEM) != 0;
    }

    /** True when the app was installed from the Play Store. */
    public static boolean isStoreInstall() {
        Context context = AppServices.getAppContext();
        return "com.android.vending".equals(context.getPackageManager().getInstallerPackageName(context.getPackageName()));
    }

    /** True when the Play Store app is on the device, so store pages can be opened in it. */
    public static boolean isPlayStoreAvailable() {
        return SystemUtil.getPackageInfo(AppServices.getAppContext(), "com.android.vending") != null;
    }

    /** The happy answer of the neutral rating prompt leads on to the prompt that asks for a rating. */
    public static void handleHappy() {
        EventBus.dispatchEvent(TransitionParams.builderForFragment(new RateAppFragment(false)).build());
    }

    /** The unhappy answer asks for the reasons; DislikeHandler logs them and finishes the prompt. */
    public static void handleUnhappy(Context context) {
        EventBus.dispatchEvent(new RefHolder(new ReportReasonDialog(new DislikeHandler(context))));
    }

    /**
     * Whether the user has Facebook notifications switched on (the settings check box). On until
     * switched off, so a signed-in user is registered automatically.
     */
    public static boolean hasActiveSession() {
        return AppServices.getPreferences(PrefKey.FACEBOOK_NOTIFICATIONS).getBoolean("notifications_on", true);
    }

    /** Stores the check box's new state; false when it is already stored, so nothing is to be done. */
    public static boolean isToggleAllowed(boolean on) {
        SharedPreferences prefs = AppServices.getPreferences(PrefKey.FACEBOOK_NOTIFICATIONS);
        if (prefs.getBoolean("notifications_on", true) == on) {
            return false;
        }
        prefs.edit().putBoolean("notifications_on", on).apply();
        return true;
    }

    // A feature hint is blocked once the user has used the feature.

    public static boolean isHistoryHintBlocked() {
        return FeatureTracker.instance.getActionCount(EntryPoint.HISTORY_VIEW) > 0;
    }

    public static boolean isScanQrHintBlocked() {
        return FeatureTracker.instance.getActionCount(EntryPoint.QR_CODE_READER) > 0;
    }

    /** The night mode hint is worth showing while the user has never opened the night mode menu. */
    public static boolean isNightModeHintAllowed() {
        return FeatureTracker.instance.getActionCount(EntryPoint.NIGHT_MODE_MENU) == 0;
    }

    /** The stored page load count plus this load. */
    public static int nextPageLoadCount() {
        return AppServices.getPreferences(PrefKey.GENERAL).getInt("TOTAL_PAGE_LOADS", 0) + 1;
    }

    /** Runs the listener after every layout of the view. */
    public static void observeLayout(final View view, final BadgeViewDrawListener listener) {
        view.getViewTreeObserver().addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {
            @Override
            public void onGlobalLayout() {
                listener.perform(view);
            }
        });
    }

    /**
     * Shows the sync screen as the settings header offers it: the linked account while sync is
     * active, otherwise the sign-in prompt. The name is the fragment_name the screens keep.
     */
    public static void openSyncSettings(String name) {
        Fragment fragment = SyncManager.isSyncActive() ? SyncLinkFragment.newInstance(name) : SyncPromptFragment.newInstance(name, false);
        EventBus.dispatchEvent(TransitionParams.builderForFragment(fragment).build());
    }

    /**
     * The WebView's history with each entry's saved state, taken from WebView.saveState: the
     * "history" list of item bytes that restoreBackForwardList gives back. The states are null when
     * the WebView doesn't save them per entry.
     */
    public static HistorySnapshot readBackForwardList(ScrollAwareWebView webView) {
        Bundle state = new Bundle();
        WebBackForwardList list = webView.saveState(state);
        if (list == null) {
            return new HistorySnapshot(webView.copyBackForwardList(), null);
        }
        byte[][] payloads = null;
        Object items = state.getSerializable("history");
        if (items instanceof List && ((List) items).size() == list.getSize()) {
            payloads = (byte[][]) ((List) items).toArray(new byte[0][]);
        }
        return new HistorySnapshot(list, payloads);
    }

    /**
     * Gives the WebView back a saved history: the flattened items (the records' bytes) and the
     * current position, in the Bundle form WebView.saveState writes. Returns the restored list, or
     * null when a record has no saved state or the WebView can't restore it.
     */
    public static WebBackForwardList restoreBackForwardList(ScrollAwareWebView webView, ResourceCollection history) {
        ArrayList<byte[]> items = new ArrayList<byte[]>(history.size());
        for (int i = 0; i < history.size(); i++) {
            byte[] state = history.getItem(i).getBytes();
            if (state == null) {
                return null;
            }
            items.add(state);
        }
        Bundle bundle = new Bundle();
        bundle.putInt("index", history.getPosition());
        bundle.putSerializable("history", items);
        return webView.restoreState(bundle);
    }

    /** Stores the signed-in Facebook user id that getAccountId reads; 0 clears it. */
    public static void setAccountId(long id) {
        AppServices.getPreferences(PrefKey.FACEBOOK_NOTIFICATIONS).edit().putLong("user_id", id).apply();
    }

    /** Opens the share dialog for the URL (no title), as the browser's share does for the current tab. */
    public static void shareUrl(String url) {
        EventBus.dispatchEvent(TransitionParams.builderForFragment(ShareDialog.newInstance(null, url)).build());
    }

    public static NativeSuggestionProvider toNativeProvider(SuggestionSource source) {
        return new NativeSuggestionProviderAdapter(source);
    }

    /** Shows the neutral rating prompt (happy or unhappy); its answers lead on from there. */
    public static void showRatePrompt() {
        EventBus.dispatchEvent(TransitionParams.builderForFragment(new RateAppFragment(true)).build());
    }

    /**
     * Runs the task on its view once the view is laid out: at once when it already is, otherwise
     * after its own next layout (a list lays out the rows it scrolls in without a layout of the
     * window, so no global layout follows).
     */
    public static void runWhenLaidOut(final View view, final ViewTask task) {
        if (ViewCompat.isLaidOut(view) && !view.isLayoutRequested()) {
            task.perform(view);
            return;
        }
        view.addOnLayoutChangeListener(new View.OnLayoutChangeListener() {
            @Override
            public void onLayoutChange(View v, int left, int top, int right, int bottom,
                    int oldLeft, int oldTop, int oldRight, int oldBottom) {
                v.removeOnLayoutChangeListener(this);
                task.perform(view);
            }
        });
    }

    /**
     * Opens the URL in a new tab, in front when switchToTab is set, otherwise in the background;
     * showToast tells the user a tab was opened (as BookmarksFragment does).
     */
    public static void openUrl(Context context, String url, boolean switchToTab, boolean showToast, int origin, BrowserMode mode) {
        NavigationRequestBuilder builder = UrlIntent.builder(url);
        builder.tabId = origin;
        builder.openMode = switchToTab ? OpenMode.NEW_TAB : OpenMode.BACKGROUND;
        builder.activate = switchToTab;
        builder.browserMode = mode;
        EventBus.dispatchEvent(builder.build());
        if (showToast) {
            Toast.makeText(context, 2131558778, Toast.LENGTH_SHORT).show();
        }
    }

    // The back and forward history popups of the toolbars: the entries behind (isBack) or ahead
    // of the current one, nearest first. Each row is tagged with its distance, which
    // CountEventListener sends on when it is picked.

    /** True when the tab has history in that direction. */
    public static boolean canShowPopup(Tab tab, boolean isBack) {
        return tab != null && (isBack ? tab.canGoBack() : tab.canGoForward());
    }

    /**
     * The popup beside a toolbar button. The arrow side is fixed, and the list is cut to the room
     * on that side, keeping the edge next to the toolbar.
     */
    public static ListPopup createAnchoredPopup(Context context, Tab tab, boolean isBack, RectProvider bounds, AnchorPosition position) {
        SizeLimitedLayout popup = new SizeLimitedLayout(context);
        popup.setContentLayout(R.layout.component_list_popup);
        popup.forcedPosition = position;
        popup.limitMode = position == AnchorPosition.ABOVE ? AnchorMode.ANCHOR_TOP : AnchorMode.ANCHOR_BOTTOM;
        popup.limitValue = position;
        popup.setRectProvider(bounds);
        fillHistoryPopup(popup, tab, isBack);
        return popup;
    }

    /** The popup anchored to a view, used while the toolbar is hidden. */
    public static ListPopup createPopup(Context context, Tab tab, boolean isBack, View anchor) {
        ListPopup popup = ListPopup.create(context);
        popup.anchorTo(anchor);
        fillHistoryPopup(popup, tab, isBack);
        return popup;
    }

    private static void fillHistoryPopup(ListPopup popup, Tab tab, boolean isBack) {
        popup.setListener(new CountEventListener(isBack));
        ResourceCollection entries = tab.getEntryList();
        int current = entries.getPosition();
        LayoutInflater inflater = LayoutInflater.from(popup.getContext());
        List<View> rows = new ArrayList<View>();
        for (int i = isBack ? current - 1 : current + 1; i >= 0 && i < entries.size(); i += isBack ? -1 : 1) {
            ResourceRecord entry = entries.getItem(i);
            TextView row = (TextView) inflater.inflate(2130903213, popup.getItemContainer(), false);
            // The record holds the URL as its name and the title as its type (see createHistoryItem).
            row.setText(IoUtils.formatTitleUrl(entry.getMimeType(), entry.getName()));
            row.setTag(Integer.valueOf(Math.abs(i - current)));
            rows.add(row);
        }
        popup.setItems(rows);
    }

    // Bookmark list rows: a FrameLayout whose first child is the row's StylingTextView. Rows and
    // headers carry their list item as the view's tag.

    /** The list item a bookmark row or header shows. */
    public static DropTarget getItem(View view) {
        return (DropTarget) view.getTag();
    }

    public static void bindHeaderView(FrameLayout frame, DropTarget item) {
        frame.setTag(item);
    }

    /**
     * Binds a row to the item: the title, touches on the check drawables going to the fragment,
     * and the checked state. The row of the item being dragged stays hidden.
     */
    public static void bindItem(DropTarget item, FrameLayout frame, BookmarksFragment fragment, DropTarget dragItem, ViewMode mode) {
        frame.setTag(item);
        StylingTextView text = (StylingTextView) frame.getChildAt(0);
        text.setText(item.getTitle(frame.getResources()));
        text.drawableTouchHelper.holder = new ContainerHolder(frame, fragment);
        frame.setVisibility(item == dragItem ? View.INVISIBLE : View.VISIBLE);
        updateItem(item, frame, mode);
    }

    /**
     * Shows the item's checked state, which only edit mode shows. A row that is not on screen
     * (null) has nothing to update.
     */
    public static void updateItem(DropTarget item, FrameLayout frame, ViewMode mode) {
        if (frame != null) {
            ((StylingTextView) frame.getChildAt(0)).setChecked2(mode == ViewMode.EDIT && item.checked);
        }
    }

    /** updateItem for a list child; headers have no checked state. */
    public static void updateView(View view, ViewMode mode) {
        DropTarget item = getItem(view);
        if (item.type != BookmarkRowType.HEADER) {
            updateItem(item, (FrameLayout) view, mode);
        }
    }

    /** Registers, with the activity's other subscribers, the one that turns app events into MiniActivity actions. */
    public static void initActivity(BrowserActivity activity) {
        EventBus.registerScoped(new MiniActivityEvents((MiniActivity) activity, (byte) 0), BusChannel.Main);
    }

    /** Readies the ads SDK before an ad is loaded; later calls do nothing. */
    public static void initialize(Context context) {
        MobileAds.initialize(context);
    }

    /**
     * The user's answer to the EULA, kept as the EulaState name under "eula_state" in the general
     * preferences; null while there is no answer.
     */
    public static EulaState getEulaState() {
        String state = AppServices.getPreferences(PrefKey.GENERAL).getString("eula_state", null);
        return state == null ? null : EulaState.valueOf(state);
    }

    /** Opera Mini's data is to be moved: it can be read, it has not been moved yet and the user hasn't declined. */
    public static boolean shouldRunBream(Context context) {
        return IoUtils.isProviderAvailable(context) && AndroidUtils.isMigrationNeeded(FeatureFlag.BREAM_FILES)
                && !AndroidUtils.isUserDeclined();
    }

    /**
     * An install referrer setting: INSTALL_REFERRER is the store's ("install_referrer"); DEFAULT is
     * the distribution's ("dist_install_referrer") when there is one, else the store's. "" when
     * none was received.
     */
    public static String readAsset(CharClass kind) {
        SettingsManager settings = AppSettings.getSettings();
        if (kind == CharClass.DEFAULT) {
            String distribution = settings.getString("dist_install_referrer");
            if (!TextUtils.isEmpty(distribution)) {
                return distribution;
            }
        }
        return settings.getString("install_referrer");
    }

    /** A utm_ parameter of the referrer (a query string such as "utm_source=a&utm_medium=b"), or null. */
    public static String getUtmParam(UtmParam param, CharClass kind) {
        String referrer = readAsset(kind);
        if (referrer == null) {
            return null;
        }
        String name = UtmParam.nameOf(param);
        for (String pair : referrer.split("&")) {
            int equals = pair.indexOf('=');
            if (equals > 0 && pair.substring(0, equals).equals(name)) {
                return Uri.decode(pair.substring(equals + 1));
            }
        }
        return null;
    }
}
