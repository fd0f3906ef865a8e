/*
 * Renders one order as a confirmation screen driven entirely by OstDkOrderState, sending every
 * user action out through the callbacks it is given. The toolbar shows the order id, and a lazy
 * list picks a layout for each section by its type. The letters and packages sections share
 * OstDkOrderBoughtItem for their rows. Error dialogs and the order-again loading overlay are
 * emitted after the scaffold, so they are drawn on top of it. Letter codes can also open on their
 * own through a keyed effect, with no user action.
 */
package com.zendeno.ost.orders.orderdk

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.navigationBarsPadding
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.statusBarsPadding
import androidx.compose.foundation.lazy.LazyColumn
import androidx.compose.foundation.lazy.itemsIndexed
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.AnnotatedString
import androidx.compose.ui.text.SpanStyle
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.dp
import com.zendeno.common.translations.R
import com.zendeno.common.views.R as ViewsR
import com.zendeno.ost.common.compose.formatValidUntil
import com.zendeno.ost.data.Capabilities
import com.zendeno.ost.orders.OstOrderAgainButton
import com.zendeno.ost.tutorial.OstDkTutorialType
import app.ui.compose.DescriptionTextBlock
import app.ui.compose.Icon2
import com.zendeno.ui.compose.Divider
import com.zendeno.ui.compose.LocalColors
import com.zendeno.ui.compose.ZendeNoScaffold
import com.zendeno.ui.compose.PrimaryButton
import com.zendeno.ui.compose.SecondaryButton
import com.zendeno.ui.compose.SectionTitleSubheading1
import com.zendeno.ui.compose.Spacer
import com.zendeno.ui.compose.TableCell
import com.zendeno.ui.compose.TextStyles
import com.zendeno.ui.compose.Toolbar
import com.zendeno.ui.compose.ToolbarCloseButton
import com.zendeno.ui.compose.getBoldTagsAnnotatedString
import com.zendeno.ui.compose.dialogs.GenericErrorDialog
import com.zendeno.ui.compose.dialogs.NetworkErrorDialog
import com.zendeno.ui.compose.loadingscreen.LoadingScreen
import com.zendeno.ui.compose.loadingscreen.isCheck
import com.zendeno.ui.compose.ost.OstInfoTag
import com.zendeno.ui.compose.ost.OstProductTitle
import org.threeten.bp.Instant
import kotlinx.coroutines.delay

@Composable
internal fun OstDkOrder(
    state: OstDkOrderState,
    onCloseClicked: () -> Unit,
    onViewReceiptClicked: () -> Unit,
    onOpenTutorialClicked: (OstDkTutorialType) -> Unit,
    autoShowLetterCodes: (List<PortoCode>) -> Unit,
    onViewLetterCodesClicked: (List<PortoCode>) -> Unit,
    onPrintFromPakkeboksClicked: (PakkeboksInfo) -> Unit,
    onPrintAtServicePointClicked: (OstDkTutorialType, Set<Capabilities.PlaceCapability>) -> Unit,
    onUsePrinterClicked: () -> Unit,
    onShowWhereToSendClicked: (Set<Capabilities.PlaceCapability>) -> Unit,
    onOrderAgainClicked: () -> Unit,
    onOrderAgainSuccess: () -> Unit,
    onOrderAgainLoadingDismissClicked: () -> Unit,
) {
    // Keyed on letterCodesToAutoShow, so the effect restarts whenever that value changes. If it
    // changes during the delay, the running coroutine is cancelled, and only the latest non-null
    // list reaches autoShowLetterCodes. A null value does nothing.
    LaunchedEffect(state.letterCodesToAutoShow) {
        state.letterCodesToAutoShow?.let {
            // The codes are shown 500 ms after the effect starts rather than on the same frame as
            // the first composition.
            delay(500)
            autoShowLetterCodes(it)
        }
    }

    ZendeNoScaffold(
        topBar = {
            Toolbar(
                modifier = Modifier.statusBarsPadding(),
                title = state.data?.orderId?.let {
                    // While data or orderId is null the toolbar gets a null title.
                    stringResource(R.string.ost_order_history_order_title, it)
                },
                navIcon = {
                    ToolbarCloseButton(closeClicked = onCloseClicked)
                }
            )
        },
        content = {
        LazyColumn(
            modifier = Modifier
                .fillMaxSize()
                .navigationBarsPadding(),
            contentPadding = PaddingValues(bottom = 16.dp),
        ) {
            // orEmpty() turns missing data into an empty list, so the body stays blank until data
            // arrives. The index is read only by the OrderAgainButton branch.
            itemsIndexed(state.data?.sections.orEmpty()) { index, section ->
                when (section) {
                    is OrderConfirmationSection.ReceiptMessage -> {
                        SectionTitleSubheading1(stringResource(R.string.ost_order_confirmation_receipt_heading))

                        // The email is inserted as a format argument, and the resulting message
                        // goes through getBoldTagsAnnotatedString, which takes separate colours
                        // for bold and regular text.
                        Text(
                            text = getBoldTagsAnnotatedString(
                                text = stringResource(
                                    R.string.ost_order_confirmation_receipt_message,
                                    section.email
                                ),
                                color = LocalColors.current.contentSecondary,
                                boldColor = LocalColors.current.contentPrimary,
                                weight = FontWeight.Medium
                            ),
                            modifier = Modifier.padding(16.dp),
                            style = TextStyles.description
                        )
                        SecondaryButton(
                            modifier = Modifier.padding(16.dp),
                            text = stringResource(R.string.ost_order_confirmation_receipt_button_text),
                            onClick = onViewReceiptClicked
                        )
                    }

                    is OrderConfirmationSection.Letters -> {
                        LettersSection(
                            letters = section,
                            onOpenTutorial = onOpenTutorialClicked,
                            onViewLetterCodes = onViewLetterCodesClicked
                        )
                    }

                    is OrderConfirmationSection.Packages -> {
                        PackagesSection(
                            packages = section,
                            onOpenTutorial = onOpenTutorialClicked,
                            onPrintFromPakkeboks = onPrintFromPakkeboksClicked,
                            onPrintAtServicePoint = onPrintAtServicePointClicked,
                            onPrintHome = onUsePrinterClicked,
                        )
                    }

                    is OrderConfirmationSection.NearestServicePointButton -> {
                        Spacer(height = 20.dp)
                        TableCell(
                            labelLeft = stringResource(R.string.ost_order_confirmation_where_to_send),
                            content = TableCell.StartContent.Icon(
                                iconRes = ViewsR.drawable.ic_map_pin,
                                iconTint = LocalColors.current.contentAccent
                            ),
                            onClick = { onShowWhereToSendClicked(section.capabilities) }
                        )
                        Divider(56.dp, 16.dp)
                    }

                    // Matched without `is`, so OrderAgainButton is a single object, not a class
                    // with data.
                    OrderConfirmationSection.OrderAgainButton -> {
                        // Looks at the previous section. For the first item getOrNull(-1) gives
                        // null, which counts as not following. Example: for [Letters,
                        // NearestServicePointButton, OrderAgainButton] at index 2 the check is
                        // true, so the spacer and divider are skipped and the button sits directly
                        // under the service-point cell and its divider.
                        val isAfterNearestServicePointButton = state.data?.sections?.getOrNull(index - 1) is OrderConfirmationSection.NearestServicePointButton
                        if (!isAfterNearestServicePointButton) {
                            Spacer(height = 20.dp)
                        }
                        OstOrderAgainButton(
                            onClick = onOrderAgainClicked
                        )
                        if (!isAfterNearestServicePointButton) {
                            Divider(56.dp, 16.dp)
                        }
                    }

                    else -> Unit
                }
            }
        }
    })

    // The smart cast on state.error lets the later branches read isNetworkError. Both dialogs
    // close the whole screen through onCloseClicked.
    when {
        state.error == null -> {
            // No visible error
        }

        state.error.isNetworkError -> NetworkErrorDialog(
            onCloseClicked = onCloseClicked
        )

        else -> GenericErrorDialog(
            onCloseClicked = onCloseClicked
        )
    }

    // The overlay stays while orderAgainLoadingState is non-null. The dismiss button reports
    // through onOrderAgainLoadingDismissClicked, and success is reported only when the finished
    // progress bar's state satisfies isCheck.
    state.orderAgainLoadingState?.let {
        LoadingScreen(
            modifier = Modifier.navigationBarsPadding(),
            viewState = it,
            onButtonClick = { onOrderAgainLoadingDismissClicked() },
            onProgressBarFinished = { if (it.isCheck) onOrderAgainSuccess() }
        )
    }
}

/**
 * Requires at least one letter, since first() throws on an empty list. The shipping instructions
 * come from the first letter only, and its info icon always opens the Letter tutorial.
 */
@Composable
private fun LettersSection(
    letters: OrderConfirmationSection.Letters,
    onOpenTutorial: (OstDkTutorialType) -> Unit,
    onViewLetterCodes: (List<PortoCode>) -> Unit
) {
    SectionTitleSubheading1(stringResource(letters.header.titleResId()))

    DescriptionTextBlock(
        description = letters.letters.first().shippingInstructions,
        icon = Icon2.Icon(
            iconRes = ViewsR.drawable.ic_info,
            contentDescription = null,
            onClick = { onOpenTutorial(OstDkTutorialType.Letter) }
        )
    )
    Divider(horizontalPadding = 16.dp)

    // deliveryTime wins when present; otherwise the row shows the destination country. The
    // quick-letter warning takes precedence when both letter flags are true.
    letters.letters.forEachIndexed { index, letter ->
        OstDkOrderBoughtItem(
            title = letter.title,
            deliveryInfo = letter.deliveryTime
                ?: stringResource(
                    R.string.ost_shopping_cart_product_destination,
                    letter.destinationCountry
                ),
            weight = letter.weight,
            quantity = letter.quantity,
            warning = when {
                letter.isQuickLetter -> stringResource(R.string.ost_order_confirmation_q_letter_warning)
                letter.isPriorityLetter -> stringResource(R.string.ost_order_confirmation_priority_letter_warning)
                else -> null
            },
            validUntil = letter.validUntil,
        )
        // Dividers go only between rows, so three letters get two dividers.
        if (index != letters.letters.lastIndex) {
            Divider(horizontalPadding = 16.dp)
        }
    }

    // The codes button appears only when the section has porto codes, and it passes all of them at
    // once.
    if (letters.portoCodes.isNotEmpty()) {
        Spacer(height = 20.dp)
        PrimaryButton(
            modifier = Modifier.padding(horizontal = 16.dp),
            text = stringResource(R.string.ost_order_confirmation_letter_view_codes),
            onClick = { onViewLetterCodes(letters.portoCodes) }
        )
    }
}

/**
 * The text column takes weight 1f, so it fills whatever width the optional info tag on the right
 * leaves. Optional parameters default to null: letters never pass additionalServices, and packages
 * never pass quantity.
 */
@Composable
private fun OstDkOrderBoughtItem(
    title: String,
    deliveryInfo: String,
    weight: String,
    additionalServices: String? = null,
    quantity: Int? = null,
    warning: String? = null,
    validUntil: Instant? = null,
) {
    Row(
        modifier = Modifier
            .fillMaxWidth()
            .padding(16.dp),
        horizontalArrangement = Arrangement.Start,
        verticalAlignment = Alignment.Top
    ) {
        Column(
            modifier = Modifier.weight(1f),
            verticalArrangement = Arrangement.Top,
            horizontalAlignment = Alignment.Start
        ) {
            OstProductTitle(productName = title, weight = weight)

            Text(
                modifier = Modifier.padding(top = 2.dp),
                text = deliveryInfo,
                style = TextStyles.description,
                color = LocalColors.current.contentSecondary
            )

            quantity?.let { OstDkQuantityText(quantity = it) }

            // Blank text is hidden as well as null. For packages with no additional services,
            // joinToString yields an empty string, so nothing is shown.
            if (additionalServices?.isNotBlank() == true) {
                Text(
                    modifier = Modifier.padding(top = 16.dp),
                    text = additionalServices,
                    style = TextStyles.description,
                    color = LocalColors.current.contentPrimary
                )
            }

            // The warning has no top padding, unlike the additional-services text, and uses the
            // alert colour.
            if (!warning.isNullOrBlank()) {
                Text(
                    text = warning,
                    style = TextStyles.description,
                    color = LocalColors.current.contentAlert
                )
            }
        }

        // The info tag's text and colour both come from formatValidUntil for the given instant.
        if (validUntil != null) {
            formatValidUntil(validUntil).let { infoTag ->
                OstInfoTag(text = infoTag.infoTagText, color = infoTag.infoTagColor)
            }
        }
    }
}

/**
 * The label and number are joined with one space, and the span runs from the label's length to the
 * end, so only the space and number get the primary colour. Example: label "Qty" (length 3) and
 * quantity 3 give "Qty 3", with the span covering [3, 5).
 */
@Composable
private fun OstDkQuantityText(
    modifier: Modifier = Modifier,
    quantity: Int,
) {
    val quantityLabelText = stringResource(R.string.ost_shopping_cart_label_letter_quantity)
    val quantityNumberText = "$quantityLabelText $quantity"
    Text(
        text = AnnotatedString(
            text = quantityNumberText,
            spanStyles = listOf(
                AnnotatedString.Range(
                    item = SpanStyle(
                        color = LocalColors.current.contentPrimary,
                        fontSize = TextStyles.description.fontSize,
                        fontWeight = TextStyles.description.fontWeight,
                    ),
                    start = quantityLabelText.length,
                    end = quantityNumberText.length
                )
            )
        ),
        modifier = modifier,
        style = TextStyles.description,
        color = LocalColors.current.contentSecondary
    )
}

/**
 * Requires at least one package, since first() throws on an empty list. The shipping instructions
 * shown come from the first package only.
 */
@Composable
private fun PackagesSection(
    packages: OrderConfirmationSection.Packages,
    onOpenTutorial: (OstDkTutorialType) -> Unit,
    onPrintFromPakkeboks: (PakkeboksInfo) -> Unit,
    onPrintAtServicePoint: (OstDkTutorialType, Set<Capabilities.PlaceCapability>) -> Unit,
    onPrintHome: () -> Unit,
) {
    SectionTitleSubheading1(stringResource(packages.header.titleResId()))

    // A package outside the EU anywhere in the list wins. Otherwise only the first package's
    // letter-goods flag is checked. Example: [letter goods, outside EU] gives PackageOutsideEu,
    // and [package, letter goods] gives Package. The same type feeds both the info icon and the
    // service-point button.
    val tutorialType = when {
        packages.packages.firstOrNull { it.packageOutsideEu } != null -> OstDkTutorialType.PackageOutsideEu
        packages.packages.first().isLetterGoodsPackage -> OstDkTutorialType.LetterGoods
        else -> OstDkTutorialType.Package
    }
    DescriptionTextBlock(
        description = packages.packages.first().shippingInstructions,
        icon = Icon2.Icon(
            iconRes = ViewsR.drawable.ic_info,
            contentDescription = null,
            onClick = { onOpenTutorial(tutorialType) }
        )
    )
    Divider(horizontalPadding = 16.dp)

    // Without deliveryDestination the row shows two lines, destination country then recipient.
    // Each additional service becomes its own "+ " line, so ["Insurance", "SMS"] becomes "+
    // Insurance\n+ SMS".
    packages.packages.forEachIndexed { index, parcel ->
        OstDkOrderBoughtItem(
            title = parcel.title,
            deliveryInfo = parcel.deliveryDestination
                ?: ("${
                    stringResource(
                        R.string.ost_shopping_cart_product_destination,
                        parcel.destinationCountry
                    )
                }\n${stringResource(R.string.ost_order_confirmation_product_recipient, parcel.recipient)}"),
            weight = parcel.weight,
            additionalServices = parcel.additionalServices.joinToString(
                separator = "\n",
                transform = { "+ $it" }
            ),
            warning = when {
                // The service-point hand-in label is shown only for parcels inside the EU whose
                // handInAt contains neither PAKKEBOKS nor HOME. The first matching branch decides.
                parcel.packageOutsideEu -> null // Show no warning for packages outside EU
                parcel.handInAt.any { it == Capabilities.PlaceCapability.PAKKEBOKS } -> null //Show no warning for parcel box packages
                parcel.handInAt.any { it == Capabilities.PlaceCapability.HOME } -> null //Show no warning for home pickup packages
                else -> stringResource(R.string.ost_confirmationServicePointHandIn_label)
            },
            validUntil = parcel.validUntil,
        )
        // The customs block appears only when a parcel has item descriptions, and is separated
        // from the row above by its own divider.
        if(parcel.customsItemDescriptions.isNotEmpty()) {
            Divider(horizontalPadding = 16.dp)
            Column(
                modifier = Modifier.padding(16.dp),
                verticalArrangement = Arrangement.Top,
                horizontalAlignment = Alignment.Start
            ) {
                Text(
                    text = stringResource(R.string.ost_detailsCustomsDeclaration_title),
                    style = TextStyles.bodyEmphasis,
                    color = LocalColors.current.contentPrimary
                )
                Spacer(height = 2.dp)
                parcel.customsItemDescriptions.forEachIndexed { i, description ->
                    Text(
                        text = description,
                        color = LocalColors.current.contentSecondary,
                        style = TextStyles.description
                    )
                    // A 4 dp gap goes between descriptions but not after the last one.
                    if(i != parcel.customsItemDescriptions.lastIndex) {
                        Spacer(height = 4.dp)
                    }
                }
            }
        }
        if (index != packages.packages.lastIndex) {
            Divider(horizontalPadding = 16.dp)
        }
    }

    // The service-point button is always shown, whatever the parcels' hand-in places.
    Spacer(height = 20.dp)
    // The capabilities passed are the union of every package's handInAt, with duplicates removed.
    // Example: {PAKKEBOKS} and {PAKKEBOKS, HOME} give {PAKKEBOKS, HOME}.
    PrimaryButton(
        modifier = Modifier.padding(horizontal = 16.dp),
        text = stringResource(R.string.ost_se_printing_options_print_at_service_point),
        onClick = {
            onPrintAtServicePoint(
                tutorialType,
                packages.packages.flatMap { it.handInAt }.toSet()
            )
        }
    )
    // The parcel-box print button needs pakkeboksInfo to be present and its uniqueCodes to be
    // non-null and non-empty.
    packages.pakkeboksInfo?.let { pakkeboks ->
        if (!pakkeboks.uniqueCodes.isNullOrEmpty()) {
            Spacer(height = 8.dp)
            SecondaryButton(
                modifier = Modifier.padding(horizontal = 16.dp),
                text = stringResource(R.string.jalleVan_print_label),
                onClick = { onPrintFromPakkeboks(packages.pakkeboksInfo) }
            )
        }
    }
    Spacer(height = 8.dp)
    // Print-at-home is always offered, regardless of each parcel's hand-in places.
    SecondaryButton(
        modifier = Modifier.padding(horizontal = 16.dp),
        text = stringResource(R.string.ost_printHome_action),
        onClick = { onPrintHome() }
    )
}

/**
 * Because the when is used as an expression, it must stay exhaustive, so each new Header constant
 * needs a branch here. THANK_YOU reuses the receipt heading, and LETTER_GOODS shares the letters
 * title.
 */
private fun OrderConfirmationSection.Header.titleResId(): Int = when (this) {
    OrderConfirmationSection.Header.THANK_YOU -> R.string.ost_order_confirmation_receipt_heading
    OrderConfirmationSection.Header.LETTERS -> R.string.ost_order_confirmation_section_title_letters
    OrderConfirmationSection.Header.PACKAGES -> R.string.ost_order_confirmation_section_title_packages
    OrderConfirmationSection.Header.PACKAGES_OUTSIDE_EU -> R.string.ost_order_confirmation_section_title_packages_outside_eu
    OrderConfirmationSection.Header.LETTER_GOODS -> R.string.ost_order_confirmation_section_title_letters
}
