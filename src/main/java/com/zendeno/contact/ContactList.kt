/*
 * Builds a scrollable contact screen from the items in a ContactListState, picking a row layout
 * for each ContactItem subtype and drawing 16dp dividers between rows. Taps on plain contact
 * details pass the item's type and value up to the caller, and long presses pass the value. A
 * phone number with a call rate first opens a confirmation dialog whose visibility is held in
 * remembered local state, and only that dialog's accept button forwards the number. Opening-hours
 * rows show an open or closed label and up to three optional day and hours lines. The file-level
 * opt-in covers combinedClickable, which provides both tap and long press.
 */
@file:OptIn(androidx.compose.foundation.ExperimentalFoundationApi::class)

package com.zendeno.contact

import androidx.annotation.StringRes
import androidx.compose.foundation.combinedClickable
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.heightIn
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.lazy.LazyColumn
import androidx.compose.foundation.lazy.itemsIndexed
import androidx.compose.material.Icon
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.setValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.unit.dp

import com.zendeno.common.translations.R
import com.zendeno.ui.compose.Divider
import com.zendeno.ui.compose.DialogButton
import com.zendeno.ui.compose.ZendeNoDialog
import com.zendeno.ui.compose.SectionTitleSubheading1
import com.zendeno.ui.compose.Spacer
import com.zendeno.ui.compose.TextStyles
import com.zendeno.ui.compose.localColors

import java.util.Locale

/**
 * Divider rule: a Header never gets a divider, and a description always gets one. The other three
 * kinds get one only when the next item is not a Header and they are not last. For example, with
 * items [Header, Details, Details, Header, OpeningHours], only index 1 gets a divider, because
 * index 2 is followed by a Header and index 4 is last.
 */
@Composable
fun ContactList(
    state: ContactListState,
    onClick: (ContactDetailsType, String) -> Unit,
    onLongClick: (String) -> Unit,
    onPhoneNumberWithCallRateClick: (String) -> Unit,
) {
    LazyColumn(Modifier.fillMaxSize()) {
        // The index is needed so that each row can look one item ahead when deciding whether to
        // draw a divider.
        itemsIndexed(state.items) { index, item ->
            when (item) {
                is ContactItem.Header -> Heading(titleRes = item.titleRes)
                is ContactItem.ContactDetailsDescription -> {
                    // This branch does not look ahead, so a description is followed by a divider
                    // even when it is the last item or is followed by a Header.
                    ContactDetailsDescription(
                        stringResource(item.titleRes),
                        stringResource(item.descriptionRes),
                    )
                    Divider(16.dp)
                }
                is ContactItem.ContactDetails ->
                    with(item) {
                        // Inside with(item), type and name refer to the item's fields. The row
                        // displays name, while both callbacks receive item.value, so the text
                        // shown and the value passed up can differ.
                        ContactDetails(
                            type = type,
                            value = name,
                            onClick = {
                                onClick(item.type, item.value)
                            },
                            onLongClick = {
                                onLongClick.invoke(item.value)
                            },
                        )
                        // At the last index, getOrNull returns null, and null !is Header is true.
                        // The separate lastIndex check is what keeps a divider off the final row.
                        if (state.items.getOrNull(index + 1) !is ContactItem.Header &&
                            index != state.items.lastIndex
                        ) {
                            Divider(16.dp)
                        }
                    }
                is ContactItem.OpeningHours ->
                    with(item) {
                        // This uses the same look-ahead divider rule as the details branch.
                        ContactOpeningHours(item)
                        if (state.items.getOrNull(index + 1) !is ContactItem.Header &&
                            index != state.items.lastIndex
                        ) {
                            Divider(16.dp)
                        }
                    }
                is ContactItem.PhoneWithCallRate ->
                    with(item) {
                        // The trailing lambda fills the onPhoneNumberWithCallRateClick parameter
                        // by position. It ignores the String the dialog hands it, which is the
                        // displayed name, and forwards item.value instead.
                        ContactPhoneWithCallRate(
                            type = type,
                            value = name,
                            cost = amount,
                            sign = currencySign,
                            onLongClick = { onLongClick(item.value) },
                            { onPhoneNumberWithCallRateClick(item.value) },
                        )
                        if (state.items.getOrNull(index + 1) !is ContactItem.Header &&
                            index != state.items.lastIndex
                        ) {
                            Divider(16.dp)
                        }
                    }
            }
        }
    }
}

/**
 * A tappable row at least 60dp tall. The weighted label takes all spare width, which pushes the
 * value and icon to the end. The icon has no content description, so it is treated as decorative.
 */
@Composable
private fun ContactDetails(
    type: ContactDetailsType,
    value: String,
    onClick: (() -> Unit),
    onLongClick: (() -> Unit),
) {
    // Padding is applied after combinedClickable, so the padded area is part of the touch target.
    Row(
        modifier =
            Modifier
                .heightIn(min = 60.dp)
                .combinedClickable(
                    onLongClick = {
                        onLongClick.invoke()
                    },
                    onClick = {
                        onClick.invoke()
                    },
                )
                .padding(horizontal = 16.dp, vertical = 12.dp),
        horizontalArrangement = Arrangement.Start,
        verticalAlignment = Alignment.CenterVertically,
    ) {
        Text(
            text = stringResource(type.titleRes),
            modifier = Modifier.weight(1f),
            color = localColors.current.contentPrimary,
            style = TextStyles.bodyEmphasis,
        )
        Text(
            text = value,
            color = localColors.current.contentAccent,
            style = TextStyles.bodyEmphasis,
        )
        Spacer(8.dp)
        Icon(
            painter = painterResource(type.iconRes),
            contentDescription = null,
            tint = localColors.current.contentAccent,
        )
    }
}

/**
 * A non-clickable block with a primary-coloured title stacked over a secondary-coloured
 * description.
 */
@Composable
private fun ContactDetailsDescription(
    title: String,
    description: String,
) {
    Column(
        Modifier
            .padding(horizontal = 16.dp, vertical = 12.dp),
    ) {
        Text(
            text = title,
            color = localColors.current.contentPrimary,
            style = TextStyles.bodyEmphasis,
        )
        Spacer(2.dp)
        Text(
            text = description,
            color = localColors.current.contentSecondary,
            style = TextStyles.description,
        )
    }
}

/**
 * The top row pairs the title with a status label. Below it, each of the three optional lines is
 * destructured into a days text and an hours text. A null line is skipped together with its 4dp
 * spacer, so anything from zero to three lines can appear.
 */
@Composable
private fun ContactOpeningHours(
    openingHours: ContactItem.OpeningHours,
) {
    Column(
        modifier = Modifier.fillMaxWidth()
            .padding(horizontal = 16.dp, vertical = 12.dp),
    ) {
        Row(
            modifier = Modifier.fillMaxWidth(),
            horizontalArrangement = Arrangement.Start,
            verticalAlignment = Alignment.Top,
        ) {
            Text(
                text = stringResource(openingHours.titleRes),
                modifier = Modifier.weight(1f),
                color = localColors.current.contentPrimary,
                style = TextStyles.bodyEmphasis,
            )

            // Both the label text and its colour come from isOpen: positive colour for open, alert
            // colour for closed.
            Text(
                text = stringResource(
                    if (openingHours.isOpen) {
                        R.string.general_open_label
                    } else {
                        R.string.closed
                    },
                ),
                color = if (openingHours.isOpen) {
                    localColors.current.contentPositive
                } else {
                    localColors.current.contentAlert
                },
                style = TextStyles.bodyEmphasis,
                textAlign = TextAlign.End,
            )
        }
        // Only the first character is changed, using the default locale. For example, "monday"
        // becomes "Monday", while text that already starts with a capital or a non-letter is left
        // as it is.
        openingHours.firstLineDetails?.let { (firstLineDays, firstLineHours) ->
            Spacer(4.dp)
            OpeningHours(
                firstLineDays.replaceFirstChar { if (it.isLowerCase()) it.titlecase(Locale.getDefault()) else it.toString() },
                firstLineHours,
            )
        }
        openingHours.secondLineDetails?.let { (secondLineDays, secondLineHours) ->
            Spacer(4.dp)
            OpeningHours(
                secondLineDays.replaceFirstChar { if (it.isLowerCase()) it.titlecase(Locale.getDefault()) else it.toString() },
                secondLineHours,
            )
        }
        openingHours.thirdLineDetails?.let { (thirdLineDays, thirdLineHours) ->
            Spacer(4.dp)
            OpeningHours(
                thirdLineDays.replaceFirstChar { if (it.isLowerCase()) it.titlecase(Locale.getDefault()) else it.toString() },
                thirdLineHours,
            )
        }
    }
}

/**
 * Shows one opening-hours line, with the weighted days text on the left and the hours
 * right-aligned at the end.
 */
@Composable
private fun OpeningHours(
    titleText: String,
    valueText: String,
) {
    Row(
        modifier = Modifier.fillMaxWidth(),
        horizontalArrangement = Arrangement.Start,
        verticalAlignment = Alignment.Top,
    ) {
        Text(
            text = titleText,
            modifier = Modifier.weight(1f),
            color = localColors.current.contentSecondary,
            style = TextStyles.body,
        )

        Text(
            text = valueText,
            color = localColors.current.contentSecondary,
            style = TextStyles.body,
            textAlign = TextAlign.End,
        )
    }
}

/**
 * A row for a phone number whose call rate appears in its description and in a confirmation
 * dialog. Tapping the row opens the dialog instead of acting right away, and only accepting the
 * dialog reports the number.
 */
@Composable
private fun ContactPhoneWithCallRate(
    type: ContactDetailsType,
    value: String,
    cost: String,
    sign: String,
    onLongClick: (() -> Unit),
    onPhoneNumberWithCallRateClick: (String) -> Unit,
) {
    // The formatted cost is built once and reused in three strings. For example, a cost of "0.99"
    // with sign "€" produces "0.99 €", which is inserted into the per-minute cost resource.
    val costString = sign.toFormattedCost(cost)
    val description = stringResource(R.string.supportFi_telephone_text, costString)
    val dialogTitle = stringResource(R.string.supportFi_callRateDialog_title, costString)
    val dialogText = stringResource(R.string.supportFi_callRateDialog_text, costString)
    // The flag is kept for as long as this row stays in composition. A tap sets it to true, and
    // both cancel and accept reset it to false through onDismiss.
    var showDialog by remember { mutableStateOf(false) }

    // While the flag is true, the dialog is composed next to the row. It disappears on the next
    // recomposition after the flag is cleared.
    if (showDialog) {
        ShowCallRateDialog(
            title = dialogTitle,
            text = dialogText,
            phoneNumber = value,
            onAccept = onPhoneNumberWithCallRateClick,
            onDismiss = { showDialog = false },
        )
    }

    // A long press skips the dialog and calls onLongClick directly. Only a plain tap goes through
    // the call-rate confirmation.
    Row(
        modifier =
            Modifier
                .heightIn(min = 60.dp)
                .combinedClickable(
                    onLongClick = { onLongClick.invoke() },
                    onClick = { showDialog = true },
                )
                .padding(horizontal = 16.dp, vertical = 12.dp),
        verticalAlignment = Alignment.CenterVertically,
        horizontalArrangement = Arrangement.Start,
    ) {
        Column(
            Modifier
                .weight(1f),
            verticalArrangement = Arrangement.Top,
            horizontalAlignment = Alignment.Start,
        ) {
            Text(
                text = stringResource(type.titleRes),
                color = localColors.current.contentPrimary,
                style = TextStyles.bodyEmphasis,
            )
            Spacer(2.dp)
            Text(
                text = description,
                color = localColors.current.contentSecondary,
                style = TextStyles.description,
            )
        }
        // Keeps a 16dp gap between the weighted text column and the number, so long descriptions
        // cannot run into it.
        Spacer(16.dp)
        Text(
            text = value,
            color = localColors.current.contentAccent,
            style = TextStyles.bodyEmphasis,
        )
        Spacer(8.dp)
        Icon(
            painter = painterResource(type.iconRes),
            contentDescription = null,
            tint = localColors.current.contentAccent,
        )
    }
}

/**
 * Cancel is listed first and accept second. Accept calls onDismiss before onAccept, so the dialog
 * is asked to close before the phone number is handed on, whatever onAccept goes on to do.
 */
@Composable
private fun ShowCallRateDialog(
    title: String,
    text: String,
    phoneNumber: String,
    onAccept: (String) -> Unit,
    onDismiss: () -> Unit,
) {
    val buttons =
        listOf(
            DialogButton(text = stringResource(R.string.info_dialog_cancel), onClick = { onDismiss() }),
            DialogButton(
                text = stringResource(R.string.info_dialog_accept),
                onClick = {
                    onDismiss()
                    onAccept.invoke(phoneNumber)
                },
            ),
        )

    ZendeNoDialog(
        title = title,
        message = text,
        buttons = buttons,
    )
}

// The receiver is the currency sign; the amount comes first in the formatted text.
@Composable
private fun String.toFormattedCost(cost: String) =
    stringResource(
        R.string.contact_cost_per_minute,
        "$cost $this",
    )

/**
 * Resolves the string resource and shows it as a section subheading. It is used for Header items,
 * which never receive a divider.
 */
@Composable
private fun Heading(
    @StringRes titleRes: Int,
) {
    SectionTitleSubheading1(stringResource(titleRes))
}
