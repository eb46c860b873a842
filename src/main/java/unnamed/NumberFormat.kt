package unnamed

import java.math.BigDecimal
import java.math.RoundingMode

/** The number rounded half-up to [digits] decimal places, (1.58 → "1.6"). */
fun Float.formatDecimal(digits: Int): String =
    BigDecimal(toString()).setScale(digits, RoundingMode.HALF_UP).toPlainString()
