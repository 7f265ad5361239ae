package i

object StringUtils {
    fun nullToEmpty(text: String?): String = text.orEmptyString()

    /** True for a non-empty string of digits only, e.g. "120"; "-5", "1.5" and "" are not. */
    fun isNumeric(text: String?): Boolean = !text.isNullOrEmpty() && text.all { it in '0'..'9' }
}
