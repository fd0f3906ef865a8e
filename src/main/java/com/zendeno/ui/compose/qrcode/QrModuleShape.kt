package com.zendeno.ui.compose.qrcode

/**
 * The icon a module of the branded QR code is drawn with: [Box] for a whole finder pattern, and for
 * dark modules the place in their horizontal run ([Left] and [Right] caps, [Middle] pieces, or a
 * lone [Round] module).
 */
enum class QrModuleShape {
    Box,
    Left,
    Right,
    Middle,
    Round,
}
