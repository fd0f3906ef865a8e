package processes

import android.app.ActivityManager
import android.app.Application
import android.content.Context
import android.os.Build
import android.os.Process

/**
 * Tells the app's main process from its secondary ones (for example the process ProcessPhoenix
 * starts to restart the app). The main process carries the package name as its process name; any
 * other process of the app runs under "<package>:<suffix>".
 */
object ProcessChecker {

    fun isSecondaryProcess(context: Context): Boolean {
        val processName = currentProcessName(context) ?: return false
        return processName != context.packageName
    }

    /**
     * The name of the calling process, or null when the system does not report it; an unknown
     * name counts as the main process, so start-up is never skipped by mistake.
     */
    private fun currentProcessName(context: Context): String? {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.P) {
            return Application.getProcessName()
        }
        val manager = context.getSystemService(Context.ACTIVITY_SERVICE) as? ActivityManager ?: return null
        val pid = Process.myPid()
        return manager.runningAppProcesses?.firstOrNull { it.pid == pid }?.processName
    }
}
