/*
 * Builds the contact-list screen state from remote config. The repository emits a map of contact
 * info keyed by country code. Each map is turned into a header and a flat list of items for the
 * country stored in preferences. stateIn shares the result in viewModelScope, starts eagerly, and
 * holds an empty ContactListState until the first map arrives.
 */
package com.zendeno.contact

import android.content.Context
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import com.zendeno.common.translations.R
import com.zendeno.jsoncache.remoteconfig.RemoteConfig
import com.zendeno.jsoncache.remoteconfig.firebase.RemoteConfigRepository
import com.zendeno.preferences.CommonPreferences
import dagger.hilt.android.lifecycle.HiltViewModel
import dagger.hilt.android.qualifiers.ApplicationContext
import javax.inject.Inject
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.SharingStarted
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.map
import kotlinx.coroutines.flow.stateIn

@HiltViewModel
internal class ContactListViewModel @Inject constructor(
    private val preferences: CommonPreferences,
    @ApplicationContext private val context: Context,
    remoteConfigRepository: RemoteConfigRepository,
) : ViewModel() {

    private val contactInfoFlow: Flow<Map<String, RemoteConfig.RemoteContactInfo>> =
        remoteConfigRepository.contactInfoFlow

    /**
     * preferences.country is read on each emission rather than observed, so a country change only
     * shows once the repository emits again.
     */
    val stateFlow: StateFlow<ContactListState> = contactInfoFlow.map { contactInformationMap ->

        val remoteConfig = contactInformationMap[preferences.country.countryCode]
        if (remoteConfig != null) {

            // Finland gets a different tab header. Items are concatenated section by section in
            // order, and a section whose id maps to no channel adds none.
            ContactListState(
                tabHeader = if (preferences.country.isFinland()) R.string.support_other_channels_title else R.string.contact_contact_label,
                items = remoteConfig.sections.flatMap { it.toListItems(context) },
            )
        } else {
            // A country with no entry falls back to the same empty state as the initial value.
            ContactListState()
        }
    }
        .stateIn(
            scope = viewModelScope,
            started = SharingStarted.Eagerly,
            initialValue = ContactListState()
        )
}
