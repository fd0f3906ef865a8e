package com.salesforce.android.smi.ui.internal.util

import android.graphics.Bitmap
import android.graphics.Canvas
import android.graphics.Color
import android.graphics.Paint
import android.graphics.PorterDuff
import android.graphics.PorterDuffXfermode
import android.graphics.RectF
import android.graphics.drawable.BitmapDrawable
import android.graphics.drawable.Drawable
import android.graphics.pdf.PdfRenderer
import android.widget.ImageView

import com.salesforce.android.smi.ui.R
import com.salesforce.android.smi.ui.internal.conversation.model.UIImageItemType

/**
 * Utility functions for operations related to bitmaps, drawables and images
 */
internal object ImageUtils {
    private val BITMAP_CONFIG = Bitmap.Config.ARGB_8888

    /**
     * Converts a Drawable object into a Bitmap object
     *
     * @param drawable the drawable to convert to bitmap
     * @return the bitmap images
     */
    fun drawableToBitmap(drawable: Drawable): Bitmap? {
        // The drawable's own bitmap is returned rather than a copy.
        if (drawable is BitmapDrawable) {
            return drawable.bitmap
        }
        // Drawables without an intrinsic size report -1, which createBitmap rejects.
        val bitmap = Bitmap.createBitmap(
            drawable.intrinsicWidth,
            drawable.intrinsicHeight,
            BITMAP_CONFIG
        )
        val canvas = Canvas(bitmap)
        drawable.setBounds(0, 0, canvas.width, canvas.height)
        drawable.draw(canvas)
        return bitmap
    }

    /**
     * Given a [PdfRenderer] and the corresponding page index, build a scaled-down bitmap.
     *
     * @param pdfRenderer a PdfRenderer object created with the desired pdf file
     * @param densityDpi the display density used to size the bitmap
     * @param pageIndex the page index of the page that we want to render
     * @return a white-sheeted bitmap, containing the PDF page
     */
    fun loadPdfPage(pdfRenderer: PdfRenderer, densityDpi: Int, pageIndex: Int = 0): Bitmap {
        // Page size is in points, 72 per inch; e.g. a 612 pt wide page at 420 dpi gives
        // 612*420/72*0.4 = 1428 px.
        val PDF_RENDERING_SCALE = 0.4f

        val pdfPage = pdfRenderer.openPage(pageIndex)
        val pdfBitmap = createWhiteBitmap(
            dpToPixels(pdfPage.width, densityDpi, PDF_RENDERING_SCALE),
            dpToPixels(pdfPage.height, densityDpi, PDF_RENDERING_SCALE)
        )
        // The page starts white because rendering draws onto the existing pixels and PDF pages may
        // be transparent.
        pdfPage.render(pdfBitmap, null, null, PdfRenderer.Page.RENDER_MODE_FOR_DISPLAY)
        // A renderer allows only one open page at a time, so the page is closed before another can
        // be opened.
        pdfPage.close()
        return pdfBitmap
    }

    /**
     * Helper function that handles displaying of attachments/Input images to the correct size
     */
    fun resizeImageForPreview(view: ImageView, bitmap: Bitmap, type: UIImageItemType) {
        val radius = view.context.resources.getDimensionPixelSize(R.dimen.smi_bubble_border_radius)
        // Images are capped at half the screen height, and the width is bounded by the view's
        // maxWidth.
        val maxHeight = view.context.resources.displayMetrics.heightPixels * 0.5f
        val maxWidth = view.maxWidth.toFloat()
        val scaledBitmap = scaleToFit(bitmap, maxWidth, maxHeight)

        scaledBitmap?.let {
            when (type) {
                // The two flags square off the bottom corners, so the bubble's bottom edge joins
                // the adjacent content.
                UIImageItemType.InputImageItem -> view.setImageBitmap(
                    roundImageCorners(
                        it,
                        radius.toFloat(),
                        false,
                        false,
                        view
                    )
                )
                UIImageItemType.RichLink -> view.setImageBitmap(
                    roundImageCorners(
                        it,
                        radius.toFloat(),
                        true,
                        true,
                        view
                    )
                )
                UIImageItemType.InboundAttachment -> view.setImageBitmap(
                    roundImageCorners(
                        it,
                        radius.toFloat(),
                        true,
                        false,
                        view
                    )
                )
                UIImageItemType.OutboundAttachment -> view.setImageBitmap(
                    roundImageCorners(
                        it,
                        radius.toFloat(),
                        false,
                        true,
                        view
                    )
                )
                else -> view.setImageBitmap(it)
            }
        }
    }

    /**
     * Helper function that scales image
     */
    fun scaleBitmap(image: Bitmap, view: ImageView): Bitmap? {
        val maxHeight = view.context.resources.displayMetrics.heightPixels * 0.5f
        val maxWidth = view.maxWidth.toFloat()

        // Width is set to maxWidth and height is derived from the aspect ratio; height is shrunk
        // only if it exceeds maxHeight.
        val ratio = image.width.toFloat() / image.height.toFloat()
        val width = maxWidth
        val height = width / ratio
        var finalWidth = width
        var finalHeight = height
        if (height >= maxHeight) {
            finalHeight = maxHeight
            finalWidth = ratio * maxHeight
        }

        return Bitmap.createScaledBitmap(image, finalWidth.toInt(), finalHeight.toInt(), true)
    }

    /**
     * Create a white bitmap with the provided width and height
     *
     * @param width the desired bitmap width
     * @param height the desired bitmap height
     * @return a white bitmap with provided width/height
     */
    private fun createWhiteBitmap(width: Int, height: Int): Bitmap {
        val bitmap = Bitmap.createBitmap(width, height, BITMAP_CONFIG)
        val canvas = Canvas(bitmap)
        canvas.drawColor(Color.WHITE)
        canvas.drawBitmap(bitmap, 0f, 0f, null)
        return bitmap
    }

    /**
     * Scales the provided bitmap to fit in the provided max width and height bounds.
     *
     * @param image the bitmap to resize
     * @param maxWidth the max width allowed
     * @param maxHeight the max height allowed
     *
     * @return the new scaled bitmap
     */
    private fun scaleToFit(image: Bitmap, maxWidth: Float, maxHeight: Float): Bitmap? {
        // E.g. a 2000x1000 image with maxWidth 800 gives 800x400; if maxHeight were 300, it would
        // give 600x300.
        val ratio = image.width.toFloat() / image.height.toFloat()
        var width = maxWidth
        var height = width / ratio

        if (height >= maxHeight) {
            height = maxHeight
            width = ratio * maxHeight
        }

        // Small images are scaled up to maxWidth as well, because the width always starts at the
        // maximum.
        return Bitmap.createScaledBitmap(image, width.toInt(), height.toInt(), true)
    }

    private fun dpToPixels(pxValue: Int, densityDpi: Int, scale: Float): Int {
        // Integer division by 72 happens before the scale is applied, so the fractional part of
        // the result is lost.
        return ((pxValue * densityDpi) / 72 * scale).toInt()
    }

    /**
     * Rounds the corners of an provided bitmap
     *
     * @param bitmap the current bitmap to round
     * @param radius the corner radius in pixels
     * @param squareBL square off bottom left corner
     * @param squareBR square off bottom right corner
     * @param imageView the view whose resources decide the layout direction
     * @return the rounded bitmap
     */
    private fun roundImageCorners(
        bitmap: Bitmap,
        radius: Float,
        squareBL: Boolean,
        squareBR: Boolean,
        imageView: ImageView
    ): Bitmap? {
        val maxWidth = bitmap.width.toFloat()
        val maxHeight = bitmap.height.toFloat()
        val output = Bitmap.createBitmap(maxWidth.toInt(), maxHeight.toInt(), Bitmap.Config.ARGB_8888)
        val canvas = Canvas(output)

        val paint = Paint(Paint.ANTI_ALIAS_FLAG)
        val rect = RectF(0f, 0f, maxWidth, maxHeight)

        // Clears the canvas to fully transparent so that only the shape drawn next keeps any
        // alpha.
        canvas.drawARGB(0, 0, 0, 0)
        // This shape becomes the mask: SRC_IN below keeps bitmap pixels only where this shape was
        // painted.
        canvas.drawRoundRect(rect, radius, radius, paint)
        // In right-to-left layouts the view is mirrored, so each bottom corner's rectangle swaps
        // sides.
        val isRtl = imageView.resources.getBoolean(R.bool.is_right_to_left)
        if (squareBL) {
            // Filling the bottom-left quadrant restores a sharp corner over the rounded one.
            if (isRtl) canvas.drawRect(
                maxWidth / 2,
                maxHeight / 2, maxWidth, maxHeight, paint
            ) else canvas.drawRect(0f, maxHeight / 2, maxWidth / 2, maxHeight, paint)
        }
        if (squareBR) {
            if (isRtl) canvas.drawRect(
                0f,
                maxHeight / 2, maxWidth / 2, maxHeight, paint
            ) else canvas.drawRect(maxWidth / 2, maxHeight / 2, maxWidth, maxHeight, paint)
        }

        // The mode is set only after the mask is drawn; setting it earlier would also clip the
        // mask.
        paint.xfermode = PorterDuffXfermode(PorterDuff.Mode.SRC_IN)
        canvas.drawBitmap(bitmap, null, rect, paint)
        return output
    }
}
