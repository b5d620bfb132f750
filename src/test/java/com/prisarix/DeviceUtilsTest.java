/*
 * Exercises the com.prisarix device helpers under Robolectric: HardwareSettingsUtil for radios,
 * airplane mode, screen timeout and brightness, ClearMemory for background kills and memory sizes,
 * PlayMediaFilesUtil for playback, RecordingUtil for microphone capture, and CameraToSurfaceView
 * for preview and zoom. Shadows supply the device state. A custom MediaRecorder shadow forces
 * start and stop failures. Private fields are read by reflection to inspect the objects the
 * helpers create.
 */
package com.prisarix;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.ActivityManager;
import android.bluetooth.BluetoothAdapter;
import android.content.ComponentName;
import android.content.Context;
import android.hardware.Camera;
import android.location.LocationManager;
import android.media.MediaPlayer;
import android.media.MediaRecorder;
import android.net.Uri;
import android.os.Environment;
import android.os.Looper;
import android.provider.Settings;
import android.telephony.TelephonyManager;
import android.view.SurfaceHolder;
import android.view.SurfaceView;

import java.io.File;
import java.lang.reflect.Field;
import java.nio.file.Files;
import java.nio.file.Paths;
import java.time.Duration;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.shadows.ShadowCamera;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.ShadowMediaRecorder;
import org.robolectric.shadows.util.DataSource;

@RunWith(RobolectricTestRunner.class)
public class DeviceUtilsTest {

    Activity act = Robolectric.setupActivity(Activity.class);

    @Test
    public void hardwareStatesAreReadAsTheDeviceHasThem() {
        // HardwareSettingsUtil reads a static context, so each test must point it at its own
        // activity before any call.
        HardwareSettingsUtil.context = act;
        // GPS is switched off explicitly, while Bluetooth reads as off until the adapter's shadow
        // sets STATE_ON.
        shadowOf((LocationManager) act.getSystemService(Context.LOCATION_SERVICE)).setProviderEnabled(LocationManager.GPS_PROVIDER, false);
        assertFalse(HardwareSettingsUtil.IsGPSOn());
        assertFalse(HardwareSettingsUtil.IsBluetoothOn());
        shadowOf(BluetoothAdapter.getDefaultAdapter()).setState(BluetoothAdapter.STATE_ON);
        assertTrue(HardwareSettingsUtil.IsBluetoothOn());
        shadowOf((TelephonyManager) act.getSystemService(Context.TELEPHONY_SERVICE)).setDataState(TelephonyManager.DATA_CONNECTED);
        assertTrue(HardwareSettingsUtil.IsDataNetworkOn());
        assertFalse(HardwareSettingsUtil.isAirplaneModeOn());
        // The test writes airplane mode in Settings.System, so that is where isAirplaneModeOn must
        // read it.
        Settings.System.putInt(act.getContentResolver(), Settings.System.AIRPLANE_MODE_ON, 1);
        assertTrue(HardwareSettingsUtil.isAirplaneModeOn());
    }

    @Test
    public void togglesChangeTheStateOrOpenItsSettings() {
        HardwareSettingsUtil.context = act;
        boolean wifi = HardwareSettingsUtil.IsWifiOn();
        HardwareSettingsUtil.toggleWifi();
        assertEquals(!wifi, HardwareSettingsUtil.IsWifiOn());
        HardwareSettingsUtil.toggleDataNetwork();
        assertFalse(HardwareSettingsUtil.IsDataNetworkOn());
        // GPS and airplane mode aren't switched by the app; these calls open the matching Settings
        // screen, which the test checks through the started intent's action.
        HardwareSettingsUtil.openGPSSettingsIntent();
        assertEquals(Settings.ACTION_LOCATION_SOURCE_SETTINGS, shadowOf(act).getNextStartedActivity().getAction());
        HardwareSettingsUtil.toggleAirplaneMode();
        assertEquals(Settings.ACTION_AIRPLANE_MODE_SETTINGS, shadowOf(act).getNextStartedActivity().getAction());
    }

    @Test
    public void screenTimeoutAndBrightness() {
        HardwareSettingsUtil.context = act;
        HardwareSettingsUtil.setScreenLockTimeout(60000);
        assertEquals(60000, HardwareSettingsUtil.getScreenLockTimeout());
        // Raw brightness runs from 0 to 255, and each pair gives a raw value and the level
        // expected back: 255 gives 100, 128 gives 50 and 10 gives 1, where a straight percentage
        // would give about 4.
        int[][] brightnessToLevel = {{255, 100}, {128, 50}, {10, 1}};
        for (int[] pair : brightnessToLevel) {
            Settings.System.putInt(act.getContentResolver(), Settings.System.SCREEN_BRIGHTNESS, pair[0]);
            assertEquals(pair[1], HardwareSettingsUtil.GetScreenLevel());
        }
    }

    @Test
    public void memoryIsClearedAndMeasuredInMB() throws Exception {
        ActivityManager am = (ActivityManager) act.getSystemService(Context.ACTIVITY_SERVICE);
        // The other package's task is the one clearMemory should kill; the shadow records the
        // package last passed to killBackgroundProcesses.
        ActivityManager.RunningTaskInfo task = new ActivityManager.RunningTaskInfo();
        task.topActivity = new ComponentName("com.example.other", "Main");
        shadowOf(am).setTasks(Arrays.asList(task));
        ClearMemory.clearMemory(act);
        assertEquals("com.example.other", shadowOf(am).getBackgroundPackage());

        ActivityManager.MemoryInfo info = new ActivityManager.MemoryInfo();
        // availMem is in bytes: 512 × 1048576 bytes is 512 MiB, so avalableMemory divides by
        // 1048576.
        info.availMem = 512L * 1048576L;
        shadowOf(am).setMemoryInfo(info);
        assertEquals(512, ClearMemory.avalableMemory(act));

        // The first line of the host's /proc/meminfo is MemTotal in kB, for example 16303112 kB,
        // so getTotalRAM must give 16303112 / 1000 = 16303, dividing by 1000 rather than 1024.
        String memTotal = Files.readAllLines(Paths.get("/proc/meminfo")).get(0).split("\\s+")[1];
        assertEquals(Integer.parseInt(memTotal) / 1000, ClearMemory.getTotalRAM(act));
    }

    @Test
    public void mediaFilePlaysOnceOrLoopsAndIsReleasedAtItsEnd() {
        Uri tune = Uri.fromFile(new File(act.getFilesDir(), "tune.mp3"));
        // MediaInfo(1000, 0) declares a one-second track with no preparation delay; the shadow
        // player only accepts data sources registered this way.
        ShadowMediaPlayer.addMediaInfo(DataSource.toDataSource(act, tune), new ShadowMediaPlayer.MediaInfo(1000, 0));
        List<MediaPlayer> players = new ArrayList<>();
        // Every MediaPlayer the helpers create is collected here, so the one started by
        // playFromFile can be inspected.
        ShadowMediaPlayer.setCreateListener((player, shadow) -> players.add(player));

        // The looping player is made from resource id 7, so that id's android.resource URI in the
        // app's package needs its own entry.
        ShadowMediaPlayer.addMediaInfo(DataSource.toDataSource("android.resource://com.BrivaNex/7"), new ShadowMediaPlayer.MediaInfo(1000, 0));

        PlayMediaFilesUtil.playFromFile(act, tune.toString());
        MediaPlayer loop = PlayMediaFilesUtil.playFromDrawableLopping(act, 7);
        assertEquals(ShadowMediaPlayer.State.STARTED, shadowOf(players.get(0)).getState());
        // 1.5 s passes the end of the 1 s track: the one-shot player must be released (END), while
        // the looping one is still STARTED.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(1500));
        assertEquals(ShadowMediaPlayer.State.END, shadowOf(players.get(0)).getState());
        assertEquals(ShadowMediaPlayer.State.STARTED, shadowOf(loop).getState());
        assertTrue(loop.isLooping());
        // a file that can't be played starts nothing and throws nothing
        PlayMediaFilesUtil.playFromFile(act, Uri.fromFile(new File(act.getFilesDir(), "missing.mp3")).toString());
    }

    @Test
    public void recordingGoesToTheAppsFolder() throws Exception {
        RecordingUtil recording = new RecordingUtil(act);
        String folder = Environment.getExternalStorageDirectory().getPath() + "/com.BrivaNex/";
        Field recorderField = RecordingUtil.class.getDeclaredField("recorder");
        recorderField.setAccessible(true);

        // The given name gets .mp4 and goes in the app's package folder on external storage; that
        // path is returned and kept in LastSavedFileName.
        assertEquals(folder + "take1.mp4", recording.startRecording("take1"));
        assertEquals(folder + "take1.mp4", recording.LastSavedFileName);
        ShadowMediaRecorder recorder = shadowOf((MediaRecorder) recorderField.get(recording));
        assertEquals(MediaRecorder.AudioSource.MIC, recorder.getAudioSource());
        assertEquals(folder + "take1.mp4", recorder.getOutputPath());
        assertEquals(ShadowMediaRecorder.STATE_RECORDING, recorder.getState());
        recording.stopRecording();
        assertEquals(ShadowMediaRecorder.STATE_RELEASED, recorder.getState());
        // An empty name is replaced by digits only, such as 1234.mp4; the folder's dots are
        // escaped so the pattern matches them literally.
        String stamped = recording.startRecording("");
        assertTrue(stamped, stamped.matches(folder.replace(".", "\\.") + "\\d+\\.mp4"));
    }

    // Start fails while the microphone is busy; stop fails when nothing was captured.
    @Implements(MediaRecorder.class)
    public static class FailingRecorder extends ShadowMediaRecorder {
        /**
         * Static so the test can set it, because Robolectric, not the test, creates the shadow
         * instance that start() runs on.
         */
        static boolean microphoneBusy;

        @Implementation
        protected void start() {
            if (microphoneBusy) throw new IllegalStateException("microphone in use");
            super.start();
        }

        @Implementation
        protected void stop() {
            // On a device, MediaRecorder.stop throws a RuntimeException when no valid data was
            // captured; here it always throws.
            throw new RuntimeException("stop failed");
        }
    }

    @Test
    @Config(shadows = FailingRecorder.class)
    public void failedRecordingNamesNoFileAndIsReleased() throws Exception {
        RecordingUtil recording = new RecordingUtil(act);
        FailingRecorder.microphoneBusy = true;
        // A start that throws must leave no file name, and a stop after it must not throw.
        assertEquals("", recording.startRecording("take1"));
        assertEquals("", recording.LastSavedFileName);
        recording.stopRecording();

        FailingRecorder.microphoneBusy = false;
        recording.startRecording("take2");
        Field recorderField = RecordingUtil.class.getDeclaredField("recorder");
        recorderField.setAccessible(true);
        ShadowMediaRecorder recorder = shadowOf((MediaRecorder) recorderField.get(recording));
        // Even when stop throws, the recorder must end up released.
        recording.stopRecording();
        assertEquals(ShadowMediaRecorder.STATE_RELEASED, recorder.getState());
    }

    @Test
    public void cameraPreviewStartsWithItsSurface() {
        // Cameras 0 and 1 are registered; the mirrored view is expected to open camera 1.
        ShadowCamera.addCameraInfo(0, new Camera.CameraInfo());
        ShadowCamera.addCameraInfo(1, new Camera.CameraInfo());
        SurfaceView surface = new SurfaceView(act);
        CameraToSurfaceView back = new CameraToSurfaceView();
        back.SetCameraToSurfaceView(surface);
        Camera.Parameters params = back.camera.getParameters();
        params.set("max-zoom", 30);
        back.SetCameraParams(params);
        // Robolectric's fake holder only records callbacks, so the test fires surfaceCreated
        // itself; that call is what starts the preview.
        for (SurfaceHolder.Callback callback : shadowOf(surface).getFakeSurfaceHolder().getCallbacks()) {
            callback.surfaceCreated(surface.getHolder());
        }
        assertTrue(shadowOf(back.camera).isPreviewing());
        assertEquals(30, back.MaxZoom);
        back.ChangeCameraZoom(12);
        assertEquals(12, back.camera.getParameters().getZoom());

        Camera held = back.camera;
        back.SetCameraMirrorToSurfaceView(surface);
        assertEquals(1, ShadowCamera.getLastOpenedCameraId());
        assertTrue(shadowOf(held).isReleased());
        back.StopCamera();
        assertTrue(shadowOf(back.camera).isReleased());

        // no camera could be opened: stopping and zooming do nothing
        CameraToSurfaceView none = new CameraToSurfaceView();
        none.ChangeCameraZoom(2);
        none.StopCamera();
    }
}
