/*
 * Sealed pair of singleton states, Idle and Loading, that repository code can report.
 */
package com.zendeno.flex.repositories

internal sealed class RepositoryState {
    object Idle : RepositoryState()
    object Loading : RepositoryState()
}
