/*
 * Moshi-mapped error body: the JSON "faults" array becomes a list of Error objects, each holding a
 * "faultCode" and a list of name/value Params. The constructor caches the first error's code,
 * which ErrorFactory compares against known codes, while ColloApiException reads the full list for
 * parameters such as "ttl". Every field may be null, and equality works on field values rather
 * than identity.
 */
package com.zendeno.collo.api;

import base.BaseResponse;

import com.squareup.moshi.Json;

import java.util.List;

import kotlin.collections.CollectionsKt;
import kotlin.jvm.internal.DefaultConstructorMarker;
import kotlin.jvm.internal.Intrinsics;

public final class ColloErrorResponse extends BaseResponse {

    /**
     * Derived from errors once at construction and never updated afterwards, so it reflects the
     * list's first element as it was at that time.
     */
    private final String firstErrorCode;

    private final List<Error> errors;

    /**
     * Default-argument constructor: bit 1 of mask forces errors to null. The no-argument
     * constructor passes mask 1, giving no errors and a null first code.
     */
    public ColloErrorResponse(List errors, int mask, DefaultConstructorMarker defaultConstructorMarker) {
        this((mask & 1) != 0 ? null : errors);
    }

    public ColloErrorResponse(@Json(name = "faults") List<Error> errors) {
        this.errors = errors;
        // A null or empty list, or a first error without a code, each leave firstErrorCode null.
        Error error = errors != null ? CollectionsKt.firstOrNull(errors) : null;
        this.firstErrorCode = error != null ? error.getErrorCode() : null;
    }

    public ColloErrorResponse() {
        this(null, 1, null);
    }

    public String getFirstErrorCode() {
        return this.firstErrorCode;
    }

    public final List<Error> getErrors() {
        return this.errors;
    }

    /**
     * Goes through the main constructor, so the copy recomputes firstErrorCode from the new list.
     */
    public final ColloErrorResponse copy(@Json(name = "faults") List<Error> errors) {
        return new ColloErrorResponse(errors);
    }

    /**
     * Only errors takes part; firstErrorCode is derived from it, so leaving it out keeps equals
     * and hashCode consistent.
     */
    public boolean equals(Object other) {
        if (this == other) {
            return true;
        }
        if (!(other instanceof ColloErrorResponse)) {
            return false;
        }
        ColloErrorResponse colloErrorResponse = (ColloErrorResponse) other;
        if (Intrinsics.areEqual(this.errors, colloErrorResponse.errors)) {
            return true;
        }
        return false;
    }

    public int hashCode() {
        List<Error> list = this.errors;
        if (list == null) {
            // A null list hashes to 0, matching equals, which treats two null lists as equal.
            return 0;
        }
        return list.hashCode();
    }

    public String toString() {
        return "ColloErrorResponse(errors=" + this.errors + ")";
    }

    /**
     * One name/value pair attached to an error; ColloApiException looks for the name "ttl".
     */
    public static final class Param {

        private final String param;

        private final String value;

        public Param(String param, String value) {
            this.param = param;
            this.value = value;
        }

        public final String getParam() {
            return this.param;
        }

        public final String getValue() {
            return this.value;
        }

        public boolean equals(Object other) {
            if (this == other) {
                return true;
            }
            if (!(other instanceof Param)) {
                return false;
            }
            Param param = (Param) other;
            if (!Intrinsics.areEqual(this.param, param.param) || !Intrinsics.areEqual(this.value, param.value)) {
                return false;
            }
            return true;
        }

        public int hashCode() {
            String param = this.param;
            // Uses the 31-multiplier combination with null fields counting as 0, so two null
            // fields hash to 0.
            int hashCode = (param == null ? 0 : param.hashCode()) * 31;
            String value = this.value;
            return hashCode + (value != null ? value.hashCode() : 0);
        }

        public String toString() {
            return "Param(param=" + this.param + ", value=" + this.value + ")";
        }
    }

    public static final class Error {

        private final String errorCode;

        /**
         * May be null; ErrorParamsSelector substitutes an empty list when flattening.
         */
        private final List<Param> paramValues;

        /**
         * Only errorCode has a JSON name override; paramValues is read under its own field name.
         */
        public Error(@Json(name = "faultCode") String errorCode, List<Param> paramValues) {
            this.errorCode = errorCode;
            this.paramValues = paramValues;
        }

        public final String getErrorCode() {
            return this.errorCode;
        }

        public final List<Param> getParamValues() {
            return this.paramValues;
        }

        public final Error copy(@Json(name = "faultCode") String errorCode, List<Param> paramValues) {
            return new Error(errorCode, paramValues);
        }

        public boolean equals(Object other) {
            if (this == other) {
                return true;
            }
            if (!(other instanceof Error)) {
                return false;
            }
            Error error = (Error) other;
            if (!Intrinsics.areEqual(this.errorCode, error.errorCode) || !Intrinsics.areEqual(this.paramValues, error.paramValues)) {
                return false;
            }
            return true;
        }

        public int hashCode() {
            String errorCode = this.errorCode;
            int hashCode = (errorCode == null ? 0 : errorCode.hashCode()) * 31;
            List<Param> paramValues = this.paramValues;
            return hashCode + (paramValues != null ? paramValues.hashCode() : 0);
        }

        public String toString() {
            return "Error(errorCode=" + this.errorCode + ", paramValues=" + this.paramValues + ")";
        }
    }
}
