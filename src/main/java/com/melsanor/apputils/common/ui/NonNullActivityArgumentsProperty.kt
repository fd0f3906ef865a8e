package com.melsanor.apputils.common.ui

import android.app.Activity
import android.os.Bundle
import kotlin.properties.ReadWriteProperty
import kotlin.reflect.KProperty

abstract class NonNullActivityArgumentsProperty<T: Any>(
        private val defaultValue: T
): ReadWriteProperty<Activity, T> {

    protected abstract fun Bundle.setValue(key: String, value: T)

    protected abstract fun Bundle.getValue(key: String): T?

    override fun getValue(thisRef: Activity, property: KProperty<*>): T {
        // Checking the key first lets a missing key map to the default.
        val containsKey = with(thisRef) { intent?.extras?.containsKey(property.name) ?: false }
        return if (containsKey.not()) {
            defaultValue
        } else {
            // If the key exists but reads as null, the default is still returned.
            thisRef.intent?.extras?.getValue(property.name) ?: defaultValue
        }
    }

    override fun setValue(thisRef: Activity, property: KProperty<*>, value: T) {
        // Throws when the activity has no intent.
        // The intent hands out a copy of its extras, so the value is merged back into the intent.
        checkNotNull(thisRef.intent).putExtras(Bundle().apply { setValue(property.name, value) })
    }
}
