package com.nordanix.apss1;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.widget.ListView;
import android.widget.TextView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class MainActivityTest {

	private static String text(MainActivity activity, int id) {
		return ((TextView) activity.findViewById(id)).getText().toString();
	}

	@Test
	public void screenOpensWithTheSongList() {
		MainActivity activity = Start.open().get();
		ListView list = (ListView) activity.findViewById(R.id.lv);

		assertEquals(80, list.getCount());
		assertEquals(activity.songs_name[0], list.getItemAtPosition(0));
		assertEquals(activity.songs_name[79], list.getItemAtPosition(79));
		assertEquals("0:00", text(activity, R.id.textViewCurrentTime));
		assertTrue(activity.mInterstitialAd.isLoaded());
	}
}
