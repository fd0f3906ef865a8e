/*
 * Renders the account section that lists email and phone delegates from a ManageAccountViewState.
 * A heading and body text are chosen from levelUpState, and a learn-more link follows when that
 * state is null. Then, for emails and then phoneNumbers, one DelegateRow is drawn per entry,
 * followed by an add cell. Each row takes its leading icon from isValidated, and isPrimary decides
 * which edit callback gets its clicks. Every user action is hoisted to the caller's callbacks, and
 * nothing here holds state except the remembered click lambdas.
 */
package com.zendeno.profile.manageaccount.ui

import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.remember
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.text.style.TextOverflow
import androidx.compose.ui.tooling.preview.Preview
import androidx.compose.ui.unit.dp
import com.zendeno.common.translations.R
import com.zendeno.data.LevelUpState
import com.zendeno.profile.manageaccount.DelegateList.ProfileDelegate
import com.zendeno.profile.manageaccount.ManageAccountViewState
import com.zendeno.ui.compose.Divider
import com.zendeno.ui.compose.SectionTitleSubheading1
import com.zendeno.ui.compose.SectionTitleSubheading2
import com.zendeno.ui.compose.TableCell
import com.zendeno.ui.compose.TextStyles
import com.zendeno.ui.compose.localColors

/**
 * Email and phone rows take separate primary and non-primary edit callbacks, so the caller can
 * tell which list and which kind of delegate was tapped.
 */
@Composable
internal fun AddDelegatesSection(
    onLearnMoreClicked: (LevelUpState?) -> Unit,
    viewState: ManageAccountViewState,
    onEditPrimaryMailDelegateClicked: (ProfileDelegate) -> Unit,
    onEditNonPrimaryMailDelegateClicked: (ProfileDelegate) -> Unit,
    onAddMailDelegateClicked: () -> Unit,
    onEditPrimaryPhoneDelegateClicked: (ProfileDelegate) -> Unit,
    onEditNonPrimaryPhoneDelegateClicked: (ProfileDelegate) -> Unit,
    onAddPhoneDelegateClicked: () -> Unit,
) {
    SectionTitleSubheading1(
        stringResource(
            id = if (viewState.levelUpState is LevelUpState.Sweden) {
                R.string.manageAccount_telbeZa_label
            } else {
                R.string.profile_addParcelsAutoHeader_label
            }
        )
    )
    Text(
        modifier = Modifier
            .fillMaxWidth()
            .padding(
                start = 16.dp,
                end = 16.dp,
                top = 8.dp
            ),
        text = stringResource(
            id = if (viewState.levelUpState != null) {
                R.string.manageAccount_telbeZa_text
            } else {
                R.string.profile_addParcelsAutomatically_text
            }
        ),
        color = localColors.current.contentSecondary,
        textAlign = TextAlign.Start,
        style = TextStyles.body
    )

    // The link is composed only when levelUpState is null. The click lambda passes whatever
    // levelUpState holds on the viewState it captured.
    if (viewState.levelUpState == null) {
        Text(
            text = stringResource(R.string.general_learnMore_action),
            modifier = Modifier
                .padding(
                    start = 16.dp,
                    top = 8.dp,
                    bottom = 8.dp,
                )
                .clickable { onLearnMoreClicked(viewState.levelUpState) },
            color = localColors.current.contentAccent,
            style = TextStyles.buttonLabel
        )
    }

    SectionTitleSubheading2(stringResource(id = R.string.profile_emailAddress_label))

    // Rows are emitted in the list's own order. An empty list shows no rows, just the subheading
    // and the add cell.
    viewState.emails.forEach {
        DelegateRow(
            delegate = it,
            onEditPrimary = onEditPrimaryMailDelegateClicked,
            onEditNonPrimary = onEditNonPrimaryMailDelegateClicked
        )
    }
    // The add cells sit after their lists. AddEmail draws no divider below itself.
    AddEmail(onAddMailDelegateClicked)
    SectionTitleSubheading2(stringResource(id = R.string.profile_mobileNumber_label))
    viewState.phoneNumbers.forEach {
        DelegateRow(
            delegate = it,
            onEditPrimary = onEditPrimaryPhoneDelegateClicked,
            onEditNonPrimary = onEditNonPrimaryPhoneDelegateClicked
        )
    }
    AddPhone(onAddPhoneDelegateClicked)
    // When phone rows exist, each one already ends in its own divider. This extra divider only
    // appears below the add-phone cell when the phone list is empty.
    if (viewState.phoneNumbers.isEmpty()) {
        Divider(
            startIndent = 56.dp,
            endIndent = 16.dp
        )
    }
}


/**
 * Uses a default ManageAccountViewState, so the preview shows whatever branches its default
 * levelUpState and lists select.
 */
@Preview(showBackground = true)
@Composable
private fun AddDelegatesSectionPreview() {
    Column(verticalArrangement = Arrangement.Top) {
        AddDelegatesSection(
            onLearnMoreClicked = {},
            viewState = ManageAccountViewState(),
            onEditPrimaryMailDelegateClicked = {},
            onEditNonPrimaryMailDelegateClicked = {},
            onAddMailDelegateClicked = {},
            onEditPrimaryPhoneDelegateClicked = {},
            onEditNonPrimaryPhoneDelegateClicked = {},
            onAddPhoneDelegateClicked = {}
        )
    }
}


/**
 * Shares its icon and accent colour with AddPhone; only the label resource differs.
 */
@Composable
private fun AddEmail(
    onClick: () -> Unit
) {
    TableCell(
        labelLeft = stringResource(R.string.profile_addEmail_action),
        labelColor = localColors.current.contentAccent,
        content = TableCell.StartContent.Icon(iconRes = com.zendeno.common.views.R.drawable.ic_plus_circle, iconTint = localColors.current.contentAccent),
        onClick = onClick,
    )
}

@Composable
private fun AddPhone(
    onClick: () -> Unit
) {
    TableCell(
        labelLeft = stringResource(R.string.profile_addMobile_action),
        labelColor = localColors.current.contentAccent,
        content = TableCell.StartContent.Icon(iconRes = com.zendeno.common.views.R.drawable.ic_plus_circle, iconTint = localColors.current.contentAccent),
        onClick = onClick,
    )
}

/**
 * Draws one delegate as a table cell followed by an indented divider. The divider's 56dp start
 * indent matches the other dividers in this section.
 */
@Composable
private fun DelegateRow(
    delegate: ProfileDelegate,
    onEditPrimary: (ProfileDelegate) -> Unit,
    onEditNonPrimary: (ProfileDelegate) -> Unit,
) {
    // A validated delegate gets a filled check in the positive colour. An unvalidated one gets the
    // crossed-out check in the placeholder colour.
    val startContent = if(delegate.isValidated) {
        TableCell.StartContent.Icon(
            iconRes = com.zendeno.common.views.R.drawable.ic_check_circle,
            iconTint = localColors.current.contentPositive,
        )
    } else {
        TableCell.StartContent.Icon(
            iconRes = com.zendeno.common.views.R.drawable.ic_check_circle_off,
            iconTint = localColors.current.contentPlaceholder,
        )
    }
    val onClick: () -> Unit = if (delegate.isPrimary) {
        // Keying remember on the callback and the delegate keeps the lambda's identity stable
        // across recompositions. TableCell then sees an unchanged onClick until either key
        // changes.
        remember(onEditPrimary, delegate) { { onEditPrimary(delegate) } }
    } else {
        remember(onEditNonPrimary, delegate) { { onEditNonPrimary(delegate) } }
    }

    TableCell(
        content = startContent,
        endContent = delegateEndContent(stringResource(R.string.general_primary_label).takeIf { delegate.isPrimary }),
        labelLeftContent = {
            Text(
                modifier = Modifier.Companion.weight(1f),
                text = delegate.delegateName.id,
                color = localColors.current.contentPrimary,
                overflow = TextOverflow.Ellipsis,
                maxLines = 1,
                style = TextStyles.bodyEmphasis,
            )
        },
        onClick = onClick,
    )
    Divider(
        startIndent = 56.dp,
        endIndent = 16.dp
    )
}

@Composable
private fun delegateEndContent(label: String?): TableCell.EndContent.LabelIcon = TableCell.EndContent.LabelIcon(
    iconRes = com.zendeno.common.views.R.drawable.ic_ellipsis_horizontal,
    iconTint = localColors.current.contentAccent,
    labelTitle = label,
    labelBackground = localColors.current.surfaceTertiary,
)
