/*
 * An unchecked exception that carries only a message and no cause.
 */
package com.melsanor.apputils.common.concurrent

class WrongThreadError(message: String) : RuntimeException(message)
