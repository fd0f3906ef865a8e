/*
 * Lets a step in the flow react when the flow is exited.
 */
package com.zendeno.sydatix.ui

public interface SydaTixFlowStep {
    public fun onExitFlow()
}
