/*
 * Provides spacing, size and padding floats through the singleton INSTANCE. Its getters return
 * static values computed once when the class is initialized.
 */
package app.supportchat.messagetypes;

import z3.h_2;

public final class Dimens {
    public static final Dimens INSTANCE = new Dimens();
    /**
     * tinySpacing, hairlineSpacing and xxsSpacing each pass 4 on their own line, so changing one
     * does not change the others.
     */
    private static final float tinySpacing = h_2.p(4);
    private static final float hairlineSpacing = h_2.p(4);
    private static final float mediumSpacing = h_2.p(16);
    private static final float smallSpacing = h_2.p(8);
    private static final float xxsSpacing = h_2.p(4);
    /**
     * largeSpacing, xlargeSpacing and xxlargeSpacing all pass 32, so the three currently hold
     * equal values.
     */
    private static final float largeSpacing = h_2.p(32);
    private static final float xlargeSpacing = h_2.p(32);
    private static final float xxlargeSpacing = h_2.p(32);
    private static final float buttonHeight = h_2.p(56);
    private static final float iconSize = h_2.p(42);
    /**
     * headerHeight reads buttonHeight, so it relies on static fields initializing in textual order
     * and must stay below buttonHeight. It adds buttonHeight to h_2.p(26) and passes that sum to
     * h_2.p again.
     */
    private static final float headerHeight = h_2.p(buttonHeight + h_2.p(26));
    private static final float contentPadding = h_2.p(16);
    private static final float cardPadding = h_2.p(8);

    private Dimens() {
    }

    public final float getTinySpacing() {
        return tinySpacing;
    }

    public final float getHairlineSpacing() {
        return hairlineSpacing;
    }

    public final float getMediumSpacing() {
        return mediumSpacing;
    }

    public final float getSmallSpacing() {
        return smallSpacing;
    }

    public final float getXxsSpacing() {
        return xxsSpacing;
    }

    public final float getLargeSpacing() {
        return largeSpacing;
    }

    public final float getXlargeSpacing() {
        return xlargeSpacing;
    }

    public final float getXxlargeSpacing() {
        return xxlargeSpacing;
    }

    public final float getButtonHeight() {
        return buttonHeight;
    }

    public final float getIconSize() {
        return iconSize;
    }

    public final float getHeaderHeight() {
        return headerHeight;
    }

    public final float getContentPadding() {
        return contentPadding;
    }

    public final float getCardPadding() {
        return cardPadding;
    }
}
