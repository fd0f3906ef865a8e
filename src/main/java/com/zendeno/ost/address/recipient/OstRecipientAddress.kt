/*
 * Renders the recipient step of the Ost address flow as a Compose screen. All form data comes from
 * an OstRecipientState, and every edit goes back out through callbacks, so the screen itself holds
 * only UI state: scroll position, sheet position, focus and the private/company segment.
 * OstRecipientAddress wraps MainContent in a modal bottom sheet layout and shows whichever dialog
 * state.dialogData names. BottomSheetContent picks the sheet body from
 * state.specialCases.bottomSheetData. MainContent lays out one input per entry of state.fields,
 * using nextField and fieldFocusRequester to decide where the keyboard's Next action moves focus.
 * Three LaunchedEffects keep the sheet's visibility in step with bottomSheetData, and hiding the
 * sheet is reported back through onDismissBottomSheet.
 */
package com.zendeno.ost.address.recipient

import androidx.activity.compose.BackHandler
import androidx.compose.foundation.ScrollState
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.rememberScrollState
import androidx.compose.foundation.text.KeyboardActions
import androidx.compose.foundation.text.KeyboardOptions
import androidx.compose.material.Button
import androidx.compose.material.ExperimentalMaterialApi
import androidx.compose.material.Icon
import androidx.compose.material.IconButton
import androidx.compose.material.ModalBottomSheetState
import androidx.compose.material.ModalBottomSheetValue
import androidx.compose.material.Text
import androidx.compose.material.TopAppBar
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.filled.ArrowBack
import androidx.compose.material.icons.filled.Person
import androidx.compose.material.rememberModalBottomSheetState
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.rememberCoroutineScope
import androidx.compose.runtime.setValue
import androidx.compose.ui.ExperimentalComposeUiApi
import androidx.compose.ui.Modifier
import androidx.compose.ui.focus.FocusRequester
import androidx.compose.ui.platform.LocalFocusManager
import androidx.compose.ui.platform.LocalSoftwareKeyboardController
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.input.ImeAction
import androidx.compose.ui.text.input.KeyboardCapitalization
import androidx.compose.ui.text.input.KeyboardType
import androidx.compose.ui.unit.dp
import com.zendeno.common.analytics.AnalyticsScreenView
import com.zendeno.common.analytics.log
import com.zendeno.common.translations.R
import com.zendeno.ost.common.analytics.OstAnalytics
import com.zendeno.ost.common.compose.SearchAddress
import com.zendeno.ost.common.compose.SearchAddressDataItem
import com.zendeno.ost.common.compose.SearchAddressState
import com.zendeno.ost.common.compose.SelectPlaceOfDelivery
import com.zendeno.ost.data.OstAddress
import com.zendeno.ost.zipcode.compose.ZipCodeInputField
import com.zendeno.ui.compose.CellInputField
import com.zendeno.ui.compose.ClearFocusOnHiddenKeyboard
import com.zendeno.ui.compose.DialogButton
import com.zendeno.ui.compose.Divider
import com.zendeno.ui.compose.InputError
import com.zendeno.ui.compose.LocalColors
import com.zendeno.ui.compose.PlatelessButton
import com.zendeno.ui.compose.ZendeNoDialog
import com.zendeno.ui.compose.ZendeNoModalBottomSheetLayoutScaffold
import com.zendeno.ui.compose.ZendeNoScaffold
import com.zendeno.ui.compose.SectionTitleSubheading1
import com.zendeno.ui.compose.SegmentController
import com.zendeno.ui.compose.Spacer
import com.zendeno.ui.compose.TableCell
import com.zendeno.ui.compose.TextStyles
import com.zendeno.ui.compose.cellInputEndContentTextButton
import com.zendeno.ui.compose.dialogs.GenericErrorDialog
import com.zendeno.ui.compose.dialogs.NetworkErrorDialog
import com.zendeno.ui.compose.ost.OstAddressField
import com.zendeno.ui.compose.ost.OstSectionHeading
import com.zendeno.ui.compose.ost.OstZipCodeBlockedDialog
import com.zendeno.ui.compose.rememberSegmentControllerPagerState
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.launch

/**
 * Top-level screen composable. It owns the sheet state and the shared scroll state, forwards every
 * callback unchanged to the child composables, and draws at most one dialog on top of the layout.
 */
@OptIn(ExperimentalMaterialApi::class, ExperimentalComposeUiApi::class)
@Composable
internal fun OstRecipientAddress(
    state: OstRecipientState,
    onContinueClicked: () -> Unit,
    onBackClicked: () -> Unit,
    onSearchButtonClicked: () -> Unit,
    onIsCompanyClicked: (isCompany: Boolean) -> Unit,
    onFieldChanged: (RecipientField, String) -> Unit,
    onZipCodeChanged: (String) -> Unit,
    onChangePlaceOfDeliveryClicked: () -> Unit,
    onPlaceOfDeliverySelected: (String?) -> Unit,
    onSearchAddressTermChanged: (String) -> Unit,
    onAddressSelected: (OstAddress) -> Unit,
    onAddressSwipeDismissed: (OstAddress) -> Unit,
    onNotificationMethodChanged: (OstRecipientNotificationMethodType, String) -> Unit,
    onAddCoClicked: () -> Unit,
    onAddAttnClicked: () -> Unit,
    onDismissDialog: () -> Unit,
    onDismissBottomSheet: () -> Unit,
    onAutoFillAddressClicked: () -> Unit,
) {
    // A system back press goes to the same callback as the top bar's back arrow, so both leave the
    // screen the same way.
    BackHandler(onBack = onBackClicked)
    // Read here so the effect below can hide the soft keyboard before the sheet slides up over the
    // form.
    val localSoftwareKeyboardController = LocalSoftwareKeyboardController.current

    // hide() and show() are suspend functions. Click handlers and the hide calls in the effects
    // launch them in this composition-scoped scope, so a hide started here is not cancelled when
    // an effect's key changes.
    val coroutineScope = rememberCoroutineScope()
    // Passed both to the scaffold and down to NotificationMethodsSection, so the section can
    // scroll the same column to its end when it has errors.
    val scrollState = rememberScrollState()

    // With skipHalfExpanded the sheet only moves between Hidden and Expanded. That is why the
    // checks below only compare against Hidden.
    val sheetState = rememberModalBottomSheetState(
        initialValue = ModalBottomSheetValue.Hidden, skipHalfExpanded = true
    )

    // Fires whenever the sheet stops being visible, whether from a swipe, a scrim tap or one of
    // the hide calls, so the state holder can clear bottomSheetData. It also runs on first
    // composition, when the sheet starts hidden, so onDismissBottomSheet is called once as the
    // screen appears.
    LaunchedEffect(sheetState.isVisible) {
        if (!sheetState.isVisible) {
            onDismissBottomSheet()
        }
    }
    // Handles a sheet that is open, or moving in either direction, while there is nothing to show.
    // If either end of the animation is not Hidden and bottomSheetData is null, the sheet is sent
    // back down.
    LaunchedEffect(sheetState.currentValue, sheetState.targetValue) {
        if (sheetState.currentValue != ModalBottomSheetValue.Hidden ||
            sheetState.targetValue != ModalBottomSheetValue.Hidden
        ) {
            if (state.specialCases.bottomSheetData == null) {
                coroutineScope.launch { sheetState.hide() }
            }
        }
    }
    // Opens or closes the sheet when bottomSheetData changes. It opens only from a sheet that is
    // hidden and not animating. show() suspends inside this effect, so a new bottomSheetData value
    // cancels a show that has not finished.
    LaunchedEffect(state.specialCases.bottomSheetData) {
        if (state.specialCases.bottomSheetData != null &&
            sheetState.currentValue == ModalBottomSheetValue.Hidden &&
            sheetState.targetValue == ModalBottomSheetValue.Hidden
        ) {
            // The keyboard is closed first so it does not stay up over the sheet's list.
            localSoftwareKeyboardController?.hide()
            sheetState.show()
        }
        // Closes the sheet only when both current and target values are not Hidden, meaning it is
        // open and not already on its way down. This avoids launching a second hide during a
        // running one.
        if (state.specialCases.bottomSheetData == null) {
            if (sheetState.currentValue != ModalBottomSheetValue.Hidden &&
                sheetState.targetValue != ModalBottomSheetValue.Hidden
            ) {
                coroutineScope.launch { sheetState.hide() }
            }
        }
    }

    // The sheet body is always built from the current bottomSheetData. While that is null,
    // BottomSheetContent draws nothing, and only the effects above keep the empty sheet hidden.
    ZendeNoModalBottomSheetLayoutScaffold(
        sheetState = sheetState,
        sheetContent = {
            BottomSheetContent(
                coroutineScope = coroutineScope,
                sheetState = sheetState,
                bottomSheetData = state.specialCases.bottomSheetData,
                onSearchAddressTermChanged = onSearchAddressTermChanged,
                onPlaceOfDeliverySelected = onPlaceOfDeliverySelected,
                onAddressSelected = onAddressSelected,
                onAddressSwipeDismissed = onAddressSwipeDismissed,
            )
        },
        content = {
        ZendeNoScaffold(
            topBar = {
                TopAppBar(
                    title = {},
                    navigationIcon = {
                        IconButton(onClick = onBackClicked) {
                            Icon(imageVector = Icons.Default.ArrowBack, contentDescription = null)
                        }
                    },
                    actions = {
                        IconButton(onClick = onAutoFillAddressClicked) {
                            // The person action only forwards onAutoFillAddressClicked. Whatever
                            // it fills in arrives back through state.
                            Icon(imageVector = Icons.Default.Person, contentDescription = null)
                        }
                    },
                )
            },
            scrollableContent = {
                MainContent(
                    scrollState = scrollState,
                    state = state,
                    onIsCompanyClicked = onIsCompanyClicked,
                    onFieldChanged = onFieldChanged,
                    onZipCodeChanged = onZipCodeChanged,
                    onChangePlaceOfDeliveryClicked = onChangePlaceOfDeliveryClicked,
                    onAddCoClicked = onAddCoClicked,
                    onAddAttnClicked = onAddAttnClicked,
                    onNotificationMethodChanged = onNotificationMethodChanged,
                    onSearchButtonClicked = onSearchButtonClicked,
                )
            },
            scrollState = scrollState,
            bottomBar = {
                Button(
                    onClick = onContinueClicked,
                    modifier = Modifier
                        .fillMaxWidth()
                        .padding(16.dp),
                ) {
                    // The continue button forwards the click and nothing else. Any validation
                    // result reaches this screen as errorsSet, notification errors or dialogData
                    // in the next state.
                    Text(stringResource(R.string.general_continue_action))
                }
            }
        )
    })

    // dialogData holds a single value, so at most one dialog is shown at a time. Each dialog
    // dismisses through onDismissDialog, leaving it to the state holder to set dialogData back to
    // null.
    when (val dialogData = state.dialogData) {
        is DialogData.BlockedZipCode -> {
            OstZipCodeBlockedDialog(
                dialogData.description,
                dialogData.countryName,
                onDismissDialog,
            )
        }
        is DialogData.Error -> {
            // Network failures get their own dialog; every other error falls back to the generic
            // one.
            if (dialogData.isNetworkError) {
                NetworkErrorDialog(onDismissDialog)
            } else {
                GenericErrorDialog(onDismissDialog)
            }
        }
        // The only dialog defined in this file, built by PlaceOfDeliveryErrorDialog below.
        DialogData.PlaceOfDeliveryClickError -> {
            PlaceOfDeliveryErrorDialog(onDismissDialog)
        }
        // No dialog is pending, so nothing is drawn over the form.
        null -> {}
    }
}

/**
 * Chooses the sheet body from the type of bottomSheetData and hides the sheet after a pick. It
 * also logs the lookup screen view when the address search opens, and logs the recipient screen
 * view again when it closes. For null, or any other type, it emits nothing.
 */
@OptIn(ExperimentalMaterialApi::class)
@Composable
private fun BottomSheetContent(
    coroutineScope: CoroutineScope,
    sheetState: ModalBottomSheetState,
    bottomSheetData: BottomSheetData?,
    onSearchAddressTermChanged: (String) -> Unit,
    onPlaceOfDeliverySelected: (String?) -> Unit,
    onAddressSelected: (OstAddress) -> Unit,
    onAddressSwipeDismissed: (OstAddress) -> Unit,
) {
    // True from the moment the lookup view is logged until the matching recipient view has been
    // logged. remember keeps it across recompositions of the sheet body.
    var analyticsLogged by remember { mutableStateOf(false) }

    // Logs the recipient screen again once the address lookup is left
    LaunchedEffect(analyticsLogged, bottomSheetData !is BottomSheetData.AddressSearch) {
        // Trace: data becomes AddressSearch, so the flag is set and the lookup view is logged.
        // Data then becomes null or PlaceOfDelivery, the second key flips, the flag is still true,
        // so it is reset and the recipient view is logged. A place-of-delivery sheet opened on its
        // own leaves the flag false and logs nothing here.
        if (analyticsLogged && bottomSheetData !is BottomSheetData.AddressSearch) {
            analyticsLogged = false
            log(AnalyticsScreenView.OstAddressRecipient)
        }
    }
    if (bottomSheetData is BottomSheetData.AddressSearch) {
        // Keyed on the data object, so a new AddressSearch value with fresh results restarts this
        // effect. The flag stops it from logging the lookup view a second time while the search
        // stays open.
        LaunchedEffect(bottomSheetData) {
            if (!analyticsLogged) {
                analyticsLogged = true
                log(AnalyticsScreenView.OstAddressLookup)
            }
        }
        val searchState: SearchAddressState = bottomSheetData.state
        val isPreviousRecipients: Boolean = bottomSheetData.isPreviousRecipients
        val renvaRenEnabled: Boolean = bottomSheetData.renvaRenEnabled
        // Each item's index is its position in bottomSheetData.items. The positions SearchAddress
        // reports back can therefore index straight into that list.
        val items: List<SearchAddressDataItem> = bottomSheetData.items.mapIndexed { index, ostAddress ->
            ostAddress.toDataItem(index)
        }
        // The callbacks turn list positions back into OstAddress values. Selecting an entry logs
        // the pick with its position, hands the address up and closes the sheet.
        SearchAddress(
            state = searchState,
            showPreviousAddresses = isPreviousRecipients,
            showSearchField = renvaRenEnabled,
            items = items,
            onSearchTermChanged = onSearchAddressTermChanged,
            onAddressSelected = { position ->
                bottomSheetData.logSelectContent(position)
                onAddressSelected(bottomSheetData.items[position])
                coroutineScope.launch { sheetState.hide() }
            },
            onItemSwipeDismissed = { position ->
                onAddressSwipeDismissed(bottomSheetData.items[position])
                if (bottomSheetData.items.size == 1 && !bottomSheetData.renvaRenEnabled) {
                    // items is the list this composition was built from, so a size of 1 means the
                    // swiped entry was the only one. Without a search field the sheet would then
                    // be empty, so it is closed.
                    coroutineScope.launch { sheetState.hide() }
                }
            }
        )
    } else if (bottomSheetData is BottomSheetData.PlaceOfDelivery) {
        // The chosen postal code, which may be null, is passed up unchanged, and the sheet closes
        // after any choice.
        SelectPlaceOfDelivery(
            data = bottomSheetData.data,
            onPlaceOfDeliverySelected = { postalCode ->
                onPlaceOfDeliverySelected(postalCode)
                coroutineScope.launch { sheetState.hide() }
            }
        )
    }
}

/**
 * Maps an address to a list row: isCompany is the inverse of isPrivate, and the subtitle holds one
 * line per non-empty part. Example: address "A 1", city "B", zipCode null, email "" and phone "5"
 * give "A 1\nB\n5". When city and zipCode are both null, the middle part joins to an empty string
 * and is dropped.
 */
private fun OstAddress.toDataItem(position: Int) = SearchAddressDataItem(
    index = position,
    isCompany = !isPrivate,
    title = displayName,
    subtitle = listOfNotNull(
        address,
        listOfNotNull(city, zipCode).joinToString(separator = " "),
        email,
        phone,
    ).filterNot { it.isEmpty() }.joinToString(separator = "\n")
)

/**
 * Builds the scrolling form: the private/company segment, one input per state.fields entry, the
 * place-of-delivery row when present, and the notification inputs. The index of each field drives
 * both the stagger of its flash animation and whether its keyboard shows Done.
 */
@OptIn(ExperimentalComposeUiApi::class)
@Composable
private fun MainContent(
    scrollState: ScrollState,
    state: OstRecipientState,
    onIsCompanyClicked: (Boolean) -> Unit,
    onFieldChanged: (RecipientField, String) -> Unit,
    onZipCodeChanged: (String) -> Unit,
    onChangePlaceOfDeliveryClicked: () -> Unit,
    onAddCoClicked: () -> Unit,
    onAddAttnClicked: () -> Unit,
    onNotificationMethodChanged: (OstRecipientNotificationMethodType, String) -> Unit,
    onSearchButtonClicked: () -> Unit,
) {
    val localFocusManager = LocalFocusManager.current
    // Page 0 is the private tab and page 1 the company tab, matching the order of the tab labels
    // below.
    val segmentState = rememberSegmentControllerPagerState(
        pageCount = 2,
    )

    // Keeps the selected segment in sync with the isCompany state
    LaunchedEffect(state.isCompany) {
        // Moves the segment whenever state.isCompany changes. A tap is reported through
        // onIsCompanyClicked, and the state that comes back moves targetPage here.
        segmentState.targetPage = if (state.isCompany) 1 else 0
    }
    ClearFocusOnHiddenKeyboard()

    // Nine of these go to address fields through fieldFocusRequester, and two go to the
    // notification inputs through notificationFocusRequester.
    val (
        fullNameRequester,
        companyNameRequester,
        addressRequester,
        address2Requester,
        zipCodeRequester,
        cityRequester,
        countryRequester,
        coRequester,
        attnRequester,
        phoneFieldFocusRequester,
        emailFieldFocusRequester,
    ) = FocusRequester.createRefs()

    SectionTitleSubheading1(
        text = stringResource(id = R.string.general_to_label)
    )

    Spacer(10.dp)

    // The tab position becomes the flag: 0 reports false (private) and any other position reports
    // true (company).
    SegmentController(
        tabs = listOf(
            stringResource(R.string.ost_address_type_private),
            stringResource(R.string.ost_address_type_company)
        ),
        pagerState = segmentState,
        onTabClicked = { position ->
            onIsCompanyClicked(position != 0)
        }
    )

    Spacer(16.dp)

    state.fields.forEachIndexed { index, field ->
        val fieldError = when (state.errorsSet[field]) {
            RecipientFieldError.Invalid, RecipientFieldError.Missing ->
                field.fieldErrorRes()?.let { InputError(stringResource(it)) }
            null -> null
        }

        when {
            // Zip code gets its own input, since its keyboard type follows isZipcodeNumeric and,
            // in the host country, it uses ZipCodeInputField with its own view state.
            field == RecipientField.ZipCode -> {
                // Focuses the next field nextField finds. When none follows, the let yields null
                // and the elvis clears focus instead. requestFocus returns Unit, so the elvis only
                // fires in that no-next-field case.
                fun moveFocus() {
                    nextField(field, state)
                        ?.let {
                            fieldFocusRequester(
                                it, fullNameRequester, companyNameRequester, addressRequester, zipCodeRequester,
                                cityRequester, countryRequester, coRequester, attnRequester, address2Requester
                            )
                        }
                        ?.requestFocus()
                        ?: localFocusManager.clearFocus()
                }
                // In the host country the dedicated zip input is used, and it also receives
                // whether City is in errorsSet. Elsewhere a plain cell input is used, with no IME
                // action set.
                if (state.recipientData.isZendenoHostCountry) {
                    ZipCodeInputField(
                        viewState = state.fieldValues.zipCodeState,
                        onZipCodeChanged = onZipCodeChanged,
                        zipCodeFocus = fieldFocusRequester(
                            field, fullNameRequester, companyNameRequester, addressRequester, zipCodeRequester,
                            cityRequester, countryRequester, coRequester, attnRequester, address2Requester
                        ),
                        hasError = RecipientField.ZipCode in state.errorsSet,
                        validateCity = RecipientField.City in state.errorsSet,
                        keyboardOptions = KeyboardOptions(
                            keyboardType = if (state.recipientData.isZipcodeNumeric) KeyboardType.Number else KeyboardType.Text,
                            imeAction = ImeAction.Next,
                        ),
                        zipCodeKeyboardActions = KeyboardActions { moveFocus() },
                        flashKey = state.specialCases.searchState.animateFieldsTimestamp, // Used to trigger animation when the fields update
                        flashDelay = (index + 1) * 50,
                    )
                } else {
                    // The label stays empty while the value is blank and the placeholder carries
                    // the text. Once something is typed, the same text moves up into the label.
                    // The city and notification inputs follow this pattern too.
                    CellInputField(
                        value = state.fieldValues.fieldValuesMap[field] ?: "",
                        onValueChange = { onFieldChanged(field, it) },
                        onClear = { onFieldChanged(field, "") },
                        modifier = Modifier.fillMaxWidth(),
                        label = if (state.fieldValues.fieldValuesMap[field].isNullOrEmpty()) {
                            ""
                        } else {
                            stringResource(R.string.general_postalCode_label)
                        },
                        placeholder = stringResource(id = R.string.general_postalCode_label),
                        singleLine = false,
                        error = if (RecipientField.ZipCode in state.errorsSet) {
                            InputError(stringResource(R.string.ost_validPostalCode_error_text))
                        } else {
                            null
                        },
                        focusRequester = zipCodeRequester,
                        keyboardOptions = KeyboardOptions(
                            keyboardType = if (state.recipientData.isZipcodeNumeric) KeyboardType.Number else KeyboardType.Text,
                        ),
                        keyboardActions = KeyboardActions { moveFocus() }
                    )
                }
            }
            // City uses its own fixed error text whenever City is in errorsSet, because
            // fieldErrorRes gives no message for it.
            field == RecipientField.City -> {
                fun moveFocus() {
                    nextField(field, state)
                        ?.let {
                            fieldFocusRequester(
                                it, fullNameRequester, companyNameRequester, addressRequester, zipCodeRequester,
                                cityRequester, countryRequester, coRequester, attnRequester, address2Requester
                            )
                        }
                        ?.requestFocus()
                        ?: localFocusManager.clearFocus()
                }
                // The animation keys passed to the zip code and general inputs are not passed to
                // this cell input.
                CellInputField(
                    value = state.fieldValues.fieldValuesMap[field] ?: "",
                    onValueChange = { onFieldChanged(field, it) },
                    onClear = { onFieldChanged(field, "") },
                    modifier = Modifier.fillMaxWidth(),
                    label = if (state.fieldValues.fieldValuesMap[field].isNullOrEmpty()) {
                        ""
                    } else {
                        stringResource(id = R.string.ost_address_field_city)
                    },
                    placeholder = stringResource(id = R.string.ost_address_field_city),
                    singleLine = false,
                    error = if (RecipientField.City in state.errorsSet) {
                        InputError(stringResource(R.string.ost_address_error_fill_in_city))
                    } else {
                        null
                    },
                    focusRequester = cityRequester,
                    keyboardOptions = KeyboardOptions(
                        capitalization = KeyboardCapitalization.Words,
                        keyboardType = KeyboardType.Text,
                        imeAction = ImeAction.Next,
                    ),
                    keyboardActions = KeyboardActions { moveFocus() }
                )
            }
            // C/O shows as an add button only while showAddCo is set and C/O has no value. Once it
            // has a value, or when showAddCo is off, it falls through to a normal field. Attn
            // below follows the same rule.
            field == RecipientField.Co && state.recipientData.showAddCo &&
                state.fieldValues.fieldValuesMap[RecipientField.Co].isNullOrEmpty() -> {
                PlatelessButton(
                    text = stringResource(id = R.string.ost_address_button_additional_field_co),
                    onClick = onAddCoClicked,
                )
            }

            field == RecipientField.Attn && state.recipientData.showAddAttn &&
                state.fieldValues.fieldValuesMap[RecipientField.Attn].isNullOrEmpty() -> {
                PlatelessButton(
                    text = stringResource(id = R.string.ost_address_button_additional_field_attn),
                    onClick = onAddAttnClicked,
                )
            }
            else -> {
                // Fields listed in optionalFields get the optional label appended after their hint
                // text.
                val hint = if (field in state.optionalFields) {
                    "${stringResource(id = field.hint)} ${stringResource(R.string.ost_address_label_optional)}"
                } else {
                    stringResource(id = field.hint)
                }
                // Null when no focusable field follows, so this field passes no next requester.
                val nextRecipientField = nextField(field, state)
                // Every field except Country shows a clear control. The field at
                // state.fields.lastIndex gets Done on its keyboard and all others get Next. The
                // animation delay staggers the fields: index 0 waits 50 and index 3 waits 200.
                OstAddressField(
                    value = state.fieldValues.fieldValuesMap[field] ?: "",
                    placeHolder = hint,
                    error = fieldError,
                    showClear = field != RecipientField.Country,
                    focusRequester = fieldFocusRequester(
                        field, fullNameRequester, companyNameRequester, addressRequester, zipCodeRequester,
                        cityRequester, countryRequester, coRequester, attnRequester, address2Requester
                    ),
                    nextFocusRequester = nextRecipientField?.let {
                        fieldFocusRequester(
                            it, fullNameRequester, companyNameRequester, addressRequester, zipCodeRequester,
                            cityRequester, countryRequester, coRequester, attnRequester, address2Requester
                        )
                    },
                    keyboardOptions = KeyboardOptions(
                        capitalization = KeyboardCapitalization.Words,
                        keyboardType = KeyboardType.Text,
                        imeAction = if (index == state.fields.lastIndex) ImeAction.Done else ImeAction.Next,
                    ),
                    onFieldChanged = { onFieldChanged(field, it) },
                    animationKey = state.specialCases.searchState.animateFieldsTimestamp,
                    animationDelay = (index + 1) * 50,
                    trailingContent = if (field == RecipientField.FullName || field == RecipientField.CompanyName) {
                        // Only the full-name and company-name fields carry a trailing action, and
                        // both actions call onSearchButtonClicked.
                        val searchState = state.specialCases.searchState
                        // When the external search is on the search action always wins; otherwise
                        // the history action is shown if there are previous recipients.
                        val actionRes = when {
                            // Search button if hitta is enabled
                            searchState.renvaRenEnabled -> R.string.general_search_action

                            // Address history button if there are previous recipients
                            searchState.hasRecipients -> R.string.search_address_history_action

                            // Otherwise we don't show the button
                            else -> null
                        }
                        // When neither case applies, actionRes is null, so the trailing content is
                        // null and no button is drawn.
                        actionRes?.let { cellInputEndContentTextButton(it, onSearchButtonClicked) }
                    } else {
                        null
                    },
                )
            }
        }
    }

    // The place-of-delivery section is drawn only when the state holds a place of delivery.
    if (state.placeOfDelivery != null) {
        OstSectionHeading(
            text = stringResource(id = R.string.ost_placeOfDelivery_label)
        )
        // With no place selected yet, the row falls back to the default pick-up point label.
        // Tapping the row asks the caller to open the picker.
        TableCell(
            labelLeft = state.placeOfDelivery.selectedPlace?.servicePointName
                ?: stringResource(id = R.string.ost_defaultpickUpPoint_label),
            text = stringResource(id = R.string.general_change_action),

            onClick = onChangePlaceOfDeliveryClicked,
        )
        Divider(16.dp)
    }

    // Recipient notification methods
    NotificationMethodsSection(
        scrollState = scrollState,
        state = state,
        emailFieldFocusRequester = emailFieldFocusRequester,
        phoneFieldFocusRequester = phoneFieldFocusRequester,
        onNotificationMethodChanged = onNotificationMethodChanged
    )

}

/**
 * Maps each address field to its requester. As a when expression over the enum, it has to be
 * extended before the code compiles whenever RecipientField gains a member.
 */
private fun fieldFocusRequester(
    field: RecipientField,
    fullNameRequester: FocusRequester,
    companyNameRequester: FocusRequester,
    addressRequester: FocusRequester,
    zipCodeRequester: FocusRequester,
    cityRequester: FocusRequester,
    countryRequester: FocusRequester,
    coRequester: FocusRequester,
    attnRequester: FocusRequester,
    address2Requester: FocusRequester,
): FocusRequester = when (field) {
    RecipientField.FullName -> fullNameRequester
    RecipientField.CompanyName -> companyNameRequester
    RecipientField.Address -> addressRequester
    RecipientField.ZipCode -> zipCodeRequester
    RecipientField.City -> cityRequester
    RecipientField.Country -> countryRequester
    RecipientField.Co -> coRequester
    RecipientField.Attn -> attnRequester
    RecipientField.Address2 -> address2Requester
}

/**
 * Returns the field after the given one in state.fields, skipping Country and any C/O or Attn
 * entry that is set to show as an add button. Example: with fields [FullName, Address, ZipCode,
 * City, Country, Co] and showAddCo on, nextField(City) skips Country, then Co, reaches the end and
 * returns null. A field missing from the list gives indexOf -1, so the first field is returned.
 */
private fun nextField(field: RecipientField, state: OstRecipientState): RecipientField? {
  val next = state.fields.getOrNull(state.fields.indexOf(field) + 1) ?: return null
  return when {
    // Skip the country and the C/O and Attn fields that are shown as add buttons
    next == RecipientField.Country -> nextField(next, state)
    next == RecipientField.Co && state.recipientData.showAddCo -> nextField(next, state)
    next == RecipientField.Attn && state.recipientData.showAddAttn -> nextField(next, state)
    else -> next
  }
}

/**
 * Draws the notification inputs, the explanatory text under them, and the scroll to this section
 * when it has errors.
 */
@Composable
private fun NotificationMethodsSection(
  scrollState: ScrollState,
  state: OstRecipientState,
  emailFieldFocusRequester: FocusRequester,
  phoneFieldFocusRequester: FocusRequester,
  onNotificationMethodChanged: (OstRecipientNotificationMethodType, String) -> Unit
) {
  // With no notification types configured, nothing is drawn, not even the heading, and the scroll
  // effect below is never set up.
  if (state.recipientData.notificationMethodTypes.isEmpty()) return
  val methods = state.fieldValues.notificationMethods
  OstSectionHeading(
    text = stringResource(R.string.ost_address_section_notifications)
  )

  // One input per type, in the order of notificationMethodTypes. The error text is resolved only
  // for types listed in methods.errors. For Mobile, the message also depends on whether a customs
  // declaration is required.
  state.recipientData.notificationMethodTypes.forEach { type ->
    NotificationMethod(
      value = methods.methodValues[type].orEmpty(),
      label = stringResource(type.labelRes()),
      error = type
        .notificationErrorRes(state.recipientData.isCustomsDeclarationRequired)
        .takeIf { type in methods.errors }
        ?.let { stringResource(id = it) },
      focusRequester = notificationFocusRequester(type, phoneFieldFocusRequester, emailFieldFocusRequester),
      keyboardOptions = type.keyboardOptions(),
      onValueChange = { value -> onNotificationMethodChanged(type, value) },
    )
  }
  // Errors count either when no method was picked at all or when any single input is invalid.
  val hasError = methods.noSelectionError || methods.errors.isNotEmpty()
  // Scrolls down to the notification methods when they have errors
  LaunchedEffect(hasError) {
    if (hasError) {
      // ScrollState clamps the target to its maximum, so Int.MAX_VALUE lands on the bottom of the
      // column. Keyed on hasError, the effect scrolls only when errors appear, not on every
      // recomposition.
      scrollState.scrollTo(Int.MAX_VALUE)
    }
  }
  val notificationsStringRes = state.recipientData.notificationsStringRes
  // The explanatory text is optional. When present, it turns to the alert color while no
  // notification method has been selected.
  when (notificationsStringRes) {
    null -> Unit
    else -> {
      Text(
        modifier = Modifier.padding(16.dp),
        text = stringResource(notificationsStringRes),
        color = if (methods.noSelectionError) {
          LocalColors.current.contentAlert
        } else {
          LocalColors.current.contentSecondary
        },
        style = TextStyles.description,
      )
    }
  }
}

/**
 * A single notification input. Its Done action hides the keyboard instead of moving focus, and an
 * InputError is kept only when error is not null.
 */
@OptIn(ExperimentalComposeUiApi::class)
@Composable
private fun NotificationMethod(
  value: String,
  label: String,
  error: String?,
  focusRequester: FocusRequester,
  keyboardOptions: KeyboardOptions,
  onValueChange: (String) -> Unit,
) {
  val localSoftwareKeyboardController = LocalSoftwareKeyboardController.current
  CellInputField(
    modifier = Modifier.fillMaxWidth(),
    value = value,
    onValueChange = onValueChange,
    onClear = { onValueChange("") },
    label = if (value.isEmpty()) "" else label,
    placeholder = label,
    singleLine = true,
    error = InputError(error).takeIf { error != null },
    focusRequester = focusRequester,
    keyboardOptions = keyboardOptions,
    keyboardActions = KeyboardActions { localSoftwareKeyboardController?.hide() },
  )
}

/**
 * Each notification type has its own requester, and the when must cover every type.
 */
private fun notificationFocusRequester(
  type: OstRecipientNotificationMethodType,
  phoneFieldFocusRequester: FocusRequester,
  emailFieldFocusRequester: FocusRequester,
): FocusRequester = when (type) {
  OstRecipientNotificationMethodType.Mobile -> phoneFieldFocusRequester
  OstRecipientNotificationMethodType.Email -> emailFieldFocusRequester
}

/**
 * A titleless dialog with a single OK button that dismisses it.
 */
@Composable private fun PlaceOfDeliveryErrorDialog(onDismissed: () -> Unit) = ZendeNoDialog(
  title = null,
  message = stringResource(id = R.string.ost_address_recipient_place_of_delivery_error),
  buttons = listOf(DialogButton(
    stringResource(R.string.button_ok),
    onClick = onDismissed
  ))
)

/**
 * Reports an address pick from the lookup list, with its position. The lookup type is
 * PreviousRecipients when the list shows previous recipients and RenvaRen otherwise.
 */
private fun BottomSheetData.AddressSearch.logSelectContent(index: Int) {
  OstAnalytics.logAddressLookupSelectContent(
    if (isPreviousRecipients) {
      OstAnalytics.AddressLookupType.PreviousRecipients
    } else {
      OstAnalytics.AddressLookupType.RenvaRen
    },
    index
  )
}

/**
 * Chooses the error text for an invalid notification input. Mobile uses a phone-length message
 * when a customs declaration is required and the fill-in-phone message otherwise; Email always
 * uses the fill-in-email message.
 */
private fun OstRecipientNotificationMethodType.notificationErrorRes(isCustomsDeclarationRequired: Boolean): Int =
  when (this) {
    OstRecipientNotificationMethodType.Mobile -> if (isCustomsDeclarationRequired) {
      R.string.ost_customsDeclarationPhoneLength_text
    } else {
      R.string.ost_address_error_fill_in_phone
    }
    OstRecipientNotificationMethodType.Email -> R.string.ost_address_error_fill_in_email
  }

/**
 * Only full name, company name and address have an error message. Every other field returns null,
 * so the general branch shows no error for it even when it is in errorsSet.
 */
private fun RecipientField.fieldErrorRes(): Int? = when (this) {
  RecipientField.FullName -> R.string.ost_address_error_fill_in_name
  RecipientField.CompanyName -> R.string.ost_address_error_fill_in_company_name
  RecipientField.Address -> R.string.ost_address_error_fill_in_address
  RecipientField.ZipCode,
  RecipientField.City,
  RecipientField.Country,
  RecipientField.Co,
  RecipientField.Attn,
  RecipientField.Address2 -> null
}

/**
 * Label resource for each notification input, used both as the placeholder and as the floating
 * label.
 */
private fun OstRecipientNotificationMethodType.labelRes(): Int = when (this) {
  OstRecipientNotificationMethodType.Mobile -> R.string.ost_address_field_mobile_number
  OstRecipientNotificationMethodType.Email -> R.string.ost_address_field_email
}

/**
 * Both types finish with Done. Mobile gets a number keyboard and Email an email keyboard.
 */
private fun OstRecipientNotificationMethodType.keyboardOptions(): KeyboardOptions = when (this) {
  OstRecipientNotificationMethodType.Mobile -> KeyboardOptions(
    keyboardType = KeyboardType.Number,
    imeAction = ImeAction.Done,
  )

  OstRecipientNotificationMethodType.Email -> KeyboardOptions(
    keyboardType = KeyboardType.Email,
    imeAction = ImeAction.Done,
  )
}
