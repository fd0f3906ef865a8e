/*
 * Plain holder of two nullable strings, p and id.
 */
package app.core

data class FlexLinkData(
    val p: String?,
    val id: String?
)
