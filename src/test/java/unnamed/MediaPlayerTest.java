package unnamed;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import android.content.Context;
import android.media.AudioManager;
import android.os.Environment;
import android.provider.Settings;
import android.view.KeyEvent;
import android.view.SurfaceHolder;
import android.view.SurfaceView;
import android.view.View;

import com.opera.android.mediaplayer.FullscreenMediaFragment;

import java.util.ArrayList;
import java.util.List;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.Shadows;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.ShadowStatFs;
import org.robolectric.shadows.util.DataSource;

/**
 * Media player (E7): the download dialog of a video offers to play it; the fullscreen player then
 * plays it from its address with its controls over the page, follows the music volume both ways,
 * and back closes it. The decoding itself is Robolectric's stand-in player.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class MediaPlayerTest {
    private LoopbackBrowser browser;

    @Before
    public void grantStorage() {
        Shadows.shadowOf(RuntimeEnvironment.getApplication()).grantPermissions("android.permission.WRITE_EXTERNAL_STORAGE");
        ShadowStatFs.registerStats(Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_DOWNLOADS)
                .getParentFile(), 1000, 1000, 1000);
    }

    @After
    public void stopBrowser() {
        if (browser != null) {
            browser.stop();
        }
    }

    /** Collects the player's close events. */
    public static final class Closes {
        final List<StatusPair> seen = new ArrayList<>();

        @Subscribe
        public void onClosed(StatusPair event) {
            seen.add(event);
        }
    }

    @Test
    public void aVideoPlayedFromTheDownloadDialogPlaysFullscreenFollowsTheVolumeAndBackClosesIt() throws Exception {
        BrowsingFixture.dataSavingsOn();
        browser = LoopbackBrowser.start();
        browser.open(LoopbackBrowser.page("/index.html", "Videos"));
        String clip = LoopbackBrowser.webUrl() + "/clip.mp4";
        // The stand-in player knows the clip: ten seconds, ready at once.
        ShadowMediaPlayer.addMediaInfo(DataSource.toDataSource(clip), new ShadowMediaPlayer.MediaInfo(10000, 0));
        ScrollView2 page = (ScrollView2) ((BrowserTabController) browser.activity.tabManager.getActiveTab())
                .pageLoader.controller;
        page.download(clip, "attachment; filename=\"clip.mp4\"", "video/mp4", null, 10, false, 0, null, null, false);
        browser.run(1500);
        FullscreenMediaFragment player = (FullscreenMediaFragment) browser.activity.getSupportFragmentManager()
                .findFragmentById(2131493297);
        assertFalse(player.isOverlayVisible());

        View play = browser.activity.findViewById(2131493117);
        assertNotNull("a video's download dialog offers to play it", play);
        assertTrue(play.isShown());
        play.performClick();
        browser.run(300);
        assertTrue(player.isOverlayVisible());
        assertEquals(null, browser.activity.findViewById(R.id.download_confirm_button));

        // The system creates the video surface; the player prepares on it and starts.
        SurfaceView surface = (SurfaceView) player.getView().findViewById(2131493213);
        assertEquals(View.VISIBLE, surface.getVisibility());
        for (SurfaceHolder.Callback callback : Shadows.shadowOf(surface).getFakeSurfaceHolder().getCallbacks()) {
            callback.surfaceCreated(surface.getHolder());
        }
        browser.run(500);
        ShadowMediaPlayer decoder = Shadows.shadowOf(FullscreenMediaFragment.getMediaPlayer(player));
        assertEquals(DataSource.toDataSource(clip), decoder.getDataSource());
        assertEquals(ShadowMediaPlayer.State.STARTED, decoder.getState());

        // The controls lie over the page and show the music volume, which they also set.
        VideoController controls = FullscreenMediaFragment.getVideoController(player);
        assertTrue(controls.isAttachedToWindow());
        // Paused, the controls still get the clip's length, which their seek bar spans.
        controls.playerListener.pause();
        assertEquals(10000, controls.playerListener.getDuration());
        controls.playerListener.start();
        AudioManager audio = (AudioManager) browser.activity.getSystemService(Context.AUDIO_SERVICE);
        assertEquals(audio.getStreamMaxVolume(AudioManager.STREAM_MUSIC), controls.volumeSeekBar.getMax());
        assertEquals(audio.getStreamVolume(AudioManager.STREAM_MUSIC), controls.volumeSeekBar.getProgress());
        audio.setStreamVolume(AudioManager.STREAM_MUSIC, 2, 0);
        browser.activity.getContentResolver().notifyChange(Settings.System.CONTENT_URI, null);
        browser.run(200);
        assertEquals("a volume change elsewhere moves the bar", 2, controls.volumeSeekBar.getProgress());
        Shadows.shadowOf(controls.volumeSeekBar).getOnSeekBarChangeListener()
                .onProgressChanged(controls.volumeSeekBar, 5, true);
        assertEquals("the bar sets the music volume", 5, audio.getStreamVolume(AudioManager.STREAM_MUSIC));

        // A first start shows the onboarding over everything: the first back hides it, the next
        // closes the player, and the close is told on the bus.
        back();
        assertTrue(player.isOverlayVisible());
        Closes closes = new Closes();
        EventBus.register(closes);
        try {
            back();
        } finally {
            EventBus.unregister(closes);
        }
        assertFalse(player.isOverlayVisible());
        assertFalse(controls.isAttachedToWindow());
        assertEquals(1, closes.seen.size());
        assertEquals(null, FullscreenMediaFragment.getMediaPlayer(player));
    }

    private void back() throws InterruptedException {
        browser.activity.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
        browser.activity.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_UP, KeyEvent.KEYCODE_BACK));
        browser.run(300);
    }
}
