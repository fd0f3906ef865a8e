/*
 * Prepares the screen shown after a contact is added or access is requested. The register type and
 * contact from the navigation arguments decide a status and a localized subtitle, held in two
 * mutable flows. These are combined with the repository's contacts and profile streams into one
 * view state. updateContact can later replace the status and subtitle without rebuilding the
 * ViewModel, while the delegate origin stays fixed.
 */
package com.zendeno.profile.collomigration.colloMigrationContactAdded

import android.content.Context
import androidx.lifecycle.SavedStateHandle
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import resources.R
import com.zendeno.data.RegisterType
import contactformat.ContactFormatter
import contacts.ContactsRepository
import profiledata.ColloMigration
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.SharingStarted
import kotlinx.coroutines.flow.combine
import kotlinx.coroutines.flow.stateIn
import contactaddedstate.ColloMigrationContactAddedViewState
import contactstatus.ContactStatus
import validation.ContactValidator

internal class ColloMigrationContactAddedViewModel(
    savedStateHandle: SavedStateHandle,
    private val context: Context,
    contactsRepository: ContactsRepository,
) : ViewModel() {

    /**
     * These arguments are required, and a missing one makes !! throw at construction. status and
     * subtitle are initialized from them, so these lines must stay above those fields.
     */
    private val registerType = savedStateHandle.get<RegisterType>("arg_register_type")!!
    private val contact = savedStateHandle.get<String>("arg_contact")!!
    private val delegateOrigin = savedStateHandle.get<ColloMigration.DelegateOrigin>("arg_delegate_origin")!!

    private val status = MutableStateFlow(statusFor(registerType, contact))
    private val subtitle = MutableStateFlow(subtitleFor(registerType, contact))

    private fun subtitleFor(registerType: RegisterType, contact: String): String = context.run {
        when (registerType) {
            // The contact is formatted before it is inserted into the string resource. Both
            // branches use the same formatting and differ only in the resource used.
            RegisterType.RequestAccess -> getString(R.string.onboarding_requestSent_text, ContactFormatter.format(contact))
            RegisterType.ValidateOtp -> getString(R.string.profile_accountCreated_text, ContactFormatter.format(contact))
        }
    }

    /**
     * RequestAccess always maps to AccessRequested whatever the contact is. For ValidateOtp, a
     * contact the validator accepts as an email gives EmailAdded, and anything else gives
     * PhoneNumberAdded.
     */
    private fun statusFor(registerType: RegisterType, contact: String) = when (registerType) {
        RegisterType.RequestAccess -> ContactStatus.AccessRequested
        RegisterType.ValidateOtp -> if (ContactValidator.getInstance().isEmail(contact))
            ContactStatus.EmailAdded else ContactStatus.PhoneNumberAdded
    }

    /**
     * combine waits for a first value from all four flows. Until both repository flows have
     * emitted, the screen sees the default initial state.
     */
    val viewState = combine(
        status,
        subtitle,
        contactsRepository.contacts(),
        contactsRepository.profile(),
    ) { status, subtitle, contacts, profile ->
        ColloMigrationContactAddedViewState(
            status = status,
            subtitle = subtitle,
            contacts = contacts,
            profile = profile,
            delegateOrigin = delegateOrigin,
        )
    }.stateIn(viewModelScope, started = SharingStarted.Eagerly, initialValue = ColloMigrationContactAddedViewState())

    /**
     * Recomputes both values with the same rules used at construction. The stored registerType and
     * contact fields are not changed.
     */
    fun updateContact(registerType: RegisterType, contact: String) {
        status.value = statusFor(registerType, contact)
        subtitle.value = subtitleFor(registerType, contact)
    }
}
