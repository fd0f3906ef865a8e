/*
 * Renders a printing option screen: a toolbar with a close button, a lazy list of cart products
 * followed by two print methods to choose from, and a Next button at the bottom. getItems flattens
 * the state into an ordered list of heading, product and option rows, and MainContent draws each
 * row by its type. Which radio is checked comes only from state.selectedOption; taps just call the
 * callbacks, so the caller must update the state for the selection to move. The screen origin is
 * logged once when the composable enters composition.
 */
package app.gates

import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.layout.displayCutoutPadding
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.navigationBarsPadding
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.statusBarsPadding
import androidx.compose.foundation.lazy.LazyColumn
import androidx.compose.foundation.lazy.itemsIndexed
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.ui.Modifier
import androidx.compose.ui.platform.LocalDensity
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.unit.dp
import app.analytics2.AnalyticsScreen
import app.analytics2.logScreenOrigin
import app.resources2.StringIds
import app.delivery.types.PostageProductMappings
import app.ui.compose.AppColors
import app.ui.compose.Divider
import app.ui.compose.DividerWithWidth
import ui.ost.OstCartItem
import app.ui.compose.PrimaryButton
import app.ui.compose.Component
import app.ui.compose.TrailingComponent
import app.ui.compose.SectionTitleSubheading1
import app.ui.compose.StyledToolbar
import app.ui.compose.ToolbarCloseButton
import app.ui.compose.ScaffoldLayout
import app.ui.compose.rememberOverlayState
import app.ui.compose.TableCell
import alnovio.PrintMethod

@Composable
fun PrintingOptionList(
    state: OstAlnoVioListState,
    onCloseClicked: () -> Unit,
    onNextClicked: () -> Unit,
    onPrintingOptionSelected: (PrintMethod) -> Unit,
    onItemClicked: (String) -> Unit
) {
    val overlayState = rememberOverlayState()
    val density = LocalDensity.current
    // Keeps the list content clear of the overlaid bottom buttons
    val bottomPadding = with(density) {
        // The overlay height is in pixels and toDp converts it with the current density, e.g. 168
        // px at density 3.0 gives 56 dp of bottom padding.
        overlayState.size.height
            .toDp()
    }
    // Keyed on Unit, so the log runs once per entry into composition rather than on every
    // recomposition.
    LaunchedEffect(Unit) {
        logScreenOrigin(AnalyticsScreen.OstSePrint)
    }
    ScaffoldLayout(
        topBar = {
            StyledToolbar(
                modifier = Modifier.statusBarsPadding(),
                title = stringResource(StringIds.ost_se_printing_options_title),
                navigationIcon = { ToolbarCloseButton(onClick = onCloseClicked) },
            )
        },
        content = {
            MainContent(
                paddingValues = PaddingValues(bottom = bottomPadding),
                state = state,
                onItemClicked = onItemClicked,
                onPrintingOptionSelected = onPrintingOptionSelected
            )
        },
        phoneBottomButtons = {
            PrimaryButton(
                label = stringResource(StringIds.next),
                modifier = Modifier
                    .padding(horizontal = 16.dp)
                    .navigationBarsPadding(),
                onClick = onNextClicked
            )
        },
        overlayState = overlayState,
    )
}

@Composable
private fun MainContent(
    paddingValues: PaddingValues,
    state: OstAlnoVioListState,
    onItemClicked: (String) -> Unit,
    onPrintingOptionSelected: (PrintMethod) -> Unit
) {
    // Rebuilt from state on each recomposition, so row dividers and order always match the current
    // items.
    val items = getItems(state)
    // The bottom padding goes in contentPadding, inside the scrolling area, so the last rows can
    // scroll clear of the bottom button instead of being clipped.
    LazyColumn(
        modifier = Modifier
            .fillMaxSize()
            .navigationBarsPadding()
            .displayCutoutPadding(),
        contentPadding = paddingValues
    ) {
        // The index is ignored and no keys are given, so Compose tracks rows by position.
        itemsIndexed(items) { _, item ->
            when (item) {
                is OstAlnoVioListItem.HeadingItem -> SectionTitleSubheading1(
                    title = stringResource(item.titleRes)
                )

                is OstAlnoVioListItem.ProductItem -> {
                    val c = item.item
                    OstCartItem(
                        icon = PostageProductMappings.getSmallIconRes(c.productType),
                        title = c.title,
                        subTitle = c.weight.toString(),
                        body = stringResource(StringIds.ost_se_recipient_to, c.recipient),
                        onClick = { onItemClicked(c.itemId) },
                    )
                    // Set in getItems, where every product row gets a divider except the last,
                    // unless it is the only one.
                    if (item.showDivider) {
                        Divider(16.dp)
                    }
                }

                is OstAlnoVioListItem.PrintingOptionItem -> {
                    // Exactly one option can match; if selectedOption equals neither option, both
                    // radios show unchecked.
                    val selected = item.type == state.selectedOption
                    PrintingOptionItem(
                        selected = selected,
                        type = item.type,
                        onClick = { onPrintingOptionSelected(item.type) })
                    if (item.showDivider) {
                        DividerWithWidth(56.dp, 16.dp)
                    }
                }
            }
        }
    }
}

@Composable
private fun PrintingOptionItem(
    selected: Boolean,
    type: PrintMethod,
    onClick: () -> Unit
) {
    // The title and leading icon both come from the PrintMethod, and the trailing radio reflects
    // the selected flag passed in.
    TableCell(
        modifier = Modifier.fillMaxWidth(),
        title = stringResource(type.titleRes),
        onClick = onClick,
        leading = Component.Icon(
            iconRes = type.iconRes,
            iconColor = AppColors.current.icon
        ),
        trailing = TrailingComponent.RadioButton(selected = selected)
    )
}

/**
 * Row order is fixed: items heading, products, options heading, then PrintAtServicePoint with a
 * divider and PrintAtHome without. With two products the list is heading, product (divider),
 * product (no divider), heading, service point, home.
 */
private fun getItems(state: OstAlnoVioListState): List<OstAlnoVioListItem> {
    val items = state.items

    val productItems = items.mapIndexed { index, item ->
        val isLastItem = index == items.lastIndex
        // With one item, index 0 is also lastIndex, so isLastItem is true, but isOnlyItem forces
        // showDivider to true; with zero items no product rows are made and the two headings sit
        // next to each other.
        val isOnlyItem = items.size == 1
        OstAlnoVioListItem.ProductItem(
            item = item,
            showDivider = isOnlyItem || isLastItem.not()
        )
    }

    // The spread operator inserts the product rows between the two headings in their original
    // order.
    return listOf(
        OstAlnoVioListItem.HeadingItem(
            titleRes = StringIds.ost_se_printing_options_items_header
        ),
        *productItems.toTypedArray(),
        OstAlnoVioListItem.HeadingItem(
            titleRes = StringIds.ost_se_printing_options_section_header
        ),
        OstAlnoVioListItem.PrintingOptionItem(
            type = PrintMethod.PrintAtServicePoint,
            showDivider = true
        ),
        OstAlnoVioListItem.PrintingOptionItem(
            type = PrintMethod.PrintAtHome,
            showDivider = false
        )
    )
}
