/*
 * Renders a payment-method picker as Compose UI that switches between a spinner, an error block
 * with a retry button, and a selectable list, all driven by the state value given to
 * SelectPaymentMethod. In the loaded case each entry is drawn by PaymentMethod, wrapped in a
 * swipe-to-dismiss container when it may be removed. Clicks, deletions, edit toggles and retries
 * go back to the caller through callbacks, keyed by list index where an item is involved. Edit
 * mode in the state turns radio buttons into checkboxes and turns off swipe removal. The
 * composables keep no state of their own, so every visible change comes from a new state value.
 */
package app.payment.compose

import androidx.compose.foundation.Image
import androidx.compose.foundation.background
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.heightIn
import androidx.compose.foundation.layout.navigationBarsPadding
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.lazy.LazyColumn
import androidx.compose.foundation.lazy.itemsIndexed
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.semantics.heading
import androidx.compose.ui.semantics.semantics
import androidx.compose.ui.text.AnnotatedString
import androidx.compose.ui.text.SpanStyle
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import com.zendeno.common.views.DrawableIds
import app.resources2.StringIds
import app.ui.compose.Checkbox
import app.ui.compose.Divider
import app.ui.compose.Gap
import app.ui.compose.LocalAppColors
import app.ui.compose.PrimaryButton
import app.ui.compose.RadioButton
import app.ui.compose.SpinnerState
import app.ui.compose.TextBlockSmallTitleIcon
import app.ui.compose.TypographyDefaults
import app.ui.compose.progressBarLoadingView
import app.ui.compose.scaled

/**
 * One list row. Clicks stay enabled in checkbox mode even for expired items, so an expired entry
 * can be marked for deletion but never chosen as the payment method.
 */
@Composable
private fun PaymentMethod(
    isSelected: Boolean,
    isCheckbox: Boolean,
    isChecked: Boolean,
    item: SelectablePaymentMethod,
    onClick: () -> Unit
) = Row(
    modifier = Modifier
        .heightIn(min = 60.dp)
        .fillMaxWidth()
        .background(LocalAppColors.current.cardBackground)
        .clickable(
            enabled = isCheckbox || !item.hasExpired,
            onClick = onClick
        )
        .padding(16.dp, 12.dp),
    verticalAlignment = Alignment.CenterVertically
) {
    // In edit mode the row shows a checkbox. Otherwise only unexpired items get a radio button, so
    // an expired row outside edit mode starts directly with its text.
    when {
        isCheckbox -> {
            Checkbox(checked = isChecked)
            Gap(16.dp)
        }
        !item.hasExpired -> {
            RadioButton(selected = isSelected)
            Gap(16.dp)
        }
    }
    // The weighted column takes all width left after the leading control, which pushes the icons
    // to the row's end.
    Column(modifier = Modifier.weight(1f)) {
        Text(
            titleAnnotatedString(item.title, item.hasExpired),
            color = LocalAppColors.current.titleText,
            style = TypographyDefaults.bodyMedium.scaled()
        )
        // apply binds the non-null subtitle as this, so the gap and second line appear only when a
        // subtitle exists; expired items draw it in expiredText instead of secondaryText.
        item.subtitle?.apply {
            Gap(2.dp)
            Text(
                this,
                color = if (item.hasExpired) LocalAppColors.current.expiredText else LocalAppColors.current.secondaryText,
                style = TypographyDefaults.bodySmall.scaled()
            )
        }
    }

    // Each drawable id in iconsRes becomes one trailing image, in list order; the null content
    // description leaves them out of accessibility output.
    item.iconsRes.forEach {
        Image(painterResource(id = it), null)
    }
}

/**
 * Same row as PaymentMethod, with onDelete handed to SwipeToDismiss as its dismiss callback; click
 * handling inside the row is unchanged.
 */
@Composable
private fun PaymentMethodWithSwipeDismiss(
    isSelected: Boolean,
    isCheckbox: Boolean,
    isChecked: Boolean,
    item: SelectablePaymentMethod,
    onClick: () -> Unit,
    onDelete: () -> Unit
) = SwipeToDismiss(
    content = {
        PaymentMethod(isSelected, isCheckbox, isChecked, item, onClick)
    },
    onDismiss = onDelete
)

/**
 * Only expired titles get styling; any other title is returned as a plain string.
 */
@Composable
private fun titleAnnotatedString(title: String, hasExpired: Boolean): AnnotatedString = when {
    // Both span ranges carry the same style and together cover 0 to text.length, so the whole
    // expired string shows in expiredText at 16sp. For example, a 7-character label and a
    // 4-character title give a 12-character text with spans 0–4 and 4–12.
    hasExpired ->
        stringResource(id = StringIds.ost_payment_saved_credit_card_expired).let {
            // The expired label goes first, then a space, then the title.
            val text = "$it $title"
            AnnotatedString(
                text = text,
                spanStyles = listOf(
                    AnnotatedString.Range(
                        item = SpanStyle(
                            color = LocalAppColors.current.expiredText,
                            fontSize = 16.sp,
                            fontWeight = TypographyDefaults.bodyMedium.fontWeight
                        ),
                        start = 0,
                        end = title.length
                    ),
                    AnnotatedString.Range(
                        item = SpanStyle(
                            color = LocalAppColors.current.expiredText,
                            fontSize = 16.sp,
                            fontWeight = TypographyDefaults.bodyMedium.fontWeight
                        ),
                        start = title.length,
                        end = text.length
                    )
                )
            )
        }
    else -> AnnotatedString(title)
}

/**
 * The Int passed to onPaymentMethodSelected and onDeleteItemClicked is the item's position in
 * state.paymentMethods. onEditClicked carries no argument, so the caller decides from its own
 * state what Edit, Cancel or Delete means.
 */
@Composable
fun SelectPaymentMethod(
    state: JalleVanConfigRepository,
    onPaymentMethodSelected: (Int) -> Unit,
    onDeleteItemClicked: (Int) -> Unit,
    onEditClicked: () -> Unit,
    onRetryClicked: () -> Unit
) = Box(
    modifier = Modifier
        .fillMaxWidth()
        .heightIn(min = 300.dp)
        .navigationBarsPadding(),
    contentAlignment = Alignment.TopStart
) {
    Column(modifier = Modifier.fillMaxWidth()) {
        Gap(28.dp)
        // Any state other than Loading, ItemField or Loaded draws nothing below the 28dp top gap.
        when (state) {
            JalleVanConfigRepository.Loading -> Box(
                modifier = Modifier
                    .fillMaxWidth()
                    .padding(vertical = 64.dp), contentAlignment = Alignment.Center
            ) { progressBarLoadingView(Modifier.size(48.dp), SpinnerState.Loading) }
            is JalleVanConfigRepository.ItemField -> {
                // The single isNetworkError flag picks both the title and the subtitle, so the two
                // lines always describe the same kind of failure.
                TextBlockSmallTitleIcon(
                    icon = painterResource(id = DrawableIds.ic_cross_circle),
                    iconColor = LocalAppColors.current.accent,
                    title = stringResource(
                        id = if (state.isNetworkError) StringIds.dialog_noInternetConnection_error_label
                        else StringIds.ost_shopping_cart_failed_to_load_payment_options
                    ),
                    subtitle = stringResource(
                        id = if (state.isNetworkError) StringIds.ost_shopping_cart_failed_to_load_payment_options_network_subtitle
                        else StringIds.ost_shopping_cart_failed_to_load_payment_options_subtitle
                    )
                )
                // Retry only reports the tap; the spinner appears only when the caller supplies a
                // Loading state.
                PrimaryButton(
                    modifier = Modifier.padding(16.dp),
                    text = stringResource(id = StringIds.try_again),
                    onClick = onRetryClicked
                )
            }
            is JalleVanConfigRepository.Loaded -> {
                Row(
                    verticalAlignment = Alignment.Bottom
                ) {
                    Text(
                        stringResource(id = StringIds.ost_shopping_cart_select_payment_method_title),
                        modifier = Modifier
                            .semantics { heading() }
                            .weight(1f)
                            .padding(start = 16.dp, end = 8.dp, bottom = 4.dp),
                        color = LocalAppColors.current.titleText,
                        style = TypographyDefaults.headlineSmall.scaled()
                    )
                    // The edit control appears only when at least one item is a SavedCard. Its
                    // label follows the edit state: Delete while editing with at least one checked
                    // index, Cancel while editing with none, and Edit otherwise.
                    if (state.paymentMethods.any { it.type == PaymentMethodType.SavedCard }) {
                        Text(
                            stringResource(
                                id = when {
                                    state.isEditing && state.selectedForDeletion.isNotEmpty() -> StringIds.delete
                                    state.isEditing -> StringIds.cancel
                                    else -> StringIds.edit
                                }
                            ),
                            modifier = Modifier
                                .padding(horizontal = 8.dp)
                                .clickable(onClick = onEditClicked)
                                .padding(8.dp),
                            color = LocalAppColors.current.accent,
                            style = TypographyDefaults.titleLargeEmphasis.scaled()
                        )
                    }
                }
                LazyColumn(modifier = Modifier.fillMaxWidth()) {
                    // Items are keyed by uniqueKey, so per-item composition state follows the item
                    // rather than its position when entries are removed. LazyColumn rejects
                    // duplicate keys, so uniqueKey must differ across the list.
                    itemsIndexed(
                        state.paymentMethods,
                        { _, item -> item.uniqueKey },
                        itemContent = { index, item: SelectablePaymentMethod ->
                            val isSelected = index == state.selectedIndex
                            val isCheckbox = state.isEditing
                            val isChecked = index in state.selectedForDeletion
                            // Deletable items can be swiped away unless the list is in edit mode
                            item
                                .takeUnless { state.isEditing || !it.isDeleteable }
                                ?.let {
                                    // takeUnless yields null while editing or for non-deletable
                                    // items, and the elvis branch then draws the plain row.
                                    // Selection and checked state are both found by index: index 2
                                    // is checked when selectedForDeletion contains 2.
                                    PaymentMethodWithSwipeDismiss(
                                        isSelected = isSelected,
                                        isCheckbox = isCheckbox,
                                        isChecked = isChecked,
                                        item = item,
                                        onClick = { onPaymentMethodSelected(index) },
                                        onDelete = { onDeleteItemClicked(index) }
                                    )
                                } ?: PaymentMethod(
                                isSelected = isSelected,
                                isCheckbox = isCheckbox,
                                isChecked = isChecked,
                                item = item,
                                onClick = { onPaymentMethodSelected(index) }
                            )
                            if (index != state.paymentMethods.lastIndex || state.paymentMethods.isEmpty()
                            ) Divider(56.dp, 16.dp)
                        }
                    )
                }
            }
            else -> Unit
        }
    }
}
