/*
 * Renders the account-actions section of the manage-account screen as a heading followed by table
 * rows for removing identification, logging out and deleting the account. AccountActions reads
 * levelUpState and primaryEmail from the view state and passes its three click callbacks straight
 * through to the row helpers. Dividers come partly from the rows themselves and partly from
 * AccountActions, so the spacing depends on both.
 */
package com.zendeno.profile.manageaccount.ui

import androidx.compose.runtime.Composable
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.unit.dp
import com.zendeno.common.translations.R
import com.zendeno.common.views.R as ViewsR
import com.zendeno.data.LevelUpState
import com.zendeno.profile.manageaccount.ManageAccountViewState
import com.zendeno.ui.compose.Divider
import com.zendeno.ui.compose.LocalColors
import com.zendeno.ui.compose.SectionTitleSubheading1
import com.zendeno.ui.compose.TableCell
import com.zendeno.ui.compose.TableCellDescriptionBelow

@Composable
internal fun AccountActions(
    viewState: ManageAccountViewState,
    onRemoveIdentificationClicked: (LevelUpState) -> Unit,
    onDeleteAccountClicked: () -> Unit,
    onLogoutClicked: () -> Unit,
) {
    SectionTitleSubheading1(text = stringResource(R.string.profile_accountActions_label))
    // A null levelUpState skips both the removal row here and the trailing divider further down. A
    // state that is not levelled up also shows no removal row.
    viewState.levelUpState?.let { levelUpState ->
        if (levelUpState.isLevelledUp) {
            RemoveIdentification(levelUpState) {
                // The captured levelUpState is handed back to the caller, so the handler knows
                // which country's identification to remove.
                onRemoveIdentificationClicked(levelUpState)
            }
            Divider(56.dp, 16.dp)
        }
    }
    LogoutTableCell(
        title = stringResource(R.string.profile_logOut_label),
        description = viewState.primaryEmail,
        onClick = onLogoutClicked
    )
    DeleteAccount(onDeleteAccountClicked)
    // The trailing divider is drawn unless the state is a levelled-up Denmark state. For example,
    // levelled-up Sweden gets it, levelled-up Denmark does not, and a null state draws none.
    viewState.levelUpState?.let { levelUpState ->
        if (levelUpState !is LevelUpState.Denmark || !levelUpState.isLevelledUp) {
            Divider(56.dp, 16.dp)
        }
    }
}

@Composable
internal fun LogoutTableCell(
    title: String,
    description: String,
    onClick: () -> Unit,
) {
    TableCellDescriptionBelow(
        label = title,
        description = description,
        startContent = TableCellDescriptionBelow.StartContent.Icon(
            iconRes = ViewsR.drawable.ic_transfer,
            iconTint = LocalColors.current.contentAccent,
        ),
        onClick = { onClick() },
    )
    // This row always draws its own divider below itself, so AccountActions adds none between
    // logout and delete.
    Divider(56.dp, 16.dp)
}

@Composable
private fun DeleteAccount(onDeleteAccountClicked: () -> Unit) {
    TableCell(
        labelLeft = stringResource(R.string.profile_deleteAccount_action),
        labelColor = LocalColors.current.contentAlert,
        content = TableCell.StartContent.Icon(ViewsR.drawable.ic_trashcan, iconTint = LocalColors.current.contentAlert),
        endContent = tableCellExternalIcon(),
        onClick = onDeleteAccountClicked,
    )
}

@Composable
private fun RemoveIdentification(
    levelUpState: LevelUpState,
    onClick: () -> Unit
) {
    // The when has no else branch, so it compiles only while Sweden and Denmark cover every
    // LevelUpState. A new subtype needs its own label here.
    TableCell(
        labelLeft = stringResource(
            when (levelUpState) {
                is LevelUpState.Sweden -> R.string.profile_removeVerifiedProfile_action
                is LevelUpState.Denmark -> R.string.profile_removeIdentification_action
            },
        ),
        labelColor = LocalColors.current.contentAccent,
        content = TableCell.StartContent.Icon(
            iconRes = ViewsR.drawable.ic_shield_check_off,
            iconTint = LocalColors.current.contentAccent,
        ),
        onClick = onClick,
    )
}

/**
 * This has to be composable because it reads LocalColors.current.
 */
@Composable
private fun tableCellExternalIcon() = TableCell.EndContent.Icon(
    iconRes = ViewsR.drawable.ic_external_link,
    iconTint = LocalColors.current.contentAccent,
)
