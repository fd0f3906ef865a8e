/*
 * Renders the sender step of an address form, where the user enters a private or company sender
 * and continues. The composables hold no form state of their own: they draw everything from
 * OstSenderState and report each edit, toggle and tap through the callbacks, so the caller must
 * send back an updated state for anything to change. MainContent draws a private/company toggle
 * and one input per entry of state.senderList, chaining keyboard focus down that list. When
 * state.specialCaseMode is set, a blocked-zip-code or error overlay is drawn over the form.
 */
package address

import address.SpecialCase.RequireSpecialCase
import address.SpecialCase.SkipSpecialCase
import address.SpecialCaseMode.BlockedZipCode
import address.SpecialCaseMode.UpdateCartFailed
import app.analytics2.AnalyticsScreen
import analytics.logScreenOrigin
import androidx.activity.compose.BackHandler
import androidx.annotation.StringRes
import androidx.compose.foundation.layout.navigationBarsPadding
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.statusBarsPadding
import androidx.compose.foundation.text.KeyboardActions
import androidx.compose.foundation.text.KeyboardOptions
import androidx.compose.material3.Text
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
import com.zendeno.common.views.DrawableIds
import app.ui.compose.AppColors
import app.ui.compose.ClearFocusOnHiddenKeyboard
import app.ui.compose.ContentItem
import app.ui.compose.InputError
import components.PostNordButton
import app.ui.compose.ZendeNoScaffold
import app.ui.compose.SegmentController
import components.SelectionControl
import components.SelectionRow
import components.TextBlockSecondary
import components.TextBlockTitle
import components.TextSize
import components.ToolbarBackButton
import components.rememberSegmentControllerPagerState
import components.spacer
import components.toolbarTitle
import errors.GenericErrorContent
import errors.NetworkErrorContent
import fields.BlockedZipCodeContent
import ui.ost.OstAddressField
import app.resources2.StringIds
import app.zipcode.compose.ZipCodeInputField

@Composable
fun OstSenderAddress(
    state: OstSenderState,
    onContinueClicked: () -> Unit,
    onBackClicked: () -> Unit,
    onIsCompanyClicked: (Boolean) -> Unit,
    onFieldChanged: (AddressField, String) -> Unit,
    onZipCodeChanged: (String) -> Unit,
    onSaveSenderClicked: (Boolean) -> Unit,
    onDismissDialog: () -> Unit,
    onAutoFillAddressClicked: () -> Unit
) {
    // System back goes to the same callback as the toolbar back button, so both paths behave
    // alike.
    BackHandler { onBackClicked() }
    // Keyed on Unit, so the screen origin is logged once per entry into composition rather than on
    // every recomposition.
    LaunchedEffect(Unit) {
        logScreenOrigin(AnalyticsScreen.OstAddressSender)
    }
    // This runs on every recomposition and sets transparent system bars with light icons.
    rememberSystemUiController().setSystemBarsColor(Color.Transparent, darkIcons = false)

    ZendeNoScaffold(
        topBar = {
            toolbarTitle(
                modifier = Modifier.statusBarsPadding(),
                title = stringResource(StringIds.ost_address_title_sender),
                actions = emptyList(),
                navigationIcon = { ToolbarBackButton(onClick = onBackClicked) },
            )
        },
        content = {
            MainContent(state, onIsCompanyClicked, onFieldChanged, onZipCodeChanged, onSaveSenderClicked)
            when (val specialCaseMode = state.specialCaseMode) {
                is BlockedZipCode -> BlockedZipCodeContent(
                    listContent = specialCaseMode.description,
                    header = specialCaseMode.countryName,
                    onDismissDialog = onDismissDialog,
                )
                is UpdateCartFailed -> {
                    // A network failure gets its own content; any other cart failure falls back to
                    // the generic error. Both are dismissed through onDismissDialog.
                    if (specialCaseMode.isNetworkError) {
                        NetworkErrorContent(onDismissDialog)
                    } else {
                        GenericErrorContent(onDismissDialog)
                    }
                }
                // No special case means no overlay, and modes not matched above also draw nothing.
                null -> Unit
                else -> Unit
            }
        },
        floatingBar = { ContinueButton(state.settings.isEnabled, onContinueClicked) },
    )
}

/**
 * Lays out the toggle, the address inputs in senderList order, a short email note and the
 * save-sender checkbox.
 */
@Composable
private fun MainContent(
    state: OstSenderState,
    onIsCompanyClicked: (Boolean) -> Unit,
    onFieldChanged: (AddressField, String) -> Unit,
    onZipCodeChanged: (String) -> Unit,
    onSaveSenderClicked: (Boolean) -> Unit,
) {
    val focusManager = LocalFocusManager.current

    // Page 0 is the private segment and page 1 is the company segment, matching the order of the
    // segments list below.
    val pagerState = rememberSegmentControllerPagerState(fixedPageCount = 2)
    // Keyed on senderFlag, so the selected segment re-syncs whenever the state flips the flag:
    // true selects page 1 (company) and false selects page 0.
    LaunchedEffect(state.senderFlag) { pagerState.setSelectedPage(if (state.senderFlag) 1 else 0) }
    ClearFocusOnHiddenKeyboard()

    // Seven requesters are destructured, one for each AddressField case handled by
    // focusRequesterFor.
    val (
        fullNameFocusRequester,
        companyNameFocusRequester,
        companyOrgNoFocusRequester,
        addressFocusRequester,
        zipCodeFocusRequester,
        cityFocusRequester,
        emailFocusRequester,
    ) = FocusRequester.createRefs()

    // This when is exhaustive with no else branch, so a new AddressField case fails to compile
    // until it is given a requester here.
    fun focusRequesterFor(field: AddressField): FocusRequester = when (field) {
        AddressField.FullName -> fullNameFocusRequester
        AddressField.CompanyName -> companyNameFocusRequester
        AddressField.CompanyOrgNo -> companyOrgNoFocusRequester
        AddressField.Address -> addressFocusRequester
        AddressField.ZipCode -> zipCodeFocusRequester
        AddressField.City -> cityFocusRequester
        AddressField.Email -> emailFocusRequester
    }

    TextBlockTitle(stringResource(StringIds.general_from_label))
    10.dp.spacer()

    val segments = listOf(stringResource(StringIds.ost_address_type_private), stringResource(StringIds.ost_address_type_company))

    // The selected index is turned into a company flag: index 1 reports true and index 0 reports
    // false.
    SegmentController(items = segments, state = pagerState, onSelected = { onIsCompanyClicked(it != 0) })
    16.dp.spacer()

    // senderList order sets the display order, the focus chain through nextField, and which field
    // shows Done on the keyboard.
    state.senderList.forEachIndexed { index, field ->
        val error = when (state.specialCases[field]) {
            SkipSpecialCase, RequireSpecialCase -> field.errorMessageId?.let { InputError(stringResource(it)) }
            null -> null
        }

        when (field) {
            // The zip code uses its own input, which flags zip and city errors by key presence and
            // hands focus to the next field in the list.
            AddressField.ZipCode -> {
                ZipCodeInputField(
                    state = state.fieldValues.zipCodeState,
                    onZipCodeChanged = onZipCodeChanged,
                    focusRequester = focusRequesterFor(field),
                    isZipCodeError = state.specialCases.containsKey(AddressField.ZipCode),
                    isCityError = state.specialCases.containsKey(AddressField.City),
                    // Moves focus to the next field, or clears focus when there is none.
                    keyboardActions = KeyboardActions(onAny = {
                        field.nextField(state)?.let { focusRequesterFor(it) }?.requestFocus()
                            ?: focusManager.clearFocus()
                    }),
                )
            }
            else -> {
                // A field with no stored value is shown as empty text.
                val value = state.fieldValues.fieldValuesMap[field] ?: ""
                // Fields listed in senderSet get the optional label appended after a space; all
                // other fields show the bare hint.
                val label = if (state.senderSet.contains(field)) stringResource(field.hint).plus(" ").plus(stringResource(StringIds.ost_address_label_optional)) else stringResource(field.hint)
                val focusRequester = focusRequesterFor(field)
                // This is null for the last field in senderList.
                val nextFocusRequester = field.nextField(state)?.let { focusRequesterFor(it) }
                // Email turns off capitalization and uses the email keyboard; every other field
                // capitalizes words and uses the text keyboard.
                val isEmail = field == AddressField.Email
                OstAddressField(
                    value = value,
                    label = label,
                    error = error,
                    focusRequester = focusRequester,
                    nextFocusRequester = nextFocusRequester,
                    keyboardOptions = KeyboardOptions(
                        capitalization = if (isEmail) KeyboardCapitalization.None else KeyboardCapitalization.Words,
                        keyboardType = if (isEmail) KeyboardType.Email else KeyboardType.Text,
                        imeAction = if (index == state.senderList.lastIndex) ImeAction.Done else ImeAction.Next,
                    ),
                    onValueChange = { onFieldChanged(field, it) },
                )
            }
        }
    }
    Text(
        text = stringResource(StringIds.ost_se_address_field_email_sender_information),
        modifier = Modifier.padding(16.dp),
        color = AppColors.current.neutral2,
        style = TextBlockSecondary(TextSize.Small),
    )
    // The checkbox reflects state.settings.saveSender and reports the requested new value.
    SaveSender(state.settings.saveSender, onSaveSenderClicked)
}

@Composable
private fun SaveSender(checked: Boolean, onCheckedChange: (Boolean) -> Unit) {
    // The row keeps no state. A click sends the negation of checked, so a checked box reports
    // false, and the caller must update state for the box to change.
    SelectionRow(
        text = stringResource(StringIds.ost_address_checkbox_save_sender),
        control = SelectionControl.Checkbox(checked, AppColors.current.primary),
        onClick = { onCheckedChange(!checked) },
    )
}

@Composable
private fun ContinueButton(enabled: Boolean, onClick: () -> Unit) {
    // When enabled is true, the button shows the save label with no icon; otherwise it shows the
    // add-recipient label with a right-arrow icon. The click is forwarded in both cases, because
    // the flag only changes the button's appearance.
    PostNordButton(
        modifier = Modifier.padding(horizontal = 16.dp).navigationBarsPadding(),
        text = stringResource(if (enabled) StringIds.ost_edit_address_save else StringIds.ost_address_button_add_recipient),
        icon = if (enabled) null else ContentItem.Drawable(DrawableIds.ic_arrow_right),
        onClick = onClick,
    )
}

/**
 * Only these four fields have a "fill in" message. CompanyOrgNo, ZipCode and City return null, so
 * MainContent shows no text error for them on this path.
 */
private val AddressField.errorMessageId: Int?
    @StringRes
    get() = when (this) {
        AddressField.FullName -> StringIds.ost_address_error_fill_in_name
        AddressField.CompanyName -> StringIds.ost_address_error_fill_in_company_name
        AddressField.Address -> StringIds.ost_address_error_fill_in_address
        AddressField.Email -> StringIds.ost_address_error_fill_in_email
        else -> null
    }

/**
 * Returns the field after this one in senderList, or null for the last field. With [FullName,
 * Address, Email], Address gives Email and Email gives null. A field not in the list gives index
 * -1, so it returns the first entry.
 */
private fun AddressField.nextField(state: OstSenderState): AddressField? {
    return state.senderList.getOrNull(state.senderList.indexOf(this) + 1)
}
