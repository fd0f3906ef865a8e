/*
 * Supplies the shared part of a permission manager. Grants are checked through the stored context,
 * request results are sent to registered listeners, and subclasses decide how asked-for
 * permissions are stored through addAskedPermissions and hasAskedForPermission. Handling a result
 * first records every requested permission as asked, then notifies each listener once per
 * permission.
 */
package com.melsanor.apputils.appcompat.permissions

import android.app.Activity
import android.content.Context
import android.content.pm.PackageManager
import androidx.core.app.ActivityCompat
import com.melsanor.apputils.appcompat.ui.hasPermission
import com.melsanor.apputils.common.concurrent.ensureMainThread
import java.util.concurrent.CopyOnWriteArraySet

@Deprecated(SHOULD_BE_REMOVED)
abstract class BasePermissionManager(context: Context) : PermissionManager {

    private val context: Context = context

    /**
     * Stays null until listeners is first read, so removeListener and result delivery do nothing
     * when no listener was ever added.
     */
    private var listenerSet: MutableSet<PermissionManager.Listener>? = null

    // Created lazily on first access
    protected val listeners: MutableSet<PermissionManager.Listener>
        get() {
            // CopyOnWriteArraySet ignores duplicate adds, and it lets a listener add or remove
            // listeners during a callback without a ConcurrentModificationException.
            return listenerSet ?: CopyOnWriteArraySet<PermissionManager.Listener>().also {
                listenerSet = it
            }
        }

    override fun addListener(listener: PermissionManager.Listener) {
        listeners.add(listener)
    }

    /**
     * True when the system says a rationale should be shown, or when the permission has never been
     * recorded as asked. Before the first request it is not recorded, so the result is true.
     */
    override fun canAskForPermission(activity: Activity, permission: String) =
        (ActivityCompat.shouldShowRequestPermissionRationale(activity, permission)) ||
            !hasAskedForPermission(permission)

    override fun hasPermission(permission: String) = context.hasPermission(permission)

    override fun onRequestPermissionsResult(permissions: Array<String>, grantResults: IntArray) {
        ensureMainThread()
        // Recording comes before the callbacks so that a listener calling hasAskedForPermission
        // already sees the permission as asked.
        addAskedPermissions(permissions.asList())
        // i walks grantResults in step with permissions, so grantResults must be at least as long
        // as permissions or the lookup throws.
        var i = 0
        permissions.forEach { permission ->
            val granted = grantResults[i] == PackageManager.PERMISSION_GRANTED
            // Reads the backing field directly, so no set is created when nothing is registered.
            listenerSet?.forEach {
                if (granted) it.onPermissionGranted(permission)
                else it.onPermissionDenied(permission)
            }
            ++i
        }
    }

    override fun removeListener(listener: PermissionManager.Listener) {
        listenerSet?.remove(listener)
    }

    /**
     * @return whether the permission is not granted and can be asked for.
     */
    override fun shouldAskForPermission(activity: Activity, permission: String) =
        !hasPermission(permission) && canAskForPermission(activity, permission)

}
