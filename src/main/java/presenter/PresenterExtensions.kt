/*
 * Looks up and registers extensions by key, and brings an extension registered late up to the
 * presenter's current state.
 */
package presenter

import java.util.concurrent.CopyOnWriteArrayList

fun Presenter.getExtension(key: Presenter.Extension.ExtensionKey): Presenter.Extension? {
    return extensions?.find { it.key == key }
}

fun Presenter.addExtension(extension: Presenter.Extension) {
    require(extension.key !in extensions.orEmpty().map(Presenter.Extension::key)) {
        "Extension with key ${extension.key} is already registered"
    }
    if (extensions == null) {
        extensions = CopyOnWriteArrayList()
    }
    extensions?.add(extension)
    extension.onRegistered(this)
    // Replays onAttach and then onStart, so an extension added mid-lifecycle matches one present
    // since attach.
    if (isAttached) extension.onAttach(this)
    if (isStarted) extension.onStart(this)
}
