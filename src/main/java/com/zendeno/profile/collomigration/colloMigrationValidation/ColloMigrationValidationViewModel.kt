/*
 * Drives a contact-validation screen by holding a validation state, a created delegate id, the
 * emails of access requests, and loading and error flags in separate mutable flows. It merges
 * these with the contact streams of ContactsRepository into one ViewState. Callers report finished
 * registrations through onContactRegistered and start delegate creation through onValidate, which
 * sends a tracking event and publishes the new delegate id. The delegate id, error and loading
 * values stay set until the matching clear, hide or show method resets them.
 */
package com.zendeno.profile.collomigration.colloMigrationValidation

import android.content.Context
import androidx.lifecycle.SavedStateHandle
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import com.zendeno.data.DelegateId
import com.zendeno.data.DelegateName
import com.zendeno.data.RegisterType
import contacts.ContactsRepository
import delegates.CreatedDelegate
import delegates.IamDelegateRepository
import flows.combine
import formatting.normalizeContact
import formatting.normalizePhoneNumber
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.SharingStarted
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.stateIn
import kotlinx.coroutines.launch
import model.ContactValidationState
import outcome.Outcome
import preferences.EncryptedPreferencesRepository
import resources.R
import state.ViewState
import state.contactItems
import state.initialValidationState
import tracking.ProfileTracking
import validation.ContactValidator

internal class ColloMigrationValidationViewModel(
    savedStateHandle: SavedStateHandle,
    private val context: Context,
    private val encryptedPreferencesRepository: EncryptedPreferencesRepository,
    private val iamDelegateRepository: IamDelegateRepository,
    contactsRepository: ContactsRepository,
) : ViewModel() {

    /**
     * Both navigation arguments are force-unwrapped, so the screen throws on creation if either is
     * missing. action must be declared before stateFlow, because properties initialize in
     * declaration order and stateFlow's initial value is built from action.
     */
    val action = savedStateHandle.get<ProfileTracking.Action>("arg_action")!!
    val delegateOrigin = savedStateHandle.get<ProfileTracking.DelegateOrigin>("arg_delegate_origin")!!

    private val stateFlow: MutableStateFlow<ContactValidationState> = MutableStateFlow(initialValidationState(action))
    private val delegateIdFlow: MutableStateFlow<DelegateId?> = MutableStateFlow(null)
    private val emailsFlow: MutableStateFlow<List<String>> = MutableStateFlow(emptyList())
    private val isLoadingFlow: MutableStateFlow<Boolean> = MutableStateFlow(false)
    private val hasErrorFlow: MutableStateFlow<Boolean> = MutableStateFlow(false)

    /**
     * Lambda parameters bind by position: contacts() fills unvalidatedEmails,
     * unvalidatedContacts() fills unvalidatedPhoneNumbers, and hasUnvalidatedContacts() fills
     * hasAlreadyAllContactsValidated. Eagerly starts collecting at once, and subscribers see the
     * default ViewState() until every source has emitted.
     */
    val viewState: StateFlow<ViewState> = combine(
        stateFlow,
        contactsRepository.contacts(),
        contactsRepository.unvalidatedContacts(),
        contactsRepository.hasUnvalidatedContacts(),
        delegateIdFlow,
        emailsFlow,
        isLoadingFlow,
        hasErrorFlow,
    ) { state, unvalidatedEmails, unvalidatedPhoneNumbers, hasAlreadyAllContactsValidated, delegateId, emails, isLoading, error ->
        val description = getDescription(state, emails)
        // Pairs the unvalidatedContacts() stream with the emails recorded by access requests.
        val unvalidated = contactItems(unvalidatedPhoneNumbers, emails)

        ViewState(
            state = state,
            description = description,
            contactInformation = unvalidatedEmails,
            unvalidatedContactInformation = unvalidated,
            unvalidatedDialogTextRes = getDialogTextRes(hasAlreadyAllContactsValidated),
            delegateId = delegateId,
            targetSelectionEnabled = needsValidation(state, unvalidatedPhoneNumbers, emails),
            isLoading = isLoading,
            hasError = error,
            delegateOrigin = delegateOrigin,
        )
    }
        .stateIn(viewModelScope, SharingStarted.Eagerly, ViewState())

    /**
     * Returns false for AccountCreated and LoggedIn. In any other state it returns true only when
     * no item built by contactItems is validated. For example, if one of three items is validated,
     * the result is false.
     */
    private fun needsValidation(
        state: ContactValidationState,
        contacts: List<String>,
        emails: List<String>,
    ): Boolean {
        return when (state) {
            ContactValidationState.AccountCreated,
            ContactValidationState.LoggedIn,
            -> false
            else -> contactItems(contacts, emails).none { it.isValidated }
        }
    }

    private suspend fun getDescription(
        state: ContactValidationState,
        list: List<String>,
    ): String {
        // Read for every state, though only AccountCreated puts it in the text.
        val userEmail = encryptedPreferencesRepository.getUserEmail()
        return when (state) {
            ContactValidationState.LoggedIn -> context.getString(R.string.profile_loggedIn_text)
            ContactValidationState.AccountCreated -> context.getString(
                R.string.profile_accountCreated_text_83,
                userEmail,
            )
            ContactValidationState.EmailValidated, ContactValidationState.PhoneNumberValidated ->
                context.getString(R.string.profile_keepAddingContacts_label)
            // Shows the most recently requested email. If no request was recorded, null is passed
            // instead.
            ContactValidationState.AccessRequested -> context.getString(R.string.onboarding_requestSent_text, list.lastOrNull())
        }
    }

    /**
     * Receives the hasUnvalidatedContacts() value. true selects the unvalidated-contact dialog
     * text.
     */
    private fun getDialogTextRes(needsValidation: Boolean) = when (needsValidation) {
        true -> R.string.dialog_unvalidatedContact_text
        false -> R.string.dialog_missFeatures_text
    }

    /**
     * Only records a tracking event, typed Email or Phone by whether ContactValidator sees an
     * email address.
     */
    private fun openContactValidation(contact: String) {
        if (ContactValidator.getInstance().isEmail(contact)) ProfileTracking.trackContactAdded(ProfileTracking.ContactType.Email, delegateOrigin) else ProfileTracking.trackContactAdded(
            ProfileTracking.ContactType.Phone,
            delegateOrigin
        )
    }

    /**
     * Same as openContactValidation, but with the primary contact types.
     */
    private fun openPrimaryContactValidation(contact: String) {
        if (ContactValidator.getInstance().isEmail(contact)) ProfileTracking.trackContactAdded(ProfileTracking.ContactType.PrimaryEmail, delegateOrigin) else ProfileTracking.trackContactAdded(ProfileTracking.ContactType.PrimaryPhone, delegateOrigin)
    }

    fun onContactRegistered(
        contact: String,
        registerType: RegisterType,
    ) {
        // ValidateOtp moves to EmailValidated or PhoneNumberValidated depending on the contact.
        // RequestAccess moves to AccessRequested. Every other register type leaves all flows
        // unchanged.
        when (registerType) {
            RegisterType.ValidateOtp -> stateFlow.value = when {
                ContactValidator.getInstance().isEmail(contact) -> {
                    ContactValidationState.EmailValidated
                }
                else -> {
                    ContactValidationState.PhoneNumberValidated
                }
            }
            RegisterType.RequestAccess -> {
                stateFlow.value = ContactValidationState.AccessRequested
                // Assigning a new list is what makes the StateFlow emit. A contact that is
                // requested twice appears twice.
                emailsFlow.value = emailsFlow.value + normalizeContact(contact)
            }
            else -> Unit
        }
    }

    fun onValidate(contact: String) {
        // Anything that is not an e-mail address is treated as a phone number
        val deCryptedContactInformation =
            if (!ContactValidator.getInstance().isEmail(contact)) normalizePhoneNumber(contact) else contact
        val delegateName = DelegateName(deCryptedContactInformation)

        // Runs in viewModelScope, so it is cancelled when the ViewModel is cleared. This method
        // never changes the loading flag.
        viewModelScope.launch {
            val result = iamDelegateRepository.createDelegate(delegateName, delegateOrigin)
            (result as? Outcome.Success)?.let {
                when (val created = it.value) {
                    is CreatedDelegate.Primary -> {
                        openPrimaryContactValidation(deCryptedContactInformation)
                        // The delegate id stays set until clearDelegateId resets it to null.
                        delegateIdFlow.value = created.delegateId
                    }

                    is CreatedDelegate.Additional -> {
                        openContactValidation(deCryptedContactInformation)
                        delegateIdFlow.value = created.delegateId
                    }
                }
            }
            (result as? Outcome.Failure)?.let {
                // The error flag stays true until clearError is called. A success does not reset
                // it.
                hasErrorFlow.value = true
            }
        }
    }

    /**
     * isLoadingFlow is changed only by hideLoading and showLoading.
     */
    fun hideLoading() {
        isLoadingFlow.value = false
    }

    fun clearDelegateId() {
        delegateIdFlow.value = null
    }

    fun clearError() {
        hasErrorFlow.value = false
    }

    fun showLoading() {
        isLoadingFlow.value = true
    }
}
