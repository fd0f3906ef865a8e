/*
 * Draws a filled tooltip shape in the elevated surface colour: a rounded box with a pointed tip at
 * its top-right corner. The outline is rebuilt in onBoundsChange, and draw only fills the stored
 * path, so bounds must be set before drawing.
 */
package map.markers

import android.content.Context
import android.graphics.Canvas
import android.graphics.ColorFilter
import android.graphics.Paint
import android.graphics.Path
import android.graphics.PixelFormat
import android.graphics.Rect
import android.graphics.drawable.Drawable
import app.ui.dpToPx
import com.zendeno.common.views.ColorResIds
import q4.ContextCompatUtils

class TooltipBackgroundDrawable(private val context: Context) : Drawable() {
    private val cornerRadius: Float = context.resources.dpToPx(4f)
    private val tipInset: Float = context.resources.dpToPx(1f)
    private val tipWidth: Float = context.resources.dpToPx(8f)
    private val tipHeight: Float = context.resources.dpToPx(6f)

    private val paint: Paint = Paint().apply {
        color = ContextCompatUtils.getColor(context, ColorResIds.surfaceElevated)
        style = Paint.Style.FILL
    }

    /**
     * Reset and refilled on every bounds change.
     */
    private var path = Path()

    override fun draw(canvas: Canvas) {
        canvas.drawPath(path, paint)
    }

    override fun setAlpha(alpha: Int) {}

    override fun setColorFilter(colorFilter: ColorFilter?) {}

    override fun getOpacity(): Int = PixelFormat.OPAQUE

    /**
     * Only bounds.right and the size are used; the left edge is derived as right - w.
     */
    override fun onBoundsChange(bounds: Rect) {
        super.onBoundsChange(bounds)

        path.run {
            val w = bounds.width()
            val h = bounds.height()
            val x = bounds.right.toFloat()
            val y = bounds.top.toFloat()

            val starOffset = cornerRadius
            // Take r=4, inset=1, tipWidth=8 and tipHeight=6 in dp. The path starts 1dp below the
            // top-right corner and curves to the top edge. It runs left and around the two left
            // corners. Along the bottom it stops so the body's right side sits 5dp in from the
            // right edge, which is right - inset - tipWidth + r. That side rises to 10dp below the
            // top, which is r + tipHeight. close() then draws the diagonal back to the start, and
            // this diagonal forms the tip.
            val right = w - starOffset - tipInset - tipWidth
            val bottom = (h - 2 * cornerRadius) - tipHeight

            reset()
            moveTo(x, y + tipInset)
            // right tip corner
            rQuadTo(0f, -tipInset, -tipInset, -tipInset)
            rLineTo(-(w - starOffset - tipInset), 0f)
            rQuadTo(-cornerRadius, 0f, -cornerRadius, cornerRadius)
            rLineTo(0f, h - 2 * cornerRadius)
            rQuadTo(0f, cornerRadius, cornerRadius, cornerRadius)
            rLineTo(right, 0f)
            rQuadTo(cornerRadius, 0f, cornerRadius, -cornerRadius)
            rLineTo(0f, -bottom)
            close()
        }
    }
}
