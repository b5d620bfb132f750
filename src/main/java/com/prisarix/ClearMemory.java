/*
 * Memory helpers built on ActivityManager and /proc/meminfo. clearMemory walks the running tasks
 * and asks the system to restart and kill the background processes of each task's top package.
 * avalableMemory and getTotalRAM report available and total RAM in megabytes.
 */
package com.prisarix;

import android.app.Activity;
import android.app.ActivityManager;
import android.content.Context;

import java.io.IOException;
import java.io.RandomAccessFile;
import java.util.List;

public class ClearMemory {
	public static void clearMemory(Activity act) {
		ActivityManager am = (ActivityManager) act
				.getSystemService(Context.ACTIVITY_SERVICE);

		List<ActivityManager.RunningTaskInfo> procList = am
				.getRunningTasks(Integer.MAX_VALUE);
		for (int i = 0; i < procList.size(); i++) {
			am.restartPackage(procList.get(i).topActivity.getPackageName());
			am.killBackgroundProcesses(procList.get(i).topActivity
					.getPackageName());
		}
	}


	public static int avalableMemory(Activity act) {
		ActivityManager am = (ActivityManager) act
				.getSystemService(Context.ACTIVITY_SERVICE);
		// Example: 1610612736 available bytes divided by 1048576 gives 1536.
		ActivityManager.MemoryInfo mi = new ActivityManager.MemoryInfo();
		am.getMemoryInfo(mi);
		// bytes to MB
		return (int) (mi.availMem/1048576L);
	}

	public static int getTotalRAM(Activity act) {
		
		RandomAccessFile reader = null;
		String load = null;
		int i_ret=0;

		try {
			reader = new RandomAccessFile("/proc/meminfo", "r");
			load = reader.readLine(); // This is the first line of file which
										// holds
										// total memory and other than numbers in
										// this line is not necessary for out
										// need
			reader.close();
		} catch (IOException ex) {
			ex.printStackTrace();
		
		}
		// Keep only the number (kB) and convert it to MB
		String line = load.replaceAll("[a-zA-Z: ]", "");
		// For a first line such as "MemTotal: 3900000 kB", the regex strips letters, colons and
		// spaces and leaves "3900000"; dividing by 1000 below gives 3900.
		i_ret=Integer.parseInt(line);
		i_ret=i_ret/1000;

		// Returning total memory
		return i_ret;

	}

}
