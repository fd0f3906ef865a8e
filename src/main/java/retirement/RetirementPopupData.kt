/*
 * Retirement popup text with an optional link title and URL, but no dismissible flag.
 */
package retirement

data class RetirementPopupData(
    val title: String,
    val message: String,
    val linkTitle: String?,
    val url: String?
)
