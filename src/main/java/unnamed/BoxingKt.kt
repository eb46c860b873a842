package unnamed

/**
 * Widens the value to the nullable type, which boxes it on the JVM.
 */
fun boxedBoolean(value: Boolean): Boolean? = value

// Always allocates a new boxed instance.
@Suppress("PLATFORM_CLASS_MAPPED_TO_KOTLIN", "DEPRECATION")
fun boxedInt(value: Int): java.lang.Integer = java.lang.Integer(value)

// Always allocates a new boxed instance.
@Suppress("PLATFORM_CLASS_MAPPED_TO_KOTLIN", "DEPRECATION")
fun boxedLong(value: Long): java.lang.Long = java.lang.Long(value)
