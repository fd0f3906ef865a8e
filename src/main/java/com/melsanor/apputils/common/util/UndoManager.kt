package com.melsanor.apputils.common.util

import java.util.Collections
import java.util.LinkedList
import java.util.concurrent.CopyOnWriteArraySet

/**
 * Keeps an undo stack and a redo stack, with the newest operation at the head of each list.
 * Undoing an operation turns it into its redo counterpart and back, so each stack only ever holds
 * one side of the pair.
 */
class UndoManager<C>(val undoContext: C) {
    interface Operation<C> {
        /**
         * Called when this operation is cleared from the undo manager.
         */
        fun onCleared(undoManager: UndoManager<C>) {}
    }

    fun interface UndoOperation<C> : Operation<C> {
        fun undo(undoManager: UndoManager<C>): RedoOperation<C>
    }

    fun interface RedoOperation<C> : Operation<C> {
        fun redo(undoManager: UndoManager<C>): UndoOperation<C>
    }

    interface Listener<C> {
        fun onOperationAdded(undoManager: UndoManager<C>, operation: UndoOperation<C>) {}
        fun onUndo(undoManager: UndoManager<C>, operation: UndoOperation<C>) {}
        fun onRedo(undoManager: UndoManager<C>, operation: RedoOperation<C>) {}
        fun onCleared(undoManager: UndoManager<C>) {}
        fun onRedoStackCleared(undoManager: UndoManager<C>) {}
        fun onStateChanged(undoManager: UndoManager<C>) {}

        /**
         * Called when the enabled state of the UndoManager changes.
         */
        fun onEnabledStateChanged(undoManager: UndoManager<C>, isEnabled: Boolean) {}
    }

    /**
     * Copy-on-write, so a listener can add or remove listeners during a callback without breaking
     * the iteration in progress.
     */
    private val listeners = CopyOnWriteArraySet<Listener<C>>()

    private val undoOperations = LinkedList<UndoOperation<C>>()
    private val redoOperations = LinkedList<RedoOperation<C>>()

    private var enabled = true

    val canUndo: Boolean
        get() = enabled && undoOperations.isNotEmpty()

    val canRedo: Boolean
        get() = enabled && redoOperations.isNotEmpty()

    /**
     * Read-only live views of the stacks: callers see later changes but cannot modify the stacks.
     */
    private val undoStackView: Collection<UndoOperation<C>> = Collections.unmodifiableList(undoOperations)
    private val redoStackView: Collection<RedoOperation<C>> = Collections.unmodifiableList(redoOperations)

    val undoStack: Collection<UndoOperation<C>>
        get() = undoStackView

    val redoStack: Collection<RedoOperation<C>>
        get() = redoStackView

    /**
     * Calls onCleared on every operation, head first, before removing it. Returns false with no
     * callbacks when the stack is already empty.
     */
    private fun clearStack(stack: LinkedList<out Operation<C>>): Boolean {
        if (stack.isEmpty()) {
            return false
        }

        val iterator = stack.iterator()
        while (iterator.hasNext()) {
            iterator.next().onCleared(this)
            iterator.remove()
        }

        return true
    }

    fun add(operation: UndoOperation<C>) {
        // A new operation invalidates any redo history, so the redo stack is cleared and its
        // listeners are notified first.
        clearRedoStack()
        undoOperations.push(operation)
        for (listener in listeners) {
            listener.onOperationAdded(this, operation)
            listener.onStateChanged(this)
        }
    }

    fun addListener(listener: Listener<C>) {
        listeners.add(listener)
    }

    fun clear() {
        // Non-short-circuit `or` is needed so that both stacks are always cleared. With `||` a
        // non-empty undo stack would leave the redo stack untouched.
        if (clearStack(undoOperations) or clearStack(redoOperations)) {
            for (listener in listeners) {
                listener.onCleared(this)
                listener.onStateChanged(this)
            }
        }
    }

    fun clearRedoStack() {
        if (clearStack(redoOperations)) {
            for (listener in listeners) {
                listener.onRedoStackCleared(this)
                listener.onStateChanged(this)
            }
        }
    }

    /**
     * Returns the operation on top of the redo stack, or null if the stack is empty.
     */
    val topRedoOperation: RedoOperation<C>?
        get() = redoOperations.peek()

    /**
     * Returns the operation on top of the undo stack, or null if the stack is empty.
     */
    val topUndoOperation: UndoOperation<C>?
        get() = undoOperations.peek() // Will be null if empty

    /**
     * Returns the enabled state of the UndoManager.
     *
     * If this is false then [canUndo] and [canRedo] will always return false, regardless of the actual state of the undo
     * and redo stacks.
     */
    fun isEnabled(): Boolean {
        return enabled
    }

    /**
     * Sets the enabled state of the UndoManager and notifies listeners if it changed.
     */
    fun setEnabled(enabled: Boolean) {
        // Listeners are only notified on a real change. Setting the same value twice produces no
        // callback.
        if (enabled != isEnabled()) {
            this.enabled = enabled

            for (listener in listeners) {
                listener.onEnabledStateChanged(this, isEnabled())
            }
        }
    }

    fun redo(): RedoOperation<C>? {
        if (canRedo) {
            val operation = redoOperations.pop()
            // The operation's redo result replaces it on the undo stack. Listeners receive the
            // popped redo operation, not the undo operation it produced.
            undoOperations.push(operation.redo(this))
            for (listener in listeners) {
                listener.onRedo(this, operation)
                listener.onStateChanged(this)
            }
            return operation
        }

        return null
    }

    fun removeListener(listener: Listener<C>) {
        listeners.remove(listener)
    }

    /**
     * Drops from the tail, which holds the oldest entry. The redo stack is emptied first, and the
     * undo stack is only touched once no redo entries remain. Returns null when both stacks are
     * empty.
     */
    fun removeOldestOperation(): Operation<C>? {
        return (redoOperations.takeIf { it.isNotEmpty() } ?: undoOperations.takeIf { it.isNotEmpty() })
            ?.removeLast()
            ?.apply { onCleared(this@UndoManager) }
    }

    fun undo(): UndoOperation<C>? {
        if (canUndo) {
            val operation = undoOperations.pop()
            // The undone operation is replaced on the redo stack by the redo operation it returns.
            redoOperations.push(operation.undo(this))
            for (listener in listeners) {
                listener.onUndo(this, operation)
                listener.onStateChanged(this)
            }
            return operation
        }

        return null
    }
}
