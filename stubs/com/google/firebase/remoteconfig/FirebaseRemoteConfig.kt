// Stand-in for com.google.firebase:firebase-config (Firebase Remote Config), which no registry here
// serves. It keeps the library's model: in-app defaults, a fetched template that only takes effect on
// activate(), the minimum fetch interval, and real-time listeners told which keys changed. The
// template is read from the JSON object file named by the system property
// "firebase.remoteconfig.template" (key -> value); with no file, the template is empty, so the app
// runs on its in-app defaults. Results go through the served play-services-tasks Task API.
package com.google.firebase.remoteconfig

import com.google.android.gms.tasks.Task
import com.google.android.gms.tasks.Tasks
import com.google.firebase.remoteconfig.internal.ConfigFetchHandler
import org.json.JSONObject
import java.io.File
import java.util.concurrent.CopyOnWriteArrayList

class FirebaseRemoteConfig private constructor() {

    private val lock = Any()
    private val defaults = HashMap<String, String>()
    private val active = HashMap<String, String>()
    private var fetched: Map<String, String>? = null
    private var lastFetchMillis = 0L
    private val listeners = CopyOnWriteArrayList<ConfigUpdateListener>()

    /** Replaces the in-app defaults; values are kept as strings, as the library stores them. */
    fun setDefaultsAsync(defaults: Map<String, Any?>): Task<Void?> {
        synchronized(lock) {
            this.defaults.clear()
            for ((key, value) in defaults) {
                if (value != null) this.defaults[key] = value.toString()
            }
        }
        return Tasks.forResult(null)
    }

    fun fetch(): Task<Void?> = fetch(ConfigFetchHandler.DEFAULT_MINIMUM_FETCH_INTERVAL_IN_SECONDS)

    /**
     * Within [minimumFetchIntervalInSeconds] of the last successful fetch the cached template is
     * kept. Otherwise the template is read again; listeners hear of keys that differ from the
     * active values.
     */
    fun fetch(minimumFetchIntervalInSeconds: Long): Task<Void?> {
        require(minimumFetchIntervalInSeconds >= 0) { "Minimum fetch interval must be non-negative" }
        val template: Map<String, String>
        synchronized(lock) {
            val now = System.currentTimeMillis()
            if (fetched != null && now - lastFetchMillis < minimumFetchIntervalInSeconds * 1000L) {
                return Tasks.forResult(null)
            }
            template = try {
                readTemplate()
            } catch (e: Exception) {
                val error = FirebaseRemoteConfigException("Fetch failed: ${e.message}", e)
                listeners.forEach { it.onError(error) }
                return Tasks.forException(error)
            }
            fetched = template
            lastFetchMillis = now
        }
        val changed = changedKeys(template)
        if (changed.isNotEmpty()) {
            val update = ConfigUpdate.create(changed)
            listeners.forEach { it.onUpdate(update) }
        }
        return Tasks.forResult(null)
    }

    /** Makes the last fetched template active. The result is false when there was nothing new. */
    fun activate(): Task<Boolean> {
        synchronized(lock) {
            val template = fetched ?: return Tasks.forResult(false)
            if (template == active) return Tasks.forResult(false)
            active.clear()
            active.putAll(template)
            return Tasks.forResult(true)
        }
    }

    fun fetchAndActivate(): Task<Boolean> {
        val fetchTask = fetch()
        return if (fetchTask.isSuccessful) activate() else Tasks.forResult(false)
    }

    fun getString(key: String): String = valueOf(key) ?: DEFAULT_VALUE_FOR_STRING

    fun getBoolean(key: String): Boolean {
        val value = valueOf(key) ?: return DEFAULT_VALUE_FOR_BOOLEAN
        return when {
            TRUE_REGEX.matches(value) -> true
            FALSE_REGEX.matches(value) -> false
            else -> DEFAULT_VALUE_FOR_BOOLEAN
        }
    }

    fun getLong(key: String): Long = valueOf(key)?.trim()?.toLongOrNull() ?: DEFAULT_VALUE_FOR_LONG

    fun getDouble(key: String): Double = valueOf(key)?.trim()?.toDoubleOrNull() ?: DEFAULT_VALUE_FOR_DOUBLE

    fun getKeysByPrefix(prefix: String): Set<String> = synchronized(lock) {
        (active.keys + defaults.keys).filterTo(HashSet()) { it.startsWith(prefix) }
    }

    fun addOnConfigUpdateListener(listener: ConfigUpdateListener): ConfigUpdateListenerRegistration {
        listeners.add(listener)
        return ConfigUpdateListenerRegistration { listeners.remove(listener) }
    }

    private fun valueOf(key: String): String? = synchronized(lock) { active[key] ?: defaults[key] }

    private fun changedKeys(template: Map<String, String>): Set<String> = synchronized(lock) {
        (template.keys + active.keys).filterTo(HashSet()) { template[it] != active[it] }
    }

    private fun readTemplate(): Map<String, String> {
        val path = System.getProperty(TEMPLATE_PROPERTY) ?: return emptyMap()
        val file = File(path)
        if (!file.isFile) return emptyMap()
        val json = JSONObject(file.readText())
        val values = HashMap<String, String>()
        for (key in json.keys()) {
            values[key] = json.get(key).toString()
        }
        return values
    }

    companion object {
        const val DEFAULT_VALUE_FOR_STRING = ""
        const val DEFAULT_VALUE_FOR_LONG = 0L
        const val DEFAULT_VALUE_FOR_DOUBLE = 0.0
        const val DEFAULT_VALUE_FOR_BOOLEAN = false

        /** System property naming the JSON template file that fetch() reads. */
        const val TEMPLATE_PROPERTY = "firebase.remoteconfig.template"

        private val TRUE_REGEX = Regex("^(1|true|t|yes|y|on)$", RegexOption.IGNORE_CASE)
        private val FALSE_REGEX = Regex("^(0|false|f|no|n|off|)$", RegexOption.IGNORE_CASE)

        private val sharedInstance by lazy { FirebaseRemoteConfig() }

        @JvmStatic
        fun getInstance(): FirebaseRemoteConfig = sharedInstance
    }
}
