/*
 * Renders the postage purchase screen from an OstProductListState: a scrolling list of
 * destination, banner, not-sent order, product, webshop and postcards rows, with a cart footer, a
 * modal bottom sheet and error dialogs. OstProductList owns the sheet and coroutine scope and
 * wraps MainContent and BottomSheetContent, forwarding their callbacks to the caller after hiding
 * the sheet or saving sheet focus. The sheet opens and closes through SheetFocusEffect, driven by
 * whether state.bottomSheetState is non-null, so a caller shows a sheet by putting a selection
 * into state rather than by calling show. MainContent picks a row composable for each ListItem by
 * type, keys rows with itemKey and adds dividers through AppendDividerForIndex.
 */
package app.inbox

import androidx.compose.animation.AnimatedVisibility
import androidx.compose.animation.scaleIn
import androidx.compose.foundation.Image
import androidx.compose.foundation.background
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.defaultMinSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.statusBarsPadding
import androidx.compose.foundation.lazy.LazyColumn
import androidx.compose.foundation.lazy.LazyListState
import androidx.compose.foundation.lazy.itemsIndexed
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
import app.formatting.formatPriceWithCurrency
import app.inappmessaging.InAppMessageBanner
import app.ost.resources.DrawableIds
import app.payment.compose.SelectDestinationCountry
import app.payment.compose.SelectWeight
import app.resources2.StringIds
import app.ui.compose.AppTypography
import app.ui.compose.ButtonIcon
import app.ui.compose.Divider
import app.ui.compose.InsetDivider
import app.ui.compose.ListRow
import app.ui.compose.ListRowLeading
import app.ui.compose.ListRowTrailing
import app.ui.compose.LoadingIndicator
import app.ui.compose.LocalAppColors
import app.ui.compose.ZendeNoModalBottomSheetLayoutScaffold
import app.ui.compose.ZendeNoScaffold
import app.ui.compose.PrimaryButton
import app.ui.compose.SheetFocusEffect
import app.ui.compose.SheetHeader
import app.ui.compose.TopBar
import app.ui.compose.TopBarAction
import app.ui.compose.VerticalSpacer
import app.ui.compose.rememberSheetFocusState
import app.ui.compose.scaledTextStyle
import app.ui.dialogs.ErrorDialog
import app.ui.dialogs.NoConnectionDialog
import app.ui.price.PriceLabel
import app.ui.sheet.CloseButton
import com.zendeno.common.views.R as CommonR
import com.zendeno.data.InAppMessageId
import com.zendeno.ost.data.Weight
import kotlinx.coroutines.launch

/** Product list screen with its bottom sheets and dialogs. */
@OptIn(ExperimentalMaterialApi::class)
@Composable
fun OstProductList(
    state: OstProductListState,
    onOpenShoppingCartClicked: () -> Unit,
    onProductSelected: (ProductType) -> Unit,
    onProductLinkClicked: (String) -> Unit,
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
    onInAppMessageDismissed: (InAppMessageId) -> Unit,
) {
    // Click callbacks are not suspend functions, so this scope is what lets them launch
    // sheetState.hide().
    val scope = rememberCoroutineScope()
    // Rejecting HalfExpanded in confirmValueChange and setting skipHalfExpanded means the sheet
    // only moves between Hidden and Expanded.
    val sheetState = rememberModalBottomSheetState(
        initialValue = ModalBottomSheetValue.Hidden,
        confirmValueChange = { it != ModalBottomSheetValue.HalfExpanded },
        skipHalfExpanded = true,
    )
    // saveFocus is called just before the product, destination change, product info and max weight
    // callbacks, so it is in place before the state change that swaps or opens a sheet.
    val sheetFocus = rememberSheetFocusState()
    // Shows the sheet while the state holds a selection and hides it otherwise.
    SheetFocusEffect(sheetState, sheetFocus, scope, state.bottomSheetState != null)
    // In each sheet callback, launch returns at once, so the caller's lambda runs in the same call
    // while the hide animation is still starting; the caller's state change and the hide proceed
    // together.
    ZendeNoModalBottomSheetLayoutScaffold(
        sheetState = sheetState,
        sheetContent = {
            BottomSheetContent(
                state = state,
                selectionState = state.bottomSheetState,
                onWeightSelected = { productType, weight ->
                    scope.launch { sheetState.hide() }
                    onWeightSelected(productType, weight)
                },
                onCountrySelected = { country ->
                    scope.launch { sheetState.hide() }
                    onCountrySelected(country)
                },
                onMaxWeightClicked = { productType ->
                    scope.launch { sheetState.hide() }
                    sheetFocus.saveFocus()
                    onMaxWeightClicked(productType)
                },
                onClose = {
                    scope.launch { sheetState.hide() }
                },
            )
        },
        content = {
            MainContent(
                state = state,
                onOpenShoppingCartClicked = onOpenShoppingCartClicked,
                onProductSelected = { productType ->
                    sheetFocus.saveFocus()
                    onProductSelected(productType)
                },
                onProductLinkClicked = onProductLinkClicked,
                onChangeDestinationClicked = {
                    sheetFocus.saveFocus()
                    onChangeDestinationClicked()
                },
                onReceiptsClicked = onReceiptsClicked,
                onLetterCodeClicked = onLetterCodeClicked,
                onWaybillClicked = onWaybillClicked,
                onBoughtOrderAnimated = onBoughtOrderAnimated,
                onPostcardsLinkoutClicked = onPostcardsLinkoutClicked,
                onProductInfoClicked = { productType ->
                    sheetFocus.saveFocus()
                    onProductInfoClicked(productType)
                },
                onInAppMessageDismissed = onInAppMessageDismissed,
            )
            if (state.dialogState is DialogState.Error) {
                // dialogState is smart-cast to DialogState.Error here; network errors get the
                // no-connection dialog, every other error the generic one, and both report
                // dismissal through onDismissDialog. Any other DialogState shows no dialog.
                if (state.dialogState.isNetworkError) {
                    NoConnectionDialog(onDismissDialog)
                } else {
                    ErrorDialog(onDismissDialog)
                }
            }
        },
    )
}

/** Stable LazyColumn key for a list item. */
private fun itemKey(item: ListItem): Int = when (item) {
    is ListItem.Destination -> 1
    is ListItem.PostcardsLinkout -> 2
    is ListItem.ProductLink -> 3
    is ListItem.InAppMessagingBanner -> "InAppMessagingBanner${item.data.id}".hashCode()
    is ListItem.NotSentLetterCode -> "LetterCode${item.cartId}".hashCode()
    is ListItem.NotSentWaybill -> "Waybill${item.cartId}".hashCode()
    is ListItem.Product -> item.type.name.hashCode()
    is ListItem.Title -> "Title${item.titleRes}".hashCode()
}

/**
 * Adds an inset divider under the row at index when the next item is a Product or ProductLink, or
 * for every row when productCount is 1. Example with items [Title, Product, Product, Title] and
 * productCount 2: index 0 and 1 get a divider, index 2 does not because the next item is a Title,
 * and index 3 does not because getOrNull past the end returns null.
 */
@Composable
private fun AppendDividerForIndex(state: OstProductListState, index: Int) {
    // getOrNull keeps the check in range on the last row instead of throwing.
    if (state.items.getOrNull(index + 1) is ListItem.Product ||
        state.items.getOrNull(index + 1) is ListItem.ProductLink ||
        state.productCount == 1
    ) {
        InsetDivider(16.dp, 16.dp)
    }
}

/**
 * Picks the sheet body from selectionState. A null selection gives empty content, which is the
 * case while SheetFocusEffect keeps the sheet hidden. The weight lambda reads productType from the
 * selection that was current when this content was composed.
 */
@Composable
private fun BottomSheetContent(
    state: OstProductListState,
    selectionState: SelectionState?,
    onWeightSelected: (ProductType, Weight) -> Unit,
    onCountrySelected: (String) -> Unit,
    onMaxWeightClicked: (ProductType) -> Unit,
    onClose: () -> Unit,
) {
    // The false third argument is passed the same way to both pickers.
    when (selectionState) {
        is SelectionState.SelectDestination -> SelectDestinationCountry(
            selectionState.items,
            { onCountrySelected(it) },
            false,
        )

        is SelectionState.SelectWeight -> SelectWeight(
            selectionState.items,
            { weight -> onWeightSelected(selectionState.productType, weight) },
            false,
        )

        is SelectionState.ProductInfo -> ProductInfoBottomSheetContent(
            info = selectionState,
            onMaxWeightClicked = { onMaxWeightClicked(selectionState.productType) },
            onClose = onClose,
        )

        // null and any other SelectionState subtype render nothing inside the sheet.
        null -> Unit

        else -> Unit
    }
}

/**
 * Destination row showing a flag, the country name and a trailing change action in the primary
 * color; a click anywhere on the row calls onClick. flagRes is nullable in the signature but
 * asserted with !!, so this row needs a non-null flag or it throws during composition.
 */
@Composable
private fun Destination(flagRes: Int?, name: String, onClick: () -> Unit) {
    ListRow(
        Modifier.fillMaxWidth(),
        name,
        leading = ListRowLeading.Image(drawableRes = flagRes!!),
        trailing = ListRowTrailing.Action(
            stringResource(StringIds.general_change_action),
            LocalAppColors.current.primary,
        ),
        onClick = onClick,
    )
    InsetDivider(56.dp, 16.dp)
}

/**
 * Calls onItemViewed for each list index that enters the visible range since the previous run.
 * Example: visible {0,1,2} then {1,2,3} reports only 3; scrolling back to {0,1,2} reports 0 again,
 * because only the last visible set is kept and not a full history.
 */
@Composable
private fun ItemViewedLaunchedEffect(
    listState: LazyListState,
    onItemViewed: (Int) -> Unit,
) {
    // Holds the visible set from the previous effect run; it is replaced on each run and never
    // merged.
    var viewedItems by remember { mutableStateOf(emptySet<Int>()) }
    // Reading layoutInfo during composition makes this recompose as the list scrolls, and the
    // mapped index list becomes the effect key.
    val visibleIndices = listState.layoutInfo.visibleItemsInfo.map { it.index }
    // List equality on the key means scrolling that leaves the same indices visible does not
    // restart the effect.
    LaunchedEffect(visibleIndices) {
        visibleIndices.forEach { index ->
            if (!viewedItems.contains(index)) {
                onItemViewed(index)
            }
        }
        // Stored after reporting, so the next run compares against exactly this snapshot.
        viewedItems = visibleIndices.toSet()
    }
}

/**
 * Screen body with a top bar holding the receipts action, then either a loading indicator or the
 * item list with an optional cart footer. Scroll requests from state are applied through effects
 * keyed on the requesting fields.
 */
@Composable
private fun MainContent(
    state: OstProductListState,
    onOpenShoppingCartClicked: () -> Unit,
    onProductSelected: (ProductType) -> Unit,
    onProductLinkClicked: (String) -> Unit,
    onChangeDestinationClicked: () -> Unit,
    onReceiptsClicked: () -> Unit,
    onLetterCodeClicked: (String) -> Unit,
    onWaybillClicked: (String) -> Unit,
    onBoughtOrderAnimated: () -> Unit,
    onPostcardsLinkoutClicked: () -> Unit,
    onProductInfoClicked: (ProductType) -> Unit,
    onInAppMessageDismissed: (InAppMessageId) -> Unit,
) {
    ZendeNoScaffold(
        topBar = {
            TopBar(
                Modifier
                    .statusBarsPadding()
                    .align(Alignment.CenterHorizontally),
                stringResource(StringIds.ost_buyPostage_label),
                listOf(
                    TopBarAction(
                        iconRes = CommonR.drawable.ic_receipt,
                        tint = LocalAppColors.current.onPrimary,
                        onClick = onReceiptsClicked,
                        contentDescription = stringResource(StringIds.ost_receipts_action),
                    ),
                ),
            )
        },
        content = {
            val lazyListState = rememberLazyListState()
            LaunchedEffect(state.scrollToTop) {
                // The effect also runs on first composition and when the flag turns false, so the
                // check keeps those runs from scrolling. A flag that stays true does not scroll
                // again, because the key is unchanged.
                if (state.scrollToTop) {
                    // Scrolls to the first row with an animation rather than jumping.
                    lazyListState.animateScrollToItem(0)
                }
            }
            val productIds = state.items.filterIsInstance<ListItem.Product>().map { it.id }
            LaunchedEffect(productIds) {
            }
            ItemViewedLaunchedEffect(lazyListState) { }
            LaunchedEffect(state.scrollToItemIndex) {
                // A null index does nothing. Asking for the same index twice in a row scrolls
                // once, because an unchanged key does not restart the effect.
                state.scrollToItemIndex?.let { lazyListState.animateScrollToItem(it) }
            }
            Column(
                modifier = Modifier.fillMaxWidth(),
            ) {
                // lazyListState is remembered above this branch, so the scroll position survives
                // the list being swapped out for the loading indicator and back.
                if (state.isLoading) {
                    LoadingIndicator()
                } else {
                    // weight(1f) gives the list all height left in the Column, so the cart footer
                    // below it stays pinned at the bottom instead of scrolling.
                    LazyColumn(
                        modifier = Modifier
                            .fillMaxWidth()
                            .weight(1f),
                        state = lazyListState,
                    ) {
                        // Keys from itemKey tie per-row remembered state, such as the not-sent
                        // rows' visibility, to item identity across list updates. LazyColumn
                        // throws if two items share a key, so each item must map to a distinct
                        // value.
                        itemsIndexed(
                            items = state.items,
                            key = { _, item -> itemKey(item) },
                        ) { index, item ->
                            when (item) {
                                is ListItem.Destination -> Destination(
                                    flagRes = item.flagRes,
                                    name = item.name,
                                    onClick = onChangeDestinationClicked,
                                )

                                is ListItem.InAppMessagingBanner -> InAppMessageBanner(
                                    item.data,
                                    onDismiss = { onInAppMessageDismissed(item.data.id) },
                                )

                                is ListItem.NotSentLetterCode -> NotSentLetterCode(
                                    boughtCartId = state.boughtCartId,
                                    item = item,
                                    onClick = { onLetterCodeClicked(item.cartId) },
                                    onBoughtOrderAnimated = onBoughtOrderAnimated,
                                )

                                is ListItem.NotSentWaybill -> NotSentWaybill(
                                    boughtCartId = state.boughtCartId,
                                    item = item,
                                    onClick = { onWaybillClicked(item.cartId) },
                                    onBoughtOrderAnimated = onBoughtOrderAnimated,
                                )

                                is ListItem.PostcardsLinkout -> PostcardsLinkout(
                                    isHoliday = item.isHoliday,
                                    onClick = onPostcardsLinkoutClicked,
                                )

                                is ListItem.Product -> OstProduct(
                                    iconRes = item.iconRes,
                                    title = item.title,
                                    description = item.description,
                                    price = item.price,
                                    onInfoClicked = { onProductInfoClicked(item.type) },
                                    onClick = { onProductSelected(item.type) },
                                )

                                is ListItem.ProductLink -> OstProductLink(
                                    item = item,
                                    onProductLinkClicked = onProductLinkClicked,
                                )

                                is ListItem.Title -> Text(
                                    text = stringResource(item.titleRes),
                                    modifier = Modifier.padding(horizontal = 16.dp, vertical = 8.dp),
                                    color = LocalAppColors.current.textPrimary,
                                    style = scaledTextStyle(AppTypography.title),
                                )
                            }
                            // Runs after every row type, titles included; the divider decision
                            // depends only on the next item and productCount.
                            AppendDividerForIndex(state, index)
                        }
                    }
                    // The cart footer appears only while a cart is present and only when not
                    // loading.
                    if (state.shoppingCart != null) {
                        ShoppingCartPreview(
                            shoppingCart = state.shoppingCart,
                            onClick = onOpenShoppingCartClicked,
                        )
                    }
                }
            }
        },
    )
}

/**
 * Not-sent letter code row, shown as a highlighted card with the cart id. The row whose cartId
 * equals boughtCartId starts hidden and is then scaled in. Example: with boughtCartId "A", row "A"
 * starts with visible false and the effect sets it true, so scaleIn plays. Row "B" starts visible,
 * so AnimatedVisibility shows it with no enter animation.
 */
@Composable
private fun NotSentLetterCode(
    boughtCartId: String?,
    item: ListItem.NotSentLetterCode,
    onClick: () -> Unit,
    onBoughtOrderAnimated: () -> Unit,
) {
    // remember has no keys, so the starting visibility is computed once per row instance; a later
    // change of boughtCartId does not reset it.
    val visible = remember {
        mutableStateOf(boughtCartId == null || item.cartId != boughtCartId)
    }
    // A freshly bought order starts hidden and is animated in.
    LaunchedEffect(boughtCartId) {
        // Runs on first composition and whenever boughtCartId changes. onBoughtOrderAnimated is
        // called right after visibility flips, without waiting for the animation to finish.
        if (boughtCartId == item.cartId) {
            visible.value = true
            onBoughtOrderAnimated()
        }
    }
    // The spacer sits outside AnimatedVisibility, so the 12dp gap is there even while the card is
    // hidden.
    VerticalSpacer(12.dp)
    // The cart id label names this animation for tooling and does not affect how it runs.
    AnimatedVisibility(
        visible = visible.value,
        enter = scaleIn(),
        label = item.cartId,
    ) {
        // Modifier order: the 16dp horizontal padding insets the card, the rounded background and
        // the click area cover the inset card, and the inner 16dp padding spaces the text inside
        // it.
        ConstraintLayout(
            modifier = Modifier
                .fillMaxWidth()
                .padding(horizontal = 16.dp)
                .background(LocalAppColors.current.highlightBackground, RoundedCornerShape(8.dp))
                .clickable { onClick() }
                .padding(16.dp),
        ) {
            Text(text = item.cartId)
        }
    }
}

/**
 * Not-sent waybill row that mirrors NotSentLetterCode step for step: same initial visibility rule,
 * same effect and same card. A change to the bought-order animation has to be made in both.
 */
@Composable
private fun NotSentWaybill(
    boughtCartId: String?,
    item: ListItem.NotSentWaybill,
    onClick: () -> Unit,
    onBoughtOrderAnimated: () -> Unit,
) {
    // Computed once per row instance; a matching boughtCartId starts the card hidden.
    val visible = remember {
        mutableStateOf(boughtCartId == null || item.cartId != boughtCartId)
    }
    // A freshly bought order starts hidden and is animated in.
    LaunchedEffect(boughtCartId) {
        // A matching id flips visibility and notifies the caller immediately.
        if (boughtCartId == item.cartId) {
            visible.value = true
            onBoughtOrderAnimated()
        }
    }
    // The gap is kept even while the card is hidden.
    VerticalSpacer(12.dp)
    AnimatedVisibility(
        visible = visible.value,
        enter = scaleIn(),
        label = item.cartId,
    ) {
        // The click reaches the caller's onWaybillClicked with this row's cartId.
        ConstraintLayout(
            modifier = Modifier
                .fillMaxWidth()
                .padding(horizontal = 16.dp)
                .background(LocalAppColors.current.highlightBackground, RoundedCornerShape(8.dp))
                .clickable { onClick() }
                .padding(16.dp),
        ) {
            Text(text = item.cartId)
        }
    }
}

/**
 * Styles fullText in two spans: the text before highLightedText in the secondary color at body
 * weight, and the text from its first occurrence to the end in the primary color at bold weight.
 * Example: fullText "from 12 kr" with highLightedText "12 kr" gives a start of 5, a first span
 * over 0 until 4 covering "from" (index 4, the space, is unstyled), and a second span over 5 until
 * 10.
 */
@Composable
fun OstListPrice(
    modifier: Modifier = Modifier,
    fullText: String,
    highLightedText: String,
    fontSize: TextUnit = 14.sp,
    highlightedFontSize: TextUnit = 14.sp,
) {
    // indexOf returns the first occurrence, so a highlight string that appears twice marks the
    // earlier one.
    val highlightedStart = fullText.indexOf(highLightedText)
    // The second span ends at the full length, so any text after the highlighted value is styled
    // as highlighted too.
    val length = fullText.length
    Text(
        text = AnnotatedString(
            text = fullText,
            spanStyles = listOf(
                AnnotatedString.Range(
                    SpanStyle(
                        color = LocalAppColors.current.textSecondary,
                        fontSize = fontSize,
                        fontWeight = AppTypography.body.fontWeight,
                        letterSpacing = 0.sp,
                    ),
                    0,
                    highlightedStart - 1,
                ),
                AnnotatedString.Range(
                    SpanStyle(
                        color = LocalAppColors.current.textPrimary,
                        fontSize = highlightedFontSize,
                        fontWeight = AppTypography.bodyBold.fontWeight,
                        letterSpacing = 0.sp,
                    ),
                    highlightedStart,
                    length,
                ),
            ),
        ),
        modifier = modifier,
    )
}

/**
 * Product row with a title, an info icon, a description, a price and an image. Two spread chains
 * place price and image: the vertical chain spaces price above image, and the horizontal chain
 * spaces title and price across the width.
 */
@Composable
private fun OstProduct(
    iconRes: Int,
    title: String,
    description: AnnotatedString,
    price: String,
    onInfoClicked: () -> Unit,
    onClick: () -> Unit,
) {
    ConstraintLayout(
        modifier = Modifier
            .fillMaxWidth()
            .clickable { onClick() }
            .padding(horizontal = 16.dp)
            .padding(top = 20.dp, bottom = 16.dp),
    ) {
        // Each reference ties one child below to the constraints that use it.
        val (titleRef, infoRef, descriptionRef, priceRef, imageRef) = createRefs()
        // The spread chain distributes the price and the image over the available height.
        createVerticalChain(priceRef, imageRef, chainStyle = ChainStyle.Spread)
        // The title and the price share the row width through this spread chain.
        createHorizontalChain(titleRef, priceRef, chainStyle = ChainStyle.Spread)
        // The 48dp end padding sits inside the title's bounds, where the info icon, constrained to
        // the title's end, is drawn over it.
        Text(
            text = title,
            modifier = Modifier
                .padding(end = 48.dp)
                .constrainAs(titleRef) {
                    top.linkTo(parent.top)
                    start.linkTo(parent.start)
                },
            color = LocalAppColors.current.textPrimary,
            style = scaledTextStyle(AppTypography.title),
        )
        // The icon has its own click target, so a tap on it calls onInfoClicked and not the row's
        // onClick. Clipping before clickable gives a circular ripple, and the padding after
        // clickable enlarges the tap area.
        Icon(
            painter = painterResource(CommonR.drawable.ic_info_circle_small),
            contentDescription = stringResource(StringIds.read_more_about_vo, title),
            modifier = Modifier
                .constrainAs(infoRef) {
                    top.linkTo(titleRef.top)
                    bottom.linkTo(titleRef.bottom)
                    end.linkTo(titleRef.end)
                }
                .clip(CircleShape)
                .clickable { onInfoClicked() }
                .padding(12.dp),
            tint = LocalAppColors.current.primary,
        )
        // fillToConstraints stretches the description from the parent start to the image's start.
        Column(
            modifier = Modifier.constrainAs(descriptionRef) {
                top.linkTo(titleRef.bottom)
                start.linkTo(parent.start)
                end.linkTo(imageRef.start)
                width = Dimension.fillToConstraints
            },
        ) {
            Text(
                text = description,
                color = LocalAppColors.current.textSecondary,
                style = scaledTextStyle(AppTypography.bodySmall),
            )
        }
        // The price is aligned to the image's end; its vertical position comes from the chain.
        OstListPrice(
            modifier = Modifier.constrainAs(priceRef) {
                end.linkTo(imageRef.end)
            },
            fullText = stringResource(StringIds.ost_se_price_text, price),
            highLightedText = price,
        )
        // The image sits under the price at the parent's end, with 8dp of padding above it.
        Image(
            painter = painterResource(iconRes),
            contentDescription = null,
            modifier = Modifier
                .constrainAs(imageRef) {
                    top.linkTo(priceRef.bottom)
                    end.linkTo(parent.end)
                }
                .padding(top = 8.dp),
        )
    }
}

/**
 * Row for a product sold through the webshop: title, underlined link text, price and image, with
 * at least 110dp of height. A tap anywhere on the row passes item.link to the caller.
 */
@Composable
private fun OstProductLink(
    item: ListItem.ProductLink,
    onProductLinkClicked: (String) -> Unit,
) {
    ConstraintLayout(
        modifier = Modifier
            .fillMaxWidth()
            .defaultMinSize(minHeight = 110.dp)
            .clickable { onProductLinkClicked(item.link) }
            .padding(horizontal = 16.dp)
            .padding(top = 20.dp, bottom = 16.dp),
    ) {
        // Four references; unlike OstProduct, no chains are used here.
        val (titleRef, linkRef, priceRef, imageRef) = createRefs()
        // The title fills the space from the start up to the price, with padding keeping it off
        // the price.
        Text(
            text = item.title,
            modifier = Modifier
                .padding(end = 8.dp, bottom = 4.dp)
                .constrainAs(titleRef) {
                    top.linkTo(parent.top)
                    start.linkTo(parent.start)
                    end.linkTo(priceRef.start)
                    width = Dimension.fillToConstraints
                },
            color = LocalAppColors.current.textPrimary,
            style = scaledTextStyle(AppTypography.title),
        )
        // The underline span runs from 0 to linkText.length, so the trailing space and the symbol
        // appended after it are not underlined.
        val linkText = stringResource(StringIds.ost_availableInWebshop_action)
        Text(
            text = AnnotatedString(
                "$linkText \u279a",
                listOf(
                    AnnotatedString.Range(
                        SpanStyle(textDecoration = TextDecoration.Underline),
                        0,
                        linkText.length,
                    ),
                ),
            ),
            modifier = Modifier.constrainAs(linkRef) {
                top.linkTo(titleRef.bottom)
                start.linkTo(parent.start)
                end.linkTo(imageRef.start)
                width = Dimension.fillToConstraints
            },
            color = LocalAppColors.current.primary,
            style = scaledTextStyle(AppTypography.bodyStrong),
        )
        // The formatted price serves as both the format argument and the highlight, so
        // OstListPrice can find it in the full text.
        val price = formatPriceWithCurrency(item.price)
        OstListPrice(
            modifier = Modifier.constrainAs(priceRef) {
                top.linkTo(parent.top)
                end.linkTo(imageRef.end)
            },
            fullText = stringResource(StringIds.ost_se_price_text, price),
            highLightedText = price,
        )
        // The Box anchors the image to its bottom end below the price.
        Box(
            modifier = Modifier.constrainAs(imageRef) {
                top.linkTo(priceRef.bottom)
                end.linkTo(parent.end)
            },
            contentAlignment = Alignment.BottomEnd,
        ) {
            Image(
                painter = painterResource(item.imageRes),
                contentDescription = null,
            )
        }
    }
}

/**
 * Card that links out to postcards. isHoliday changes the background color and the paddings, adds
 * a snow image behind the icon and picks the holiday text. Padding example: holiday gives start 6,
 * top 8, end 16 and bottom 8; otherwise 16 on every side.
 */
@Composable
private fun PostcardsLinkout(isHoliday: Boolean, onClick: () -> Unit) {
    // Outer 16dp padding insets the card, and the background and click area follow the inset
    // bounds.
    ConstraintLayout(
        modifier = Modifier
            .fillMaxWidth()
            .padding(16.dp)
            .background(
                if (isHoliday) {
                    LocalAppColors.current.highlightBackground
                } else {
                    LocalAppColors.current.cardBackground
                },
                RoundedCornerShape(8.dp),
            )
            .clickable { onClick() }
            .padding(
                start = if (isHoliday) 6.dp else 16.dp,
                top = if (isHoliday) 8.dp else 16.dp,
                end = 16.dp,
                bottom = if (isHoliday) 8.dp else 16.dp,
            ),
    ) {
        val (imageRef, textRef, linkRef) = createRefs()
        // Both images are centered in one Box; the snow image is drawn first, so the postcards
        // icon paints on top of it.
        Box(
            modifier = Modifier.constrainAs(imageRef) {
                top.linkTo(parent.top)
                bottom.linkTo(parent.bottom)
                start.linkTo(parent.start)
            },
            contentAlignment = Alignment.Center,
        ) {
            if (isHoliday) {
                Image(
                    painter = painterResource(DrawableIds.ic_postcards_background_snow),
                    contentDescription = null,
                )
            }
            Image(
                painter = painterResource(DrawableIds.ic_postcards_linkout),
                contentDescription = null,
            )
        }
        // The text column fills the space between the image and the link icon, with an 8dp start
        // margin on holidays and 16dp otherwise.
        Column(
            modifier = Modifier.constrainAs(textRef) {
                top.linkTo(parent.top)
                bottom.linkTo(parent.bottom)
                start.linkTo(imageRef.end, margin = if (isHoliday) 8.dp else 16.dp)
                end.linkTo(linkRef.start)
                width = Dimension.fillToConstraints
            },
        ) {
            // The heading text is the same in both modes.
            Text(
                text = stringResource(StringIds.general_postcards_label),
                color = LocalAppColors.current.textPrimary,
                style = scaledTextStyle(AppTypography.bodyStrong),
            )
            Text(
                text = stringResource(
                    if (isHoliday) StringIds.ost_postcardsHoliday_text else StringIds.ost_postcards_text,
                ),
                color = LocalAppColors.current.textSecondary,
                style = scaledTextStyle(AppTypography.body),
            )
        }
        // The external link icon has no click handler of its own; taps on it reach the card's
        // onClick.
        Icon(
            painter = painterResource(CommonR.drawable.ic_external_link),
            contentDescription = stringResource(StringIds.general_link_text),
            modifier = Modifier.constrainAs(linkRef) {
                top.linkTo(parent.top)
                bottom.linkTo(parent.bottom)
                end.linkTo(parent.end)
            },
            tint = LocalAppColors.current.primary,
        )
    }
}

/**
 * Info sheet body: a header with a close button overlaid at the top end, followed by a primary
 * button with a trailing icon. The button is emitted after the Box as a sibling, so where it lands
 * depends on the layout the caller composes this into.
 */
@Composable
private fun ProductInfoBottomSheetContent(
    iconRes: Int,
    title: String,
    textRes: Int,
    buttonText: String,
    buttonIconRes: Int,
    onButtonClicked: () -> Unit,
    onClose: () -> Unit,
) {
    Box(
        modifier = Modifier.fillMaxWidth(),
    ) {
        SheetHeader(
            painter = painterResource(iconRes),
            title = title,
            text = stringResource(textRes),
        )
        // Declared after the header inside the Box, so it draws above it at the top end.
        CloseButton(Modifier.align(Alignment.TopEnd), onClose)
    }
    // The button gets 16dp padding on every side and passes its click to onButtonClicked.
    PrimaryButton(
        Modifier.padding(16.dp),
        buttonText,
        ButtonIcon.Trailing(buttonIconRes),
        onButtonClicked,
    )
}

/**
 * Binds a ProductInfo selection to the generic sheet body, with a select max weight button and an
 * arrow icon. In OstProductList the button hides the sheet, saves focus and forwards the
 * selection's productType.
 */
@Composable
private fun ProductInfoBottomSheetContent(
    info: SelectionState.ProductInfo,
    onMaxWeightClicked: () -> Unit,
    onClose: () -> Unit,
) {
    ProductInfoBottomSheetContent(
        iconRes = info.iconRes,
        title = info.title,
        textRes = info.textRes,
        buttonText = stringResource(StringIds.ost_selectMaxWeight_action),
        buttonIconRes = CommonR.drawable.ic_arrow_right,
        onButtonClicked = onMaxWeightClicked,
        onClose = onClose,
    )
}

/**
 * Cart footer under the list: a top divider, then a bar with a cart icon, an item count badge, a
 * label and the total price. A tap anywhere on the bar calls onClick.
 */
@Composable
private fun ShoppingCartPreview(
    shoppingCart: ShoppingCartState,
    modifier: Modifier = Modifier,
    onClick: () -> Unit,
) {
    Divider()
    ConstraintLayout(
        modifier = modifier
            .fillMaxWidth()
            .background(LocalAppColors.current.bottomBarBackground)
            .clickable { onClick() }
            .padding(horizontal = 16.dp),
    ) {
        // The count badge and the label both attach to the cart icon's end.
        val (cartIconRef, countRef, labelRef, priceRef) = createRefs()
        Icon(
            painter = painterResource(CommonR.drawable.ic_cart),
            contentDescription = null,
            modifier = Modifier.constrainAs(cartIconRef) {
                top.linkTo(parent.top)
                bottom.linkTo(parent.bottom)
                start.linkTo(parent.start)
            },
            tint = LocalAppColors.current.primary,
        )
        // itemCount is already a String and is shown as given. The badge sits at the icon's top
        // end.
        Text(
            text = shoppingCart.itemCount,
            modifier = Modifier
                .constrainAs(countRef) {
                    top.linkTo(cartIconRef.top)
                    start.linkTo(cartIconRef.end)
                }
                .clip(CircleShape)
                .background(LocalAppColors.current.primary)
                .padding(horizontal = 6.dp, vertical = 1.dp),
            color = LocalAppColors.current.onPrimary,
            style = AppTypography.bodyBold,
        )
        // The label sits between the icon and the price, centered vertically.
        Text(
            text = stringResource(StringIds.general_shoppingCart_label),
            modifier = Modifier.constrainAs(labelRef) {
                top.linkTo(parent.top)
                bottom.linkTo(parent.bottom)
                start.linkTo(cartIconRef.end)
                end.linkTo(priceRef.start)
            },
            color = LocalAppColors.current.textPrimary,
            style = scaledTextStyle(AppTypography.bodyStrong),
        )
        // The total amount and the currency are passed to PriceLabel unchanged, and the label is
        // pinned to the bar's end.
        PriceLabel(
            Modifier.constrainAs(priceRef) {
                top.linkTo(parent.top)
                bottom.linkTo(parent.bottom)
                end.linkTo(parent.end)
            },
            shoppingCart.totalAmount,
            shoppingCart.currency,
        )
    }
}
