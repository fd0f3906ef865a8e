/*
 * Renders a drawable resource into an ARGB_8888 bitmap at its intrinsic size and wraps that bitmap
 * as a Maps BitmapDescriptor.
 */
package app.core

import android.content.Context
import android.graphics.Bitmap
import android.graphics.Canvas
import androidx.appcompat.content.res.AppCompatResources
import com.google.android.gms.maps.model.BitmapDescriptor
import com.google.android.gms.maps.model.BitmapDescriptorFactory

fun Context.toBitmapDescriptor(res: Int): BitmapDescriptor =
    AppCompatResources.getDrawable(this, res)!!
        .apply {
            // Bounds start out empty, so without this draw() would paint nothing; the !! above
            // throws if the resource cannot be loaded.
            setBounds(0, 0, intrinsicWidth, intrinsicHeight)
        }.let { drawable ->
            Bitmap.createBitmap(drawable.intrinsicWidth, drawable.intrinsicHeight, Bitmap.Config.ARGB_8888)
                .let { bitmap ->
                    drawable.draw(Canvas(bitmap))
                    BitmapDescriptorFactory.fromBitmap(bitmap)
                }
        }
