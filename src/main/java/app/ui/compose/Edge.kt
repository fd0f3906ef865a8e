/*
 * Marks an icon resource, with optional content description, as belonging at the start or end.
 */
package app.ui.compose

sealed class Edge {

    data class Start(
        val iconRes: Int,
        val contentDescription: String? = null
    ) : Edge()

    data class End(
        val iconRes: Int,
        val contentDescription: String? = null,
    ) : Edge()
}
