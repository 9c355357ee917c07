package com.nordanix.apss1;

import android.widget.ListView;
import android.widget.TextView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.ShadowMediaPlayer.MediaInfo;
import org.robolectric.shadows.util.DataSource;

/**
 * Starts the app on its host, Robolectric: `mvn test -Dtest=Start`. Robolectric's MediaPlayer
 * fetches no URL, so the host gives it the media info (a duration) of each track in place of the
 * media server, and of a new idle player, whose duration onCreate reads before any track is set.
 */
@RunWith(RobolectricTestRunner.class)
public class Start {

	static final DataSource IDLE = DataSource.toDataSource("idle");

	/** Track i lasts one minute and i seconds. */
	static int duration(int track) {
		return 60000 + track * 1000;
	}

	/** Does the host's part, then opens the screen as a device does. */
	static ActivityController<MainActivity> open() {
		ActivityController<MainActivity> controller = Robolectric.buildActivity(MainActivity.class);
		String[] urls = controller.get().songs_urls;
		for (int i = 0; i < urls.length; i++) {
			ShadowMediaPlayer.addMediaInfo(DataSource.toDataSource(urls[i]), new MediaInfo(duration(i), 0));
		}
		ShadowMediaPlayer.addMediaInfo(IDLE, new MediaInfo(0, 0));
		ShadowMediaPlayer.setCreateListener((player, shadow) -> shadow.doSetDataSource(IDLE));
		return controller.setup();
	}

	@Test
	public void start() {
		MainActivity activity = open().get();
		ListView list = activity.findViewById(R.id.lv);
		System.out.println("rows: " + list.getCount());
		for (int i = 0; i < list.getChildCount(); i++) {
			System.out.println("  " + ((TextView) list.getChildAt(i)).getText());
		}
		System.out.println("name: " + ((TextView) activity.findViewById(R.id.name)).getText());
		System.out.println("time: " + ((TextView) activity.findViewById(R.id.textViewCurrentTime)).getText()
				+ " / " + ((TextView) activity.findViewById(R.id.textViewDuration)).getText());
	}
}
