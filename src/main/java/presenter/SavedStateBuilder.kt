/*
 * Collects the save and restore callbacks for registerSavedState; calling either setter again
 * replaces the earlier block.
 */
package presenter

class SavedStateBuilder {
    var saveState: (() -> Any)? = null
        private set
    var restoreState: ((Any?) -> Unit)? = null
        private set

    fun saveState(block: () -> Any) {
        saveState = block
    }

    fun restoreState(block: (Any?) -> Unit) {
        restoreState = block
    }
}
