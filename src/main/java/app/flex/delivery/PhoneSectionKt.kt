package app.flex.delivery

import androidx.compose.foundation.text.KeyboardOptions
import androidx.compose.material3.ripple
import androidx.compose.runtime.Composable
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.unit.dp
import app.resources2.StringIds
import app.ui.compose.CellInputField

/**
 * Read-only display with a no-op valueChange; changing the number goes through onClick, and both
 * selection and enabled state follow phone.modifiable.
 */
@Composable
fun PhoneSection(phone: RecipientFormState.Phone, onClick: () -> Unit) {
    // Phone number
    CellInputField(
        value = phone.number,
        valueChange = {},
        selected = phone.modifiable,
        clear = null,
        placeholder = if (phone.number.isNotEmpty()) stringResource(StringIds.flex_home_delivery_contact_info_label_mobile) else "",
        label = stringResource(StringIds.flex_home_delivery_contact_info_label_mobile),
        isEnabled = phone.modifiable,
        minHeight = 56.dp,
        keyboardOptions = KeyboardOptions.Default,
        isReadOnly = true,
        onClick = onClick,
        indication = ripple()
    )
}
