/*
 * Builds the account-actions section of the manage-account screen as Compose rows: a heading, an
 * optional remove-identification row, a logout row that shows the primary email, and a destructive
 * delete-account row. AccountActions reads only levelUpState and primaryEmail from the view state
 * and passes every tap to one of its three callbacks, so the caller owns all actions. Which
 * dividers appear depends on levelUpState, and LogoutTableCell draws its own trailing divider.
 */
package profile.manageaccount.ui

import androidx.compose.runtime.Composable
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.unit.dp
import com.zendeno.common.views.DrawableIds
import com.zendeno.data.LevelUpState
import app.ui.compose.Component
import app.ui.compose.ComponentState
import app.ui.compose.ContentItem
import designsystem.DividerWithWidth
import designsystem.LocalThemeColors
import designsystem.SectionTitleSubheading1
import app.ui.compose.TableCell
import designsystem.tableCellDescriptionBelow
import app.resources2.StringIds
import profile.delegate.ManageAccountViewState

@Composable
fun AccountActions(
    viewState: ManageAccountViewState,
    onRemoveIdentificationClicked: (levelUpState: LevelUpState) -> Unit,
    onDeleteAccountClicked: () -> Unit,
    onLogoutClicked: () -> Unit
) {

    SectionTitleSubheading1(
        text = stringResource(StringIds.profile_accountActions_label)
    )

    // The remove row and its divider appear only when a level-up state exists and reports
    // isLevelledUp; a null state skips both.
    viewState.levelUpState?.let { levelUpState ->
        if(levelUpState.isLevelledUp()) {
            RemoveIdentification(levelUpState) {
                // The callback gets the same state that picked the row's label, so the caller can
                // tell a Danish removal from a Swedish one.
                onRemoveIdentificationClicked(
                    levelUpState
                )
            }
            DividerWithWidth(
                paddingStart = 56.dp,
                paddingEnd = 16.dp,
            )
        }
    }

    LogoutTableCell(
        title = stringResource(StringIds.profile_logOut_label),
        description = viewState.primaryEmail,
        onClick = onLogoutClicked,
    )

    // No divider is added before this row because LogoutTableCell already ends with one.
    DeleteAccount(onDeleteAccountClicked)

    // Closing divider, left out for a levelled-up Danish profile
    viewState.levelUpState?.let { levelUpState ->
        if(levelUpState !is LevelUpState.Denmark || !levelUpState.isLevelledUp()) {
            // With a null levelUpState this divider is also left out, so the section then ends
            // without a divider.
            DividerWithWidth(
                paddingStart = 56.dp,
                paddingEnd = 16.dp
            )
        }
    }
}

@Composable
private fun tableCellExternalIcon() = Component.Icon2(
    drawableRes = DrawableIds.ic_external_link,
    color = LocalThemeColors.current.accent,
    description = stringResource(StringIds.general_link_text),
)

@Composable
fun LogoutTableCell(
    title: String,
    description: String,
    onClick: () -> Unit
) {
    tableCellDescriptionBelow(
        text = title,
        icon = ComponentState.IconState(
            drawableRes = DrawableIds.ic_transfer,
            color = LocalThemeColors.current.accent,
            onClick = null
        ),
        description = description,
        onClick = { onClick() }
    )

    DividerWithWidth(
        paddingStart = 56.dp,
        paddingEnd = 16.dp,
    )
}

@Composable
private fun DeleteAccount(onClick: () -> Unit) {
    // Unlike the other rows, this one uses the destructive colour for its text and icon and ends
    // with the external-link icon.
    TableCell(
        text = stringResource(StringIds.profile_deleteAccount_action),
        textColor = LocalThemeColors.current.destructive,
        contentItem = ContentItem.Icon2(
            drawableRes = DrawableIds.ic_trashcan,
            color = LocalThemeColors.current.destructive
        ),
        trailingIcon = tableCellExternalIcon(),
        onClick = onClick
    )
}

@Composable
private fun RemoveIdentification(levelUpState: LevelUpState, onClick: () -> Unit) {
    // The when is used as an expression, so it must cover every LevelUpState subtype; a new
    // subtype needs its own label here.
    val text = stringResource(
        when(levelUpState) {
            is LevelUpState.Denmark -> {
                StringIds.profile_removeIdentification_action
            }
            is LevelUpState.Sweden -> {
                StringIds.profile_removeVerifiedProfile_action
            }
        }
    )
    TableCell(
        text = text,
        textColor = LocalThemeColors.current.accent,
        contentItem = ContentItem.Icon2(
            drawableRes = DrawableIds.ic_shield_check_off,
            color = LocalThemeColors.current.accent
        ),
        onClick = onClick,
    )
}
