/*
 * Builds the recipient address form in Compose: a private/company segment, address inputs taken in
 * order from the state's field list, an optional place-of-delivery row, contact fields for
 * notifications and a continue button. A modal bottom sheet on top offers address search or a
 * place-of-delivery choice. ostRecipientAddress is the entry point: it owns only UI state, passes
 * RecipientState down to mainContent and the sheet content to bottomSheetContent, and every edit
 * or tap leaves through a callback and comes back as new state. The sheet opens and closes from
 * state.specialCases.sheetContent, and error dialogs follow state.zipCodeValidation. Keyboard Next
 * moves along the address fields through findNextField and resolveFocusRequester.
 */
package ost.recipient

import androidx.activity.compose.BackHandler
import androidx.compose.foundation.ScrollState
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.rememberScrollState
import androidx.compose.foundation.text.KeyboardActions
import androidx.compose.foundation.text.KeyboardOptions
import androidx.compose.material.ModalBottomSheetState
import androidx.compose.material.ModalBottomSheetValue
import androidx.compose.material.Text
import androidx.compose.material.rememberModalBottomSheetState
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.rememberCoroutineScope
import androidx.compose.runtime.setValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.focus.FocusRequester
import androidx.compose.ui.platform.LocalFocusManager
import androidx.compose.ui.platform.LocalSoftwareKeyboardController
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.semantics.semantics
import androidx.compose.ui.text.input.ImeAction
import androidx.compose.ui.text.input.KeyboardCapitalization
import androidx.compose.ui.text.input.KeyboardType
import androidx.compose.ui.unit.dp
import app.analytics2.AnalyticsScreen
import app.analytics2.logScreenOrigin
import app.payment.compose.SearchAddress
import app.payment.compose.SearchAddressDataItem
import app.payment.compose.SelectPlaceOfDelivery
import app.resources2.Strings
import app.ui.compose.AppDialog
import app.ui.compose.AppScaffold
import app.ui.compose.AppTopBar
import app.ui.compose.CellInputField
import app.ui.compose.ClearFocusOnHiddenKeyboard
import app.ui.compose.DialogButton
import app.ui.compose.Divider
import app.ui.compose.Icons
import app.ui.compose.InputError
import app.ui.compose.LocalAppColors
import app.ui.compose.ModalBottomSheetLayoutScaffold
import app.ui.compose.PlatelessButton
import app.ui.compose.PrimaryButton
import app.ui.compose.SegmentController
import app.ui.compose.Shortcut
import app.ui.compose.TableCell
import app.ui.compose.TextBlockTitle
import app.ui.compose.TopBarPosition
import app.ui.compose.TypographyDefaults
import app.ui.compose.VerticalSpacer
import app.ui.compose.inputFieldActionButton
import app.ui.compose.rememberSegmentControllerState
import app.ui.components.BlockedZipCodeDialog
import app.ui.components.ClearableInputField
import app.ui.components.SectionTitleSubheading1
import app.ui.dialogs.GenericErrorDialog
import app.ui.dialogs.NetworkErrorDialog
import app.zipcode.compose.ZipCodeInputField
import analytics.AnalyticsTracker
import com.zendeno.ost.data.OstAddress
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.launch
import ost.recipient.RecipientAddressState.AddressSearch
import ost.recipient.RecipientAddressState.PlaceOfDelivery

/* ---------- composable screen ---------- */

@Composable
private fun mainContent(
    scrollState: ScrollState,
    ostRecipientAddressState: RecipientState,
    onSearchButtonClicked: () -> Unit,
    onIsCompanyClicked: (Boolean) -> Unit,
    onFieldChanged: (OstAddressField, String) -> Unit,
    onZipCodeChanged: (String) -> Unit,
    onChangePlaceOfDeliveryClicked: () -> Unit,
    onNotificationMethodChanged: (ContactMethod, String) -> Unit,
    onAddCoClicked: () -> Unit,
    onAddAttnClicked: () -> Unit,
) {

    // The keyboard actions below use this to drop focus when no address field follows, which ends
    // the Next chain.
    val focusManager = LocalFocusManager.current

    // There is one requester per address field, so the Next action can jump to whichever field
    // findNextField returns after resolveFocusRequester maps it to its requester.
    val fullNameFocus = FocusRequester()
    val companyNameFocus = FocusRequester()
    val addressFocus = FocusRequester()
    val zipCodeFocus = FocusRequester()
    val cityFocus = FocusRequester()
    val countryFocus = FocusRequester()
    val coFocus = FocusRequester()
    val attnFocus = FocusRequester()
    val address2Focus = FocusRequester()
    // The mobile and email requesters are not part of the address chain. They go only to the
    // notification section, so Next from the last address field never lands on them.
    val mobileFocus = FocusRequester()
    val emailFocus = FocusRequester()

    // There are two segments, matching the two labels built below: index 0 is private and index 1
    // is company.
    val segmentState = rememberSegmentControllerState(2)

    // Keep the selected segment in sync with the company flag
    LaunchedEffect(ostRecipientAddressState.isRecipientFlag) {
        // A true flag selects index 1 and a false flag selects index 0. The effect reruns only
        // when the flag changes, not on every recomposition.
        segmentState.selectIndex(if (ostRecipientAddressState.isRecipientFlag) 1 else 0)
    }

    // Clear focus when the keyboard is hidden
    ClearFocusOnHiddenKeyboard()

    // --- Section title

    TextBlockTitle(stringResource(Strings.general_to_label))

    VerticalSpacer(10.dp)

    // --- Section recipient / owner

    val listOfValues = listOf(
        stringResource(Strings.ost_address_type_private),
        stringResource(Strings.ost_address_type_company)
    )
    // Selecting a segment does not change the flag here. It reports through onIsCompanyClicked,
    // and the new value comes back in state, which the effect above then mirrors into the control.
    SegmentController(
        items = listOfValues,
        state = segmentState,
        onItemSelected = { selectedIndex ->
            val value = when (selectedIndex) {
                // Index 0 maps to false. Any other index, which here can only be 1, maps to true.
                0 -> false
                else -> true
            }
            onIsCompanyClicked(value)

        }
    )

    VerticalSpacer(16.dp)

    // Recipient/owner fields

    ostRecipientAddressState.recipientList.forEachIndexed { index, field ->

        // Show error if field has error
        val inputError = when (ostRecipientAddressState.errorsSet[field]) {
            // Both kinds of entry in errorsSet produce the same message. A field with no entry
            // gets null and shows no error.
            Dimensions2.UserPreferenceChange, Dimensions2.Error -> {
                // Only the name, company name and address fields have a message here. For every
                // other field addressFieldErrorRes returns null, so an error entry on them shows
                // no text in the generic input.
                addressFieldErrorRes(field)?.let { InputError(stringResource(it)) }
            }

            null -> null
        }

        when {
            // The zip code row takes one of two forms. When isZipCodeSearch is set it is the
            // lookup-capable ZipCodeInputField; otherwise it is a plain cell input bound to the
            // zip code's entry in fieldValues.
            field == OstAddressField.ZipCode -> {
                // Zip code field
                if (ostRecipientAddressState.recipientData.isZipCodeSearch) {

                    // This form reads its value from zipCodeState rather than fieldValues. It gets
                    // both the zip code and the city error flags, and its edits go out through
                    // onZipCodeChanged, not onFieldChanged.
                    ZipCodeInputField(
                        state = ostRecipientAddressState.fieldValues.zipCodeState,
                        focusRequester = zipCodeFocus,
                        shouldShowErrorOnZipCode = ostRecipientAddressState.errorsSet.contains(OstAddressField.ZipCode),
                        shouldShowErrorOnCity = ostRecipientAddressState.errorsSet.contains(OstAddressField.City),
                        keyboardOptions = KeyboardOptions(
                            keyboardType = if (ostRecipientAddressState.recipientData.isNumericKeyboard) KeyboardType.Number else KeyboardType.Text,
                            imeAction = ImeAction.Next
                        ),
                        onZipCodeChanged = onZipCodeChanged,
                        specialCasesId = ostRecipientAddressState.specialCases.addressLookup.id,
                        itemTestTag = (index + 1) * 50,
                        keyboardActions = KeyboardActions {
                            // Next moves to the following editable field. For example, with the
                            // list [FullName, Address, ZipCode, City] it lands on City; if nothing
                            // follows, focus is cleared.
                            val nextAddressField = findNextField(field, ostRecipientAddressState)
                            if (nextAddressField != null) {
                                val nextFocusRequester = resolveFocusRequester(
                                    nextAddressField,
                                    fullNameFocus,
                                    companyNameFocus,
                                    addressFocus,
                                    zipCodeFocus,
                                    cityFocus,
                                    countryFocus,
                                    coFocus,
                                    attnFocus,
                                    address2Focus
                                )
                                nextFocusRequester.requestFocus()
                            } else {
                                focusManager.clearFocus()
                            }
                        }
                    )
                } else {
                    // A missing value reads as empty, so the field always receives a non-null
                    // string.
                    val field1Value =
                        ostRecipientAddressState.fieldValues.values[field] ?: ""
                    // The postal code label moves to the info bar only once the field has text.
                    // While the field is empty, the placeholder carries the label instead.
                    val infoBarField1Value =
                        if (ostRecipientAddressState.fieldValues.values[field].isNullOrEmpty()) {
                            ""
                        } else {
                            stringResource(Strings.general_postalCode_label)
                        }
                    // The edit action clears the field by sending an empty string through the same
                    // onFieldChanged path as typing.
                    CellInputField(
                        modifier = Modifier.fillMaxWidth(),
                        value = field1Value,
                        onValueChanged = {
                            onFieldChanged(field, it)
                        },
                        onEditClicked = {
                            onFieldChanged(field, "")
                        },
                        infoBarValue = infoBarField1Value,
                        placeholderValue = stringResource(Strings.general_postalCode_label),
                        isDisabled = false,
                        inputError = if (ostRecipientAddressState.errorsSet.contains(OstAddressField.ZipCode)) {
                            // This branch gives the zip code its own message, because
                            // addressFieldErrorRes returns null for ZipCode.
                            InputError(stringResource(Strings.ost_validPostalCode_error_text))
                        } else {
                            null
                        },
                        focusRequester = zipCodeFocus,
                        keyboardOptions = KeyboardOptions(
                            keyboardType = if (ostRecipientAddressState.recipientData.isNumericKeyboard) KeyboardType.Number else KeyboardType.Text
                        ),
                        keyboardActions = KeyboardActions {
                            // Uses the same focus chaining as the lookup form above: move to the
                            // next field or clear focus.
                            val nextAddressField = findNextField(field, ostRecipientAddressState)
                            if (nextAddressField != null) {
                                val nextFocusRequester = resolveFocusRequester(
                                    nextAddressField,
                                    fullNameFocus,
                                    companyNameFocus,
                                    addressFocus,
                                    zipCodeFocus,
                                    cityFocus,
                                    countryFocus,
                                    coFocus,
                                    attnFocus,
                                    address2Focus
                                )
                                nextFocusRequester.requestFocus()
                            } else {
                                focusManager.clearFocus()
                            }
                        }
                    )
                }

            }

            // City has its own branch so it can show its dedicated error message. The generic
            // branch would show none, since addressFieldErrorRes returns null for City.
            field == OstAddressField.City -> {
                CellInputField(
                    modifier = Modifier.fillMaxWidth(),
                    value = ostRecipientAddressState.fieldValues.values[field] ?: "",
                    onValueChanged = {
                        onFieldChanged(field, it)
                    },
                    onEditClicked = {
                        onFieldChanged(field, "")
                    },
                    infoBarValue = if (ostRecipientAddressState.fieldValues.values[field].isNullOrEmpty()) {
                        ""
                    } else {
                        stringResource(Strings.ost_address_field_city)
                    },
                    placeholderValue = stringResource(Strings.ost_address_field_city),
                    isDisabled = false,
                    inputError = if (ostRecipientAddressState.errorsSet.contains(OstAddressField.City)) {
                        // The message appears whenever City is in errorsSet, whatever kind of
                        // error is recorded for it.
                        InputError(stringResource(Strings.ost_address_error_fill_in_city))
                    } else {
                        null
                    },
                    focusRequester = cityFocus,
                    keyboardOptions = KeyboardOptions(
                        capitalization = KeyboardCapitalization.Words,
                        keyboardType = KeyboardType.Text,
                        imeAction = ImeAction.Next
                    ),
                    keyboardActions = KeyboardActions {
                        val nextAddressField =
                            findNextField(field, ostRecipientAddressState)
                        if (nextAddressField != null) {
                            val nextFocusRequester = resolveFocusRequester(
                                nextAddressField,
                                fullNameFocus,
                                companyNameFocus,
                                addressFocus,
                                zipCodeFocus,
                                cityFocus,
                                countryFocus,
                                coFocus,
                                attnFocus,
                                address2Focus
                            )
                            nextFocusRequester.requestFocus()
                        } else {
                            focusManager.clearFocus()
                        }
                    }
                )
            }

            // While Co is allowed and still empty, only an add button is shown. Once Co holds a
            // value, or when isCoVisible is false, this case no longer matches and Co is rendered
            // by the generic input below.
            field == OstAddressField.Co && ostRecipientAddressState.recipientData.isCoVisible &&
                    ostRecipientAddressState.fieldValues.values[field].isNullOrEmpty() -> {
                // The button only reports onAddCoClicked. The row turns into an input only after
                // the state changes so that this case stops matching.
                PlatelessButton(
                    text = stringResource(Strings.ost_address_button_additional_field_co),
                    horizontalPadding = 0.dp,
                    onClick = onAddCoClicked
                )
            }

            // Follows the same rule as Co, using isAttnVisible and onAddAttnClicked.
            field == OstAddressField.Attn && ostRecipientAddressState.recipientData.isAttnVisible &&
                    ostRecipientAddressState.fieldValues.values[field].isNullOrEmpty() -> {

                PlatelessButton(
                    text = stringResource(Strings.ost_address_button_additional_field_attn),
                    horizontalPadding = 0.dp,
                    onClick = onAddAttnClicked
                )
            }

            else -> {

                // This is the generic path for every other field, including Country, Address2, and
                // Co or Attn once they no longer show as buttons.
                val fieldValue = ostRecipientAddressState.fieldValues.values[field] ?: ""
                // Fields present in recipientSet get the optional label appended to their hint,
                // giving "<hint> <optional label>".
                val hint = if (ostRecipientAddressState.recipientSet.contains(field)) {
                    stringResource(field.hint) + " ${stringResource(Strings.ost_address_label_optional)}"
                } else {
                    stringResource(field.hint)
                }

                // Country is rendered disabled, and findNextField skips it, so Next never targets
                // it. The last field in recipientList gets no divider and a Done action; every
                // other field gets a divider and Next. itemTestTag is (index + 1) * 50, so the
                // first row is 50 and the fourth is 200.
                ClearableInputField(
                    value = fieldValue,
                    hint = hint,
                    inputError = inputError,
                    isEnabled = field != OstAddressField.Country,
                    showDivider = index != ostRecipientAddressState.recipientList.lastIndex,
                    focusRequester = resolveFocusRequester(
                        field,
                        fullNameFocus,
                        companyNameFocus,
                        addressFocus,
                        zipCodeFocus,
                        cityFocus,
                        countryFocus,
                        coFocus,
                        attnFocus,
                        address2Focus
                    ),
                    nextFocusRequester = findNextField(field, ostRecipientAddressState)?.let { nextAddressField ->
                        resolveFocusRequester(
                            nextAddressField,
                            fullNameFocus,
                            companyNameFocus,
                            addressFocus,
                            zipCodeFocus,
                            cityFocus,
                            countryFocus,
                            coFocus,
                            attnFocus,
                            address2Focus
                        )
                    },
                    keyboardOptions = KeyboardOptions(
                        capitalization = KeyboardCapitalization.Words,
                        keyboardType = KeyboardType.Text,
                        imeAction = if (index == ostRecipientAddressState.recipientList.lastIndex) ImeAction.Done else ImeAction.Next
                    ),
                    onValueChange = { onFieldChanged(field, it) },
                    specialCasesId = ostRecipientAddressState.specialCases.addressLookup.id,
                    itemTestTag = (index + 1) * 50,
                    trailingContent = if (field == OstAddressField.FullName || field == OstAddressField.CompanyName) {
                        // The action button appears only on the name fields: search when the
                        // address search is enabled, otherwise history when there is any.
                        val actionRes = when {
                            // Search takes precedence over history. If both isSearchEnabled and
                            // hasSearchHistory are true, the search label is used; if neither is
                            // true, actionRes is null and no button is shown.
                            ostRecipientAddressState.specialCases.addressLookup.isSearchEnabled -> Strings.general_search_action
                            ostRecipientAddressState.specialCases.addressLookup.hasSearchHistory -> Strings.search_address_history_action
                            else -> null
                        }
                        // Both labels trigger the same onSearchButtonClicked callback; only the
                        // button text differs.
                        actionRes?.let { inputFieldActionButton(it, onSearchButtonClicked) }
                    } else {
                        null
                    }
                )
            }
        }
    }

    // Dont show place of delivery if it doesnt exist
    if (ostRecipientAddressState.placeOfDelivery != null) {

        // This section appears only when the state holds a place of delivery.
        SectionTitleSubheading1(title = stringResource(Strings.ost_placeOfDelivery_label))

        // The service point or its name may be missing. In both cases the title falls back to the
        // default pickup point label.
        val servicePointName = ostRecipientAddressState.placeOfDelivery.servicePoint?.name

        // Tapping only reports onChangePlaceOfDeliveryClicked. The chooser itself is shown in the
        // bottom sheet when the state's sheet content is PlaceOfDelivery.
        TableCell(
            title = servicePointName ?: stringResource(Strings.ost_defaultpickUpPoint_label),
            actionText = stringResource(Strings.general_change_action),
            onClick = {
                onChangePlaceOfDeliveryClicked()
            }
        )

        Divider(16.dp)
    }

    // Notification methods

    notificationMethods(
        scrollState = scrollState,
        ostRecipientAddressState = ostRecipientAddressState,
        mobileFocus = mobileFocus,
        emailFocus = emailFocus,
        onNotificationMethodChanged = onNotificationMethodChanged,
    )
}

/**
 * Renders whichever sheet content the state holds, and hides the sheet itself after a selection.
 * Through applicationStarting it logs the lookup screen once per opening of the address search,
 * and logs the recipient screen again when the content stops being AddressSearch. Null content
 * renders nothing.
 */
@Composable
private fun bottomSheetContent(
    scope: CoroutineScope,
    sheetState: ModalBottomSheetState,
    sheetContent: RecipientAddressState?,
    onSearchAddressTermChanged: (String) -> Unit,
    onPlaceOfDeliverySelected: (String) -> Unit,
    onAddressSelected: (OstAddress) -> Unit,
    onAddressSwipeDismissed: (OstAddress) -> Unit,
) {
    // The flag is true from the moment the lookup screen is logged until the content stops being
    // AddressSearch. remember keeps it across recompositions of the sheet.
    var applicationStarting by remember { mutableStateOf(false) }
    // Log the recipient screen again once the address lookup has been left
    LaunchedEffect(applicationStarting, sheetContent !is AddressSearch) {
        // The effect is keyed on both values, so it reruns when either flips. With the lookup open
        // (true, false), a switch to PlaceOfDelivery or null gives (true, true): it logs the
        // recipient screen and resets the flag. The rerun with (false, true) then does nothing.
        if (applicationStarting && sheetContent !is AddressSearch) {
            applicationStarting = false
            logScreenOrigin(AnalyticsScreen.OstAddressRecipient)
        }
    }

    when (sheetContent) {
        is AddressSearch -> {

            // The effect is keyed on the content instance, so new search results rerun it. The
            // flag check stops those reruns from logging the lookup screen a second time.
            LaunchedEffect(sheetContent) {
                if (!applicationStarting) {

                    applicationStarting = true
                    logScreenOrigin(AnalyticsScreen.OstAddressLookup)
                }
            }

            // Items become display rows carrying their list position as index. The click and
            // dismiss callbacks use that index to find the original OstAddress. A click is
            // reported to analytics before onAddressSelected, and then the sheet is hidden in the
            // given scope, because hide() suspends.
            SearchAddress(
                state = sheetContent.state,
                isPreviousRecipients = sheetContent.isPreviousRecipients,
                isRenvaRenEnabled = sheetContent.isRenvaRenEnabled,
                data = sheetContent.items.mapIndexed { index, item ->
                    item.toAddressItem(index)
                },
                onSearchTermChanged = onSearchAddressTermChanged,
                onSearchResultItemClicked = { index ->

                    reportLookupSource(sheetContent, index)

                    onAddressSelected(sheetContent.items[index])
                    scope.launch { sheetState.hide() }
                },
                onSearchResultItemDismissed = { index ->

                    onAddressSwipeDismissed(sheetContent.items[index])

                    if (sheetContent.items.size == 1 && !sheetContent.isRenvaRenEnabled) {
                        // Dismissing the only remaining item closes the sheet, unless
                        // isRenvaRenEnabled is set, in which case it stays open. The size is read
                        // from the content captured before the dismissal is applied, so a size of
                        // 1 means this was the last item.
                        scope.launch { sheetState.hide() }
                    }
                }
            )
        }

        is PlaceOfDelivery -> {
            // Selecting a service point passes its id up and then closes the sheet. hide()
            // suspends, so it runs in the given scope.
            SelectPlaceOfDelivery(
                data = sheetContent.data,
                onServicePointListItemSelected = { servicePointId ->
                    onPlaceOfDeliverySelected(servicePointId)

                    scope.launch {
                        sheetState.hide()
                    }
                }
            )
        }

        // With no content the sheet body stays empty; ostRecipientAddress hides the sheet in this
        // case.
        null -> {

        }

    }
}

/**
 * Holds only the scroll position, a coroutine scope and the sheet state. Everything else it draws
 * is read from state on each recomposition, and at most one error dialog is drawn on top of the
 * scaffold.
 */
@Composable
fun ostRecipientAddress(
    state: RecipientState,
    onContinueClicked: () -> Unit,
    onBackClicked: () -> Unit,
    onSearchButtonClicked: () -> Unit,
    onIsCompanyClicked: (Boolean) -> Unit,
    onFieldChanged: (OstAddressField, String) -> Unit,
    onZipCodeChanged: (String) -> Unit,
    onChangePlaceOfDeliveryClicked: () -> Unit,
    onPlaceOfDeliverySelected: (String) -> Unit,
    onSearchAddressTermChanged: (String) -> Unit,
    onAddressSelected: (OstAddress) -> Unit,
    onAddressSwipeDismissed: (OstAddress) -> Unit,
    onNotificationMethodChanged: (ContactMethod, String) -> Unit,
    onAddCoClicked: () -> Unit,
    onAddAttnClicked: () -> Unit,
    onDismissDialog: () -> Unit,
    onDismissBottomSheet: () -> Unit,
    onAutoFillAddressClicked:() -> Unit,

    ) {
    // Back button handling

    BackHandler {
        // System back goes to the same callback as the top bar's back button.
        onBackClicked()
    }

    // Manage keyboard

    val keyboard = LocalSoftwareKeyboardController.current

    // Couroutine scopes

    val scope = rememberCoroutineScope()
    // Remember scroll state

    val scrollState = rememberScrollState()

    // Remember the SheetState

    val sheetState = rememberModalBottomSheetState(
        initialValue = ModalBottomSheetValue.Hidden,
        skipHalfExpanded = true,
    )

    // Manage bottom sheet

    // The sheet has been hidden
    LaunchedEffect(sheetState.isVisible) {
        // This also runs on first composition, when the sheet starts hidden. So
        // onDismissBottomSheet is called once at start, as well as after each hide, whether that
        // comes from a swipe, a selection or the effects below.
        if (!sheetState.isVisible) {
            onDismissBottomSheet()
        }
    }

    // Hide the sheet when there is no content to show
    LaunchedEffect(sheetState.currentValue, sheetState.targetValue) {

        // The sheet counts as visible when it is shown or on its way to being shown. For example,
        // mid-opening the current value is Hidden but the target is not, and that still counts.
        val sheetShouldBeVisible = sheetState.currentValue != ModalBottomSheetValue.Hidden
                || sheetState.targetValue != ModalBottomSheetValue.Hidden

        // With no content the sheet would show an empty body, so it is closed whenever it is
        // showing or opening.
        if (sheetShouldBeVisible && state.specialCases.sheetContent == null) {
            scope.launch {
                sheetState.hide()
            }
        }
    }

    // Show or hide the sheet when its content changes
    LaunchedEffect(state.specialCases.sheetContent) {
        // The sheet opens only from a fully hidden, settled state. A sheet that is already open or
        // animating is left as it is when its content is replaced, for example when AddressSearch
        // results update.
        if (state.specialCases.sheetContent != null) {
            if (sheetState.currentValue == ModalBottomSheetValue.Hidden
                && sheetState.targetValue == ModalBottomSheetValue.Hidden
            ) {
                // The soft keyboard is hidden before opening. show() suspends until the sheet
                // animation ends or is interrupted.
                keyboard?.hide()
                sheetState.show()
            }
        }
        // Closing here requires both the current and the target value to be non-hidden. The effect
        // keyed on those sheet values covers the other cases with null content.
        if (state.specialCases.sheetContent == null) {
            if (sheetState.currentValue != ModalBottomSheetValue.Hidden
                && sheetState.targetValue != ModalBottomSheetValue.Hidden
            ) {
                scope.launch {
                    sheetState.hide()
                }
            }
        }
    }

    //Bottom sheet

    ModalBottomSheetLayoutScaffold(
        sheetState = sheetState,
        sheetContent = {

            // Show sheet content

            bottomSheetContent(
                scope,
                sheetState,
                state.specialCases.sheetContent,
                onSearchAddressTermChanged,
                onPlaceOfDeliverySelected,
                onAddressSelected,
                onAddressSwipeDismissed
            )
        }
    ) {
        // The scaffold holds the top bar, the scrolling form and the continue button. The same
        // scrollState goes to both the scaffold and mainContent, so the notification section can
        // scroll the whole screen to its end.
        AppScaffold(
            topBar = {
                AppTopBar(
                    title = stringResource(Strings.ost_buy_recipient_title),
                    navigationIcon = {
                        Shortcut(Icons.Size100.ArrowsMagicSize100) {
                            // The navigation icon slot carries the autofill shortcut. Back
                            // navigation comes through onBackButtonClicked instead.
                            onAutoFillAddressClicked()
                        }
                    },
                    hasNavigationIcon = true,
                    scrollBehavior = null,
                    position = TopBarPosition.STICKY,
                    onBackButtonClicked = { onBackClicked() }
                )
            },
            content = { _ ->

                // Screen content
                mainContent(
                    scrollState = scrollState,
                    ostRecipientAddressState = state,
                    onSearchButtonClicked = onSearchButtonClicked,
                    onIsCompanyClicked = onIsCompanyClicked,
                    onFieldChanged = onFieldChanged,
                    onZipCodeChanged = onZipCodeChanged,
                    onChangePlaceOfDeliveryClicked = onChangePlaceOfDeliveryClicked,
                    onNotificationMethodChanged = onNotificationMethodChanged,
                    onAddCoClicked = onAddCoClicked,
                    onAddAttnClicked = onAddAttnClicked,
                )
            },
            scrollState = scrollState,
            bottomBar = {
                PrimaryButton(
                    text = stringResource(Strings.button_continue),
                    isEnabled = state.isContinueEnabled,
                    isLoading = false,
                    showSecondaryButton = false,
                    secondaryButtonText = null,
                    onSecondaryButtonClicked = null
                ) {
                    // Enablement comes only from state.isContinueEnabled; this composable does no
                    // validation of its own.
                    onContinueClicked()
                }
            }
        )
    }

    // Error dialogs

    when(state.zipCodeValidation){
        is ZipCodeValidation.BlockedZipCode -> {
            (state.zipCodeValidation as ZipCodeValidation.BlockedZipCode).let {
                // A blocked zip code shows the state's description and country name. Every dialog
                // here dismisses through onDismissDialog, and since state.zipCodeValidation
                // chooses the dialog, it stays until that value changes.
                BlockedZipCodeDialog(
                    it.description,
                    it.countryName,
                    onDismissDialog
                )
            }
        }

        // An Empty result shows the place-of-delivery error message rather than a zip code
        // message.
        ZipCodeValidation.Empty -> {
            placeOfDeliveryErrorDialog(onDismissDialog)
        }
        is ZipCodeValidation.ValidationError -> {
            // A network failure gets the network dialog; any other validation error falls back to
            // the generic one.
            if ((state.zipCodeValidation as ZipCodeValidation.ValidationError).isNetworkError) {
                NetworkErrorDialog(onDismissDialog)
            } else {
                GenericErrorDialog(onDismissDialog)
            }
        }

        // A null validation value shows no dialog.
        null -> {

        }

    }
}

/**
 * Shows a single-button dialog with no title, where OK calls onDismissDialog.
 */
@Composable
private fun placeOfDeliveryErrorDialog(onDismissDialog: () -> Unit) {
    AppDialog(
        title = null,
        message = stringResource(Strings.ost_address_recipient_place_of_delivery_error),
        buttons = listOf(
            DialogButton(
                text = stringResource(Strings.button_ok),
                onClick = onDismissDialog
            )
        )
    )
}

/**
 * Supplies messages for the generic input branch. It returns null for ZipCode and City, which have
 * messages in their own branches, and for Country, Co, Attn and Address2, so errors recorded for
 * those four show no text.
 */
private fun addressFieldErrorRes(field: OstAddressField): Int? = when (field) {
    OstAddressField.FullName -> Strings.ost_address_error_fill_in_name
    OstAddressField.CompanyName -> Strings.ost_address_error_fill_in_company_name
    OstAddressField.Address -> Strings.ost_address_error_fill_in_address
    OstAddressField.ZipCode,
    OstAddressField.City,
    OstAddressField.Country,
    OstAddressField.Co,
    OstAddressField.Attn,
    OstAddressField.Address2 -> null
}

/**
 * Maps each field to its requester. The when has no else branch, so adding an entry to
 * OstAddressField stops compilation here until the new entry is mapped.
 */
private fun resolveFocusRequester(
    field: OstAddressField,
    fullNameFocus: FocusRequester,
    companyNameFocus: FocusRequester,
    addressFocus: FocusRequester,
    zipCodeFocus: FocusRequester,
    cityFocus: FocusRequester,
    countryFocus: FocusRequester,
    coFocus: FocusRequester,
    attnFocus: FocusRequester,
    address2Focus: FocusRequester
): FocusRequester {

    val nextFocusRequester = when (field) {
        OstAddressField.FullName -> fullNameFocus
        OstAddressField.CompanyName -> companyNameFocus
        OstAddressField.Address -> addressFocus
        OstAddressField.ZipCode -> zipCodeFocus
        OstAddressField.City -> cityFocus
        OstAddressField.Country -> countryFocus
        OstAddressField.Co -> coFocus
        OstAddressField.Attn -> attnFocus
        OstAddressField.Address2 -> address2Focus
    }

    return nextFocusRequester
}

/**
 * Returns the field Next should focus after the given one. It walks forward in recipientList and
 * recurses past Country, past Co when isCoVisible is set and past Attn when isAttnVisible is set.
 * With [FullName, Address, ZipCode, City, Country, Co, Attn], Co visible and Attn not, City leads
 * to Attn; with both flags set, the walk runs off the end and returns null.
 */
private fun findNextField(
    field: OstAddressField,
    ostRecipientAddressState: RecipientState
): OstAddressField? {
    // If the field is not in the list, indexOf gives -1 and the walk starts at the first entry.
    val fieldIndex = ostRecipientAddressState.recipientList.indexOf(field)

    val nextField = ostRecipientAddressState.recipientList.getOrNull(fieldIndex + 1)

    if (nextField != null) {
        when (nextField) {
            OstAddressField.Country -> { // the country field is skipped
                return findNextField(nextField, ostRecipientAddressState)
            }

            else -> {

                // The flag alone decides. Co is skipped whenever isCoVisible is true, whatever
                // value it holds, and the same holds for Attn below.
                if (nextField == OstAddressField.Co && ostRecipientAddressState.recipientData.isCoVisible) {
                    return findNextField(nextField, ostRecipientAddressState)
                }

                if (nextField == OstAddressField.Attn && ostRecipientAddressState.recipientData.isAttnVisible) {
                    return findNextField(nextField, ostRecipientAddressState)
                }

                // Any other field, including ZipCode and City, is a valid target.
                return nextField
            }
        }
    } else {
        // Past the end of the list there is no next field, and callers then clear focus.
        return null
    }
}

/**
 * Renders one contact input. Value, label and error arrive already resolved, and every edit,
 * including a clear from the edit action, goes out through onValueChanged.
 */
@Composable
private fun notificationMethod(
    value: String,
    label: String,
    error: String?,
    focusRequester: FocusRequester,
    keyboardOptions: KeyboardOptions,
    onValueChanged: (s: String) -> Unit,
) {
    // Manage keyboard

    val keyboard = LocalSoftwareKeyboardController.current

    // The label moves to the info bar once there is text. An error is wrapped in InputError only
    // when a message is given.
    CellInputField(
        modifier = Modifier.fillMaxWidth(),
        value = value,
        onValueChanged = onValueChanged,
        onEditClicked = { onValueChanged("") },
        infoBarValue = if (value.isEmpty()) "" else label,
        placeholderValue = label,
        isDisabled = false,
        inputError = InputError(error).takeIf { error != null },
        focusRequester = focusRequester,
        keyboardOptions = keyboardOptions,
        keyboardActions = KeyboardActions {
            // Both contact fields use Done, and the action only hides the keyboard; focus does not
            // move to the other contact field.
            keyboard?.hide()
        }
    )
}

/**
 * Mobile shows the length message when isMobileLength is set and the fill-in message otherwise.
 * Email has a single message.
 */
private fun notificationErrorRes(method: ContactMethod, isMobileLength: Boolean): Int = when (method) {
    ContactMethod.Mobile ->
        if (isMobileLength) {
            Strings.ost_customsDeclarationPhoneLength_text
        } else {
            Strings.ost_address_error_fill_in_phone
        }
    ContactMethod.Email ->
        Strings.ost_address_error_fill_in_email
}

private fun contactLabelRes(method: ContactMethod): Int = when (method) {
    ContactMethod.Mobile -> Strings.ost_address_field_mobile_number
    ContactMethod.Email -> Strings.ost_address_field_email
}

/**
 * Mobile uses the numeric keyboard and email the email keyboard; both end with a Done action.
 */
private fun contactFieldStyle(method: ContactMethod): KeyboardOptions = when (method) {
    ContactMethod.Mobile ->
        KeyboardOptions(keyboardType = KeyboardType.Number, imeAction = ImeAction.Done)
    ContactMethod.Email ->
        KeyboardOptions(keyboardType = KeyboardType.Email, imeAction = ImeAction.Done)
}

/**
 * Returns the requester that mainContent created for the given contact method.
 */
private fun focusRequesterForContact(
    method: ContactMethod,
    mobileFocus: FocusRequester,
    emailFocus: FocusRequester,
): FocusRequester = when (method) {
    ContactMethod.Mobile -> mobileFocus
    ContactMethod.Email -> emailFocus
}

/**
 * Renders one input per method in recipientData.notificationMethods, in that order, with values
 * and errors from fieldValues.notificationMethods, followed by an optional info text.
 */
@Composable
private fun notificationMethods(
    scrollState: ScrollState,
    ostRecipientAddressState: RecipientState,
    mobileFocus: FocusRequester,
    emailFocus: FocusRequester,
    onNotificationMethodChanged: (ContactMethod, String) -> Unit,
) {
    // With no methods there is no section at all, not even the title.
    if (ostRecipientAddressState.recipientData.notificationMethods.isEmpty()) return

    val notificationValues = ostRecipientAddressState.fieldValues.notificationMethods

    // mergeDescendants makes accessibility services treat the whole section as one node.
    Column(
        modifier = Modifier.semantics(mergeDescendants = true) {},
        verticalArrangement = Arrangement.Top,
        horizontalAlignment = Alignment.Start
    ) {
        SectionTitleSubheading1(title = stringResource(Strings.ost_address_section_notifications))

        ostRecipientAddressState.recipientData.notificationMethods.forEach { method ->
            val value = notificationValues.methodValues[method] ?: ""
            val label = stringResource(contactLabelRes(method))
            // The message key is kept only when this method is listed in errors. For example,
            // Mobile in errors with isMobileLength set yields the phone length text.
            val errorKey = notificationErrorRes(
                method,
                ostRecipientAddressState.recipientData.isMobileLength
            ).takeIf { notificationValues.errors.contains(method) }
            val error = if (errorKey != null) stringResource(errorKey) else null
            notificationMethod(
                value = value,
                label = label,
                error = error,
                focusRequester = focusRequesterForContact(method, mobileFocus, emailFocus),
                keyboardOptions = contactFieldStyle(method),
                onValueChanged = { newValue -> onNotificationMethodChanged(method, newValue) },
            )
        }

        // Either the showError flag or any per-method error triggers the scroll below.
        val hasErrors = notificationValues.showError || notificationValues.errors.isNotEmpty()

        // Scroll down to the notification methods when they have errors
        LaunchedEffect(hasErrors) {
            if (hasErrors) {
                // Int.MAX_VALUE is clamped to the largest scroll offset, so this lands at the
                // bottom, where this section sits. Keyed on hasErrors, it scrolls when errors
                // appear, not on each recomposition while they persist.
                scrollState.scrollTo(Int.MAX_VALUE)
            }
        }

        ostRecipientAddressState.recipientData.notificationInfoText?.let { textRes ->
            Text(
                text = stringResource(textRes),
                modifier = Modifier.padding(16.dp),
                color = if (notificationValues.showError) {
                    // The info text turns error-colored only with showError; per-method errors
                    // alone leave it in the secondary color.
                    LocalAppColors.current.error
                } else {
                    LocalAppColors.current.textSecondary
                },
                style = TypographyDefaults.caption
            )
        }
    }
}

/**
 * Reports which list the selected row came from, and its position. The type is PreviousRecipients
 * when isPreviousRecipients is set and RenvaRen otherwise.
 */
private fun reportLookupSource(sheetContent: AddressSearch, index: Int) {
    AnalyticsTracker.trackContentSelect(
        contentType = if (sheetContent.isPreviousRecipients) {
            AnalyticsTracker.ContentType.PreviousRecipients
        } else {
            AnalyticsTracker.ContentType.RenvaRen
        },
        index = index
    )
}

/**
 * Builds a search row. isComercial is the inverse of isPrivate, and the address text joins
 * address, "city zipCode", email and phone on separate lines, dropping null and empty parts. For
 * example, address "Main St 1", city "Town", zipCode null, email "" and phone null give "Main St
 * 1\nTown".
 */
private fun OstAddress.toAddressItem(index: Int) =
    SearchAddressDataItem(
        index = index,
        isComercial = isPrivate.not(),
        displayName = displayName,
        address = listOfNotNull(
            address,
            listOfNotNull(city, zipCode).joinToString(" "),
            email,
            phone
        )
            .filter { it.isNotEmpty() }
            .joinToString("\n")
    )
