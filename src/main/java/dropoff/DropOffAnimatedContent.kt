/*
 * Renders the labelless code sheet for the current delivery item. It gets a ReturnCodeViewModel
 * from Hilt, selects the item in it whenever the item id changes, and passes that view model's
 * state and three callbacks to LabellessCodeScreen. reservationViewModel is supplied by the caller
 * instead of being obtained here.
 */
package dropoff

import androidx.compose.animation.AnimatedVisibilityScope
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.collectAsState
import androidx.hilt.navigation.compose.hiltViewModel
import com.zendeno.data.ItemId
import app.dropoff.detail.JalleVanReservationViewModel
import app.returncode.ReturnCodeViewModel

class DropOffAnimatedContent(
    private val state: DropOffScreenState,
    private val sheetVisible: MutableState<Boolean>,
    private val onDismiss: () -> Unit,
    private val onConfirm: () -> Unit,
    private val reservationViewModel: JalleVanReservationViewModel,
) {
    /**
     * Content of the labelless code sheet, shown inside AnimatedVisibility.
     */
    @Composable
    private fun AnimatedVisibilityScope.content() {
        val returnViewModel = hiltViewModel<ReturnCodeViewModel>()
        val returnViewState = returnViewModel.state.collectAsState().value

        // The effect is keyed on the item id, so it reruns only when the id changes. When there is
        // no delivery item, the key is null and nothing is selected.
        LaunchedEffect(state.deliveryItem?.itemId) {
            state.deliveryItem?.itemId?.let { returnViewModel.selectItem(ItemId.checkId(it)) }
        }
        LabellessCodeScreen(
            returnViewState,
            { setFirstFlag(sheetVisible, false) },
            {
                // onDismiss runs before onConfirm.
                onDismiss()
                onConfirm()
            },
            {
                // The reservation is requested before false is passed for sheetVisible.
                reservationViewModel.reserve(true)
                setFirstFlag(sheetVisible, false)
            }
        )
    }
}
