/*
 * Builds a saved-state extension from a builder block that must set both callbacks, then registers
 * it under the given key. A second registration with the same key fails in addExtension.
 */
package presenter

fun Presenter.registerSavedState(
        key: String = "com.melsanor.apputils.common.mvp.SavedState",
        block: SavedStateBuilder.() -> Unit
) {
    val builder = SavedStateBuilder().apply { block(this) }
    builder.saveState
            ?: throw IllegalArgumentException("You must call saveState")
    builder.restoreState
            ?: throw IllegalArgumentException("You must call restoreState")
    addExtension(
            SavedStateExtension(
                    key,
                    builder.saveState!!,
                    builder.restoreState!!))
}
