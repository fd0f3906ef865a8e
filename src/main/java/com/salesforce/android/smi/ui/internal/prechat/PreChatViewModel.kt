package com.salesforce.android.smi.ui.internal.prechat

import androidx.lifecycle.ViewModel
import com.salesforce.android.smi.network.data.domain.prechat.FormField
import com.salesforce.android.smi.network.data.domain.prechat.PreChatFormElement
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow

/**
 * An implementation of [ViewModel] that builds the pre-chat form elements and validates its input.
 *
 * @property preChatState The [PreChatState] the form is built from
 */
internal class PreChatViewModel(val preChatState: PreChatState) : ViewModel() {
    /**
     * Null until the first submit, so collectors can tell "not yet submitted" from a failed check.
     */
    private val _submitPreChat = MutableStateFlow<Boolean?>(null)

    val submitPreChat: StateFlow<Boolean?>
        get() = _submitPreChat

    /**
     * Checks to ensure all [FormField] are valid
     *
     * @property preChatList List of [FormField] to check
     */
    private fun allValid(preChatList: List<FormField>): Boolean =
        preChatList.all { it.isValid() }

    /**
     * Gets the visible elements to the user based on [PreChatState]
     */
    fun getVisibleElements(): List<PreChatFormElement> {
        val preChatState = preChatState

        val list: MutableList<PreChatFormElement> = mutableListOf()
        list.add(PreChatFormElement.Header(preChatState.isEnabled))

        // A terms-only form returns just the header, without adding the terms as a footer.
        if (preChatState.isTermsOnly()) {
            return list
        }

        preChatState.preChatFields.forEach { preChatField ->
            list.add(PreChatFormElement.Field(preChatField))
        }

        // The footer is added only when terms are enabled; a disabled terms object adds nothing.
        preChatState.termsAndConditions?.run {
            if (isTermsAndConditionsEnabled()) {
                list.add(PreChatFormElement.Footer(this))
            }
        }

        return list
    }

    /**
     * Checks whether all [FormField] are valid and emits the result
     */
    fun submitPreChat() {
        // Terms are validated along with the fields whenever they are present, even when disabled
        // and not shown as a footer.
        val preChatList = preChatState.termsAndConditions?.let {
            preChatState.preChatFields + it
        } ?: preChatState.preChatFields

        if (allValid(preChatList)) {
            // On a StateFlow tryEmit always succeeds; repeating the same result emits nothing new
            // to collectors.
            _submitPreChat.tryEmit(value = true)
        } else {
            _submitPreChat.tryEmit(value = false)
        }
    }
}
