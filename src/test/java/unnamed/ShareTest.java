/*
 * Checks how the browser shares its current page: the NFC push message, the share list, and the QR
 * code screen that the list's first row opens. Before the browser starts, the test reports NFC
 * present and registers one activity that accepts text/plain sends, so the list holds exactly two
 * rows. The helpers find a resumed fragment by type and its ListView, and read a row's label.
 * decode turns a bitmap back into text with ZXing, which lets the test compare the drawn code with
 * the page address.
 */
package unnamed;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.ComponentName;
import android.content.Intent;
import android.content.IntentFilter;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.nfc.NdefMessage;
import android.nfc.NdefRecord;
import android.nfc.NfcAdapter;
import android.support.v4.app.Fragment;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import com.google.zxing.BinaryBitmap;
import com.google.zxing.RGBLuminanceSource;
import com.google.zxing.common.HybridBinarizer;
import com.google.zxing.qrcode.QRCodeReader;
import com.opera.android.MiniActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowNfcAdapter;

import standin.AppLauncher;

/**
 * Sharing the current page: the share list (show as QR code first, then the apps that take text),
 * the QR code it shows, and the page address offered over NFC.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class ShareTest {
    @Test
    public void shareListSendsThePageToAnAppOrShowsItAsQrCodeAndNfcOffersIt() throws Exception {
        // A device with NFC and one app that takes shared text.
        ShadowNfcAdapter.setNfcHardwareExists(true);
        shadowOf(RuntimeEnvironment.getApplication().getPackageManager())
                .setSystemFeature(android.content.pm.PackageManager.FEATURE_NFC, true);
        // This component exists only in the package manager. Its filter matches ACTION_SEND with
        // text/plain in the default category, which makes it the list's second row.
        ComponentName notes = new ComponentName("com.example.notes", "com.example.notes.Share");
        shadowOf(RuntimeEnvironment.getApplication().getPackageManager()).addActivityIfNotPresent(notes);
        IntentFilter send = new IntentFilter(Intent.ACTION_SEND);
        send.addDataType("text/plain");
        send.addCategory(Intent.CATEGORY_DEFAULT);
        shadowOf(RuntimeEnvironment.getApplication().getPackageManager()).addIntentFilterForActivity(notes, send);

        StartedBrowser started = StartedBrowser.start();
        ActivityController<MiniActivity> browser = started.controller;
        BrowserActivity main = started.activity;
        // The finally block closes the browser even when an assertion fails.
        try {
            BrowsingFixture.declineThemeChooser(main);
            String url = main.tabManager.getActiveTab().getUrl();

            // NFC: the current page's address as an absolute-URI record.
            NfcAdapter.CreateNdefMessageCallback beam =
                    shadowOf(NfcAdapter.getDefaultAdapter(main)).getNdefPushMessageCallback();
            // The callback is given a null event. An absolute-URI record carries the URI in its
            // type field, so the type bytes read as a String must equal the tab's address.
            NdefMessage message = beam.createNdefMessage(null);
            NdefRecord record = message.getRecords()[0];
            assertEquals(NdefRecord.TNF_ABSOLUTE_URI, record.getTnf());
            assertEquals(url, new String(record.getType()));

            // The menu's share: QR code first, then the app.
            main.onClose();
            AppLauncher.run(main, 500);
            // After onClose and a run of the activity, the test expects a ShareDialog to be
            // resumed.
            ShareDialog share = resumed(main, ShareDialog.class);
            ListView list = findList(share);
            assertEquals(2, list.getAdapter().getCount());
            assertEquals("the first row says what it does", "Show as QR code", label(list, 0));
            Finger.photo("share-list");
            // getChildAt counts visible children. These match adapter positions here because both
            // rows are on screen from the top.
            Finger.tap(list.getChildAt(1));
            AppLauncher.run(main, 300);
            // getNextStartedActivity consumes the intent, so each check sees only the intent from
            // its own tap.
            Intent sent = shadowOf(main).getNextStartedActivity();
            assertEquals(Intent.ACTION_SEND, sent.getAction());
            assertEquals(notes, sent.getComponent());
            assertEquals(url, sent.getStringExtra(Intent.EXTRA_TEXT));
            assertFalse("the list closes", share.isResumed());

            main.onClose();
            AppLauncher.run(main, 500);
            share = resumed(main, ShareDialog.class);
            list = findList(share);
            Finger.tap(list.getChildAt(0));
            AppLauncher.run(main, 300);
            Intent show = shadowOf(main).getNextStartedActivity();
            // The QR row starts an intent with the show action and does not open a fragment
            // directly.
            assertEquals("com.opera.android.qr.show", show.getAction());
            // Android hands the intent to the running browser (single task).
            browser.newIntent(show);
            AppLauncher.run(main, 500);
            QrShowFragment qr = resumed(main, QrShowFragment.class);
            assertNotNull("the QR code screen is shown", qr);
            assertEquals(url, ((TextView) qr.getView().findViewById(R.id.text)).getText().toString());
            Bitmap code = ((BitmapDrawable) ((ImageView) qr.getView().findViewById(R.id.qrcode)).getDrawable()).getBitmap();
            assertEquals("the code reads back as the address", url, decode(code));
            // A click on the QR screen's root view closes it.
            qr.getView().performClick();
            AppLauncher.run(main, 300);
            assertNull("a tap closes it", resumed(main, QrShowFragment.class));
        } finally {
            started.close();
        }
    }

    @Test
    public void onlyShowIntentsWithAnAddressOpenTheQrCode() {
        // showFromIntent refuses three cases: null, the show action with no address, and an
        // address under ACTION_VIEW.
        assertFalse(QrShowFragment.showFromIntent(null));
        assertFalse(QrShowFragment.showFromIntent(new Intent("com.opera.android.qr.show")));
        assertFalse(QrShowFragment.showFromIntent(new Intent(Intent.ACTION_VIEW, android.net.Uri.parse("http://a.example/"))));
        // Asks for a 300 by 300 code; the path and query must come back unchanged when it is
        // decoded.
        Bitmap code = QrCodeGenerator.getInstance().createQrBitmap("http://a.example/path?q=1", 300, 300);
        assertEquals(300, code.getWidth());
        assertEquals("http://a.example/path?q=1", decode(code));
    }

    static String decode(Bitmap bitmap) {
        // getPixels copies ARGB values row by row with a stride equal to the width, so 300 by 300
        // fills 90000 ints. RGBLuminanceSource reduces them to luminance, HybridBinarizer
        // thresholds them, and QRCodeReader decodes the result.
        int[] pixels = new int[bitmap.getWidth() * bitmap.getHeight()];
        bitmap.getPixels(pixels, 0, bitmap.getWidth(), 0, 0, bitmap.getWidth(), bitmap.getHeight());
        try {
            return new QRCodeReader().decode(new BinaryBitmap(new HybridBinarizer(
                    new RGBLuminanceSource(bitmap.getWidth(), bitmap.getHeight(), pixels)))).getText();
        } catch (Exception e) {
            // Any decoding exception becomes an AssertionError that keeps the cause, so JUnit
            // reports a failure instead of an error.
            throw new AssertionError("no QR code in the bitmap", e);
        }
    }

    private static String label(ListView list, int position) {
        // Reads the label of the row at that visible child index, found through a numeric view id.
        return ((TextView) list.getChildAt(position).findViewById(2131493385)).getText().toString();
    }

    private static ListView findList(Fragment fragment) {
        return findList((android.view.ViewGroup) fragment.getView());
    }

    /**
     * Depth-first search in child order. A ListView child is returned at once without searching
     * inside it, other ViewGroups are searched before the next sibling, and null means none was
     * found.
     */
    private static ListView findList(android.view.ViewGroup group) {
        for (int i = 0; i < group.getChildCount(); i++) {
            if (group.getChildAt(i) instanceof ListView) {
                return (ListView) group.getChildAt(i);
            }
            if (group.getChildAt(i) instanceof android.view.ViewGroup) {
                ListView found = findList((android.view.ViewGroup) group.getChildAt(i));
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }

    /**
     * Returns the last resumed fragment of the type in the manager's list, or null.
     */
    private static <T extends Fragment> T resumed(BrowserActivity main, Class<T> type) {
        T shown = null;
        for (Fragment fragment : main.getSupportFragmentManager().getFragments()) {
            if (type.isInstance(fragment) && fragment.isResumed()) {
                shown = type.cast(fragment);
            }
        }
        return shown;
    }

}
