/*
 * Builds a screen that lists the items being sent and offers a choice of printing option, with a
 * Next button pinned at the bottom. OstSePrintingOptionList sets up the scaffold, toolbar and
 * bottom button, then hands the state to renderMainContent. renderMainContent flattens the state
 * through buildListItems into headings, product rows and option rows, and draws each by its kind.
 * The screen keeps no selection of its own. Option rows read state.selectedOption, and every tap
 * is passed out through the callbacks, so the caller must update the state for the radio buttons
 * to change.
 */
package com.zendeno.ost.alnovio.list

import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.imePadding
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
import com.zendeno.common.analytics.AnalyticsScreenView
import com.zendeno.common.analytics.log
import com.zendeno.common.translations.R
import com.zendeno.ost.common.data.smallImageRes
import com.zendeno.ost.alnovio.PrintingOptionType
import com.zendeno.ui.compose.Divider
import com.zendeno.ui.compose.LocalColors
import com.zendeno.ui.compose.ZendeNoScaffold
import com.zendeno.ui.compose.PrimaryButton
import com.zendeno.ui.compose.SectionTitleSubheading1
import com.zendeno.ui.compose.TableCell
import com.zendeno.ui.compose.Toolbar
import com.zendeno.ui.compose.ToolbarCloseButton
import com.zendeno.ui.compose.ost.OstCartItem
import com.zendeno.ui.compose.rememberOverlayState

@Composable
fun OstSePrintingOptionList(
    state: OstSeAlnoVioListState,
    onCloseClicked: () -> Unit,
    onNextClicked: () -> Unit,
    onPrintingOptionSelected: (PrintingOptionType) -> Unit,
    onItemClicked: (itemId: String) -> Unit,
) {
    // Holds the measured size of the bottom overlay, which is passed to the scaffold below so that
    // its height can be read here.
    val bottomButtonState = rememberOverlayState()
    // Converts the overlay's pixel height to dp with the current density. For example, 144 px at
    // density 3 becomes 48 dp, and that is used as bottom padding so the last rows can scroll
    // clear of the Next button.
    val bottomButtonStateHeight = with(LocalDensity.current) { bottomButtonState.size.height.toDp() }
    // Keyed on Unit, so the screen view is logged once when this composable enters composition,
    // not on every recomposition.
    LaunchedEffect(Unit) { log(AnalyticsScreenView.OstSePrint) }

    ZendeNoScaffold(
        topBar = {
            Toolbar(
                modifier = Modifier.statusBarsPadding(),
                title = stringResource(id = R.string.ost_se_printing_options_title),
                navIcon = {
                    ToolbarCloseButton(closeClicked = onCloseClicked)
                },
            )
        },
        content = {
            renderMainContent(
                paddingValues = PaddingValues(bottom = bottomButtonStateHeight),
                state = state,
                onItemClicked = onItemClicked,
                onPrintingOptionSelected = onPrintingOptionSelected
            )
        },
        bottomOverlay = {
            PrimaryButton(
                text = stringResource(id = R.string.next),
                onClick = onNextClicked,
                modifier = Modifier
                    .padding(horizontal = 16.dp)
                    .navigationBarsPadding()
            )
        },
        overlayState = bottomButtonState
    )
}

@Composable
private fun renderMainContent(
    paddingValues: PaddingValues,
    state: OstSeAlnoVioListState,
    onItemClicked: (itemId: String) -> Unit,
    onPrintingOptionSelected: (PrintingOptionType) -> Unit
) {
    LazyColumn(
        modifier = Modifier
            .fillMaxSize()
            .navigationBarsPadding()
            .imePadding(),
        contentPadding = paddingValues
    ) {
        // The flat list is rebuilt from the state on each run of the LazyColumn content, so it
        // always mirrors the current items.
        val listItems = buildListItems(state)

        itemsIndexed(listItems) { _, listItem ->
            when (listItem) {
                is PrintingOptionListItemType.HeadingItem -> {
                    SectionTitleSubheading1(
                        text = stringResource(id = listItem.titleRes)
                    )
                }
                is PrintingOptionListItemType.ProductItem -> {
                    val product = listItem.item
                    OstCartItem(
                        imageRes = product.productType.smallImageRes(),
                        title = product.title,
                        weight = product.weight.toString(),
                        shipmentInfoText = stringResource(id = R.string.ost_se_recipient_to, product.recipient),
                        onItemClicked = { onItemClicked(product.itemId) }
                    )
                    // Whether a product row gets a divider is decided in buildListItems, not here.
                    if (listItem.showDivider) {
                        Divider(startIndent = 16.dp)
                    }
                }
                is PrintingOptionListItemType.PrintingOptionItem -> {
                    // A row shows as selected only when its type equals the single selectedOption
                    // in the state.
                    val selected = state.selectedOption == listItem.type

                    renderPrintingOption(
                        selected = selected,
                        type = listItem.type,
                        onClick = { onPrintingOptionSelected(listItem.type) }
                    )
                    if (listItem.showDivider) {
                        // This divider is indented further at the start than the product divider,
                        // likely to line up after the option's leading icon.
                        Divider(startIndent = 56.dp, endIndent = 16.dp)
                    }
                }
                else -> {}
            }
        }
    }
}

@Composable
private fun renderPrintingOption(selected: Boolean, type: PrintingOptionType, onClick: () -> Unit) {
    TableCell(
        modifier = Modifier.fillMaxWidth(),
        labelLeft = stringResource(id = type.titleRes),
        content = TableCell.StartContent.Icon(
            iconRes = type.iconRes,
            iconTint = LocalColors.current.contentAccent
        ),
        endContent = TableCell.EndContent.RadioButton(
            selected = selected
        ),
        onClick = onClick
    )
}

/**
 * Always yields the items heading first, then one row per product, then the section heading, then
 * the service-point option (with a divider) and the home option (without one). Every product
 * except the last gets a divider. With 3 items, indices 0 and 1 get one and index 2 does not. A
 * single item still gets one, because size == 1 overrides the lastIndex check. With no items, both
 * headings and both options still appear.
 */
private fun buildListItems(state: OstSeAlnoVioListState): List<PrintingOptionListItemType> {
    return mutableListOf(
        listOf(PrintingOptionListItemType.HeadingItem(R.string.ost_se_printing_options_items_header)),
        state.items.mapIndexed { index, product ->
            PrintingOptionListItemType.ProductItem(
                item = product,
                showDivider = (index != state.items.lastIndex) || state.items.size == 1
            )
        },
        listOf(
            PrintingOptionListItemType.HeadingItem(R.string.ost_se_printing_options_section_header),
            PrintingOptionListItemType.PrintingOptionItem(
                type = PrintingOptionType.PrintAtServicePoint,
                showDivider = true
            ),
            PrintingOptionListItemType.PrintingOptionItem(
                type = PrintingOptionType.PrintAtHome,
                showDivider = false
            )
        )
    ).flatten()
}
