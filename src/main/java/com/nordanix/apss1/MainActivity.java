/*
 * Streams a fixed list of remote audio tracks through one MediaPlayer and shows their names in a
 * ListView, with previous, next and play/pause buttons, a seek bar, two time labels, a banner ad
 * and an interstitial ad. The three parallel arrays songs_urls, songs_name and songs_title share
 * one index, and counter holds the current track's index across every handler. Each handler that
 * changes track resets the player, sets the URL, prepares it synchronously and starts it, then
 * writes the new duration to the seek bar maximum, to total and to the duration label. A
 * background thread polls the play position into currentPosition and the seek bar, and a
 * self-restarting CountDownTimer copies that value into the current-time label. onDestroy stops
 * the timer, interrupts and joins the thread, and only then releases the player.
 */
package com.nordanix.apss1;

import android.app.Activity;
import android.media.AudioManager;
import android.media.MediaPlayer;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.ImageButton;
import android.widget.ListView;
import android.widget.SeekBar;
import android.widget.TextView;

import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdView;
import com.google.android.gms.ads.InterstitialAd;

import java.io.IOException;

/**
 * The class declares View.OnClickListener, but each button in onCreate gets its own anonymous
 * listener rather than this activity.
 */
public class MainActivity extends Activity implements View.OnClickListener {

	AudioManager audioManager;
	
	/**
	 * Progress and maximum are both milliseconds of the current track: the maximum comes from
	 * getDuration after each successful prepare, and the progress from getCurrentPosition in the
	 * polling thread.
	 */
	SeekBar sb;
	/**
	 * Created once in onCreate and started at most once, gated by updateSeekBarState; onDestroy
	 * interrupts and joins it.
	 */
	Thread updateSeekBar;
	
	/**
	 * Set by the polling thread when it starts, from the duration the player reports at that
	 * moment.
	 */
	public long totalDuration;
	/**
	 * Last position in milliseconds read by the polling thread; the timer and the slider's release
	 * handler show it in the current-time label, so the label can lag the player by up to one poll
	 * of 500 ms.
	 */
	public int currentPosition;
	 
	private TextView name;
	private TextView txt_song_title;
	/**
	 * The single player for the whole activity; every track change reuses it through reset,
	 * setDataSource and prepare instead of creating a new one, and onDestroy releases it.
	 */
	private MediaPlayer mediaPlayer;
	/**
	 * Duration in milliseconds of the last track that prepared successfully, used for the duration
	 * label.
	 */
	private int total;
	/**
	 * Each slot is overwritten in onCreate with the matching entry of songs_name, and the handlers
	 * read the current track's title from here by counter, so it needs at least as many slots as
	 * songs_urls (80 each here).
	 */
	public String[] songs_title = new String[]{
	                               "",
	                               "",
	                               "",
	                               "",
	                               "",
	                               "",
	                               "",
	                               "",
	                               "",
	                               "",
	                               "",
	                               "",
	                               "",
	                               "",
	                               "",
	                               "",
	                               "",
	                               "",
	                               "",
	                               "",
	                               "",
	                               "",
	                               "",
	                               "",
	                               "",
	                               "",
	                               "",
	                               "",
	                               "",
	                               "",
	                               "",
	                               "",
	                               "",
	                               "",
	                               "",
	                               "",
	                               "",
	                               "",
	                               "",
	                               "",
	                               "",
	                               "",
	                               "",
	                               "",
	                               "",
	                               "",
	                               "",
	                               "",
	                               "",
	                               "",
	                               "",
	                               "",
	                               "",
	                               "",
	                               "",
	                               "",
	                               "",
	                               "",
	                               "",
	                               "",
	                               "",
	                               "",
	                               "",
	                               "",
	                               "",
	                               "",
	                               "",
	                               "",
	                               "",
	                               "",
	                               "",
	                               "",
	                               "",
	                               "",
	                               "",
	                               "",
	                               "",
	                               "",
	                               "",
	                               ""};// display names, filled from songs_name
	 /**
	  * Stream addresses in list order; this array's length drives the title loop, the end check in
	  * next and the wrap target in prev, so a track added here needs a name at the same index in
	  * songs_name and a slot in songs_title.
	  */
	 final String[] songs_urls = new String[]{
			"http://media-host.example/public/s/DHx/620fKO7vvuEyB-y-7TJ5jnOf0.mp3",
			"http://media-host.example/public/s/brK/Jzzzco6a1qbm4F8jwWBqNWNPW.mp3",
			"http://media-host.example/public/s/6iS/YUxd4Dza-Ea7f2XXco-mAEReZ.mp3",
			"http://media-host.example/public/s/mWm/pf7aazyH-oIGOoONwFlI53ckL.mp3",
			"http://media-host.example/public/s/msO/3RzoqiqDygyceiPsryIuRbZNz.mp3",
			"http://media-host.example/public/s/EA9/uGvFDPcY2pCoYipvEbqEueMFO.mp3",
			"http://media-host.example/public/s/hNG/yDzls9ZY7CFGfusAnIxIU71TI.mp3",
			"http://media-host.example/public/s/EEK/Bp72p74HjXni4DN0cpU4rUMid.mp3",
			"http://media-host.example/public/s/9qQ/t14ccN7e-D9S8rHS2W2RVU3eG.mp3",
			"http://media-host.example/public/s/mn4/heE5fuEP0cebXhPRV85YNWqxz.mp3",
			"http://media-host.example/public/s/zxX/Glq-rLrHIKaEfKbgCwlAe5oOD.mp3",
			"http://media-host.example/public/s/EOi/GpGB9yHGjNM-Sm0RmKCTNnOnU.mp3",
			"http://media-host.example/public/s/GHB/uhV6nitkkaO62bhTrLoPlZ8U-.mp3",
			"http://media-host.example/public/s/ASI/I96ehWhVKPRHsjLubAxtN9ogk.mp3",
			"http://media-host.example/public/s/uVF/M7zYCdfpvhNi-W36TTlMiqiYY.mp3",
			"http://media-host.example/public/s/nnO/QWzzXZl4At59yC6-wdF6gSvdx.mp3",
			"http://media-host.example/public/s/M2U/HsdoCCXiTl2dfVazx9DNkM0Ff.mp3",
			"http://media-host.example/public/s/WjN/rXFAKqn25zjKb4zEeuNRi8cq5.mp3",
			"http://media-host.example/public/s/Te4/uCt8kswTrZHz70pPX5pw0QVyM.mp3",
			"http://media-host.example/public/s/Pf1/Gm1LvP-MCyysOteBm72Chbm9T.mp3",
			"http://media-host.example/public/s/8kr/Pa3ANlHTE0n9IoB42DwJTjUxb.mp3",
			"http://media-host.example/public/s/GxW/JtZcqjBjSochQmWGk2HelaX8V.mp3",
			"http://media-host.example/public/s/xhl/t2mMmEN66ex2-IQGOFhZ-PT2N.mp3",
			"http://media-host.example/public/s/Ire/V9C8aHvhxCu0lPnphWP7ETh72.mp3",
			"http://media-host.example/public/s/ACp/uae1MibKGeK1VCv7d7SfZrb7G.mp3",
			"http://media-host.example/public/s/gzf/5T1-TZ6BZUJoLtlCY7vwC4sAa.mp3",
			"http://media-host.example/public/s/CZZ/-ImRRBupDlL6EH9Kr5ULHY5EF.mp3",
			"http://media-host.example/public/s/JGa/BEh5soYeILpLXxw-tkPJ6L3vP.mp3",
			"http://media-host.example/public/s/wzk/pI9wGAbBdf2jwIiz8hPDTWUTm.mp3",
			"http://media-host.example/public/s/cWb/KJ16Kc9K3M9eBLx9l6yCzhYaB.mp3",
			"http://media-host.example/public/s/aWn/MDy4v7BIKgYXjfteZIDz3oRm1.mp3",
			"http://media-host.example/public/s/Bdw/HTyZnDLoGFlMn7aTmJlmAEfVg.mp3",
			"http://media-host.example/public/s/ERa/gfnRE-51eH9JMnnCS-quTwg5I.mp3",
			"http://media-host.example/public/s/FgD/UPPSR7M9Y2G8qXf78X9Z11cCF.mp3",
			"http://media-host.example/public/s/1pK/0t4OKGosV2KxMJv6Ier4tjgKA.mp3",
			"http://media-host.example/public/s/Sqm/maQSQYuAeYDs4pfgcct1sJk07.mp3",
			"http://media-host.example/public/s/6is/IU-rcsQrTUlNaaHfAeAmKcVoQ.mp3",
			"http://media-host.example/public/s/oJ3/4kZiia6vUTeHOqzTJ6BVRaN6L.mp3",
			"http://media-host.example/public/s/5WF/BLi3uR0RedOW36u3HodTugJC5.mp3",
			"http://media-host.example/public/s/5IT/v0SxTqoYnOrES3bfs6mNbYz7p.mp3",
			"http://media-host.example/public/s/ggU/3wKS7earud48Z0kE9ytTZsaPd.mp3",
			"http://media-host.example/public/s/Akd/AQM2YLUbe9azDTzOCjaGdkWHh.mp3",
			"http://media-host.example/public/s/hj6/bME6VU71qR3aFpL2oYI8pxj2L.mp3",
			"http://media-host.example/public/s/CFF/K9dAEGsvASqTtYQ-SFW5NBjHM.mp3",
			"http://media-host.example/public/s/wsS/nu-Cz4CdCVcinc2ns-YqjeWuA.mp3",
			"http://media-host.example/public/s/IwK/xcBRbngnV4sd04GwECR0w41R0.mp3",
			"http://media-host.example/public/s/eH2/HA6089luGBB-t7iLci5yiiolb.mp3",
			"http://media-host.example/public/s/Nwh/CuFbuvowryMGBX2IznFwE2uGz.mp3",
			"http://media-host.example/public/s/cR6/Esj1VaElMMrmC4tuioZor5YEi.mp3",
			"http://media-host.example/public/s/2WB/tqY7bDCabnzQEkQh1r9iCIkTa.mp3",
			"http://media-host.example/public/s/1N-/H7AlShNAb-tWvEZFNW3IvKzk0.mp3",
			"http://media-host.example/public/s/Mvg/9PfkCupwgRnUjaj-hj16T2hjp.mp3",
			"http://media-host.example/public/s/4p0/gMnnn2z4cozJerSMWHXXk-Pqw.mp3",
			"http://media-host.example/public/s/M-h/14bcpK5RwkjWZ8IVl92aG08JX.mp3",
			"http://media-host.example/public/s/Vqy/rUaYLKqf0MwGD1S3dUfKfayI9.mp3",
			"http://media-host.example/public/s/tB3/qYq4a64URZTFAr-1XEO1gLd1z.mp3",
			"http://media-host.example/public/s/odb/LuqK1j0UtR-ge3o3B0bLmJVCV.mp3",
			"http://media-host.example/public/s/Qyo/SVQQLsW3-AI4sXA0bou0yKNT4.mp3",
			"http://media-host.example/public/s/XoG/AU2V4kLs1ZrN0E1OEhimbtM-9.mp3",
			"http://media-host.example/public/s/pDJ/SfvVEj4vnFvQz20lIVTUShn4J.mp3",
			"http://media-host.example/public/s/Ung/H2HHLNfvtEDmfE3mj92azajNB.mp3",
			"http://media-host.example/public/s/eVj/g44elLyC002hm9SczHrlrbRtS.mp3",
			"http://media-host.example/public/s/EVR/zh3qOQhaszw0JlbfXzEQz0QJS.mp3",
			"http://media-host.example/public/s/Z4Z/nbkmABy2DhsLM9vLmD8HIhX2f.mp3",
			"http://media-host.example/public/s/ei7/AgxWr3VIQy28mZl0oFMqFavHP.mp3",
			"http://media-host.example/public/s/9Z-/kND1aXKlMM6sraMOPByLdbay-.mp3",
			"http://media-host.example/public/s/Isx/krIRin2d2hjog-ogm943NXTez.mp3",
			"http://media-host.example/public/s/lsJ/zTYZLDmNWlbAXsMaJjEKv3CSh.mp3",
			"http://media-host.example/public/s/h4f/V48GSpUv5f4EvSOlrO9RxOjf5.mp3",
			"http://media-host.example/public/s/KR1/47yb9gA8hQIWamOO6YY5-sARo.mp3",
			"http://media-host.example/public/s/uRv/tT9e7JMFLQqYzRXA7xORguKNR.mp3",
			"http://media-host.example/public/s/rZb/DmsLDGcm7FREVx6PNIsQgIZTa.mp3",
			"http://media-host.example/public/s/0jC/Tj23rv3xzRHyTNIsU8wruqdGb.mp3",
			"http://media-host.example/public/s/kdS/0PMXmEwePzGYkufh4MXt4QnrZ.mp3",
			"http://media-host.example/public/s/-DK/9aHpcYb8sq9SyRRbZxOHmyJWH.mp3",
			"http://media-host.example/public/s/Atm/ifdgoBLJhSCOoIm7GsLkfw0-D.mp3",
			"http://media-host.example/public/s/vvJ/-fDqGnllHIAhE3-tOBuRGjY0e.mp3",
			"http://media-host.example/public/s/D02/q4785jr90PMGYPJE6ZycUa72r.mp3",
			"http://media-host.example/public/s/Oy0/cUYy-9KXfw7HYqHcBgWWSjusV.mp3",
			"http://media-host.example/public/s/2FB/s2hUCc0x2KS6Ua6aSNvWJ1sW3.mp3"
	 };
	 /**
	  * Display names in the same order as songs_urls; the ListView adapter shows this array
	  * directly, so list position i plays songs_urls[i].
	  */
	 final String[] songs_name = new String[]{
			 "زارني في الصحى ",
             "يا سيدي ",
             "يا خسارة ",
             "نار الغيرة ",
             "بتونس بيك ",
             "حبك وصل مداه ",
             "يا الاحباب ",
             "ياه ع الدنيا ",
             "وحدة بوحدة ",
             "سلام الاحباب ",
             "منك لله ",
             "لو محتاج لي ",
             "لو كان علي",
             "يا الحنينة ",
             "انا لي مين غيرك ",
             "اهو دا الكلام ",
             "عايزة معجزة ",
             "داري يا دار ",
             "العيون السود",
             "والله زمان",
             "بكرة يا حبيبي", 
             "امل ",
             "يا حب من يشتري ",
             "فهموني ",
             "ضميرك مستريح ",
             "عدت سنة ",
             "اللي ضاع من عمري ",
             "عشقان", 
             "روض العشق",
             "يانا يا حيرانة", 
             "ياحبيبي لا تقولي",
             "ولا في الامثال",
             "ولو انك ياحبيبي بعيد",
             "ما اخترناش", 
             "لا مش كده",
             "قبل النهاردة",
             "على عيني",
             "على شط بحرنا", 
             "عجايب",
             "سلامتك يا حبي",
             "حب الحبيب",
             "جيت في وقتك",
             "تعيش وتفتكرني",
             "بعمري كله حبيتك",
             "بعتب عليك يا زمن",
             "انده عليك", 
             "ما دريتوش - ",
             "ما دريتوش - ",
             "يا عيوني ليه تداري ",
             "حكايتي مع الزمن ",
             "بودعك - ", 
             "بودعك - ",
             "ما عندكش فكرة ",
             "طبعاً احباب",
             "صوتك نداني ",
             "لازم نفترق ",
             "شعوري ناحيتك ", 
             "يا خبر ",
             "اكدب عليك ",
             "خليك هنا ",
             "يا ولاد الحلال ",
             "لو سألوك ", 
             "ياما ليالي ",
             "يا نخلتين ",
             "يا نخلتين في العلالي ",
             "عايزين نسكن هنا ",
             "طب و انا مالي ", 
             "وحشتوني وحشتوني ",
             "ياما ليالي",
             "اهلا يا حب ", 
             "احلى الليالي ", 
             "باريس ", 
             "اجرحني اجرح ",  
             "احبك فوق ما تتصور ", 
             "لا تودعني حبيبي ",
             "اصلك تتحب ",  
             "قلبي سعيد ",  
             "يا قلبي من ردك ", 
             "حبك مواسم ",
             "في يوم و ليلة - مقطع",
	 };
	/**
	 * This is the index of the current track, shared by songs_urls and songs_title. It is kept in
	 * 0..songs_urls.length-1 by the list click and by the wrap-around in next and prev.
	 */
	private int counter=0;
	/**
	 * 1 means the polling thread has not been started yet and 2 means it has; the list click and
	 * the play button check it before calling start.
	 */
	private int updateSeekBarState = 1;

	/**
	 * One interstitial reused for every track change; it is shown only when already loaded, and a
	 * new load is requested after each show and again when it closes.
	 */
	InterstitialAd mInterstitialAd;
	
	 /**
	  * Restarted from its own onFinish, so it keeps running until cancelled.
	  */
	 CountDownTimer timer;  // Timer 
	   
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		// setContentView must come before every findViewById below, since they look up views in
		// the main layout.
		setContentView(R.layout.main);


				ImageButton btn_prev = findViewById(R.id.imageButton_prev);
				ImageButton btn_next = findViewById(R.id.imageButton_next);
				// btn_play and the two time labels are final because the anonymous listeners and
				// the timer below capture them.
				final ImageButton btn_play = findViewById(R.id.imageButton_play);
				
				name = findViewById(R.id.name);
				
				  final TextView textViewDuration = findViewById(R.id.textViewDuration);
				    final TextView textViewCurrentTime = findViewById(R.id.textViewCurrentTime);

				AdView mAdView = findViewById(R.id.adView);
				AdRequest adRequest = new AdRequest.Builder().build();
				mAdView.loadAd(adRequest);
			
				mInterstitialAd = new InterstitialAd(this);
				// The ad unit id must be set before the first load request just below.
				mInterstitialAd.setAdUnitId(getResources().getString(R.string.admob_intersitials));
	              requestNewInterstitial();
	              
	              // Registered after the first load; closing an interstitial starts another load,
	              // so one can be ready for the next track change.
	              mInterstitialAd.setAdListener(new AdListener() {
		               
		              @Override
		              public void onAdClosed() {
		             requestNewInterstitial();
		                }
		         });
	              
	              
			        sb = findViewById(R.id.seekBar);
	                // The thread body reads mediaPlayer, which is only assigned a few lines later;
	                // this order works because the thread is started only from click handlers,
	                // after a track has prepared.
	                updateSeekBar = new Thread() {
					@Override
					public void run() {
									
					    // The duration is read once, when the thread starts. The loop runs until
					    // the activity is destroyed, so the seek bar goes on to follow each track
					    // picked after the first one has ended.
					    totalDuration = mediaPlayer.getDuration();
					    
					    currentPosition = 0;

					    // This polls every 500 ms. An InterruptedException is only printed and the
					    // loop keeps going, unless onDestroy has interrupted it.
					    while (!isDestroyed()) {
					        try {
					            sleep(500);
					            currentPosition = mediaPlayer.getCurrentPosition();//Gets the current playback position.

					            sb.setProgress(currentPosition); //sb slider//SeekBar that represents the progress 
					        } catch (InterruptedException e) {
					            e.printStackTrace();
					        }
					    }
					}
				}; 
				
				mediaPlayer = new MediaPlayer();
		        // The stream type is set once on the fresh player, before the first setDataSource
		        // and prepare.
		        mediaPlayer.setAudioStreamType(AudioManager.STREAM_MUSIC);
				final ListView lv = findViewById(R.id.lv);

				for (int i = 0; i < songs_urls.length; i++) {
					// The whole URL is replaced by the name, so songs_title[i] ends up equal to
					// songs_name[i]. The loop runs over songs_urls.length, so songs_title and
					// songs_name must be at least that long. All three arrays must keep the same
					// order, because list positions and counter index them together.
					songs_title[i] = songs_urls[i].replace(songs_urls[i], songs_name[i]);
				}
			
				
				// The list shows songs_name directly, so a clicked position maps to songs_urls and
				// songs_title by index.
				ArrayAdapter<String> ayoubList = new ArrayAdapter<String>(
						this, R.layout.text_style, R.id.tx,songs_name);

				lv.setAdapter(ayoubList);
			     //setMax 
				
				sb.setMax(mediaPlayer.getDuration());//Gets the length of audio file that is being played by mediaPlayer.
		        
			    // Seek the player when the user moves the slider handle
			    sb.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {
			        public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
			        }

					// Seeks as soon as the slider is touched, to the progress value at that
					// moment, which is the last polled position.
					public void onStartTrackingTouch(SeekBar seekBar) {						
						
						mediaPlayer.seekTo(seekBar.getProgress());//Seeks to the specified time position.


						
					}

					// Seeks again to where the finger is lifted; onProgressChanged is empty, so
					// dragging itself does not move playback until release.
					public void onStopTrackingTouch(SeekBar seekBar) {
						
						mediaPlayer.seekTo(seekBar.getProgress());
						// The label shows currentPosition, the last polled value, not the new seek
						// target; it catches up once the thread polls again and the timer ticks.
						textViewCurrentTime.setText(milliSecondsToTimer(currentPosition));//Shows the current playback position.

					}
					
			    });


				lv.setOnItemClickListener(new AdapterView.OnItemClickListener() {
					public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
						// counter is set before loading, so next, prev and play work from the
						// clicked track even if this load fails.
						counter = position;
						try {
							// reset returns the player to the idle state from whatever state the
							// previous track left it in, and setDataSource is only accepted in
							// that idle state.
							mediaPlayer.reset();
							mediaPlayer.setDataSource(songs_urls[position]);
						} catch (IllegalArgumentException e) {
							e.printStackTrace();
						} catch (SecurityException e) {
							e.printStackTrace();
						} catch (IllegalStateException e) {
							e.printStackTrace();
						} catch (IOException e) {
							e.printStackTrace();
						}
						try {
							// prepare() is synchronous, so the UI thread waits here until the
							// remote stream has buffered enough to play. A stream that fails to
							// load leaves nothing to start or time, so the click ends there.
							mediaPlayer.prepare();
						} catch (IllegalStateException e) {
							e.printStackTrace();
						} catch (IOException e) {
							e.printStackTrace();
							btn_play.setBackgroundResource(android.R.drawable.ic_media_play);
							return;
						}

						// The pause icon is set only after prepare succeeds; after start,
						// getDuration gives the track length in milliseconds, e.g. 215000, which
						// milliSecondsToTimer turns into "3:35".
						btn_play.setBackgroundResource(android.R.drawable.ic_media_pause);
						mediaPlayer.start();
					    sb.setMax(mediaPlayer.getDuration());
					    
					    total = mediaPlayer.getDuration();
					    
					    textViewDuration.setText(milliSecondsToTimer(total)); //TOTAL  MEDIA Duration
					    
					    // A Java Thread can be started only once, and a second start() throws
					    // IllegalThreadStateException, so updateSeekBarState is switched from 1 to 2
					    // right after the first start. This keeps later clicks from starting the
					    // seek-bar thread again.
					    if (updateSeekBarState == 1){ // seekbar
					    	
					        updateSeekBar.start();
					        updateSeekBarState=2;
						}
					    
					    // The title comes from songs_title at the clicked position, the same index
					    // as the URL just loaded.
					    name.setText(songs_title[position]);
						// If no interstitial has finished loading, nothing is shown and no new
						// request is sent from here.
						if (mInterstitialAd.isLoaded()) {
							mInterstitialAd.show();
							requestNewInterstitial();
							
						} 
					}
				});
				
				btn_next.setOnClickListener(new View.OnClickListener() {
					

					
					public void onClick(View v) {
						// Advances while below the last index; at the last index, 79 with 80
						// tracks, the else branch wraps to 0.
						if (counter < songs_urls.length - 1) {
							counter++;
							
							try{
						        // Any exception from reset is swallowed so that loading the new
						        // track is still attempted.
						        mediaPlayer.reset();
						    }catch(Exception e){}

							try {
								mediaPlayer.setDataSource(songs_urls[counter]);
							} catch (IllegalArgumentException e) {
								e.printStackTrace();
							} catch (SecurityException e) {
								e.printStackTrace();
							} catch (IllegalStateException e) {
								e.printStackTrace();
							} catch (IOException e) {
								e.printStackTrace();
							}
							try {
								mediaPlayer.prepare();
							} catch (IllegalStateException e) {
								e.printStackTrace();
							} catch (IOException e) {
								e.printStackTrace();
								btn_play.setBackgroundResource(android.R.drawable.ic_media_play);
								// A failed prepare returns before the title and ad steps below, so
								// the name label keeps the previous title while counter already
								// holds the new index.
								return;
							}

							mediaPlayer.start();
					        sb.setMax(mediaPlayer.getDuration());
					        total = mediaPlayer.getDuration();
						    
							 textViewDuration.setText(milliSecondsToTimer(total)); //TOTAL  MEDIA Duration
						}
						else
						{
							// Wraps to the first track; the load steps below repeat those of the
							// branch above for index 0.
							counter = 0;
							
							try{
						        mediaPlayer.reset();
						    }catch(Exception e){}

							try {
								mediaPlayer.setDataSource(songs_urls[counter]);
							} catch (IllegalArgumentException e) {
								e.printStackTrace();
							} catch (SecurityException e) {
								e.printStackTrace();
							} catch (IllegalStateException e) {
								e.printStackTrace();
							} catch (IOException e) {
								e.printStackTrace();
							}
							try {
								mediaPlayer.prepare();
							} catch (IllegalStateException e) {
								e.printStackTrace();
							} catch (IOException e) {
								e.printStackTrace();
								btn_play.setBackgroundResource(android.R.drawable.ic_media_play);
								return;
							}

							mediaPlayer.start();
					        sb.setMax(mediaPlayer.getDuration());
					        total = mediaPlayer.getDuration();
						    
							 textViewDuration.setText(milliSecondsToTimer(total)); //TOTAL  MEDIA Duration
						}
					    // Runs after either branch, once counter holds its new value.
					    name.setText(songs_title[counter]);
					    if (mInterstitialAd.isLoaded()) {
							mInterstitialAd.show();
							requestNewInterstitial();
						} 
					}
				});
				
				btn_prev.setOnClickListener(new View.OnClickListener() {
					
					
					
					public void onClick(View v) {
						// Steps back while above 0; at index 0 the else branch wraps to
						// songs_urls.length - 1, which is 79 for 80 tracks.
						if (counter > 0) {
							counter--;
							
							try{
						        mediaPlayer.reset();
						    }catch(Exception e){}

							try {
								mediaPlayer.setDataSource(songs_urls[counter]);
							} catch (IllegalArgumentException e) {
								e.printStackTrace();
							} catch (SecurityException e) {
								e.printStackTrace();
							} catch (IllegalStateException e) {
								e.printStackTrace();
							} catch (IOException e) {
								e.printStackTrace();
							}
							try {
								mediaPlayer.prepare();
							} catch (IllegalStateException e) {
								e.printStackTrace();
							} catch (IOException e) {
								e.printStackTrace();
								btn_play.setBackgroundResource(android.R.drawable.ic_media_play);
								return;
							}

							mediaPlayer.start();
					        sb.setMax(mediaPlayer.getDuration());
					        
					        total = mediaPlayer.getDuration();
						    
							 textViewDuration.setText(milliSecondsToTimer(total)); //TOTAL  MEDIA Duration

						}
						else {
							// Wraps to the last track, the mirror of next's wrap to 0.
							counter = songs_urls.length - 1;
							
							
							try{
						        mediaPlayer.reset();
						    }catch(Exception e){}

							try {
								mediaPlayer.setDataSource(songs_urls[counter]);
							} catch (IllegalArgumentException e) {
								e.printStackTrace();
							} catch (SecurityException e) {
								e.printStackTrace();
							} catch (IllegalStateException e) {
								e.printStackTrace();
							} catch (IOException e) {
								e.printStackTrace();
							}
							try {
								mediaPlayer.prepare();
							} catch (IllegalStateException e) {
								e.printStackTrace();
							} catch (IOException e) {
								e.printStackTrace();
								btn_play.setBackgroundResource(android.R.drawable.ic_media_play);
								return;
							}

							mediaPlayer.start();
					        sb.setMax(mediaPlayer.getDuration());
					        
					        total = mediaPlayer.getDuration();
						    
							 textViewDuration.setText(milliSecondsToTimer(total)); //TOTAL  MEDIA Duration
						}
					    // Runs after either branch, once counter holds its new value.
					    name.setText(songs_title[counter]);
					    if (mInterstitialAd.isLoaded()) {
							mInterstitialAd.show();
							requestNewInterstitial();
							
						} 
					}
				});
				
				btn_play.setOnClickListener(new View.OnClickListener() {
					
					
					
					public void onClick(View v) {
						// Pressing while playing only pauses and swaps the icon; the player keeps
						// its source and position.
						if (mediaPlayer.isPlaying()) {
							btn_play.setBackgroundResource(android.R.drawable.ic_media_play);
							mediaPlayer.pause();
						} else {
							// The pause icon is set before loading; if prepare throws IOException
							// it is switched back to play and the handler returns.
							btn_play.setBackgroundResource(android.R.drawable.ic_media_pause);
							try {
								// The source is the URL at counter, which is 0 until another track
								// has been picked, so a first press before any list click plays
								// the first track.
								mediaPlayer.setDataSource(songs_urls[counter]);
							} catch (IllegalArgumentException e) {
								e.printStackTrace();
							} catch (SecurityException e) {
								e.printStackTrace();
							} catch (IllegalStateException e) {
								e.printStackTrace();
							} catch (IOException e) {
								e.printStackTrace();
							}
							try {
								mediaPlayer.prepare();
							} catch (IllegalStateException e) {
								e.printStackTrace();
							} catch (IOException e) {
								e.printStackTrace();
								btn_play.setBackgroundResource(android.R.drawable.ic_media_play);
								return;
							}

							mediaPlayer.start();
							sb.setMax(mediaPlayer.getDuration());
						    total = mediaPlayer.getDuration();
							 textViewDuration.setText(milliSecondsToTimer(total)); //TOTAL  MEDIA Duration
						      
							   // The same once-only start of the polling thread as in the list
							   // click, so playback begun from this button also drives the seek
							   // bar.
							   if (updateSeekBarState == 1){ // seekbar
							    	
							        updateSeekBar.start();
							        updateSeekBarState=2;
								}
						}

				
				    // Runs for both pause and play, so the title is refreshed and the ad check
				    // made on every press, pausing included.
				    name.setText(songs_title[counter]); 
				    if (mInterstitialAd.isLoaded()) {
						mInterstitialAd.show();
						requestNewInterstitial();
						
					} 
					}
				});

				// This is a one-second countdown that restarts itself in onFinish, so it ticks
				// about once a second until cancelled in onBackPressed or onDestroy. It shows
				// currentPosition, which only the seek-bar thread updates, so the text stays at
				// 0:00 until that thread runs.
				timer = new CountDownTimer(1000, 1000) {  //Display the current time when music playing 
			          public void onTick(long millisUntilFinished) {

			              // Formats the last polled position, e.g. 65000 ms shows "1:05".
			              textViewCurrentTime.setText(milliSecondsToTimer(currentPosition));	              
			          }


			          public void onFinish() {
			          
			              timer.start();
			          }
			      };
			      timer.start(); // TIME DURATION 

			      
	}
	
	 /**
	  * Formats milliseconds as [h:]m:ss, with hours only when above zero and only seconds padded
	  * to two digits: 3725000 ms gives hours 1, minutes 2, seconds 5 and "1:2:05", while 65000 ms
	  * gives "1:05". A value of -1 gives "0:00", since every part truncates to 0.
	  */
	 public String milliSecondsToTimer(long milliseconds)
	 {
	  String finalTimerString ="";
	  String secondsString = "";

	  // Convert total duration into time
	  int hours = (int)( milliseconds / (1000*60*60));
	  // The cast binds to the remainder before the division, and the remainder is always below
	  // 3600000, so it fits in an int: 3725000 leaves 125000, and 125000 / 60000 gives 2 minutes.
	  int minutes = (int)(milliseconds % (1000*60*60)) / (1000*60);
	  // Takes what is left within the current minute, then whole seconds: 125000 leaves 5000,
	  // giving 5.
	  int seconds = (int) ((milliseconds % (1000*60*60)) % (1000*60) / 1000);
	  // Add hours if there
	  if(hours > 0)
	  {
	   finalTimerString = hours + ":";
	  }

	  // Prepending 0 to seconds if it is one digit
	  if(seconds < 10)
	  {
	   secondsString = "0" + seconds;
	  }
	  else
	  {
	   secondsString = "" + seconds;
	  }

	  finalTimerString = finalTimerString + minutes + ":" + secondsString;

	  return finalTimerString;
	   }
	 
	 @Override
	    public void onBackPressed() {
	            // Stops playback and the timer before super.onBackPressed finishes the activity;
	            // onDestroy then runs its own cleanup, which cancels the timer a second time.
	            mediaPlayer.stop();  //STOP MUSIC WHEN BACK 
	            timer.cancel();    // STOP TIMER WHEN BACK 
	   
	        super.onBackPressed();
	    }

	 @Override
	    protected void onDestroy() {
	            // Leaving other than with Back, as on rotation, ends the timer, the seek-bar thread
	            // and the player too. The thread has ended before the player is released.
	            timer.cancel();
	            // If the thread was never started, interrupt has no effect and join returns at
	            // once, because the thread is not alive.
	            updateSeekBar.interrupt();
	            try {
	                updateSeekBar.join();
	            } catch (InterruptedException e) {
	                e.printStackTrace();
	            }
	            mediaPlayer.release();

	        super.onDestroy();
	    }
	 
	/**
	 * Required by the View.OnClickListener interface the class declares; it does nothing.
	 */
	@Override
	public void onClick(View v) {

	}
	
	 /**
	  * Builds a new request and starts loading the next interstitial into the shared
	  * mInterstitialAd; it is called once in onCreate, after each show and from onAdClosed.
	  */
	 private void requestNewInterstitial() {
		    AdRequest adRequest = new AdRequest.Builder()  
		    .addTestDevice("YOUR_DEVICE_HASH")
		    .build();
		   
		    mInterstitialAd.loadAd(adRequest);   
		  }

}
