package com.zendeno.flex.repositories

/** A state which should not be reached during normal operation.*/
internal class IllegalFlexState : Exception()
