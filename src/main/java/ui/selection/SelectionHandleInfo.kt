package ui.selection

import geometry.Offset
import text.HandleType

/**
 * The text selection handle's information.
 *
 * @param handle The selection handle type.
 * @param position The selection handle's current position.
 * @param anchor The selection handle's anchor.
 * @param visible Whether the selection handle is visible.
 */
internal class SelectionHandleInfo(
    val handle: HandleType,
    val position: Offset,
    val anchor: SelectionAnchor,
    val visible: Boolean
) {
    /**
     * Value equality over all four fields, so two infos describing the same handle state compare
     * equal.
     */
    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other !is SelectionHandleInfo) return false

        if (handle != other.handle) return false
        if (position != other.position) return false
        if (anchor != other.anchor) return false
        return visible == other.visible
    }

    /**
     * Uses the same fields as equals, keeping equal instances at equal hash codes.
     */
    override fun hashCode(): Int {
        var result = handle.hashCode()
        result = 31 * result + position.hashCode()
        result = 31 * result + anchor.hashCode()
        result = 31 * result + visible.hashCode()
        return result
    }

    override fun toString(): String = "SelectionHandleInfo(handle=$handle, position=$position, anchor=$anchor, visible=$visible)"
}
