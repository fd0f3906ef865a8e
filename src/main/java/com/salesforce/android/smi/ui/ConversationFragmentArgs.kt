/*
 * Holds the conversation screen's UIConfiguration navigation argument and converts it to and from
 * a Bundle or SavedStateHandle under the key "configuration". The write methods store the value as
 * Parcelable when UIConfiguration implements that interface, otherwise as Serializable. They throw
 * UnsupportedOperationException if it implements neither. The companion readers reverse this and
 * throw IllegalArgumentException when the key is absent or maps to null, so writers and readers
 * must agree on the key.
 */
package com.salesforce.android.smi.ui

import android.os.Bundle
import android.os.Parcelable
import androidx.lifecycle.SavedStateHandle
import androidx.navigation.NavArgs
import java.io.Serializable

data class ConversationFragmentArgs(
    val configuration: UIConfiguration
) : NavArgs {
    fun toBundle(): Bundle {
        val result = Bundle()
        when {
            // The Parcelable check comes first, so a type implementing both interfaces is stored
            // as Parcelable.
            Parcelable::class.java.isAssignableFrom(UIConfiguration::class.java) -> result.putParcelable("configuration", this.configuration as Parcelable)
            Serializable::class.java.isAssignableFrom(UIConfiguration::class.java) -> result.putSerializable("configuration", this.configuration as Serializable)
            else -> throw UnsupportedOperationException(UIConfiguration::class.java.getName() + " must implement Parcelable or Serializable or must be an Enum.")
        }
        return result
    }

    /**
     * Mirrors toBundle with the same type checks, but writes the value into a new
     * SavedStateHandle.
     */
    fun toSavedStateHandle(): SavedStateHandle {
        val result = SavedStateHandle()
        when {
            Parcelable::class.java.isAssignableFrom(UIConfiguration::class.java) -> result["configuration"] = this.configuration as Parcelable
            Serializable::class.java.isAssignableFrom(UIConfiguration::class.java) -> result["configuration"] = this.configuration as Serializable
            else -> throw UnsupportedOperationException(UIConfiguration::class.java.getName() + " must implement Parcelable or Serializable or must be an Enum.")
        }
        return result
    }

    companion object {
        @JvmStatic
        fun fromBundle(bundle: Bundle): ConversationFragmentArgs {
            // Setting the class loader lets the bundle unmarshal the stored UIConfiguration with
            // this module's classes before get is called.
            bundle.setClassLoader(ConversationFragmentArgs::class.java.getClassLoader())
            val __configuration : UIConfiguration?
            if (bundle.containsKey("configuration")) {
                if (Parcelable::class.java.isAssignableFrom(UIConfiguration::class.java) || Serializable::class.java.isAssignableFrom(UIConfiguration::class.java)) {
                    // The cast is nullable, so a stored null reaches the explicit check below
                    // instead of failing in the cast.
                    __configuration = bundle.get("configuration") as UIConfiguration?
                    if (__configuration == null) {
                        throw IllegalArgumentException("Argument \"configuration\" is marked as non-null but was passed a null value.")
                    }
                } else {
                    throw UnsupportedOperationException(UIConfiguration::class.java.getName() + " must implement Parcelable or Serializable or must be an Enum.")
                }
            } else {
                // A missing key and a null value are both rejected, because the argument has no
                // default.
                throw IllegalArgumentException("Required argument \"configuration\" is missing and does not have an android:defaultValue")
            }
            return ConversationFragmentArgs(__configuration)
        }

        @JvmStatic
        fun fromSavedStateHandle(savedStateHandle: SavedStateHandle): ConversationFragmentArgs {
            // Applies the same key, type and null checks as fromBundle, with the same exception
            // types.
            val __configuration : UIConfiguration?
            if (savedStateHandle.contains("configuration")) {
                if (Parcelable::class.java.isAssignableFrom(UIConfiguration::class.java) || Serializable::class.java.isAssignableFrom(UIConfiguration::class.java)) {
                    __configuration = savedStateHandle.get<UIConfiguration?>("configuration")
                    if (__configuration == null) {
                        throw IllegalArgumentException("Argument \"configuration\" is marked as non-null but was passed a null value")
                    }
                } else {
                    throw UnsupportedOperationException(UIConfiguration::class.java.getName() + " must implement Parcelable or Serializable or must be an Enum.")
                }
            } else {
                throw IllegalArgumentException("Required argument \"configuration\" is missing and does not have an android:defaultValue")
            }
            return ConversationFragmentArgs(__configuration)
        }
    }
}
