/*
 * Holds the values logAddPaymentInfo sends; a null paymentType omits that parameter.
 */
package app.analytics2

data class Ga4AddPaymentInfoData(
    val paymentType: String?,
    val currency: String,
    val valueIncludingTax: Double,
    val tax: Double,
    val items: List<Ga4AnalyticsProduct>,
)
