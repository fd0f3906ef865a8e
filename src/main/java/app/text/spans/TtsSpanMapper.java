/*
 * Maps an annotation to a TtsSpan; only u0_2 is handled, and any other type throws
 * NoWhenBranchMatchedException.
 */
package app.text.spans;

import android.text.style.TtsSpan;

import kotlin.NoWhenBranchMatchedException;

import app.service.s0_2;
import app.service.u0_2;

public abstract class TtsSpanMapper {
    public static final TtsSpan toTtsSpan(s0_2 annotation) {
        if (annotation instanceof u0_2) {
            return toVerbatimTtsSpan((u0_2) annotation);
        } else {
            throw new NoWhenBranchMatchedException();
        }
    }

    public static final TtsSpan toVerbatimTtsSpan(u0_2 annotation) {
        // The string from a() becomes the text the span asks to be spoken verbatim.
        return (new TtsSpan.VerbatimBuilder(annotation.a())).build();
    }
}
