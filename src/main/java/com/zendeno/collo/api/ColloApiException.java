/*
 * Turns a failed Retrofit response plus its parsed ColloErrorResponse into typed exceptions, each
 * able to produce a localized user message. ErrorFactory, held in FACTORY, chooses the subclass
 * from the first error code or the status, and the subclasses differ only in which string
 * resource, if any, they override. The two registration subclasses fill their message with a
 * minute count that the companion reads from a "ttl" parameter anywhere in the error list. Every
 * subclass except InvalidRegistrationFormat accepts a null error body, so the getters fall back to
 * null or defaults instead of failing.
 */
package com.zendeno.collo.api;

import android.content.Context;

import com.zendeno.net.exception.ZendeNoApiException;

import java.util.Iterator;
import java.util.List;

import kotlin.collections.CollectionsKt;
import kotlin.jvm.functions.Function2;
import kotlin.jvm.internal.DefaultConstructorMarker;
import kotlin.jvm.internal.Intrinsics;
import kotlin.sequences.Sequence;
import kotlin.sequences.SequencesKt;
import kotlin.text.StringsKt;

import retrofit2.Response;

public abstract class ColloApiException extends ZendeNoApiException {

    public static final Companion Companion = new Companion(null);

    /**
     * The shared ErrorFactory singleton, exposed through the plain Function2 type rather than its
     * concrete class.
     */
    private static final Function2<Response<?>, ColloErrorResponse, ColloApiException> FACTORY = ErrorFactory.INSTANCE;

    /**
     * May be null; getErrorCode and the ttl parsing both treat null as having no errors.
     */
    private final ColloErrorResponse response;

    public ColloApiException(Response response, ColloErrorResponse colloErrorResponse, DefaultConstructorMarker defaultConstructorMarker) {
        this(response, colloErrorResponse);
    }

    private ColloApiException(Response<?> response, ColloErrorResponse colloErrorResponse) {
        super(response);
        this.response = colloErrorResponse;
    }

    public final ColloErrorResponse getResponse() {
        return this.response;
    }

    /**
     * Null when there is no body, no error list, an empty list, or a first error with no code.
     * Only the first error counts, so errors [API-006, API-001] give "API-006".
     */
    public final String getErrorCode() {
        ColloErrorResponse colloErrorResponse = this.response;
        String errorCode = null;
        if (colloErrorResponse != null) {
            List<ColloErrorResponse.Error> errors = colloErrorResponse.getErrors();
            if (errors != null) {
                // firstOrNull gives null for an empty list instead of throwing.
                ColloErrorResponse.Error error = CollectionsKt.firstOrNull(errors);
                if (error != null) {
                    errorCode = error.getErrorCode();
                }
            }
        }
        return errorCode;
    }

    /**
     * Fallback text for every subclass that does not override it: Generic, AuthenticationFailed,
     * NotFound, AccountLocked, NewTermsToAccept and RemovedFromOtherDevice all end here.
     */
    public String getUserMessage(Context context) {
        Intrinsics.checkNotNullParameter(context, "context");
        String string = context.getString(R.string.collo_error_generic);
        // Throws if getString returned null, so this method never returns null.
        Intrinsics.checkNotNullExpressionValue(string, "context.getString(com.po…ring.collo_error_generic)");
        return string;
    }

    public static final class Generic extends ColloApiException {
        public Generic(Response<?> response, ColloErrorResponse colloErrorResponse) {
            super(response, colloErrorResponse, null);
            // As in every subclass, the null check runs after the super call, so a null response
            // is rejected only once the base exception has been constructed.
            Intrinsics.checkNotNullParameter(response, "response");
        }
    }

    public static final class AccountLocked extends ColloApiException {
        public AccountLocked(Response<?> response, ColloErrorResponse colloErrorResponse) {
            super(response, colloErrorResponse, null);
            Intrinsics.checkNotNullParameter(response, "response");
        }
    }

    public static final class NewTermsToAccept extends ColloApiException {
        public NewTermsToAccept(Response<?> response, ColloErrorResponse colloErrorResponse) {
            super(response, colloErrorResponse, null);
            Intrinsics.checkNotNullParameter(response, "response");
        }
    }

    public static final class RemovedFromOtherDevice extends ColloApiException {
        public RemovedFromOtherDevice(Response<?> response, ColloErrorResponse colloErrorResponse) {
            super(response, colloErrorResponse, null);
            Intrinsics.checkNotNullParameter(response, "response");
        }
    }

    public static final class NotFound extends ColloApiException {
        public NotFound(Response<?> response, ColloErrorResponse colloErrorResponse) {
            super(response, colloErrorResponse, null);
            Intrinsics.checkNotNullParameter(response, "response");
        }
    }

    public static final class RegistrationLocked extends ColloApiException {
        public RegistrationLocked(Response<?> response, ColloErrorResponse colloErrorResponse) {
            super(response, colloErrorResponse, null);
            Intrinsics.checkNotNullParameter(response, "response");
        }

        @Override
        public String getUserMessage(Context context) {
            Intrinsics.checkNotNullParameter(context, "context");
            // The minute count becomes the single format argument of collo_error_008; with no body
            // the default is used.
            int ttlMinutes = Companion.getTtlMinutes(ColloApiException.Companion, getResponse());
            String string = context.getString(R.string.collo_error_008, Integer.valueOf(ttlMinutes));
            Intrinsics.checkNotNullExpressionValue(string, "context.getString(com.po…lo_error_008, ttlMinutes)");
            return string;
        }
    }

    public static final class RegistrationPending extends ColloApiException {
        public RegistrationPending(Response<?> response, ColloErrorResponse colloErrorResponse) {
            super(response, colloErrorResponse, null);
            Intrinsics.checkNotNullParameter(response, "response");
        }

        @Override
        public String getUserMessage(Context context) {
            Intrinsics.checkNotNullParameter(context, "context");
            // Same ttl lookup as RegistrationLocked; only the string resource differs.
            int ttlMinutes = Companion.getTtlMinutes(ColloApiException.Companion, getResponse());
            String string = context.getString(R.string.collo_error_006, Integer.valueOf(ttlMinutes));
            Intrinsics.checkNotNullExpressionValue(string, "context.getString(com.po…lo_error_006, ttlMinutes)");
            return string;
        }
    }

    public static final class AuthenticationFailed extends ColloApiException {
        public AuthenticationFailed(Response<?> response, ColloErrorResponse colloErrorResponse) {
            super(response, colloErrorResponse, null);
            Intrinsics.checkNotNullParameter(response, "response");
        }
    }

    public static final class InvalidValidationCode extends ColloApiException {
        public InvalidValidationCode(Response<?> response, ColloErrorResponse colloErrorResponse) {
            super(response, colloErrorResponse, null);
            Intrinsics.checkNotNullParameter(response, "response");
        }

        @Override
        public String getUserMessage(Context context) {
            Intrinsics.checkNotNullParameter(context, "context");
            // No placeholder here, unlike the registration messages, so the error body is not
            // consulted.
            String string = context.getString(R.string.collo_error_002);
            Intrinsics.checkNotNullExpressionValue(string, "context.getString(com.po…R.string.collo_error_002)");
            return string;
        }
    }

    public static final class InvalidRegistrationFormat extends ColloApiException {
        public InvalidRegistrationFormat(Response<?> response, ColloErrorResponse colloErrorResponse) {
            super(response, colloErrorResponse, null);
            Intrinsics.checkNotNullParameter(response, "response");
            // Unlike the other subclasses, this one also rejects a null error body.
            Intrinsics.checkNotNullParameter(colloErrorResponse, "colloErrorResponse");
        }

        @Override
        public String getUserMessage(Context context) {
            Intrinsics.checkNotNullParameter(context, "context");
            String string = context.getString(R.string.collo_error_001);
            Intrinsics.checkNotNullExpressionValue(string, "context.getString(com.po…R.string.collo_error_001)");
            return string;
        }
    }

    /**
     * Holds the ttl parsing; its one instance is created through the marker constructor for the
     * Companion field.
     */
    public static final class Companion {
        private Companion() {
        }

        public Companion(DefaultConstructorMarker defaultConstructorMarker) {
            this();
        }

        // Minutes from the "ttl" parameter of the errors; 15 when it is missing or not a number.
        private final int parseTtlMinutes(ColloErrorResponse colloErrorResponse) {
            int defaultMinutes = 15;
            if (colloErrorResponse != null) {
                List<ColloErrorResponse.Error> errors = colloErrorResponse.getErrors();
                if (errors != null) {
                    // The lookup walks the params of every error in list order, flattened by
                    // ErrorParamsSelector, so a "ttl" on the second error is still found when the
                    // first has none.
                    Sequence errorSequence = CollectionsKt.asSequence(errors);
                    if (errorSequence != null) {
                        Sequence params = SequencesKt.flatMap(errorSequence, new ErrorParamsSelector());
                        if (params != null) {
                            Iterator it = params.iterator();
                            Object obj;
                            // Stops at the first param whose name equals "ttl", so later "ttl"
                            // params are ignored; an exhausted sequence leaves obj null.
                            do {
                                if (!it.hasNext()) {
                                    obj = null;
                                    break;
                                }
                                obj = it.next();
                            } while (!Intrinsics.areEqual(((ColloErrorResponse.Param) obj).getParam(), "ttl"));
                            ColloErrorResponse.Param param = (ColloErrorResponse.Param) obj;
                            if (param == null) {
                                return defaultMinutes;
                            }
                            String value = param.getValue();
                            if (value == null) {
                                return defaultMinutes;
                            }
                            Integer intOrNull = StringsKt.toIntOrNull(value);
                            if (intOrNull == null) {
                                return defaultMinutes;
                            }
                            // Integer division by 60 gives whole minutes: "900" gives 15, "119"
                            // gives 1, "59" gives 0 and "-90" gives -1. A non-number such as "15m"
                            // falls back to the default instead.
                            return intOrNull.intValue() / 60;
                        }
                    }
                }
            }
            return defaultMinutes;
        }

        /**
         * Static entry point that takes the companion explicitly; both registration subclasses
         * call it with ColloApiException.Companion.
         */
        public static final int getTtlMinutes(Companion companion, ColloErrorResponse colloErrorResponse) {
            return companion.parseTtlMinutes(colloErrorResponse);
        }
    }
}
