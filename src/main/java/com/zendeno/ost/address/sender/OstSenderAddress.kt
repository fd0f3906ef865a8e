/*
 * Draws the sender-address step of a form: a toolbar, a private/company segment switch, one input
 * per entry of state.fields, any dialog described by state.dialogData, a save-sender checkbox and
 * a continue button. All data arrives in OstSenderState, and every user action leaves through a
 * callback, so the screen changes only when the caller passes in a new state. The only things held
 * locally are the segment pager state and seven focus requesters. Keyboard focus moves in the
 * order of state.fields, with each field handing focus to the next one in the list.
 */
package com.zendeno.ost.address.sender

import androidx.activity.compose.BackHandler
import androidx.compose.foundation.layout.navigationBarsPadding
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.statusBarsPadding
import androidx.compose.foundation.text.KeyboardActions
import androidx.compose.foundation.text.KeyboardOptions
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.ui.Modifier
import androidx.compose.ui.focus.FocusRequester
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.platform.LocalFocusManager
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.input.ImeAction
import androidx.compose.ui.text.input.KeyboardCapitalization
import androidx.compose.ui.text.input.KeyboardType
import androidx.compose.ui.unit.dp

import com.google.accompanist.systemuicontroller.rememberSystemUiController
import com.zendeno.common.analytics.AnalyticsScreenView
import com.zendeno.common.analytics.log
import com.zendeno.common.translations.R
import com.zendeno.ost.zipcode.compose.ZipCodeInputField
import com.zendeno.ui.compose.ButtonIcon
import com.zendeno.ui.compose.ClearFocusOnHiddenKeyboard
import com.zendeno.ui.compose.LocalColors
import com.zendeno.ui.compose.InputError
import com.zendeno.ui.compose.ZendeNoScaffold
import com.zendeno.ui.compose.PrimaryButton
import com.zendeno.ui.compose.SectionTitleSubheading1
import com.zendeno.ui.compose.SegmentController
import com.zendeno.ui.compose.Spacer
import com.zendeno.ui.compose.TableCell
import com.zendeno.ui.compose.TextStyles
import com.zendeno.ui.compose.Toolbar
import com.zendeno.ui.compose.ToolbarBackButton
import com.zendeno.ui.compose.dialogs.GenericErrorDialog
import com.zendeno.ui.compose.dialogs.NetworkErrorDialog
import com.zendeno.ui.compose.ost.OstAddressField
import com.zendeno.ui.compose.ost.OstZipCodeBlockedDialog
import com.zendeno.ui.compose.rememberSegmentControllerPagerState

@Composable
internal fun OstSenderAddress(
    state: OstSenderState,
    onContinueClicked: () -> Unit,
    onBackClicked: () -> Unit,
    onIsCompanyClicked: (Boolean) -> Unit,
    onFieldChanged: (SenderField, String) -> Unit,
    onZipCodeChanged: (String) -> Unit,
    onSaveSenderClicked: (Boolean) -> Unit,
    onDismissDialog: () -> Unit,
    onAutoFillAddressClicked: () -> Unit,
) {
    BackHandler(enabled = false, onBack = onBackClicked)
    // Keyed on Unit, so the screen-view event is logged once each time this composable enters
    // composition, not on every recomposition.
    LaunchedEffect(Unit) {
        log(AnalyticsScreenView.OstAddressSender)
    }

    val systemUiController = rememberSystemUiController()
    val color = Color.Transparent
    // This runs on every recomposition. It makes the system bars transparent and asks for light
    // icons.
    systemUiController.setSystemBarsColor(color = color, darkIcons = false)

    ZendeNoScaffold(
        topBar = {
            Toolbar(
                modifier = Modifier.statusBarsPadding(),
                title = stringResource(id = R.string.ost_address_title_sender),
                emptyList(),
                navIcon = { ToolbarBackButton(backClicked = onBackClicked) },
            )
        },
        scrollableContent = {
            MainContent(
                state = state,
                onIsCompanyClicked = onIsCompanyClicked,
                onFieldChanged = onFieldChanged,
                onZipCodeChanged = onZipCodeChanged,
                onSaveSenderClicked = onSaveSenderClicked,
            )

            when (val it = state.dialogData) {
                is DialogData.BlockedZipCode -> OstZipCodeBlockedDialog(
                    zipCodeDescription = it.description,
                    countryName = it.countryName,
                    onDismiss = onDismissDialog,
                )
                is DialogData.UpdateCartFailed -> {
                    // A failed cart update shows one of two dialogs, picked by isNetworkError.
                    // Both dialogs close through the same onDismissDialog callback.
                    if (it.isNetworkError) {
                        NetworkErrorDialog(onCloseClicked = onDismissDialog)
                    } else {
                        GenericErrorDialog(onCloseClicked = onDismissDialog)
                    }
                }
                // No dialog is shown when dialogData is null or is any other DialogData type.
                null -> {}
                else -> {}
            }
        },
        bottomBar = {
            ContinueButton(
                isCartItem = state.specialCases.isCartItem,
                onClick = onContinueClicked,
            )
        },
    )
}

/**
 * When isCartItem is true, the button is labeled as a save and has no icon. Otherwise it is
 * labeled add recipient and shows a trailing arrow.
 */
@Composable
private fun ContinueButton(
    isCartItem: Boolean,
    onClick: () -> Unit,
) {
    PrimaryButton(
        modifier = Modifier
            .padding(horizontal = 16.dp)
            .navigationBarsPadding(),
        text = stringResource(
            id = if (isCartItem) {
                R.string.ost_edit_address_save
            } else {
                R.string.ost_address_button_add_recipient
            },
        ),
        icon = if (isCartItem) {
            null
        } else {
            ButtonIcon.End(iconRes = com.zendeno.common.views.R.drawable.ic_arrow_right)
        },
        onClick = onClick,
    )
}

@Composable
private fun MainContent(
    state: OstSenderState,
    onIsCompanyClicked: (Boolean) -> Unit,
    onFieldChanged: (SenderField, String) -> Unit,
    onZipCodeChanged: (String) -> Unit,
    onSaveSenderClicked: (Boolean) -> Unit,
) {
    val focusManager = LocalFocusManager.current
    // The pager has two pages that match segmentOptions: page 0 is private and page 1 is company.
    val segmentControllerState = rememberSegmentControllerPagerState(pageCount = 2)

    // Keeps the selected segment in step with state.isCompany, which is the source of truth. A tab
    // click only reports the change through onIsCompanyClicked (tab 1 gives true, tab 0 gives
    // false), and the tab moves once the new state comes back.
    LaunchedEffect(key1 = state.isCompany) {
        segmentControllerState.targetPage = when (state.isCompany) {
            true -> 1
            false -> 0
        }
    }

    ClearFocusOnHiddenKeyboard()
    // Creates one requester for each SenderField case, and focusRequester maps each case to its
    // own requester. They are made before the loop so any field can look up the requester of the
    // field after it.
    val (fullNameRequester, companyNameRequester, companyOrgNoRequester, addressRequester, zipCodeRequester, cityRequester, emailRequester) = FocusRequester.createRefs()

    SectionTitleSubheading1(
        stringResource(id = R.string.general_from_label),
    )

    Spacer(size = 10.dp)

    val segmentOptions = listOf(
        stringResource(id = R.string.ost_address_type_private),
        stringResource(id = R.string.ost_address_type_company),
    )

    SegmentController(
        tabs = segmentOptions,
        pagerState = segmentControllerState,
        onTabClicked = {
            onIsCompanyClicked(it != 0)
        },
    )

    Spacer(size = 16.dp)

    // The index is used only to give the last field the Done action.
    state.fields.forEachIndexed { index, field ->
        val error = state.errorsSet[field]
        // Invalid and Missing show the same message. Fields that errorMessageResId maps to null
        // get no message text even when they are in errorsSet.
        val errorMessage: InputError? = when (error) {
            SenderFieldError.Invalid,
            SenderFieldError.Missing,
            -> {
                errorMessageResId(field)?.let { InputError(message = stringResource(id = it)) }
            }
            null -> null
        }
        val focusRequester = field.focusRequester(
            fullNameRequester = fullNameRequester,
            companyNameRequester = companyNameRequester,
            companyOrgNoRequester = companyOrgNoRequester,
            addressRequester = addressRequester,
            zipCodeRequester = zipCodeRequester,
            cityRequester = cityRequester,
            emailRequester = emailRequester,
        )
        // This is null for the last field in state.fields, so that field has nowhere to send
        // focus.
        val nextFocusRequester = field.nextField(state)?.focusRequester(
            fullNameRequester = fullNameRequester,
            companyNameRequester = companyNameRequester,
            companyOrgNoRequester = companyOrgNoRequester,
            addressRequester = addressRequester,
            zipCodeRequester = zipCodeRequester,
            cityRequester = cityRequester,
            emailRequester = emailRequester,
        )
        when (field) {
            SenderField.ZipCode -> {
                // The zip code has its own input and reads its value from zipCodeState, not from
                // fieldValuesMap. Its hasError flag comes from the errorsSet keys, and
                // validateCity tells it whether City is flagged. City itself has no error message
                // resource.
                ZipCodeInputField(
                    viewState = state.fieldValues.zipCodeState,
                    onZipCodeChanged = onZipCodeChanged,
                    zipCodeFocus = focusRequester,
                    hasError = field in state.errorsSet.keys,
                    validateCity = SenderField.City in state.errorsSet.keys,
                    zipCodeKeyboardActions = KeyboardActions(onAny = {
                        if (nextFocusRequester != null) {
                            nextFocusRequester.requestFocus()
                        } else {
                            focusManager.clearFocus()
                        }
                    }),
                )
            }

            else -> {
                // A field with no entry in fieldValuesMap is shown as an empty string.
                val text = state.fieldValues.fieldValuesMap[field].orEmpty()
                // For a field in optionalFields, the hint gets the optional label added after a
                // space, for example "<hint> <optional>".
                val hint = if (field in state.optionalFields) {
                    stringResource(field.hint) + " " + stringResource(R.string.ost_address_label_optional)
                } else {
                    stringResource(field.hint)
                }
                // Email gets an email keyboard and no auto-capitalization. Every other text field
                // capitalizes words.
                val keyboardOptions = KeyboardOptions(
                    capitalization = when (field) {
                        SenderField.Email -> KeyboardCapitalization.None
                        else -> KeyboardCapitalization.Words
                    },
                    keyboardType = when (field) {
                        SenderField.Email -> KeyboardType.Email
                        else -> KeyboardType.Text
                    },
                    imeAction = when (index) {
                        // The last field gets Done and all others get Next. With five fields, for
                        // example, only index 4 shows Done.
                        state.fields.lastIndex -> ImeAction.Done
                        else -> ImeAction.Next
                    },
                )
                OstAddressField(
                    value = text,
                    placeHolder = hint,
                    error = errorMessage,
                    focusRequester = focusRequester,
                    nextFocusRequester = nextFocusRequester,
                    keyboardOptions = keyboardOptions,
                    onFieldChanged = { onFieldChanged(field, it) },
                )
            }
        }
    }

    Text(
        stringResource(R.string.ost_se_address_field_email_sender_information),
        modifier = Modifier.padding(16.dp),
        color = LocalColors.current.contentSecondary,
        style = TextStyles.description,
    )

    // The checkbox shows state.specialCases.saveSender. A tap sends the flipped value up to the
    // caller.
    SaveSender(
        checked = state.specialCases.saveSender,
        onSaveSenderClicked = onSaveSenderClicked,
    )
}

/**
 * Returns the entry after this field in state.fields, or null when there isn't one. For example,
 * with [FullName, Address, ZipCode], ZipCode is at index 2, and getOrNull(3) gives null.
 */
private fun SenderField.nextField(state: OstSenderState): SenderField? {
    return state.fields.getOrNull(state.fields.indexOf(this) + 1)
}

/**
 * The when has no else branch, so the compiler requires every SenderField case to have a requester
 * here.
 */
private fun SenderField.focusRequester(
    fullNameRequester: FocusRequester,
    companyNameRequester: FocusRequester,
    companyOrgNoRequester: FocusRequester,
    addressRequester: FocusRequester,
    zipCodeRequester: FocusRequester,
    cityRequester: FocusRequester,
    emailRequester: FocusRequester,
): FocusRequester = when (this) {
    SenderField.FullName -> fullNameRequester
    SenderField.CompanyName -> companyNameRequester
    SenderField.CompanyOrgNo -> companyOrgNoRequester
    SenderField.Address -> addressRequester
    SenderField.ZipCode -> zipCodeRequester
    SenderField.City -> cityRequester
    SenderField.Email -> emailRequester
}

/**
 * The checkbox has no local state. A click reports checked.not(), and the box changes only after
 * the caller passes in the updated value.
 */
@Composable
private fun SaveSender(checked: Boolean, onSaveSenderClicked: (Boolean) -> Unit) {
    TableCell(
        content = TableCell.StartContent.Checkbox(
            checked = checked,
            checkmarkColor = LocalColors.current.backgroundPrimary
        ),
        labelLeft = stringResource(id = R.string.ost_address_checkbox_save_sender),
        onClick = {
            onSaveSenderClicked(checked.not())
        },
    )
}

/**
 * Maps a field to its error string, or returns null for CompanyOrgNo, ZipCode and City. A null
 * here means MainContent shows no error message for that field.
 */
private fun errorMessageResId(field: SenderField): Int? {
    return when (field) {
        SenderField.FullName -> R.string.ost_address_error_fill_in_name
        SenderField.CompanyName -> R.string.ost_address_error_fill_in_company_name
        SenderField.CompanyOrgNo -> null
        SenderField.Address -> R.string.ost_address_error_fill_in_address
        SenderField.ZipCode -> null
        SenderField.City -> null
        SenderField.Email -> R.string.ost_address_error_fill_in_email
    }
}
