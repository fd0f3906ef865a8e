/*
 * Pairs a section header string with the entries listed under it.
 */
package app.shipments.list2

data class ArchivedViewDataHeader(
    val header: String,
    val list: List<Any>
)
