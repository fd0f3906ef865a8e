package com.melsanor.apputils.common.util

import android.content.Context
import android.content.SharedPreferences
import android.content.SharedPreferences.Editor
import android.content.SharedPreferences.OnSharedPreferenceChangeListener
import java.util.Collections

/**
 * Helper class for running migrations on shared preferences instances. The migration runs once, on the first access
 * to this instance, after which the current version is stored under the version key.
 *
 * Note: This class does not support nested calls, i.e. if one migrator from one instance indirectly ends up calling
 * this same instance an exception will be thrown
 *
 * @property currentVersion the current version of the shared preferences. It is passed to the migrator and stored once
 * the migration has run.
 */
@Deprecated("You probably want to use DataStore and VersionedJsonSerializer over MigratableSharedPreferences")
public class MigratableSharedPreferences(
    private val delegate: SharedPreferences,
    public val currentVersion: Int,
    private val versionKey: String = DEFAULT_VERSION_KEY,
    private val migrator: (editor: Editor, currentPreferences: ReadOnlySharedPreferences, prevVersion: Int?, currentVersion: Int) -> Unit,
) : SharedPreferences {

    /**
     * Helper constructor that opens the shared preferences named [preferenceName] in private mode.
     */
    public constructor(
        context: Context,
        preferenceName: String,
        currentVersion: Int,
        versionKey: String = DEFAULT_VERSION_KEY,
        migrator: (editor: Editor, currentPreferences: ReadOnlySharedPreferences, prevVersion: Int?, currentVersion: Int) -> Unit,
    ) : this(
        context.getSharedPreferences(preferenceName, Context.MODE_PRIVATE),
        currentVersion,
        versionKey,
        migrator,
    )

    /**
     * Deprecated backwards compatibility constructor receiving a migrator that doesn't allow access to
     * currentPreferences. In that case users should instead migrate to the version using the migrator with
     * currentPreferences
     */
    @Deprecated("Use the version that receives a shared preferences instance too")
    public constructor(
        delegate: SharedPreferences,
        currentVersion: Int,
        versionKey: String = DEFAULT_VERSION_KEY,
        migrator: (editor: Editor, prevVersion: Int?, currentVersion: Int) -> Unit,
    ) : this(
        delegate,
        currentVersion,
        versionKey,
        { editor: Editor, _: ReadOnlySharedPreferences, prevVersion: Int?, currentVersion: Int ->
            migrator(editor, prevVersion, currentVersion)
        },
    )

    /**
     * Deprecated backwards compatibility constructor for receiving a migrator that doesn't allow access to
     * currentPreferences. In that case users should instead migrate to the version using the migrator with
     * currentPreferences
     */
    @Deprecated("Use the version that receives a shared preferences instance too")
    public constructor(
        context: Context,
        preferenceName: String,
        currentVersion: Int,
        versionKey: String = DEFAULT_VERSION_KEY,
        migrator: (editor: Editor, prevVersion: Int?, currentVersion: Int) -> Unit,
    ) : this(
        context.getSharedPreferences(preferenceName, Context.MODE_PRIVATE),
        currentVersion,
        versionKey,
        { editor: Editor, _: ReadOnlySharedPreferences, prevVersion: Int?, currentVersion: Int ->
            migrator(editor, prevVersion, currentVersion)
        },
    )

    /**
     * Volatile so the fast path in init() sees a value written under the lock by another thread.
     */
    @Volatile
    private var initialized = false

    private var storedPreviousVersion: Int? = null

    /**
     * The version stored before the migration ran, or null if none was stored.
     */
    public val previousVersion: Int?
        get() {
            init()
            return storedPreviousVersion
        }

    /**
     * If the migrator throws, this stays true and every later call to init() fails the check
     * instead of retrying the migration.
     */
    @Volatile
    private var migrating = false
    private val lock = Object()

    override fun contains(key: String): Boolean {
        init()
        return delegate.contains(key)
    }

    override fun edit(): Editor {
        init()
        return delegate.edit()
    }

    override fun getAll(): Map<String?, *> {
        init()
        // Wrapped so callers cannot change the map; writes must go through edit().
        return delegate.all.let(Collections::unmodifiableMap)
    }

    override fun getBoolean(key: String, defValue: Boolean): Boolean {
        init()
        return delegate.getBoolean(key, defValue)
    }

    override fun getFloat(key: String, defValue: Float): Float {
        init()
        return delegate.getFloat(key, defValue)
    }

    override fun getInt(key: String, defValue: Int): Int {
        init()
        return delegate.getInt(key, defValue)
    }

    override fun getLong(key: String, defValue: Long): Long {
        init()
        return delegate.getLong(key, defValue)
    }

    override fun getString(key: String, defValue: String?): String? {
        init()
        return delegate.getString(key, defValue)
    }

    override fun getStringSet(key: String, defValues: Set<String>?): Set<String?>? {
        init()
        return delegate.getStringSet(key, defValues)
    }

    /**
     * Double-checked locking: the unsynchronized read skips the lock once migration has finished,
     * and the check is repeated under the lock because another thread may have completed it while
     * this one waited.
     */
    public fun init() {
        if (initialized) return
        synchronized(lock) {
            // The lock is reentrant for the same thread, so a call from inside the migrator would
            // get past synchronized; this flag turns that into an exception instead of a recursive
            // migration.
            check(!migrating) {
                "Reentrant calls are not supported. This is caused by accessing MigratableSharedPreferences from the migrator block."
            }
            if (initialized) return
            migrating = true

            // A missing key gives null, so a first install can be told apart from any stored
            // version; the -1 default is never returned because the key is known to exist.
            val prevVersion = if (delegate.contains(versionKey)) {
                delegate.getInt(versionKey, -1)
            } else {
                null
            }

            val editor = delegate.edit()
            // The migrator writes through the shared editor, so its changes and the new version
            // are applied together in one apply().
            migrator(editor, ReadOnlySharedPreferences(delegate), prevVersion, currentVersion)

            editor.putInt(versionKey, currentVersion)
            // apply() commits to memory at once and persists in the background, so reads after
            // init already see the migrated values.
            editor.apply()

            storedPreviousVersion = prevVersion
            // Set last so that other threads never skip the lock before storedPreviousVersion is
            // written; it is volatile, which publishes that write too.
            initialized = true
            migrating = false
        }
    }

    /**
     * Listener registration does not call init(), so registering does not run the migration.
     */
    override fun registerOnSharedPreferenceChangeListener(listener: OnSharedPreferenceChangeListener?) {
        delegate.registerOnSharedPreferenceChangeListener(listener)
    }

    override fun unregisterOnSharedPreferenceChangeListener(listener: OnSharedPreferenceChangeListener?) {
        delegate.unregisterOnSharedPreferenceChangeListener(listener)
    }

    public companion object {
        public const val DEFAULT_VERSION_KEY: String = "version"
    }
}
