/*
 * Maps a failed Retrofit response and its optional parsed body to exactly one ColloApiException
 * subclass. It is exposed as a stateless singleton that ColloApiException keeps as its factory.
 */
package com.zendeno.collo.api;

import kotlin.jvm.functions.Function2;
import kotlin.jvm.internal.Intrinsics;
import kotlin.jvm.internal.Lambda;

import retrofit2.Response;

// Picks the exception type from the first error code, falling back to the HTTP status.
final class ErrorFactory extends Lambda<ColloApiException>
        implements Function2<Response<?>, ColloErrorResponse, ColloApiException> {

    public static final ErrorFactory INSTANCE = new ErrorFactory();

    /**
     * Arity 2 tells the Kotlin Lambda base how many arguments invoke takes.
     */
    ErrorFactory() {
        super(2);
    }

    @Override
    public final ColloApiException invoke(Response<?> response, ColloErrorResponse colloErrorResponse) {
        // A null response throws here, before any subclass is built.
        Intrinsics.checkNotNullParameter(response, "response");
        // Only the first error's code is used, and it is tested against API-001, 002, 006, 008,
        // 010, 011, 012 and 013 in that order before the status is looked at. So a first code of
        // "API-008" with status 401 yields RegistrationLocked. A null body or an unlisted code
        // such as "API-003" yields AuthenticationFailed with status 401, and Generic with status
        // 500.
        return Intrinsics.areEqual(colloErrorResponse == null ? null : colloErrorResponse.getFirstErrorCode(), "API-001") ? new ColloApiException.InvalidRegistrationFormat(response, colloErrorResponse) : Intrinsics.areEqual(colloErrorResponse == null ? null : colloErrorResponse.getFirstErrorCode(), "API-002") ? new ColloApiException.InvalidValidationCode(response, colloErrorResponse) : Intrinsics.areEqual(colloErrorResponse == null ? null : colloErrorResponse.getFirstErrorCode(), "API-006") ? new ColloApiException.RegistrationPending(response, colloErrorResponse) : Intrinsics.areEqual(colloErrorResponse == null ? null : colloErrorResponse.getFirstErrorCode(), "API-008") ? new ColloApiException.RegistrationLocked(response, colloErrorResponse) : Intrinsics.areEqual(colloErrorResponse == null ? null : colloErrorResponse.getFirstErrorCode(), "API-010") ? new ColloApiException.NotFound(response, colloErrorResponse) : Intrinsics.areEqual(colloErrorResponse == null ? null : colloErrorResponse.getFirstErrorCode(), "API-011") ? new ColloApiException.RemovedFromOtherDevice(response, colloErrorResponse) : Intrinsics.areEqual(colloErrorResponse == null ? null : colloErrorResponse.getFirstErrorCode(), "API-012") ? new ColloApiException.NewTermsToAccept(response, colloErrorResponse) : Intrinsics.areEqual(colloErrorResponse != null ? colloErrorResponse.getFirstErrorCode() : null, "API-013") ? new ColloApiException.AccountLocked(response, colloErrorResponse) : response.code() == 401 ? new ColloApiException.AuthenticationFailed(response, colloErrorResponse) : new ColloApiException.Generic(response, colloErrorResponse);
    }
}
