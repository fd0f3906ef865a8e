/*
 * Builds SysaLor values from API data, maps ApiResultCode to CollectStatus and back, and
 * classifies a SysaLor through predicates on a nullable receiver. Missing API fields become an
 * empty code, Null status and false. Every predicate except isNotOk treats a null receiver as
 * false; isNotOk treats it as true.
 */
package app.tracking3

import app.delivery2.ApiSysaLor
import app.delivery2.ApiResultCode

fun fromApiParts(code: String?, status: ApiResultCode?, isShared: Boolean?) =
    SysaLor(code ?: "", status.mapApiStatus(), isShared ?: false)

/**
 * Code and shared flag pass through unchanged. The status goes through mapApiStatus, so a null or
 * unmatched status becomes Null.
 */
fun ApiSysaLor.fromResponse() = SysaLor(
    this.sysaLor,
    this.status.mapApiStatus(),
    this.isShared
)

/**
 * The else branch catches a null receiver and any code without its own case, including
 * ApiResultCode.Null. A Null status therefore round-trips through toApiStatus and back unchanged.
 */
fun ApiResultCode?.mapApiStatus(): CollectStatus =
    when (this) {
        ApiResultCode.Ok -> CollectStatus.Ok
        ApiResultCode.JwtExpired -> CollectStatus.JwtExpired
        ApiResultCode.JwtInvalid -> CollectStatus.JwtInvalid
        ApiResultCode.BadRequest -> CollectStatus.BadRequest
        ApiResultCode.ValidationFailed -> CollectStatus.ValidationFailed
        ApiResultCode.ItemNotFound -> CollectStatus.ItemNotFound
        ApiResultCode.ItemServiceNotAllowed -> CollectStatus.ItemServiceNotAllowed
        ApiResultCode.ItemStatusNotAllowed -> CollectStatus.ItemStatusNotAllowed
        ApiResultCode.ItemServiceNotYetApplicable -> CollectStatus.ItemServiceNotYetApplicable
        ApiResultCode.ItemIdentifiersMissing -> CollectStatus.ItemIdentifiersMissing
        ApiResultCode.UserIdentifiersMissing -> CollectStatus.UserIdentifiersMissing
        ApiResultCode.UserIdentifiersNotMatchingItem -> CollectStatus.UserIdentifiersNotMatchingItem
        ApiResultCode.UserNotVerified -> CollectStatus.UserNotVerified
        ApiResultCode.UserNamesNotMatchingItem -> CollectStatus.UserNamesNotMatchingItem
        ApiResultCode.Other -> CollectStatus.Other
        ApiResultCode.Unknown -> CollectStatus.Unknown
        else -> CollectStatus.Null
    }

/**
 * The when is exhaustive without else, so a new CollectStatus value needs a case here. Both
 * CollectStatus.Null and a null receiver map to ApiResultCode.Null.
 */
fun CollectStatus?.toApiStatus(): ApiResultCode =
    when (this) {
        CollectStatus.Ok -> ApiResultCode.Ok
        CollectStatus.JwtExpired -> ApiResultCode.JwtExpired
        CollectStatus.JwtInvalid -> ApiResultCode.JwtInvalid
        CollectStatus.BadRequest -> ApiResultCode.BadRequest
        CollectStatus.ValidationFailed -> ApiResultCode.ValidationFailed
        CollectStatus.ItemNotFound -> ApiResultCode.ItemNotFound
        CollectStatus.ItemServiceNotAllowed -> ApiResultCode.ItemServiceNotAllowed
        CollectStatus.ItemStatusNotAllowed -> ApiResultCode.ItemStatusNotAllowed
        CollectStatus.ItemServiceNotYetApplicable -> ApiResultCode.ItemServiceNotYetApplicable
        CollectStatus.ItemIdentifiersMissing -> ApiResultCode.ItemIdentifiersMissing
        CollectStatus.UserIdentifiersMissing -> ApiResultCode.UserIdentifiersMissing
        CollectStatus.UserIdentifiersNotMatchingItem -> ApiResultCode.UserIdentifiersNotMatchingItem
        CollectStatus.UserNotVerified -> ApiResultCode.UserNotVerified
        CollectStatus.UserNamesNotMatchingItem -> ApiResultCode.UserNamesNotMatchingItem
        CollectStatus.Other -> ApiResultCode.Other
        CollectStatus.Unknown -> ApiResultCode.Unknown
        CollectStatus.Null -> ApiResultCode.Null
        null -> ApiResultCode.Null
    }

/**
 * True only for a non-empty code with status Ok or Null. Example: a code with status
 * UserNotVerified gives false, and a null receiver gives false.
 */
fun SysaLor?.isDisplayable(): Boolean =
    isNullWithCode || isOkWithCode

fun SysaLor?.isNotDisplayable(): Boolean =
    this.isDisplayable().not()

val SysaLor?.isUserNotVerified: Boolean
    get() =
        this?.run { status == CollectStatus.UserNotVerified } ?: false

val SysaLor?.isOkWithCode: Boolean
    get() =
        this?.run { status == CollectStatus.Ok && code.isNotEmpty() } ?: false

val SysaLor?.isNullWithCode: Boolean
    get() =
        this?.run {
            status == CollectStatus.Null && code.isNotEmpty()
        } ?: false

/**
 * A null receiver counts as not Ok, the opposite default from the other predicates.
 */
val SysaLor?.isNotOk: Boolean
    get() = this?.run { status != CollectStatus.Ok } ?: true
