/*
 * Holds the immutable state that the entry screen renders.
 */
package app.ui.inputfield

data class EnterDelegateState(
    val errorLabelRes: Int? = null,
    val showProgressBar: Boolean = false,
    val delegateName: String = "",
)
