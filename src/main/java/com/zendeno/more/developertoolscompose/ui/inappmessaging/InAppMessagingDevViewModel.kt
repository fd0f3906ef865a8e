/*
 * Holds a draft in-app message, the chosen view and the list of messages fetched from the
 * repository, all in one StateFlow. The setters rewrite parts of the draft or the view through
 * update, which applies each change atomically to the latest state. regenerateId passes the
 * current draft and view to the repository to show, then gives the draft a new random id. The
 * message list is loaded once at construction and can be reloaded by calling updateMessages again.
 */
package com.zendeno.more.developertoolscompose.ui.inappmessaging

import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import com.zendeno.data.InAppMessageId
import com.zendeno.inappmessaging.InAppMessagingData
import e80.a_2
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.update
import kotlinx.coroutines.launch
import java.util.UUID
import lg.AppTheme
import qg.ApiResult
import xg.PreferencesRepository
import zj.InAppMessagingRepository
import zj.InAppMessagingView

class InAppMessagingDevViewModel(
    private val repository: InAppMessagingRepository,
    private val preferencesRepository: PreferencesRepository
) : ViewModel() {
    private val _state = MutableStateFlow(InAppMessagingDevUiState())
    /**
     * Read-only view of _state; collectors receive the latest value immediately.
     */
    val state: StateFlow<InAppMessagingDevUiState> = _state

    init {
        viewModelScope.launch {
            updateMessages()
        }
    }

    fun setAppTheme(appTheme: AppTheme) {
        _state.update {
            val data = it.data.copy(appTheme = appTheme)
            it.copy(data = data)
        }
    }

    fun setView(view: InAppMessagingView) {
        _state.update {
            it.copy(view = view)
        }
    }

    fun setType(type: InAppMessagingData.Type) {
        _state.update {
            val data = it.data.copy(type = type)
            it.copy(
                view = when (type) {
                    InAppMessagingData.Type.Splash -> null
                    else -> InAppMessagingView.Track
                },
                data = data
            )
        }
    }

    fun setDismissible(isDismissible: Boolean) {
        _state.update {
            val data = it.data.copy(dismissible = isDismissible)
            it.copy(data = data)
        }
    }

    fun setPlacement(type: InAppMessagingData.Placement) {
        _state.update {
            val data = it.data.copy(placement = type)
            it.copy(data = data)
        }
    }

    // Shows the current message, then gives the next one a fresh id
    fun regenerateId() {
        // Both reads of state.value happen before the update below, so the message shown still
        // carries the old id.
        repository.showMessage(
            bannerView = state.value.view,
            message = state.value.data
        )
        _state.update {
            // The next call therefore shows a message whose id differs from the one just shown.
            val data = it.data.copy(id = InAppMessageId(UUID.randomUUID().toString()))
            it.copy(data = data)
        }
    }

    fun setGoogleLink(useGoogle: Boolean) {
        _state.update {
            // Turning this off sets both fields to null, which also clears any title or URL the
            // draft had before.
            val data = it.data.copy(
                title = if (useGoogle) "Google" else null,
                url = if (useGoogle) "https://www.google.com" else null
            )
            it.copy(data = data)
        }
    }

    suspend fun updateMessages() {
        // On failure only a log entry is written, and the message list already in state stays
        // unchanged.
        when (val result = repository.getMessages()) {
            is ApiResult.Failure -> a_2.a.d(
                result.error,
                "Failed to get in app messages, "
            )
            is ApiResult.Success -> _state.update {
                it.copy(messages = result.value)
            }
        }
    }

    fun clearRepository() {
        repository.clear()
    }

    fun onResetDismissedMessagesClicked() {
        viewModelScope.launch {
            // Applies ResetPreferencesAction, which replaces the stored set of dismissed message
            // ids.
            preferencesRepository.updatePreferences(ResetPreferencesAction)
        }
    }
}
