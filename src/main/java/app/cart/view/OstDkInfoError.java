/*
 * Value holding one flag that tells whether an info error is a network error; equality, hash and
 * text form all derive from that flag alone.
 */
package app.cart.view;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

public final class OstDkInfoError {
    private final boolean isNetworkError;

    public OstDkInfoError(final boolean isNetworkError) {
        this.isNetworkError = isNetworkError;
    }

    public final boolean isNetworkError() {
        return isNetworkError;
    }

    @Override
    public boolean equals(@Nullable Object other) {
        if (this == other) {
            return true;
        }
        // instanceof also rejects null, and the class is final, so the comparison stays symmetric.
        if (!(other instanceof OstDkInfoError)) {
            return false;
        }

        OstDkInfoError otherInfoError = (OstDkInfoError) other;
        return isNetworkError == otherInfoError.isNetworkError;
    }

    @Override
    public int hashCode() {
        // Gives 1 for a network error and 0 otherwise, consistent with equals.
        return isNetworkError ? 1 : 0;
    }

    @NonNull
    @Override
    public String toString() {
        return "OstDkInfoError(isNetworkError=" + isNetworkError + ")";
    }
}
