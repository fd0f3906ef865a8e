package app.hal

/**
 * Builds one node of type [T] from a HAL resource, within a [NodeContext].
 */
interface NodeFactory<out T> {
    suspend fun create(nodeContext: NodeContext, resource: RemoteHalResource): T
}
