/*
 * Renders a scrollable contact screen from a ContactListState by drawing each item according to
 * its kind: a section heading, a tappable contact row, an opening-hours block, or a phone row that
 * shows a call-rate dialog before anything is passed outward. ContactList routes user actions out
 * through its three callbacks, handing over each item's value rather than the name it displays.
 * The phone row keeps its own remembered flag for its dialog, and accepting closes the dialog
 * before reporting the number. The file-level opt-in covers combinedClickable, which the clickable
 * rows use for tap and long-press.
 */
@file:OptIn(androidx.compose.foundation.ExperimentalFoundationApi::class)

package app.contact

import androidx.compose.foundation.combinedClickable
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.heightIn
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.lazy.LazyColumn
import androidx.compose.foundation.lazy.itemsIndexed
import androidx.compose.material3.Icon
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.setValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.semantics.Role
import androidx.compose.ui.semantics.contentDescription
import androidx.compose.ui.semantics.clearAndSetSemantics
import androidx.compose.ui.semantics.role
import androidx.compose.ui.semantics.semantics
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.unit.dp
import app.core.formatDigits
import app.resources.R
import app.ui.compose.AppDialog
import app.ui.compose.DialogButton
import com.zendeno.ui.compose.SectionTitleSubheading1
import app.ui.compose.TypographyDefaults
import app.ui.compose.Divider
import designsystem.schemeLazy
import app.ui.compose.withCappedFontScale
import app.ui.compose.spacer
import designsystem.spacer
import java.util.Locale

@Composable
fun ContactList(
    state: ContactListState,
    onClick: (ContactChannel, String) -> Unit,
    onLongClick: (String) -> Unit,
    onPhoneNumberWithCallRateClick: (String) -> Unit
) {
    LazyColumn(modifier = Modifier.fillMaxSize()) {
        // The list is read once so that the neighbour checks below look at the same list the rows
        // are drawn from.
        val items = state.items
        itemsIndexed(items) { index, item ->
            when (item) {
                is ContactListItem.Header -> drawHeading(item.titleRes)
                is ContactListItem.ContactDetails -> {
                    drawContactDetails(
                        channel = item.type,
                        value = item.name,
                        onClick = { onClick(item.type, item.value) },
                        onLongClick = { onLongClick(item.value) }
                    )
                    // A divider follows a row only when the next item is not a heading and the row
                    // is not last. For the last row getOrNull returns null, and the `is` test then
                    // fails, so the lastIndex check is what stops a trailing divider. For [Header,
                    // Details, Details, Header, Hours], only the first Details row gets a divider.
                    if (!(items.getOrNull(index + 1) is ContactListItem.Header) && index != items.lastIndex) {
                        Divider(16.dp)
                    }
                }
                is ContactListItem.OpeningHours -> {
                    drawOpeningHours(item)
                    if (!(items.getOrNull(index + 1) is ContactListItem.Header) && index != items.lastIndex) {
                        Divider(16.dp)
                    }
                }
                is ContactListItem.PhoneWithCallRate -> {
                    // The call-rate callback ignores the string the dialog passes back and reports
                    // item.value instead, so the outer handler receives the value and not the
                    // displayed name.
                    drawPhoneWithCallRate(
                        channel = item.type,
                        name = item.name,
                        amount = item.amount,
                        currencySign = item.currencySign,
                        onLongClick = { onLongClick(item.value) },
                        onCallRateClick = { onPhoneNumberWithCallRateClick(item.value) }
                    )
                    if (!(items.getOrNull(index + 1) is ContactListItem.Header) && index != items.lastIndex) {
                        Divider(16.dp)
                    }
                }
                else -> {}
            }
        }
    }
}

/**
 * Draws one row that handles both tap and long-press. Its semantics mark it as a button and give
 * it the same support-call description for every channel, not the channel title or the value.
 */
@Composable
private fun drawContactDetails(
    channel: ContactChannel,
    value: String,
    onClick: () -> Unit,
    onLongClick: () -> Unit,
) {
    // Resolved here because stringResource is composable and cannot be called inside the
    // non-composable semantics block.
    val callSupportContentDescription = stringResource(R.string.support_call_support_action)
    Row(
        modifier = Modifier
            .heightIn(min = 60.dp)
            .combinedClickable(onLongClick = onLongClick, onClick = onClick)
            .semantics {
                role = Role.Button
                contentDescription = callSupportContentDescription
            }
            .padding(horizontal = 16.dp, vertical = 12.dp),
        verticalAlignment = Alignment.CenterVertically
    ) {
        // The weighted title takes all spare width, which pushes the value and icon to the end of
        // the row.
        Text(
            text = stringResource(channel.titleRes),
            modifier = Modifier.weight(1f),
            color = schemeLazy.current.onSurface,
            style = TypographyDefaults.bodyLarge.withCappedFontScale(),
        )
        Text(
            text = value,
            color = schemeLazy.current.outline,
            style = TypographyDefaults.bodyLarge.withCappedFontScale(),
        )
        spacer(8.dp)
        // The null description leaves the icon out of accessibility output, so it is treated as
        // decorative.
        Icon(
            painter = painterResource(channel.iconRes),
            contentDescription = null,
            tint = schemeLazy.current.outline
        )
    }
}

/**
 * Draws a title with an open or closed label, followed by up to three optional day lines. Each
 * line adds a 4 dp gap only when its details are present, so missing lines leave no empty space.
 */
@Composable
private fun drawOpeningHours(item: ContactListItem.OpeningHours) {
    Column(
        modifier = Modifier
            .fillMaxWidth()
            .padding(horizontal = 16.dp, vertical = 12.dp),
        horizontalAlignment = Alignment.Start
    ) {
        Row(
            modifier = Modifier.fillMaxWidth()
        ) {
            Text(
                text = stringResource(item.titleRes),
                modifier = Modifier.weight(1f),
                color = schemeLazy.current.onSurface,
                style = TypographyDefaults.bodyLarge.withCappedFontScale(),
            )
            // The isOpen flag picks both the label text and its colour, primary when open and
            // error when closed.
            Text(
                text = stringResource(if (item.isOpen) R.string.general_open_label else R.string.closed),
                color = if (item.isOpen) schemeLazy.current.primary else schemeLazy.current.error,
                style = TypographyDefaults.bodyLarge.withCappedFontScale(),
                textAlign = TextAlign.End
            )
        }
        item.firstLineDetails?.let {
            spacer(4.dp)
            // Only the first character changes, and only when it is lowercase, using the default
            // locale. For example, "mon - fri" becomes "Mon - fri", and an empty string stays
            // empty.
            val day = it.days.replaceFirstChar { char ->
                if (char.isLowerCase()) {
                    char.titlecase(Locale.getDefault())
                } else {
                    char.toString()
                }
            }
            drawOpeningHoursDay(day, it.hours)
        }
        item.secondLineDetails?.let {
            spacer(4.dp)
            val day = it.days.replaceFirstChar { char ->
                if (char.isLowerCase()) {
                    char.titlecase(Locale.getDefault())
                } else {
                    char.toString()
                }
            }
            drawOpeningHoursDay(day, it.hours)
        }
        item.thirdLineDetails?.let {
            spacer(4.dp)
            val day = it.days.replaceFirstChar { char ->
                if (char.isLowerCase()) {
                    char.titlecase(Locale.getDefault())
                } else {
                    char.toString()
                }
            }
            drawOpeningHoursDay(day, it.hours)
        }
    }
}

/**
 * Builds the cost text once and reuses it in the subtitle, the dialog title and the dialog text. A
 * tap only opens the dialog, and the number is reported only when the dialog is accepted.
 */
@Composable
private fun drawPhoneWithCallRate(
    channel: ContactChannel,
    name: String,
    amount: String,
    currencySign: String,
    onLongClick: () -> Unit,
    onCallRateClick: (String) -> Unit,
) {
    val formattedCost = toFormattedCost(currencySign, amount)
    val description = stringResource(R.string.supportFi_telephone_text, formattedCost)
    val dialogTitle = stringResource(R.string.supportFi_callRateDialog_title, formattedCost)
    val dialogText = stringResource(R.string.supportFi_callRateDialog_text, formattedCost)
    // The flag is remembered per row, so the dialog stays open across recompositions until a
    // dialog button clears it.
    var callRateDialogShown by remember { mutableStateOf(false) }
    // The dialog is composed only while the flag is true. Its dismiss lambda resets the flag,
    // which removes the dialog on the next recomposition.
    if (callRateDialogShown) {
        drawCallRateDialog(
            dialogTitle,
            dialogText,
            name,
            onCallRateClick,
        ) { callRateDialogShown = false }
    }
    Row(
        modifier = Modifier
            .heightIn(min = 60.dp)
            // A click shows the call rate first; the call is started from the dialog.
            .combinedClickable(
                onLongClick = onLongClick,
                onClick = {
                    callRateDialogShown = true
                },
            )
            .padding(horizontal = 16.dp, vertical = 12.dp),
        verticalAlignment = Alignment.CenterVertically
    ) {
        Column(
            modifier = Modifier.weight(1f)
        ) {
            Text(
                text = stringResource(channel.titleRes),
                color = schemeLazy.current.onSurface,
                style = TypographyDefaults.bodyLarge.withCappedFontScale(),
            )
            // Called with its package name because two functions named spacer are imported into
            // this file.
            designsystem.spacer(2.dp)
            Text(
                text = description,
                color = schemeLazy.current.onSurfaceVariant,
                style = TypographyDefaults.bodyMedium.withCappedFontScale(),
            )
        }
        // The fixed gap keeps the number apart from the weighted text column, even when the
        // description is long.
        spacer(16.dp)
        Text(
            text = name,
            color = schemeLazy.current.outline,
            style = TypographyDefaults.bodyLarge.withCappedFontScale(),
        )
        spacer(8.dp)
        Icon(
            painter = painterResource(channel.iconRes),
            contentDescription = null,
            tint = schemeLazy.current.outline
        )
    }
}

@Composable
private fun drawHeading(titleRes: Int) {
    SectionTitleSubheading1(text = stringResource(titleRes))
}

/**
 * Shows a day range and its hours. The visible hours text is drawn unchanged, but its
 * accessibility text is replaced with a spoken form built by formatDigits using a localised
 * connecting word.
 */
@Composable
private fun drawOpeningHoursDay(
    days: String,
    hours: String,
) {
    val timeDescription = hours.formatDigits(connectingWord = stringResource(R.string.contacts_open_day_to_day))
    Row(
        modifier = Modifier.fillMaxWidth()
    ) {
        Text(
            text = days,
            modifier = Modifier.weight(1f),
            color = schemeLazy.current.onSurfaceVariant,
            style = TypographyDefaults.bodySmall.withCappedFontScale(),
        )
        Text(
            text = hours,
            modifier = Modifier.clearAndSetSemantics {
                contentDescription = timeDescription
            },
            color = schemeLazy.current.onSurfaceVariant,
            style = TypographyDefaults.bodySmall.withCappedFontScale(),
            textAlign = TextAlign.End
        )
    }
}

/**
 * Cancel only closes the dialog. Accept closes it first and then passes the name on, so the dialog
 * is already gone when the outer action runs.
 */
@Composable
private fun drawCallRateDialog(
    title: String,
    text: String,
    name: String,
    onAccept: (String) -> Unit,
    onDismiss: () -> Unit
) {
    val dialogButtons = listOf(
        DialogButton(
            text = stringResource(R.string.info_dialog_cancel),
            onClick = onDismiss
        ),
        DialogButton(
            text = stringResource(R.string.info_dialog_accept),
            onClick = {
                onDismiss()
                onAccept(name)
            }
        )
    )
    AppDialog(
        title = title,
        message = text,
        buttons = dialogButtons
    )
}

/**
 * Joins the amount and the currency sign with a space and places the result in the per-minute
 * string. For example, amount "1.20" and sign "kr" give the suffix "1.20 kr". Both parts are
 * inserted as given, with no number parsing or rounding.
 */
@Composable
private fun toFormattedCost(
    currencySign: String,
    amount: String,
): String {
    val suffix = amount + " " + currencySign
    return stringResource(R.string.contact_cost_per_minute, suffix)
}
