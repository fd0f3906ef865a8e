package com.zendeno.profile.statistics.settings.ui

import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.unit.dp
import com.zendeno.common.translations.R
import com.zendeno.data.InAppMessageId
import com.zendeno.profile.statistics.settings.ProfileSettingsViewState
import com.zendeno.ui.compose.SecondaryButton

/**
 * The settings shown under the statistics on the profile tab: in-app banners, the button that
 * opens more statistics when there are any to show, then the account and tools sections. It sits
 * inside the profile's scroll view, so it does not scroll by itself.
 */
@Composable
internal fun ProfileSettings(
    state: ProfileSettingsViewState,
    showMoreStatistics: () -> Unit,
    dismissInAppMessage: (InAppMessageId) -> Unit,
    launchSignup: () -> Unit,
    launchLogin: () -> Unit,
    launchManageAccount: () -> Unit,
    launchFindLocations: () -> Unit,
    launchFindPostalCode: () -> Unit,
    launchCustomsInvoice: () -> Unit,
    launchProfilePreferences: () -> Unit,
    launchFindDeliveryDay: () -> Unit,
    launchTalsaVik: () -> Unit,
) {
    Column(modifier = Modifier.fillMaxWidth()) {
        BannerSection(
            inAppMessages = state.inAppMessages,
            onInAppMessageDismissed = dismissInAppMessage,
        )
        if (state.shouldShowMoreStatisticsButton) {
            SecondaryButton(
                modifier = Modifier.padding(16.dp),
                text = stringResource(R.string.profile_moreStatistics_action),
                onClick = showMoreStatistics,
            )
        }
        AccountSection(
            viewState = state,
            onCreateAccountClicked = launchSignup,
            onLoginClicked = launchLogin,
            onManageAccountClicked = launchManageAccount,
            onProfilePreferencesClicked = launchProfilePreferences,
            onTalsaVikClicked = launchTalsaVik,
        )
        ToolsSection(
            viewState = state,
            onPayOrRejectCustomsInvoicesClicked = launchCustomsInvoice,
            onFindZendeNoLocationsClicked = launchFindLocations,
            onFindPostalCodesClicked = launchFindPostalCode,
            onFindDeliveryDaysClicked = launchFindDeliveryDay,
        )
    }
}
