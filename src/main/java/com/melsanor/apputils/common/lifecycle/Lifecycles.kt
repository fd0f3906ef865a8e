/*
 * Turns a Lifecycle into cold flows of its events and of its states. Each collection adds an
 * observer that pushes callbacks into a callbackFlow channel, and removes it when the collector
 * stops or the flow closes. Upstream runs on Dispatchers.Main.immediate, so observer registration
 * happens on the main thread. Both flows finish after ON_DESTROY.
 */
package com.melsanor.apputils.common.lifecycle

import androidx.lifecycle.DefaultLifecycleObserver
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.LifecycleOwner
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.ExperimentalCoroutinesApi
import kotlinx.coroutines.channels.awaitClose
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.callbackFlow
import kotlinx.coroutines.flow.conflate
import kotlinx.coroutines.flow.flowOn

/**
 * A [Flow] of lifecycle events.
 */
@ExperimentalCoroutinesApi
val Lifecycle.events: Flow<Lifecycle.Event>
    get() = callbackFlow {
        val lifecycle = this@events
        val observer = object : DefaultLifecycleObserver {
            // Stays false during addObserver, which delivers catch-up callbacks up to the current
            // state synchronously; those are dropped, so collectors see only later transitions.
            var emit = false

            private fun emitEvent(event: Lifecycle.Event) {
                if (emit) {
                    // trySend is used because lifecycle callbacks cannot suspend, so it does not
                    // wait for the collector.
                    trySend(event)
                }
            }

            override fun onCreate(owner: LifecycleOwner) {
                emitEvent(Lifecycle.Event.ON_CREATE)
            }

            override fun onStart(owner: LifecycleOwner) {
                emitEvent(Lifecycle.Event.ON_START)
            }

            override fun onResume(owner: LifecycleOwner) {
                emitEvent(Lifecycle.Event.ON_RESUME)
            }

            override fun onPause(owner: LifecycleOwner) {
                emitEvent(Lifecycle.Event.ON_PAUSE)
            }

            override fun onStop(owner: LifecycleOwner) {
                emitEvent(Lifecycle.Event.ON_STOP)
            }

            override fun onDestroy(owner: LifecycleOwner) {
                emitEvent(Lifecycle.Event.ON_DESTROY)
                // Ends the flow after the destroy event; awaitClose then removes the observer.
                close()
            }
        }
        lifecycle.addObserver(observer)
        observer.emit = true
        awaitClose { lifecycle.removeObserver(observer) }
    }
        .flowOn(Dispatchers.Main.immediate)

/**
 * A [Flow] of lifecycle states.
 */
@ExperimentalCoroutinesApi
val Lifecycle.states: Flow<Lifecycle.State>
    get() = callbackFlow {
        val lifecycle = this@states
        val observer = object : DefaultLifecycleObserver {
            var emit = false

            private fun emitState(state: Lifecycle.State) {
                if (emit) {
                    trySend(state)
                }
            }

            override fun onCreate(owner: LifecycleOwner) {
                emitState(Lifecycle.State.CREATED)
            }

            override fun onStart(owner: LifecycleOwner) {
                emitState(Lifecycle.State.STARTED)
            }

            override fun onResume(owner: LifecycleOwner) {
                emitState(Lifecycle.State.RESUMED)
            }

            // Pause and stop map back to the state being returned to, e.g. onPause after RESUMED
            // yields STARTED.
            override fun onPause(owner: LifecycleOwner) {
                emitState(Lifecycle.State.STARTED)
            }

            override fun onStop(owner: LifecycleOwner) {
                emitState(Lifecycle.State.CREATED)
            }

            override fun onDestroy(owner: LifecycleOwner) {
                emitState(Lifecycle.State.DESTROYED)
                close()
            }
        }
        // Emits the starting state first, while emit is still false; for a RESUMED lifecycle the
        // collector gets RESUMED once instead of CREATED, STARTED, RESUMED from the catch-up
        // callbacks.
        send(lifecycle.currentState)
        lifecycle.addObserver(observer)
        observer.emit = true
        awaitClose { lifecycle.removeObserver(observer) }
    }
        .flowOn(Dispatchers.Main.immediate)
        .conflate()
