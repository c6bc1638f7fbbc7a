/*
 * Declares a covariant type that provides an iterator operator, so its instances work in for
 * loops.
 */
package sequences

interface IterableSequence<out T> {
    operator fun iterator(): Iterator<T>
}
