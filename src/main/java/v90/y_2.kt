package v90

/**
 * Collects keyed entries in insertion order, since a LinkedHashMap keeps the order keys were first
 * added.
 */
public class y_2 {
    private val a: MutableMap<String, j_2> = LinkedHashMap()

    /**
     * Builds the resulting [x_2] from the entries collected in this builder.
     */
    public fun a(): x_2 = x_2(a)

    /**
     * Stores the element under key and returns the element it replaced, or null if the key was
     * new.
     */
    public fun b(key: String, element: j_2): j_2? = a.put(key, element)
}
