/*
 * Fills the debug sheet from the view model's constants grouped by name. Each group shows its
 * name, then a horizontal row of buttons, one per constant, and a click hands that constant back
 * to the view model.
 */
package sydatix.debug

import androidx.compose.foundation.lazy.LazyColumn
import androidx.compose.foundation.lazy.LazyRow
import androidx.compose.foundation.lazy.items
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.hilt.navigation.compose.hiltViewModel
import theme.LocalAppColors

@Composable
fun DebugScaffold(
    content: @Composable () -> Unit,
) {
    // hiltViewModel returns the same instance across recompositions within its owner.
    val viewModel = hiltViewModel<SydatixDebugViewModel>()
    NewSydaTixDebugBottomSheetScaffold(sheetContent = {
        LazyColumn {
            // toList turns the map into (name, constants) pairs in the map's iteration order.
            items(viewModel.constantsByName.toList()) { lockerConstantViewModel ->
                Text(
                    text = lockerConstantViewModel.first,
                    color = LocalAppColors.current.textPrimary
                )

                LazyRow {
                    // Button labels are each constant's class simple name, for example
                    // LockerStateOpen.
                    items(lockerConstantViewModel.second) { lockerConstant ->
                        debugButton(
                            pair = lockerConstant.javaClass.simpleName to lockerConstant,
                            onCLick = viewModel::setSydaTixLockerConstant,
                        )
                    }
                }
            }
        }
    }, content = content)
}
