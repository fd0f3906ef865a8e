package com.melsanor.apputils.common.ui

import android.app.Activity
import android.os.Bundle
import kotlin.properties.ReadWriteProperty
import kotlin.reflect.KProperty

/**
 * Activity argument property that allows a null value.
 * Note that setting a non-null value still requires the activity to have a non-null intent.
 */
abstract class NullableActivityArgumentsProperty<T : Any> : ReadWriteProperty<Activity, T?> {

    protected abstract fun getValue(bundle: Bundle, key: String): T?
    protected abstract fun setValue(bundle: Bundle, key: String, value: T?)

    /**
     * Returns null both when the activity has no intent or extras and when the key is absent, so a
     * missing argument reads as null rather than a default from the subclass.
     */
    override fun getValue(thisRef: Activity, property: KProperty<*>): T? =
            thisRef.intent?.extras?.takeIf { it.containsKey(property.name) }?.let {
                thisRef.intent?.extras?.let { extras -> getValue(extras, property.name) }
            }

    override fun setValue(thisRef: Activity, property: KProperty<*>, value: T?) {
        if (value == null) {
            // A null value removes the key, so a later read returns null via the containsKey
            // check; without an intent this is a no-op.
            thisRef.intent?.removeExtra(property.name)
        } else {
            // Storing a non-null value throws IllegalStateException when the activity has no
            // intent.
            val intent = checkNotNull(thisRef.intent)
            // Intent.getExtras() returns a copy, so the value is merged back into the intent
            intent.putExtras(Bundle().apply { setValue(this, property.name, value) })
        }
    }

}
