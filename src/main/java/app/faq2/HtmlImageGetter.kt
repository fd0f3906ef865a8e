/*
 * Supplies drawables for images referenced in HTML shown in a TextView. getDrawable returns an
 * empty placeholder at once, then a coroutine on the IO dispatcher loads the bitmap with Glide. It
 * scales the bitmap to the view's content width and hands it to the placeholder. Finally it
 * reassigns the text on the main thread, so the view lays out again with the new image size.
 */
package app.faq2

import android.content.Context
import android.content.res.Resources
import android.graphics.Bitmap
import android.graphics.Canvas
import android.graphics.drawable.BitmapDrawable
import android.graphics.drawable.Drawable
import android.net.Uri
import android.text.Html
import android.widget.TextView
import androidx.core.graphics.drawable.toDrawable
import com.bumptech.glide.Glide
import kotlin.math.roundToInt
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import timber.log.Timber

/**
 * Class that implements the ImageGetter interface to fetch images for
 * HTML rendering
 */
class HtmlImageGetter(
    private val context: Context,
    private val viewScope: CoroutineScope,
    private val textView: TextView,
    private val baseUrl: String,
) : Html.ImageGetter {
    override fun getDrawable(url: String): Drawable {
        // Starts with no bitmap and no inner drawable, so it draws nothing until the coroutine
        // fills it in.
        val placeholderDrawable = PlaceholderDrawable(context.resources, null)
        viewScope.launch(Dispatchers.IO) {
            // Relative sources are joined to baseUrl by plain string concatenation, so a base of
            // "x/" and a src of "a.png" give "x/a.png".
            val imageUrl = if (Uri.parse(url).isRelative) "$baseUrl$url" else url
            // submit().get() blocks this IO thread until Glide finishes; on any failure the
            // placeholder stays empty.
            val bitmap = try {
                Glide.with(context)
                    .asBitmap()
                    .load(imageUrl)
                    .submit()
                    .get()
            } catch (e: Exception) {
                Timber.d(e, "Failed to load FAQ article image.")
                return@launch
            }

            val drawable = bitmap.toDrawable(context.resources)

            // Scales to the text area width and keeps the aspect ratio: a 400x200 image in a
            // 1000px view with 40px padding on each side gives multiplier 2.3 and a size of
            // 920x460.
            val width = textView.width - textView.paddingStart - textView.paddingEnd
            val multiplier = width.toDouble() / drawable.intrinsicWidth
            val newWidth = (drawable.intrinsicWidth * multiplier).roundToInt()
            val newHeight = (drawable.intrinsicHeight * multiplier).roundToInt()

            // The placeholder's bounds set the space the text layout reserves; the inner bounds
            // set where the image is drawn.
            drawable.setBounds(0, 0, newWidth, newHeight)
            placeholderDrawable.drawable = drawable
            placeholderDrawable.setBounds(0, 0, newWidth, newHeight)

            withContext(Dispatchers.Main) {
                // Reassign the text so the view picks up the new image bounds
                textView.text = textView.text
            }
        }

        return placeholderDrawable
    }

    // Draws the loaded image once it has been set
    private class PlaceholderDrawable(res: Resources, bitmap: Bitmap?) : BitmapDrawable(res, bitmap) {
        var drawable: Drawable? = null

        /**
         * Delegates to the loaded image, so nothing is drawn while drawable is null.
         */
        override fun draw(canvas: Canvas) {
            drawable?.draw(canvas)
        }
    }
}
