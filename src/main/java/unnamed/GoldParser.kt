package unnamed

/** The stored gold text as the headers show it: a whole number, 0 when it is not one. */
fun String?.parseGold(): String = this?.trim()?.toDoubleOrNull()?.toLong()?.toString() ?: "0"

/** [parseGold] for Java callers. */
object GoldParser {
    @JvmStatic
    fun parseGold(gold: String?) = gold.parseGold()
}
