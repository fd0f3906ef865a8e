package com.melsanor.apputils.appcompat.ui

import android.os.Bundle
import androidx.collection.ArraySet
import androidx.savedstate.SavedStateRegistryOwner
import kotlin.properties.ReadWriteProperty
import kotlin.reflect.KProperty

/**
 * Delegate that stores itself to the [Bundle]. Keys are retrieved from [KProperty.getName].
 */
@ExperimentalSavedStateDelegates
abstract class BaseSavedValueProperty<T>(
    /** Provides the default value, if the value is not yet defined. */
    private val defaultValue: () -> T) : ReadWriteProperty<SavedStateRegistryOwner, T> {

    /** The [Bundle] for this specific property, that will be stored in the [SavedStateRegistry] */
    private val bundle = Bundle()

    /** The keys currently registered on the [SavedStateRegistry] */
    private val registeredKeys = ArraySet<String>()

    /** Supports subclasses reading values from a Bundle. */
    protected abstract fun Bundle.readValue(key: String): Any?

    /** Supports subclasses writing values to a Bundle. */
    protected abstract fun Bundle.writeValue(key: String, value: Any?)

    /**
     * Registering on read too means a value read only once is still saved later.
     */
    override fun getValue(thisRef: SavedStateRegistryOwner, property: KProperty<*>): T {
        registerProvider(thisRef, property.name)
        // Prefer a restored value, copying it into this property's bundle
        if (thisRef.savedStateRegistry.isRestored) {
            // Consuming removes the restored entry from the registry, so later reads use this
            // property's bundle instead.
            val restored = thisRef.savedStateRegistry.consumeRestoredStateForKey(property.name)
            // The key is checked as well, since a restored bundle may lack it when the value was
            // never written.
            if (restored != null && restored.containsKey(property.name)) {
                val value = restored.readValue(property.name)
                bundle.writeValue(property.name, value)
                // A restored null is returned as is, without falling back to the default.
                return value as T
            }
        }
        // Get the stored value or the default
        return if (bundle.containsKey(property.name)) bundle.readValue(property.name) as T else defaultValue()
    }

    override fun setValue(thisRef: SavedStateRegistryOwner, property: KProperty<*>, value: T) {
        registerProvider(thisRef, property.name)
        bundle.writeValue(property.name, value)
    }

    private fun registerProvider(owner: SavedStateRegistryOwner, name: String) {
        // ArraySet.add returns false for a repeated name, so each key is registered only once per
        // delegate.
        if (registeredKeys.add(name)) owner.savedStateRegistry.registerSavedStateProvider(name) { bundle }
    }
}
