/*
 * Keeps a text toolbar, a snapshot and a clipboard object in static fields reached through the
 * single INSTANCE's getters and setters, so every caller in the process shares one value of each.
 * Each starts null until set, and a setter replaces the previous value.
 */
package ui.selection;

import o2.i2_2;
import o2.m1_2;

final class ComposeSingletons {
    public static final ComposeSingletons INSTANCE = new ComposeSingletons();

    private static i2_2 textToolbar;

    private static q2.a_2 snapshot;

    private static m1_2 clipboard;

    private ComposeSingletons() {
    }

    public final q2.a_2 getSnapshot() {
        return snapshot;
    }

    public final void setSnapshot(q2.a_2 value) {
        snapshot = value;
    }

    public final m1_2 getClipboard() {
        return clipboard;
    }

    public final void setClipboard(m1_2 value) {
        clipboard = value;
    }

    public final i2_2 getTextToolbar() {
        return textToolbar;
    }

    public final void setTextToolbar(i2_2 value) {
        textToolbar = value;
    }
}
