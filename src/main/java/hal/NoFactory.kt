package hal

/**
 * Stands for a relation that has no node factory of its own (a plain link such as a
 * cancellation link): a loader that meets it takes the relation's link instead of building a node.
 */
object NoFactory
