package app.hal

import app.dispatch.Dispatcher

/**
 * Scope in which a tree of HAL nodes is built: the request's root [path], the executor that
 * follows links, and [Dispatcher.execute] to unwrap results while building.
 */
interface NodeContext : Dispatcher {
    val path: String
    val halApiService: NodeExecutor
}
