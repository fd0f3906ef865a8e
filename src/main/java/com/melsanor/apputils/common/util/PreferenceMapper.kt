package com.melsanor.apputils.common.util

/**
 * Converts a value of type [T] to the type [S] that SharedPreferences can store, and back.
 * Used by the mapped preference delegates, e.g. [android.content.SharedPreferences.string] with a mapper.
 * [deserialize] must accept everything [serialize] produces.
 */
@ExperimentalApi
interface PreferenceMapper<T, S> {
    fun serialize(value: T): S
    fun deserialize(value: S): T
}
