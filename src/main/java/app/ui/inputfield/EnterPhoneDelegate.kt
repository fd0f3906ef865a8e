/*
 * Two composables render a phone-number entry form inside EnterDelegate. One pairs the field with
 * an EU country list in a modal bottom sheet, and the other places a Country picker after the
 * form. Both read the error, progress flag and entered number from the same SysaLor view state.
 * They report edits, submission, closing and country choice back through callbacks, keeping only
 * focus and sheet state themselves.
 */
package app.ui.inputfield

import androidx.compose.material.ModalBottomSheetValue
import androidx.compose.material.rememberModalBottomSheetState
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.remember
import androidx.compose.runtime.rememberCoroutineScope
import androidx.compose.ui.focus.FocusRequester
import androidx.compose.ui.platform.LocalSoftwareKeyboardController
import androidx.compose.ui.res.stringResource
import app.core.Country
import app.phone.input.InputFieldAddPhoneNumber
import app.phone.input.InputFieldEUPhoneNumber
import app.resources2.StringIds
import app.support.isNotEmpty
import app.ui.compose.EUCountryPicker
import app.ui.compose.ModalBottomSheetLayoutScaffold
import app.ui.compose.ModalBottomSheetStateHelper
import app.ui.compose.countryPicker
import app.ui.compose.rememberModalBottomSheetStateHelper
import com.zendeno.common.utils.EUCountry
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch

@Composable
fun EnterEUPhoneDelegate(
    viewState: SysaLor,
    onCloseClicked: () -> Unit,
    onSubmitPressed: () -> Unit,
    onDelegateNameChanged: (String) -> Unit,
    showSheet: Boolean = false,
    onShowDialog: () -> Unit,
    onCloseDialog: () -> Unit,
    onSelectCountry: (EUCountry) -> Unit
) {
    val delegateState =
        EnterDelegateState(viewState.errorLabelRes, viewState.showProgressBar, viewState.delegateName)
    val focusRequester = remember { FocusRequester() }
    // The effect restarts each time showProgressBar changes. When the bar turns off, it waits 100
    // ms and then moves focus to the input field through focusRequester.
    LaunchedEffect(viewState.showProgressBar) {
        if (!viewState.showProgressBar) {
            delay(100)
            focusRequester.requestFocus()
        }
    }

    val scope = rememberCoroutineScope()
    val keyboardController = LocalSoftwareKeyboardController.current
    val sheetState =
        rememberModalBottomSheetState(
            initialValue = ModalBottomSheetValue.Hidden,
            skipHalfExpanded = true
        )
    val sheetHelper = rememberModalBottomSheetStateHelper()
    ModalBottomSheetStateHelper(
        sheetState,
        sheetHelper,
        scope,
        viewState.countries.isNotEmpty()
    )

    // Hide the keyboard whenever the sheet is shown or hidden
    LaunchedEffect(sheetState.isVisible) {
        keyboardController?.hide()
    }

    // The sheet shows only when both flags are true; for example, showCountrySheet true with
    // showSheet false hides it. Show and hide are launched in the remembered scope, so a restart
    // of this effect on the next key change does not cancel them.
    LaunchedEffect(viewState.showCountrySheet, showSheet) {
        if (viewState.showCountrySheet && showSheet) {
            scope.launch { sheetState.show() }
        } else {
            scope.launch { sheetState.hide() }
        }
    }

    // This runs on every change of currentValue, including the initial Hidden at first
    // composition. So onCloseDialog is also called once when the screen first appears.
    LaunchedEffect(sheetState.currentValue) {
        if (sheetState.currentValue == ModalBottomSheetValue.Hidden) {
            onCloseDialog()
        }
    }

    ModalBottomSheetLayoutScaffold(
        sheetState = sheetState,
        sheetContent = {
            EUCountryPicker(
                closeCountrySheet = { onCloseDialog() },
                selectCountry = {
                    onSelectCountry(it)
                    onCloseDialog()
                },
                countries = viewState.countries,
                selectedCountry = viewState.euCountry
            )
        }
    ) {
        EnterDelegate(
            delegateState,
            stringResource(id = StringIds.register_mobileNumber_label),
            stringResource(id = StringIds.register_register_label),
            stringResource(id = StringIds.profile_addMobile_action),
            onCloseClicked,
            onSubmitPressed
        ) {
            // The error flag is true whenever errorLabelRes is non-null. The field can request the
            // sheet through the onShowDialog wrapper.
            InputFieldEUPhoneNumber(
                viewState.delegateName,
                viewState.errorLabelRes != null,
                viewState.euCountry,
                viewState.countries,
                focusRequester,
                onChange = onDelegateNameChanged,
                onCountrySelected = onSelectCountry,
                showSheet = { onShowDialog() }
            )
        }
    }
}

/**
 * Unlike the EU variant, this keeps no bottom sheet state of its own. showSheet goes straight to
 * countryPicker, which uses viewState.country rather than euCountry.
 */
@Composable
fun EnterPhoneDelegate(
    viewState: SysaLor,
    onCloseClicked: () -> Unit,
    onSubmitPressed: () -> Unit,
    onDelegateNameChanged: (String) -> Unit,
    showSheet: Boolean = false,
    onShowDialog: () -> Unit,
    onCloseDialog: () -> Unit,
    onSelectCountry: (Country) -> Unit
) {
    val delegateState =
        EnterDelegateState(viewState.errorLabelRes, viewState.showProgressBar, viewState.delegateName)
    val focusRequester = remember { FocusRequester() }
    LaunchedEffect(viewState.showProgressBar) {
        if (!viewState.showProgressBar) {
            delay(100)
            focusRequester.requestFocus()
        }
    }

    EnterDelegate(
        delegateState,
        stringResource(id = StringIds.register_mobileNumber_label),
        stringResource(id = StringIds.register_register_label),
        stringResource(id = StringIds.profile_addMobile_action),
        onCloseClicked,
        onSubmitPressed
    ) {
        InputFieldAddPhoneNumber(
            viewState.delegateName,
            viewState.errorLabelRes != null,
            viewState.country,
            focusRequester,
            onChange = onDelegateNameChanged,
            onCountrySelected = onSelectCountry,
            showSheet = onShowDialog
        )
    }

    // A selection calls onSelectCountry and then onCloseDialog, the same order as the EU sheet.
    // The list is passed as not editable.
    countryPicker(
        showSheet = showSheet,
        closeCountrySheet = { onCloseDialog() },
        selectCountry = {
            onSelectCountry(it)
            onCloseDialog()
        },
        selectedCountry = viewState.country,
        isEditableCountryList = false,
        showTopBar = true
    )
}
