/*
 * Stateless singleton that returns the Next transition on every call.
 */
package com.zendeno.sydatix.v2.navigation

import com.zendeno.common.utils.ZendeNoTransition

private object NextTransitionProvider : () -> ZendeNoTransition {
    override fun invoke(): ZendeNoTransition = ZendeNoTransition.Next
}
