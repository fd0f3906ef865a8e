package app.common

/**
 * One named value attached to a report or a configuration, such as a custom Crashlytics key.
 */
data class ConfigEntry<T>(
    val key: String,
    val value: T,
)
