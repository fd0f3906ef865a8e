/*
 * Support for drags over a node tree: a hit test for whether a root-relative point lies in an
 * attached node's laid-out rectangle, a dispatch that reports enter then move to a DragListener,
 * and a node-first traversal. The public access$ methods only forward to the private helpers.
 */
package app.gesture.drag;

import functions.Function1;

import geometry.Vector2Kt;

import layout.LayoutCoordinates;
import layout.LayoutCoordinatesKt;

import node.LayoutNodeKt;
import node.NodeTraversalKt;
import node.TraversalAction;
import node.TraversalNode;

import unit.IntSizeKt;

public abstract class DragInputKt {
    /**
     * Forwards unchanged to the private helper so callers outside this class can reach it.
     */
    public static final boolean access$isInsideBounds(PointerInputChange $this$isInsideBounds, long position) {
        return isInsideBounds($this$isInsideBounds, position);
    }

    public static final void access$dispatchDragEvent(DragListener $this$dispatchDragEvent, DragData event) {
        dispatchDragEvent($this$dispatchDragEvent, event);
    }

    public static final void access$traverseChildren(TraversalNode $this$traverseChildren, Function1 traverseNode) {
        traverseChildren($this$traverseChildren, traverseNode);
    }

    private static final boolean isInsideBounds(PointerInputChange $this$isInsideBounds, long position) {
        // A detached node or detached coordinates count as outside, before any size is read.
        if (!$this$isInsideBounds.getNode().isAttached()) {
            return false;
        }
        LayoutCoordinates layoutCoordinates = LayoutNodeKt.requireLayoutNode($this$isInsideBounds).getCoordinates();
        if (!layoutCoordinates.isAttached()) {
            return false;
        }
        long bounds = layoutCoordinates.getSize();
        int width = IntSizeKt.getWidth(bounds);
        int height = IntSizeKt.getHeight(bounds);
        long positionInRoot = LayoutCoordinatesKt.positionInRoot(layoutCoordinates);
        float left = Vector2Kt.getX(positionInRoot);
        float top = Vector2Kt.getY(positionInRoot);
        float bottom = height + top;
        float x = Vector2Kt.getX(position);
        // Edges are inclusive: at root position (10, 20) with size 100 by 50, (110, 70) is inside
        // and (111, 70) is not; position must be root-relative too.
        if (left <= x && x <= width + left) {
            float y = Vector2Kt.getY(position);
            if (top <= y && y <= bottom) {
                return true;
            }
        }
        return false;
    }

    private static final void dispatchDragEvent(DragListener $this$dispatchDragEvent, DragData event) {
        // Enter always precedes move, both with the same event.
        $this$dispatchDragEvent.onDragEnter(event);
        $this$dispatchDragEvent.onDragMove(event);
    }

    // Visits the node itself first and only descends while the traversal should continue.
    private static final void traverseChildren(TraversalNode $this$traverseChildren, Function1 traverseNode) {
        // Any other action stops here without visiting descendants.
        if (traverseNode.invoke($this$traverseChildren) != TraversalAction.ContinueTraversal) {
            return;
        }
        NodeTraversalKt.traverseDescendants($this$traverseChildren, traverseNode);
    }
}
