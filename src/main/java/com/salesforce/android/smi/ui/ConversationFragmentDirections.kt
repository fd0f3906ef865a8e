/*
 * Builds navigation requests from the conversation screen to three destinations (options, pre-chat
 * viewer dialog and form), each carrying a UIConfiguration and, for the dialog, an Int state.
 * Callers get them only through the companion factory functions, which return private data classes
 * that pair an action id with an arguments Bundle. The Bundle is built each time arguments is
 * read, choosing Parcelable or Serializable storage by a reflection check on UIConfiguration.
 */
package com.salesforce.android.smi.ui

import android.os.Bundle
import android.os.Parcelable
import androidx.navigation.NavDirections
import java.io.Serializable

/**
 * The private constructor means this class is never instantiated; only its companion functions are
 * used.
 */
class ConversationFragmentDirections private constructor() {
    private data class ActionConversationFragmentToOptionsFragment(
        val configuration: UIConfiguration,
    ) : NavDirections {
        /**
         * The action id is resolved by the NavController against the navigation graph when
         * navigating.
         */
        override val actionId: Int = R.id.action_conversation_fragment_to_options_fragment

        override val arguments: Bundle
            /**
             * The compiler flags the casts below as never succeeding, so the warning is
             * suppressed; the reflection checks decide which cast runs.
             */
            @Suppress("CAST_NEVER_SUCCEEDS")
            get() {
                val result = Bundle()
                // The check uses the declared class, not the runtime object, so the same branch
                // runs on every call; Parcelable wins if both interfaces apply.
                if (Parcelable::class.java.isAssignableFrom(UIConfiguration::class.java)) {
                    result.putParcelable("configuration", this.configuration as Parcelable)
                } else if (Serializable::class.java.isAssignableFrom(UIConfiguration::class.java)) {
                    result.putSerializable("configuration", this.configuration as Serializable)
                } else {
                    // The failure surfaces only when arguments is read, not when the directions
                    // object is created.
                    throw UnsupportedOperationException(UIConfiguration::class.java.name +
                            " must implement Parcelable or Serializable or must be an Enum.")
                }
                return result
            }
    }

    private data class ActionConversationFragmentToPreChatViewerDialog(
        val configuration: UIConfiguration,
        val state: Int = 2,
    ) : NavDirections {
        override val actionId: Int = R.id.action_conversation_fragment_to_pre_chat_viewer_dialog

        override val arguments: Bundle
            @Suppress("CAST_NEVER_SUCCEEDS")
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
                // The "state" and "configuration" keys must match the argument names the
                // destination reads.
                result.putInt("state", this.state)
                return result
            }
    }

    private data class ActionConversationFragmentToFormFragment(
        val configuration: UIConfiguration,
    ) : NavDirections {
        override val actionId: Int = R.id.action_conversation_fragment_to_form_fragment

        override val arguments: Bundle
            @Suppress("CAST_NEVER_SUCCEEDS")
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
                return result
            }
    }

    companion object {
        fun actionConversationFragmentToOptionsFragment(configuration: UIConfiguration):
                NavDirections = ActionConversationFragmentToOptionsFragment(configuration)

        /**
         * This default matches the data class default, so omitting state gives 2 either way.
         */
        fun actionConversationFragmentToPreChatViewerDialog(
            configuration: UIConfiguration,
            state: Int = 2,
        ): NavDirections = ActionConversationFragmentToPreChatViewerDialog(configuration, state)

        fun actionConversationFragmentToFormFragment(configuration: UIConfiguration):
                NavDirections = ActionConversationFragmentToFormFragment(configuration)
    }
}
