/*
 * Renders a full-width weight picker: a title above a scrolling list whose rows each show a
 * weight, its price and a radio button. Tapping a row passes that row's Weight to
 * onWeightSelected. The view keeps no selection state, so the caller must supply items with
 * updated selected flags to move the radio mark.
 */
package com.zendeno.ost.common.compose

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.navigationBarsPadding
import androidx.compose.foundation.lazy.LazyColumn
import androidx.compose.foundation.lazy.itemsIndexed
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.unit.dp
import com.zendeno.common.translations.R
import com.zendeno.ost.data.Weight
import com.zendeno.ui.compose.Divider
import com.zendeno.ui.compose.SectionTitleSubheading1
import com.zendeno.ui.compose.Spacer
import com.zendeno.ui.compose.TableCell

/**
 * Provides a Jetpack Compose view presenting a list of possible weight options.
 *
 * @param items The weight options to present.
 * @param onWeightSelected The callback that is invoked when the user selects a weight option.
 * @param withNavigationBarsPadding Whether to add navigation bars padding to the view.
 */
@Composable
fun SelectWeight(
    items: List<SelectWeightListItem>,
    onWeightSelected: (Weight) -> Unit,
    withNavigationBarsPadding: Boolean = true
) {
    // The let block adds navigation-bar padding only when withNavigationBarsPadding is true and
    // otherwise leaves the modifier unchanged.
    Column(
        modifier = Modifier
            .fillMaxWidth()
            .let { if (withNavigationBarsPadding) it.navigationBarsPadding() else it },
        verticalArrangement = Arrangement.Top,
        horizontalAlignment = Alignment.Start
    ) {
        Spacer(8.dp)
        SectionTitleSubheading1(stringResource(R.string.ost_selectMaxWeight_action))

        LazyColumn(modifier = Modifier.fillMaxWidth()) {
            // Each row's click lambda captures its own listItem, so a tap reports that row's
            // weight.
            itemsIndexed(items) { index, listItem ->
                SelectWeightItem(
                    listItem = listItem,
                    onClick = { onWeightSelected(listItem.weight) }
                )

                // A divider follows every row except the last, unless the list has only one row.
                // With 3 items, dividers follow indexes 0 and 1. With 1 item, a divider follows
                // index 0.
                if (index != items.lastIndex || items.size == 1) {
                    Divider(16.dp)
                }
            }
        }
    }
}

@Composable
private fun SelectWeightBottomSheetPreview() {
    // Uses a single selected item, so the preview shows the one-row divider case.
    SelectWeight(
        items = listOf(
            SelectWeightListItem(
                weight = Weight.Kilograms(1),
                price = "12 SEK",
                selected = true
            )
        ),
        onWeightSelected = {}
    )
}

/**
 * The weight's toString() supplies the left label, and the radio button mirrors the item's
 * selected flag.
 */
@Composable
@Suppress("FunctionName")
private fun SelectWeightItem(listItem: SelectWeightListItem, onClick: () -> Unit) = TableCell(
    labelLeft = listItem.weight.toString(),
    text = listItem.price,
    endContent = TableCell.EndContent.RadioButton(listItem.selected),
    onClick = { onClick() }
)
