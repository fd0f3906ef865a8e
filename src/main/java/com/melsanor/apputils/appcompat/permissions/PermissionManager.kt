/*
 * Declares the contract for tracking runtime permissions: a record of which permissions were asked
 * for, live grant checks, and Listener callbacks fired from onRequestPermissionsResult. Every
 * method except onRequestPermissionsResult is marked callable from any thread, and result delivery
 * must happen on the main thread. The vararg extension at the end forwards to the collection
 * overload.
 */
package com.melsanor.apputils.appcompat.permissions

import android.app.Activity
import androidx.annotation.AnyThread
import androidx.annotation.MainThread

@Deprecated(SHOULD_BE_REMOVED)
interface PermissionManager {

    @Deprecated(
        "Since Android 11, knowing whether or not you have asked for a permission is not very useful.",
    )
    @AnyThread
    fun addAskedPermissions(permissions: Collection<String>)

    @AnyThread
    fun addListener(listener: Listener)

    /**
     * @return whether we can ask for the permission.
     */
    @Deprecated(
        "Since Android 11, the result of this method is not correct and should not be relied upon.",
        ReplaceWith("!activity.hasPermission(permission)", "com.melsanor.apputils.appcompat.ui.hasPermission"),
    )
    @AnyThread
    fun canAskForPermission(
        activity: Activity,
        permission: String,
    ): Boolean

    @Deprecated(
        "Since Android 11, knowing whether or not you have asked for a permission is not very useful.",
    )
    /**
     * Holds every permission name recorded through addAskedPermissions.
     */
    val askedPermissions: Set<String>

    @Deprecated(
        "Since Android 11, knowing whether or not you have asked for a permission is not very useful.",
    )
    @AnyThread
    fun hasAskedForPermission(permission: String): Boolean

    @Deprecated(
        "Use Context extension",
        ReplaceWith("context.hasPermission(permission)", "com.melsanor.apputils.appcompat.ui.hasPermission"),
    )
    @AnyThread
    fun hasPermission(permission: String): Boolean

    /**
     * This should be called from [Activity.onRequestPermissionsResult], or have the same implementation.
     */
    @MainThread
    fun onRequestPermissionsResult(permissions: Array<String>, grantResults: IntArray)

    @AnyThread
    fun removeListener(listener: Listener)

    @Deprecated(
        "Since Android 11, the result of this method is not correct and should not be relied upon; there is no good replacement.",
    )
    @AnyThread
    fun shouldAskForPermission(
        activity: Activity,
        permission: String,
    ): Boolean

    /**
     * Both callbacks have empty default bodies, so an implementer overrides only the outcome it
     * needs.
     */
    interface Listener {

        fun onPermissionGranted(permission: String) {}
        fun onPermissionDenied(permission: String) {}

    }

}

internal const val SHOULD_BE_REMOVED =
    "Since Android 11, it's not useful to store whether a permission has been asked for since they can be removed later; hence this class serves little purpose."

/**
 * Lets callers pass names inline; asList wraps the vararg array and forwards it to the collection
 * overload.
 */
fun PermissionManager.addAskedPermissions(vararg permissions: String) {
    addAskedPermissions(permissions.asList())
}
