package collect

/** A list that cannot change. */
abstract class FixedList<E> : AbstractList<E>() {
    companion object {
        /**
         * JvmStatic lets Java callers write FixedList.builder().
         */
        @JvmStatic
        fun <E> builder(): ListBuilder<E> = ListBuilder()
    }
}

/** The [FixedList] over the items a [ListBuilder] collected. */
class ArrayFixedList<E>(private val items: List<E>) : FixedList<E>() {
    override val size: Int get() = items.size

    override fun get(index: Int): E = items[index]
}

class ListBuilder<E> {
    private val items = ArrayList<E>()

    fun add(item: E) {
        items.add(item)
    }

    /**
     * Copies the items, so adding after build leaves the built list unchanged.
     */
    fun build(): ArrayFixedList<E> = ArrayFixedList(ArrayList(items))
}
