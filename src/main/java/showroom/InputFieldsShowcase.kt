/*
 * Shows a search field and a phone-number field, each backed by local state. The country and its
 * change callbacks come from the caller, so country selection is handled outside this composable.
 */
package showroom

import androidx.compose.foundation.layout.padding
import androidx.compose.runtime.Composable
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.saveable.rememberSaveable
import androidx.compose.runtime.setValue
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.dp
import app.core.Country
import app.core.PhoneNumber
import app.phone.input.InputFieldAddPhoneNumber
import app.phone.input.InputFieldSearch
import app.ui.compose.ClearFocusOnHiddenKeyboard
import app.ui.compose.spacer

@Composable
fun InputFieldsShowcase(
    onChangeCountryClicked: () -> Unit,
    country: Country,
    onCountryChange: (String) -> Unit,
) {
    ClearFocusOnHiddenKeyboard()
    // Plain remember, so the search text resets when the composition is recreated, unlike the
    // saveable phone state below.
    var text by remember { mutableStateOf("") }

    spacer(8.dp)
    InputFieldSearch(
        value = text,
        placeholderText = "Placeholder",
        onValueChange = { text = it },
    )
    spacer(8.dp)

    var query: String by rememberSaveable { mutableStateOf("") }
    var isActivePhone: Boolean by rememberSaveable { mutableStateOf(false) }
    InputFieldAddPhoneNumber(modifier = Modifier.padding(16.dp),
        phoneNumberDigits = query,
        isActive = isActivePhone,
        country = country,
        onValueChange = {
            isActivePhone = !PhoneNumber.numbersEqual(it, country) && it.length > 0
            query = it
        },
        onChangeCountryClicked = onChangeCountryClicked,
        onCountryCodeEntered = onCountryChange,
    )
    spacer(8.dp)
}
