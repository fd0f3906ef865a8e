/*
 * Error hierarchy for fetching parcels, built on Exception with four concrete cases. NetworkError
 * and ServerError are single shared instances reached through INSTANCE, each with a fixed message
 * and no cause. UnknownApiError keeps an ApiError both as its cause and as a field, and ColloError
 * holds a ColloApiError. Those two compare by their field rather than by identity. Every subclass
 * reaches the private constructor through one of the two marker constructors.
 */
package com.zendeno.collo.repositories;

import com.zendeno.collo.api.ColloApiError;
import com.zendeno.common.either.ApiError;

import kotlin.jvm.internal.DefaultConstructorMarker;
import kotlin.jvm.internal.Intrinsics;

public abstract class GetParcelsApiError extends Exception {
    private GetParcelsApiError(String message, Throwable cause) {
        super(message, cause);
    }

    /**
     * Bit 1 of mask drops the message and bit 2 drops the cause. For example, mask 2 keeps the
     * message and passes a null cause, as the singletons below do.
     */
    public GetParcelsApiError(String message, Throwable cause, int mask, DefaultConstructorMarker marker) {
        this((mask & 1) != 0 ? null : message, (mask & 2) != 0 ? null : cause, null);
    }

    public GetParcelsApiError(String message, Throwable cause, DefaultConstructorMarker marker) {
        this(message, cause);
    }

    public static final class NetworkError extends GetParcelsApiError {
        /**
         * The private constructor makes this the only instance created, so callers can compare
         * against it with ==.
         */
        public static final GetParcelsApiError.NetworkError INSTANCE = new GetParcelsApiError.NetworkError();

        private NetworkError() {
            super("Network error", null, 2, null);
        }
    }

    public static final class ServerError extends GetParcelsApiError {
        public static final GetParcelsApiError.ServerError INSTANCE = new GetParcelsApiError.ServerError();

        private ServerError() {
            super("Unknown server error", null, 2, null);
        }
    }

    public static final class ColloError extends GetParcelsApiError {
        private ColloApiError colloError;

        @Override
        public boolean equals(Object o) {
            if (this == o) {
                return true;
            }
            // Only the colloError field counts, so two different ColloError objects holding equal
            // errors are equal.
            if (!(o instanceof GetParcelsApiError.ColloError)) {
                return false;
            }
            GetParcelsApiError.ColloError other = (GetParcelsApiError.ColloError) o;
            if (!Intrinsics.areEqual(colloError, other.colloError)) {
                return false;
            }
            return true;
        }

        @Override
        public int hashCode() {
            // colloError is null after the no-argument constructor, which hashes to 0.
            return colloError == null ? 0 : colloError.hashCode();
        }

        @Override
        public String toString() {
            return "ColloError(colloError=" + colloError + ")";
        }

        protected ColloError() {
            super(null, null, null);
        }
    }

    public static final class UnknownApiError extends GetParcelsApiError {
        private final ApiError error;

        public UnknownApiError(ApiError error) {
            // The wrapped error is passed as the cause, so it appears in this exception's cause
            // chain and stack trace.
            super("Unknown api error from Collo", error, null);
            this.error = error;
        }

        @Override
        public boolean equals(Object o) {
            if (this == o) {
                return true;
            }
            if (!(o instanceof GetParcelsApiError.UnknownApiError)) {
                return false;
            }
            GetParcelsApiError.UnknownApiError other = (GetParcelsApiError.UnknownApiError) o;
            if (!Intrinsics.areEqual(error, other.error)) {
                return false;
            }
            return true;
        }

        @Override
        public int hashCode() {
            return error.hashCode();
        }

        @Override
        public String toString() {
            return "UnknownApiError(error=" + error + ")";
        }
    }
}
