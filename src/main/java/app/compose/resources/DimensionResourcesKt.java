/*
 * Composable accessor that reads a dimension resource in pixels and converts it to
 * density-independent units, using the Context and Density taken from composition locals.
 */
package app.compose.resources;

import android.content.Context;

import androidx.compose.runtime.Composer;
import androidx.compose.runtime.ComposerKt;
import androidx.compose.ui.platform.AndroidCompositionLocals_androidKt;
import androidx.compose.ui.platform.CompositionLocalsKt;
import androidx.compose.ui.unit.Density;

import units.DpConversions;

public abstract class DimensionResourcesKt {
    public static final float dimensionResource(int id, Composer composer, int changed) {
        if (ComposerKt.isTraceInProgress()) {
            ComposerKt.traceEventStart(804324951, changed, -1, "androidx.compose.ui.res.dimensionResource (PrimitiveResources.android.kt:75)");
        }

        Context context = (Context) composer.consume(AndroidCompositionLocals_androidKt.getLocalContext());
        Density density = (Density) composer.consume(CompositionLocalsKt.getLocalDensity());
        // getDimension yields pixels, so dividing by the density scale gives dp: a 48px dimension
        // at density 3.0 becomes 16.0, which goes through DpConversions.toDp and is returned as a
        // float. A missing id makes getDimension throw Resources.NotFoundException.
        float dp = DpConversions.toDp(context.getResources().getDimension(id) / density.getDensity());

        if (ComposerKt.isTraceInProgress()) {
            ComposerKt.traceEventEnd();
        }

        return dp;
    }
}
