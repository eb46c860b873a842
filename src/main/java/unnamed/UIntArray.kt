/*
 * Wraps an IntArray so it can be used as a sized collection of unsigned ints. Each value is stored
 * by reusing its bits as a signed int and is converted back when read.
 */
package unnamed

@JvmInline
value class UIntArray internal constructor(private val storage: IntArray) : Collection<UInt> {

    constructor(size: Int) : this(IntArray(size))

    operator fun get(index: Int): UInt = storage[index].toUInt()

    operator fun set(index: Int, value: UInt) {
        // For example, UInt.MAX_VALUE is stored as -1 and is read back as 4294967295.
        storage[index] = value.toInt()
    }

    /** Number of elements in the array. */
    public override val size: Int get() = storage.size

    override fun iterator(): Iterator<UInt> = object : Iterator<UInt> {
        private var index = 0

        override fun hasNext(): Boolean = index < storage.size

        override fun next(): UInt {
            // Reading past the end throws, with the offending index as the message.
            if (index >= storage.size) throw NoSuchElementException(index.toString())
            return storage[index++].toUInt()
        }
    }

    /**
     * Compares stored bit patterns, matching how set stores values.
     */
    override fun contains(element: UInt): Boolean = storage.contains(element.toInt())

    override fun containsAll(elements: Collection<UInt>): Boolean = elements.all { contains(it) }

    override fun isEmpty(): Boolean = storage.size == 0
}
