/*
 * Wraps w_2 around a descriptor. lastRead keeps the callback's latest result, which is true only
 * for a non-optional element whose element descriptor's b() is true.
 */
package app.serialization2

import kotlinx.serialization.descriptors.SerialDescriptor
import u90.w_2

internal class SerialFieldReader(descriptor: SerialDescriptor) {
    var lastRead = false
        private set

    private val reader = w_2(descriptor) { descriptor, index ->
        lastRead = !descriptor.isElementOptional(index) && descriptor.getElementDescriptor(index).b()
        lastRead
    }

    fun skipElement(index: Int) = reader.a(index)

    fun getPosition() = reader.d()
}
