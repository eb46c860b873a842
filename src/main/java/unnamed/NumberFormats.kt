package unnamed

import java.text.DecimalFormat

/**
 * The number in a DecimalFormat [pattern] ("##" whole, "0.0" one decimal place); null counts as 0.
 */
fun Number?.formatNumber(pattern: String = "##"): String = DecimalFormat(pattern).format(this ?: 0)
