/*
 * A vector group that draws its children under its own transform and clip, and tracks whether all
 * children share one solid color. Property setters only mark the matrix or clip dirty and
 * invalidate. draw rebuilds both lazily, then draws the children in insertion order. Each inserted
 * child gets this group's invalidator, so a child's change re-checks the shared color before
 * propagating upward.
 */
package ui.vector

import o2.Brush
import o2.Color
import o2.Matrix
import o2.PathHolder
import o2.PathUtils
import o2.SolidColor
import q2.DrawScope

class VGroup : VObject() {

    private val children = ArrayList<VObject>()

    /**
     * May be null if the path was not invalidated yet
     */
    private var paint: PathHolder? = null
    private var matrix: FloatArray? = null
    /**
     * Stays true only while every child seen uses one solid color; nothing here sets it back to
     * true once cleared.
     */
    private var inheritsColor = true
    var color: Long = Color.Unspecified
        private set
    val isInheritingColor: Boolean get() = inheritsColor
    /**
     * Both flags start dirty, so the first draw builds the matrix and the clip path.
     */
    private var clipDirty = true
    private var matrixDirty = true

    /**
     * Runs when a child invalidates: it folds the child's colors into this group, then passes the
     * notification up.
     */
    private val childInvalidator: (VObject) -> Unit = {
        applyChild(it)
        invalidator?.invoke(it)
    }
    override var invalidator: ((VObject) -> Unit)? = null

    var clipPathData: List<Any> = emptyPathData()
        set(value) {
            field = value
            clipDirty = true
            invalidate()
        }

    var groupName = ""
        set(value) {
            field = value
            invalidate()
        }
    var rotation = 0F
        set(value) {
            field = value
            matrixDirty = true
            invalidate()
        }
    var pivotX = 0F
        set(value) {
            field = value
            matrixDirty = true
            invalidate()
        }
    var pivotY = 0F
        set(value) {
            field = value
            matrixDirty = true
            invalidate()
        }
    var scaleX = 1F
        set(value) {
            field = value
            matrixDirty = true
            invalidate()
        }
    var scaleY = 1F
        set(value) {
            field = value
            matrixDirty = true
            invalidate()
        }
    var translationX = 0F
        set(value) {
            field = value
            matrixDirty = true
            invalidate()
        }
    var translationY = 0F
        set(value) {
            field = value
            matrixDirty = true
            invalidate()
        }

    val size get() = children.size

    override fun draw(drawScope: DrawScope) {
        // The matrix and clip are rebuilt only here, so several property changes between frames
        // cost one rebuild.
        if (matrixDirty) {
            updateMatrix()
            matrixDirty = false
        }
        if (clipDirty) {
            updateClipPath()
            clipDirty = false
        }
        val drawContext = drawScope.drawContext
        val layerId = drawContext.layerId
        // The transform and layer id are restored in finally, so this group's matrix and clip do
        // not carry over to later drawing, even if a child throws.
        drawContext.transform.save()
        try {
            val canvas = drawContext.canvas
            // apply the root matrix to the final canvas
            matrix?.let { canvas.concat(Matrix(it).toMatrix4()) }

            // clip the children to the group's clip path
            paint?.takeIf { this.hasClipPath() }?.let { clip -> canvas.clipPath(clip) }

            children.forEach {
                it.draw(drawScope)
            }

        } finally {
            drawContext.transform.restore()
            drawContext.layerId = layerId
        }
    }

    private fun hasClipPath() = clipPathData.isNotEmpty()

    private fun resetColor() {
        inheritsColor = false
        color = Color.Unspecified
    }

    private fun applyBrush(brush: Brush?) {
        // A null brush is ignored, and any brush that is not SolidColor ends color sharing.
        if (inheritsColor && brush != null) {
            if (brush is SolidColor) {
                applyColor(brush.value)
            } else {
                resetColor()
            }
        }
    }

    private fun applyColor(newColor: Long) {
        // The first specified color is adopted. A later color that isSameColor rejects clears the
        // color and turns sharing off.
        if (inheritsColor && newColor != Color.Unspecified) {
            if (color == Color.Unspecified) {
                color = newColor
            } else if (!color.isSameColor(newColor)) {
                resetColor()
            }
        }
    }

    private fun applyChild(child: VObject) {
        when (child) {
            is SysaLor -> {
                applyBrush(child.fillBrush)
                applyBrush(child.strokeBrush)
            }
            is VGroup -> {
                // Sharing ends here if either the nested group or this group has stopped sharing;
                // otherwise the child's color is merged like a single color.
                if (!child.inheritsColor || !inheritsColor) {
                    resetColor()
                } else {
                    applyColor(child.color)
                }
            }
        }
    }

    private fun updateClipPath() {
        if (hasClipPath()) {
            // The path object is created once and refilled on later rebuilds; with empty clip
            // data, draw skips clipping.
            val path = paint ?: PathUtils.create().also { paint = it }
            DriverInstruction.fillPath(clipPathData, path)
        }
    }

    /**
     * Prepare all matrix required to draw the VGroup during rendering
     */
    private fun updateMatrix() {
        // Reuses the array after a reset. Translating by pivot plus translation, then rotating,
        // scaling and translating by minus pivot makes rotation and scale act about the pivot.
        val matrix = matrix?.also { Matrix.reset(it) } ?: Matrix.identity().also { matrix = it }
        // Translate the matrix center to 0,0
        Matrix.translate(matrix, pivotX + translationX, pivotY + translationY)
        // Apply the rotation transformation on Z axis.
        Matrix.rotateZ(matrix, rotation)
        // Apply the scale.
        Matrix.scale(matrix, scaleX, scaleY, 1f)
        // Replacing the matrix center to its original position.
        Matrix.translate(matrix, -pivotX, -pivotY)
    }

    fun insert(index: Int, instance: VObject) {
        // An index below the size replaces that child; any other index appends, so no gaps appear.
        if (index < size) {
            children[index] = instance
        } else {
            children.add(instance)
        }
        // Colors are merged before the invalidator is wired, so the new child's current colors
        // count at once.
        applyChild(instance)
        instance.invalidator = childInvalidator
        invalidate()
    }

    override fun toString() = buildString {
        append("VGroup: ")
        append(groupName)
        children.forEach { append("\t").append(it.toString()).append("\n") }
    }


}
