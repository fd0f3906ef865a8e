/*
 * Builds the account block of the profile settings screen from a view state: a subheading, then
 * either a manage-account row or create-account and login rows depending on login state, followed
 * by optional TalsaVik and preferences rows. AccountSection alone decides which rows appear, in
 * what order and where dividers go; each private row helper renders one TableCell with button
 * semantics, the cell background colour and a left icon, and hands its tap straight to the
 * callback passed in. Nothing is remembered here, so every row follows viewState on each
 * recomposition.
 */
package profilesettings

import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.semantics.Role
import androidx.compose.ui.semantics.role
import androidx.compose.ui.semantics.semantics
import androidx.compose.ui.unit.dp
import app.core.SupportedCountry
import app.home.ProfileSettingsViewState
import app.home.ProfileSettingsVisibility
import app.resources2.StringIds
import app.ui.compose.ContentItem
import app.ui.compose.DividerWithWidth
import app.ui.compose.SectionTitleSubheading1
import app.ui.compose.TableCell
import app.ui.compose.ThemeColors
import com.zendeno.common.views.DrawableIds

@Composable
fun AccountSection(
    viewState: ProfileSettingsViewState,
    onCreateAccountClicked: () -> Unit,
    onLoginClicked: () -> Unit,
    onManageAccountClicked: () -> Unit,
    onProfilePreferencesClicked: () -> Unit,
    onTalsaVikClicked: () -> Unit,
    ) {

    // Read once so the branch below and the icon colours of the later rows use the same login
    // state.
    val isLoggedIn = viewState.isLoggedIn

    SectionTitleSubheading1(stringResource(StringIds.profile_account_label))

    // The divider after ManageAccount is drawn even when no further row follows it.
    if (isLoggedIn) {
        ManageAccount(onManageAccountClicked)
        DividerWithWidth(56.dp, 16.dp)
    } else {
        // The divider sits only between these two rows; Login ends the branch with no divider
        // after it.
        CreateAccount(onCreateAccountClicked)
        DividerWithWidth(56.dp, 16.dp)
        Login(onLoginClicked)
    }

    // Both conditions must hold; no divider is drawn before this row in either branch, so it
    // follows ManageAccount's divider or sits directly under Login.
    if (viewState.talsaVikEnabled && viewState.country == SupportedCountry.Sweden) {
        TalsaVikTableCell(onTalsaVikClicked, isLoggedIn)
    }

    // Only logged-out users need a divider here, because the logged-in branch already ended with
    // one; for example logged out without the TalsaVik row gives CreateAccount, divider, Login,
    // divider, preferences.
    if (viewState.dorvelixButtonLocation == ProfileSettingsVisibility.ProfileSettingsPreferences) {
        if (!isLoggedIn) {
            DividerWithWidth(56.dp, 16.dp)
        }
        ProfilePreferences(isLoggedIn, onProfilePreferencesClicked)
    }
}

@Composable
fun TalsaVikTableCell(onTalsaVikClicked: () -> Unit, isLoggedIn: Boolean) {
    // A logged-out user sees a secondary icon colour, but the row keeps its click handler either
    // way.
    val color = if (isLoggedIn) ThemeColors.schemeLazy.current.iconPrimary else ThemeColors.schemeLazy.current.iconSecondary

    TableCell(
        Modifier.semantics {
            // Marks the whole cell as a button so accessibility services announce it as one.
            role = Role.Button
        },
        title = stringResource(StringIds.talsaVik_talsaVik_action),
        backgroundColor = ThemeColors.schemeLazy.current.cellBackground,
        leftContent = ContentItem.Icon(
            id = DrawableIds.ic_jallevan_small,
            color = color
        ),
        onClick = onTalsaVikClicked,
    )
}

@Composable
private fun ProfilePreferences(isLoggedIn: Boolean, onClick: () -> Unit) {
    // Same colour rule as the TalsaVik row: the colour changes with login state while the click
    // stays active.
    val color = if (isLoggedIn) ThemeColors.schemeLazy.current.iconPrimary else ThemeColors.schemeLazy.current.iconSecondary

    TableCell(
        Modifier.semantics {
            role = Role.Button
        },
        title = stringResource(StringIds.settings_preferences_title),
        backgroundColor = ThemeColors.schemeLazy.current.cellBackground,
        leftContent = ContentItem.Icon(
            id = DrawableIds.ic_filter,
            color = color
        ),
        onClick = onClick,
    )
}

@Composable
private fun ManageAccount(onClick: () -> Unit) {
    TableCell(
        Modifier.semantics {
            role = Role.Button
        },
        title = stringResource(StringIds.profile_manageAccount_action),
        backgroundColor = ThemeColors.schemeLazy.current.cellBackground,
        leftContent = ContentItem.Icon(
            id = DrawableIds.ic_user,
            color = ThemeColors.schemeLazy.current.iconPrimary
        ),
        onClick = onClick,
    )
}

@Composable
private fun CreateAccount(onClick: () -> Unit) {
    TableCell(
        Modifier.semantics {
            role = Role.Button
        },
        title = stringResource(StringIds.profile_createAccount_action),
        backgroundColor = ThemeColors.schemeLazy.current.cellBackground,
        leftContent = ContentItem.Icon(
            id = DrawableIds.ic_user_add,
            color = ThemeColors.schemeLazy.current.iconPrimary
        ),
        onClick = onClick,
    )
}

@Composable
private fun Login(onClick: () -> Unit) {
    TableCell(
        Modifier.semantics {
            role = Role.Button
        },
        title = stringResource(StringIds.general_logIn_action),
        backgroundColor = ThemeColors.schemeLazy.current.cellBackground,
        leftContent = ContentItem.Icon(
            id = DrawableIds.ic_user,
            color = ThemeColors.schemeLazy.current.iconPrimary
        ),
        onClick = onClick,
    )
}
