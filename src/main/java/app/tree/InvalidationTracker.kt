/*
 * Batches invalidation requests. enqueueNode, scheduleNode and scheduleDelegate append a target
 * with its CallbackHolder key and register at most one flush with the owner per batch. flush
 * processes the delegate targets first, then the plain nodes, walking the subtree below each
 * attached target. The walk collects InvalidatingNodes whose element is a CallbackConsumer that
 * consumed the key, and it stops descending at observers whose filter matches. Every collected
 * node is invalidated once, after all walks finish.
 */
package app.tree

import androidx.compose.ui.Modifier
import app.checks.Assertions
import app.layout2.DelegateNode
import app.layout2.DelegatingNode
import app.layout2.IntIdentity
import app.layout2.InvalidatingNode
import app.layout2.Owner
import app.layout2.asDelegateNode
import app.layout2.popLast
import app.layout2.pushChildren
import app.sparse.MutableVector

/**
 * Collects nodes and keys to invalidate and flushes them in one batch.
 */
internal class InvalidationTracker(private val owner: Owner) {

    /**
     * True from registering a flush until flush starts, which keeps repeated requests from
     * registering more flushes.
     */
    private var scheduled = false
    /**
     * The node and key vectors are parallel: the key at index i belongs to the target at index i,
     * and the two delegate vectors follow the same rule.
     */
    private val pendingNodes = MutableVector(arrayOfNulls<InvalidatingNode>(16), 0)
    private val pendingKeys = MutableVector(arrayOfNulls<CallbackHolder>(16), 0)
    private val pendingDelegates = MutableVector(arrayOfNulls<DelegateNode>(16), 0)
    private val pendingDelegateKeys = MutableVector(arrayOfNulls<CallbackHolder>(16), 0)

    private fun visitSubtreeIf(
        node: Modifier.Node,
        key: CallbackHolder,
        visitedNodes: MutableSet<InvalidatingNode>
    ) {
        // Only nodes whose kind bits include RemoveDelegatesFlags are inspected.
        val mask = IntIdentity(RemoveDelegatesFlags)
        if (!node.node.isAttached) {
            Assertions.fail("visitSubtreeIf called on an unattached node")
        }
        val stack = MutableVector(arrayOfNulls<Modifier.Node>(16), 0)
        // The walk starts at the next node in the chain, or at the node's children when there is
        // no next node.
        val child = node.node.child
        if (child == null) {
            stack.pushChildren(node.node)
        } else {
            stack.add(child)
        }
        loop@ while (stack.isNotEmpty()) {
            val currentNode = stack.removeAt(stack.size - 1)
            // The aggregate kind set lets the walk skip a whole chain that holds no matching kind.
            if (currentNode.aggregateChildKindSet and mask != 0) {
                var next: Modifier.Node? = currentNode
                while (next != null) {
                    if (next.kindSet and mask != 0) {
                        var visitor: Modifier.Node? = next
                        var branches: MutableVector<Modifier.Node>? = null
                        while (visitor != null) {
                            if (visitor is ObserverNode) {
                                if (visitor is InvalidatingNode) {
                                    if (visitor.element is CallbackConsumer && visitor.consumedKeys.contains(key)) {
                                        visitedNodes.add(visitor)
                                    }
                                }
                                // Stop descending below a node that matches the key.
                                if (visitor.callbackFilter.matches(key)) {
                                    // Jumping to the outer loop skips pushChildren for
                                    // currentNode, so nothing below it is visited.
                                    continue@loop
                                }
                            } else if (visitor.kindSet and mask != 0 && visitor is DelegatingNode) {
                                // With exactly one matching delegate, the walk follows it in
                                // place. With several, all of them go into branches. For example,
                                // matching delegates A and C (with a non-matching B between them)
                                // set visitor to A first; reaching C then moves A and C into
                                // branches.
                                var matched = 0
                                var delegate = visitor.delegate
                                while (delegate != null) {
                                    if (delegate.kindSet and mask != 0) {
                                        matched++
                                        if (matched == 1) {
                                            visitor = delegate
                                        } else {
                                            if (branches == null) {
                                                branches = MutableVector(arrayOfNulls<Modifier.Node>(16), 0)
                                            }
                                            if (visitor != null) {
                                                branches.add(visitor)
                                                visitor = null
                                            }
                                            branches.add(delegate)
                                        }
                                    }
                                    delegate = delegate.child
                                }
                                if (matched == 1) {
                                    continue
                                }
                            }
                            visitor = branches.popLast()
                        }
                    }
                    next = next.child
                }
            }
            // Children are queued only after the whole chain of currentNode has been scanned.
            stack.pushChildren(currentNode)
        }
    }

    fun enqueueNode(target: InvalidatingNode, key: CallbackHolder) {
        pendingNodes.add(target)
        pendingKeys.add(key)
        scheduleFlush()
    }

    fun scheduleFlush() {
        if (!scheduled) {
            scheduled = true
            owner.registerFlush { flush() }
        }
    }

    fun scheduleDelegate(target: InvalidatingNode, key: CallbackHolder) {
        pendingDelegates.add(target.asDelegateNode())
        pendingDelegateKeys.add(key)
        scheduleFlush()
    }

    fun flush() {
        // Reset first so that any request made after this point registers a fresh flush with the
        // owner.
        scheduled = false

        // The set ensures that a node matched by several keys is invalidated only once.
        val visitedNodes = HashSet<InvalidatingNode>()
        pendingDelegates.forEachIndexed { i, target ->
            val key = pendingDelegateKeys[i]
            // Detached targets are skipped because visitSubtreeIf requires an attached node.
            if (target.delegated.node.isAttached) {
                visitSubtreeIf(target.delegated.node, key, visitedNodes)
            }
        }
        pendingDelegates.clear()
        pendingDelegateKeys.clear()
        pendingNodes.forEachIndexed { i, target ->
            val key = pendingKeys[i]
            if (target.isAttached) {
                visitSubtreeIf(target, key, visitedNodes)
            }
        }
        pendingNodes.clear()
        pendingKeys.clear()
        // Invalidation runs only after every walk has finished.
        for (node in visitedNodes) {
            node.invalidate()
        }
    }

    /**
     * Does the same as enqueueNode.
     */
    fun scheduleNode(target: InvalidatingNode, key: CallbackHolder) {
        pendingNodes.add(target)
        pendingKeys.add(key)

        scheduleFlush()
    }
}

/**
 * The kind bit that visitSubtreeIf masks against.
 */
private const val RemoveDelegatesFlags = 1 shl 5
