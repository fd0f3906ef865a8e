/*
 * Composable string lookups that first fetch Resources through ResourcesKt.resources, so a
 * configuration change re-runs them. They then ask the platform for a plain, formatted or quantity
 * string. The formatted variants pass the platform a fresh copy of the argument array instead of
 * the caller's one.
 */
package app.compose.resources;

import java.util.Arrays;

import androidx.compose.runtime.Composer;
import androidx.compose.runtime.ComposerKt;

public abstract class StringResources {
    public static final String pluralStringResource(int id, int quantity, Object[] formatArgs, Composer composer, int changed) {
        if (ComposerKt.isTraceInProgress()) {
            ComposerKt.traceEventStart(523207213, changed, -1, "androidx.compose.ui.res.pluralStringResource (StringResources.android.kt:88)");
        }
        // Arrays.copyOf makes a shallow copy: the elements are shared, but the array passed on is
        // new. A null formatArgs throws NullPointerException here.
        formatArgs = Arrays.copyOf(formatArgs, formatArgs.length);
        // quantity only selects the plural form under the locale's rules; the number shows in the
        // text only if formatArgs supplies it.
        String quantityString = ResourcesKt.resources(composer, 0).getQuantityString(id, quantity, formatArgs);
        if (ComposerKt.isTraceInProgress()) {
            ComposerKt.traceEventEnd();
        }
        return quantityString;
    }

    public static final String stringResource(int id, Composer composer, int changed) {
        if (ComposerKt.isTraceInProgress()) {
            ComposerKt.traceEventStart(1223887937, changed, -1, "androidx.compose.ui.res.stringResource (StringResources.android.kt:32)");
        }

        String string = ResourcesKt.resources(composer, 0).getString(id);
        if (ComposerKt.isTraceInProgress()) {
            ComposerKt.traceEventEnd();
        }
        return string;
    }

    /**
     * Resources.getString with arguments formats the stored text using the resources' current
     * locale.
     */
    public static final String stringResource(int id, Object[] formatArgs, Composer composer, int changed) {
        if (ComposerKt.isTraceInProgress()) {
            ComposerKt.traceEventStart(2071230100, changed, -1, "androidx.compose.ui.res.stringResource (StringResources.android.kt:46)");
        }
        formatArgs = Arrays.copyOf(formatArgs, formatArgs.length);
        String string = ResourcesKt.resources(composer, 0).getString(id, formatArgs);
        if (ComposerKt.isTraceInProgress()) {
            ComposerKt.traceEventEnd();
        }
        return string;
    }
}
