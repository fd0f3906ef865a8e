/*
 * Removes every j_2 span from a Spannable inside each range of a list. Each list entry is cast to
 * n3.d_2.c_2; its a() value is passed to androidx.appcompat.app.w_2.a, and its b() and c() give
 * the start and end indices for the span lookup.
 */
package app.text.spans;

import android.text.Spannable;

import androidx.emoji2.text.j_2;

import java.util.List;

import app.service.w_2;

public abstract class EmojiSpanRemover {
    private static final void removeEmojiSpans(Spannable spannable, w_2 textAnnotation, int fromIndex, int toIndex, z3.d_2 density) {
        j_2[] spans = spannable.getSpans(fromIndex, toIndex, j_2.class);
        for (j_2 span : spans) {
            spannable.removeSpan(span);
        }
    }

    public static final void removeEmojiSpansFor(Spannable textWithEmojis, List ranges, z3.d_2 density) {
        int size = ranges.size();

        for (int i = 0; i < size; ++i) {
            n3.d_2.c_2 range = (n3.d_2.c_2) ranges.get(i);
            androidx.appcompat.app.w_2.a(range.a());
            removeEmojiSpans(textWithEmojis, null, range.b(), range.c(), density);
        }
    }
}
