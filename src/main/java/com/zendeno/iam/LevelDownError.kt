/*
 * Sealed set of level-down failures: three singleton cases carry no cause, and GenericError keeps
 * any other throwable as its cause.
 */
package com.zendeno.iam

public sealed class LevelDownError(cause: Throwable? = null) : Exception(cause) {
    public object NetworkError : LevelDownError(cause = null)
    public object NoAccessTokenError : LevelDownError(cause = null)
    public object NoUserIdError : LevelDownError(cause = null)
    public class GenericError(error: Throwable) : LevelDownError(error)
}
