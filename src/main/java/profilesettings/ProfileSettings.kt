/*
 * Builds the profile settings screen as one full-size column, padded to stay clear of the system
 * navigation bar. The content, from top to bottom, is an optional statistics button, the in-app
 * message banners, the account section and the tools section. ProfileSettings only supplies the
 * outer layout, and ScrollableContent decides what appears based on viewState. Every click
 * callback is passed through unchanged to the section that owns the matching control.
 */
package profilesettings

import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.navigationBarsPadding
import androidx.compose.foundation.layout.padding
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.unit.dp
import app.home.ProfileSettingsViewState
import app.resources2.StringIds
import app.ui.compose.SecondaryButtonOnSurface
import app.ui.compose.ThemeColors

/**
 * All twelve parameters are forwarded as they are, so adding a new entry means adding a parameter
 * here, in ScrollableContent, and in the section that uses it.
 */
@Composable
fun ProfileSettings(
    viewState: ProfileSettingsViewState,
    onShowMoreStatisticsClicked: () -> Unit,
    onInAppMessageDismissed: (String) -> Unit,
    onCreateAccountClicked: () -> Unit,
    onLoginClicked: () -> Unit,
    onManageAccountClicked: () -> Unit,
    onFindLocationsClicked: () -> Unit,
    onFindPostalCodesClicked: () -> Unit,
    onPayOrRejectCustomsInvoicesClicked: () -> Unit,
    onProfilePreferencesClicked: () -> Unit,
    onFindDeliveryDaysClicked: () -> Unit,
    onTalsaVikClicked: () -> Unit
) {
    // navigationBarsPadding keeps the bottom rows from sitting under the system navigation bar,
    // and Top with Start stacks the children from the top-left corner.
    Column(
        modifier = Modifier.fillMaxSize().navigationBarsPadding(),
        verticalArrangement = Arrangement.Top,
        horizontalAlignment = Alignment.Start
    ) {
        ScrollableContent(
            viewState = viewState,
            onShowMoreStatisticsClicked = onShowMoreStatisticsClicked,
            onInAppMessageDismissed = onInAppMessageDismissed,
            onCreateAccountClicked = onCreateAccountClicked,
            onLoginClicked = onLoginClicked,
            onManageAccountClicked = onManageAccountClicked,
            onProfilePreferencesClicked = onProfilePreferencesClicked,
            onPayOrRejectCustomsInvoicesClicked = onPayOrRejectCustomsInvoicesClicked,
            onFindLocationsClicked = onFindLocationsClicked,
            onFindPostalCodesClicked = onFindPostalCodesClicked,
            onFindDeliveryDaysClicked = onFindDeliveryDaysClicked,
            onTalsaVikClicked = onTalsaVikClicked
        )
    }
}

/**
 * Has no layout container of its own, so its children go straight into the caller's Column in the
 * order they are written here. The parameter order differs from ProfileSettings, but named
 * arguments keep each callback matched to its parameter.
 */
@Composable
private fun ScrollableContent(
    viewState: ProfileSettingsViewState,
    onShowMoreStatisticsClicked: () -> Unit,
    onInAppMessageDismissed: (String) -> Unit,
    onCreateAccountClicked: () -> Unit,
    onLoginClicked: () -> Unit,
    onManageAccountClicked: () -> Unit,
    onProfilePreferencesClicked: () -> Unit,
    onPayOrRejectCustomsInvoicesClicked: () -> Unit,
    onFindLocationsClicked: () -> Unit,
    onFindPostalCodesClicked: () -> Unit,
    onFindDeliveryDaysClicked: () -> Unit,
    onTalsaVikClicked: () -> Unit
) {
    // When this flag is false, nothing is emitted here and the banners become the first item.
    if (viewState.shouldShowMoreStatisticsButton) {
        Box(
            contentAlignment = Alignment.TopStart,
            modifier = Modifier
                .fillMaxWidth()
                .background(ThemeColors.schemeLazy.current.backgroundColor)
                .padding(start = 16.dp, top = 0.dp, end = 16.dp, bottom = 16.dp),
        ) {
            SecondaryButtonOnSurface(
                text = stringResource(StringIds.profile_show_stats),
                onClick = onShowMoreStatisticsClicked,
            )
        }
    }

    // The String that BannerSection reports when a banner is closed is handed unchanged to
    // onInAppMessageDismissed.
    BannerSection(
        bannerItems = viewState.inAppMessages,
        onBannerClosed = onInAppMessageDismissed,
    )

    AccountSection(
        viewState = viewState,
        onCreateAccountClicked = onCreateAccountClicked,
        onLoginClicked = onLoginClicked,
        onManageAccountClicked = onManageAccountClicked,
        onProfilePreferencesClicked = onProfilePreferencesClicked,
        onTalsaVikClicked = onTalsaVikClicked
    )

    // The tools section is emitted last, so it always appears below the account controls.
    ToolsSection(
        viewState = viewState,
        onPayOrRejectCustomsInvoicesClicked = onPayOrRejectCustomsInvoicesClicked,
        onFindLocationsClicked = onFindLocationsClicked,
        onFindPostalCodesClicked = onFindPostalCodesClicked,
        onFindDeliveryDaysClicked = onFindDeliveryDaysClicked
    )
}
