/*
 * Shows a full-width list of weight options under a heading. Each row shows a weight, its price
 * text and a radio button. A row tap only passes that row's weight to onWeightSelected, so a radio
 * changes only when the caller passes new items. Navigation-bar padding is on by default.
 */
package app.payment.compose

import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.navigationBarsPadding
import androidx.compose.foundation.lazy.LazyColumn
import androidx.compose.foundation.lazy.itemsIndexed
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.unit.dp
import app.resources2.StringIds
import app.ui.compose.Component
import app.ui.compose.Divider
import app.ui.compose.TableCell
import app.ui.compose.TextBlocks
import app.ui.compose.spacer
import com.zendeno.ost.data.Weight

@Composable
fun SelectWeight(
    items: List<SelectWeightListItem>,
    onWeightSelected: (weight: Weight) -> Unit,
    applyNavigationBarsPadding: Boolean = true,
) {
    val modifier = Modifier.fillMaxWidth()
    // The navigation-bar inset padding goes on the outer column, so it covers both the heading and
    // the list.
    Column(modifier = if (applyNavigationBarsPadding) modifier.navigationBarsPadding() else modifier) {
        spacer(8.dp)

        TextBlocks.SectionTitleSubheading1(text = stringResource(StringIds.ost_selectMaxWeight_action))

        LazyColumn(modifier = Modifier.fillMaxWidth()) {
            itemsIndexed(items) { index, item ->
                SelectWeightItem(item = item, onClick = { onWeightSelected(item.weight) })

                // No divider after the last item, unless it is the only one
                if (index != items.lastIndex || items.size == 1) {
                    // For example, three items get dividers after indices 0 and 1, while a single
                    // item still gets one below it.
                    Divider(horizontalPadding = 16.dp)
                }
            }
        }
    }
}

@Composable
private fun SelectWeightItem(item: SelectWeightListItem, onClick: () -> Unit) {

    // The title comes from the weight's toString(), and the price string is shown as given,
    // unformatted.
    TableCell(
        title = item.weight.toString(),
        subtitle = item.price,
        onClick = onClick,
        addon = Component.TableCell.RadioButton(
            selected = item.selected
        )
    )
}
