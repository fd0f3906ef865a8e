/*
 * Adds SendChannel helpers that send each element of an iterable in turn, plus a deprecated
 * Boolean wrapper around trySend.
 */
package com.melsanor.apputils.common.coroutines

import kotlinx.coroutines.channels.SendChannel

suspend fun <E> SendChannel<E>.sendAll(elements: Iterable<E>) =
        elements.forEach { send(it) }

@Deprecated("Replace with trySend", ReplaceWith("trySend(element).isSuccess"))
fun <E> SendChannel<E>.tryOffer(element: E): Boolean =
        trySend(element).isSuccess
