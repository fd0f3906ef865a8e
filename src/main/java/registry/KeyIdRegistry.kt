package registry

import java.util.concurrent.ConcurrentHashMap
import java.util.concurrent.atomic.AtomicInteger
import kotlin.reflect.KClass

/**
 * Assigns IDs to keys based on their class name. Given a KClass
 * it either assigns a new id or retrieves the existing one based
 * on the qualified name of the KClass.
 */
abstract class KeyIdRegistry {
    /**
     * Maps a class's qualified name to its id; every lookup for the same name resolves through
     * this one map.
     */
    private val cache = ConcurrentHashMap<String, Int>()
    /**
     * Ids start at 0 and rise by one for each name that gets a new id, so the first new class
     * receives 0, the next 1.
     */
    private val idCounter = AtomicInteger(0)
    
    /**
     * Exposes the live values view of the map, so later assignments show up in it.
     */
    protected fun getValues() = cache.values
    
    /**
     * Generates a key for the given class. Assigns an ID and returns
     * a CustomsFormRoutes wrapper for it.    
     */
    fun keyFor(kClass: KClass<*>): CustomsFormRoutes = kClass.let { CustomsFormRoutes(getIdForClass(it)) }
        

    
    /**
     * Looks up the id stored in [map] for [key], using [idGenerator] for keys that have none yet.
     */
    abstract fun getOrCreateId(
        map: ConcurrentHashMap<String, Int>,
        key: String,
        idGenerator: (String) -> Int
    ): Int
    
    /**
     * Assigns or gets an existing ID for the given class.
     */
    fun getIdForClass(kClass: KClass<*>) = getOrAssignId(kClass.qualifiedName!!)

  
    /**
     * Assigns or gets an existing ID for the given key.
     */
    fun getOrAssignId(keyQualifiedName: String): Int = getOrCreateId(cache, keyQualifiedName) {
        // Runs only when the subclass's getOrCreateId calls the generator; each call consumes a
        // counter value whether or not the id ends up stored.
        idCounter.getAndIncrement()
    }
}
