/*
 * Holds the latest printing data as a state flow that starts as null; each setData call replaces
 * the value that collectors of data see.
 */
package alnovio

import com.zendeno.ost.alnovio.OstDkPrintingData
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.asStateFlow

internal class AlnoVioStore {

    private val mutableData: MutableStateFlow<OstDkPrintingData?> = MutableStateFlow(null)
    val data: StateFlow<OstDkPrintingData?> = mutableData.asStateFlow()

    fun setData(data: OstDkPrintingData) {
        mutableData.value = data
    }
}
