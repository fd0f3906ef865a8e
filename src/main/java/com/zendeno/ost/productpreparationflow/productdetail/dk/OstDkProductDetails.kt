/*
 * Builds the Compose screen where a Danish postage product is configured: a scrollable list of
 * sections, a toolbar that fades in, a continue button, a modal bottom sheet for picking country
 * or weight, and dialogs. OstDkProductDetails is the entry point; it wires the bottom sheet around
 * MainContent, which owns the scroll and overlay state and hands them to ProductDetails, which
 * draws one composable per section. The screen keeps no business state of its own: every choice
 * goes out through a callback, and the screen redraws from the next OstDkProductDetailsState. The
 * sheet and the dialogs are driven only by the bottomSheet and dialogData fields of that state.
 */
package com.zendeno.ost.productpreparationflow.productdetail.dk

import androidx.compose.foundation.background
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.heightIn
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.statusBarsPadding
import androidx.compose.foundation.lazy.LazyColumn
import androidx.compose.foundation.lazy.LazyListState
import androidx.compose.foundation.lazy.itemsIndexed
import androidx.compose.foundation.lazy.rememberLazyListState
import androidx.compose.foundation.shape.CircleShape
import androidx.compose.foundation.text.KeyboardActions
import androidx.compose.foundation.text.KeyboardOptions
import androidx.compose.material.ExperimentalMaterialApi
import androidx.compose.material.Icon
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
import androidx.compose.runtime.snapshotFlow
import androidx.compose.ui.Alignment
import androidx.compose.ui.ExperimentalComposeUiApi
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.SolidColor
import androidx.compose.ui.platform.LocalDensity
import androidx.compose.ui.platform.LocalSoftwareKeyboardController
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.input.ImeAction
import androidx.compose.ui.unit.dp
import com.zendeno.common.analytics.AnalyticsScreenView
import com.zendeno.common.analytics.log
import com.zendeno.common.translations.R as CommonR
import com.zendeno.common.views.R
import com.zendeno.ost.common.compose.Quantity
import com.zendeno.ost.common.compose.SelectCountry
import com.zendeno.ost.common.compose.SelectWeight
import com.zendeno.ost.data.Weight
import com.zendeno.ost.howtomeasure.HowToMeasureData
import com.zendeno.ost.productpreparationflow.productdetail.common.DeliveryFailType
import com.zendeno.ost.productpreparationflow.productdetail.common.ProductDetailsAdditionalService
import com.zendeno.ost.productpreparationflow.productdetail.common.ProductDetailsContinueButton
import com.zendeno.ost.productpreparationflow.productdetail.common.ProductDetailsDeliveryOptionWithDescription
import com.zendeno.ost.productpreparationflow.productdetail.common.ProductDetailsGeneralDetails
import com.zendeno.ost.productpreparationflow.productdetail.common.ProductDetailsIfDeliveryFails
import com.zendeno.ost.productpreparationflow.productdetail.common.ProductDetailsIllustration
import com.zendeno.common.utils.ZendeNoCountry
import com.zendeno.ui.compose.SectionTitleHeading2
import com.zendeno.ui.compose.CellInputField
import com.zendeno.ui.compose.DialogButton
import com.zendeno.ui.compose.Divider
import app.ui.compose.InputError
import com.zendeno.ui.compose.InputLimit
import com.zendeno.ui.compose.LocalColors
import com.zendeno.ui.compose.OverlayState
import com.zendeno.ui.compose.ZendeNoDialog
import com.zendeno.ui.compose.ZendeNoModalBottomSheetLayoutScaffold
import com.zendeno.ui.compose.ZendeNoScaffoldWithContentBehind
import com.zendeno.ui.compose.Spacer
import com.zendeno.ui.compose.TableCell
import com.zendeno.ui.compose.TableCellDescriptionBelow
import com.zendeno.ui.compose.TextStyles
import com.zendeno.ui.compose.Toolbar
import com.zendeno.ui.compose.ToolbarBackButton
import com.zendeno.ui.compose.dialogs.GenericErrorDialog
import com.zendeno.ui.compose.dialogs.NetworkErrorDialog
import com.zendeno.ui.compose.extensions.preventClicksBehind
import com.zendeno.ui.compose.ost.OstSectionHeading
import com.zendeno.ui.compose.rememberModalBottomSheetStateHelper
import com.zendeno.ui.compose.rememberOverlayState
import com.zendeno.ui.compose.stateHelper
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.launch

/**
 * Root of the screen: sets up the bottom sheet, then draws the main content and, on top of it, at
 * most one dialog chosen from state.dialogData. Change actions from the list go through a
 * ChangeActionSheetHandler built from onChangeClicked and the sheet helper, so the list never
 * touches the sheet state directly.
 */
@OptIn(ExperimentalMaterialApi::class, ExperimentalComposeUiApi::class)
@Composable
internal fun OstDkProductDetails(
    state: OstDkProductDetailsState,
    onContinueClicked: () -> Unit,
    onCloseClicked: () -> Unit,
    onChangeClicked: (OstDkProductDetailsChangeAction) -> Unit,
    onWeightSelected: (Weight) -> Unit,
    onDestinationCountrySelected: (countryCode: String) -> Unit,
    onQuantityChange: (value: Int) -> Unit,
    onNoMatchDialogContinue: (ChangeDestinationCountryNoMatchClick) -> Unit,
    onDeliveryTypeSelected: (value: DeliveryFailType) -> Unit,
    onHowToMeasureClicked: () -> Unit,
    onAddonSelected: (OstDkProductSection.AdditionalServices.AdditionalService, Boolean) -> Unit,
    onDeliveryOptionSelected: (OstDkProductSection.DeliveryOptions.Option) -> Unit,
    onPickupInstructionsChanged: (String) -> Unit,
    onDismissDialog: () -> Unit,
    onLetterTypeSelected: (LetterProductType) -> Unit,
    onQuantityInfoButtonClicked: () -> Unit,
    onDangerousGoodsClicked: () -> Unit,
) {
    // Keyed on Unit, so the screen view is logged once each time this composable enters
    // composition, not on every recomposition.
    LaunchedEffect(Unit) {
        AnalyticsScreenView.OstProductDetails.log()
    }

    val coroutineScope = rememberCoroutineScope()
    val keyboardController = LocalSoftwareKeyboardController.current
    // skipHalfExpanded makes the sheet go straight from hidden to fully expanded, with no
    // half-open stop in between.
    val sheetState = rememberModalBottomSheetState(
        initialValue = ModalBottomSheetValue.Hidden,
        skipHalfExpanded = true,
    )
    val sheetStateHelper = rememberModalBottomSheetStateHelper()

    // Links the Material sheet state, its helper and the coroutine scope; expansion is animated
    // only while the state carries bottom sheet data to show.
    stateHelper(
        modalBottomSheetState = sheetState,
        stateHelper = sheetStateHelper,
        scope = coroutineScope,
        animateExpansion = state.bottomSheet != null
    )
    // Runs when the composable first starts and again each time the sheet is shown or hidden, so
    // any open keyboard is dismissed whenever the sheet appears or goes away.
    LaunchedEffect(key1 = sheetState.isVisible) {
        keyboardController?.hide()
    }

    ZendeNoModalBottomSheetLayoutScaffold(
        sheetState = sheetState,
        sheetContent = {
            BottomSheetContent(
                coroutineScope = coroutineScope,
                sheetState = sheetState,
                data = state.bottomSheet,
                onWeightSelected = onWeightSelected,
                onDestinationCountrySelected = onDestinationCountrySelected,
            )
        },
        content = {
        MainContent(
            state = state,
            onContinueClicked = onContinueClicked,
            onCloseClicked = onCloseClicked,
            onChangeAction = ChangeActionSheetHandler(onChangeClicked, sheetStateHelper)::handleAction,
            onHowToMeasureClicked = onHowToMeasureClicked,
            onQuantityChange = onQuantityChange,
            onAddonSelected = onAddonSelected,
            onDeliveryOptionSelected = onDeliveryOptionSelected,
            onPickupInstructionsChanged = onPickupInstructionsChanged,
            onLetterTypeSelected = onLetterTypeSelected,
            onQuantityInfoButtonClicked = onQuantityInfoButtonClicked,
            onDeliveryTypeSelected = onDeliveryTypeSelected,
            onDangerousGoodsClicked = onDangerousGoodsClicked,
        )

        when (val dialogData = state.dialogData) {
            is DialogData.ChangeDestinationCountry -> NoMatchInDestinationCountryDialog(
                match = dialogData.data,
                onClick = onNoMatchDialogContinue
            )
            is DialogData.Error -> {
                // The close callback is the same in both branches; only the dialog's wording
                // differs by error kind.
                if (dialogData.isNetworkError) {
                    NetworkErrorDialog(onCloseClicked = onDismissDialog)
                } else {
                    GenericErrorDialog(onCloseClicked = onDismissDialog)
                }
            }
            is DialogData.QuantityInfo -> {
                QuantityInfoDialog(onDismiss = onDismissDialog)
            }
            else -> {
                // No dialog
            }
        }
        },
    )
}

/**
 * Asks the user what to do when the chosen destination has no match; Cancel and Continue are
 * reported as separate click values, and the caller decides what each one does.
 */
@Composable
private fun NoMatchInDestinationCountryDialog(
    match: ChangeDestinationCountryData.NoMatch,
    onClick: (ChangeDestinationCountryNoMatchClick) -> Unit,
) {
    ZendeNoDialog(
        title = stringResource(match.titleRes),
        message = match.message,
        buttons = listOf(
            DialogButton(
                text = stringResource(CommonR.string.cancel),
                onClick = {
                    onClick(ChangeDestinationCountryNoMatchClick.Cancel)
                }
            ),
            DialogButton(
                text = stringResource(CommonR.string.general_continue_action),
                onClick = {
                    onClick(ChangeDestinationCountryNoMatchClick.Continue)
                }
            ),
        ),
    )
}

/**
 * Fills the sheet from state.bottomSheet; with null the sheet has nothing to draw, which is the
 * normal case while it is hidden.
 */
@OptIn(ExperimentalMaterialApi::class)
@Composable
private fun BottomSheetContent(
    coroutineScope: CoroutineScope,
    sheetState: ModalBottomSheetState,
    data: BottomSheetViewData?,
    onWeightSelected: (Weight) -> Unit,
    onDestinationCountrySelected: (countryCode: String) -> Unit,
) {
    when (data) {
        is BottomSheetViewData.SelectDestinationCountry -> {
            // In both pickers the choice is reported first and the sheet is hidden afterwards, so
            // the caller already has the new value by the time the sheet closes.
            SelectCountry(
                items = data.items,
                onCountrySelected = { countryCode ->
                    onDestinationCountrySelected(countryCode)
                    coroutineScope.launch {
                        // hide() is a suspending animation, so it has to be launched in the
                        // remembered scope rather than called from the click lambda.
                        sheetState.hide()
                    }
                }
            )
        }
        is BottomSheetViewData.SelectWeight -> {
            SelectWeight(
                items = data.items,
                onWeightSelected = { weight ->
                    onWeightSelected(weight)
                    coroutineScope.launch {
                        sheetState.hide()
                    }
                }
            )
        }
        // Empty on purpose; the sheet stays blank until state names one of the pickers.
        null -> {
            // No bottomsheet
        }
    }
}

/**
 * Draws the scrollable list of sections and scrolls to a section that has just been flagged with a
 * validation error. The overlay height is used twice: as a Dp value so the illustration can leave
 * room under the toolbar, and in pixels so that auto-scrolling does not hide the section behind
 * it.
 */
@Composable
private fun ProductDetails(
    state: OstDkProductDetailsState,
    listState: LazyListState,
    overlayState: OverlayState,
    toolbarBackgroundAlpha: Float,
    onChangeAction: (OstDkProductDetailsChangeAction) -> Unit,
    onQuantityChange: (value: Int) -> Unit,
    onAddonSelected: (OstDkProductSection.AdditionalServices.AdditionalService, Boolean) -> Unit,
    onPickupInstructionsChanged: (String) -> Unit,
    onDeliveryOptionSelected: (OstDkProductSection.DeliveryOptions.Option) -> Unit,
    onHowToMeasureClicked: () -> Unit,
    onQuantityInfoButtonClicked: () -> Unit,
    onLetterTypeSelected: (LetterProductType) -> Unit,
    onDeliveryTypeSelected: (value: DeliveryFailType) -> Unit,
    onDangerousGoodsClicked: () -> Unit,
) {
    // The overlay size is in pixels; the density turns it into Dp for layout, and the raw pixel
    // value is kept for scroll offsets.
    val density = LocalDensity.current
    val overlayHeight = with(density) { overlayState.size.height.toDp() }
    val overlayHeightPx = overlayState.size.height

    // Restarts whenever any of the three error flags changes, including when one is turned off, in
    // which case the when below simply finds the next flagged section or none.
    LaunchedEffect(
        state.showPickupInstructionsError,
        state.showReturnToSenderError,
        state.showLetterTypeError,
    ) {
        // Priority is pickup instructions, then return to sender, then letter type: if several
        // flags are set at once, only the first one found is scrolled to. indexOf and indexOfFirst
        // return -1 when that section is not in the list.
        val sectionIndex = when {
            state.showPickupInstructionsError -> state.sections.indexOf(OstDkProductSection.PickupInstructions)
            state.showReturnToSenderError -> state.sections.indexOfFirst { section -> section is OstDkProductSection.IfDeliveryFails }
            state.showLetterTypeError -> state.sections.indexOfFirst { section -> section is OstDkProductSection.LetterType }
            else -> -1
        }

        // A negative offset pushes the item down by the overlay height. For example, with a 180 px
        // toolbar and sectionIndex 4, item 4 ends with its top 180 px below the top of the list,
        // just under the toolbar. The pixel height is the one read when the effect started.
        if (sectionIndex != -1) {
            // Scroll the section below the overlay, which is measured in pixels
            listState.animateScrollToItem(
                index = sectionIndex,
                scrollOffset = -overlayHeightPx.toInt()
            )
        }
    }

    // The 16 dp bottom padding gives the last section a margin.
    LazyColumn(
        modifier = Modifier.background(LocalColors.current.backgroundPrimary),
        state = listState,
        contentPadding = PaddingValues(bottom = 16.dp),
    ) {
        // One list item per section, in the order state.sections gives. Kinds not handled below
        // draw nothing.
        itemsIndexed(state.sections) { _, section ->
            when (section) {
                is OstDkProductSection.Illustration -> ProductDetailsIllustration(section.imageRes, overlayHeight, toolbarBackgroundAlpha)
                is OstDkProductSection.Heading -> SectionTitleHeading2(section.productName)
                is OstDkProductSection.Subheading -> OstSectionHeading(text = stringResource(section.titleRes))
                is OstDkProductSection.IfDeliveryFails -> ProductDetailsIfDeliveryFails(
                    section.totalPrice, onDeliveryTypeSelected, state.returnToSenderSelected, state.showReturnToSenderError, ZendeNoCountry.Denmark
                )
                is OstDkProductSection.DestinationAndDimensions -> DestinationAndDimensionsSection(
                    item = section,
                    onChangeDestinationClicked = onChangeAction,
                    onChangeWeightClicked = onChangeAction,
                )
                is OstDkProductSection.HowToMeasure -> HowToMeasureSection(
                    measure = section,
                    onClick = onHowToMeasureClicked,
                )
                is OstDkProductSection.LetterType -> SelectLetterType(
                    item = section,
                    selectedItem = state.letterProductType,
                    showError = state.showLetterTypeError,
                    onClick = onLetterTypeSelected,
                )
                is OstDkProductSection.Quantity -> QuantitySection(
                    quantity = section.quantity,
                    onQuantityChange = onQuantityChange,
                )
                is OstDkProductSection.QuantityWithInfoButton -> QuantityWithInfoSection(
                    quantity = section.quantity,
                    onQuantityInfoButtonClicked = onQuantityInfoButtonClicked,
                )
                is OstDkProductSection.DeliveryOptions -> DeliveryOptionsSection(
                    item = section,
                    onDeliveryOptionSelected = onDeliveryOptionSelected,
                )
                is OstDkProductSection.AdditionalServices -> AdditionalServicesSection(
                    item = section,
                    onAddonSelected = onAddonSelected,
                )
                // PickupInstructions and DangerousGoods are matched by equality, not with is,
                // because they are single objects rather than classes carrying data.
                OstDkProductSection.PickupInstructions -> PickupInstructionsSection(
                    pickupInstructions = state.pickupInstructions,
                    showError = state.showPickupInstructionsError,
                    onPickupInstructionsTextChanged = onPickupInstructionsChanged,
                )
                is OstDkProductSection.ShippingInstructions -> ShippingInstructionsSection(
                    item = section,
                )
                OstDkProductSection.DangerousGoods -> DangerousGoodsSection(
                    onClick = onDangerousGoodsClicked,
                )
                else -> Unit
            }
        }
    }
}

/**
 * Static info dialog; its only button calls onDismiss, and the caller is expected to clear
 * dialogData so it goes away.
 */
@Composable
private fun QuantityInfoDialog(onDismiss: () -> Unit) {
    ZendeNoDialog(
        title = stringResource(CommonR.string.ost_quantityDialog_label),
        message = stringResource(CommonR.string.ost_quantityDialog_text),
        buttons = listOf(
            DialogButton(
                text = stringResource(CommonR.string.info_dialog_ok),
                onClick = { onDismiss() },
            ),
        ),
    )
}

/**
 * Passes the state text only as the starting value; from then on PickupInstructions keeps its own
 * copy of the text.
 */
@Composable
private fun PickupInstructionsSection(
    pickupInstructions: String,
    showError: Boolean,
    onPickupInstructionsTextChanged: (String) -> Unit,
) {
    PickupInstructions(
        initialText = pickupInstructions,
        hasError = showError,
        onChanged = onPickupInstructionsTextChanged,
    )
}

/**
 * Lists each add-on as a checkable row; a tap sends the service together with the opposite of its
 * current selected flag, so the caller gets the wanted new value rather than a bare toggle.
 */
@Composable
private fun AdditionalServicesSection(
    item: OstDkProductSection.AdditionalServices,
    onAddonSelected: (OstDkProductSection.AdditionalServices.AdditionalService, Boolean) -> Unit,
) {
    // Indented dividers go only between rows. For three services, dividers follow indexes 0 and 1,
    // and none follows index 2.
    item.additionalServices.forEachIndexed { index, option ->
        ProductDetailsAdditionalService(
            title = option.title,
            description = option.description,
            infoTag = option.extraCost,
            checked = option.selected,
            onClick = { onAddonSelected(option, !option.selected) }
        )
        if (index != item.additionalServices.lastIndex) {
            Divider(56.dp, 16.dp)
        }
    }
    // A full-width 16 dp divider closes the section only when hasSelectedPickup is true.
    if (item.hasSelectedPickup) {
        Divider(thickness = 16.dp)
    }
}

/**
 * A single tappable row with a warning icon; the click is passed on as it is, with no state of its
 * own.
 */
@Composable
private fun DangerousGoodsSection(
    onClick: () -> Unit,
) {
    TableCell(
        content = TableCell.StartContent.Icon(
            iconRes = R.drawable.ic_exclamation_triangle,
            iconTint = LocalColors.current.contentAccent
        ),
        labelLeft = stringResource(CommonR.string.dangerousGoods_label),
        onClick = { onClick() }
    )
}

/**
 * The label depends on the measure type, letter sizes or parcel sizes, and is always followed by
 * an indented divider.
 */
@Composable
private fun HowToMeasureSection(
    measure: OstDkProductSection.HowToMeasure,
    onClick: () -> Unit,
) {
    TableCell(
        content = TableCell.StartContent.Icon(
            iconRes = R.drawable.ic_question_circle,
            iconTint = LocalColors.current.contentAccent
        ),
        labelLeft = when (measure.productType) {
            HowToMeasureData.MeasureType.Letter -> stringResource(CommonR.string.ost_allowedLetterSizes_action)
            HowToMeasureData.MeasureType.PackageCircumference -> stringResource(CommonR.string.ost_allowedParcelSizes_action)
        },
        onClick = { onClick() },
    )
    Divider(56.dp, 16.dp)
}

/**
 * Toolbar with only a back button. The background is either solid or transparent, never partly
 * faded; the gradual fade is handled by the illustration through toolbarBackgroundAlpha.
 */
@Composable
private fun ProductDetailsToolbar(
    showBackground: Boolean,
    onClick: () -> Unit
) {
    // Solid color only once the caller reports the content has scrolled almost all the way under
    // the toolbar.
    val backgroundColor = if (showBackground) {
        SolidColor(LocalColors.current.surfaceOstIllustration)
    } else {
        SolidColor(Color.Transparent)
    }

    Toolbar(
        elevation = 0.dp,
        brush = backgroundColor,
        navIcon = {
            ToolbarBackButton(
                tint = LocalColors.current.contentOnSecondarySurface,
                backClicked = onClick
            )
        },
        modifier = Modifier
            .statusBarsPadding()
            .preventClicksBehind(),
    )
}

/**
 * Owns the scroll and overlay state for the screen. It turns the list's scroll position into a 0
 * to 1 fraction that drives both the toolbar background and the illustration alpha, and it places
 * the toolbar and continue button as overlays above the list.
 */
@Composable
private fun MainContent(
    state: OstDkProductDetailsState,
    onContinueClicked: () -> Unit,
    onCloseClicked: () -> Unit,
    onChangeAction: (OstDkProductDetailsChangeAction) -> Unit,
    onHowToMeasureClicked: () -> Unit,
    onQuantityChange: (value: Int) -> Unit,
    onAddonSelected: (OstDkProductSection.AdditionalServices.AdditionalService, Boolean) -> Unit,
    onDeliveryOptionSelected: (OstDkProductSection.DeliveryOptions.Option) -> Unit,
    onPickupInstructionsChanged: (String) -> Unit,
    onLetterTypeSelected: (LetterProductType) -> Unit,
    onQuantityInfoButtonClicked: () -> Unit,
    onDeliveryTypeSelected: (value: DeliveryFailType) -> Unit,
    onDangerousGoodsClicked: () -> Unit,
) {
    // Holds the measured size of the top overlay, which is filled in once the toolbar has been
    // laid out; until then its height is 0.
    val overlayState = rememberOverlayState()
    val listState = rememberLazyListState()
    // Kept in a remembered state object so a change to it recomposes both the toolbar and the
    // alpha computed below.
    val currentScrollFraction = remember { mutableStateOf(0f) }

    // Keyed on listState, so one collector lives as long as the list state does and sees every
    // change to the first item's scroll offset.
    LaunchedEffect(listState) {
        snapshotFlow { listState.firstVisibleItemScrollOffset }.collect { scrollOffset ->
            val overlayHeight = overlayState.size.height
            // Any item past the first counts as fully scrolled. Otherwise, with a 200 px overlay
            // and a 100 px offset, the fraction is 0.5, giving a toolbar alpha of 0.809; a zero
            // height gives 0, so there is no division by zero before layout.
            currentScrollFraction.value = when {
                listState.firstVisibleItemIndex > 0 -> 1f
                overlayHeight > 0f -> (scrollOffset / overlayHeight).coerceIn(0f, 1f)
                else -> 0f
            }
        }
    }

    // The toolbar fading will fade faster than one animated linearly by using the golden ratio
    val toolbarBackgroundAlpha = (currentScrollFraction.value * 1.618f).coerceAtMost(1f)

    ZendeNoScaffoldWithContentBehind(
        topOverlayState = overlayState,
        topOverlay = {
            ProductDetailsToolbar(
                showBackground = currentScrollFraction.value > 0.95f,
                onClick = onCloseClicked
            )
        },
        bottomOverlay = {
            state.continueButton?.let {
                // The continue button is drawn only when the state carries continue data; with
                // null the bottom overlay is left empty.
                ProductDetailsContinueButton(
                    addToCart = it.isAddToCart,
                    price = it.total,
                    onContinueClicked = onContinueClicked,
                )
            }
        },
        content = {
            ProductDetails(
                state = state,
                listState = listState,
                overlayState = overlayState,
                toolbarBackgroundAlpha = toolbarBackgroundAlpha,
                onChangeAction = onChangeAction,
                onDeliveryOptionSelected = onDeliveryOptionSelected,
                onAddonSelected = onAddonSelected,
                onPickupInstructionsChanged = onPickupInstructionsChanged,
                onQuantityChange = onQuantityChange,
                onQuantityInfoButtonClicked = onQuantityInfoButtonClicked,
                onHowToMeasureClicked = onHowToMeasureClicked,
                onLetterTypeSelected = onLetterTypeSelected,
                onDeliveryTypeSelected = onDeliveryTypeSelected,
                onDangerousGoodsClicked = onDangerousGoodsClicked,
            )
        }
    )
}

/**
 * Text field whose text lives in a local state seeded from initialText. Each edit and each clear
 * updates that state first and then reports the new text, so typing stays responsive while the
 * caller stores the value.
 */
@OptIn(ExperimentalComposeUiApi::class)
@Composable
private fun PickupInstructions(
    initialText: String,
    hasError: Boolean,
    onChanged: (String) -> Unit,
) {
    val keyboardController = LocalSoftwareKeyboardController.current
    // remember runs only once per composition entry, so later changes to initialText are not
    // picked up while this item stays composed; once the list drops and recreates the item, the
    // state value is used again.
    var text by remember { mutableStateOf(initialText) }
    CellInputField(
        value = text,
        onValueChange = {
            text = it
            onChanged(it)
        },
        onClear = {
            text = ""
            onChanged("")
        },
        label = stringResource(CommonR.string.general_pickupInstructions_label),
        placeholder = stringResource(CommonR.string.ost_pickupParcelLocationQuestion_label),
        keyboardOptions = KeyboardOptions(imeAction = ImeAction.Done),
        keyboardActions = KeyboardActions(onAny = { keyboardController?.hide() }),
        error = InputError(stringResource(CommonR.string.ost_pickupInstructions_error_text)).takeIf { hasError },
        inputLimit = InputLimit(
            limit = 70
        ),
    )
    // Adds extra space below the field while the error text is showing.
    if (hasError) {
        Spacer(8.dp)
    }
}

/**
 * Radio list of letter types under a heading. A row is selected when its type equals selectedItem,
 * so null selects none. With showError an alert-colored divider and a message follow the last row.
 */
@Composable
private fun SelectLetterType(
    item: OstDkProductSection.LetterType,
    selectedItem: LetterProductType?,
    showError: Boolean,
    onClick: (LetterProductType) -> Unit,
) {
    OstSectionHeading(
        text = stringResource(CommonR.string.ost_whatAreYouSending_title)
    )

    // Indented dividers separate the rows but are left out after the last one, where the error
    // divider may come instead.
    item.items.forEachIndexed { index, letterProductType ->
        TableCellDescriptionBelow(
            label = letterProductType.title,
            description = letterProductType.description,
            startContent = TableCellDescriptionBelow.StartContent.RadioButton(
                selected = selectedItem == letterProductType.letterProductType
            ),
            onClick = { onClick(letterProductType.letterProductType) },
        )

        if (index != item.items.lastIndex) {
            Divider(56.dp, 16.dp)
        }
    }

    // The same alert color is used for the divider and the text, with the text indented 56 dp to
    // line up with the row labels.
    if (showError) {
        val color = LocalColors.current.contentAlert
        Divider(56.dp, 16.dp, color)
        Text(
            modifier = Modifier.padding(
                start = 56.dp,
            ),
            text = stringResource(CommonR.string.ost_whatAreYouSending_error_text),
            color = color,
            style = TextStyles.description,
        )
    }
}

/**
 * Editable quantity below a thick divider; every change goes straight to the callback, and the
 * shown number comes back from state.
 */
@Composable
private fun QuantitySection(
    quantity: Int,
    onQuantityChange: (value: Int) -> Unit,
) {
    Divider(thickness = 16.dp)
    Quantity(
        quantity = quantity,
        onQuantityChange = onQuantityChange,
    )
}

/**
 * Read-only quantity with an info icon instead of a stepper; the only action here is the info tap.
 */
@Composable
fun QuantityWithInfoSection(
    quantity: Int,
    onQuantityInfoButtonClicked: () -> Unit,
) {
    Divider(thickness = 16.dp)

    // Rows are at least 60 dp tall; the column takes all spare width, which pushes the icon to the
    // end.
    Row(
        modifier = Modifier
            .heightIn(min = 60.dp)
            .padding(16.dp),
        verticalAlignment = Alignment.CenterVertically,
        horizontalArrangement = Arrangement.Start,
    ) {
        Column(
            modifier = Modifier.weight(1f),
            verticalArrangement = Arrangement.Top,
            horizontalAlignment = Alignment.Start,
        ) {
            Text(
                text = stringResource(CommonR.string.ost_quantityDialog_label),
                color = LocalColors.current.contentSecondary,
                style = TextStyles.description,
            )
            Text(
                text = quantity.toString(),
                color = LocalColors.current.contentPrimary,
                style = TextStyles.body,
            )
        }

        // Clipping to a circle before clickable makes the touch ripple round, inside the 8 dp
        // padding.
        Icon(
            painter = painterResource(R.drawable.ic_info),
            contentDescription = stringResource(CommonR.string.general_moreInfo_vo),
            modifier = Modifier
                .padding(8.dp)
                .clip(CircleShape)
                .clickable(
                    onClick = { onQuantityInfoButtonClicked() },
                ),
            tint = LocalColors.current.contentAccent,
        )
    }
}

/**
 * Shows the section's instruction text as plain secondary body text with 16 dp padding all round.
 */
@Composable
internal fun ShippingInstructionsSection(
    item: OstDkProductSection.ShippingInstructions,
) {
    Text(
        modifier = Modifier.padding(horizontal = 16.dp, vertical = 16.dp),
        text = item.instructions,
        color = LocalColors.current.contentSecondary,
        style = TextStyles.body,
    )
}

/**
 * Single choice among delivery options; the whole option object is sent on tap, and which one is
 * selected comes from each option's selected flag in state.
 */
@Composable
internal fun DeliveryOptionsSection(
    item: OstDkProductSection.DeliveryOptions,
    onDeliveryOptionSelected: (OstDkProductSection.DeliveryOptions.Option) -> Unit,
) {
    item.deliveryOptions.forEachIndexed { index, option ->
        ProductDetailsDeliveryOptionWithDescription(
            title = option.title,
            description = option.description,
            infoTag = option.extraCost,
            selected = option.selected,
            onClick = { onDeliveryOptionSelected(option) },
        )
        // Dividers go between options only, as in the other lists.
        if (index != item.deliveryOptions.lastIndex) {
            Divider(56.dp, 16.dp)
        }
    }
}

/**
 * Two tappable rows, destination and maximum weight, split by a thick divider; each tap sends a
 * different change action.
 */
@Composable
private fun DestinationAndDimensionsSection(
    item: OstDkProductSection.DestinationAndDimensions,
    onChangeDestinationClicked: (OstDkProductDetailsChangeAction) -> Unit,
    onChangeWeightClicked: (OstDkProductDetailsChangeAction) -> Unit,
) {
    // The customs hint is shown under the destination only when showCustomsInfo is set; otherwise
    // the description is null.
    ProductDetailsGeneralDetails(
        title = stringResource(CommonR.string.ost_destination_label),
        value = item.destination,
        description = if (item.showCustomsInfo) {
            stringResource(CommonR.string.ost_fillInCustomsDeclaration_text)
        } else {
            null
        },
        onClick = { onChangeDestinationClicked(OstDkProductDetailsChangeAction.ChangeDestination) }
    )
    Divider(thickness = 16.dp)
    // The ChangeWeight value, not the callback it goes through, is what marks this tap as a weight
    // change; ProductDetails passes the same onChangeAction for both parameters.
    ProductDetailsGeneralDetails(
        title = stringResource(CommonR.string.ost_maxWeight_label),
        value = item.weight,
        onClick = { onChangeDestinationClicked(OstDkProductDetailsChangeAction.ChangeWeight) }
    )
}
