/*
 * Records microphone audio to files in a folder named after the app on external storage. The
 * constructor sets the folder from the package name. startRecording stops any running recording,
 * builds the file path with getFilename, then sets up, prepares and starts a MediaRecorder; it
 * returns the path, or an empty string on failure. stopRecording ends and frees the recorder.
 */
package com.prisarix;

import android.content.Context;
import android.media.MediaRecorder;
import android.os.Environment;

import java.io.File;
import java.io.IOException;

public class RecordingUtil {

	// The folder that the audio was recorded.
	public static String AUDIO_RECORDER_FOLDER = "RecorededFiles12";
	// The default audio file formate is MP4.
	private static final String AUDIO_RECORDER_FILE_EXT_3GP = ".3gp";
	private static final String AUDIO_RECORDER_FILE_EXT_MP4 = ".mp4";

	// The media recorder that handles the task of recording.
	private MediaRecorder recorder = null;
	// The default output format is set to MP4.
	private int currentFormat = 0;
	// The default output formats array.
	private int output_formats[] = { MediaRecorder.OutputFormat.MPEG_4,
			MediaRecorder.OutputFormat.THREE_GPP };
	// The file extension sting. It represents the currentFormat index from the
	// file_exts array.
	private String file_exts[] = { AUDIO_RECORDER_FILE_EXT_MP4,
			AUDIO_RECORDER_FILE_EXT_3GP };

	/**
	 * Set by getFilename before the recorder is prepared, and emptied again when the start fails.
	 */
	public String LastSavedFileName = "";
	// The current system activity context.
	private Context curAct;

	public RecordingUtil(Context curAct) {
		super();

		this.curAct = curAct;
		// The folder field is static and shared, so the most recent constructor decides it. Every
		// ".com" is removed: "org.sample.com" becomes "org.sample", while a leading "com." has no
		// dot before it and stays.
		AUDIO_RECORDER_FOLDER=curAct.getPackageName();
		AUDIO_RECORDER_FOLDER=	AUDIO_RECORDER_FOLDER.replace(".com", "");
		
	}

	/**
	 * Get the file name that will be created from the currently recorded audio.
	 * 
	 * @return The file name asserted.
	 */
	private String getFilename(String filename) {
		String filepath = Environment.getExternalStorageDirectory().getPath();
		File file = new File(filepath, AUDIO_RECORDER_FOLDER);

		if (!file.exists()) {
			file.mkdirs();
		}
		String timeMillisString="";
		// With an empty name the current time in milliseconds is used, so each call gets a new
		// file name; a given name is used as is.
		if (filename.length()==0)
		{
		
			timeMillisString += System.currentTimeMillis();
		}
		else
			timeMillisString=filename;

		// Example: the name "take1" with currentFormat 0 gives the folder path plus "/take1.mp4".
		LastSavedFileName= (file.getAbsolutePath() + "/" + timeMillisString + file_exts[currentFormat]);
		return LastSavedFileName;
	}

	public String startRecording(String filename) {
		// a recording still running is finished before a new one takes the microphone
		stopRecording();
String curFileName=getFilename(filename);
		recorder = new MediaRecorder();

		recorder.setAudioSource(MediaRecorder.AudioSource.MIC);
		// The output format must be set after the audio source and before the encoder and output
		// file; MediaRecorder throws IllegalStateException for another order.
		recorder.setOutputFormat(output_formats[currentFormat]);

		// AMR narrowband audio is written into the MPEG-4 or 3GP container chosen by
		// currentFormat.
		recorder.setAudioEncoder(MediaRecorder.AudioEncoder.AMR_NB);

		recorder.setOutputFile(curFileName);

		recorder.setOnErrorListener(errorListener);
		recorder.setOnInfoListener(infoListener);
		try {
			recorder.prepare();
			recorder.start();
		} catch (IllegalStateException e) {
			e.printStackTrace();
			// nothing is recorded: free the recorder and name no file
			recorder.release();
			recorder = null;
			curFileName = LastSavedFileName = "";
		} catch (IOException e) {
			e.printStackTrace();
			recorder.release();
			recorder = null;
			curFileName = LastSavedFileName = "";
		}

		return curFileName;
	}

	private MediaRecorder.OnErrorListener errorListener = new MediaRecorder.OnErrorListener() {
		@Override
		public void onError(MediaRecorder mr, int what, int extra) {
		
		}
	};

	private MediaRecorder.OnInfoListener infoListener = new MediaRecorder.OnInfoListener() {
		@Override
		public void onInfo(MediaRecorder mr, int what, int extra) {
		
		}
	};

	public void stopRecording() {
		if (null != recorder) {
			try {
				recorder.stop();
			} catch (RuntimeException e) {
				// stop fails when no data was captured; the recorder is still reset and released
				e.printStackTrace();
			}
			// reset and then release free the recorder's resources; nulling the field tells a
			// later start or stop that no recording is running.
			recorder.reset();
			recorder.release();

			recorder = null;

		}
	}
}
