/*
 * Two scroll directions, each with a fixed string from getValue, e.g. Descending gives "FromEnd".
 */
package app.ui.scroll;

public enum ScrollDirection {
    Ascending("FromStart"),
    Descending("FromEnd");
    private final String value;

    ScrollDirection(String value) {
        this.value = value;
    }

    public final String getValue() {
        return this.value;
    }
}
