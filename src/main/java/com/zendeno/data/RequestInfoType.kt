package com.zendeno.data

/**
 * What the delegate request screen reports: a request still waiting for an answer, or one just sent.
 */
enum class RequestInfoType {
    Pending,
    Sent,
}
