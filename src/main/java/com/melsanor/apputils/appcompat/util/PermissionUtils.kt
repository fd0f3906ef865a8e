package com.melsanor.apputils.appcompat.util

import android.app.Activity
import android.content.Context
import android.content.Intent
import android.content.IntentFilter
import android.content.SharedPreferences
import androidx.annotation.MainThread
import com.melsanor.apputils.appcompat.permissions.PermissionManager
import com.melsanor.apputils.appcompat.permissions.PreferencesBackedPermissionManager
import com.melsanor.apputils.common.concurrent.ensureMainThread
import com.melsanor.apputils.common.ui.appSettingsIntent
import com.melsanor.apputils.common.ui.tryOpen

/**
 * @see ContextCompat
 *
 * @see ActivityCompat
 *
 */
@Deprecated("Due to changes in the platform this class no longer serves any use")
object PermissionUtils {

    /* Preference file name for storing permission stuff. */
    const val PREFERENCE_NAME = "permissions"

    /**
     * These actions pair with SCHEME_PERMISSION; isPermission matches the permission name as the
     * scheme-specific part of the intent data.
     */
    const val ACTION_PERMISSION_DENIED = "com.melsanor.apputils.intent.action.PERMISSION_DENIED"
    const val ACTION_PERMISSION_GRANTED = "com.melsanor.apputils.intent.action.PERMISSION_GRANTED"
    const val SCHEME_PERMISSION = "permission"

    /**
     * Created lazily from the first context seen and shared process-wide afterwards.
     */
    private var permissionManager: PermissionManager? = null

    /**
     * This will add this permission to the list of "already asked permissions" for this context.
     */
    @JvmStatic
    @MainThread
    fun addAskedPermission(context: Context, permission: String) =
        getPermissionManager(context).addAskedPermissions(listOf(permission))

    /**
     * This will add the permissions to the list of "already asked permissions" for this context.
     */
    @JvmStatic
    @MainThread
    fun addAskedPermissions(context: Context, permissions: Collection<String>?) {
        // Fails fast when called off the main thread, as required by @MainThread.
        ensureMainThread()

        // A null collection is treated as empty, so nothing is added.
        getPermissionManager(context).addAskedPermissions(permissions ?: emptyList())
    }

    @JvmStatic
    fun canAskForPermission(activity: Activity, permission: String): Boolean =
        getPermissionManager(activity).canAskForPermission(activity, permission)

    @JvmStatic
    fun createDeniedFilter(): IntentFilter =
        createIntentFilter(ACTION_PERMISSION_DENIED)

    @JvmStatic
    fun createGrantedFilter(): IntentFilter =
        createIntentFilter(ACTION_PERMISSION_GRANTED)

    /**
     * Only intents whose data uses the permission scheme match, so a bare action without data is
     * not delivered.
     */
    @JvmStatic
    fun createIntentFilter(action: String): IntentFilter =
        IntentFilter(action).apply {
            addDataScheme(SCHEME_PERMISSION)
        }

    /**
     * @return The permissions that the app has asked for (using this class)
     */
    @JvmStatic
    fun getAskedPermissions(context: Context): Set<String> =
        getPermissionManager(context).askedPermissions

    /**
     * Same file name that the default permission manager is created with, so both see the same
     * stored values.
     */
    @JvmStatic
    fun getPreferences(context: Context): SharedPreferences =
        context.getSharedPreferences(PREFERENCE_NAME, Context.MODE_PRIVATE)

    /**
     * Just like [hasPermission] this is for use when you need to know if you (the app) have asked
     * for this permission at some point.
     *
     * @return `true` if this app has previously asked for this permission, `false` otherwise
     */
    @JvmStatic
    fun hasAskedForPermission(context: Context, permission: String): Boolean =
        getPermissionManager(context).hasAskedForPermission(permission)

    /**
     * This is the simple way to check if a permission has been granted.
     */
    @JvmStatic
    fun hasPermission(context: Context, permission: String): Boolean =
        getPermissionManager(context).hasPermission(permission)

    /**
     * Null-safe: a null intent, another scheme or missing data all give false.
     */
    @JvmStatic
    fun Intent?.isPermission(permission: String): Boolean =
        this != null && scheme == SCHEME_PERMISSION && data?.schemeSpecificPart == permission

    /**
     * Given the arguments given to (at least)
     * [ActivityCompat.OnRequestPermissionsResultCallback.onRequestPermissionsResult]
     * this passes the results on to the permission manager.
     */
    @JvmStatic
    @MainThread
    fun onRequestPermissionsResult(
        context: Context,
        permissions: Array<String>,
        grantResults: IntArray
    ) =
        getPermissionManager(context).onRequestPermissionsResult(permissions, grantResults)

    @JvmStatic
    fun openSettingsScreen(context: Context): Boolean =
        context.tryOpen(context.appSettingsIntent)

    /**
     * Asks the permission manager whether [permission] should be requested.
     */
    @JvmStatic
    fun shouldAskForPermission(activity: Activity, permission: String): Boolean =
        getPermissionManager(activity).shouldAskForPermission(activity, permission)

    /**
     * Double-checked lazy init; the first call's context is kept for the lifetime of the process.
     */
    fun getPermissionManager(context: Context): PermissionManager {
        // Unlocked read; the field is not volatile, so another thread may not see a value set
        // elsewhere.
        if (permissionManager != null) {
            return permissionManager!!
        }
        synchronized(this) {
            if (permissionManager != null) {
                return permissionManager!!
            }

            permissionManager = PreferencesBackedPermissionManager(context, PREFERENCE_NAME)
        }

        return permissionManager!!
    }

    /**
     * Replaces any existing manager without locking, so later calls see the new one even if it was
     * already created.
     */
    fun setPermissionManager(permissionManager: PermissionManager) {
        this.permissionManager = permissionManager
    }
}
