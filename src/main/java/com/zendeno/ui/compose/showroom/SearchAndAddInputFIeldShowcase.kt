/*
 * Shows two input fields with 8 dp spacers between them: a search field and a phone-number field
 * with its own validation flag. Each field keeps its text in local state, while the caller owns
 * the selected country and the country callbacks.
 */
package com.zendeno.ui.compose.showroom

import androidx.compose.foundation.layout.padding
import androidx.compose.runtime.Composable
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.saveable.rememberSaveable
import androidx.compose.runtime.setValue
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.dp
import com.zendeno.common.utils.Country
import com.zendeno.common.utils.PNPhoneNumber
import com.zendeno.ui.compose.ClearFocusOnHiddenKeyboard
import com.zendeno.ui.compose.Spacer
import com.zendeno.ui.compose.inputfield.InputFieldAddPhoneNumber
import com.zendeno.ui.compose.inputfield.InputFieldSearch

@Composable
fun InputFieldsShowcase(
    onChangeCountryClicked: () -> Unit,
    country: Country,
    onCountryChange: (Country) -> Unit
) {
    ClearFocusOnHiddenKeyboard()
    // Held with remember, so unlike the phone-number state below, the search text is lost when the
    // activity is recreated.
    var text by remember { mutableStateOf("") }
    Spacer(size = 8.dp)
    InputFieldSearch(
        hint = "Placeholder",
        value = text,
        onValueChange = { text = it },
    )
    Spacer(size = 8.dp)

    // rememberSaveable keeps the typed number and its error flag when the activity is recreated.
    var phoneNumberToAdd by rememberSaveable { mutableStateOf("") }
    var phoneNumberToAddInvalid by rememberSaveable { mutableStateOf(false) }

    InputFieldAddPhoneNumber(
        modifier = Modifier.padding(16.dp),
        value = phoneNumberToAdd,
        isError = phoneNumberToAddInvalid,
        country = country,
        onValueChange = {
            phoneNumberToAddInvalid =
                !PNPhoneNumber.isValidNumber(it, country) && it.isNotEmpty()
            phoneNumberToAdd = it
        },
        onCountryChange = onCountryChange,
        onChangeCountryClicked = onChangeCountryClicked,
    )
    Spacer(size = 8.dp)
}
