/*
 * Exceptions for knowledge-base failures, built only as the nested NetworkError or Unknown because
 * the base constructor is private. Each kind wraps a required non-null cause, so handlers can
 * branch on the type.
 */
package com.zendeno.supportdk.faqdk;

import kotlin.jvm.internal.DefaultConstructorMarker;
import kotlin.jvm.internal.Intrinsics;

public abstract class KnowledgeError extends Exception {
    private KnowledgeError(Throwable e) {
        super(e);
    }

    public /* synthetic */ KnowledgeError(Throwable e, DefaultConstructorMarker marker) {
        this(e);
    }

    public static final class NetworkError extends KnowledgeError {
        public NetworkError(Throwable e) {
            super(e, null);
            Intrinsics.checkNotNullParameter(e, "e");
        }
    }

    public static final class Unknown extends KnowledgeError {
        public Unknown(Throwable e) {
            super(e, null);
            Intrinsics.checkNotNullParameter(e, "e");
        }
    }
}
