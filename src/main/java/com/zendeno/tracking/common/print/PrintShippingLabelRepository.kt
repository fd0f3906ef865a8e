package com.zendeno.tracking.common.print

import com.zendeno.common.either.ApiError
import com.zendeno.common.either.Either
import javax.inject.Inject
import javax.inject.Singleton

/**
 * Fetches the shipping label PDF for a return code (ALQ reference) and hands back its Base64 data.
 * Written from the checked-in PrintShippingLabelRepository_Factory (one service argument) and the
 * renamed-layer copy printlabel.PrintShippingLabelRepository: a response without PDF data is a
 * parse failure.
 */
@Singleton
class PrintShippingLabelRepository @Inject constructor(
    private val service: PrintShippingLabelApiService,
) {

    suspend fun fetchShippingLabel(alqReference: String): Either<ApiError, String> =
        when (val response = service.getShippingLabelPdf(alqReference)) {
            is Either.Success -> {
                val pdfData = response.value?.firstOrNull()?.printOut?.data
                if (pdfData != null) {
                    Either.Success(pdfData)
                } else {
                    Either.Error(ApiError.FailedToParse(IllegalStateException("No PDF data in shipping label response")))
                }
            }
            is Either.Error -> response
        }
}
