/*
 * Renders one row of the lazy service point list by taking the item at the given index and
 * choosing a composable for its kind. Both title kinds go through Title with showPickupFrom and
 * their own label and description strings. A service point row gets a callback that launches
 * SelectServicePointAction in the held coroutine scope, followed by an inset divider. The show
 * more button calls the model through ShowMoreAction, and the empty, initial and no-result states
 * each show their own section.
 */
package com.zendeno.flex.chooseservicepoint

import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.unit.dp
import com.zendeno.common.translations.R
import com.zendeno.flex.chooseservicepoint.ChooseServicePointViewState.ListItem
import com.zendeno.flex.ui.FlexScreen
import com.zendeno.ui.compose.PlatelessButton
import com.zendeno.ui.compose.Divider
import kotlinx.coroutines.CoroutineScope

class ServicePointsItemsDefault4(
    private val list: List<ListItem>,
    private val showPickupFrom: Boolean,
    private val scope: CoroutineScope,
    private val model: ChooseServicePointViewModel,
    private val onNavigate: (FlexScreen) -> Unit,
) {
    @Composable
    fun invoke(scope: LazyItemScope, index: Int) {
        // Throws IndexOutOfBoundsException when index is outside the list, so the lazy list must
        // be given exactly list.size items.
        val item = list[index]
        when (item) {
            ListItem.Title -> Title(
                showPickupFrom,
                R.string.flexChange_pickupFrom_label,
                R.string.flex_optional_service_point_choose_service_point_pick_up_from_desc,
            )

            ListItem.PreselectedServicePointTitle -> PreselectedServicePointTitle()

            ListItem.OtherServicePointsTitle -> Title(
                showPickupFrom,
                R.string.flexChange_chooseAnotherServicePoint_label,
                R.string.flexChange_chooseAnotherServicePoint_text,
            )

            is ListItem.ServicePointItem -> {
                // A new callback is built on every recomposition and captures this row's item, so
                // a tap selects exactly that service point.
                ServicePointItem(item, LaunchSelectServicePointAction(this.scope, this.model, item, this.onNavigate))
                Divider(
                    startPadding = 56.dp,
                    endPadding = 16.dp,
                )
            }

            // The click calls the model directly through ShowMoreAction, without launching a
            // coroutine.
            ListItem.SearchButton -> PlatelessButton(
                text = stringResource(R.string.general_showMore_action),
                modifier = Modifier
                    .padding(
                        start = 16.dp,
                        end = 16.dp,
                        bottom = 48.dp,
                    )
                    .fillMaxWidth(),
                onClick = ShowMoreAction(this.model),
            )

            is ListItem.NoServicePointsInArea -> NoServicePointsInThisArea()

            is ListItem.InitialSearch -> InitialSearchSection()

            is ListItem.NoSearchResults -> EmptySearchResults()
        }
    }
}
