/*
 * Builds the state for the complete-profile screen. The country-specific title and content are
 * fixed once, at construction, from the stored user profile, while the contact list stays live. On
 * start the view model reads the stored email and, if one exists, rebuilds the contact list on
 * every delegate update with that email first. Refresh requests go out through a separate event
 * flow for the UI to collect.
 */
package completeprofile

import account.EncryptedPreferencesRepository
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import app.core.SupportedCountry
import app.resources2.StringIds
import app.settings3.SettingsStore
import app.support.PackageChecker
import com.zendeno.profile.registerdelegate.repository.RegisterDelegateRepository
import delegate.DelegateStatus
import kotlinx.coroutines.flow.MutableSharedFlow
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.asSharedFlow
import kotlinx.coroutines.flow.asStateFlow
import kotlinx.coroutines.launch
import profile.onboarding.GraphicsIds

class CompleteProfileViewModel(
    iamDelegateRepository: RegisterDelegateRepository,
    encryptedPreferencesRepository: EncryptedPreferencesRepository,
    commonPreferences: SettingsStore,
) : ViewModel() {

    private val _refreshEvents = MutableSharedFlow<Unit>()
    val refreshEventsFlow = _refreshEvents.asSharedFlow()

    // We base the contact information on if the user has a profile under the delegate
    // and the stored local contact information, and map status and outputs contacts accordingly
    private val _contacts = MutableStateFlow<List<ContactItem>>(emptyList())
    val contacts: StateFlow<List<ContactItem>> = _contacts.asStateFlow()

    /**
     * Evaluated once when the view model is created. Any country other than Sweden or Denmark
     * throws IllegalStateException, so this screen must never be opened for Finland.
     */
    val titleRes = when (commonPreferences.getUserProfile()) {
        SupportedCountry.Sweden -> StringIds.onboarding_completeProfile_text
        SupportedCountry.Denmark -> StringIds.onboarding_dk_completeProfile_text
        else -> error("FI is not eligible for this screen")
    }

    init {
        viewModelScope.launch {
            // With no stored email, the coroutine ends here and contacts stays an empty list,
            // because delegates are never observed.
            val localEmail = encryptedPreferencesRepository.getStoredEmail() ?: return@launch
            launch {
                iamDelegateRepository.observeDelegates().collect { delegates ->
                    _contacts.value =
                        delegates.filter { it.name != localEmail }.map {
                            val status = it.status
                            // Every status other than Approved produces an unvalidated entry.
                            val validated = status == DelegateStatus.Approved
                            // A delegate name that equals the stored email is filtered out above,
                            // so the local email appears only once as an email entry.
                            if (PackageChecker.getInstance().isValidEmail(it.name)) {
                                ContactItem.Email(it.name, validated)
                            } else {
                                ContactItem.PhoneNumber(it.name, validated)
                            }
                        }.let { input ->
                            listOf(ContactItem.Email(localEmail, true)) + input
                        }
                }
            }
        }
    }

    /**
     * View data content based on the [commonPreferences] user profile
     */
    val content: ProfileContent = when (commonPreferences.getUserProfile()) {
        SupportedCountry.Sweden -> ProfileContent(
            labelId = StringIds.general_identifyWithBankId_label,
            headingId = StringIds.profile_verifyProfile_label,
            textId = StringIds.onboarding_verifyProfile_text,
            headerImage = GraphicsIds.graphics_complete_profile_3,
        )
        SupportedCountry.Denmark -> ProfileContent(
            labelId = StringIds.general_identifyTelriTra_action,
            headingId = StringIds.onboarding_telriTraGetMore_label,
            textId = StringIds.onboarding_dk_getMoreWithTelriTra_text,
            headerImage = GraphicsIds.graphics_complete_profile_3_dk,
        )
        // titleRes is initialized earlier and already throws for Finland, so construction fails
        // before this branch is reached.
        SupportedCountry.Finland -> error("FI is not eligible for complete profile")
    }

    /**
     * The shared flow has no replay or extra buffer, so a refresh emitted while nothing collects
     * refreshEventsFlow is dropped rather than delivered later.
     */
    fun emitRefresh() {
        viewModelScope.launch {
            _refreshEvents.emit(Unit)
        }
    }
}
