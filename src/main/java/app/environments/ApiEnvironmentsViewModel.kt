/*
 * Backs a switcher for the FAQ and in-app messaging backends. Each configuration from the
 * Salesforce config store's session flow is turned by EnvironmentListMapper into a complete
 * ApiEnvironmentsState, which state shares from viewModelScope starting with empty lists. Picking
 * an environment stores it through a preferences store and then restarts the process. The
 * messaging path first shuts the support chat down and does nothing when the choice is already
 * stored.
 */
package app.environments

import android.content.Context
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import app.chat.support.SupportChatManager
import app.delivery3.Cart
import app.delivery3.MessagingInAppBackend
import app.preferences.OrderService
import app.settings3.SettingsStore
import dagger.hilt.android.qualifiers.ApplicationContext
import javax.inject.Inject
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector
import kotlinx.coroutines.flow.SharingStarted
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.stateIn
import kotlinx.coroutines.launch
import app.config3.SalesforceConfigStore
import app.config3.SalesforceConfigurationPreferences
import support.feedback.ProcessHandler

class ApiEnvironmentsViewModel @Inject constructor(
    @ApplicationContext private val context: Context,
    private val commonPreferences: SettingsStore,
    private val preferencesRepository: OrderService,
    salesforceConfigRepo: SalesforceConfigStore,
    private val processHandler: ProcessHandler,
    private val chatHolder: SupportChatManager,
) : ViewModel() {

    /**
     * Started eagerly, so collection begins as soon as the view model exists. Readers see the
     * empty default until the first configuration arrives.
     */
    val state: StateFlow<ApiEnvironmentsState> = EnvironmentsFlow(
        sessionFlow = salesforceConfigRepo.sessionFlow,
        salesforceConfigRepo = salesforceConfigRepo,
    ).stateIn(viewModelScope, SharingStarted.Eagerly, ApiEnvironmentsState())

    /**
     * Stores the FAQ choice in the common preferences and restarts at once. Unlike
     * switchEnvironment, it does not compare with the current value, so choosing the active
     * backend still restarts.
     */
    fun selectEnvironment(environment: Cart) {
        commonPreferences.setCart(environment)
        processHandler.restart()
    }

    fun switchEnvironment(environment: MessagingInAppBackend) {
        // Reading, shutdown, update and restart run in this order inside one coroutine, so the
        // chat is stopped before the preference changes and the restart comes only after the new
        // value is written.
        viewModelScope.launch {
            val pref = preferencesRepository.readData()
            // Choosing the backend already stored returns here, so neither shutdown nor restart
            // happens.
            if (pref.messagingInAppBackend == environment) return@launch
            chatHolder.shutdown()
            preferencesRepository.updatePreferences {
                it.copy(
                    messagingInAppBackend = environment,
                )
            }
            processHandler.restart()
        }
    }

    /**
     * A cold flow: each collection subscribes anew to the session flow and maps every
     * configuration through a fresh EnvironmentListMapper.
     */
    private class EnvironmentsFlow(
        private val sessionFlow: Flow<SalesforceConfigurationPreferences>,
        private val salesforceConfigRepo: SalesforceConfigStore,
    ) : Flow<ApiEnvironmentsState> {
        override suspend fun collect(collector: FlowCollector<ApiEnvironmentsState>) {
            sessionFlow.collect(
                EnvironmentListMapper(
                    collector = collector,
                    salesforceConfigRepo = salesforceConfigRepo,
                )
            )
        }
    }

    // Maps the current configuration to the full list of selectable environments.
    private class EnvironmentListMapper(
        private val collector: FlowCollector<ApiEnvironmentsState>,
        private val salesforceConfigRepo: SalesforceConfigStore,
    ) : FlowCollector<SalesforceConfigurationPreferences> {
        /**
         * Rebuilds both lists for every configuration: four FAQ entries and three messaging
         * entries in fixed order. Each entry is selected when it equals the configured backend,
         * and available per the store's support check. Example: a faqBackend of DevSandbox1 marks
         * only the Dev1 FAQ entry selected.
         */
        override suspend fun emit(value: SalesforceConfigurationPreferences) {
            collector.emit(
                ApiEnvironmentsState(
                    faqEnvironments = listOf(
                        ApiEnvironmentsState.FaqEnvironment(
                            Cart.Prod,
                            "Prod",
                            value.faqBackend == Cart.Prod,
                            available = salesforceConfigRepo.isFaqSupported(Cart.Prod)
                        ),
                        ApiEnvironmentsState.FaqEnvironment(
                            Cart.BusinessSandbox,
                            "UAT",
                            value.faqBackend == Cart.BusinessSandbox,
                            available = salesforceConfigRepo.isFaqSupported(Cart.BusinessSandbox)
                        ),
                        ApiEnvironmentsState.FaqEnvironment(
                            Cart.DevSandbox1,
                            "Dev1",
                            value.faqBackend == Cart.DevSandbox1,
                            available = salesforceConfigRepo.isFaqSupported(Cart.DevSandbox1)
                        ),
                        ApiEnvironmentsState.FaqEnvironment(
                            Cart.DevSandbox2,
                            "Dev2",
                            value.faqBackend == Cart.DevSandbox2,
                            available = salesforceConfigRepo.isFaqSupported(Cart.DevSandbox2)
                        ),
                    ),
                    messagingInAppEnvironments = listOf(
                        ApiEnvironmentsState.MessagingInAppEnvironment(
                            MessagingInAppBackend.Prod,
                            "Prod",
                            value.messagingInAppBackend == MessagingInAppBackend.Prod,
                            available = salesforceConfigRepo.isMessagingSupported(MessagingInAppBackend.Prod)
                        ),
                        ApiEnvironmentsState.MessagingInAppEnvironment(
                            MessagingInAppBackend.BusinessSandbox,
                            "UAT",
                            value.messagingInAppBackend == MessagingInAppBackend.BusinessSandbox,
                            available = salesforceConfigRepo.isMessagingSupported(MessagingInAppBackend.BusinessSandbox)
                        ),
                        ApiEnvironmentsState.MessagingInAppEnvironment(
                            MessagingInAppBackend.DevSandbox,
                            "Dev",
                            value.messagingInAppBackend == MessagingInAppBackend.DevSandbox,
                            available = salesforceConfigRepo.isMessagingSupported(MessagingInAppBackend.DevSandbox)
                        ),
                    )
                )
            )
        }
    }
}
