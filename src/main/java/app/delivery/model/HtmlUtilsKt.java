package app.delivery.model;

import c60.v_2;

import kotlin.text.p_2;

public final class HtmlUtilsKt {
    /**
     * Removes every <b> and </b> tag and keeps the text between them. A string without tags comes
     * back unchanged.
     */
    public static final String stripBoldTags(String splitAndJoinTags) {
        return splitAndJoinTags(splitAndJoinTags);
    }

    // Splits on <b> and </b> and joins the parts back without a separator
    private static final String splitAndJoinTags(String str) {
        // Case-sensitive, so <B> is kept. Other tags stay in the text.
        return v_2.x0(p_2.J0(str, new String[]{"<b>", "</b>"}, false, 0, 6, null), "", null, null, 0, null, null, 62, null);
    }
}
