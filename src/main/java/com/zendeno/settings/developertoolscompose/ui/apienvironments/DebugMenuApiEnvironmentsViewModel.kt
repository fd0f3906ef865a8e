/*
 * Backs a debug screen for choosing which FAQ backend and which in-app messaging backend the app
 * uses. Each emission of the configuration preferences is mapped into a state with three fixed
 * entries per backend kind. Each entry is flagged as selected when it equals the stored choice,
 * and as available according to the repository's check. Selecting an entry stores the new choice
 * and then calls the process handler's triggerRebirth.
 */
package com.zendeno.settings.developertoolscompose.ui.apienvironments

import android.content.Context
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import com.zendeno.common.preferences.PreferencesRepository
import com.zendeno.data.FaqBackend
import com.zendeno.data.MessagingInAppBackend
import com.zendeno.jsoncache.remoteconfig.firebase.SalesforceConfigurationRepository
import com.zendeno.preferences.CommonPreferences
import com.zendeno.supportchat.messaginginapp.SupportChatHolder
import com.zendeno.utils.ProcessHandler
import dagger.hilt.android.lifecycle.HiltViewModel
import dagger.hilt.android.qualifiers.ApplicationContext
import javax.inject.Inject
import kotlinx.coroutines.flow.SharingStarted
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.map
import kotlinx.coroutines.flow.stateIn
import kotlinx.coroutines.launch

@HiltViewModel
class DebugMenuApiEnvironmentsViewModel @Inject constructor(
    @ApplicationContext private val context: Context,
    private val commonPreferences: CommonPreferences,
    private val preferencesRepository: PreferencesRepository,
    salesforceConfigRepo: SalesforceConfigurationRepository,
    private val processHandler: ProcessHandler,
    private val chatHolder: SupportChatHolder
) : ViewModel() {

    /**
     * This is recomputed on every emission of preferencesFlow, and availability is queried again
     * each time. Because sharing starts eagerly in viewModelScope, collectors first see the
     * default ApiEnvironmentsState() until the first mapping completes. Selection uses plain
     * equality, so a stored backend that matches none of the three leaves every entry unselected.
     */
    val stateFlow: StateFlow<ApiEnvironmentsState> = salesforceConfigRepo.preferencesFlow.map { configurationPrefs ->
        val faqBackendEnvs = listOf(
            ApiEnvironmentsState.FaqEnvironment(
                env = FaqBackend.Prod,
                name = "Prod",
                selected = configurationPrefs.faqBackend == FaqBackend.Prod,
                available = salesforceConfigRepo.isFaqBackendAvailable(FaqBackend.Prod),
            ),
            ApiEnvironmentsState.FaqEnvironment(
                env = FaqBackend.BusinessSandbox,
                name = "UAT",
                selected = configurationPrefs.faqBackend == FaqBackend.BusinessSandbox,
                available = salesforceConfigRepo.isFaqBackendAvailable(FaqBackend.BusinessSandbox),
            ),
            ApiEnvironmentsState.FaqEnvironment(
                env = FaqBackend.DevSandbox,
                name = "Dev",
                selected = configurationPrefs.faqBackend == FaqBackend.DevSandbox,
                available = salesforceConfigRepo.isFaqBackendAvailable(FaqBackend.DevSandbox),
            ),
        )
        // This follows the same shape as the FAQ list, with the labels Prod, UAT and Dev mapping
        // to Prod, BusinessSandbox and DevSandbox.
        val messagingInAppEnvs = listOf(
            ApiEnvironmentsState.MessagingInAppEnvironment(
                env = MessagingInAppBackend.Prod,
                name = "Prod",
                selected = configurationPrefs.messagingInAppBackend == MessagingInAppBackend.Prod,
                available = salesforceConfigRepo.isMessagingInAppBackendAvailable(MessagingInAppBackend.Prod),
            ),
            ApiEnvironmentsState.MessagingInAppEnvironment(
                env = MessagingInAppBackend.BusinessSandbox,
                name = "UAT",
                selected = configurationPrefs.messagingInAppBackend == MessagingInAppBackend.BusinessSandbox,
                available = salesforceConfigRepo.isMessagingInAppBackendAvailable(MessagingInAppBackend.BusinessSandbox),
            ),
            ApiEnvironmentsState.MessagingInAppEnvironment(
                env = MessagingInAppBackend.DevSandbox,
                name = "Dev",
                selected = configurationPrefs.messagingInAppBackend == MessagingInAppBackend.DevSandbox,
                available = salesforceConfigRepo.isMessagingInAppBackendAvailable(MessagingInAppBackend.DevSandbox),
            ),
        )

        ApiEnvironmentsState(
            faqEnvironments = faqBackendEnvs,
            messagingInAppEnvironments = messagingInAppEnvs,
        )
    }
        .stateIn(
            scope = viewModelScope,
            started = SharingStarted.Eagerly,
            initialValue = ApiEnvironmentsState()
        )

    /**
     * Unlike the messaging path, this does not compare against the current value. Reselecting the
     * active FAQ backend still writes the preference and calls triggerRebirth, and both run
     * synchronously on the caller's thread.
     */
    fun onFaqEnvironmentSelected(environment: FaqBackend) {
        commonPreferences.run {
            setForceFaqEnvironment(environment)
            processHandler.triggerRebirth()
        }
    }

    /**
     * The work runs in a viewModelScope coroutine, so it is cancelled if the ViewModel is cleared
     * before it finishes.
     */
    fun onMessagingInAppEnvironmentSelected(environment: MessagingInAppBackend) {
        viewModelScope.launch {
            // This reads a one-off snapshot rather than the state flow, so the comparison uses
            // whatever is stored at the moment of the tap.
            val preferences = preferencesRepository.currentPreferences()
            // Picking the backend that is already stored returns early, which skips the database
            // reset, the write and the rebirth.
            if (preferences.messagingInAppBackend == environment) {
                return@launch
            }

            // the chat database is reset before switching to another environment
            chatHolder.resetDatabase()
            // The preference is written only after resetDatabase returns. triggerRebirth comes
            // last so that both the reset and the write are issued before it.
            preferencesRepository.update { it.copy(messagingInAppBackend = environment) }
            processHandler.triggerRebirth()
        }
    }
}
