package app.utils

import app.model.AppInfo

/** Helpers shared by many screens; some are the Kotlin library functions Java code calls through here. */
object AppUtils {
    @JvmStatic
    fun <T> lazy(initializer: () -> T): Lazy<T> = kotlin.lazy(initializer)

    @JvmStatic
    fun collectionSizeOrDefault(items: Iterable<*>, default: Int): Int = if (items is Collection<*>) items.size else default
}

fun List<AppInfo>.toPackageList(): List<String> = map { it.packageName }
