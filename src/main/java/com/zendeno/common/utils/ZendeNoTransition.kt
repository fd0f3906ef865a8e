/*
 * Two named transition kinds, with no data or behaviour of their own.
 */
package com.zendeno.common.utils

enum class ZendeNoTransition {
    Modal,
    Next,
}
