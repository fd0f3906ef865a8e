/*
 * Stores the set of asked-for permissions in SharedPreferences under one string-set key, on top of
 * the listener and grant logic from BasePermissionManager. A write copies the stored set, merges
 * in the new names and saves only when something was added. All of this runs under a lock on the
 * preferences object.
 */
package com.melsanor.apputils.appcompat.permissions

import android.content.Context
import android.content.SharedPreferences
import com.melsanor.apputils.common.util.getStringSet
import com.melsanor.apputils.common.util.putStringSet
import java.util.Collections

@Deprecated(SHOULD_BE_REMOVED)
class PreferencesBackedPermissionManager(
    context: Context,
    val preferences: SharedPreferences,
) : BasePermissionManager(context.applicationContext) {

    /**
     * Opens a private preferences file, named "permissions" unless another name is given.
     */
    constructor(
        context: Context,
        preferencesName: String = DEFAULT_PREFERENCE_NAME,
    ) : this(context, context.getSharedPreferences(preferencesName, Context.MODE_PRIVATE))

    /**
     * Locking on the preferences instance makes managers that share the same SharedPreferences run
     * their read-merge-write one at a time.
     */
    private val lock = preferences

    override fun addAskedPermissions(permissions: Collection<String>) {
        synchronized(lock) {
            // A fresh mutable copy is needed because askedPermissions returns an unmodifiable
            // view.
            val askedPermissions = mutableSetOf<String>().apply {
                addAll(this@PreferencesBackedPermissionManager.askedPermissions)
            }
            // addAll returns false when every name is already present. For example, stored
            // {CAMERA} plus [CAMERA] causes no write.
            val changed = askedPermissions.addAll(permissions)
            if (changed) {
                preferences.putStringSet(ASKED_PERMISSIONS_KEY, askedPermissions)
            }
        }
    }

    override val askedPermissions: Set<String>
        get() = preferences.getStringSet(ASKED_PERMISSIONS_KEY)?.let { Collections.unmodifiableSet(it) }
            ?: emptySet()

    /**
     * Returns false when the key has never been written.
     */
    override fun hasAskedForPermission(permission: String) =
        preferences.getStringSet(ASKED_PERMISSIONS_KEY)?.contains(permission) ?: false

    companion object {
        const val DEFAULT_PREFERENCE_NAME = "permissions"
        private const val ASKED_PERMISSIONS_KEY = "asked_permissions"
    }
}
