/*
 * Holds the starting progress and playback speed for one Lottie animation run.
 */
package app.talsavik

internal data class AnimationData(val progress: Float, val speed: Float)
