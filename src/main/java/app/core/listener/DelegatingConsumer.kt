/*
 * Forwards each accepted value to a replaceable delegate consumer, and throws NullPointerException
 * when none has been set.
 */
package app.core.listener

import util.Consumer

open class DelegatingConsumer : Consumer {
    private var delegate: Consumer? = null

    open fun setDelegate(consumer: Consumer?) {
        delegate = consumer
    }

    override fun accept(value: Any) {
        (delegate ?: throw NullPointerException("Listener is not set.")).accept(value)
    }
}
