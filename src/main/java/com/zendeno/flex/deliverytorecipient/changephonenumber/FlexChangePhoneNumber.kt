/*
 * Shows a screen where the user enters a phone number and picks its country, and closes it once
 * the number is accepted. The view model's state flow supplies the number, the error flag and the
 * country, and input and country changes go back to the model. Whether the country picker is open
 * is kept on this screen. Country values are converted by name between the picker's enum and the
 * app's own enum. When a submit succeeds while the keyboard is open, the keyboard is hidden first
 * and closing is delayed.
 */
package com.zendeno.flex.deliverytorecipient.changephonenumber

import androidx.activity.compose.BackHandler
import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.ExperimentalLayoutApi
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.imePadding
import androidx.compose.foundation.layout.isImeVisible
import androidx.compose.foundation.layout.navigationBarsPadding
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.statusBarsPadding
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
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
import androidx.compose.runtime.LaunchedEffect
import androidx.hilt.navigation.compose.hiltViewModel
import androidx.compose.foundation.layout.WindowInsets
import androidx.compose.runtime.collectAsState

import com.zendeno.common.translations.R
import com.zendeno.ui.compose.ClearFocusOnHiddenKeyboard
import app.ui.compose.countryPicker
import app.phone.input.InputFieldAddPhoneNumber
import app.core.Country as PickerCountry
import com.zendeno.common.utils.Country
import com.zendeno.ui.compose.LocalColors
import com.zendeno.ui.compose.PrimaryButton
import com.zendeno.ui.compose.Spacer
import com.zendeno.ui.compose.TextStyles
import com.zendeno.ui.compose.ToolbarCloseButton
import com.zendeno.ui.compose.TransparentToolbar

import kotlinx.coroutines.delay
import kotlinx.coroutines.launch

/**
 * Opts in to the experimental APIs behind WindowInsets.isImeVisible and
 * LocalSoftwareKeyboardController.
 */
@OptIn(ExperimentalLayoutApi::class, ExperimentalComposeUiApi::class)
@Composable
fun FlexChangePhoneNumber(model: FlexChangePhoneNumberViewModel = hiltViewModel(), onBackClicked: () -> Unit) {
    val scope = rememberCoroutineScope()
    // Read during composition, so the confirm handler uses whatever keyboard visibility the last
    // recomposition saw.
    val imeVisible = WindowInsets.isImeVisible
    val viewState by model.viewStateFlow.collectAsState()
    // Saveable, so an open picker stays open after a configuration change.
    var showPicker by rememberSaveable { mutableStateOf(false) }
    val keyboardController = LocalSoftwareKeyboardController.current
    val (focusRequester) = FocusRequester.createRefs()
    // Keyed on Unit, so it runs once when the screen enters composition. The short delay lets the
    // input field attach the requester first. requestFocus throws if no node is attached, and that
    // failure is swallowed, leaving the field unfocused.
    LaunchedEffect(key1 = Unit, block = {
        delay(100)
        try {
            focusRequester.requestFocus()
        } catch (e: Exception) {
            // Focus request failures are ignored
        }
    })
    ClearFocusOnHiddenKeyboard()
    // Enabled only while the picker is shown, so Back closes the picker first. When the picker is
    // hidden, Back passes to the next handler.
    BackHandler(showPicker) {
        showPicker = false
    }
    Box(Modifier.fillMaxSize(), Alignment.TopStart) {
        // imePadding shrinks the column while the keyboard is open, so the bottom button stays
        // above it.
        Column(
            Modifier
                .fillMaxSize()
                .background(LocalColors.current.backgroundModal)
                .navigationBarsPadding()
                .imePadding(),
            horizontalAlignment = Alignment.CenterHorizontally
        ) {
            TransparentToolbar(
                Modifier.statusBarsPadding(),
                navIcon = {
                    ToolbarCloseButton(tint = LocalColors.current.contentOnModalPrimary, closeClicked = onBackClicked)
                }
            )
            Spacer(60.dp)
            Text(
                text = stringResource(R.string.flex_provide_phone_number_header),
                color = LocalColors.current.contentOnModalPrimary,
                textAlign = TextAlign.Center,
                style = TextStyles.heading2
            )
            Spacer(8.dp)
            InputFieldAddPhoneNumber(
                Modifier.padding(16.dp),
                value = viewState.phoneNumber,
                isDirty = viewState.isError,
                country = PickerCountry.valueOf(viewState.country.name),
                focusRequester = focusRequester,
                onValueChange = model::onInputChanged,
                onCountryChange = { model.setCountry(Country.valueOf(it.name)) },
                onChangeCountryClicked = { showPicker = true },
            )
            if (viewState.isError) {
                Text(
                    text = stringResource(R.string.flex_provide_phone_number_error),
                    color = LocalColors.current.contentAlert,
                    style = TextStyles.description
                )
            }
            // Takes up the remaining height, pushing the confirm button to the bottom.
            Spacer(Modifier.weight(1f))
            PrimaryButton(
                Modifier.padding(16.dp),
                text = stringResource(R.string.info_dialog_confirm),
                onClick = {
                    if (model.submitPhoneNumber(viewState.phoneNumber)) {
                        // With the keyboard up, it is hidden and closing waits 100 ms, presumably
                        // so the keyboard can begin to hide first; otherwise the screen closes at
                        // once.
                        if (imeVisible) {
                            keyboardController?.hide()
                            scope.launch {
                                delay(100)
                                onBackClicked()
                            }
                        } else onBackClicked()
                    }
                }
            )
        }
        // Drawn after the Column inside the Box, so the picker appears over the form. A selection
        // updates the model's country and then hides the picker.
        countryPicker(
            visible = showPicker,
            onCancelClicked = { showPicker = false },
            onCountrySelected = {
                model.setCountry(Country.valueOf(it.name))
                showPicker = false
            },
            selectedCountry = PickerCountry.valueOf(viewState.country.name)
        )
    }
}
