/*
 * Builds the support screen state by combining remote feature toggles, remote contact info and
 * Support-view banner messages into one StateFlow. Until the first combined value arrives, the
 * flow holds a default state built from the stored country and the locale helper. Each combined
 * value rebuilds that default and then overlays the country-specific linkout URL, start screen,
 * opening hours and banners. Dismissing a banner is passed on to the messaging repository on the
 * view model scope.
 */
package com.zendeno.support

import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import com.melsanor.apputils.common.util.LocaleHelper
import com.zendeno.common.translations.R
import com.zendeno.inappmessaging.InAppMessagingData
import com.zendeno.inappmessaging.InAppMessagingRepository
import com.zendeno.inappmessaging.InAppMessagingView
import com.zendeno.jsoncache.remoteconfig.RemoteConfig
import com.zendeno.jsoncache.remoteconfig.firebase.FirebaseFeatureToggle
import com.zendeno.jsoncache.remoteconfig.firebase.RemoteConfigRepository
import com.zendeno.preferences.CommonPreferences
import dagger.hilt.android.lifecycle.HiltViewModel
import javax.inject.Inject
import kotlinx.coroutines.flow.SharingStarted
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.combine
import kotlinx.coroutines.flow.stateIn
import kotlinx.coroutines.launch

@HiltViewModel
class SupportViewModel @Inject constructor(
    remoteConfigRepository: RemoteConfigRepository,
    private val commonPreferences: CommonPreferences,
    private val inAppMessagingRepository: InAppMessagingRepository,
    private val localeHelper: LocaleHelper
) : ViewModel() {

    private val contactInfoFlow = remoteConfigRepository.contactInfoFlow

    /**
     * Lazily starts collecting at the first subscriber and keeps going for the life of
     * viewModelScope. combine emits only once all three sources have emitted, so the default state
     * shows until then.
     */
    val stateFlow: StateFlow<SupportState> = combine(
        remoteConfigRepository.featureTogglesFlow,
        contactInfoFlow,
        inAppMessagingRepository.bannerMessagesFlow(InAppMessagingView.Support),
        ::State
    ).stateIn(viewModelScope, SharingStarted.Lazily, buildDefaultState())

    /**
     * Reads the country preference on every call, so the default follows the current country.
     * Finland gets the web-specific button and subtitle texts.
     */
    private fun buildDefaultState() =
        SupportState(
            countryCode = commonPreferences.country.countryCode,
            automaticallyPickedLocale = localeHelper.automaticallyPickedLocale,
            linkoutButtonTextRes = if (commonPreferences.country.isFinland()) {
                R.string.support_web_button_fi
            } else {
                R.string.support_customerService_action
            },
            subtitleRes = if (commonPreferences.country.isFinland()) {
                R.string.support_web_description_fi
            } else {
                R.string.support_howCanWeHelp_text
            }
        )

    private fun State(
        featureToggle: FirebaseFeatureToggle,
        contactInfo: Map<String, RemoteConfig.RemoteContactInfo>,
        inAppMessagingData: List<InAppMessagingData>
    ): SupportState {
        val country = commonPreferences.country
        // Only Finland and Sweden have linkout URLs. For example, a Swedish user gets
        // supportSeLinkoutUrl, while any other country gets null and so the contact list.
        val linkOutUrl = when {
            country.isFinland() -> featureToggle.supportFiLinkoutUrl
            country.isSweden() -> featureToggle.supportSeLinkoutUrl
            else -> null
        }

        return buildDefaultState().copy(
            // Without a linkout URL only the contact list is shown
            startScreenType = if (linkOutUrl.isNullOrEmpty()) {
                SupportStateStartViewType.ContactList
            } else {
                SupportStateStartViewType.LinkoutWithTabs
            },
            linkoutUrl = linkOutUrl,
            businessDaysOpeningHours = if (country.isFinland()) {
                // Contact info is keyed by country code. A missing entry or a missing "other"
                // section leaves the hours null.
                contactInfo[country.countryCode]?.findOtherWeekdayHours()
            } else {
                null
            },
            inAppMessagingBanners = inAppMessagingData
        )
    }

    fun onInAppMessageDismissed(id: String) {
        // Runs on viewModelScope, so the call is cancelled if the view model is cleared before it
        // finishes.
        viewModelScope.launch {
            inAppMessagingRepository.onMessageDismissed(id)
        }
    }
}
