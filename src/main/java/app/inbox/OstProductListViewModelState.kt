/*
 * Holds the view model's raw inputs: destination, fetched products, sheet and dialog data, and the
 * loading flag. toListState maps these into screen state.
 */
package app.inbox

import com.zendeno.ost.data.OstCountry
import com.zendeno.ost.data.OstProduct

data class OstProductListViewModelState(
    val destination: OstCountry? = null,
    val products: List<OstProduct> = emptyList(),
    val bottomSheetData: SelectionState? = null,
    val isLoading: Boolean = true,
    val dialogData: LoadState? = null
)
