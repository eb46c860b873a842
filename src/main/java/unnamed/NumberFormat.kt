package unnamed

import java.text.DecimalFormat

/**
 * The number written with a DecimalFormat pattern ("##" gives whole numbers); null reads as 0.
 */
fun Float?.formatNumber(pattern: String = "#.##"): String = DecimalFormat(pattern).format(this ?: 0f)
