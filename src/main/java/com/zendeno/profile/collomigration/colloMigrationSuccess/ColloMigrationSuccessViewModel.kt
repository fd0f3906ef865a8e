/*
 * Supplies the success screen's state by combining the repository's contacts and profile streams
 * with the latest register type and contact passed in by the screen. The delegate origin is read
 * once from the navigation arguments. The state flow starts eagerly and holds an empty default
 * until both repository flows emit.
 */
package com.zendeno.profile.collomigration.colloMigrationSuccess

import androidx.lifecycle.SavedStateHandle
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import com.zendeno.data.RegisterType
import contacts.ContactsRepository
import profiledata.ColloMigration
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.SharingStarted
import kotlinx.coroutines.flow.combine
import kotlinx.coroutines.flow.stateIn
import successstate.ColloMigrationSuccessViewState

internal class ColloMigrationSuccessViewModel(
    savedStateHandle: SavedStateHandle,
    contactsRepository: ContactsRepository,
) : ViewModel() {

    /**
     * This argument is required, and if it is absent the !! throws while the ViewModel is
     * constructed.
     */
    private val delegateOrigin = savedStateHandle.get<ColloMigration.DelegateOrigin>("arg_delegate_origin")!!

    /**
     * Starts as a pair of nulls so combine gets a value from this flow at once. Until
     * updateRegisterInput is called, the view state carries null for both type and contact.
     */
    private val registerInput = MutableStateFlow<Pair<RegisterType?, String?>>(null to null)

    /**
     * Both parts are replaced in one assignment, so collectors never see a type from one call
     * paired with a contact from another. Setting an equal pair again causes no new emission,
     * because StateFlow skips equal values.
     */
    fun updateRegisterInput(registerType: RegisterType, contact: String) {
        registerInput.value = registerType to contact
    }

    val viewState = combine(
        contactsRepository.contacts(),
        contactsRepository.profile(),
        registerInput,
    ) { contacts, profile, registerInput ->
        ColloMigrationSuccessViewState(
            contacts = contacts,
            delegateOrigin = delegateOrigin,
            registerInput = registerInput,
            profile = profile,
        )
    }.stateIn(viewModelScope, started = SharingStarted.Eagerly, initialValue = ColloMigrationSuccessViewState())
}
