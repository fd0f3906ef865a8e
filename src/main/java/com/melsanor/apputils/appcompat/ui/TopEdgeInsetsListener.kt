package com.melsanor.apputils.appcompat.ui

/** Convenience edge insets listener for matching the top of the window */
object TopEdgeInsetsListener : SingleEdgeInsetsListener(
        isRespectingTopWindowEdge = true
)
