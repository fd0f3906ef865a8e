package com.zendeno.flex.deliverytorecipient.confirmation

import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.runtime.Composable
import androidx.compose.ui.platform.SoftwareKeyboardController
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.unit.dp
import com.zendeno.common.translations.R
import com.zendeno.flex.ui.FlexScreen
import com.zendeno.ui.compose.Divider
import com.zendeno.ui.compose.LocalColors
import com.zendeno.ui.compose.TableCellHeaderAbove
import com.zendeno.ui.compose.TableCellHeaderAboveDefaults
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.launch

/**
 * The recipient's mobile number on the confirmation screen, laid out like [AnnouncementSection]:
 * when the item is not modifiable the change label and the click handler are null, so the row
 * shows the number but cannot be tapped.
 */
@Composable
fun PhoneSection(item: FlexDeliveryToRecipientListItem.Phone, onEditPhoneNumber: () -> Unit) {
    TableCellHeaderAbove(
        header = stringResource(id = R.string.flex_home_delivery_contact_info_label_mobile),
        text = item.number,
        endContent = if (item.modifiable) TableCellHeaderAbove.EndContent.Label(
            text = stringResource(id = R.string.general_change_action),
            textColor = LocalColors.current.contentAccent
        ) else null,
        onClick = if (item.modifiable) onEditPhoneNumber else null,
        contentPadding = PaddingValues(
            start = 56.dp,
            top = TableCellHeaderAboveDefaults.verticalPadding,
            end = TableCellHeaderAboveDefaults.horizontalPadding,
            bottom = TableCellHeaderAboveDefaults.verticalPadding
        )
    )
    Divider(startIndent = 56.dp, endIndent = 16.dp)
}

/**
 * Opens the change-phone-number screen; an open keyboard is hidden first, so the next screen does
 * not start under it.
 */
internal fun PhoneClick(
    coroutineScope: CoroutineScope,
    isKeyboardOpen: Boolean,
    keyboardController: SoftwareKeyboardController?,
    navigate: (FlexScreen) -> Unit,
) {
    coroutineScope.launch {
        if (isKeyboardOpen) {
            keyboardController?.hide()
        }
        navigate(FlexScreen.ChangePhoneNumber)
    }
}
