package app.flags

import android.content.Context
import androidx.compose.ui.platform.n3_2
import app.ui.util.openUri

/** Opens the url of the loaded screen state through [uriHandler]. */
internal fun openUrlClick(
    uriHandler: n3_2,
    context: Context,
    location: ScreenStateHolder,
): () -> Unit =
    {
        uriHandler.openUri(
            context = context,
            uri = (location.state as ScreenState.Loaded).details.url.withUrlScheme(),
        )
    }
