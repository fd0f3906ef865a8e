/*
 * Converts a color resource id into a Compose color value, resolving it through the context's
 * resources and current theme via one shared instance.
 */
package app.compose.resources;

import android.content.Context;

import androidx.compose.ui.graphics.ColorKt;

final class ColorResolver {
    public static final ColorResolver INSTANCE = new ColorResolver();

    private ColorResolver() {
    }

    public final long resolveColor(Context context, int id) {
        return ColorKt.Color(context.getResources().getColor(id, context.getTheme()));
    }
}
