/*
 * The order of the entries sets their ordinals, with MISS first.
 */
package unnamed

/**
 * Grade of a scored FrameCell, from its average pose similarity (FrameCell.calcScore).
 */
enum class Grade {
    MISS, PERFECT, GREAT, NICE, GOOD
}
