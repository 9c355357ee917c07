/*
 * Robolectric tests that drive MainActivity through its views and check the results on a shadowed
 * MediaPlayer. Each test first calls Start.open(), which registers a duration for every URL in
 * songs_urls and an idle source for new players before the activity is set up. Helpers click list
 * rows and buttons, reach the player through the activity's mediaPlayer field, and turn the
 * player's data source back into a songs_urls index. Assertions cover the player state, the shown
 * name and times, the seek bar, the play icon, the seek-bar thread, the timer and the interstitial
 * ad.
 */
package com.nordanix.apss1;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.media.MediaPlayer;
import android.os.Looper;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.widget.ListView;
import android.widget.SeekBar;
import android.widget.TextView;

import com.google.android.gms.ads.AdListener;

import java.io.IOException;
import java.time.Duration;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.util.DataSource;
import org.robolectric.util.ReflectionHelpers;

@RunWith(RobolectricTestRunner.class)
public class MainActivityTest {

	private static String text(MainActivity activity, int id) {
		return ((TextView) activity.findViewById(id)).getText().toString();
	}

	private static ShadowMediaPlayer player(MainActivity activity) {
		// The field is read by reflection and wrapped in its Robolectric shadow, so tests can
		// check state, data source and raw position without playing real media.
		return shadowOf((MediaPlayer) ReflectionHelpers.getField(activity, "mediaPlayer"));
	}

	/** The track the player holds, as an index of songs_urls. */
	private static int track(MainActivity activity) {
		DataSource source = player(activity).getDataSource();
		for (int i = 0; i < activity.songs_urls.length; i++) {
			// Each URL is turned into a DataSource so it can be compared with the player's source.
			// The result is -1 when nothing matches, as for the idle source that Start's create
			// listener sets before any pick.
			if (DataSource.toDataSource(activity.songs_urls[i]).equals(source)) {
				return i;
			}
		}
		return -1;
	}

	private static int playIcon(MainActivity activity) {
		// getCreatedFromResId gives the drawable resource the button background was made from, so
		// tests can compare it with ic_media_play or ic_media_pause.
		return shadowOf(activity.findViewById(R.id.imageButton_play).getBackground()).getCreatedFromResId();
	}

	private static void pick(MainActivity activity, int position) {
		ListView list = activity.findViewById(R.id.lv);
		// The row view is null and the position doubles as the id. This still fires the list's
		// item click listener, as a tap on that row would.
		list.performItemClick(null, position, position);
	}

	private static void press(MainActivity activity, int id) {
		activity.findViewById(id).performClick();
	}

	private static void assertPlaying(MainActivity activity, int track) {
		assertEquals(track, track(activity));
		assertEquals(ShadowMediaPlayer.State.STARTED, player(activity).getState());
		// The name view must show the songs_name entry at the same index as the track the player
		// holds.
		assertEquals(activity.songs_name[track], text(activity, R.id.name));
	}

	@Test
	public void screenOpensWithTheSongList() {
		MainActivity activity = Start.open().get();
		ListView list = activity.findViewById(R.id.lv);

		assertEquals(80, list.getCount());
		assertEquals(activity.songs_name[0], list.getItemAtPosition(0));
		assertEquals(activity.songs_name[79], list.getItemAtPosition(79));
		assertEquals("0:00", text(activity, R.id.textViewCurrentTime));
		assertTrue(activity.mInterstitialAd.isLoaded());
	}

	@Test
	public void pickingASongPlaysIt() {
		MainActivity activity = Start.open().get();
		pick(activity, 2);

		assertPlaying(activity, 2);
		// duration(2) is 60000 + 2 * 1000 = 62000 ms, which the duration view shows as "1:02".
		assertEquals("1:02", text(activity, R.id.textViewDuration));
		assertEquals(Start.duration(2), ((SeekBar) activity.findViewById(R.id.seekBar)).getMax());
		assertEquals(android.R.drawable.ic_media_pause, playIcon(activity));
		assertTrue(activity.updateSeekBar.isAlive());
	}

	@Test
	public void playButtonPausesAndPlays() {
		MainActivity activity = Start.open().get();
		press(activity, R.id.imageButton_play);
		assertPlaying(activity, 0);
		assertTrue(activity.updateSeekBar.isAlive());

		press(activity, R.id.imageButton_play);
		assertEquals(ShadowMediaPlayer.State.PAUSED, player(activity).getState());
		assertEquals(android.R.drawable.ic_media_play, playIcon(activity));

		press(activity, R.id.imageButton_play);
		assertPlaying(activity, 0);
		assertEquals(android.R.drawable.ic_media_pause, playIcon(activity));
	}

	@Test
	public void nextPlaysTheNextTrack() {
		MainActivity activity = Start.open().get();
		pick(activity, 4);
		press(activity, R.id.imageButton_next);

		// Track 5 lasts 60000 + 5000 = 65000 ms, so the duration view reads "1:05".
		assertPlaying(activity, 5);
		assertEquals("1:05", text(activity, R.id.textViewDuration));
	}

	@Test
	public void previousPlaysTheTrackBefore() {
		MainActivity activity = Start.open().get();
		pick(activity, 4);
		press(activity, R.id.imageButton_prev);

		assertPlaying(activity, 3);
		assertEquals("1:03", text(activity, R.id.textViewDuration));
	}

	@Test
	public void nextAndPreviousWrapAround() {
		MainActivity activity = Start.open().get();
		// Index 79 is the last of the 80 rows, so next must wrap to 0 and previous from 0 must
		// wrap back to 79.
		pick(activity, 79);
		press(activity, R.id.imageButton_next);
		assertPlaying(activity, 0);

		press(activity, R.id.imageButton_prev);
		assertPlaying(activity, 79);
	}

	@Test
	public void releasingTheSeekBarHandleSeeksThere() {
		MainActivity activity = Start.open().get();
		pick(activity, 0);
		SeekBar seekBar = activity.findViewById(R.id.seekBar);
		// x sits a quarter of the way across the track between the paddings. Releasing there
		// should seek near 60000 / 4 = 15000 ms, and the assertion allows 1000 ms either way.
		float x = seekBar.getPaddingLeft() + (seekBar.getWidth() - seekBar.getPaddingLeft() - seekBar.getPaddingRight()) / 4f;
		float y = seekBar.getHeight() / 2f;
		long now = SystemClock.uptimeMillis();
		seekBar.dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_DOWN, x, y, 0));
		seekBar.dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_UP, x, y, 0));
		// Runs any work posted to the main looper by the touch handling before the position is
		// read.
		shadowOf(Looper.getMainLooper()).idle();

		assertEquals(Start.duration(0) / 4, player(activity).getCurrentPositionRaw(), 1000);
	}

	@Test
	public void seekBarAndElapsedTimeFollowPlayback() throws InterruptedException {
		MainActivity activity = Start.open().get();
		pick(activity, 0);
		// Advances the simulated clock by 5 s, so the shadow player's position reaches about 5000
		// ms.
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(5));
		// Paused, the position stays put while the seek-bar thread polls it in real time.
		press(activity, R.id.imageButton_play);
		// Real time for the seek-bar thread to poll the player and post its updates. The idle that
		// follows runs those updates on the main thread.
		Thread.sleep(1200);
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));

		assertEquals(5000, ((SeekBar) activity.findViewById(R.id.seekBar)).getProgress(), 500);
		assertEquals("0:05", text(activity, R.id.textViewCurrentTime));
	}

	@Test
	public void seekBarFollowsATrackPickedAfterOneHasPlayedToItsEnd() throws InterruptedException {
		MainActivity activity = Start.open().get();
		pick(activity, 0);
		// Moves the clock past the whole 60000 ms of track 0, so it plays to its end before the
		// sleep and the next pick.
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(Start.duration(0)));
		Thread.sleep(1200);
		pick(activity, 1);

		assertTrue(activity.updateSeekBar.isAlive());
	}

	@Test
	public void leavingOtherThanByBackReleasesThePlayerAndEndsTheTimer() {
		ActivityController<MainActivity> controller = Start.open();
		MainActivity activity = controller.get();
		pick(activity, 1);
		// The lifecycle ends without back. The player must reach END, which marks it released, and
		// the timer must be cancelled.
		controller.pause().stop().destroy();

		assertEquals(ShadowMediaPlayer.State.END, player(activity).getState());
		assertTrue(shadowOf(activity.timer).isCancelled());
	}

	@Test
	public void backStopsPlaybackAndCloses() {
		MainActivity activity = Start.open().get();
		pick(activity, 1);
		// Back must leave the player STOPPED rather than released and must finish the activity.
		activity.onBackPressed();

		assertEquals(ShadowMediaPlayer.State.STOPPED, player(activity).getState());
		assertTrue(activity.isFinishing());
	}

	@Test
	public void trackChangeShowsALoadedInterstitialAndRequestsAnother() {
		MainActivity activity = Start.open().get();
		// The app's own listener: a closed interstitial requests another.
		activity.mInterstitialAd.show();
		// The stub's show() clears loaded and calls the listener. Loaded being true again means
		// the app's listener requested a new ad.
		assertTrue(activity.mInterstitialAd.isLoaded());

		int[] shown = {0};
		// Replaces the app's listener with a counter. The pick and the next press should each show
		// an ad once, giving 2.
		activity.mInterstitialAd.setAdListener(new AdListener() {
			@Override
			public void onAdClosed() {
				shown[0]++;
			}
		});
		pick(activity, 3);
		press(activity, R.id.imageButton_next);
		assertEquals(2, shown[0]);
		// The counting listener requests nothing, so the ad can only be loaded here if the track
		// change itself requested one.
		assertTrue(activity.mInterstitialAd.isLoaded());
	}

	@Test
	public void timerShowsMinutesAndSecondsAndHoursPastAnHour() {
		MainActivity activity = Start.open().get();
		// 65000 ms is 1 min 5 s. 3725000 ms is 1 h 2 min 5 s, shown as "1:2:05" with seconds
		// padded to two digits and minutes not padded.
		assertEquals("1:05", activity.milliSecondsToTimer(65000));
		assertEquals("59:59", activity.milliSecondsToTimer(3599000));
		assertEquals("1:2:05", activity.milliSecondsToTimer(3725000));
	}

	@Test
	public void secondPickPlaysWithoutRestartingTheSeekBarThread() {
		MainActivity activity = Start.open().get();
		pick(activity, 0);
		pick(activity, 7);

		assertPlaying(activity, 7);
		assertTrue(activity.updateSeekBar.isAlive());
	}

	@Test
	public void failingStreamIsCaughtAndTheNextPickPlays() {
		MainActivity activity = Start.open().get();
		// Setting this track's source will throw an IOException. Picking it must not crash the
		// activity, and the next pick must still play.
		ShadowMediaPlayer.addException(DataSource.toDataSource(activity.songs_urls[5]), new IOException("unreachable"));
		pick(activity, 5);
		pick(activity, 6);

		assertPlaying(activity, 6);
	}
}
