/*
 * Renders a postage-buying screen from an OstProductListState and reports every user action
 * through callbacks, without changing any state itself. OstProductList wraps MainContent in a
 * modal bottom sheet scaffold. The sheet is shown while state.bottomSheetData is non-null, and
 * BottomSheetContent picks the country picker, weight picker or product info for it. MainContent
 * draws a toolbar and a lazy list of OstProductListItem rows keyed by uniqueKey, with a shopping
 * cart preview pinned below. It also logs GA4 list and item views and scrolls to the top when the
 * state flags a new item or a cart to animate. Unsent letter-code and waybill cards scale in once
 * when their cartId matches state.shouldAnimateCartId, then report back through
 * onBoughtOrderAnimated.
 */
package com.zendeno.ost.selectproduct.compose

import android.net.Uri
import androidx.annotation.DrawableRes
import androidx.annotation.StringRes
import androidx.compose.animation.AnimatedVisibility
import androidx.compose.animation.scaleIn
import androidx.compose.foundation.Image
import androidx.compose.foundation.background
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.defaultMinSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.statusBarsPadding
import androidx.compose.foundation.lazy.LazyColumn
import androidx.compose.foundation.lazy.LazyListState
import androidx.compose.foundation.lazy.items
import androidx.compose.foundation.lazy.rememberLazyListState
import androidx.compose.foundation.shape.CircleShape
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material.ExperimentalMaterialApi
import androidx.compose.material.Icon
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
import androidx.compose.ui.draw.clip
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.AnnotatedString
import androidx.compose.ui.text.SpanStyle
import androidx.compose.ui.text.style.TextDecoration
import androidx.compose.ui.unit.TextUnit
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import androidx.constraintlayout.compose.ChainStyle
import androidx.constraintlayout.compose.ConstraintLayout
import androidx.constraintlayout.compose.Dimension
import com.zendeno.common.translations.R
import com.zendeno.common.views.R as ViewsR
import com.zendeno.ost.R as OstR
import com.zendeno.data.InAppMessageId
import com.zendeno.common.analytics.Ga4Analytics
import com.zendeno.inappmessaging.ui.InAppMessage
import com.zendeno.ost.common.compose.SelectCountry
import com.zendeno.ost.common.compose.SelectWeight
import com.zendeno.ost.common.data.ProductType
import com.zendeno.ost.common.extensions.formatTotalCost
import com.zendeno.ost.data.Weight
import com.zendeno.ui.compose.ButtonIcon
import com.zendeno.ui.compose.Divider
import com.zendeno.ui.compose.FullScreenTextWithImage
import com.zendeno.ui.compose.LocalColors
import com.zendeno.ui.compose.ZendeNoModalBottomSheetLayoutScaffold
import com.zendeno.ui.compose.ZendeNoProgressBarLoadingView
import com.zendeno.ui.compose.ZendeNoScaffold
import com.zendeno.ui.compose.PrimaryButton
import com.zendeno.ui.compose.Spacer
import com.zendeno.ui.compose.TableCell
import com.zendeno.ui.compose.TextStyles
import com.zendeno.ui.compose.Toolbar
import com.zendeno.ui.compose.rememberModalBottomSheetStateHelper
import com.zendeno.ui.compose.stateHelper
import com.zendeno.ui.compose.bottomsheets.BottomSheetCloseButton
import com.zendeno.ui.compose.costs.CostText
import com.zendeno.ui.compose.dialogs.GenericErrorDialog
import com.zendeno.ui.compose.dialogs.NetworkErrorDialog
import kotlinx.coroutines.launch

/**
 * Draws a price line where the part starting at the first occurrence of highLightedText is
 * emphasised. The text before it gets the secondary colour and weight, and the rest gets the
 * primary colour and emphasis weight. AnnotatedString ranges exclude their end, so with fullText
 * "from 12 kr" and highLightedText "12 kr", startIndex is 5. Characters 0–3 ("from") are styled
 * secondary, the space at index 4 keeps the Text defaults, and 5–10 are styled primary.
 */
@Composable
fun OstListPrice(
    modifier: Modifier = Modifier,
    fullText: String,
    highLightedText: String,
    normalFontSize: TextUnit = 14.sp,
    highlightFontSize: TextUnit = 14.sp
) {
    // Only the first match counts, so a price that also appears earlier in the template would move
    // the highlight to that earlier spot.
    val startIndex = fullText.indexOf(highLightedText)

    val annotatedText = AnnotatedString(
        fullText,
        listOf(
            AnnotatedString.Range(
                SpanStyle(
                    color = LocalColors.current.contentSecondary,
                    fontSize = normalFontSize,
                    fontWeight = TextStyles.description.fontWeight,
                    letterSpacing = 0.sp
                ),
                0,
                startIndex - 1
            ),
            AnnotatedString.Range(
                SpanStyle(
                    color = LocalColors.current.contentPrimary,
                    fontSize = highlightFontSize,
                    fontWeight = TextStyles.descriptionEmphasis.fontWeight,
                    letterSpacing = 0.sp
                ),
                startIndex,
                fullText.length
            ),
        )
    )

    Text(
        text = annotatedText,
        modifier = modifier
    )
}

/**
 * Entry composable for the screen. It owns the bottom sheet state and coroutine scope, and
 * forwards all other events unchanged to MainContent. Sheet selections hide the sheet before
 * delegating, and the error dialog is drawn over the main content.
 */
@OptIn(ExperimentalMaterialApi::class)
@Composable
fun OstProductList(
    state: OstProductListState,
    onOpenShoppingCartClicked: () -> Unit,
    onProductSelected: (ProductType) -> Unit,
    onProductLinkClicked: (Uri) -> Unit,
    onWeightSelected: (ProductType, Weight) -> Unit,
    onCountrySelected: (String) -> Unit,
    onChangeDestinationClicked: () -> Unit,
    onReceiptsClicked: () -> Unit,
    onLetterCodeClicked: (String) -> Unit,
    onWaybillClicked: (String) -> Unit,
    onBoughtOrderAnimated: () -> Unit,
    onPostcardsLinkoutClicked: () -> Unit,
    onMaxWeightClicked: (ProductType) -> Unit,
    onProductInfoClicked: (ProductType) -> Unit,
    onDismissDialog: () -> Unit,
    onInAppMessageDismissed: (InAppMessageId) -> Unit
) {
    val scope = rememberCoroutineScope()

    // The sheet starts hidden and has only hidden and expanded positions. Any attempt to settle at
    // HalfExpanded is refused by confirmValueChange, so a drag can never leave it half open.
    val sheetState = rememberModalBottomSheetState(
        initialValue = ModalBottomSheetValue.Hidden,
        skipHalfExpanded = true,
        confirmValueChange = { it != ModalBottomSheetValue.HalfExpanded }
    )
    val sheetStateHelper = rememberModalBottomSheetStateHelper()

    // Keeps the sheet shown while there is bottom sheet data
    stateHelper(sheetState, sheetStateHelper, scope, state.bottomSheetData != null)

    // The sheet content is recomposed from state.bottomSheetData on every state change, so the
    // sheet shows whatever data the state holds at that moment.
    ZendeNoModalBottomSheetLayoutScaffold(
        sheetState = sheetState,
        sheetContent = {
            BottomSheetContent(
                state = state,
                data = state.bottomSheetData,
                onWeightSelected = { type, weight ->
                    scope.launch { sheetState.hide() }
                    onWeightSelected(type, weight)
                },
                onCountrySelected = {
                    scope.launch { sheetState.hide() }
                    onCountrySelected(it)
                },
                onMaxWeightClicked = {
                    scope.launch { sheetState.hide() }
                    onMaxWeightClicked(it)
                },
                onClose = { scope.launch { sheetState.hide() } }
            )
        },
        content = {
            MainContent(
                state = state,
                onOpenShoppingCartClicked = onOpenShoppingCartClicked,
                onProductSelected = onProductSelected,
                onProductLinkClicked = onProductLinkClicked,
                onChangeDestinationClicked = onChangeDestinationClicked,
                onReceiptsClicked = onReceiptsClicked,
                onLetterCodeClicked = onLetterCodeClicked,
                onWaybillClicked = onWaybillClicked,
                onBoughtOrderAnimated = onBoughtOrderAnimated,
                onPostcardsLinkoutClicked = onPostcardsLinkoutClicked,
                onProductInfoClicked = onProductInfoClicked,
                onInAppMessageDismissed = onInAppMessageDismissed
            )
            if (state.dialogData is OstProductListDialogData.FailedToLoadProducts) {
                // Only FailedToLoadProducts produces a dialog here. The smart cast on
                // state.dialogData lets isNetworkError choose between the network and generic
                // variants, and both dismiss through the same onDismissDialog.
                if (state.dialogData.isNetworkError) {
                    NetworkErrorDialog(onDismissDialog)
                } else {
                    GenericErrorDialog(onDismissDialog)
                }
            }
        }
    )
}

/**
 * Draws an inset divider under a product or product link row. A divider appears when the next item
 * is another Product or ProductLink, so rows of products are separated but the last one before
 * another kind of row is not. When productsCount is 1, it is drawn regardless of what follows.
 */
@Composable
private fun AppendDividerForIndex(state: OstProductListState, index: Int) {
    val showDivider = when {
        // getOrNull returns null past the end, so the last item in the list falls through unless
        // productsCount is 1.
        state.items.getOrNull(index + 1) is OstProductListItem.Product -> true
        state.items.getOrNull(index + 1) is OstProductListItem.ProductLink -> true
        state.productsCount == 1 -> true
        else -> false
    }

    if (showDivider) {
        Divider(startIndent = 16.dp, endIndent = 16.dp)
    }
}

/**
 * Chooses the sheet body from the sheet data type. Each picker reports the picked value, and
 * product info turns its button press into onMaxWeightClicked for that product type.
 */
@Composable
private fun BottomSheetContent(
    state: OstProductListState,
    data: OstProductListBottomSheetData?,
    onWeightSelected: (ProductType, Weight) -> Unit,
    onCountrySelected: (String) -> Unit,
    onMaxWeightClicked: (ProductType) -> Unit,
    onClose: () -> Unit,
) {
    when (data) {
        is OstProductListBottomSheetData.SelectDestination -> {
            SelectCountry(
                data.items,
                { onCountrySelected(it) },
                false
            )
        }
        is OstProductListBottomSheetData.SelectWeight -> {
            SelectWeight(
                data.items,
                { onWeightSelected(data.type, it) },
                false
            )
        }
        is OstProductListBottomSheetData.ProductInfo -> {
            ProductInfoBottomSheetContent(
                info = data,
                onButtonClick = { onMaxWeightClicked(data.type) },
                onClose = onClose
            )
        }
        // With no sheet data the sheet body is empty, which matches the state where stateHelper
        // keeps the sheet hidden.
        null -> Unit
        else -> Unit
    }
}

/**
 * Row showing the chosen destination with its flag and a "change" label, followed by a divider
 * indented to line up with the text after the flag.
 */
@Composable
private fun Destination(countryCode: Int?, countryName: String, onClick: () -> Unit) {
    TableCell(
        modifier = Modifier.fillMaxWidth(),
        labelLeft = countryName,
        content = TableCell.StartContent.Image(imageRes = countryCode!!),
        endContent = TableCell.EndContent.Label(
            stringResource(R.string.general_change_action),
            LocalColors.current.contentAccent
        ),
        onClick = onClick
    )
    Divider(startIndent = 56.dp, endIndent = 16.dp)
}

// Reports every visible index that was not visible at the previous layout
@Composable
private fun ItemViewedLaunchedEffect(listState: LazyListState, onItemViewed: (Int) -> Unit) {
    // Remembered across recompositions so the comparison is always against the last reported set,
    // not the initial empty one.
    var previouslyViewed by remember { mutableStateOf(emptySet<Int>()) }
    // Read during composition from layoutInfo, so scrolling that changes the visible indices
    // recomposes and produces a new list key.
    val currentlyViewed = listState.layoutInfo.visibleItemsInfo.map { it.index }
    // The effect restarts only when the visible index list changes. For example, going from
    // visible [0, 1, 2] to [1, 2, 3] reports only index 3. Index 0 scrolling back into view later
    // would be reported again, because it is no longer in the set.
    LaunchedEffect(currentlyViewed) {
        currentlyViewed
            .filter { it !in previouslyViewed }
            .forEach(onItemViewed)
        // Stored after reporting, so an effect cancelled midway by a newer visible list does not
        // mark the remaining indices as seen.
        previouslyViewed = currentlyViewed.toSet()
    }
}

/**
 * Scaffold body with the toolbar, the item list and the cart preview. It keys the scroll and
 * analytics effects on state values, so each one runs again only when the value it depends on
 * changes.
 */
@Composable
private fun MainContent(
    state: OstProductListState,
    onOpenShoppingCartClicked: () -> Unit,
    onProductSelected: (ProductType) -> Unit,
    onProductLinkClicked: (Uri) -> Unit,
    onChangeDestinationClicked: () -> Unit,
    onReceiptsClicked: () -> Unit,
    onLetterCodeClicked: (String) -> Unit,
    onWaybillClicked: (String) -> Unit,
    onBoughtOrderAnimated: () -> Unit,
    onPostcardsLinkoutClicked: () -> Unit,
    onProductInfoClicked: (ProductType) -> Unit,
    onInAppMessageDismissed: (InAppMessageId) -> Unit
) {
    ZendeNoScaffold(
        topBar = {
            Toolbar(
                modifier = Modifier
                    .statusBarsPadding()
                    .align(Alignment.CenterHorizontally),
                title = stringResource(R.string.ost_buyPostage_label),
                endIcons = listOf(
                    Toolbar.EndIcon(
                        iconRes = ViewsR.drawable.ic_receipt,
                        iconTint = LocalColors.current.contentOnPrimarySurface,
                        onClick = onReceiptsClicked,
                        contentDescription = stringResource(R.string.ost_receipts_action)
                    )
                )
            )
        },
        content = {
            val listState: LazyListState = rememberLazyListState()
            LaunchedEffect(state.hasNewItem) {
                if (state.hasNewItem) {
                    listState.animateScrollToItem(0)
                }
            }

            val productAnalyticsItems = state.items
                .filterIsInstance<OstProductListItem.Product>()
                .map { it.analyticsItem }

            LaunchedEffect(productAnalyticsItems) {
                // Runs again only when the product analytics list is no longer equal to the
                // previous one, not on each recomposition.
                Ga4Analytics.logViewItemList(productAnalyticsItems)
            }

            ItemViewedLaunchedEffect(
                listState = listState,
                onItemViewed = { index ->
                    val item = state.items.getOrNull(index)

                    when (item) {
                        is OstProductListItem.Product ->
                            Ga4Analytics.logViewItem(item.analyticsItem)
                        else -> Unit
                    }
                }
            )

            LaunchedEffect(state.shouldAnimateCartId) {
                // Restarts whenever the cart id to animate changes. A non-null id scrolls to the
                // first item, and the matching card runs its own animation.
                if (state.shouldAnimateCartId != null) {
                    listState.animateScrollToItem(0)
                }
            }

            Column(
                modifier = Modifier.fillMaxWidth(),
                verticalArrangement = Arrangement.Top
            ) {
                // While loading, the progress view replaces both the list and the cart preview.
                if (state.isLoading) {
                    ZendeNoProgressBarLoadingView()
                } else {
                    LazyColumn(
                        modifier = Modifier
                            .fillMaxWidth()
                            .weight(1f),
                        state = listState
                    ) {
                        // Rows are keyed by uniqueKey, so Compose can keep a row's state, such as
                        // a card's animation flag, when rows move.
                        items(state.items, key = { it.uniqueKey }) { item ->
                            val index: Int = state.items.indexOf(item)
                            when (item) {
                                is OstProductListItem.Product -> {
                                    OstProduct(
                                        imageRes = item.imageRes,
                                        title = item.title,
                                        description = AnnotatedString(item.description),
                                        fromPrice = item.fromPrice.formatTotalCost(),
                                        onInfoClicked = { onProductInfoClicked(item.type) },
                                        onClick = { onProductSelected(item.type) }
                                    )
                                    AppendDividerForIndex(state, index)
                                }
                                is OstProductListItem.ProductLink -> {
                                    OstProductLink(
                                        item = item,
                                        onLinkClicked = onProductLinkClicked
                                    )
                                    AppendDividerForIndex(state, index)
                                }
                                is OstProductListItem.InAppMessagingBanner ->
                                    InAppMessage(
                                        modifier = Modifier.padding(16.dp),
                                        data = item.data,
                                        onDismissClicked = {
                                            onInAppMessageDismissed(item.data.id)
                                        }
                                    )
                                is OstProductListItem.NotSentLetterCode -> {
                                    // Each unsent card gets the screen-wide cart id to animate and
                                    // compares it with its own cartId to decide whether to
                                    // animate.
                                    NotSentLetterCode(
                                        cartId = state.shouldAnimateCartId,
                                        item = item,
                                        onClick = { onLetterCodeClicked(item.cartId) },
                                        onCartAnimated = onBoughtOrderAnimated
                                    )
                                }
                                is OstProductListItem.NotSentWaybill ->
                                    NotSentWaybill(
                                        cartId = state.shouldAnimateCartId,
                                        item = item,
                                        onClick = { onWaybillClicked(item.cartId) },
                                        onCartAnimated = onBoughtOrderAnimated
                                    )
                                is OstProductListItem.Destination -> {
                                    // A missing destination name shows as empty text, while the
                                    // flag comes from state.destinationCountryFlag.
                                    Destination(
                                        countryCode = state.destinationCountryFlag,
                                        countryName = state.destinationName.orEmpty(),
                                        onClick = onChangeDestinationClicked
                                    )
                                }
                                is OstProductListItem.Title -> {
                                    Text(
                                        modifier = Modifier.padding(start = 16.dp, top = 16.dp),
                                        text = stringResource(id = item.titleRes)
                                    )
                                }
                                is OstProductListItem.PostcardsLinkout -> {
                                    // The winter promotion flag switches the card to its holiday
                                    // layout.
                                    PostcardsLinkout(
                                        isHoliday = state.isPostcardsWinterPromotionEnabled,
                                        onClick = onPostcardsLinkoutClicked
                                    )
                                }
                            }
                        }
                    }

                    // The cart preview is drawn only when the state provides one.
                    state.shoppingCartPreview?.let { data ->
                        ShoppingCartPreview(
                            preview = data,
                            onClick = onOpenShoppingCartClicked
                        )
                    }
                }
            }
        }
    )
}

/**
 * Card for an unsent letter-code order. When the screen is told to animate this card's cartId, it
 * starts hidden and scales in. Otherwise it is visible from the first composition.
 */
@Composable
private fun NotSentLetterCode(
    cartId: String?,
    item: OstProductListItem.NotSentLetterCode,
    onClick: () -> Unit,
    onCartAnimated: () -> Unit
) {
    // Starts false only when cartId is set and equals this item's id, which lets
    // AnimatedVisibility run the scaleIn enter transition.
    var isAnimated by remember { mutableStateOf(cartId == null || item.cartId != cartId) }
    // Runs on first composition and whenever cartId changes. On a match it shows the card and
    // calls onCartAnimated, so the screen state can clear or move on from that cart id.
    LaunchedEffect(cartId) {
        if (cartId == item.cartId) {
            isAnimated = true
            onCartAnimated()
        } else Unit
    }

    // The spacer sits outside AnimatedVisibility, so the gap is reserved even while the card is
    // hidden.
    Spacer(12.dp)
    AnimatedVisibility(
        visible = isAnimated,
        enter = scaleIn(),
        label = item.cartId,
        content = {
            ConstraintLayout(
                modifier = Modifier
                    .fillMaxWidth()
                    .padding(horizontal = 16.dp)
                    .background(
                        color = LocalColors.current.surfaceSecondary,
                        shape = RoundedCornerShape(8.dp)
                    )
                    .clickable { onClick() }
                    .padding(all = 16.dp)
            ) {
                Text(text = item.title)
                Text(text = item.subtitle)
            }
        }
    )
}

/**
 * Same show-once scale-in behaviour as NotSentLetterCode, but for a waybill. Its second line is
 * the recipient, shown as empty text when the recipient is null.
 */
@Composable
private fun NotSentWaybill(
    cartId: String?,
    item: OstProductListItem.NotSentWaybill,
    onClick: () -> Unit,
    onCartAnimated: () -> Unit
) {
    // False only for the card whose cartId is the one to animate, so only that card scales in.
    var isAnimated by remember { mutableStateOf(cartId == null || item.cartId != cartId) }
    LaunchedEffect(cartId) {
        if (cartId == item.cartId) {
            isAnimated = true
            onCartAnimated()
        } else Unit
    }

    Spacer(12.dp)
    AnimatedVisibility(
        visible = isAnimated,
        enter = scaleIn(),
        label = item.cartId,
        content = {
            ConstraintLayout(
                modifier = Modifier
                    .fillMaxWidth()
                    .padding(horizontal = 16.dp)
                    .background(
                        color = LocalColors.current.surfaceSecondary,
                        shape = RoundedCornerShape(8.dp)
                    )
                    .clickable { onClick() }
                    .padding(all = 16.dp)
            ) {
                Text(text = item.title)
                Text(text = item.recipient.orEmpty())
            }
        }
    )
}

/**
 * Product row showing the title, an info button, the description, a "from" price and an image. The
 * whole row opens the product, while the info icon has its own click target.
 */
@Composable
private fun OstProduct(
    @DrawableRes imageRes: Int,
    title: String,
    description: AnnotatedString,
    fromPrice: String,
    onInfoClicked: () -> Unit,
    onClick: () -> Unit
) {
    ConstraintLayout(
        modifier = Modifier
            .fillMaxWidth()
            .clickable { onClick() }
            .padding(horizontal = 16.dp)
            .padding(top = 20.dp, bottom = 16.dp)
    ) {
        val (productNameRef, productIconRef, productDescriptionRef, productPriceRef, productImageRef) = createRefs()
        // SpreadInside puts the price at the top of the chain and the image at the bottom. The
        // price's own bottom link to the image's bottom then places the price next to the image.
        createVerticalChain(productPriceRef, productImageRef, chainStyle = ChainStyle.SpreadInside)
        // This chain places the name at the start and the price at the far end, while each item's
        // own start link sets where it actually begins.
        createHorizontalChain(productNameRef, productPriceRef, chainStyle = ChainStyle.SpreadInside)

        Text(
            modifier = Modifier
                .padding(end = 48.dp)
                .constrainAs(productNameRef) {
                    start.linkTo(parent.start)
                    top.linkTo(parent.top)
                },
            text = title,
            color = LocalColors.current.contentPrimary,
            style = TextStyles.subheading2
        )

        Icon(
            modifier = Modifier
                .constrainAs(productIconRef) {
                    end.linkTo(parent.end)
                    // The negative 12dp margin cancels the icon's 12dp padding. The glyph then
                    // lines up with the title top while the padded circle stays the touch target.
                    top.linkTo(productNameRef.top, margin = (-12).dp)
                }
                .clip(CircleShape)
                .clickable { onInfoClicked() }
                .padding(12.dp),
            painter = painterResource(id = ViewsR.drawable.ic_info_circle_small),
            contentDescription = stringResource(R.string.general_moreInfo_vo),
            tint = LocalColors.current.contentAccent
        )

        Column(
            modifier = Modifier
                .constrainAs(productDescriptionRef) {
                    top.linkTo(productNameRef.bottom)
                    start.linkTo(parent.start)
                    end.linkTo(productImageRef.start)
                    // fillToConstraints makes the description wrap inside the space between the
                    // parent start and the image.
                    width = Dimension.fillToConstraints
                }
        ) {
            Text(
                text = description,
                color = LocalColors.current.contentSecondary,
                style = TextStyles.body
            )
        }

        OstListPrice(
            modifier = Modifier
                .constrainAs(productPriceRef) {
                    start.linkTo(parent.start)
                    bottom.linkTo(productImageRef.bottom)
                },
            fullText = stringResource(R.string.ost_se_price_text, fromPrice),
            highLightedText = fromPrice
        )

        Image(
            modifier = Modifier
                .constrainAs(productImageRef) {
                    top.linkTo(productPriceRef.bottom)
                    end.linkTo(parent.end)
                }
                .padding(top = 8.dp),
            painter = painterResource(imageRes),
            contentDescription = null
        )
    }
}

/**
 * Row for a product sold through a web link. Tapping anywhere on the row passes item.link to
 * onLinkClicked, and the minimum height keeps the image and price from crowding.
 */
@Composable
private fun OstProductLink(
    item: OstProductListItem.ProductLink,
    onLinkClicked: (Uri) -> Unit
) {
    ConstraintLayout(
        modifier = Modifier
            .fillMaxWidth()
            .defaultMinSize(minHeight = 110.dp)
            .clickable { onLinkClicked(item.link) }
            .padding(horizontal = 16.dp)
            .padding(top = 20.dp, bottom = 16.dp)
    ) {
        val (titleRef, linkoutRef, priceRef, imageRef) = createRefs()

        Text(
            modifier = Modifier
                .padding(end = 8.dp, bottom = 4.dp)
                .constrainAs(titleRef) {
                    start.linkTo(priceRef.start)
                    top.linkTo(parent.top)
                },
            text = item.title,
            color = LocalColors.current.contentPrimary,
            style = TextStyles.subheading2
        )

        val linkoutText = stringResource(R.string.ost_availableInWebshop_action)
        // The underline range covers only the localised label, so the space and the trailing
        // symbol after it are not underlined.
        Text(
            modifier = Modifier.constrainAs(linkoutRef) {
                start.linkTo(titleRef.start)
                top.linkTo(titleRef.bottom)
                end.linkTo(imageRef.start)
                // A bias of 0 keeps the text at the start when it is narrower than the space
                // between the title start and the image.
                horizontalBias = 0f
            },
            text = AnnotatedString(
                "$linkoutText \u279a",
                listOf(AnnotatedString.Range(SpanStyle(textDecoration = TextDecoration.Underline), 0, linkoutText.length))
            ),
            color = LocalColors.current.contentAccent,
            style = TextStyles.bodyEmphasis
        )

        // The price is formatted once and used both in the template and as the highlight, so both
        // strings match exactly.
        val formattedTotalCost = item.fromPrice.formatTotalCost()
        OstListPrice(
            modifier = Modifier.constrainAs(priceRef) {
                start.linkTo(parent.start)
                bottom.linkTo(parent.bottom)
                end.linkTo(imageRef.start)
                horizontalBias = 0f
            },
            fullText = stringResource(R.string.ost_se_price_text, formattedTotalCost),
            highLightedText = formattedTotalCost
        )

        Box(
            modifier = Modifier.constrainAs(imageRef) {
                start.linkTo(priceRef.end)
                end.linkTo(parent.end)
                bottom.linkTo(parent.bottom)
                // A bias of 1 pushes the image box to the end, and BottomEnd alignment anchors the
                // image in its bottom-right corner.
                horizontalBias = 1f
            },
            contentAlignment = Alignment.BottomEnd
        ) {
            Image(
                painter = painterResource(item.imageRes),
                contentDescription = null
            )
        }
    }
}

/**
 * Card linking out to postcards. isHoliday changes the background colour, padding, text margin and
 * description string, and adds a snow image behind the postcards icon.
 */
@Composable
private fun PostcardsLinkout(
    isHoliday: Boolean,
    onClick: () -> Unit
) {
    ConstraintLayout(
        modifier = Modifier
            .fillMaxWidth()
            .padding(16.dp)
            .background(
                color = if (isHoliday) LocalColors.current.surfaceSecondary else LocalColors.current.surfaceTertiary,
                shape = RoundedCornerShape(8.dp)
            )
            .clickable { onClick() }
            .padding(
                start = if (isHoliday) 6.dp else 16.dp,
                top = if (isHoliday) 8.dp else 16.dp,
                end = 16.dp,
                bottom = if (isHoliday) 8.dp else 16.dp
            )
    ) {
        val (postcardsCA, textsCA, iconRef) = createRefs()
        // Box draws its children in order, so the snow background goes down first and the
        // postcards image is drawn on top of it.
        Box(
            modifier = Modifier.constrainAs(postcardsCA) {
                start.linkTo(parent.start)
                top.linkTo(parent.top)
                bottom.linkTo(parent.bottom)
            },
            contentAlignment = Alignment.Center
        ) {
            if (isHoliday) {
                Image(
                    painter = painterResource(OstR.drawable.ic_postcards_background_snow),
                    contentDescription = null
                )
            }
            Image(
                painter = painterResource(OstR.drawable.ic_postcards_linkout),
                contentDescription = null
            )
        }
        Column(
            modifier = Modifier
                .constrainAs(textsCA) {
                    // The holiday layout uses a smaller start padding and a smaller margin to make
                    // room for the larger snow image.
                    start.linkTo(postcardsCA.end, margin = if (isHoliday) 8.dp else 16.dp)
                    end.linkTo(iconRef.start)
                    top.linkTo(parent.top)
                    bottom.linkTo(parent.bottom)
                    // The text column fills the space between the image and the link icon, so long
                    // text wraps instead of pushing the icon out.
                    width = Dimension.fillToConstraints
                }
        ) {
            Text(
                text = stringResource(R.string.general_postcards_label),
                color = LocalColors.current.contentPrimary,
                style = TextStyles.bodyEmphasis
            )
            Text(
                text = stringResource(
                    if (isHoliday) R.string.ost_postcardsHoliday_text else R.string.ost_postcards_text
                ),
                color = LocalColors.current.contentSecondary,
                style = TextStyles.description
            )
        }
        Icon(
            modifier = Modifier.constrainAs(iconRef) {
                end.linkTo(parent.end)
                top.linkTo(parent.top)
            },
            painter = painterResource(ViewsR.drawable.ic_external_link),
            contentDescription = null,
            tint = LocalColors.current.contentAccent
        )
    }
}

/**
 * Shared layout for product info: image, title and description with a close button in the top-end
 * corner, then a primary button with an icon at its end.
 */
@Composable
private fun ProductInfoBottomSheetContent(
    imageRes: Int,
    title: String,
    @StringRes descriptionRes: Int,
    buttonText: String,
    @DrawableRes buttonIconRes: Int,
    onButtonClick: () -> Unit,
    onClose: () -> Unit
) {
    // The close button is aligned inside the same Box, so it sits over the top-end of the
    // full-screen text and image.
    Box(modifier = Modifier.fillMaxWidth()) {
        FullScreenTextWithImage(
            image = painterResource(id = imageRes),
            title = title,
            description = stringResource(descriptionRes)
        )
        BottomSheetCloseButton(
            modifier = Modifier.align(Alignment.TopEnd),
            onCloseClick = onClose
        )
    }
    PrimaryButton(
        Modifier.padding(16.dp),
        buttonText,
        ButtonIcon.End(buttonIconRes),
        onButtonClick
    )
}

/**
 * Maps ProductInfo sheet data to the shared layout, using the "select max weight" text and a right
 * arrow for the button.
 */
@Composable
private fun ProductInfoBottomSheetContent(
    info: OstProductListBottomSheetData.ProductInfo,
    onButtonClick: () -> Unit,
    onClose: () -> Unit,
) {
    ProductInfoBottomSheetContent(
        imageRes = info.productRes,
        title = info.title,
        descriptionRes = info.descriptionRes,
        buttonText = stringResource(R.string.ost_selectMaxWeight_action),
        buttonIconRes = ViewsR.drawable.ic_arrow_right,
        onButtonClick = onButtonClick,
        onClose = onClose
    )
}

/**
 * Bar pinned under the list showing the cart icon with a count badge, a label and the total. A
 * divider is drawn above it, and tapping anywhere opens the cart.
 */
@Composable
private fun ShoppingCartPreview(
    preview: OstShoppingCartPreview,
    modifier: Modifier = Modifier,
    onClick: () -> Unit
) {
    Divider()
    ConstraintLayout(
        modifier = modifier
            .fillMaxWidth()
            .background(color = LocalColors.current.surfaceElevated)
            .clickable { onClick() }
            .padding(horizontal = 16.dp)
    ) {
        val (cartRef, badgeRef, cartLabelRef, costRef) = createRefs()
        Icon(
            modifier = Modifier.constrainAs(cartRef) {
                start.linkTo(parent.start)
                bottom.linkTo(parent.bottom)
                top.linkTo(parent.top)
            },
            painter = painterResource(id = ViewsR.drawable.ic_cart),
            contentDescription = null,
            tint = LocalColors.current.contentAccent
        )
        Text(
            modifier = Modifier
                .constrainAs(badgeRef) {
                    // The negative margins move the badge over the cart icon's top-end corner, so
                    // it reads as a count on the icon.
                    start.linkTo(cartRef.end, margin = (-7).dp)
                    bottom.linkTo(cartRef.top, margin = (-1).dp)
                }
                .clip(CircleShape)
                .background(LocalColors.current.contentPositive)
                .padding(horizontal = 6.dp, vertical = 1.dp),
            text = preview.badgeCount,
            style = TextStyles.descriptionEmphasis,
            color = LocalColors.current.contentOnPrimarySurface
        )
        Text(
            modifier = Modifier.constrainAs(cartLabelRef) {
                start.linkTo(cartRef.end, margin = 12.dp)
                end.linkTo(costRef.start)
                bottom.linkTo(parent.bottom)
                top.linkTo(parent.top)
                // The label fills the space between the icon and the cost, so the cost text stays
                // at the end of the bar.
                width = Dimension.fillToConstraints
            },
            text = stringResource(R.string.general_shoppingCart_label),
            color = LocalColors.current.contentPrimary,
            style = TextStyles.bodyEmphasis
        )
        CostText(
            Modifier.constrainAs(costRef) {
                // Only the end is constrained, so the cost sits at the vertical top of the bar
                // rather than centred like the icon and label.
                end.linkTo(parent.end)
            },
            preview.price,
            preview.currency
        )
    }
}

// Stable key of an item in the product list
private val OstProductListItem.uniqueKey: Int
    get() = when (this) {
        is OstProductListItem.InAppMessagingBanner -> ("InAppMessagingBanner" + data.id).hashCode()
        is OstProductListItem.NotSentLetterCode -> ("LetterCode" + cartId).hashCode()
        is OstProductListItem.NotSentWaybill -> ("Waybill" + cartId).hashCode()
        is OstProductListItem.ProductLink -> 3
        is OstProductListItem.Product -> type.name.hashCode()
        is OstProductListItem.Destination -> 1
        is OstProductListItem.PostcardsLinkout -> 2
        is OstProductListItem.Title -> ("Title" + titleRes).hashCode()
    }
