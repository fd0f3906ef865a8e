/*
 * Contract for any object that can report an integer error code.
 */
package app.settings3;

public interface ErrorCodeProvider {
    int getErrorCode();
}
