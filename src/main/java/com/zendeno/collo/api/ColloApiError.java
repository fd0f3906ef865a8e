/*
 * Exception hierarchy for API failures that carry no HTTP error body: two singletons with fixed
 * messages and a subclass that wraps an ApiError. All of them are built through the private
 * (message, cause) constructor.
 */
package com.zendeno.collo.api;

import com.zendeno.common.either.ApiError;

import kotlin.jvm.internal.DefaultConstructorMarker;
import kotlin.jvm.internal.Intrinsics;

public abstract class ColloApiError extends Exception {
    /**
     * Default-argument constructor: bit 1 of i replaces str with null and bit 2 replaces th, so i
     * = 3 gives an exception with no message and no cause.
     */
    public ColloApiError(String str, Throwable th, int i, DefaultConstructorMarker defaultConstructorMarker) {
        this((i & 1) != 0 ? null : str, (i & 2) != 0 ? null : th);
    }

    private ColloApiError(String str, Throwable th) {
        super(str, th);
    }

    public ColloApiError(String str, Throwable th, DefaultConstructorMarker defaultConstructorMarker) {
        this(str, th);
    }

    public static final class UnknownApiError extends ColloApiError {
        private ApiError error;

        /**
         * Equality and hash rest only on the wrapped error, not on the message or the stack trace.
         */
        public boolean equals(Object other) {
            if (this == other) {
                return true;
            }
            if (!(other instanceof UnknownApiError)) {
                return false;
            }
            UnknownApiError unknownApiError = (UnknownApiError) other;
            if (Intrinsics.areEqual(this.error, unknownApiError.error)) {
                return true;
            }
            return false;
        }

        public int hashCode() {
            return this.error.hashCode();
        }

        public String toString() {
            return "UnknownApiError(error=" + this.error + ")";
        }

        protected UnknownApiError() {
            // Routes through the marker constructor, leaving both message and cause null.
            super(null, null, null);
        }
    }

    public static final class ServerError extends ColloApiError {

        /**
         * The private constructor means this is the only instance; it has no cause.
         */
        public static final ServerError INSTANCE = new ServerError();

        private ServerError() {
            super("Unknown server error", null);
        }
    }

    public static final class NetworkError extends ColloApiError {

        public static final NetworkError INSTANCE = new NetworkError();

        private NetworkError() {
            super("Network error", null);
        }
    }
}
