package app.ui.compose

/**
 * The most characters an input field accepts; longer edits are rejected and the field shows a
 * "length/limit" counter.
 */
data class CharacterLimit(val maxLength: Int) {
    /** The limit, under the name the input fields read it by. */
    val limit: Int get() = maxLength
}
