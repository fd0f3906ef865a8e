/*
 * Stores one value in the presenter's saved Bundle under a string key and hands it back on
 * restore.
 */
package presenter

import android.os.Bundle
import android.os.Parcelable

internal class SavedStateExtension(
        key: String,
        private val saveState: () -> Any,
        private val restoreState: (Any?) -> Unit
) : Presenter.Extension {

    companion object
    /**
     * As a data class, two keys with the same string compare equal, so such extensions cannot both
     * be registered.
     */
    data class Key(val key: String) : Presenter.Extension.ExtensionKey

    override val key = Key(key)

    override fun onRestoreState(presenter: Presenter, savedState: Bundle?) {
        val data = savedState?.getParcelable<Parcelable>(key.key)
        // With no saved Bundle or no entry under the key, the callback receives null.
        restoreState(data)
    }

    override fun onSaveState(presenter: Presenter, outState: Bundle) {
        val data = saveState()
        outState.putParcelable(key.key, data as Parcelable)
    }
}
