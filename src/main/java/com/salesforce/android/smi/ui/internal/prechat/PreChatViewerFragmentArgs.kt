/*
 * Carries the pre-chat viewer's navigation arguments, a required UIConfiguration and an integer
 * state, and converts them to and from a Bundle or a SavedStateHandle under the keys
 * "configuration" and "state". The writers choose the Parcelable or Serializable path from
 * UIConfiguration's type and always store state. The readers demand a non-null configuration and
 * fall back to state 2 only when that key is absent.
 */
package com.salesforce.android.smi.ui.internal.prechat

import android.os.Bundle
import android.os.Parcelable
import androidx.lifecycle.SavedStateHandle
import androidx.navigation.NavArgs
import com.salesforce.android.smi.ui.UIConfiguration
import java.io.Serializable

internal data class PreChatViewerFragmentArgs(
    val configuration: UIConfiguration,
    val state: Int = 2
) : NavArgs {
    @SuppressWarnings("CyclomaticComplexMethod")
    fun toBundle(): Bundle {
        val result = Bundle()
        // The check is on UIConfiguration's class, not the instance, so every call takes the same
        // branch, and Parcelable wins when both interfaces are implemented.
        if (Parcelable::class.java.isAssignableFrom(UIConfiguration::class.java)) {
            result.putParcelable("configuration", this.configuration as Parcelable)
        } else if (Serializable::class.java.isAssignableFrom(UIConfiguration::class.java)) {
            result.putSerializable("configuration", this.configuration as Serializable)
        } else {
            throw UnsupportedOperationException(
                UIConfiguration::class.java.name +
                    " must implement Parcelable or Serializable or must" +
                    " be an Enum."
            )
        }
        // State is always written, so fromBundle finds the key and never needs its default of 2.
        result.putInt("state", this.state)
        return result
    }

    @SuppressWarnings("CyclomaticComplexMethod")
    fun toSavedStateHandle(): SavedStateHandle {
        val result = SavedStateHandle()
        if (Parcelable::class.java.isAssignableFrom(UIConfiguration::class.java)) {
            result.set("configuration", this.configuration as Parcelable)
        } else if (Serializable::class.java.isAssignableFrom(UIConfiguration::class.java)) {
            result.set("configuration", this.configuration as Serializable)
        } else {
            throw UnsupportedOperationException(
                UIConfiguration::class.java.name +
                    " must implement Parcelable or Serializable or must" +
                    " be an Enum."
            )
        }
        // Written unconditionally, as in toBundle, so fromSavedStateHandle reads it instead of
        // defaulting.
        result.set("state", this.state)
        return result
    }

    companion object {
        @JvmStatic
        fun fromBundle(bundle: Bundle): PreChatViewerFragmentArgs {
            // The bundle is given this class's loader before any read, so the stored configuration
            // can be unmarshalled into its own class.
            bundle.classLoader = PreChatViewerFragmentArgs::class.java.classLoader
            val __configuration: UIConfiguration?
            if (bundle.containsKey("configuration")) {
                if (Parcelable::class.java.isAssignableFrom(UIConfiguration::class.java) ||
                    Serializable::class.java.isAssignableFrom(UIConfiguration::class.java)
                ) {
                    // A key that is present but holds null is an error, not a case for a default.
                    __configuration = bundle.get("configuration") as UIConfiguration?
                    if (__configuration == null) {
                        throw IllegalArgumentException(
                            "Argument \"configuration\" is marked as non-null but was passed a " +
                                "null value."
                        )
                    }
                } else {
                    throw UnsupportedOperationException(
                        UIConfiguration::class.java.name +
                            " must implement Parcelable or Serializable or must " +
                            "be an Enum."
                    )
                }
            } else {
                // Configuration has no default, so a missing key is an error; only state may be
                // omitted.
                throw IllegalArgumentException(
                    "Required argument \"configuration\" is missing and does not have an " +
                        "android:defaultValue"
                )
            }
            // Example: a bundle holding only configuration yields state 2; one holding state 1
            // yields 1.
            val __state: Int = if (bundle.containsKey("state")) {
                bundle.getInt("state")
            } else {
                2
            }
            return PreChatViewerFragmentArgs(__configuration, __state)
        }

        @JvmStatic
        fun fromSavedStateHandle(savedStateHandle: SavedStateHandle):
            PreChatViewerFragmentArgs {
            val __configuration: UIConfiguration?
            if (savedStateHandle.contains("configuration")) {
                if (Parcelable::class.java.isAssignableFrom(UIConfiguration::class.java) ||
                    Serializable::class.java.isAssignableFrom(UIConfiguration::class.java)
                ) {
                    // Reads the stored object with no class loader step, unlike fromBundle, and
                    // rejects a stored null below.
                    __configuration = savedStateHandle["configuration"]
                    if (__configuration == null) {
                        throw IllegalArgumentException(
                            "Argument \"configuration\" is marked as non-null but was passed a " +
                                "null value"
                        )
                    }
                } else {
                    throw UnsupportedOperationException(
                        UIConfiguration::class.java.name +
                            " must implement Parcelable or Serializable or must " +
                            "be an Enum."
                    )
                }
            } else {
                throw IllegalArgumentException(
                    "Required argument \"configuration\" is missing and does not have an " +
                        "android:defaultValue"
                )
            }
            val __state: Int?
            if (savedStateHandle.contains("state")) {
                // A present state key holding null throws here, whereas fromBundle reads the int
                // without a null check.
                __state = savedStateHandle["state"]
                if (__state == null) {
                    throw IllegalArgumentException(
                        "Argument \"state\" of type integer does not support null values"
                    )
                }
            } else {
                // Same fallback of 2 as the constructor and fromBundle.
                __state = 2
            }
            return PreChatViewerFragmentArgs(__configuration, __state)
        }
    }
}
