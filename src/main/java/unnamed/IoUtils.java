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

import com.nineoldandroids.animation.Animator;
import com.nineoldandroids.animation.AnimatorSet;
import com.nineoldandroids.animation.ObjectAnimator;
import com.nineoldandroids.animation.ValueAnimator;
import com.nineoldandroids.view.ViewHelper;
import com.opera.android.sync.SyncedSessionTab;
import com.opera.android.sync.SyncedSessionWindow;
import com.opera.android.utilities.GURL;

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
     * "image/*" under "image/*".
     */
    public static boolean acceptsType(String[] types, String type) {
        String group = type.substring(0, type.indexOf('/') + 1);
        for (String accepted : types) {
            if (accepted.equals(type) || accepted.startsWith(group)) {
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
    public static boolean isExpired(Response2 response) {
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
     * direction owner above it, else the app's default direction.
     */
    public static boolean isRtl(View view) {
        DirectionOwner owner = view instanceof DirectionOwner ? (DirectionOwner) view : IoUtils.findDirectionOwner(view);
        return owner != null ? owner.getDirectionHelper().isRtl()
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
    public static int computeMaxAge(Response2 response, String url) {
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
}
