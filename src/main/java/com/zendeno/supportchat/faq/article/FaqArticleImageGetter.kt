/*
 * Supplies images for FAQ text rendered with Html. getDrawable returns an empty placeholder at
 * once and then loads the image with Glide on the IO dispatcher. It scales the image to the text
 * view's content width and hands it to the placeholder. It then sets the text again on the main
 * thread so the view redraws with the image.
 */
package com.zendeno.supportchat.faq.article

import android.content.Context
import android.content.res.Resources
import android.graphics.Bitmap
import android.graphics.Canvas
import android.graphics.drawable.BitmapDrawable
import android.graphics.drawable.Drawable
import android.net.Uri
import android.text.Html
import android.widget.TextView
import com.bumptech.glide.Glide
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import timber.log.Timber
import kotlin.math.roundToInt

class FaqArticleImageGetter(
    internal val context: Context,
    private val viewScope: CoroutineScope,
    internal val textView: TextView,
    internal val baseUrl: String
) : Html.ImageGetter {

    override fun getDrawable(url: String): Drawable {
        val placeholderDrawable = PlaceholderBitmapDrawable(context.resources, null)
        viewScope.launch(Dispatchers.IO) {
            // A relative url such as images/a.png is appended directly to baseUrl, with no
            // separator added.
            val imageUrl = if (Uri.parse(url).isRelative) baseUrl + url else url
            val bitmap = try {
                Glide.with(context).asBitmap().load(imageUrl).submit().get()
            } catch (e: Exception) {
                Timber.e(e, "Failed to load FAQ article image.")
                // On failure the placeholder keeps its empty bounds and draws nothing.
                return@launch
            }
            val drawable = BitmapDrawable(context.resources, bitmap)
            // For example, a content width of 900 px and an image 300 px wide give a scale of 3.0,
            // so a 300x200 image becomes 900x600.
            val scale = (textView.width - textView.paddingStart - textView.paddingEnd).toDouble() / drawable.intrinsicWidth
            val newWidth = (drawable.intrinsicWidth * scale).roundToInt()
            val newHeight = (drawable.intrinsicHeight * scale).roundToInt()
            drawable.setBounds(0, 0, newWidth, newHeight)
            placeholderDrawable.setDrawable(drawable)
            placeholderDrawable.setBounds(0, 0, newWidth, newHeight)
            withContext(Dispatchers.Main) {
                // Re-setting the text makes the view pick up the loaded image.
                textView.text = textView.text
            }
        }
        return placeholderDrawable
    }

    private class PlaceholderBitmapDrawable(res: Resources, bitmap: Bitmap?) : BitmapDrawable(res, bitmap) {
        private var drawable: Drawable? = null

        fun setDrawable(drawable: Drawable) {
            this.drawable = drawable
        }

        /**
         * Draws only the loaded image, and nothing before it arrives.
         */
        override fun draw(canvas: Canvas) {
            drawable?.draw(canvas)
        }
    }
}
