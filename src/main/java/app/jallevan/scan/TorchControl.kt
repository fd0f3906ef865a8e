package app.jallevan.scan

/**
 * Turns the camera torch on or off; handed out once the camera is bound, so a screen can offer a
 * torch toggle while scanning.
 */
interface TorchControl {
    fun setTorchEnabled(enabled: Boolean)
}
