/*
 * Composable accessor for color resources that reads the Android Context from the composition and
 * passes it, with the id, to ColorResolver.
 */
package app.compose.resources;

import android.content.Context;

import androidx.compose.runtime.Composer;
import androidx.compose.runtime.ComposerKt;
import androidx.compose.ui.platform.AndroidCompositionLocals_androidKt;

public abstract class ColorResourcesKt {
    public static final long colorResource(int id, Composer composer, int changed) {
        // Start and end share the same check, so a trace event is opened and closed as a pair only
        // while tracing is active.
        if (ComposerKt.isTraceInProgress()) {
            ComposerKt.traceEventStart(-1777644873, changed, -1, "androidx.compose.ui.res.colorResource (ColorResources.android.kt:36)");
        }

        Context context = composer.consume(AndroidCompositionLocals_androidKt.getLocalContext());
        long color = ColorResolver.INSTANCE.resolveColor(context, id);

        if (ComposerKt.isTraceInProgress()) {
            ComposerKt.traceEventEnd();
        }

        return color;
    }
}
