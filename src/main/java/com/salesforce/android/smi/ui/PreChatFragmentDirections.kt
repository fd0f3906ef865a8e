/*
 * Builds the navigation actions that lead away from the pre-chat screen, either to the
 * conversation or to the loading screen. The private constructor leaves the companion factories as
 * the only way to get one. Each factory returns a NavDirections. Its action id picks the
 * navigation graph action, and its arguments bundle carries the UIConfiguration, plus the
 * isSubmitted flag for the loading route.
 */
package com.salesforce.android.smi.ui

import android.os.Bundle
import android.os.Parcelable
import androidx.navigation.NavDirections
import java.io.Serializable

class PreChatFragmentDirections private constructor() {
  private data class ActionPreChatToConversation(
    val configuration: UIConfiguration
  ) : NavDirections {
    override val actionId: Int = R.id.action_pre_chat_to_conversation

    override val arguments: Bundle
      get() {
        val result = Bundle()
        // UIConfiguration is annotated @Parcelize and implements Parcelable, so this first branch
        // is the one taken. The Serializable branch and the exception only apply to a type that is
        // neither.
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
  }

  private data class ActionPreChatToLoading(
    val configuration: UIConfiguration,
    val isSubmitted: Boolean = false
  ) : NavDirections {
    override val actionId: Int = R.id.action_pre_chat_to_loading

    override val arguments: Bundle
      get() {
        val result = Bundle()
        if (Parcelable::class.java.isAssignableFrom(UIConfiguration::class.java)) {
          result.putParcelable("configuration", this.configuration as Parcelable)
        } else if (Serializable::class.java.isAssignableFrom(UIConfiguration::class.java)) {
          result.putSerializable("configuration", this.configuration as Serializable)
        } else {
          throw UnsupportedOperationException(UIConfiguration::class.java.name +
              " must implement Parcelable or Serializable or must be an Enum.")
        }
        // Written on every call, so the bundle holds false when the caller kept the default.
        result.putBoolean("isSubmitted", this.isSubmitted)
        return result
      }
  }

  companion object {
    fun actionPreChatToConversation(configuration: UIConfiguration): NavDirections =
        ActionPreChatToConversation(configuration)

    fun actionPreChatToLoading(configuration: UIConfiguration, isSubmitted: Boolean = false):
        NavDirections = ActionPreChatToLoading(configuration, isSubmitted)
  }
}
