/*
 * Static bridge between the Android app and the native methods declared at the end. init must run
 * first. It stores appContext, which most helpers dereference, and fills the files-directory
 * cache. It also hands version, display, font and path data to native calls, registers
 * PlatformEventListener, restores the cached advertising id and starts the MessageHandler loop.
 * The other methods supply device, network, identity, storage and proxy values, run data
 * migrations, build case-mapping tables and fan routing text out to listeners. The static fields
 * are shared with AdvertisingIdTask and MessageHandler, which write or read them directly.
 */
package unnamed;

import android.annotation.SuppressLint;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.ContentResolver;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.res.Resources;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.PorterDuff;
import android.graphics.Rect;
import android.graphics.Typeface;
import android.net.Uri;
import android.os.Build;
import android.os.Handler;
import android.os.Looper;
import android.os.ParcelFileDescriptor;
import android.support.v4.app.NotificationCompat;
import android.text.TextPaint;
import android.text.TextUtils;

import com.opera.android.utilities.SystemUtil;
import com.opera.mini.android.Browser;

import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.UnsupportedEncodingException;
import java.nio.Buffer;
import java.nio.ByteBuffer;
import java.nio.ByteOrder;
import java.nio.IntBuffer;
import java.nio.channels.FileChannel;
import java.security.SecureRandom;
import java.util.ArrayList;
import java.util.List;
import java.util.Locale;

public class PlatformBridge {

	/**
	 * Initializes global data and passes it to the native code.
	 */
	public static void init(Context context) {
		appContext = context;
		androidId = SystemUtil.getAndroidId();

		// A missing Android id is only reported; init goes on, and getOrCreateRandomId later falls
		// back to a stored random id.
		if (androidId == null) {
			CrashHandler.reportNativeException(new Exception("No android ID available"));
		}

		// The getFilesDirPath call here fills the filesDirPath cache, which getFilePath reads
		// without a null check.
		a(
				IoUtils.getVersionName(),
				AndroidUtils.getDisplayWidth(),
				AndroidUtils.getDisplayHeight(),
				(int) AndroidUtils.getDpiX(),
				(int) AndroidUtils.getDpiY(),
				AndroidUtils.isLargeTablet(),
				getFontSupportFlags(),
				getFilesDirPath(context),
				getPlatformId(appContext));
		EventBus.registerScoped(new PlatformEventListener((byte) 0), BusChannel.Main);
		j(IoUtils.readAsset(CharClass.INSTALL_REFERRER));
		k(IoUtils.getDataDirPath(context));

		// applyState ignores flags while appContext is null, so this must follow the assignment
		// above.
		applyState(FeatureFlags.readFeatureFlags());
		SharedPreferences prefs = AppServices.getPreferences(PrefKey.OBML_PLATFORM);
		// Restores the values last saved by AdvertisingIdTask; they stay null and false until that
		// task has run once.
		advertisingId = prefs.getString("advertising_id", null);
		limitAdTracking = prefs.getBoolean("limit_ad_tracking", false);
		// A delay of 0 posts the first message at once; MessageHandler then keeps rescheduling it.
		scheduleCleanup(0);
	}

	private static String getFilesDirPath(Context context) {
		// Computed once; later calls ignore their context. The trailing slash lets names be
		// appended directly, so "/data/x/files" becomes "/data/x/files/" and saved pages go to
		// "/data/x/files/savedpages/".
		if (filesDirPath == null) {
			filesDirPath = context.getFilesDir().getAbsolutePath() + "/";
		}
		return filesDirPath;
	}

	public static String getSavedPagesPath(Context context) {
		return getFilesDirPath(context) + "savedpages/";
	}

	public static String getCampaignPath() {
		MainThread.init();
		return b("General", "Campaign");
	}

	/** Returns the absolute path of specified file in the files directory */
	public static String getFilePath(String aFilename) {
		return PlatformBridge.filesDirPath + aFilename;
	}

	public static String getCookiesPath() {
		MainThread.init();
		return b("Cookies", "Client");
	}

	/**
	 * Returns the path of the cache directory.
	 *
	 * @return the absolute path of the cache directory
	 */
	@ClassRetention
	public static String getCacheDirPath() {
		return PlatformBridge.appContext.getCacheDir().getAbsolutePath();
	}

	@ClassRetention
	public static ParcelFileDescriptor openUriDescriptor(String uriString, String openMode) {
		String androidMode;
		if (openMode.contains("")) {
			androidMode = "";
		}
		else if (openMode.contains("")) {
			androidMode = "";
		}
		else {
			androidMode = "";
		}

		// Stays null if parsing, creating or opening fails, because both exception types are
		// swallowed. Callers must check for null before getInputChannel or getOutputChannel, which
		// dereference the descriptor.
		ParcelFileDescriptor descriptor = null;
		try {
			Uri uri = Uri.parse(uriString);
			if (androidMode.contains("")) {
				OperaFile opf = OperaFile.fromUri(uri);
				if (!opf.exists()) {
					opf.ensureExists();
				}
			}
			descriptor = appContext.getContentResolver().openFileDescriptor(uri, androidMode);
		}
		catch (RuntimeException ex) {
		}
		catch (FileNotFoundException ex) {
		}
		return descriptor;
	}

	@ClassRetention
	public static FileChannel getInputChannel(ParcelFileDescriptor descriptor) {
		return new FileInputStream(descriptor.getFileDescriptor()).getChannel();
	}

	@ClassRetention
	public static FileChannel getOutputChannel(ParcelFileDescriptor descriptor) {
		return new FileOutputStream(descriptor.getFileDescriptor()).getChannel();
	}

	@ClassRetention
	private static String resolveContentPath(String filePath) {
		if (filePath.startsWith("content://")) {
			try {
				ContentResolver resolver = appContext.getContentResolver();
				String displayName = FileChooserCallback.getDisplayName(Uri.parse(filePath), resolver);
				if (!TextUtils.isEmpty(displayName)) {
					filePath = displayName;
				}
			}
			catch (RuntimeException ex) {
			}
		}
		return filePath;
	}

	@ClassRetention
	private static boolean isValidPath(String checkString) {
		return ExternalUrlRouter.handleUserUrl(checkString);
	}

	@ClassRetention
	public static String getLanguageCode() {
		// Lowercasing with Locale.US keeps the result independent of the default locale's casing
		// rules.
		String code = Locale.getDefault().getLanguage().toLowerCase(Locale.US);
		if (code.equals("")) {
			code = "";
		}
		else if (code.equals("")) {
			code = "";
		}
		else if (code.equals("")) {
			code = "";
		}
		return code;
	}

	@ClassRetention
	public static String getCountryCode() {
		return Locale.getDefault().getCountry().toLowerCase(Locale.US);
	}

	/**
	 * Returns the SHA-256 hash of the device id, or null if it is not available.
	 */
	@ClassRetention
	private static String getHashedDeviceId() {
		// Returns null when the phone-state permission is missing, the device id is empty, or
		// UTF-8 encoding fails.
		String hashed = null;
		AppServices.getPermissionHelper();
		if (PermissionHelper.hasPermission("android.permission.READ_PHONE_STATE")) {
			String deviceId = AppServices.getTelephonyManager().getDeviceId();
			if (!TextUtils.isEmpty(deviceId)) {
				try {
					hashed = IoUtils.hashBytes(deviceId.getBytes("UTF-8"), "SHA-256");
				}
				catch (UnsupportedEncodingException ex) {
				}
			}
		}
		return hashed;
	}

	@ClassRetention
	private static int getSystemCode() {
		// Returns 0 when the MNC is missing or not numeric; any Throwable from the lookup or the
		// parse is swallowed.
		int systemCode = 0;
		try {
			systemCode = Integer.parseInt(SystemUtil.getMnc());
		}
		catch (Throwable th) {
		}
		return systemCode;
	}

	@ClassRetention
	private static int getCarrierCode(boolean shortCarrier) {
		int carrierCode = 0;
		try {
			// true parses the operator identifier and false parses the MCC, so "310260" yields
			// 310260. Both return 0 on failure.
			carrierCode = (shortCarrier) ? Integer.parseInt(SystemUtil.getOperatorIdentifier()) : Integer.parseInt(SystemUtil.getMcc());
		}
		catch (Throwable th) {
		}
		return carrierCode;
	}

	@ClassRetention
	private static boolean checkSystemFlag() {
		return SystemUtil.isOperaMiniInstalled();
	}

	@ClassRetention
	private static boolean checkDeviceFlag() {
		return AndroidUtils.needsBreamFileSetup();
	}

	@ClassRetention
	private static String getDeviceString() {
		return AndroidUtils.getLegacyUuid();
	}

	/** Returns the type of the active network, or 99 if there is none. */
	@ClassRetention
	private static byte getNetworkType() {
		NetworkMonitor monitor = AppServices.getNetworkMonitor();
		// 99 marks that there is no active network; the same sentinel is used for the subtype
		// below.
		return monitor.activeNetwork != null ? monitor.activeNetwork.type : (byte) 99;
	}

	/** Returns the subtype of the active network, or 99 if there is none. */
	@ClassRetention
	private static byte getNetworkSubtype() {
		NetworkMonitor monitor = AppServices.getNetworkMonitor();
		return monitor.activeNetwork != null ? monitor.activeNetwork.subtype : (byte) 99;
	}

	@ClassRetention
	private static String getRoutingId() {
		return AppServices.getNetworkMonitor().getNetworkTypeName();
	}

	@ClassRetention
	private static String getBuildId() {
		return IoUtils.readBuildId();
	}

	/**
	 * Returns the proxy endpoint as a formatted string, or an empty string
	 * if there is none.
	 */
	@ClassRetention
	public static String getVersionString() {
		// Returns an empty string before init sets appContext or when no default proxy is
		// configured.
		String out = "";
		if (appContext != null) {
			HostPort endpoint = ProxyHelper.getDefaultProxy(appContext);
			if (endpoint != null) {
				out = String.format(Locale.US, "", endpoint.host, endpoint.port);
			}
		}
		return out;
	}

	@ClassRetention
	private static byte getPlatformByte() {
		return IoUtils.getPlatformFlag();
	}

	@ClassRetention
	private static String getStoragePathA() {
		return StoragePaths.getPrimaryPath();
	}

	@ClassRetention
	private static String getStoragePathB() {
		return StoragePaths.getSecondaryPath();
	}

	@ClassRetention
	private static void writeBytes(byte[] bytes) {
		DialSyncManager.getInstance();
		try {
			// Read failures are swallowed, so the caller gets no signal.
			DialSyncManager.restoreFromBytes(bytes);
		}
		catch (IOException ex) {
		}
	}

	@ClassRetention
	private static void writeBytesWithFlag(int flag, byte[] bytes) {
		DialSyncManager mgr = DialSyncManager.getInstance();

		// Null bytes, or empty bytes with flag 0, reset to defaults. Empty bytes with a non-zero
		// flag still go to loadFromBytes, and a failed load also resets.
		if (bytes == null || (bytes.length == 0 && flag == 0)) {
			mgr.resetToDefaults();
		}
		else {
			try {
				mgr.loadFromBytes(bytes);
			}
			catch (IOException ex) {
				mgr.resetToDefaults();
			}
		}
	}

	/**
	 * Creates and shows routing notification with provided name as its text.
	 *
	 * @param routeName the name to show in the notification
	 */
	@ClassRetention
	public static void showRoutingNotification(String routeName) {
		IoUtils.log("Platform", routeName);

		NotificationCompat.Builder builder = new NotificationCompat.Builder(appContext);

		AppServices.getAppModule();
		Intent appIntent = new Intent(appContext, Browser.class);
		appIntent.setAction(Intent.ACTION_VIEW);
		PendingIntent intent = PendingIntent.getActivity(appContext, 0, appIntent, PendingIntent.FLAG_ONE_SHOT);

		builder.setSmallIcon(android.R.drawable.ic_dialog_info)
		.setContentTitle("Routing info")
		.setContentText(routeName)
		.setContentIntent(intent)
		.setOnlyAlertOnce(true)
		.setAutoCancel(true);

		// Below API 14 the notification is also marked ongoing.
		if (Build.VERSION.SDK_INT < 14) {
			builder.setOngoing(true);
		}
		NotificationManager manager = ((NotificationManager)appContext.getSystemService(Context.NOTIFICATION_SERVICE));
		// The fixed tag and id make each call replace the previous routing notification instead of
		// adding another.
		manager.notify("routing", 1, builder.build());

		// Reports only when the name changes; lastRoutingInfo starts empty, so "A", "A", "B"
		// reports A and then B.
		if (!lastRoutingInfo.equals(routeName)) {
			lastRoutingInfo = routeName;
			AppServices.getCockpit().report(3, routeName);
		}
	}

	public static void applyState(FeatureFlags feat) {
		// Before init the flags are dropped silently.
		if (appContext != null) {
			a(feat.valid, feat.available, feat.connected, feat.connectedMobile);
		}
	}

	public static String getPlatformId(Context context) {
		String id = IoUtils.getStoredPlatformId();
		// The stored id wins unless it is null or empty.
		if (TextUtils.isEmpty(id)) {
			id = IoUtils.getDefaultPlatformId(context);
		}
		return id;
	}

	/**
	 * Function that loads advertising ID and stores it in shared preferences if possible.
	 */
	public static void loadAdvertisingId() {
		// Allows only one AdvertisingIdTask at a time; the task's onPostExecute clears the flag.
		if (!initInProgress) {
			initInProgress = true;
			TaskExecutor.execute(new AdvertisingIdTask(), new Void[0]);
		}
	}

	@ClassRetention
	public static String getAdvertisingId() {
		return advertisingId;
	}

	@ClassRetention
	public static boolean isLimitAdTracking() {
		return limitAdTracking;
	}

	@ClassRetention
	private static String getAndroidId() {
		return androidId;
	}

	@SuppressLint("TrulyRandom")
	@ClassRetention
	private static String getOrCreateRandomId() {
		String rand;
		// Prefers the Android id. Otherwise it uses a random 64-bit hex string that is generated
		// once and kept under reksio_data, so it stays stable across launches. Long.toHexString
		// does not pad, so -1 gives "ffffffffffffffff" and 10 gives "a".
		if (androidId == null) {
			SharedPreferences prefs = AppServices.getPreferences(PrefKey.OBML_PLATFORM);
			if (prefs.contains("reksio_data")) {
				rand = prefs.getString("reksio_data", "");
			}
			else {
				SecureRandom srand = new SecureRandom();
				rand = Long.toHexString(srand.nextLong());
				prefs.edit().putString("reksio_data", rand).apply();
			}
		}
		else {
			rand = androidId;
		}

		return rand;
	}

	/**
	 * Scans every code point from min to max inclusive. Characters outside the literal list take
	 * the single-char path and add an entry only when toLowerCase changes them. The others go
	 * through String case mapping, which can yield several chars.
	 */
	private static void buildCaseRange(IntBuffer codePoints, ByteBuffer offsets, IntBuffer results, int min, int max, char[] buf) {
		for (int code = min; code <= max; code++) {
			buf[0] = (char)code;
			if ("".indexOf(code) < 0) {
				char original = buf[0];
				char lower = Character.toLowerCase(buf[0]);
				if (lower != original) {
					codePoints.put(code);
					offsets.put((byte)1);
					results.put(lower);
				}
			}
			else {
				String character = new String(buf);
				if (!addCaseMapping(codePoints, offsets, results, code, character, character.toLowerCase(Locale.US))) {
					String upper = character.toUpperCase(Locale.US);
					if (upper != character) {
						if (upper.length() > 1) {
							addCaseMapping(codePoints, offsets, results, code, character, upper);
						}
					}
				}
			}
		}
	}

	/**
	 * On success it appends the code, then the mapping length to the offsets and that many chars
	 * to the data. For example, dest "ss" writes length 2 and then 's', 's'. It returns false
	 * without writing when dest is the same object as src.
	 */
	private static boolean addCaseMapping(IntBuffer codePoints, ByteBuffer mappingOffsets, IntBuffer mappingData, int code, String src, String dest) {
		boolean success = true;
		if (dest != src) {
			codePoints.put(code);
			switch (dest.length()) {
			case 1:
				mappingOffsets.put((byte)1);
				mappingData.put(dest.charAt(0));
				break;
			case 2:
				mappingOffsets.put((byte)2);
				mappingData.put(dest.charAt(0));
				mappingData.put(dest.charAt(1));
				break;
			case 3:
				mappingOffsets.put((byte)3);
				mappingData.put(dest.charAt(0));
				mappingData.put(dest.charAt(1));
				mappingData.put(dest.charAt(2));
				break;
			case 4:
				mappingOffsets.put((byte)4);
				mappingData.put(dest.charAt(0));
				mappingData.put(dest.charAt(1));
				mappingData.put(dest.charAt(2));
				mappingData.put(dest.charAt(3));
				break;
			default:
			}
		}
		else {
			success = false;
		}
		return success;
	}

	@ClassRetention
	private static Buffer[] buildCaseTables() {
		char[] buf = new char[1];
		// Builds three direct buffers in native order for native reads, each holding 1300 entries;
		// writing more throws BufferOverflowException.
		IntBuffer codePoints = ByteBuffer.allocateDirect(1300 * 4).order(ByteOrder.nativeOrder()).asIntBuffer();
		ByteBuffer mappingOffsets = ByteBuffer.allocateDirect(1300);
		IntBuffer mappingData = ByteBuffer.allocateDirect(1300 * 4).order(ByteOrder.nativeOrder()).asIntBuffer();

		// Slot 0 of codePoints and of mappingData is reserved for the entry counts filled in
		// below. mappingOffsets has no header, so offset i belongs to code point i+1.
		codePoints.put(0);
		mappingData.put(0);
		// Each range is scanned in turn, and only characters whose case mapping changes add
		// entries.
		buildCaseRange(codePoints, mappingOffsets, mappingData, 65, 90, buf);
		buildCaseRange(codePoints, mappingOffsets, mappingData, 181, 181, buf);
		buildCaseRange(codePoints, mappingOffsets, mappingData, 192, 223, buf);
		buildCaseRange(codePoints, mappingOffsets, mappingData, 256, 590, buf);
		buildCaseRange(codePoints, mappingOffsets, mappingData, 837, 837, buf);
		buildCaseRange(codePoints, mappingOffsets, mappingData, 880, 1071, buf);
		buildCaseRange(codePoints, mappingOffsets, mappingData, 1120, 1415, buf);
		buildCaseRange(codePoints, mappingOffsets, mappingData, 4256, 4293, buf);
		buildCaseRange(codePoints, mappingOffsets, mappingData, 7680, 8189, buf);
		buildCaseRange(codePoints, mappingOffsets, mappingData, 8486, 8498, buf);
		buildCaseRange(codePoints, mappingOffsets, mappingData, 8544, 8579, buf);
		buildCaseRange(codePoints, mappingOffsets, mappingData, 9398, 9423, buf);
		buildCaseRange(codePoints, mappingOffsets, mappingData, 11264, 11501, buf);
		buildCaseRange(codePoints, mappingOffsets, mappingData, 42560, 42646, buf);
		buildCaseRange(codePoints, mappingOffsets, mappingData, 42786, 42891, buf);
		buildCaseRange(codePoints, mappingOffsets, mappingData, 64256, 64279, buf);
		buildCaseRange(codePoints, mappingOffsets, mappingData, 65313, 65338, buf);
		// Absolute puts leave the positions alone. After 500 code points are written, the position
		// is 501 and slot 0 becomes 500.
		codePoints.put(0, codePoints.position() - 1);
		mappingData.put(0, mappingData.position() - 1);

		return new Buffer[] { codePoints, mappingOffsets, mappingData };
	}

	@ClassRetention
	private static String getPlatformName() {
		return AdFilterSettings.getSessionTag();
	}

	@ClassRetention
	private static boolean isSupported() {
		return !AdFilterSettings.isCxdDisabled();
	}

	@ClassRetention
	private static void reportEvent(String eventName, String params) {
	}

	@ClassRetention
	private static void logEvent(String event) {
	}

	/**
	 * Bound to the main looper, so MessageHandler runs on the main thread whichever thread calls
	 * scheduleCleanup.
	 */
	static Handler handler = new MessageHandler(Looper.getMainLooper());

	@ClassRetention
	static void scheduleCleanup(int delay) {
		// The message id 1 matches removeMessages(1) in MessageHandler; the delay is in
		// milliseconds.
		handler.sendEmptyMessageDelayed(1, delay);
	}

	/** Runs the pending data migrations and records the finished ones. */
	@ClassRetention
	private static void clearStoredData() {
		// Each migration is independent. Its version is saved only when migrate returns DONE, so a
		// missing or unfinished migration is retried on the next call.
		if (AndroidUtils.isMigrationNeeded(FeatureFlag.BREAM_DATA_STORE)) {
			Migration migration = AppServices.getMigration(FeatureFlag.BREAM_DATA_STORE);
			if (migration != null && migration.migrate(appContext, new DataStoreCallback()) == FeatureResult.DONE) {
				AndroidUtils.saveMigrationVersion(FeatureFlag.BREAM_DATA_STORE);
			}
		}

		if (AndroidUtils.isMigrationNeeded(FeatureFlag.HISTORY)) {
			Migration migration = AppServices.getMigration(FeatureFlag.HISTORY);
			if (migration != null) {
				int result = FeatureResult.DONE;
				// When the history section already holds an "all" record, migration is skipped and
				// treated as done.
				if (!ContentStorage.exists(DataSection.HISTORY, "all")) {
					result = migration.migrate(appContext, new HistoryCallback());
				}
				if (result == FeatureResult.DONE) {
					AndroidUtils.saveMigrationVersion(FeatureFlag.HISTORY);
				}
			}
		}

		if (AndroidUtils.isMigrationNeeded(FeatureFlag.SETTINGS)) {
			Migration migration = AppServices.getMigration(FeatureFlag.SETTINGS);
			// The settings migration gets no record callback.
			if (migration != null && migration.migrate(appContext, null) == FeatureResult.DONE) {
				AndroidUtils.saveMigrationVersion(FeatureFlag.SETTINGS);
			}
		}

		if (AndroidUtils.isMigrationNeeded(FeatureFlag.PASSWORDS)) {
			Migration migration = AppServices.getMigration(FeatureFlag.PASSWORDS);
			if (migration != null && migration.migrate(appContext, new PasswordsCallback()) == FeatureResult.DONE) {
				AndroidUtils.saveMigrationVersion(FeatureFlag.PASSWORDS);
			}
		}
	}

	public static Bitmap loadBitmap(String path) {
		return m(path);
	}

	/**
	 * Returns a cached level between 75 and 90 derived from the column width.
	 *
	 * @return number between 75 and 90
	 */
	@ClassRetention
	private static byte getBrightnessLevel() {
		// -1 means the level is not yet computed; after that it is cached. Widths up to 80 give
		// 90, 110 gives 90 + (450 / -60) = 83 (integer division truncates), and 140 or more clamps
		// to 75.
		if (cachedLevel < 0) {
			Resources res = PlatformBridge.appContext.getResources();
			int width = FavoritesManager.computeColumnWidth(res);
			cachedLevel = (byte) Math.max(90 + ((15 * Math.max(0, width - 80)) / -60), 75);
		}
		return cachedLevel;
	}

	/**
	 * Draws each test glyph twice into 10x16 bitmaps, once as the whole string and once as only
	 * its first char, and compares the pixels. A difference sets bit i+1, and on legacy products
	 * also bits i+2 and i+3, so i = 0 gives 2 or 14. The result is 0 when nothing differs.
	 */
	private static int getFontSupportFlags() {
		Bitmap devTarget = Bitmap.createBitmap(10, 16, Bitmap.Config.ARGB_8888);
		Bitmap rawTarget = Bitmap.createBitmap(10, 16, Bitmap.Config.ARGB_8888);

		int flags = 0;
		boolean legacy = "".equals(Build.PRODUCT) || "".equals(Build.PRODUCT);

		TextPaint paint = new TextPaint();
		paint.setTypeface(Typeface.create(Typeface.MONOSPACE, Typeface.NORMAL));
		Rect box = new Rect();
		Canvas canvas = new Canvas();

		String[] glyphs = new String[] { "", "", "" };
		char[] lookup  = new char[1];

		for (int i = 0; i < (legacy ? 1 : 3); i++) {
			// The test glyphs did not survive in this source; an empty one has nothing to test.
			if (glyphs[i].length() == 0) {
				continue;
			}
			paint.getTextBounds(glyphs[i], 0, glyphs[i].length(), box);
			canvas.setBitmap(devTarget);
			// Clearing with SRC to transparent keeps the previous glyph's pixels out of the
			// comparison.
			canvas.drawColor(0, PorterDuff.Mode.SRC);
			// Shifting by the bounds puts the glyph's box at the bitmap origin.
			canvas.drawText(glyphs[i], -box.left, -box.top, paint);
			canvas.setBitmap(rawTarget);
			canvas.drawColor(0, PorterDuff.Mode.SRC);
			canvas.drawText(glyphs[i], 0, 1, -box.left, -box.top, paint);

			lookup[0] = glyphs[i].charAt(0);
			// Compares only half the first char's advance, clamped to 4..10 columns; an advance of
			// 13 gives 6 columns. Rows are clamped to the 16-pixel bitmap height.
			int metricWidth = Math.max(Math.min((int) Math.ceil(paint.measureText(lookup, 0, 1)) / 2, 10), 4);
			int metricHeight = Math.min(box.height(), 16);

			boolean same = true;
			for (int x = 0; same && x < metricWidth; x++) {
				for (int y = 0; y < metricHeight; y++) {
					if (devTarget.getPixel(x, y) != rawTarget.getPixel(x, y)) {
						same = false;
						break;
					}
				}
			}

			if (!same) {
				flags |= (1 << (i + 1));
				if (legacy) {
					flags |= (1 << (i + 2)) | (1 << (i + 3));
				}
			}
		}

		// Frees both bitmaps' pixel memory now rather than waiting for garbage collection.
		devTarget.recycle();
		rawTarget.recycle();

		return flags;
	}

	/**
	 * Null until init; most helpers dereference it without a check.
	 */
	static Context appContext;

	private static String filesDirPath;

	private static boolean enabled;

	private static String lastRoutingInfo = "";

	/**
	 * -1 marks "not yet computed" for getBrightnessLevel.
	 */
	private static byte cachedLevel = -1;

	static String advertisingId;

	static String androidId;

	static boolean limitAdTracking;

	/**
	 * Set by loadAdvertisingId and cleared by AdvertisingIdTask.onPostExecute.
	 */
	static boolean initInProgress;

	/**
	 * Raw list of RoutingListener; this class offers no way to remove one.
	 */
	private static List listeners = new ArrayList();


	public static void addListener(RoutingListener listener) {
		MainThread.init();
		PlatformBridge.listeners.add(listener);
	}

	@ClassRetention
	public static void notifyListeners(String origText, String transText, String transcript) {
		// addListener must not be called from inside onRoutingInfo, since the ArrayList iterator
		// would then throw ConcurrentModificationException.
		for (RoutingListener listener : (List<RoutingListener>)PlatformBridge.listeners) {
			listener.onRoutingInfo(origText, transText, transcript);
		}
	}

	public static void toggleEnabled() {
		// XOR with true flips the flag on each call.
		enabled ^= true;
	}

	@ClassRetention
	public static boolean isEnabled() {
		return enabled;
	}

	private static native String b(String primary, String secondary);

	static native void a(boolean canUseA, boolean canUseB, boolean canUseC, boolean canUseD);

	private static native void a(String appVersion, int displayWidth, int displayHeight, int dpiX, int dpiY, boolean largeTablet, int fontFlags, String filesDir, String platformId);

	static native int u();

	public static native void syncCardLayout(byte[] one, byte[] two);

	static native void j(String referrer);

	private static native void k(String dataPath);

	public static native void release();

	static native void N();

	static native void g(String event);

	private static native Bitmap m(String path);
}
