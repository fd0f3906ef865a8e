/*
 * Exceptions for chat availability failures. The private constructor leaves the two nested kinds,
 * NetworkError and Unknown, as the only subclasses. Each wraps a required non-null cause, so
 * callers can tell network trouble from other failures by type.
 */
package com.zendeno.supportdk.chatclient;

import kotlin.jvm.internal.DefaultConstructorMarker;
import kotlin.jvm.internal.Intrinsics;

public abstract class ChatAvailabilityError extends Exception {
    private ChatAvailabilityError(Throwable e) {
        super(e);
    }

    public /* synthetic */ ChatAvailabilityError(Throwable e, DefaultConstructorMarker marker) {
        this(e);
    }

    public static final class NetworkError extends ChatAvailabilityError {
        public NetworkError(Throwable e) {
            super(e, null);
            Intrinsics.checkNotNullParameter(e, "e");
        }
    }

    public static final class Unknown extends ChatAvailabilityError {
        public Unknown(Throwable e) {
            super(e, null);
            Intrinsics.checkNotNullParameter(e, "e");
        }
    }
}
