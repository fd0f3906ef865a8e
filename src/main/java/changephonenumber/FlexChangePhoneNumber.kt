/*
 * Shows a form for editing a recipient's phone number and country, with an error line when
 * validation fails. Edits go to the view model, and its state flow is collected and fed back into
 * the input field. The country picker overlay is opened and closed by a saved local flag, and the
 * back gesture closes the picker first. Confirm asks the view model to submit, and the screen
 * leaves through onBackClicked only when that call returns true, hiding the keyboard first if it
 * is open.
 */
package changephonenumber

import androidx.activity.compose.BackHandler
import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.ExperimentalLayoutApi
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.WindowInsets
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.imePadding
import androidx.compose.foundation.layout.isImeVisible
import androidx.compose.foundation.layout.navigationBarsPadding
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.statusBarsPadding
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.collectAsState
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.rememberCoroutineScope
import androidx.compose.runtime.saveable.rememberSaveable
import androidx.compose.runtime.setValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.ExperimentalComposeUiApi
import androidx.compose.ui.Modifier
import androidx.compose.ui.focus.FocusRequester
import androidx.compose.ui.platform.LocalSoftwareKeyboardController
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.unit.dp
import androidx.hilt.navigation.compose.hiltViewModel
import app.phone.input.InputFieldAddPhoneNumber
import app.resources2.StringIds
import app.ui.compose.PrimaryButton
import app.ui.compose.ClearFocusOnHiddenKeyboard
import app.ui.compose.ThemeColors
import app.ui.compose.TypographyDefaults
import designsystem.VerticalSpacer
import app.ui.compose.countryPicker
import designsystem.toolbarCloseButton
import com.zendeno.ui.compose.TransparentToolbar as transparentToolbar
import app.ui.compose.withCappedFontScale
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch

@OptIn(ExperimentalLayoutApi::class, ExperimentalComposeUiApi::class)
@Composable
fun FlexChangePhoneNumber(
    viewModel: FlexChangePhoneNumberViewModel = hiltViewModel(),
    onBackClicked: () -> Unit,
) {
    // Read during composition, so the confirm handler sees the keyboard visibility from the most
    // recent recomposition.
    val isKeyboardDisplayed = WindowInsets.isImeVisible

    val state by viewModel.state.collectAsState()
    // rememberSaveable keeps the picker open across configuration changes.
    var isCountryPickerVisible by rememberSaveable { mutableStateOf(false) }
    val keyboardController = LocalSoftwareKeyboardController.current
    // Destructuring createRefs gives a single requester, which is shared with the input field so
    // the effect below can focus it.
    val (focusRequester) = FocusRequester.createRefs()
    val coroutineScope = rememberCoroutineScope()

    // Keyed on Unit, so it runs once when the screen enters composition; the 100 ms delay gives
    // the input field time to attach the requester before focus is requested.
    LaunchedEffect(Unit) {
        delay(100)
        try {
            focusRequester.requestFocus()
        } catch (e: Exception) {
            // A failed focus request is ignored
        }
    }

    ClearFocusOnHiddenKeyboard()

    // Enabled only while the picker is shown, so back closes the picker instead of leaving the
    // screen.
    BackHandler(enabled = isCountryPickerVisible) {
        isCountryPickerVisible = false
    }

    Box(modifier = Modifier.fillMaxSize()) {
        // navigationBarsPadding and imePadding keep the bottom button above the navigation bar and
        // the keyboard.
        Column(
            modifier = Modifier
                .fillMaxSize()
                .background(color = ThemeColors.schemeLazy.current.background)
                .navigationBarsPadding()
                .imePadding(),
            horizontalAlignment = Alignment.CenterHorizontally,
        ) {
            transparentToolbar(
                Modifier.statusBarsPadding(),
                null,
                navIcon = {
                    toolbarCloseButton(
                        tint = ThemeColors.schemeLazy.current.primaryText,
                        onClick = onBackClicked
                    )
                }
            )
            VerticalSpacer(60.dp)
            Text(
                text = stringResource(StringIds.flex_provide_phone_number_header),
                style = TypographyDefaults.Instance.displayMedium.withCappedFontScale(),
                color = ThemeColors.schemeLazy.current.primaryText,
                textAlign = TextAlign.Center,
            )
            VerticalSpacer(8.dp)
            // A single local read of the delegated state, so all arguments to the input field come
            // from the same snapshot.
            val viewState = state
            // Both change callbacks also clear isError in the view model, so the error styling and
            // message go away as soon as the user edits.
            InputFieldAddPhoneNumber(
                modifier = Modifier.padding(16.dp),
                value = viewState.phoneNumber,
                isDirty = viewState.isError,
                onValueChange = { phone -> viewModel.onPhoneNumberChanged(phone) },
                onCountryChange = { country -> viewModel.onCountryChanged(country) },
                onChangeCountryClicked = { isCountryPickerVisible = true },
                country = viewState.country,
                focusRequester = focusRequester,
            )
            // isError becomes true only after a failed submit, so the message never shows on first
            // entry.
            if (state.isError) {
                Text(
                    text = stringResource(StringIds.flex_provide_phone_number_error),
                    style = TypographyDefaults.Instance.bodySmall.withCappedFontScale(),
                    color = ThemeColors.schemeLazy.current.errorText
                )
            }

            // The weighted spacer takes the remaining height, which pins the button to the bottom
            // of the column.
            Spacer(modifier = Modifier.weight(1f))
                PrimaryButton(
                    modifier = Modifier.padding(16.dp),
                    text = stringResource(StringIds.info_dialog_confirm),
                    onClick = {
                        val success = viewModel.submitPhoneNumber(state.phoneNumber)

                        if (success) {
                            // With the keyboard open, it is hidden and navigation waits 100 ms;
                            // the coroutine belongs to this composition, so it is cancelled if the
                            // screen leaves first.
                            if (isKeyboardDisplayed) {
                                keyboardController?.hide()

                                coroutineScope.launch {
                                    delay(100) // wait for the keyboard to hide before navigating back
                                    onBackClicked()
                                }
                            } else {
                                onBackClicked()
                            }
                        }
                    }
                )
        }

        // Placed after the column inside the Box, so the picker draws above the form; a selection
        // goes through the same onCountryChanged path as the inline change.
        countryPicker(
            visible = isCountryPickerVisible,
            selectedCountry = state.country,
            onCancelClicked = { isCountryPickerVisible = false },
            onCountrySelected = { country ->
                viewModel.onCountryChanged(country)
                isCountryPickerVisible = false
            }
        )
    }
}
