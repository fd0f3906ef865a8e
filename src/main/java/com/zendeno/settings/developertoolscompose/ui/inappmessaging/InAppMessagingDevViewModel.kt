/*
 * Drives a developer screen that builds a test in-app message and sends it to the messaging
 * repository. All screen data lives in one MutableStateFlow, exposed read-only as stateFlow. Each
 * change handler copies either the draft message or the chosen view into that state. Creating the
 * view model loads the stored messages once. Showing the draft submits it, then gives it a fresh
 * random id.
 */
package com.zendeno.settings.developertoolscompose.ui.inappmessaging

import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import com.zendeno.common.either.Either
import com.zendeno.common.preferences.PreferencesRepository
import com.zendeno.data.InAppMessageId
import com.zendeno.inappmessaging.InAppMessagingData.DisplayType
import com.zendeno.inappmessaging.InAppMessagingData.MessageType
import com.zendeno.inappmessaging.InAppMessagingRepository
import com.zendeno.inappmessaging.InAppMessagingView
import dagger.hilt.android.lifecycle.HiltViewModel
import java.util.UUID
import javax.inject.Inject
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.update
import kotlinx.coroutines.launch
import timber.log.Timber

@HiltViewModel
class InAppMessagingDevViewModel @Inject constructor(
    private val repository: InAppMessagingRepository,
    private val preferencesRepository: PreferencesRepository,
) : ViewModel() {

    /**
     * Handlers change this only through update, so each copy is built from the latest value.
     */
    private val mutableState = MutableStateFlow(InAppMessagingDevState())
    val stateFlow: StateFlow<InAppMessagingDevState> = mutableState

    init {
        // Runs once per view model. A failure is only logged, and the messages list keeps its
        // default.
        viewModelScope.launch {
            updateMessages()
        }
    }

    fun onResetDevMessagesClicked() {
        repository.resetDevMessage()
    }

    fun onResetDismissedMessagesClicked() {
        viewModelScope.launch {
            // Empties the dismissed-id set, so messages dismissed earlier count as not dismissed.
            preferencesRepository.update { preferences ->
                preferences.copy(dismissedInAppMessagingIds = emptySet())
            }
        }
    }

    fun onShowDevMessageClicked() {
        // Reads the view and draft before the id is replaced below, so the submitted message keeps
        // its old id.
        repository.addDevMessage(
            view = mutableState.value.devMessageView,
            data = mutableState.value.devMessage
        )

        // A new UUID after each submit means tapping Show twice adds two messages with different
        // ids.
        mutableState.update {
            it.copy(
                devMessage = it.devMessage.copy(
                    id = InAppMessageId(UUID.randomUUID().toString())
                )
            )
        }
    }

    fun onDevViewChanged(view: InAppMessagingView) {
        mutableState.update {
            it.copy(devMessageView = view)
        }
    }

    fun onDisplayTypeChanged(type: DisplayType) {
        mutableState.update {
            it.copy(
                devMessage = it.devMessage.copy(displayType = type),
                devMessageView = when (type) {
                    // Splash clears the view, and any other type resets it to Track, replacing an
                    // earlier onDevViewChanged choice.
                    DisplayType.Splash -> null
                    else -> InAppMessagingView.Track
                }
            )
        }
    }

    fun onMessageTypeChanged(type: MessageType) {
        mutableState.update {
            it.copy(devMessage = it.devMessage.copy(messageType = type))
        }
    }

    fun onShowLinkChanged(showLink: Boolean) {
        mutableState.update {
            // The url and title are set or cleared together, so the draft never has one without
            // the other.
            it.copy(
                devMessage = it.devMessage.copy(
                    url = if (showLink) "https://www.google.com" else null,
                    linkTitle = if (showLink) "Google" else null
                )
            )
        }
    }

    fun onIsDismissableChanged(isDismissable: Boolean) {
        mutableState.update {
            it.copy(devMessage = it.devMessage.copy(isDismissable = isDismissable))
        }
    }

    suspend fun updateMessages() {
        // Only Success changes state. On Error the previous list stays in place.
        when (val result = repository.getMessages()) {
            is Either.Error -> {
                Timber.e(result.value, "Failed to get in app messages, ")
            }
            is Either.Success -> {
                val messages = result.value
                mutableState.update {
                    it.copy(messages = messages)
                }
            }
        }
    }
}
