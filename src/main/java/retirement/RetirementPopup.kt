/*
 * Display model for one retirement dialog: its text, an optional link and whether users may
 * dismiss it.
 */
package retirement

data class RetirementPopup(
    val title: String,
    val message: String,
    val link: String?,
    val url: String?,
    val isDismissible: Boolean
)
