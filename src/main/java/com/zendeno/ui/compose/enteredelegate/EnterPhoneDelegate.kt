/*
 * Builds the add-phone screen by passing EnterPhoneDelegateState into the generic EnterDelegate,
 * along with phone-specific labels and an InputFieldAddPhoneNumber slot, and shows a CountryPicker
 * beside it. State only flows down from viewState, and each user action goes up through a
 * callback. The picker's visibility comes from the showDialog parameter, not from
 * viewState.showDialog.
 */
package com.zendeno.ui.compose.enteredelegate

import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.remember
import androidx.compose.ui.focus.FocusRequester
import androidx.compose.ui.res.stringResource
import com.zendeno.common.translations.R
import com.zendeno.common.utils.Country
import com.zendeno.ui.compose.CountryPicker
import com.zendeno.ui.compose.inputfield.InputFieldAddPhoneNumber
import kotlinx.coroutines.delay

@Composable
fun EnterPhoneDelegate(
    viewState: EnterPhoneDelegateState,
    onCloseClicked: () -> Unit,
    onSubmitPressed: () -> Unit,
    onDelegateNameChanged: (String) -> Unit,
    showDialog: Boolean = false,
    onShowDialog: () -> Unit,
    onCloseDialog: () -> Unit,
    onSelectCountry: (Country) -> Unit,
) {
    // remember keeps one requester across recompositions, so the requester the effect calls is the
    // same one attached to the input field.
    val focusRequester = remember { FocusRequester() }
    // Focus the input field shortly after loading has finished
    LaunchedEffect(viewState.showProgressBar) {
        if (!viewState.showProgressBar) {
            delay(100)
            focusRequester.requestFocus()
        }
    }
    EnterDelegate(
        state = EnterDelegateState(
            errorLabelRes = viewState.errorLabelRes,
            showProgressBar = viewState.showProgressBar,
            delegateName = viewState.delegateName,
        ),
        typeDescription = stringResource(id = R.string.register_mobileNumber_label),
        typeTitle = stringResource(id = R.string.register_register_label),
        primaryButtonText = stringResource(id = R.string.profile_addMobile_action),
        onCloseClicked = onCloseClicked,
        onSubmitPressed = onSubmitPressed,
        inputField = {
            InputFieldAddPhoneNumber(
                value = viewState.delegateName,
                isError = viewState.errorLabelRes != null,
                country = viewState.country,
                requester = focusRequester,
                onValueChange = onDelegateNameChanged,
                onCountryChange = onSelectCountry,
                onChangeCountryClicked = onShowDialog,
            )
        },
    )
    // Choosing a country reports it and then closes the picker, while dismissing only closes it.
    CountryPicker(
        isVisible = showDialog,
        onDismissRequest = { onCloseDialog() },
        onCountrySelected = { onSelectCountry(it); onCloseDialog() },
        selectedCountry = viewState.country,
    )
}
