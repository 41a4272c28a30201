package collect

/** A list that cannot change. */
abstract class FixedList<E> : AbstractList<E>() {
    companion object {
        @JvmStatic
        fun <E> builder(): ListBuilder<E> = ListBuilder()
    }
}

/** The [FixedList] over the items a [ListBuilder] collected. */
class ArrayFixedList<E>(private val items: Array<Any?>) : FixedList<E>() {
    override val size: Int get() = items.size

    @Suppress("UNCHECKED_CAST")
    override fun get(index: Int): E = items[index] as E
}

class ListBuilder<E> {
    private val items = ArrayList<Any?>()

    fun add(item: E) {
        items.add(item)
    }

    fun build(): ArrayFixedList<E> = ArrayFixedList(items.toArray())
}
