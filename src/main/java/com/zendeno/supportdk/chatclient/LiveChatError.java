/*
 * Exceptions for live chat failures, built only as the nested NetworkError or Unknown because the
 * base constructor is private. Each kind wraps a required non-null cause, so handlers can branch
 * on the type.
 */
package com.zendeno.supportdk.chatclient;

import kotlin.jvm.internal.DefaultConstructorMarker;
import kotlin.jvm.internal.Intrinsics;

public abstract class LiveChatError extends Exception {
    private LiveChatError(Throwable e) {
        super(e);
    }

    public /* synthetic */ LiveChatError(Throwable e, DefaultConstructorMarker marker) {
        this(e);
    }

    public static final class NetworkError extends LiveChatError {
        public NetworkError(Throwable e) {
            super(e, null);
            Intrinsics.checkNotNullParameter(e, "e");
        }
    }

    public static final class Unknown extends LiveChatError {
        public Unknown(Throwable e) {
            super(e, null);
            Intrinsics.checkNotNullParameter(e, "e");
        }
    }
}
