/*
 * Captures a window's pixels into a bitmap with PixelCopy, suspending until the copy finishes. By
 * default the bitmap is sized to the laid-out decor view, or to the display before layout.
 */
package com.melsanor.apputils.common.ui

import android.graphics.Bitmap
import android.graphics.Point
import android.graphics.Rect
import android.os.Build
import android.os.Handler
import android.os.Looper
import android.view.PixelCopy
import android.view.Window
import androidx.annotation.RequiresApi
import kotlin.coroutines.resume
import kotlinx.coroutines.suspendCancellableCoroutine

private fun Window.createWindowBitmap(): Bitmap {
    val decorView = peekDecorView()
    // Before layout the decor view has no real size, so the display size is used instead.
    val dimens = if (decorView != null && decorView.isLaidOut) {
        decorView.width to decorView.height
    } else {
        Point().let {
            windowManager.defaultDisplay.getSize(it)
            it.x to it.y
        }
    }
    val bitmap = Bitmap.createBitmap(dimens.first, dimens.second, Bitmap.Config.ARGB_8888)
    return bitmap
}

@RequiresApi(Build.VERSION_CODES.O)
suspend fun Window.renderSnapshot(bitmap: Bitmap = createWindowBitmap(), srcRect: Rect? = null): Bitmap? = suspendCancellableCoroutine { continuation ->
    PixelCopy.request(this, srcRect, bitmap, object : PixelCopy.OnPixelCopyFinishedListener {
        override fun onPixelCopyFinished(copyResult: Int) {
            // The callback runs on the main looper, and any result other than SUCCESS resumes with
            // null instead of throwing.
            if (copyResult == PixelCopy.SUCCESS) {
                continuation.resume(bitmap)
            } else {
                continuation.resume(null)
            }
        }
    }, Handler(Looper.getMainLooper()))
}
