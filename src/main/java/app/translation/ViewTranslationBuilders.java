/*
 * Thin static factory for platform translation request builders, keyed by a view's AutofillId and
 * a virtual child id.
 */
package app.translation;

import android.view.autofill.AutofillId;
import android.view.translation.ViewTranslationRequest;

public abstract class ViewTranslationBuilders {
    public static ViewTranslationRequest.Builder createBuilder(AutofillId autofillId, long virtualId) {
        return new ViewTranslationRequest.Builder(autofillId, virtualId);
    }
}
