/*
 * Shows a drawable inside Compose by hosting a classic ImageView through AndroidView.
 */
package app.locker

import android.widget.ImageView
import androidx.compose.runtime.Composable
import androidx.compose.runtime.remember
import androidx.compose.ui.Modifier
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.viewinterop.AndroidView

@Composable
fun LockerDrawable(
    lockerDrawable: SydaTixDrawable,
    modifier: Modifier = Modifier
) {
    val context = LocalContext.current
    // remember keeps one ImageView across recompositions, and factory hands back that same
    // instance.
    val imageView = remember { ImageView(context) }
    // update sets the drawable again on every recomposition, so a new lockerDrawable argument
    // replaces the old image.
    AndroidView(
        update = { imageView.setImageDrawable(lockerDrawable) },
        factory = {
            imageView.apply { setImageDrawable(lockerDrawable) }
        },
        modifier = modifier
    )
}
