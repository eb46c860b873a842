/*
 * Lists two sizing modes, match-parent and wrap-content.
 */
package unnamed

enum class LayoutSize {
    MATCH_PARENT,
    WRAP_CONTENT
}
