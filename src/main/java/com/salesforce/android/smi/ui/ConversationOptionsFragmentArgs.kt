/*
 * Holds the one required `configuration` argument for the conversation options screen and moves it
 * in and out of a `Bundle` or a `SavedStateHandle` under the key "configuration". `toBundle` and
 * `toSavedStateHandle` store the value as `Parcelable` if `UIConfiguration` is `Parcelable`,
 * otherwise as `Serializable`, and throw `UnsupportedOperationException` if it is neither.
 * `fromBundle` and `fromSavedStateHandle` read it back under the same key and reject a missing or
 * null value with `IllegalArgumentException`. All four methods must use the same key string, or a
 * written value cannot be read back.
 */
package com.salesforce.android.smi.ui

import android.os.Bundle
import android.os.Parcelable
import androidx.compose.runtime.internal.StabilityInferred
import androidx.lifecycle.SavedStateHandle
import androidx.navigation.NavArgs
import java.io.Serializable

@StabilityInferred(parameters = 0)
public data class ConversationOptionsFragmentArgs(
  public val configuration: UIConfiguration,
) : NavArgs {
  /**
   * `Parcelable` is checked before `Serializable`, so a type that implements both is stored with
   * `putParcelable`.
   */
  public fun toBundle(): Bundle {
    val result = Bundle()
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

  /**
   * Same order and failure rule as `toBundle`, but the value goes into a fresh `SavedStateHandle`.
   */
  public fun toSavedStateHandle(): SavedStateHandle {
    val result = SavedStateHandle()
    if (Parcelable::class.java.isAssignableFrom(UIConfiguration::class.java)) {
      result.set("configuration", this.configuration as Parcelable)
    } else if (Serializable::class.java.isAssignableFrom(UIConfiguration::class.java)) {
      result.set("configuration", this.configuration as Serializable)
    } else {
      throw UnsupportedOperationException(UIConfiguration::class.java.name +
          " must implement Parcelable or Serializable or must be an Enum.")
    }
    return result
  }

  public companion object {
    @JvmStatic
    public fun fromBundle(bundle: Bundle): ConversationOptionsFragmentArgs {
      // The class loader is set before reading so that a parcelled value can be rebuilt with this
      // module's classes.
      bundle.setClassLoader(ConversationOptionsFragmentArgs::class.java.classLoader)
      val __configuration : UIConfiguration?
      if (bundle.containsKey("configuration")) {
        if (Parcelable::class.java.isAssignableFrom(UIConfiguration::class.java) ||
            Serializable::class.java.isAssignableFrom(UIConfiguration::class.java)) {
          // The cast is nullable, so a stored null gets past this line and is reported by the null
          // check below; a non-null value of another type fails here with `ClassCastException`.
          __configuration = bundle.get("configuration") as UIConfiguration?
        } else {
          throw UnsupportedOperationException(UIConfiguration::class.java.name +
              " must implement Parcelable or Serializable or must be an Enum.")
        }
        if (__configuration == null) {
          throw IllegalArgumentException("Argument \"configuration\" is marked as non-null but was passed a null value.")
        }
      } else {
        // The argument has no default, so every caller must put the key in the bundle.
        throw IllegalArgumentException("Required argument \"configuration\" is missing and does not have an android:defaultValue")
      }
      return ConversationOptionsFragmentArgs(__configuration)
    }

    @JvmStatic
    public fun fromSavedStateHandle(savedStateHandle: SavedStateHandle):
        ConversationOptionsFragmentArgs {
      val __configuration : UIConfiguration?
      if (savedStateHandle.contains("configuration")) {
        if (Parcelable::class.java.isAssignableFrom(UIConfiguration::class.java) ||
            Serializable::class.java.isAssignableFrom(UIConfiguration::class.java)) {
          // The handle's getter is generic, and the value takes its type from the declared
          // `UIConfiguration?` variable.
          __configuration = savedStateHandle["configuration"]
        } else {
          throw UnsupportedOperationException(UIConfiguration::class.java.name +
              " must implement Parcelable or Serializable or must be an Enum.")
        }
        if (__configuration == null) {
          throw IllegalArgumentException("Argument \"configuration\" is marked as non-null but was passed a null value")
        }
      } else {
        throw IllegalArgumentException("Required argument \"configuration\" is missing and does not have an android:defaultValue")
      }
      return ConversationOptionsFragmentArgs(__configuration)
    }
  }
}
