package app.ui.compose;

/**
 * Anything that can report its route as a string.
 */
public interface RouteProvider {
    String getRoute();
}
