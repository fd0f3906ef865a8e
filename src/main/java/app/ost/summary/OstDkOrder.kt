/*
 * Renders an order confirmation screen in Jetpack Compose from an OstDkOrderViewData state.
 * OstDkOrder draws a toolbar and a lazy list of OrderSection entries. Receipt, where-to-send and
 * order-again entries are drawn inline, while letters and packages go to LettersSection and
 * PackagesSection, which both build their rows through OstDkOrderBoughtItem. Every user action
 * leaves through the lambda parameters, and the error dialogs and the order-again loading screen
 * are layered after the scaffold depending on the matching state fields. A change in the letter
 * porto codes starts a delayed callback that shows them without a tap.
 */
package app.ost.summary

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
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.semantics.Role
import androidx.compose.ui.semantics.role
import androidx.compose.ui.semantics.semantics
import androidx.compose.ui.text.AnnotatedString
import androidx.compose.ui.text.SpanStyle
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.dp
import app.checkout.DeliveryPoint
import app.loadingscreen2.LoadingScreen
import app.loadingscreen2.isSuccessful
import app.payment.compose.formatValidUntil
import app.resources2.StringIds
import app.ui.compose.AppScaffold
import app.ui.compose.AppTypography
import app.ui.compose.DescriptionIcon
import app.ui.compose.Divider
import app.ui.compose.InsetDivider
import app.ui.compose.LocalColors
import app.ui.compose.PrimaryButton
import app.ui.compose.SecondaryButton
import app.ui.compose.SectionTitleSubheading1
import app.ui.compose.StyledToolbar
import app.ui.compose.TableCell
import app.ui.compose.TableCellIcon
import app.ui.compose.boldTagsAnnotatedString
import app.ui.compose.descriptionTextBlock
import app.ui.compose.spacer
import app.ui.compose.toolbarCloseButton
import app.ui.compose.withCappedFontScale
import com.zendeno.common.views.DrawableIds
import com.zendeno.ost.data.Weight
import errors.CriticalErrorDialog
import errors.ErrorDialog
import kotlinx.coroutines.delay
import orders.navigation.OstOrderAgainButton
import time.Timestamp
import tutorial.OstDkTutorialType
import ui.ost.OstInfoTag
import ui.ost.OstProductTitle

/**
 * Stateless screen entry point: each click handler is handed straight to the caller, and
 * onOrderAgainSuccess runs only when the order-again loading screen finishes in a successful
 * state.
 */
@Composable
public fun OstDkOrder(
    state: OstDkOrderViewData,
    onCloseClicked: () -> Unit,
    onViewReceiptClicked: () -> Unit,
    onOpenTutorialClicked: (OstDkTutorialType) -> Unit,
    autoShowLetterCodes: (List<String>) -> Unit,
    onViewLetterCodesClicked: (List<String>) -> Unit,
    onPrintAtServicePointClicked: (OstDkTutorialType, Set<DeliveryPoint>) -> Unit,
    onUsePrinterClicked: () -> Unit,
    onShowWhereToSendClicked: (OstDkTutorialType) -> Unit,
    onOrderAgainClicked: () -> Unit,
    onOrderAgainSuccess: () -> Unit,
    onOrderAgainLoadingDismissClicked: () -> Unit,
) {
    // The effect is keyed on the code list, so it restarts only when that value changes, and a
    // null list does nothing. If the key changes or the screen leaves composition during the 500
    // ms pause, the coroutine is cancelled and autoShowLetterCodes is not called for that list.
    LaunchedEffect(state.letterPortoCodes) {
        if (state.letterPortoCodes != null) {
            // short pause before the letter codes are shown automatically
            delay(500)
            autoShowLetterCodes(state.letterPortoCodes)
        }
    }

    AppScaffold(
        topBar = {
            val orderNumber = state.order?.orderNumber
            StyledToolbar(
                modifier = Modifier.statusBarsPadding(),
                title = if (orderNumber != null) {
                    // The title needs the order number as its format argument, so while there is
                    // no order the toolbar gets a null title instead of a half-filled string.
                    stringResource(StringIds.ost_order_history_order_title, orderNumber)
                } else {
                    null
                },
                actions = {
                    toolbarCloseButton(onClick = onCloseClicked)
                },
            )
        },
    ) {
        // The list fills the scaffold, stays clear of the navigation bar, and keeps 16 dp of space
        // below its last entry.
        LazyColumn(
            modifier = Modifier
                .fillMaxSize()
                .navigationBarsPadding(),
            contentPadding = PaddingValues(bottom = 16.dp),
        ) {
            // With no order loaded, for example while an error is shown, the list is simply empty.
            val items = state.order?.items ?: emptyList()
            // The index is used only by the order-again entry to inspect its neighbour. Entries
            // have no keys, so they are tracked by position.
            itemsIndexed(items) { index, item ->
                when (item) {
                    is OrderSection.Receipt -> {
                        // The receipt block shows a heading, a message built from the receipt
                        // email, and a button that opens the receipt.
                        SectionTitleSubheading1(stringResource(StringIds.ost_order_confirmation_receipt_heading))
                        Text(
                            text = boldTagsAnnotatedString(
                                stringResource(StringIds.ost_order_confirmation_receipt_message, item.email),
                                LocalColors.current.textSecondary,
                                LocalColors.current.textPrimary,
                                FontWeight.Bold,
                            ),
                            modifier = Modifier.padding(16.dp),
                            style = AppTypography.body,
                        )
                        PrimaryButton(
                            modifier = Modifier.padding(16.dp),
                            text = stringResource(StringIds.ost_order_confirmation_receipt_button_text),
                            onClick = onViewReceiptClicked,
                        )
                    }

                    is OrderSection.Letters -> LettersSection(
                        section = item,
                        onOpenTutorialClicked = onOpenTutorialClicked,
                        onViewLetterCodesClicked = onViewLetterCodesClicked,
                    )

                    is OrderSection.Packages -> PackagesSection(
                        section = item,
                        onOpenTutorialClicked = onOpenTutorialClicked,
                        onPrintAtServicePointClicked = onPrintAtServicePointClicked,
                        onUsePrinterClicked = onUsePrinterClicked,
                    )

                    is OrderSection.WhereToSend -> {
                        spacer(20.dp)
                        // The button role makes accessibility services announce this cell as a
                        // button rather than plain text.
                        TableCell(
                            modifier = Modifier.semantics { role = Role.Button },
                            title = stringResource(StringIds.ost_order_confirmation_where_to_send),
                            leadingIcon = TableCellIcon.Resource(
                                DrawableIds.ic_map_pin,
                                LocalColors.current.iconPrimary,
                            ),
                            onClick = { onShowWhereToSendClicked(item.tutorialType) },
                        )
                        InsetDivider(56.dp, 16.dp)
                    }

                    // OrderAgain is matched by equality rather than by type, so it carries no data
                    // of its own. At index 0, getOrNull(-1) returns null, so the spacer and
                    // divider are drawn. For items [Letters, WhereToSend, OrderAgain], index 2
                    // looks back at WhereToSend and skips both.
                    OrderSection.OrderAgain -> {
                        // directly below the "where to send" cell the spacing and divider are already there
                        val previousItem = state.order?.items?.getOrNull(index - 1)
                        val followsWhereToSend = previousItem is OrderSection.WhereToSend
                        if (!followsWhereToSend) {
                            spacer(20.dp)
                        }
                        OstOrderAgainButton(onOrderAgainClicked)
                        if (!followsWhereToSend) {
                            InsetDivider(56.dp, 16.dp)
                        }
                    }

                    else -> {}
                }
            }
        }
    }

    when {
        // A null error shows nothing. A critical error and any other error each get their own
        // dialog, and both dismiss through onCloseClicked.
        state.error == null -> {}
        state.error.isCritical -> CriticalErrorDialog(onCloseClicked)
        else -> ErrorDialog(onCloseClicked)
    }

    // The loading screen is drawn over the content for as long as an order-again state exists.
    if (state.orderAgainState != null) {
        LoadingScreen(
            modifier = Modifier.navigationBarsPadding(),
            state = state.orderAgainState,
            onDismissClicked = { onOrderAgainLoadingDismissClicked() },
            onFinished = {
                if (isSuccessful(state.orderAgainState)) {
                    // onFinished checks the state captured in this composition, so a failed or
                    // unfinished state closes the loading screen without reporting success.
                    onOrderAgainSuccess()
                }
            },
        )
    }
}

/**
 * Requires at least one letter, because first() throws on an empty list. The shipping instructions
 * come from the first letter only, rows are separated by dividers, and the view-codes button
 * appears only when porto codes exist.
 */
@Composable
private fun LettersSection(
    section: OrderSection.Letters,
    onOpenTutorialClicked: (OstDkTutorialType) -> Unit,
    onViewLetterCodesClicked: (List<String>) -> Unit,
) {
    SectionTitleSubheading1(stringResource(section.header.titleStringId))
    descriptionTextBlock(
        text = section.letters.first().shippingInstructions,
        icon = DescriptionIcon.Clickable(
            icon = DrawableIds.ic_info,
            contentDescription = stringResource(StringIds.general_moreInfo_vo),
            onClick = { onOpenTutorialClicked(OstDkTutorialType.Letter) },
        ),
    )
    Divider(16.dp)
    // The destination line is the delivery time when present. Otherwise it is the formatted
    // destination country.
    section.letters.forEachIndexed { index, letter ->
        val destination = letter.deliveryTime
            ?: stringResource(StringIds.ost_shopping_cart_product_destination, letter.destinationCountry)
        // A letter flagged as both quick and priority gets only the quick-letter warning, because
        // that branch is checked first.
        val warning = when {
            letter.isQuickLetter -> stringResource(StringIds.ost_order_confirmation_q_letter_warning)
            letter.isPriorityLetter -> stringResource(StringIds.ost_order_confirmation_priority_letter_warning)
            else -> null
        }
        // Letters never pass detail, so OstDkOrderBoughtItem skips that text. isLetterGoods is
        // always true here, which steers how formatValidUntil renders the tag.
        OstDkOrderBoughtItem(
            productTitle = letter.title,
            destination = destination,
            weight = letter.weight,
            quantity = letter.quantity,
            warning = warning,
            validUntil = letter.validUntil,
            isLetterGoods = true,
        )
        // Dividers go only between rows: with three letters, they appear after rows 0 and 1, not
        // after the last.
        if (index != section.letters.lastIndex) {
            Divider(16.dp)
        }
    }
    if (section.portoCodes.isNotEmpty()) {
        spacer(20.dp)
        SecondaryButton(
            modifier = Modifier.padding(horizontal = 16.dp),
            text = stringResource(StringIds.ost_order_confirmation_letter_view_codes),
            onClick = { onViewLetterCodesClicked(section.portoCodes) },
        )
    }
}

/**
 * Shared row for a bought letter or package. The text column takes the width the row leaves over,
 * and an optional validity tag sits at the end. Quantity, detail and warning are each drawn only
 * when present.
 */
@Composable
private fun OstDkOrderBoughtItem(
    productTitle: String,
    destination: String,
    weight: String,
    detail: String? = null,
    quantity: Int? = null,
    warning: String? = null,
    validUntil: Timestamp?,
    isLetterGoods: Boolean,
) {
    Row(
        modifier = Modifier
            .fillMaxWidth()
            .padding(16.dp),
    ) {
        // weight(1f) gives the column whatever width the tag does not take, so long titles wrap
        // instead of pushing the tag off screen.
        Column(
            modifier = Modifier.weight(1f),
        ) {
            OstProductTitle(
                title = productTitle,
                subtitle = weight,
            )
            Text(
                text = destination,
                modifier = Modifier.padding(top = 2.dp),
                color = LocalColors.current.textSecondary,
                style = AppTypography.body,
            )
            // PackagesSection never passes a quantity, so only letter rows show this line.
            if (quantity != null) {
                OstDkQuantityText(quantity = quantity)
            }
            // Blank detail is skipped. A package with no additional services yields an empty
            // string from joinToString and so shows no detail text.
            if (!detail.isNullOrBlank()) {
                Text(
                    text = detail,
                    modifier = Modifier.padding(top = 16.dp),
                    color = LocalColors.current.textPrimary,
                    style = withCappedFontScale(AppTypography.body),
                )
            }
            if (!warning.isNullOrBlank()) {
                Text(
                    text = warning,
                    color = LocalColors.current.textWarning,
                    style = withCappedFontScale(AppTypography.body),
                )
            }
        }
        // No tag is drawn when validUntil is null or when formatValidUntil returns null.
        val validUntilData = validUntil?.formatValidUntil(isLetterGoods)
        validUntilData?.let {
            OstInfoTag(
                text = it.text,
                color = it.color,
            )
        }
    }
}

/**
 * Renders the label, a space and the number in secondary colour, then recolours everything after
 * the label in primary. With a 5-character label and quantity 3, the text is 7 characters long and
 * the span covers offsets 5 to 7: the space and the digit.
 */
@Composable
private fun OstDkQuantityText(
    modifier: Modifier = Modifier,
    quantity: Int,
) {
    val quantityLabel = stringResource(StringIds.ost_shopping_cart_label_letter_quantity)
    val quantityValueText = "$quantityLabel $quantity"
    Text(
        text = AnnotatedString(
            quantityValueText,
            listOf(
                AnnotatedString.Range(
                    SpanStyle(
                        color = LocalColors.current.textPrimary,
                        fontSize = AppTypography.body.fontSize,
                        fontWeight = AppTypography.body.fontWeight,
                    ),
                    quantityLabel.length,
                    quantityValueText.length,
                ),
            ),
        ),
        modifier = modifier,
        color = LocalColors.current.textSecondary,
        style = AppTypography.body,
    )
}

/**
 * Requires at least one package, because first() is called. The tutorial type chosen here drives
 * the info icon, the instruction text and the print-at-service-point callback.
 */
@Composable
private fun PackagesSection(
    section: OrderSection.Packages,
    onOpenTutorialClicked: (OstDkTutorialType) -> Unit,
    onPrintAtServicePointClicked: (OstDkTutorialType, Set<DeliveryPoint>) -> Unit,
    onUsePrinterClicked: () -> Unit,
) {
    SectionTitleSubheading1(stringResource(section.header.titleStringId))
    // One package outside the EU anywhere in the list selects PackageOutsideEu, even when the
    // first package is letter goods. The letter-goods check looks only at the first package.
    val tutorialType = when {
        section.packages.any { it.isPackageOutsideEu } -> OstDkTutorialType.PackageOutsideEu
        section.packages.first().isLetterGoodsPackage -> OstDkTutorialType.LetterGoods
        else -> OstDkTutorialType.Package
    }
    // regular packages show the instructions of the first package heavier than 20 kg, if there is one
    val shippingInstructions = when (tutorialType) {
        // When no package is heavier than 20 kg, or the type is not Package, the first package's
        // instructions are used. Packages of 5 kg and 25 kg give the 25 kg package's text, while 5
        // kg and 10 kg give the first one's.
        OstDkTutorialType.Package -> section.packages
            .firstOrNull { it.weight > Weight.Kilograms(20) }
        else -> null
    }?.shippingInstructions ?: section.packages.first().shippingInstructions
    descriptionTextBlock(
        text = shippingInstructions,
        icon = DescriptionIcon.Clickable(
            icon = DrawableIds.ic_info,
            contentDescription = stringResource(StringIds.general_moreInfo_vo),
            onClick = { onOpenTutorialClicked(tutorialType) },
        ),
    )
    Divider(16.dp)
    section.packages.forEachIndexed { index, pkg ->
        val destination = pkg.deliveryDestination
            ?: (stringResource(StringIds.ost_shopping_cart_product_destination, pkg.destinationCountry)
                    + "\n" + stringResource(StringIds.ost_order_confirmation_product_recipient, pkg.recipient))
        // Each service gets a "+ " prefix on its own line, so ["A", "B"] becomes "+ A\n+ B".
        val additionalServices = pkg.additionalServices.joinToString(separator = "\n") { "+ $it" }
        // Packages outside the EU, and packages with PAKKEBOKS or HOME among their hand-in points,
        // get no warning. All others, including a package with an empty hand-in list, get the
        // service-point hand-in label.
        val warning = when {
            pkg.isPackageOutsideEu -> null
            pkg.handInAt.any { it == DeliveryPoint.PAKKEBOKS } -> null
            pkg.handInAt.any { it == DeliveryPoint.HOME } -> null
            else -> stringResource(StringIds.ost_confirmationServicePointHandIn_label)
        }
        OstDkOrderBoughtItem(
            productTitle = pkg.title,
            destination = destination,
            weight = pkg.weight.toString(),
            detail = additionalServices,
            warning = warning,
            validUntil = pkg.validUntil,
            isLetterGoods = pkg.isLetterGoodsPackage,
        )
        // The customs block, with a divider above it, is drawn only when the package has
        // descriptions. Its 4 dp gaps go between descriptions, not after the last one.
        if (pkg.customsItemDescriptions.isNotEmpty()) {
            Divider(16.dp)
            Column(
                modifier = Modifier.padding(16.dp),
            ) {
                Text(
                    text = stringResource(StringIds.ost_detailsCustomsDeclaration_title),
                    color = LocalColors.current.textPrimary,
                    style = withCappedFontScale(AppTypography.bodyBold),
                )
                spacer(2.dp)
                pkg.customsItemDescriptions.forEachIndexed { descriptionIndex, description ->
                    Text(
                        text = description,
                        color = LocalColors.current.textSecondary,
                        style = withCappedFontScale(AppTypography.body),
                    )
                    if (descriptionIndex != pkg.customsItemDescriptions.lastIndex) {
                        spacer(4.dp)
                    }
                }
            }
        }
        if (index != section.packages.lastIndex) {
            Divider(16.dp)
        }
    }
    spacer(20.dp)
    // On each click, the hand-in points of all packages are merged into one set, so a point shared
    // by several packages is passed only once.
    SecondaryButton(
        modifier = Modifier.padding(horizontal = 16.dp),
        text = stringResource(StringIds.ost_se_printing_options_print_at_service_point),
        onClick = {
            val preferredDrops = section.packages.flatMap { it.handInAt }.toSet()
            onPrintAtServicePointClicked(tutorialType, preferredDrops)
        },
    )
    spacer(8.dp)
    // The home-printer button is always shown below the service-point button, regardless of
    // package type.
    PrimaryButton(
        modifier = Modifier.padding(horizontal = 16.dp),
        text = stringResource(StringIds.ost_printHome_action),
        onClick = { onUsePrinterClicked() },
    )
}

/**
 * The when is exhaustive, so a new header type will not compile until it gets a title here.
 * LETTER_GOODS reuses the letters title, and THANK_YOU reuses the receipt heading.
 */
private val OrderSection.HeaderType.titleStringId: Int
    get() = when (this) {
        OrderSection.HeaderType.THANK_YOU -> StringIds.ost_order_confirmation_receipt_heading
        OrderSection.HeaderType.LETTERS -> StringIds.ost_order_confirmation_section_title_letters
        OrderSection.HeaderType.PACKAGES -> StringIds.ost_order_confirmation_section_title_packages
        OrderSection.HeaderType.PACKAGES_OUTSIDE_EU -> StringIds.ost_order_confirmation_section_title_packages_outside_eu
        OrderSection.HeaderType.LETTER_GOODS -> StringIds.ost_order_confirmation_section_title_letters
    }
