package j0

/** A tab of CommonTabLayout. */
interface TabEntity {
    fun getTabTitle(): String
}
