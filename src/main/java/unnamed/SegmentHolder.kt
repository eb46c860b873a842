package unnamed

interface SegmentHolder {

    /**
     * Nullable, so a holder may exist with no segment attached.
     */
    var node: Segment<*>?

    /**
     * The index of item
     */
    var index: Int
}
