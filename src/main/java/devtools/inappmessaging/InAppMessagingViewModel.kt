/*
 * Drives the in-app messaging dev screen. One MutableStateFlow holds the dev state, and each
 * setter replaces it through update with an edited copy of the test message or its view. When the
 * view model is created, it starts a coroutine that fetches API messages into that state. Other
 * actions submit the test message to the repository, clear the repository's messages or reset the
 * set of seen message ids.
 */
package devtools.inappmessaging

import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import app.dispatch.ApiResult
import app.preferences.PreferencesRepository
import com.zendeno.data.InAppMessageId
import com.zendeno.inappmessaging.DeepLinkTarget
import com.zendeno.inappmessaging.InAppMessageRepository
import com.zendeno.inappmessaging.InAppMessagingData.DisplayType
import com.zendeno.inappmessaging.InAppMessagingData.MessageType
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.update
import kotlinx.coroutines.launch
import timber.log.Timber
import java.util.UUID

class InAppMessagingViewModel(
    private val repository: InAppMessageRepository,
    private val preferencesRepository: PreferencesRepository,
) : ViewModel() {
    /**
     * It is exposed read-only as stateFlow, so only this class writes to it.
     */
    private val state = MutableStateFlow(InAppMessagingDevState())

    val stateFlow: StateFlow<InAppMessagingDevState> = state

    init {
        viewModelScope.launch {
            loadMessages()
        }
    }

    fun updateView(view: DeepLinkTarget) {
        state.update { it.copy(devMessageView = view) }
    }

    fun setDisplayType(type: DisplayType) {
        // update reruns the lambda if another write lands first, so each edit starts from the
        // latest state.
        state.update {
            it.copy(
                devMessage = it.devMessage.copy(displayType = type),
                devMessageView = when (type) {
                    // Splash messages carry no view, and any other type resets the view to Track,
                    // discarding an earlier updateView choice.
                    DisplayType.Splash -> null
                    else -> DeepLinkTarget.Track
                },
            )
        }
    }

    fun setShowAllPreviews(showAllPreviews: Boolean) {
        state.update {
            // The argument only sets the test message's dismissable flag; the message type and
            // view stay unchanged.
            it.copy(devMessage = it.devMessage.copy(isDismissable = showAllPreviews))
        }
    }

    fun setCategory(messageType: MessageType) {
        state.update {
            it.copy(devMessage = it.devMessage.copy(messageType = messageType))
        }
    }

    fun refreshMessages() {
        // This only clears the repository's messages. The messages list in this state keeps its
        // contents until loadMessages runs again.
        repository.clearMessages()
    }

    fun resetPreferences() {
        viewModelScope.launch {
            // Clears the stored set of in-app messages so they can be shown again
            preferencesRepository.updatePreferences { preferences ->
                preferences.copy(seenInAppMessageIds = emptySet())
            }
        }
    }

    fun regenerateDevMessageId() {
        // The message is submitted with its current id and view before the id is replaced, so the
        // next submission carries a new id.
        repository.addMessage(
            deepLinkTarget = state.value.devMessageView,
            message = state.value.devMessage,
        )
        state.update {
            it.copy(devMessage = it.devMessage.copy(id = InAppMessageId(UUID.randomUUID().toString())))
        }
    }

    fun setGoogleSource(source: Boolean) {
        state.update {
            // The link title and url are set or cleared together, so DevMessageSettings.hasLink
            // follows this flag.
            it.copy(
                devMessage = it.devMessage.copy(
                    linkTitle = if (source) {
                        "Google"
                    } else {
                        null
                    },
                    url = if (source) {
                        "https://www.google.com"
                    } else {
                        null
                    },
                ),
            )
        }
    }

    suspend fun loadMessages() {
        // On failure the error is only logged at debug level and the previous list stays; on
        // success the whole list is replaced.
        when (val result = repository.fetchMessages()) {
            is ApiResult.Failure -> {
                Timber.d(result.error, "Failed to get in app messages, ")
            }
            is ApiResult.Success -> {
                state.update {
                    it.copy(
                        messages = result.value,
                    )
                }
            }
        }
    }
}
