/*
 * Resolves a Java class to a descriptor. Named source classes come straight from the cache. Nested
 * classes are looked up by name in the scope of their recursively resolved outer class. Other
 * named classes go to the first package fragment for the parent name.
 */
package alrirex

import f70.e_2
import m70.d_2
import q70.f_2
import r70.h_2
import u70.d0_2

public class JavaClassResolver(
    public val packageFragmentProvider: f_2,
    private val alriRexCache: o70.g_2,
) {
    public fun resolveClassDescriptor(javaClass: u70.g_2): e_2? {
        val fqName = javaClass.f()
        if (fqName != null && javaClass.L() == d0_2.SOURCE) {
            return alriRexCache.b(fqName)
        }

        val outerClass = javaClass.h()
        if (outerClass != null) {
            // If the outer class cannot be resolved, the whole lookup ends with null.
            val outerClassDescriptor = resolveClassDescriptor(outerClass) ?: return null
            val innerClassDescriptor = outerClassDescriptor.U().f(javaClass.name, d_2.FROM_JAVA_LOADER) as? e_2

            return innerClassDescriptor
        } else if (fqName != null) {
            val parentFqName = fqName.e()
            val fragment = packageFragmentProvider.c(parentFqName).firstOrNull() as h_2?

            return fragment?.M0(javaClass)
        }

        return null
    }
}
