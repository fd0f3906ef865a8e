/*
 * Implements TorchControl by switching the torch of one bound CameraX camera on or off.
 */
package app.jallevan.scan

import androidx.camera.core.Camera

internal class TorchToggle(private val camera: Camera) : TorchControl {
    override fun setTorchEnabled(enabled: Boolean) {
        camera.cameraControl.enableTorch(enabled)
    }
}
