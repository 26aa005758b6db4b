/*
 * A suspending cursor over one loaded batch. Callers move with previous and next, read with
 * current, and write a changed item back through emitItem.
 */
package app.base.main.repository.timepass.paging

/**
 * Steps through a loaded batch of items. [current], [next] and [previous] give the item, or null
 * when there is none there (the position then stays); [emitItem] stores a changed item.
 */
interface ItemNavigator<T> {
    suspend fun emitItem(item: T)

    suspend fun previous(): T?

    suspend fun next(): T?

    suspend fun current(): T?

    fun asNavigator(): ItemNavigator<T>
}
