package app.ui.compose;

/**
 * Supplies the overlay's color as a long value.
 */
public interface OverlayState {
    long getColor();
}
