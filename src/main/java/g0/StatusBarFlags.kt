package g0

/** What StatusBarHelper hides. */
enum class StatusBarFlags {
    FLAG_HIDE_STATUS_BAR,
}
