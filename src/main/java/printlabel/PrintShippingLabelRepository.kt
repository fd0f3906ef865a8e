/*
 * Requests a label printout for a shipment and reduces the API result to the first entry's PDF
 * data string, translating each API failure type into a print-label error.
 */
package printlabel

import app.dispatch.ApiResult
import com.zendeno.common.either.ApiError

class PrintShippingLabelRepository(
    private val printShippingLabelApiService: PrintLabelApi
) {

    /**
     * Only the first element of the returned list is read; an empty list or a missing printOut or
     * data yields NoPdfDataError instead of success.
     */
    suspend fun fetchShippingLabel(shipmentId: String): ApiResult<String> {
        return when (val response = printShippingLabelApiService.requestPrintOut(shipmentId)) {
            is ApiResult.Success -> {
                val pdfData = response.value.firstOrNull()?.printOut?.data
                if (pdfData != null) {
                    ApiResult.Success(value = pdfData)
                } else {
                    ApiResult.Failure(error = PrintLabelError.NoPdfDataError)
                }
            }

            is ApiResult.Failure -> {
                when (response.error) {
                    is ApiError.FailedToParse -> ApiResult.Failure(PrintLabelError.ParsingError)
                    is ApiError.HttpError -> ApiResult.Failure(PrintLabelError.ApiError)
                    is ApiError.NetworkError -> ApiResult.Failure(PrintLabelError.NetworkError)
                }
            }
        }
    }
}
