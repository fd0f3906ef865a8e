/*
 * Shows a quantity picker: a heading above a lazily built list of rows for the quantities 1
 * through 28, each a table cell with a radio button. The caller owns the selected value; a tapped
 * row only reports its quantity through the callback, and the marked radio button moves when the
 * caller passes a new selectedQuantity. A parameterless preview overload calls the picker with
 * quantity 1.
 */
package com.zendeno.ost.productpreparationflow.productdetail.common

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
import androidx.compose.ui.tooling.preview.Preview
import androidx.compose.ui.unit.dp
import com.zendeno.common.translations.R
import com.zendeno.ui.compose.Divider
import com.zendeno.ui.compose.SectionTitleSubheading1
import com.zendeno.ui.compose.Spacer
import com.zendeno.ui.compose.TableCell

/**
 * Preview entry point only: it passes a fixed selection of 1 and ignores taps, so tapping a row
 * changes nothing here.
 */
@Preview
@Composable
fun SelectQuantity() {
    SelectQuantity(
        selectedQuantity = 1,
        onQuantitySelected = {}
    )
}

@Composable
internal fun SelectQuantity(selectedQuantity: Int, onQuantitySelected: (Int) -> Unit) {
    // A selectedQuantity outside this range, such as 0 or 30, leaves every radio button
    // unselected.
    val quantities = (1..28).toList()

    Column(
        modifier = Modifier
            .fillMaxWidth()
            .navigationBarsPadding(),
        verticalArrangement = Arrangement.Top,
        horizontalAlignment = Alignment.Start
    ) {

        Spacer(size = 8.dp)

        SectionTitleSubheading1(
            text = stringResource(id = R.string.ost_quantityDialog_label),
        )

        LazyColumn(
            modifier = Modifier.fillMaxWidth()
        ) {
            itemsIndexed(
                items = quantities
            ) { index, quantity ->
                Quantity(
                    quantity = quantity,
                    selected = selectedQuantity == quantity,
                    onQuantitySelected = onQuantitySelected,
                )
                // Dividers go only between rows: for 28 rows, indices 0 to 26 get one and index 27
                // gets none, giving 27 dividers.
                if (index != quantities.lastIndex) {
                    Divider(startIndent = 16.dp)
                }
            }
        }
    }
}

/**
 * The row keeps no selection state of its own; selected comes from the caller's value.
 */
@Composable
private fun Quantity(quantity: Int, selected: Boolean, onQuantitySelected: (Int) -> Unit) {
    TableCell(
        labelLeft = quantity.toString(),
        endContent = TableCell.EndContent.RadioButton(selected = selected),
        onClick = { onQuantitySelected(quantity) }
    )
}
