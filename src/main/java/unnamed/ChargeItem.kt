package unnamed

/** One cell of the battery tool's grid: a title, its value text and an icon. */
class ChargeItem(val title: String, var value: String, val iconRes: Int)
