/*
 * Holds two independent boolean flags, enabled and visible, both false until set, each with a
 * plain getter and setter.
 */
package app.state;

public final class FlagHolder {
    public final boolean getEnabled() {
        return this.enabled;
    }

    public final void setEnabled(boolean enabled) {
        this.enabled = enabled;
    }

    public final boolean getVisible() {
        return this.visible;
    }

    public final void setVisible(boolean visible) {
        this.visible = visible;
    }

    private boolean enabled;
    private boolean visible;
}
