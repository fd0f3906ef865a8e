/*
 * Carries the single UIConfiguration argument of the form message screen and converts it to and
 * from a Bundle or a SavedStateHandle, always under the key "configuration". The two to- methods
 * write that key and the two from- factories read it back, so both sides must use the same key and
 * the same storage path. Which path is used depends on a runtime reflection check of whether
 * UIConfiguration is Parcelable or Serializable. If it is neither, every method throws
 * UnsupportedOperationException, and a missing or null value makes the factories throw
 * IllegalArgumentException.
 */
package com.salesforce.android.smi.ui.internal.form

import android.os.Bundle
import android.os.Parcelable
import androidx.compose.runtime.internal.StabilityInferred
import androidx.lifecycle.SavedStateHandle
import androidx.navigation.NavArgs
import com.salesforce.android.smi.ui.UIConfiguration
import java.io.Serializable
import kotlin.jvm.JvmStatic

@StabilityInferred(parameters = 0)
data class FormMessageFragmentArgs(
    val configuration: UIConfiguration
) : NavArgs {
    /**
     * The casts are only reached after the isAssignableFrom check for the same interface succeeds,
     * so the warning about a cast that cannot succeed is suppressed.
     */
    @Suppress("CAST_NEVER_SUCCEEDS")
    fun toBundle(): Bundle {
        val result = Bundle()
        // Parcelable is tested first, so a type implementing both interfaces is written as a
        // Parcelable.
        if (Parcelable::class.java.isAssignableFrom(UIConfiguration::class.java)) {
            result.putParcelable("configuration", this.configuration as Parcelable)
        } else if (Serializable::class.java.isAssignableFrom(UIConfiguration::class.java)) {
            result.putSerializable("configuration", this.configuration as Serializable)
        } else {
            throw UnsupportedOperationException(UIConfiguration::class.java.name +
                    " must implement Parcelable or Serializable or must be an Enum.")
        }
        return result
    }

    @Suppress("CAST_NEVER_SUCCEEDS")
    fun toSavedStateHandle(): SavedStateHandle {
        val result = SavedStateHandle()
        if (Parcelable::class.java.isAssignableFrom(UIConfiguration::class.java)) {
            // SavedStateHandle accepts Parcelable and Serializable values, so either branch
            // produces a handle that fromSavedStateHandle can read.
            result.set("configuration", this.configuration as Parcelable)
        } else if (Serializable::class.java.isAssignableFrom(UIConfiguration::class.java)) {
            result.set("configuration", this.configuration as Serializable)
        } else {
            throw UnsupportedOperationException(UIConfiguration::class.java.name +
                    " must implement Parcelable or Serializable or must be an Enum.")
        }
        return result
    }

    companion object {
        /**
         * JvmStatic lets Java callers use these factories as static methods on the class itself.
         */
        @JvmStatic
        fun fromBundle(bundle: Bundle): FormMessageFragmentArgs {
            // Setting this class's loader lets the Bundle resolve the stored value's class when it
            // unparcels or deserializes it.
            bundle.classLoader = FormMessageFragmentArgs::class.java.classLoader
            val __configuration : UIConfiguration?
            if (bundle.containsKey("configuration")) {
                if (Parcelable::class.java.isAssignableFrom(UIConfiguration::class.java) ||
                        Serializable::class.java.isAssignableFrom(UIConfiguration::class.java)) {
                    // A key present with a null value passes containsKey, so it is rejected by the
                    // null check below rather than treated as missing.
                    __configuration = bundle.get("configuration") as UIConfiguration?
                    if (__configuration == null) {
                        throw IllegalArgumentException("Argument \"configuration\" is marked as non-null but was passed a null value.")
                    }
                } else {
                    throw UnsupportedOperationException(UIConfiguration::class.java.name +
                            " must implement Parcelable or Serializable or must be an Enum.")
                }
            } else {
                // There is no default value, so an absent key is always an error.
                throw IllegalArgumentException("Required argument \"configuration\" is missing and does not have an android:defaultValue")
            }
            return FormMessageFragmentArgs(__configuration)
        }

        @JvmStatic
        fun fromSavedStateHandle(savedStateHandle: SavedStateHandle): FormMessageFragmentArgs {
            val __configuration : UIConfiguration?
            if (savedStateHandle.contains("configuration")) {
                if (Parcelable::class.java.isAssignableFrom(UIConfiguration::class.java) ||
                        Serializable::class.java.isAssignableFrom(UIConfiguration::class.java)) {
                    // The expected type UIConfiguration? drives the generic get, so a value of
                    // another type fails here with a ClassCastException.
                    __configuration = savedStateHandle["configuration"]
                    if (__configuration == null) {
                        throw IllegalArgumentException("Argument \"configuration\" is marked as non-null but was passed a null value")
                    }
                } else {
                    throw UnsupportedOperationException(UIConfiguration::class.java.name +
                            " must implement Parcelable or Serializable or must be an Enum.")
                }
            } else {
                throw IllegalArgumentException("Required argument \"configuration\" is missing and does not have an android:defaultValue")
            }
            // Smart cast: the null case has already thrown, so the value is passed on as non-null.
            return FormMessageFragmentArgs(__configuration)
        }
    }
}
