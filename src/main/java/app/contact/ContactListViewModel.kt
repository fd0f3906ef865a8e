/*
 * Turns the remote contact-info map into screen state for the current user's country. A
 * hand-written Flow wraps the config flow: each emitted map is looked up by the profile's country
 * code, that country's sections are expanded into rows with nulls dropped, and the result goes
 * downstream. An unknown country yields the default empty state. stateIn then shares this in
 * viewModelScope while observed.
 */
package app.contact

import android.content.Context
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import app.resources2.StringIds
import app.settings3.SettingsStore
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector
import kotlinx.coroutines.flow.SharingStarted
import kotlinx.coroutines.flow.stateIn
import com.zendeno.jsoncache.remoteconfig.RemoteConfig

class ContactListViewModel(
    private val commonPreferences: SettingsStore,
    private val context: Context,
    remoteConfigRepository: com.zendeno.jsoncache.remoteconfig.firebase.RemoteConfigRepository
) : ViewModel() {

    private val contactListFlow = remoteConfigRepository.contactInfoFlow

    /**
     * Cold flow: each collect call starts a fresh collection of configFlow through a new
     * collector.
     */
    private class ContactListFlow(
       private val configFlow: Flow<Map<String, RemoteConfig.RemoteContactInfo>>,
       private val viewModel: ContactListViewModel
    ) : Flow<ContactListState> {
        override suspend fun collect(collector: FlowCollector<ContactListState>) {
            configFlow.collect(ContactListCollector(collector, viewModel))
        }

        private class ContactListCollector(
            private val downstream: FlowCollector<ContactListState>,
            private val viewModel: ContactListViewModel
        ) : FlowCollector<Map<String, RemoteConfig.RemoteContactInfo>> {
            override suspend fun emit(
                value: Map<String, RemoteConfig.RemoteContactInfo>
            ) {
                // The profile is read on each emission, so a profile change only shows once the
                // config flow emits again.
                downstream.emit(
                    value[viewModel.commonPreferences.userProfile.countryCode]?.let { contactInfo ->
                        ContactListState(
                            tabHeader = if (viewModel.commonPreferences.userProfile.isFinland) {
                                // Finland users get the other-channels title; all other users get
                                // the general contact label.
                                StringIds.support_other_channels_title
                            } else {
                                StringIds.contact_contact_label
                            },
                            items = contactInfo.sections.flatMap { info ->
                                info.buildContactItems(
                                    context = viewModel.context,
                                ).filterNotNull()
                            }
                        )
                    } ?: ContactListState()
                )
            }
        }
    }

    /**
     * contactListFlow is declared above, so it is already set here; properties initialize in
     * order. WhileSubscribed() stops upstream collection once the last subscriber leaves, and
     * initialValue is shown until the first emission.
     */
    val contactListState = ContactListFlow(contactListFlow, this).stateIn(
        scope = viewModelScope,
        started = SharingStarted.WhileSubscribed(),
        initialValue = ContactListState()
    )
}
