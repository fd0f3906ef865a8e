/*
 * Immutable value with one flag, whether the error dialog is for a network error. Equality is
 * value-based.
 */
package dialogs;

/**
 * Container marking the setup for the error dialog screen.
 */
public final class ErrorDialogData {

    private final boolean networkError;

    public ErrorDialogData(boolean isNetworkError) {
        super();
        networkError = isNetworkError;
    }

    public final boolean getNetworkError() {
        return networkError;
    }

    @Override
    public String toString() {
        return "ErrorDialogData(isNetworkError=" + this.networkError + ")";
    }

    @Override
    public int hashCode() {
        int result = this.networkError ? 1 : 0;
        // Gives true 1 and false 0, so instances that are equal share a hash.
        return result != 0 ? 1 : result;
    }

    @Override
    public boolean equals(Object other) {
        // The same instance is equal at once. Otherwise only another ErrorDialogData with the same
        // flag matches, and null fails instanceof.
        if (this != other) {
            if (other instanceof ErrorDialogData) {
                ErrorDialogData that = (ErrorDialogData)other;
                if (this.networkError == that.networkError) {
                    return true;
                }
            }

            return false;
        } else {
            return true;
        }
    }
}
