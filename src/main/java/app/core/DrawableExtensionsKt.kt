package app.core

import android.content.Context
import android.graphics.Bitmap
import android.graphics.Canvas

fun Context.toBitmapDescriptor(res: Int): sc.b_2 =
    q4.a_2.e(this, res)!!
        .apply {
            // Without bounds the drawable would draw nothing onto the canvas.
            setBounds(0, 0, intrinsicWidth, intrinsicHeight)
        }.let { drawable ->
            Bitmap.createBitmap(drawable.intrinsicWidth, drawable.intrinsicHeight, Bitmap.Config.ARGB_8888)
                .let { bitmap ->
                    drawable.draw(Canvas(bitmap))
                    sc.c_2.a(bitmap)
                }
        }
