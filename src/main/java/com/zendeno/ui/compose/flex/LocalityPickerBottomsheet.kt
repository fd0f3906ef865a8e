/*
 * Renders a bottom sheet where the user picks one locality from a list and then confirms it with a
 * button. The pending choice lives in remembered state, seeded from the item the view state flags
 * as selected. Tapping a row only updates that state, which recomposes each row's radio button
 * through localityItemStartContent. The select button reports the chosen item's id through
 * localitySelected, and the close button calls onCloseClicked.
 */
package com.zendeno.ui.compose.flex

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.navigationBarsPadding
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.lazy.LazyColumn
import androidx.compose.foundation.lazy.itemsIndexed
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.unit.dp
import com.zendeno.common.translations.R as SharedR
import com.zendeno.ui.compose.Divider
import com.zendeno.ui.compose.LocalColors
import com.zendeno.ui.compose.PrimaryButton
import com.zendeno.ui.compose.TableCell
import com.zendeno.ui.compose.TextStyles
import com.zendeno.ui.compose.bottomsheets.BottomSheetCloseButton
import com.zendeno.ui.compose.flex.LocalityPickerViewState.LocalityListItem
import com.zendeno.ui.compose.flex.LocalityPickerViewState.LocalityListItem.LocalityItem

@Composable
fun LocalityPickerBottomSheet(
    viewState: LocalityPickerViewState,
    title: String,
    onCloseClicked: () -> Unit,
    localitySelected: (String) -> Unit,
) {
    // Holds the pending choice; the select button reads it, so tapping a row alone never calls
    // localitySelected.
    // Selection starts from the item marked as selected in the view state, and resets when the items change
    val selectedLocalityState = remember(viewState.items) {
        // Description entries are dropped by filterIsInstance. If several items are flagged
        // selected, find keeps the first one. If none is flagged, the state starts as null.
        mutableStateOf<LocalityItem?>(viewState.items.filterIsInstance<LocalityItem>().find { it.selected })
    }

    Row(
        horizontalArrangement = Arrangement.Start,
        verticalAlignment = Alignment.CenterVertically,
    ) {
        Text(
            modifier = Modifier
                .padding(top = 28.dp)
                .padding(horizontal = 12.dp),
            text = title,
            style = TextStyles.subheading1,
            color = LocalColors.current.contentPrimary,
        )
        // The weighted spacer takes the leftover row width, which pushes the close button to the
        // right edge after the title.
        Spacer(modifier = Modifier.weight(1f))
        BottomSheetCloseButton(
            Modifier,
            onCloseClicked,
        )
    }
    LazyColumn(
        contentPadding = PaddingValues(bottom = 8.dp),
    ) {
        // Entries render in view-state order. A Description shows secondary text and always gets a
        // divider, while a LocalityItem shows a tappable radio row.
        itemsIndexed(viewState.items) { index, item ->
            when (item) {
                is LocalityListItem.Description -> {
                    Text(
                        text = stringResource(item.valueRes),
                        modifier = Modifier.padding(16.dp),
                        color = LocalColors.current.contentSecondary,
                        style = TextStyles.description,
                    )
                    Divider(16.dp)
                }
                is LocalityItem -> {
                    val localityItem = item.title
                    val startContent = localityItemStartContent(item, selectedLocalityState.value)
                    TableCell(
                        labelLeft = localityItem,
                        content = startContent,
                        onClick = { selectedLocalityState.value = item },
                    )
                    // Only a locality at the very end of the list skips its divider. For example,
                    // with four items lastIndex is 3, so the item at index 3 has none.
                    if (index != viewState.items.lastIndex) {
                        Divider(16.dp)
                    }
                }
            }
        }
    }
    PrimaryButton(
        modifier = Modifier
            .fillMaxWidth()
            .padding(horizontal = 12.dp)
            .navigationBarsPadding()
            .padding(bottom = 16.dp),
        text = stringResource(id = SharedR.string.select),
        onClick = { selectedLocalityState.value?.let { localitySelected(it.id) } },
    )
}

/**
 * Rows are matched by id, not by object equality. When the selection is null, the comparison
 * against a non-null id is false, so every radio stays unchecked.
 */
@Composable
private fun localityItemStartContent(
    item: LocalityItem,
    selectedLocality: LocalityItem?,
) =
    TableCell.StartContent.RadioButton(item.id == selectedLocality?.id)
