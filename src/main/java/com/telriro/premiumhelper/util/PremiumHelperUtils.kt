/*
 * Tells whether the running process is the app's main one by finding its pid among the running
 * processes and comparing that process's name to the package name.
 */
package com.telriro.premiumhelper.util

import android.app.ActivityManager
import android.content.Context
import android.os.Process

/**
 * The premium helper's utilities that the app calls (`PremiumHelper.getInstance().f` in the
 * shrunk callers): the app runs its one-time set-up only in its main process.
 */
object PremiumHelperUtils {

    /**
     * True when this process is the app's main one (named after the package); a process that
     * cannot be found among the running ones counts as main.
     */
    fun isMainProcess(context: Context): Boolean {
        val manager = context.getSystemService(Context.ACTIVITY_SERVICE) as ActivityManager
        val pid = Process.myPid()
        // A process named "com.app:remote" in package "com.app" is not main; a null list falls
        // back to main.
        val processName = manager.runningAppProcesses?.firstOrNull { it.pid == pid }?.processName
        return processName == null || processName == context.packageName
    }
}
