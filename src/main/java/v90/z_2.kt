/*
 * This object encodes and decodes x_2 by delegating to a map serializer. Its descriptor reports
 * the serial name kotlinx.serialization.json.JsonObject, but forwards every other query to the map
 * serializer's descriptor, so the structure matches a map. Before delegating, encoding and
 * decoding first pass the encoder or decoder to n_2, and decoding wraps the resulting map in a new
 * x_2.
 */
package v90

import kotlin.jvm.internal.t0_2

/**
 * Serializer for [x_2] values, backed by a map serializer with string keys and [m_2.a_5] values.
 */
public object z_2 : q90.b_2<x_2> {
    private object a_2 : s90.f_2 {
        private val c: String = "kotlinx.serialization.json.JsonObject"
        /**
         * This map descriptor is built once and then answers all the structural queries below.
         */
        private val a: s90.f_2 = r90.a_2.k(r90.a_2.J(t0_2.a), m_2.a_5).a()

        override fun i(): String = c
        override fun b(): Boolean = a.b()
        override fun h(): s90.j_2 = a.h()
        override fun d(): Int = a.d()

        override fun getAnnotations(): List<Annotation> = a.getAnnotations()

        override fun f(i: Int): List<Annotation> = a.f(i)
        override fun g(i: Int): s90.f_2 = a.g(i)
        override fun c(name: String): Int = a.c(name)
        override fun e(i: Int): String = a.e(i)
        override fun j(i: Int): Boolean = a.j(i)
        override fun isInline(): Boolean = a.isInline()
    }

    private val b: s90.f_2 = a_2

    override fun a(): s90.f_2 = b

    override fun b(encoder: t90.f_2, value: x_2) {
        g(encoder, value)
    }

    public fun g(encoder: t90.f_2, value: x_2) {
        n_2.c(encoder)
        r90.a_2.k(r90.a_2.J(t0_2.a), m_2.a_5).b(encoder, value)
    }

    override fun c(decoder: t90.e_2): x_2 {
        n_2.b(decoder)
        // The decoded map is wrapped in a new x_2, and that becomes the value returned.
        return x_2(r90.a_2.k(r90.a_2.J(t0_2.a), m_2.a_5).c(decoder))
    }
}
