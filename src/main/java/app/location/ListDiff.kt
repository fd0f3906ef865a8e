/*
 * Holds three string lists, each defaulting to empty; the JSON adapter relies on these defaults
 * for missing or null keys.
 */
package app.location

data class ListDiff(
    val added: List<String> = emptyList(),
    val changed: List<String> = emptyList(),
    val removed: List<String> = emptyList(),
) {
    override fun toString(): String = "Diff(added=$added, changed=$changed, removed=$removed)"
}
