/*
 * Loops a compartment animation on one ImageView through show, open/close, blink and shake steps,
 * with buttons choosing which compartment configuration to animate. Each click and each onResume
 * cancels any running coroutine scope and launches a fresh loop on the main thread. onPause
 * cancels and clears the scope, so the loop runs only while the activity is resumed. The selected
 * compartment is read again at the start of every iteration.
 */
package com.zendeno.sydatix.ui.tutorial

import android.os.Bundle
import android.view.View
import android.widget.ImageView
import com.zendeno.sydatix.ui.BaseActivity
import com.zendeno.sydatix.ui.CompartmentAnimationDrawable
import configuration.Compartment
import configuration.SwipboxConfiguration
import dagger.hilt.android.AndroidEntryPoint
import environment.Environment
import javax.inject.Inject
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.cancel
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch
import resources.R
import kotlin.random.Random

@AndroidEntryPoint
class AnimationTestActivity : BaseActivity() {

    @Inject lateinit var configuration: SwipboxConfiguration

    private var animationScope: CoroutineScope? = null
    /**
     * Used by the first onResume until a button changes it.
     */
    private var selectedCompartment = CompartmentSelection.C13

    // Replays the full compartment animation sequence until the scope is cancelled.
    private suspend fun animate() {
        var iteration = 0
        while (true) {
            val compartment = resolveCompartment(selectedCompartment)
            // Cycles through positions 1..size, e.g. with 3 positions iterations 0,1,2,3 give
            // 1,2,3,1; an empty positions list makes the modulo throw ArithmeticException.
            val position = iteration % compartment.positions.size + 1

            val environment = Environment.INDOOR
            // Builds a label of 1 to 5 random digits, each in 0..8 because the upper bound of
            // nextInt is exclusive.
            val labelSource = (1..Random.nextInt(1, 6)).map { Random.nextInt(0, 9) }.joinToString("")
            val animation = CompartmentAnimationDrawable(
                context = this,
                position = position,
                environment = environment,
                compartment = compartment,
                labelSource = labelSource
            )

            // Replaces the previous iteration's drawable, so each cycle starts on a new animation.
            findViewById<ImageView>(R.id.imageview).setImageDrawable(animation)

            delay(300)
            animation.show()

            // These two waits add up to 8000 ms between show and the first open.
            delay(1500)
            delay(6500)

            animation.open()
            delay(1000)
            animation.close()

            delay(1500)
            animation.blink()

            delay(1500)
            animation.shake()

            delay(6500)

            animation.open()
            delay(1000)
            animation.close()

            delay(1000)

            iteration++
        }
    }

    /**
     * C13 and C16 fall back to Compartment.DEFAULT when the configuration lookup returns null;
     * Fallback always gets it.
     */
    private fun resolveCompartment(selection: CompartmentSelection): Compartment {
        return when (selection) {
            CompartmentSelection.C13 -> configuration.compartment("IN180-13-I-001")
            CompartmentSelection.C16 -> configuration.compartment("IN180-16-I-001")
            CompartmentSelection.Fallback -> null
        } ?: Compartment.DEFAULT
    }

    private fun onFallbackClick(view: View) {
        selectedCompartment = CompartmentSelection.Fallback
        resetAnimation()
    }

    private fun onCompartment13Click(view: View) {
        selectedCompartment = CompartmentSelection.C13
        resetAnimation()
    }

    private fun onCompartment16Click(view: View) {
        selectedCompartment = CompartmentSelection.C16
        resetAnimation()
    }

    private fun resetAnimation() {
        // Cancelling first keeps a single loop driving the ImageView, so two loops never swap
        // drawables in turn.
        animationScope?.cancel()

        // Main dispatcher because animate touches views; delay suspends without blocking the UI
        // thread.
        animationScope = CoroutineScope(Dispatchers.Main)
        animationScope?.launch {
            animate()
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_test)
        findViewById<View>(R.id.fallback).setOnClickListener(::onFallbackClick)
        findViewById<View>(R.id.compartment_13).setOnClickListener(::onCompartment13Click)
        findViewById<View>(R.id.compartment_16).setOnClickListener(::onCompartment16Click)
    }

    override fun onResume() {
        super.onResume()
        resetAnimation()
    }

    override fun onPause() {
        animationScope?.cancel()
        // Cleared so a later cancel call has no stale scope to act on.
        animationScope = null
        super.onPause()
    }

    enum class CompartmentSelection {
        C13,
        C16,
        Fallback
    }
}
