package com.zendeno.ui.compose.bottomsheets

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.imePadding
import androidx.compose.foundation.layout.navigationBarsPadding
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.text.KeyboardActions
import androidx.compose.foundation.text.KeyboardOptions
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.setValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.focus.FocusRequester
import androidx.compose.ui.focus.focusRequester
import androidx.compose.ui.platform.LocalFocusManager
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.input.ImeAction
import androidx.compose.ui.text.input.KeyboardType
import androidx.compose.ui.tooling.preview.Preview
import androidx.compose.ui.unit.dp
import com.zendeno.common.analytics.AnalyticsScreenView
import com.zendeno.common.analytics.log
import com.zendeno.common.translations.R
import com.zendeno.ui.compose.InputError
import com.zendeno.ui.compose.InputLimit
import com.zendeno.ui.compose.CellInputField
import com.zendeno.ui.compose.PrimaryButton
import com.zendeno.ui.compose.SecondaryButtonOnSurface
import com.zendeno.ui.compose.SectionTitleSubheading1
import com.zendeno.ui.compose.Spacer
import kotlinx.coroutines.delay
import timber.log.Timber

private val whitespaceRegex = Regex("\\s")

@Composable
fun DeliveryLocationInputBottomSheetContent(
    input: String,
    analyticsScreenView: AnalyticsScreenView,
    onInputChange: (String) -> Unit = {},
    onDeleteClick: () -> Unit = {},
    onClose: () -> Unit = {},
) {
    // Keyed on Unit, so the screen view is logged once per entry into composition, not on every
    // recomposition.
    LaunchedEffect(Unit) {
        log(analyticsScreenView)
    }
    // Seeded from input only on first composition; later changes to input do not reset the text
    // the user is editing.
    var inputValue by remember { mutableStateOf(input) }
    val focusRequester = remember { FocusRequester() }
    val manager = LocalFocusManager.current

    // The 300 ms delay gives the sheet time to lay out before focus is requested. A failed request
    // is only logged, so the sheet still works without the keyboard opening.
    LaunchedEffect(Unit) {
        // Short delay before requesting focus on the input field
        delay(300)

        try {
            focusRequester.requestFocus()
        } catch (e: Exception) {
            Timber.e(e)
        }
    }


    var showError by remember { mutableStateOf(false) }

    // Blank or whitespace-only text is never passed to onInputChange; it shows the empty-input
    // error instead.
    val onSubmit = {
        if (inputValue.isBlank()) {
            showError = true
        } else {
            showError = false
            onInputChange(inputValue)
        }
    }
    Box(
        contentAlignment = Alignment.TopStart,
    ) {
        BottomSheetCloseButton(
            modifier = Modifier.align(Alignment.TopEnd),
            onCloseClick = onClose
        )

        Column(
            verticalArrangement = Arrangement.Top,
            horizontalAlignment = Alignment.Start
        ) {
            // The end padding keeps the title clear of the close button aligned to the top end.
            Box(
                modifier = Modifier.padding(end = 32.dp),
                contentAlignment = Alignment.TopStart
            ) {
                SectionTitleSubheading1(
                    text = stringResource(id = R.string.dorvelix_preferences_delivery_freetext_title)
                )
            }
            Column(
                modifier = Modifier
                    .navigationBarsPadding()
                    .imePadding(),
                verticalArrangement = Arrangement.Top,
                horizontalAlignment = Alignment.Start
            ) {
                CellInputField(
                    modifier = Modifier.focusRequester(focusRequester),
                    value = inputValue, onValueChange = {
                        val filteredInput = it.replace("\n", "")
                        if (filteredInput.length <= 70) {
                            if (inputValue != filteredInput) inputValue = filteredInput
                            // Clears the error as soon as the text becomes non-blank, without
                            // waiting for another submit.
                            if (inputValue.isNotBlank()) showError = false
                        }
                    },
                    onClear = {
                        inputValue = ""
                    },
                    singleLine = false,
                    focusRequester = focusRequester,
                    inputLimit = InputLimit(limit = 70),
                    placeholder = stringResource(id = R.string.dorvelix_preferences_delivery_freetext_input_title),
                    error = if (showError) InputError(stringResource(R.string.dorvelix_preferences_delivery_freetext_input_empty_error)) else null,
                    keyboardOptions = KeyboardOptions(
                        keyboardType = KeyboardType.Text,
                        imeAction = ImeAction.Done
                    ),
                    keyboardActions = KeyboardActions(
                        onDone = {
                            manager.clearFocus()
                        }
                    )
                )
            }
            // The label depends on the original input, not on the text being edited. A non-blank
            // input means an existing value is being changed.
            PrimaryButton(
                modifier = Modifier.padding(horizontal = 16.dp),
                text = if (input.isNotBlank()) {
                    stringResource(R.string.dorvelix_preferences_delivery_list_select)
                } else {
                    stringResource(id = R.string.dorvelix_preferences_delivery_freetext_add)
                },
                onClick = onSubmit
            )

            // Delete is offered only when an existing non-blank value was passed in.
            if (input.isNotBlank()) {
                Spacer(size = 12.dp)
                SecondaryButtonOnSurface(
                    modifier = Modifier
                        .padding(horizontal = 16.dp)
                        .navigationBarsPadding(),
                    text = stringResource(R.string.dorvelix_preferences_delivery_freetext_delete),
                    onClick = onDeleteClick
                )
                Spacer(size = 36.dp)
            }

        }

    }
}

@Preview(
    showBackground = true,
    backgroundColor = 0xFFFFFF
)
@Composable
fun DeliveryLocationInputBottomSheetContentPreview() {
    DeliveryLocationInputBottomSheetContent(
        input = "Input",
        analyticsScreenView = AnalyticsScreenView.DorvelixEditDeliveryLocationFreeText
    )
}
