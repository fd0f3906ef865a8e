/*
 * Declares an empty class with no members or state.
 */
package app.util2

class DropOffScreenState
