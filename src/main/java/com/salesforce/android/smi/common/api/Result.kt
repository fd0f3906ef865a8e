/*
 * Models an operation's state as one of four cases: Success carrying data, Error carrying an
 * exception, or the data-less Empty and Loading objects.
 */
package com.salesforce.android.smi.common.api

sealed class Result<out R> {
    data class Success<out T>(val data: T) : Result<T>()

    data class Error(val exception: Exception) : Result<Nothing>()

    object Empty : Result<Nothing>()

    object Loading : Result<Nothing>()

    override fun toString(): String {
        return when (this) {
            is Success -> "Success[data=$data]"
            is Error -> "Error[exception=$exception]"
            Loading -> "Loading"
            Empty -> "Empty"
        }
    }
}
