/*
 * Iterates over a LongArray by index; reading past the end throws NoSuchElementException and
 * leaves the index at the array size.
 */
package iterators

import java.util.NoSuchElementException

internal class LongArrayIterator(private val array: LongArray) : LongIterator() {
    private var index = 0
    override fun hasNext(): Boolean {
        return index < array.size
    }

    override fun nextLong(): Long {
        return try {
            array[index++]
        } catch (e: ArrayIndexOutOfBoundsException) {
            index--
            throw NoSuchElementException(e.message)
        }
    }
}
