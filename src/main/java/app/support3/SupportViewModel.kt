/*
 * Builds the support screen state by combining linkouts, contact info and in-app messages for the
 * support target, choosing the start screen, linkout and texts from the user's country. The state
 * starts as a default built from preferences and locale, and is replaced once all three flows have
 * emitted. markMessageSeen writes back through the message repository.
 */
package app.support3

import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import app.resources2.StringIds
import app.settings3.SettingsStore
import app.support.LocaleHelper
import com.zendeno.inappmessaging.DeepLinkTarget
import com.zendeno.inappmessaging.InAppMessageRepository
import kotlinx.coroutines.flow.SharingStarted
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.combine
import kotlinx.coroutines.flow.stateIn
import kotlinx.coroutines.launch
import app.config3.RemoteConfigRepository

class SupportViewModel(
    remoteConfigRepository: RemoteConfigRepository,
    private val commonPreferences: SettingsStore,
    private val inAppMessagingRepository: InAppMessageRepository,
    private val localeHelper: LocaleHelper,
) : ViewModel() {

    private val remoteConfigFlow = remoteConfigRepository.getContactInfo()

    /**
     * Collection starts eagerly in viewModelScope when the view model is built. combine emits only
     * after every source has emitted once, so until then collectors see createDefaultState() with
     * a null start screen and linkout. userProfile is read on each emission, so a profile change
     * shows up only after one of the flows emits again.
     */
    val supportState: StateFlow<SupportState> =
        combine(
            remoteConfigRepository.getLinkouts(),
            remoteConfigFlow,
            inAppMessagingRepository.observeViewMessages(DeepLinkTarget.Support),
        ) { linkouts, contactInfo, messages ->
            val userProfile = commonPreferences.userProfile

            // Finland is checked first, so a profile flagged as both countries gets the Finnish
            // URL; other countries get no linkout.
            val linkoutUrl = when {
                userProfile.isFinland -> linkouts.finlandUrl
                userProfile.isSweden -> linkouts.swedenUrl()
                else -> null
            }
            // A missing or empty linkout, including a Swedish profile whose swedenUrl() returns
            // null, falls back to the contact list.
            val startScreen = if (linkoutUrl.isNullOrEmpty()) ChatScreen.ContactList else ChatScreen.LinkoutWithTabs
            // contactInfo is looked up by country code; for a Finnish profile with no entry or no
            // "other" section this stays null.
            val businessDaysOpeningHours = if (userProfile.isFinland) {
                contactInfo[userProfile.countryCode]?.let { getOtherLinkUrl(it) }
            } else {
                null
            }
            createDefaultState().copy(
                startScreenType = startScreen,
                linkoutUrl = linkoutUrl,
                businessDaysOpeningHours = businessDaysOpeningHours,
                inAppMessagingBanners = messages,
            )
        }
            .stateIn(viewModelScope, SharingStarted.Eagerly, createDefaultState())

    /**
     * Called once for the initial value and again on every emission, where copy then overrides the
     * four combined fields.
     */
    private fun createDefaultState() =
        SupportState(
            countryCode = commonPreferences.userProfile.countryCode,
            automaticallyPickedLocale = localeHelper.findSystemLocale(),
            linkoutButtonTextRes = if (commonPreferences.userProfile.isFinland) {
                StringIds.support_web_button_fi
            } else {
                StringIds.support_customerService_action
            },
            subtitleRes = if (commonPreferences.userProfile.isFinland) {
                StringIds.support_web_description_fi
            } else {
                StringIds.support_howCanWeHelp_text
            },
        )

    /**
     * Launched in viewModelScope, so the call returns at once and the write is cancelled if the
     * view model is cleared first.
     */
    fun markMessageSeen(id: String) {
        viewModelScope.launch {
            inAppMessagingRepository.markMessageSeen(id)
        }
    }
}
