/*
 * Plays sounds from app resources or from a path through MediaPlayer. Each play method creates a
 * player and passes it to playMediaPlayesrObj, which starts it. For one-shot playback the
 * completion listener then stops and releases the player.
 */
package com.prisarix;

import android.app.Activity;
import android.media.MediaPlayer;
import android.net.Uri;

public class PlayMediaFilesUtil {
	public PlayMediaFilesUtil() {
	}

	public static void playFromDrawable(Activity act,int resID) {
		MediaPlayer mp = MediaPlayer.create(act, resID);
		// The player is not returned, so only the completion listener frees it.
		playMediaPlayesrObj(mp, false);

	}
	// A loop never completes: the caller stops and releases the player that is returned.
	public static MediaPlayer playFromDrawableLopping(Activity act,int resID) {
		MediaPlayer mp = MediaPlayer.create(act, resID);
		playMediaPlayesrObj(mp, true);
		return mp;

	}
	public static void playFromFile(Activity act,String pth) {
		MediaPlayer mp = MediaPlayer
				.create(act, Uri.parse(pth));
		playMediaPlayesrObj(mp, false);

	}

	public static void  playMediaPlayesrObj(MediaPlayer mp,final boolean loop) {
		// create gives null when the media is missing or can't be played
		if (mp == null)
			return;
		// MediaPlayer.create returns an already prepared player, so start can follow at once; the
		// prepared listener only applies the loop flag again if the player is prepared anew.
		mp.setLooping(loop);
		mp.start();
		mp.setOnPreparedListener(new MediaPlayer.OnPreparedListener() {
			@Override
			public void onPrepared(MediaPlayer mp) {

				mp.setLooping(loop);
			}
		});
		mp.setOnCompletionListener(new MediaPlayer.OnCompletionListener() {
			@Override
			public void onCompletion(MediaPlayer mp) {

				// A looping player never reaches completion, so this runs only for one-shot
				// playback.
				mp.stop();
				if (mp != null) {
					mp.release();
				}
			}
		});

	}

}
