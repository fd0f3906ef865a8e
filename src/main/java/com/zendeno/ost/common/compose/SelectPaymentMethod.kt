/*
 * Renders a payment-method picker whose content switches on a SelectPaymentMethodState: a centred
 * spinner while loading, a titled list of methods, or an error block with a retry button. The
 * composables hold no state of their own; every tap is reported upward as an index or a plain
 * callback, and the caller is expected to produce a new state. In the list, each row is drawn by
 * PaymentMethod, either directly or wrapped by PaymentMethodWithSwipeDismiss. The row's title text
 * comes from titleAnnotatedString, which adds an expired label to cards that have run out.
 */
package com.zendeno.ost.common.compose

import androidx.compose.foundation.Image
import androidx.compose.foundation.background
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Arrangement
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
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.AnnotatedString
import androidx.compose.ui.text.SpanStyle
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp

import com.zendeno.common.translations.R
import com.zendeno.common.views.R as ViewsR
import com.zendeno.ui.compose.Divider
import com.zendeno.ui.compose.ZendeNoCheckbox
import com.zendeno.ui.compose.ZendeNoProgressBar
import com.zendeno.ui.compose.ZendeNoRadioButton
import com.zendeno.ui.compose.PrimaryButton
import com.zendeno.ui.compose.ProgressBarState
import com.zendeno.ui.compose.Spacer
import com.zendeno.ui.compose.TextBlockSmallTitleIcon
import com.zendeno.ui.compose.TextStyles
import com.zendeno.ui.compose.localColors

@Composable
internal fun SelectPaymentMethod(
    state: SelectPaymentMethodState,
    onPaymentMethodSelected: (index: Int) -> Unit,
    onDeleteItemClicked: (index: Int) -> Unit,
    onEditClicked: () -> Unit,
    onRetryClicked: () -> Unit,
) {
    // Every state gets at least 300dp of height, and the content is padded to stay clear of the
    // system navigation bar.
    Box(
        modifier = Modifier
            .fillMaxWidth()
            .heightIn(min = 300.dp)
            .navigationBarsPadding(),
        contentAlignment = Alignment.TopStart,
    ) {
        Column(
            modifier = Modifier.fillMaxWidth(),
            verticalArrangement = Arrangement.Top,
            horizontalAlignment = Alignment.Start,

            ) {
            Spacer(size = 28.dp)
            // The Methods and Error branches are smart-cast by `is`. Loading is compared as a
            // single object.
            when (state) {
                SelectPaymentMethodState.Loading -> {
                    Box(
                        modifier = Modifier
                            .fillMaxWidth()
                            .padding(vertical = 64.dp),
                        contentAlignment = Alignment.Center
                    ) {
                        ZendeNoProgressBar(state = ProgressBarState.Loading, modifier = Modifier.size(48.dp))
                    }
                }
                is SelectPaymentMethodState.Methods -> {
                    Row(horizontalArrangement = Arrangement.Start, verticalAlignment = Alignment.Bottom) {
                        Text(
                            modifier = Modifier
                                .weight(1f)
                                .padding(start = 16.dp, end = 8.dp, bottom = 4.dp),
                            text = stringResource(id = R.string.ost_shopping_cart_select_payment_method_title),
                            style = TextStyles.subheading1,
                            color = localColors.current.contentPrimary
                        )
                        // The edit toggle appears only when at least one entry is a saved card, so
                        // a list of other method types never enters edit mode from here.
                        if (state.methods.any { it.type == SelectablePaymentMethodType.SavedCard }) {
                            Text(
                                modifier = Modifier
                                    .padding(horizontal = 8.dp)
                                    .clickable { onEditClicked() }
                                    .padding(8.dp),
                                text = stringResource(
                                    when {
                                        // The label is picked in order. While editing, it reads
                                        // "delete" once any row is checked and "cancel" when none
                                        // is; outside edit mode it reads "edit". Every click still
                                        // goes to onEditClicked, so the caller must decide what
                                        // each label means.
                                        state.isEditing && state.checkedIndexes.isNotEmpty() -> R.string.delete
                                        state.isEditing -> R.string.cancel
                                        else -> R.string.edit
                                    }
                                ),
                                style = TextStyles.textBlockButton,
                                color = localColors.current.contentAccent
                            )
                        }
                    }
                    LazyColumn(modifier = Modifier.fillMaxWidth()) {
                        // Compose requires each key to be unique within the list, so two methods
                        // with the same uniqueKey would fail at runtime. Stable keys also keep
                        // swipe state attached to the right row when items are removed.
                        itemsIndexed(
                            items = state.methods,
                            key = { _, item -> item.uniqueKey }
                        ) { index, item ->
                            val isEditing = state.isEditing
                            // Selection is matched by position, so it must be kept in step with
                            // the list's order whenever items are removed or reordered.
                            val isSelected = state.selected == index
                            val isChecked = state.checkedIndexes.contains(index)
                            // Swipe-to-delete is offered only outside edit mode and only for
                            // deleteable items. While editing, deletion goes through the
                            // checkboxes and the header button instead.
                            if (!isEditing && item.isDeleteable) {
                                PaymentMethodWithSwipeDismiss(
                                    isSelected = isSelected,
                                    isEditing = isEditing,
                                    isChecked = isChecked,
                                    method = item,
                                    onClick = { onPaymentMethodSelected(index) },
                                    onDelete = { onDeleteItemClicked(index) }
                                )
                            } else {
                                PaymentMethod(
                                    isSelected = isSelected,
                                    isEditing = isEditing,
                                    isChecked = isChecked,
                                    method = item,
                                    onClick = { onPaymentMethodSelected(index) }
                                )
                            }
                            // A divider goes under every row except the last. For three methods,
                            // indexes 0 and 1 get one and index 2 does not. The 56dp start indent
                            // leaves room for the checkbox or radio column.
                            if (index != state.methods.lastIndex || state.methods.isEmpty()) {
                                Divider(
                                    startIndent = 56.dp,
                                    endIndent = 16.dp
                                )
                            }
                        }
                    }
                }
                is SelectPaymentMethodState.Error -> {
                    // The network flag picks both the headline and the body text, so the two
                    // strings always describe the same kind of failure.
                    val headlineRes = if (state.isNetworkError) {
                        R.string.dialog_noInternetConnection_error_label
                    } else {
                        R.string.ost_shopping_cart_failed_to_load_payment_options
                    }
                    val bodyRes = if (state.isNetworkError) {
                        R.string.ost_shopping_cart_failed_to_load_payment_options_network_subtitle
                    } else {
                        R.string.ost_shopping_cart_failed_to_load_payment_options_subtitle
                    }
                    TextBlockSmallTitleIcon(
                        painter = painterResource(id = ViewsR.drawable.ic_cross_circle),
                        color = localColors.current.contentAccent,
                        title = stringResource(id = headlineRes),
                        description = stringResource(id = bodyRes)
                    )
                    // The retry callback is passed straight through. Showing Loading again is left
                    // to the caller.
                    PrimaryButton(
                        modifier = Modifier.padding(16.dp),
                        text = stringResource(id = R.string.try_again),
                        onClick = onRetryClicked
                    )
                }
            }
        }
    }
}

@Composable
private fun PaymentMethod(
    isSelected: Boolean,
    isEditing: Boolean,
    isChecked: Boolean,
    method: SelectablePaymentMethod,
    onClick: () -> Unit
) {
    // An expired card cannot be tapped for selection. In edit mode it becomes clickable again, so
    // it can still be checked for deletion.
    Row(
        modifier = Modifier
            .heightIn(min = 60.dp)
            .fillMaxWidth()
            .background(color = localColors.current.surfaceElevated)
            .clickable(enabled = isEditing || !method.hasExpired) { onClick() }
            .padding(horizontal = 16.dp, vertical = 12.dp),
        horizontalArrangement = Arrangement.Start,
        verticalAlignment = Alignment.CenterVertically
    ) {
        // The leading control follows this order: a checkbox while editing, a radio button for a
        // live method, and nothing for an expired one outside edit mode, so that row's text starts
        // flush at the padding.
        when {
            isEditing -> {
                ZendeNoCheckbox(checked = isChecked)
                Spacer(size = 16.dp)
            }
            !method.hasExpired -> {
                ZendeNoRadioButton(selected = isSelected)
                Spacer(size = 16.dp)
            }
            else -> Unit
        }
        Column(
            modifier = Modifier.weight(1f),
            verticalArrangement = Arrangement.Top,
            horizontalAlignment = Alignment.Start,
        ) {
            Text(
                text = titleAnnotatedString(text = method.title, hasExpired = method.hasExpired),
                style = TextStyles.bodyEmphasis,
                color = localColors.current.contentPrimary
            )
            // The subtitle and its 2dp gap are left out entirely when it is null. An expired
            // card's subtitle is shown in the dimmer tertiary colour.
            if (method.subtitle != null) {
                Spacer(size = 2.dp)
                Text(
                    text = method.subtitle,
                    style = TextStyles.description,
                    color = if (method.hasExpired)
                        localColors.current.contentTertiary
                    else
                        localColors.current.contentSecondary
                )
            }
        }
        // Trailing icons are drawn in list order after the weighted text column, so they keep
        // their natural size. Their null content description leaves them silent to accessibility
        // services.
        method.iconsRes.forEach { iconRes ->
            Image(painter = painterResource(id = iconRes), contentDescription = null)
        }
    }
}

@Composable
private fun PaymentMethodWithSwipeDismiss(
    isSelected: Boolean,
    isEditing: Boolean,
    isChecked: Boolean,
    method: SelectablePaymentMethod,
    onClick: () -> Unit,
    onDelete: () -> Unit
) {
    // The swipe container wraps the same PaymentMethod row, so tapping still selects the item. The
    // revealed action runs onDelete.
    ZendeNoSwipeToDismiss(dismissContent = {
        PaymentMethod(isSelected, isEditing, isChecked, method, onClick)
    }, onSwipeActionClicked = onDelete)
}

@Composable
private fun titleAnnotatedString(text: String, hasExpired: Boolean): AnnotatedString =
    if (hasExpired) {
        // The localized expired label is placed in front of the title, separated by one space.
        // Both span ranges below have the same tertiary style, so the whole combined string is
        // drawn dimmed at 16sp.
        val expiredText = "${stringResource(id = R.string.ost_payment_saved_credit_card_expired)} $text"
        AnnotatedString(
            text = expiredText,
            spanStyles = listOf(
                AnnotatedString.Range(
                    item = SpanStyle(
                        color = localColors.current.contentTertiary,
                        fontSize = 16.sp,
                        fontWeight = TextStyles.bodyEmphasis.fontWeight
                    ),
                    start = 0,
                    end = text.length
                ),
                AnnotatedString.Range(
                    item = SpanStyle(
                        color = localColors.current.contentTertiary,
                        fontSize = 16.sp,
                        fontWeight = TextStyles.bodyEmphasis.fontWeight
                    ),
                    start = text.length,
                    end = expiredText.length
                )
            )
        )
    } else {
        // A live method's title has no spans, so it uses the colour and style passed to the Text.
        AnnotatedString(text = text)
    }
