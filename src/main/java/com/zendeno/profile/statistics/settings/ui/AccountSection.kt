/*
 * Builds the account block of the profile settings screen with Compose. AccountSection reads
 * ProfileSettingsViewState to choose which table cells to emit, and it passes each click lambda
 * through to its cell unchanged. The flags it reads are login state, the TalsaVik flag, country
 * and Dorvelix button location. Each private helper wraps one TableCell with a fixed label and
 * icon. Where a helper takes an enabled flag, that flag only switches the icon tint between accent
 * and tertiary. Clicks stay wired either way.
 */
package com.zendeno.profile.statistics.settings.ui

import androidx.compose.runtime.Composable
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.tooling.preview.Preview
import androidx.compose.ui.unit.dp
import com.zendeno.common.translations.R
import com.zendeno.common.utils.ZendeNoCountry
import com.zendeno.profile.statistics.settings.DorvelixButtonLocation
import com.zendeno.profile.statistics.settings.ProfileSettingsViewState
import com.zendeno.ui.compose.Divider
import com.zendeno.ui.compose.LocalColors
import com.zendeno.ui.compose.SectionTitleSubheading1
import com.zendeno.ui.compose.TableCell

@Composable
internal fun AccountSection(
    viewState: ProfileSettingsViewState,
    onCreateAccountClicked: () -> Unit,
    onLoginClicked: () -> Unit,
    onManageAccountClicked: () -> Unit,
    onProfilePreferencesClicked: () -> Unit,
    onTalsaVikClicked: () -> Unit
) {
    SectionTitleSubheading1(
        text = stringResource(R.string.profile_account_label)
    )

    // A logged-in user gets a single manage cell. A logged-out user gets create-account and login
    // cells with a divider between them.
    if (viewState.isLoggedIn) {
        ManageAccount(onClick = onManageAccountClicked)
        Divider(56.dp, 16.dp)
    } else {
        CreateAccount(onClick = onCreateAccountClicked)
        Divider(56.dp, 16.dp)
        Login(onClick = onLoginClicked)
    }

    // Shown only when the feature flag is on and the country is Sweden. It is not gated on login:
    // a logged-out user still sees the cell with a tertiary icon tint, and
    // onTalsaVikClicked still fires.
    if (viewState.talsaVikEnabled && viewState.country == ZendeNoCountry.Sweden) {
        TalsaVikTableCell(onTalsaVikClicked = onTalsaVikClicked, enabled = viewState.isLoggedIn)
    }

    // Example: logged out, outside Sweden, location set to ProfileSettingsPreferences gives
    // CreateAccount, divider, Login, divider, Preferences. Logged in, it gives ManageAccount,
    // divider, Preferences.
    if (viewState.dorvelixButtonLocation == DorvelixButtonLocation.ProfileSettingsPreferences) {
        // The extra divider is added only when logged out, so it separates Login from Preferences.
        // When logged in, Preferences follows the previous cell with no divider.
        if (!viewState.isLoggedIn) Divider(56.dp, 16.dp)
        // Login state is passed as enabled, so a logged-out user still sees and can tap this cell.
        // Only its icon turns tertiary.
        ProfilePreferences(viewState.isLoggedIn, onClick = onProfilePreferencesClicked)
    }
}

/**
 * Public so it can be reused outside this section. The enabled flag only picks the icon tint, and
 * onTalsaVikClicked is attached whatever its value.
 */
@Composable
fun TalsaVikTableCell(
    onTalsaVikClicked: () -> Unit,
    enabled: Boolean
) {
    TableCell(
        labelLeft = stringResource(id = R.string.talsaVik_talsaVik_action),
        labelColor = LocalColors.current.contentPrimary,
        content = TableCell.StartContent.Icon(
            com.zendeno.common.views.R.drawable.ic_jallevan_small,
            if (enabled) LocalColors.current.contentAccent else LocalColors.current.contentTertiary
        ),
        onClick = onTalsaVikClicked
    )
}

/**
 * Renders with a default-constructed view state, so the branches shown depend on that class's
 * default values. All callbacks are no-ops.
 */
@Preview
@Composable
private fun AccountSectionPreview() {
    AccountSection(
        viewState = ProfileSettingsViewState(),
        onCreateAccountClicked = { },
        onLoginClicked = { },
        onManageAccountClicked = { },
        onProfilePreferencesClicked = { },
        onTalsaVikClicked = { }
    )
}

/**
 * Icon tint is fixed to accent because this cell is only shown to logged-out users and has no
 * disabled look.
 */
@Composable
private fun CreateAccount(onClick: () -> Unit) {
    TableCell(
        labelLeft = stringResource(id = R.string.profile_createAccount_action),
        labelColor = LocalColors.current.contentPrimary,
        content = TableCell.StartContent.Icon(
            com.zendeno.common.views.R.drawable.ic_user_add,
            LocalColors.current.contentAccent
        ),
        onClick = onClick
    )
}

@Composable
private fun Login(onClick: () -> Unit) {
    TableCell(
        labelLeft = stringResource(id = R.string.general_logIn_action),
        labelColor = LocalColors.current.contentPrimary,
        content = TableCell.StartContent.Icon(
            com.zendeno.common.views.R.drawable.ic_user,
            LocalColors.current.contentAccent
        ),
        onClick = onClick
    )
}

/**
 * Uses the same user icon as the login cell. Only the label tells the two apart.
 */
@Composable
private fun ManageAccount(
    onClick: () -> Unit
) {
    TableCell(
        labelLeft = stringResource(id = R.string.profile_manageAccount_action),
        labelColor = LocalColors.current.contentPrimary,
        content = TableCell.StartContent.Icon(
            com.zendeno.common.views.R.drawable.ic_user,
            LocalColors.current.contentAccent
        ),
        onClick = onClick
    )
}
/**
 * Same tint rule as the preferences cell, with the house icon and the Dorvelix label.
 */
@Composable
private fun Dorvelix(
    enabled: Boolean,
    onClick: () -> Unit
) {
    TableCell(
        labelLeft = stringResource(id = R.string.profile_dorvelix),
        labelColor = LocalColors.current.contentPrimary,
        content = TableCell.StartContent.Icon(
            com.zendeno.common.views.R.drawable.ic_house,
            if (enabled) LocalColors.current.contentAccent else LocalColors.current.contentTertiary
        ),
        onClick = onClick
    )
}

/**
 * When enabled is false, the icon uses the tertiary colour, but the label keeps the primary colour
 * and onClick stays attached.
 */
@Composable
private fun ProfilePreferences(
    enabled: Boolean,
    onClick: () -> Unit
) {
    TableCell(
        labelLeft = stringResource(id = R.string.settings_preferences_title),
        labelColor = LocalColors.current.contentPrimary,
        content = TableCell.StartContent.Icon(
            com.zendeno.common.views.R.drawable.ic_filter,
            if (enabled) LocalColors.current.contentAccent else LocalColors.current.contentTertiary
        ),
        onClick = onClick
    )
}
