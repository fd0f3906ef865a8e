/*
 * Plain data describing one selectable choice within an agreement's option lists.
 */
package app.agreement

data class Option(
    val optionType: InputType,
    val name: String,
    val id: Int,
    val isSelectable: Boolean
)
