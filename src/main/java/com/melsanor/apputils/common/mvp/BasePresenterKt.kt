package com.melsanor.apputils.common.mvp

import java.util.concurrent.CopyOnWriteArrayList

/**
 * Returns the extension registered with the given [key], or `null` if the given [key] is not registered.
 */
fun <E : BasePresenter.Extension<*>> BasePresenter<*, *>.get(key: BasePresenter.Extension.Key<E>): E? {
    // Suppressing the warning since we know the key and the type is the same
    @Suppress("UNCHECKED_CAST")
    return extensions?.find { it.key == key } as E?
}

/**
 * Returns the extension registered with the given [key], or, if the extension is not registered, creates it using
 * the [default] function, registers it, and returns it.
 * NOTE: When called by two objects at the same time, the default function might be called twice!
 */
inline fun <P : BasePresenter<*, *>, E : BasePresenter.Extension<in P>> P.getOrInstall(
    key: BasePresenter.Extension.Key<E>,
    default: () -> E,
): E {
    // Lookup and install are not atomic, so a concurrent caller can also miss here and then fail
    // the duplicate-key check in install.
    var extension = get(key)
    if (extension == null) {
        extension = default()
        install(extension)
    }
    return extension
}

/**
 * Installs the given [extension].
 */
fun <P : BasePresenter<*, *>> P.install(extension: BasePresenter.Extension<in P>) {
    // Keys are unique per presenter, so installing a second extension with an equal key throws
    // IllegalArgumentException.
    require(extensions?.find { it.key == extension.key } == null) {
        "Extension with key ${extension.key} is already registered"
    }
    if (extensions == null) {
        // The list is created lazily so presenters without extensions allocate nothing.
        extensions = CopyOnWriteArrayList()
    }
    // The extension accepts this presenter as receiver, which is all the presenter calls it with
    @Suppress("UNCHECKED_CAST")
    extensions?.add(extension as BasePresenter.Extension<BasePresenter<*, *>>)
    // onInstalled runs before the catch-up calls, so an extension installed late still sees
    // install, attach and start in lifecycle order.
    with(extension) { onInstalled() }
    if (isAttached) {
        with(extension) { onAttach() }
    }
    if (isStarted) {
        with(extension) { onStart() }
    }
}

/**
 * Uninstalls the extension registered with the given [key], if present.
 */
fun <E : BasePresenter.Extension<*>> BasePresenter<*, *>.uninstall(key: BasePresenter.Extension.Key<E>) {
    // Unknown keys are ignored, so uninstalling twice is harmless.
    val extension = get(key) ?: return
    // The extension was installed on this presenter, so it accepts it as receiver
    @Suppress("UNCHECKED_CAST")
    with(extension as BasePresenter.Extension<BasePresenter<*, *>>) { onUninstalled() }
    // Removal happens after onUninstalled, so the extension is still registered while its callback
    // runs.
    extensions?.remove(extension)
}
