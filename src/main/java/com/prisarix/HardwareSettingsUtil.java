/*
 * Static helpers that read and change device settings: Wi-Fi, GPS, Bluetooth, mobile data,
 * airplane mode, screen-off timeout and brightness. Every method except IsBluetoothOn goes through
 * the shared static context field, so a caller must assign an Activity to it before calling them.
 * Each toggle method reads the current state with the matching Is method and sets the opposite.
 * Where the code needs the user to act, it opens the system settings screen instead.
 */
package com.prisarix;

import android.app.Activity;
import android.bluetooth.BluetoothAdapter;
import android.content.Context;
import android.content.Intent;
import android.location.LocationManager;
import android.net.ConnectivityManager;
import android.net.wifi.WifiManager;
import android.os.Build;
import android.provider.Settings;
import android.telephony.TelephonyManager;

import java.lang.reflect.Field;
import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;

public class HardwareSettingsUtil {

	/**
	 * Assigned by the caller before any other method runs; the settings-screen intents are started
	 * for a result on this activity with request code 100.
	 */
	public static Activity context = null;

	public static boolean IsWifiOn() {

		WifiManager wifiManager = (WifiManager) context
				.getApplicationContext().getSystemService(Context.WIFI_SERVICE);
		return wifiManager.getWifiState() == WifiManager.WIFI_STATE_ENABLED;
	}

	@SuppressWarnings("deprecation")
	public static void toggleWifi() {
		
		// The state is read first, so the value set is the inverse of the state at call time.
		boolean isWifiOn = IsWifiOn();
		WifiManager wifiManager = (WifiManager) context
				.getApplicationContext()
				.getSystemService(Context.WIFI_SERVICE);
		wifiManager.setWifiEnabled(!isWifiOn);
	}

	public static void openGPSSettingsIntent() {
		context.startActivityForResult(new Intent(
				Settings.ACTION_LOCATION_SOURCE_SETTINGS), 100);
	}

	public static boolean IsGPSOn() {
		LocationManager locationManager = (LocationManager) context
				.getSystemService(Context.LOCATION_SERVICE);
		return locationManager
				.isProviderEnabled(LocationManager.GPS_PROVIDER);
	}

	public static boolean IsBluetoothOn() {
		BluetoothAdapter adapter = BluetoothAdapter.getDefaultAdapter();
		// A device without Bluetooth gives a null adapter, which is reported as off.
		return adapter != null && adapter.getState() == BluetoothAdapter.STATE_ON;
	}

	public static boolean IsDataNetworkOn() {
		TelephonyManager telephonyManager = (TelephonyManager) context
				.getSystemService(Context.TELEPHONY_SERVICE);
		return telephonyManager.getDataState() == TelephonyManager.DATA_CONNECTED;
	}

	public static void toggleDataNetwork() {
		try {

			final ConnectivityManager conman = (ConnectivityManager) context
					.getSystemService(Context.CONNECTIVITY_SERVICE);

			// Reaches the hidden mService field of ConnectivityManager by reflection and calls its
			// setMobileDataEnabled with the inverse of the current data state; any of the caught
			// reflection errors ends the method silently.
			final Class conmanClass = Class.forName(conman.getClass().getName());
			final Field iConnectivityManagerField = conmanClass
					.getDeclaredField("mService");
			iConnectivityManagerField.setAccessible(true);
			final Object iConnectivityManager = iConnectivityManagerField
					.get(conman);
			final Class iConnectivityManagerClass = Class
					.forName(iConnectivityManager.getClass().getName());
			final Method setMobileDataEnabledMethod = iConnectivityManagerClass
					.getDeclaredMethod("setMobileDataEnabled", Boolean.TYPE);
			setMobileDataEnabledMethod.setAccessible(true);

			setMobileDataEnabledMethod.invoke(iConnectivityManager,
					!IsDataNetworkOn());

		} catch (ClassNotFoundException e) {
		} catch (IllegalArgumentException e) {
		} catch (IllegalAccessException e) {
		} catch (NoSuchMethodException e) {
		} catch (NoSuchFieldException e) {
		} catch (InvocationTargetException e) {
		}
	}

	@SuppressWarnings("deprecation")
	public static boolean isAirplaneModeOn() {
		return Settings.System.getInt(context.getContentResolver(),
				Settings.System.AIRPLANE_MODE_ON, 0) != 0;
	}

	@SuppressWarnings("deprecation")
	public static void toggleAirplaneMode() {
		// From API 17 (Jelly Bean MR1) this opens the airplane-mode settings screen; below it, the
		// setting is written directly and the change is broadcast.
		if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN_MR1) {
			context.startActivityForResult(new Intent(
					Settings.ACTION_AIRPLANE_MODE_SETTINGS), 100);
		} else {
			// Toggle airplane mode.
			int isEnabled = Settings.System.getInt(context
					.getContentResolver(), Settings.System.AIRPLANE_MODE_ON,
					0) == 1 ? 1 : 0;
			Settings.System.putInt(context.getContentResolver(),
					Settings.System.AIRPLANE_MODE_ON, isEnabled ^ 1);
			Intent intent = new Intent(Intent.ACTION_AIRPLANE_MODE_CHANGED);
			// The state extra carries the new value: true when airplane mode was off before.
			intent.putExtra("state", !(isEnabled == 1));
			context.sendBroadcast(intent);
		}

	}

	public static int getScreenLockTimeout() {

		// Returned unchanged, as 0, when the setting is absent.
		int i = 0;
		try {
			i = Settings.System.getInt(context.getContentResolver(),
					Settings.System.SCREEN_OFF_TIMEOUT);

		} catch (Settings.SettingNotFoundException e) {
			e.printStackTrace();
		}
		return i;
	}

	public static void setScreenLockTimeout(int timeMilis) {

		// The value is in milliseconds, the unit SCREEN_OFF_TIMEOUT uses.
		Settings.System.putInt(context.getContentResolver(),
				Settings.System.SCREEN_OFF_TIMEOUT, timeMilis);
	}

	public static int GetScreenLevel() {
		// Stays 1 when the brightness setting is missing.
		int currentScreenBrightness = 1;
		
		try {
			
			currentScreenBrightness = android.provider.Settings.System
					.getInt(context.getContentResolver(),
							android.provider.Settings.System.SCREEN_BRIGHTNESS);
		} catch (Settings.SettingNotFoundException snfe) {
			snfe.printStackTrace();
			
		}
		
		int i_ret=1;
		int x=currentScreenBrightness;
		// brightness 0..255 to a percentage rounded down to tens
		x=(int) Math.ceil(x/2.55);
		
		// Integer division rounds down to tens. Example: brightness 128 gives ceil(50.2)=51, then
		// 50. A result under 10, such as 20 giving 8 and then 0, falls back to the minimum of 1
		// below.
		x=x/10 *10;
		
		if (x>=1)
		{i_ret=x;}
		
		return i_ret;
	}

}
