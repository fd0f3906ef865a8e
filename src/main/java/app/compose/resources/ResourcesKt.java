/*
 * Composable accessor for the Resources of the Context held in the composition.
 */
package app.compose.resources;

import android.content.res.Resources;

import androidx.compose.runtime.Composer;
import androidx.compose.runtime.ComposerKt;
import androidx.compose.ui.platform.AndroidCompositionLocals_androidKt;

public abstract class ResourcesKt {
    public static final Resources resources(Composer composer, int changed) {
        if (ComposerKt.isTraceInProgress()) {
            ComposerKt.traceEventStart(1554054999, changed, -1, "androidx.compose.ui.res.resources (Resources.android.kt:33)");
        }

        // The Configuration is read and dropped, because consuming it subscribes the caller to
        // configuration changes. Anything built from these Resources, such as the string helpers,
        // is then recomposed when the configuration changes.
        composer.consume(AndroidCompositionLocals_androidKt.getLocalConfiguration());
        Resources resources = composer.consume(AndroidCompositionLocals_androidKt.getLocalContext()).getResources();

        if (ComposerKt.isTraceInProgress()) {
            ComposerKt.traceEventEnd();
        }

        return resources;
    }
}
