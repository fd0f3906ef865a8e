package base

/** The body of an API answer that can carry errors; [firstErrorCode] is the code of the first one. */
abstract class BaseResponse {
    abstract val firstErrorCode: String?
}
