/*
 * Renders a product-details screen from an OstSeProductDetailsState and reports every user action
 * through callback parameters, so the only state kept here is UI state: the bottom sheet, the top
 * overlay size and scroll progress. The screen sits inside a modal bottom sheet scaffold. The
 * sheet shows a weight or destination-country picker chosen by state.bottomSheet, and dialogs are
 * chosen by state.dialogData. MainContent turns the list's scroll offset into a progress value.
 * That value fades the illustration and switches the toolbar background. ProductDetails maps each
 * ProductSection in state.sections to one lazy row. A selection in the sheet is reported first,
 * and then the sheet is hidden on the caller's coroutine scope.
 */
package com.zendeno.ost.productpreparationflow.productdetail.se

import android.net.Uri
import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.statusBarsPadding
import androidx.compose.foundation.lazy.LazyColumn
import androidx.compose.foundation.lazy.LazyListState
import androidx.compose.foundation.lazy.items
import androidx.compose.foundation.lazy.rememberLazyListState
import androidx.compose.material.ModalBottomSheetState
import androidx.compose.material.ModalBottomSheetValue
import androidx.compose.material.Text
import androidx.compose.material.rememberModalBottomSheetState
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.snapshotFlow
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.SolidColor
import androidx.compose.ui.platform.LocalDensity
import androidx.compose.ui.platform.LocalSoftwareKeyboardController
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.unit.Dp
import androidx.compose.ui.unit.dp
import com.zendeno.common.analytics.AnalyticsScreenView
import com.zendeno.common.analytics.log
import com.zendeno.common.translations.R
import com.zendeno.common.views.R as ViewsR
import com.zendeno.ost.common.compose.Quantity
import com.zendeno.ost.common.compose.SelectCountry
import com.zendeno.ost.common.compose.SelectWeight
import com.zendeno.ost.data.LetterDimensions
import com.zendeno.ost.data.ParcelDimensions
import com.zendeno.ost.data.Weight
import com.zendeno.ost.productpreparationflow.productdetail.common.DeliveryFailType
import com.zendeno.ost.productpreparationflow.productdetail.common.ProductDetailsAdditionalService
import com.zendeno.ost.productpreparationflow.productdetail.common.ProductDetailsContinueButton
import com.zendeno.ost.productpreparationflow.productdetail.common.ProductDetailsGeneralDetails
import com.zendeno.ost.productpreparationflow.productdetail.common.ProductDetailsIfDeliveryFails
import com.zendeno.ost.productpreparationflow.productdetail.common.ProductDetailsIllustration
import com.zendeno.ost.productpreparationflow.productdetail.common.ProductDetailsOpenTermsButton
import com.zendeno.common.utils.ZendeNoCountry
import com.zendeno.ui.compose.SectionTitleHeading2
import com.zendeno.ui.compose.DialogButton
import com.zendeno.ui.compose.Divider
import com.zendeno.ui.compose.LocalColors
import com.zendeno.ui.compose.ZendeNoDialog
import com.zendeno.ui.compose.ZendeNoModalBottomSheetLayoutScaffold
import com.zendeno.ui.compose.ZendeNoScaffoldWithContentBehind
import com.zendeno.ui.compose.TableCell
import com.zendeno.ui.compose.TableCellHeaderAbove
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
import java.text.NumberFormat

/**
 * Entry composable. It connects the sheet state to the helper, fills the sheet from
 * state.bottomSheet and draws the main content with at most one dialog on top, picked from
 * state.dialogData.
 */
@Composable
internal fun OstSeProductDetails(
    scope: CoroutineScope,
    state: OstSeProductDetailsState,
    onContinueClicked: () -> Unit,
    onCloseClicked: () -> Unit,
    onChangeClicked: (OstSeProductDetailsChangeAction) -> Unit,
    onQuantityChange: (Int) -> Unit,
    onWeightSelected: (Weight) -> Unit,
    onDestinationCountrySelected: (String) -> Unit,
    onAddonSelected: (ProductSection.AdditionalServices.AdditionalService, Boolean) -> Unit,
    onNoMatchDialogContinue: (ChangeDestinationCountryNoMatchClick) -> Unit,
    onDeliveryTypeSelected: (DeliveryFailType) -> Unit,
    onGetMoreSizeInfoLetterClicked: (LetterDimensions) -> Unit,
    onOpenTutorialClicked: () -> Unit,
    onGetMoreSizeInfoParcelClicked: (ParcelDimensions) -> Unit,
    onMoreInformationClicked: (MoreInformation) -> Unit,
    onDismissDialog: () -> Unit,
    onOpenUrl: (Uri) -> Unit,
    onDangerousGoodsClicked: () -> Unit
) {
    // Keyed on Unit, so the screen view is logged once when the composable enters composition and
    // not on each recomposition.
    LaunchedEffect(Unit) {
        AnalyticsScreenView.OstProductDetails.log()
    }
    val keyboardController = LocalSoftwareKeyboardController.current
    // skipHalfExpanded makes the sheet go straight between hidden and fully expanded. A
    // confirmValueChange that always returns true accepts every state change, including dismissal
    // by swipe or scrim tap.
    val sheetState = rememberModalBottomSheetState(
        ModalBottomSheetValue.Hidden,
        skipHalfExpanded = true,
        confirmValueChange = { true }
    )
    // Hide the keyboard whenever the bottom sheet opens or closes
    LaunchedEffect(sheetState.isVisible) {
        keyboardController?.hide()
    }
    val modalBottomSheetStateHelper = rememberModalBottomSheetStateHelper()
    // Passes whether the state carries sheet data as animateExpansion. The same
    // modalBottomSheetStateHelper is given to ChangeActionHandler below, so change actions and
    // this call share one helper instance.
    stateHelper(
        modalBottomSheetState = sheetState,
        stateHelper = modalBottomSheetStateHelper,
        scope = scope,
        animateExpansion = state.bottomSheet != null
    )
    ZendeNoModalBottomSheetLayoutScaffold(
        sheetState = sheetState,
        sheetContent = {
            BottomSheetContent(
                scope = scope,
                sheetState = sheetState,
                data = state.bottomSheet,
                onWeightSelected = onWeightSelected,
                onDestinationCountrySelected = onDestinationCountrySelected
            )
        },
        content = {
            MainContent(
                state = state,
                onContinueClicked = onContinueClicked,
                onCloseClicked = onCloseClicked,
                onChangeClicked = ChangeActionHandler(onChangeClicked, modalBottomSheetStateHelper),
                onQuantityChange = onQuantityChange,
                onAddonSelected = onAddonSelected,
                onOpenTutorialClicked = onOpenTutorialClicked,
                onGetMoreSizeInfoParcelClicked = onGetMoreSizeInfoParcelClicked,
                onGetMoreSizeInfoLetterClicked = onGetMoreSizeInfoLetterClicked,
                onMoreInformationClicked = onMoreInformationClicked,
                onOpenUrl = { onOpenUrl(it) },
                onDeliveryTypeSelected = onDeliveryTypeSelected,
                onDangerousGoodsClicked = onDangerousGoodsClicked
            )

            when (val dialogData = state.dialogData) {
                is DialogData.ChangeDestinationCountry -> {
                    // Both buttons of this dialog report through onNoMatchDialogContinue, which
                    // receives Cancel or Continue.
                    NoMatchInDestinationCountryDialog(dialogData.data, onNoMatchDialogContinue)
                }
                is DialogData.Error -> {
                    // Both error dialogs close through the same onDismissDialog callback; only
                    // their look depends on isNetworkError.
                    if (dialogData.isNetworkError) {
                        NetworkErrorDialog(onDismissDialog)
                    } else {
                        GenericErrorDialog(onDismissDialog)
                    }
                }
                is DialogData.MoreInformationData -> {
                    DeliveryItemAddonMoreInfoDialog(
                        data = dialogData,
                        onDismiss = onDismissDialog,
                        onOpenUrl = onOpenUrl
                    )
                }
                // With no dialog data, no dialog is drawn. The when lists every DialogData case
                // this file handles, plus null.
                null -> Unit
            }
        }
    )
}

/**
 * Chooses the picker from the runtime type of data. After a pick, the value is forwarded before
 * the sheet is hidden. hide() is a suspending animation, so it is launched on the given scope
 * rather than called inline. A null data renders an empty sheet.
 */
@Composable
private fun BottomSheetContent(
    scope: CoroutineScope,
    sheetState: ModalBottomSheetState,
    data: BottomSheetViewData?,
    onWeightSelected: (Weight) -> Unit,
    onDestinationCountrySelected: (String) -> Unit,
) {
    when (data) {
        is BottomSheetViewData.SelectWeight -> {
            SelectWeight(data.items, onWeightSelected = {
                onWeightSelected(it)
                scope.launch {
                    sheetState.hide()
                }
            })
        }
        is BottomSheetViewData.SelectDestinationCountry -> {
            SelectCountry(data.items, onCountrySelected = {
                onDestinationCountrySelected(it)
                scope.launch {
                    sheetState.hide()
                }
            })
        }
        null -> Unit
    }
}

/**
 * The extra link button appears only when both extraButtonLabel and extraButtonLink are non-null.
 * Otherwise listOfNotNull drops the null and the dialog has only the OK button. When present, the
 * extra button comes first and only calls onOpenUrl; only OK calls onDismiss.
 */
@Composable
private fun DeliveryItemAddonMoreInfoDialog(
    data: DialogData.MoreInformationData,
    onDismiss: () -> Unit,
    onOpenUrl: (Uri) -> Unit
) {
    val moreInformation = data.moreInformation
    ZendeNoDialog(
        title = moreInformation.title,
        message = moreInformation.description,
        buttons = listOfNotNull(
            if (moreInformation.extraButtonLabel != null && moreInformation.extraButtonLink != null) {
                DialogButton(moreInformation.extraButtonLabel) { onOpenUrl(moreInformation.extraButtonLink) }
            } else {
                null
            },
            DialogButton(stringResource(id = R.string.info_dialog_ok)) { onDismiss() }
        )
    )
}

/**
 * The title comes from a string resource id held in match, while the message is already text. The
 * two buttons map to the Cancel and Continue click values.
 */
@Composable
private fun NoMatchInDestinationCountryDialog(
    match: ChangeDestinationCountryData.NoMatch,
    onClick: (ChangeDestinationCountryNoMatchClick) -> Unit
) {
    ZendeNoDialog(
        title = stringResource(match.titleRes),
        message = match.message,
        buttons = listOf(
            DialogButton(stringResource(R.string.general_cancel_action)) {
                onClick(
                    ChangeDestinationCountryNoMatchClick.Cancel
                )
            },
            DialogButton(stringResource(R.string.general_continue_action)) {
                onClick(
                    ChangeDestinationCountryNoMatchClick.Continue
                )
            }
        )
    )
}

/**
 * Status-bar padding keeps the toolbar below the system bar, and preventClicksBehind stops taps
 * from reaching the list underneath. The background is solid only when showBackground is true;
 * otherwise it is transparent so the illustration shows through. The info icon appears only when
 * both productType and productName are non-null, and productName is inserted into its spoken
 * description.
 */
@Composable
private fun ProductDetailsToolbar(
    state: OstSeProductDetailsState,
    showBackground: Boolean,
    onInfoClicked: () -> Unit,
    onBackClicked: () -> Unit
) {
    Toolbar(
        modifier = Modifier
            .statusBarsPadding()
            .preventClicksBehind(),
        elevation = 0.dp,
        brush = if (showBackground) {
            SolidColor(LocalColors.current.surfaceOstIllustration)
        } else {
            SolidColor(Color.Transparent)
        },
        navIcon = {
            ToolbarBackButton(
                tint = LocalColors.current.contentOnSecondarySurface,
                backClicked = { onBackClicked() }
            )
        },
        endIcons = if (state.productType != null && state.productName != null) {
            listOf(
                Toolbar.EndIcon(
                    ViewsR.drawable.ic_question_circle,
                    LocalColors.current.contentOnSecondarySurface,
                    { onInfoClicked() },
                    true,
                    stringResource(
                        id = R.string.ost_productInfo_vo,
                        state.productName
                    )
                )
            )
        } else emptyList()
    )
}

/**
 * Draws state.sections as a LazyColumn, one item per section, in list order. It also scrolls to
 * the delivery-failure section when that section flags an error.
 */
@Composable
private fun ProductDetails(
    state: OstSeProductDetailsState,
    listState: LazyListState,
    toolbarHeight: Dp,
    progress: Float,
    onChangeClicked: (OstSeProductDetailsChangeAction) -> Unit,
    onQuantityChange: (Int) -> Unit,
    onMoreInformationClicked: (MoreInformation) -> Unit,
    onAddonSelected: (ProductSection.AdditionalServices.AdditionalService, Boolean) -> Unit,
    onGetMoreSizeInfoParcelClicked: (ParcelDimensions) -> Unit,
    onGetMoreSizeInfoLetterClicked: (LetterDimensions) -> Unit,
    onOpenUrl: (Uri) -> Unit,
    onDeliveryTypeSelected: (DeliveryFailType) -> Unit,
    onDangerousGoodsClicked: () -> Unit,
) {
    // Converted to pixels because animateScrollToItem takes its offset in pixels, not Dp.
    val toolbarHeightPx = with(LocalDensity.current) { toolbarHeight.toPx() }

    // Only the first IfDeliveryFails section is considered; any later ones are never scrolled to.
    val showDeliveryError = state.sections.filterIsInstance<ProductSection.IfDeliveryFails>()
        .firstOrNull()
    if (showDeliveryError != null) {
        // Scroll the failing delivery section into view, just below the toolbar
        LaunchedEffect(showDeliveryError.showError) {
            // The effect restarts whenever showError changes but scrolls only when it becomes
            // true. The negative offset is the toolbar height. For example, a 56dp toolbar at
            // density 2 gives -112px, which leaves the section 112px lower so the overlaid toolbar
            // does not cover it.
            if (showDeliveryError.showError) {
                // indexOf matches the LazyColumn index because items(state.sections) emits exactly
                // one item per section, even for sections that draw nothing.
                val index = state.sections.indexOf(showDeliveryError)
                listState.animateScrollToItem(index = index, -toolbarHeightPx.toInt())
            }
        }
    }
    LazyColumn(
        modifier = Modifier.background(LocalColors.current.backgroundPrimary),
        state = listState,
        contentPadding = PaddingValues(bottom = 16.dp),
    ) {
        // A section type without a branch below falls to else and renders an empty item. That
        // empty item still occupies an index.
        items(state.sections) { section ->
            when (section) {
                is ProductSection.Illustration -> ProductDetailsIllustration(section.imageRes, toolbarHeight, progress)
                is ProductSection.Heading -> SectionTitleHeading2(section.title)
                is ProductSection.Subheading -> OstSectionHeading(text = stringResource(section.titleRes))
                is ProductSection.IfDeliveryFails -> ProductDetailsIfDeliveryFails(
                    section.totalPrice, onDeliveryTypeSelected, section.returnParcel, section.showError, ZendeNoCountry.Sweden
                )
                // The divider comes before the letter text here but after the dangerous-goods row
                // below, so the order inside each branch sets where the separator lands.
                ProductSection.LetterCodeOutsideEuText -> {
                    Divider(16.dp)
                    ProductLetterCodeOutsideEuText()
                }
                ProductSection.DangerousGoods -> {
                    DangerousGoodsSection(onClick = onDangerousGoodsClicked)
                    Divider(16.dp)
                }
                is ProductSection.OpenTerms -> ProductDetailsOpenTermsButton { onOpenUrl(Uri.parse(section.termsUrl)) }
                is ProductSection.ProductDestination -> ProductDestination(section, onChangeClicked)
                is ProductSection.ProductWeight -> ProductWeight(section, onChangeClicked)
                is ProductSection.Quantity -> ProductQuantity(section, onQuantityChange)
                is ProductSection.DeliveryInformation -> DeliveryInformation(section, onMoreInformationClicked)
                is ProductSection.ResponsibilityInformation -> ProductResponsibility(section, onMoreInformationClicked)
                is ProductSection.AdditionalServices -> AdditionalServicesSection(section, onAddonSelected)
                is ProductSection.MoreSizeInfo -> ProductGetMoreSizeInfo(section, onGetMoreSizeInfoParcelClicked)
                is ProductSection.MoreLetterSizeInfo -> LetterGetMoreSizeInfo(section, onGetMoreSizeInfoLetterClicked)
                else -> Unit
            }
        }
    }
}

/**
 * Tracks scroll progress and lays the toolbar and continue button over the scrolling details. The
 * toolbar's measured height comes back through overlayState and is used for the illustration and
 * the error scroll.
 */
@Composable
private fun MainContent(
    state: OstSeProductDetailsState,
    onContinueClicked: () -> Unit,
    onCloseClicked: () -> Unit,
    onChangeClicked: (OstSeProductDetailsChangeAction) -> Unit,
    onQuantityChange: (Int) -> Unit,
    onAddonSelected: (ProductSection.AdditionalServices.AdditionalService, Boolean) -> Unit,
    onOpenTutorialClicked: () -> Unit,
    onGetMoreSizeInfoParcelClicked: (ParcelDimensions) -> Unit,
    onGetMoreSizeInfoLetterClicked: (LetterDimensions) -> Unit,
    onMoreInformationClicked: (MoreInformation) -> Unit,
    onOpenUrl: (Uri) -> Unit,
    onDeliveryTypeSelected: (DeliveryFailType) -> Unit,
    onDangerousGoodsClicked: () -> Unit
    ) {

    val overlayState = rememberOverlayState()
    val listState = rememberLazyListState()
    // Remembered across recompositions and written only by the collector below. Reads of
    // progress.value recompose the overlay and content.
    val progress = remember { mutableStateOf(0f) }
    // Runs once per listState. snapshotFlow emits each change of the first item's scroll offset.
    LaunchedEffect(listState) {
        snapshotFlow { listState.firstVisibleItemScrollOffset }
            .collect {
                // Progress is the offset divided by 100, clamped to 0 to 1. It is forced to 0 when
                // the list cannot scroll backward, which is at the very top. For example, an
                // offset of 40px gives 0.4, and any offset of 100px or more gives 1.
                val value = listState.firstVisibleItemScrollOffset.toFloat() / 100
                progress.value = if (listState.canScrollBackward) value.coerceIn(
                    0f,
                    1f
                ) else 0f
            }
    }
    // Scales progress by 1.618 and caps it at 1, so the illustration value reaches full strength
    // early. For example, progress 0.4 gives about 0.65, and progress 0.62 or more gives 1.
    val alpha = (progress.value * 1.618f).coerceAtMost(1f)
    // The overlay's measured height in pixels is converted to Dp. Before the first measure it is
    // whatever size overlayState starts with.
    val toolbarHeight = with(LocalDensity.current) { overlayState.size.height.toDp() }
    // The toolbar background turns solid only once progress.value is above 0.95, that is, when the
    // offset is above 95px. An offset of 96px gives 0.96.
    ZendeNoScaffoldWithContentBehind(
        topOverlay = {
            ProductDetailsToolbar(
                state = state,
                showBackground = progress.value > 0.95f,
                onInfoClicked = onOpenTutorialClicked,
                onBackClicked = onCloseClicked
            )
        },
        content = {
            ProductDetails(
                state = state,
                listState = listState,
                toolbarHeight = toolbarHeight,
                progress = alpha,
                onChangeClicked = onChangeClicked,
                onQuantityChange = onQuantityChange,
                onMoreInformationClicked = onMoreInformationClicked,
                onAddonSelected = onAddonSelected,
                onGetMoreSizeInfoParcelClicked = onGetMoreSizeInfoParcelClicked,
                onGetMoreSizeInfoLetterClicked = onGetMoreSizeInfoLetterClicked,
                onOpenUrl = onOpenUrl,
                onDeliveryTypeSelected = onDeliveryTypeSelected,
                onDangerousGoodsClicked = onDangerousGoodsClicked
            )
        },
        bottomOverlay = {
            if (state.continueButton != null) {
                // The continue button is drawn only when state.continueButton is non-null. Its
                // label mode and price both come from that object.
                ProductDetailsContinueButton(
                    addToCart = state.continueButton.isAddToCart,
                    price = state.continueButton.totalPrice,
                    onContinueClicked = onContinueClicked
                )
            }
        },
        topOverlayState = overlayState
    )
}

/**
 * The "international shipment" note shows only when isInternational is true, because takeIf
 * returns null otherwise. A tap sends ChangeDestination, which passes through ChangeActionHandler
 * set up in OstSeProductDetails.
 */
@Composable
private fun ProductDestination(
    destination: ProductSection.ProductDestination,
    onChangeClicked: (OstSeProductDetailsChangeAction) -> Unit
) {
    Column(
        modifier = Modifier,
        verticalArrangement = Arrangement.Top,
        horizontalAlignment = Alignment.Start
    ) {
        ProductDetailsGeneralDetails(
            title = stringResource(id = R.string.ost_destination_label),
            value = destination.destination,
            description = stringResource(id = R.string.ost_internationalShiptment_label).takeIf { destination.isInternational },
            onClick = { onChangeClicked(OstSeProductDetailsChangeAction.ChangeDestination) }
        )
    }
}

/**
 * With no weight chosen, the title becomes the "select max weight" action and the description is
 * hidden. Once a weight is set, the title becomes the "max weight" label and smallDescription is
 * shown. A tap sends ChangeWeight.
 */
@Composable
private fun ProductWeight(
    weight: ProductSection.ProductWeight,
    onChangeClicked: (OstSeProductDetailsChangeAction) -> Unit
) {
    Column(
        modifier = Modifier,
        verticalArrangement = Arrangement.Top,
        horizontalAlignment = Alignment.Start
    ) {
        Divider(16.dp)
        ProductDetailsGeneralDetails(
            title = stringResource(id = if (weight.weight != null) R.string.ost_maxWeight_label else R.string.ost_selectMaxWeight_action),
            value = weight.weight,
            description = if (weight.weight != null) weight.smallDescription else null,
            onClick = { onChangeClicked(OstSeProductDetailsChangeAction.ChangeWeight) }
        )
    }
}

/**
 * A tap passes this section's parcelDimensions to the caller; this row holds no other data.
 */
@Composable
private fun ProductGetMoreSizeInfo(
    info: ProductSection.MoreSizeInfo,
    onClick: (ParcelDimensions) -> Unit
) {
    TableCell(
        labelLeft = stringResource(id = R.string.ost_allowedParcelSizes_action),
        content = TableCell.StartContent.Icon(
            iconRes = ViewsR.drawable.ic_question_circle,
            iconTint = LocalColors.current.contentAccent
        ),
        onClick = { onClick(info.parcelDimensions) }
    )
}

/**
 * Same as the parcel row, but with the letter-size label and the section's letterDimensions.
 */
@Composable
private fun LetterGetMoreSizeInfo(
    info: ProductSection.MoreLetterSizeInfo,
    onClick: (LetterDimensions) -> Unit
) {
    TableCell(
        labelLeft = stringResource(id = R.string.ost_allowedLetterSizes_action),
        content = TableCell.StartContent.Icon(
            iconRes = ViewsR.drawable.ic_question_circle,
            iconTint = LocalColors.current.contentAccent
        ),
        onClick = { onClick(info.letterDimensions) }
    )
}

/**
 * The amount is formatted with NumberFormat for the default locale, and the currency is appended
 * after a space. For example, 1500 in an English locale becomes "1,500" followed by the currency.
 * The info icon is always drawn, but a tap does nothing when moreInformation is null. A divider
 * closes the section.
 */
@Composable
private fun ProductResponsibility(
    info: ProductSection.ResponsibilityInformation,
    onClick: (MoreInformation) -> Unit
) {
    OstSectionHeading(
        text = stringResource(R.string.ost_se_product_detail_responsibility)
    )
    TableCellHeaderAbove(
        header = stringResource(R.string.ost_se_product_detail_responsibility_label),
        text = String.format(
            "%s %s",
            NumberFormat.getInstance().format(info.responsibilityAmount),
            info.responsibilityCurrency
        ),
        endContent = TableCellHeaderAbove.EndContent.Icon(
            iconRes = ViewsR.drawable.ic_info,
            iconTint = LocalColors.current.contentAccent,
            onClick = { info.moreInformation?.let { onClick.invoke(it) } },
            contentDescription = stringResource(R.string.general_moreInfo_vo),
        )
    )
    Divider(16.dp)
}

/**
 * Shows delivery time and pickup rows with a divider between them. Unlike the responsibility row,
 * the pickup row gets an info icon only when moreInformation is non-null, so the non-null value
 * can be passed directly.
 */
@Composable
private fun DeliveryInformation(
    deliveryInformation: ProductSection.DeliveryInformation,
    onMoreInformationClicked: (MoreInformation) -> Unit
) {
    OstSectionHeading(
        text = stringResource(R.string.ost_se_product_detail_delivery_section_header)
    )
    TableCellHeaderAbove(
        header = stringResource(R.string.ost_se_product_detail_delivery_label),
        text = deliveryInformation.deliveryTime,
    )
    Divider(16.dp)
    TableCellHeaderAbove(
        header = stringResource(R.string.ost_se_product_detail_delivery_information),
        text = deliveryInformation.pickup,
        endContent = if (deliveryInformation.moreInformation != null) {
            TableCellHeaderAbove.EndContent.Icon(
                iconRes = ViewsR.drawable.ic_info,
                iconTint = LocalColors.current.contentAccent,
                onClick = { onMoreInformationClicked.invoke(deliveryInformation.moreInformation) },
            )
        } else {
            null
        }
    )
}

/**
 * A tappable warning row; its callback takes no data and leaves the response to the caller.
 */
@Composable
private fun DangerousGoodsSection(onClick: () -> Unit){
    TableCell(
        labelLeft = stringResource(R.string.dangerousGoods_label),
        onClick = { onClick() },
        content = TableCell.StartContent.Icon(
            iconRes = ViewsR.drawable.ic_exclamation_triangle,
            iconTint = LocalColors.current.contentAccent
        )

    )
}

/**
 * Static explanatory text with no input; padding and the secondary colour set it apart from the
 * table rows.
 */
@Composable
private fun ProductLetterCodeOutsideEuText() {
    Text(
        modifier = Modifier.padding(16.dp),
        text = stringResource(id = R.string.ost_se_letterProductDetailsOutsideEu_text),
        style = TextStyles.description,
        color = LocalColors.current.contentSecondary
    )
}

/**
 * A divider comes before the quantity control. Changes go straight to onQuantityChange, so the
 * shown value updates only when the caller supplies new state.
 */
@Composable
private fun ProductQuantity(
    quantity: ProductSection.Quantity,
    onQuantityChange: (Int) -> Unit
) {
    Column(
        modifier = Modifier,
        verticalArrangement = Arrangement.Top,
        horizontalAlignment = Alignment.Start
    ) {
        Divider(16.dp)
        Quantity(
            quantity = quantity.quantity,
            onQuantityChange = onQuantityChange
        )
    }
}

/**
 * Each toggle reports the service with the opposite of its current selected flag. The checkbox
 * does not change by itself; the caller must send back state with an updated selected value.
 */
@Composable
private fun AdditionalServicesSection(
    services: ProductSection.AdditionalServices,
    onAddonSelected: (ProductSection.AdditionalServices.AdditionalService, Boolean) -> Unit
) {
    OstSectionHeading(
        text = stringResource(R.string.ost_additionalServices_label)
    )
    services.additionalServices.forEachIndexed { index, data ->
        ProductDetailsAdditionalService(
            title = data.title,
            description = data.description,
            infoTag = data.extraCost,
            checked = data.selected,
            onClick = { onAddonSelected(data, !data.selected) }
        )
        // A divider follows every service except the last, but a lone service still gets one. With
        // 3 services, dividers follow indexes 0 and 1. With 1 service, a divider follows index 0.
        if (services.additionalServices.size == 1 || index != services.additionalServices.lastIndex) {
            Divider(56.dp, 16.dp)
        }
    }
}
