/*
 * Declares an exception type carrying no message, cause or extra data.
 */
package com.zendeno.tracking.search.mvp

class ElleDorError : Exception()
