package app.context

import android.content.Context
import java.util.concurrent.CopyOnWriteArraySet

/**
 * Holds the current context and notifies listeners whenever one is attached.
 */
class ContextListeners {
    /**
     * Copy-on-write lets attachContext iterate while another thread adds a listener.
     */
    private val listeners = CopyOnWriteArraySet<ContextListener>()
    @Volatile private var context: Context? = null

    /**
     * The context is read before the listener is added, so an attach racing with this call may
     * notify the listener twice or not at all.
     */
    fun addListener(listener: ContextListener) {
        // A listener added while a context is attached is notified right away
        context?.let { listener.onContextAttached(it) }
        listeners.add(listener)
    }

    /**
     * Listeners get no callback when the context is cleared.
     */
    fun clearContext() {
        context = null
    }

    fun attachContext(context: Context) {
        this.context = context
        listeners.forEach { it.onContextAttached(context) }
    }
}
