package com.pelreto.infiny.services

/**
 * Prints the segment as is with no trailing newline; a null segment prints as the text "null".
 */
class SegmentPrinter : (String?) -> Unit {
    override fun invoke(segment: String?) {
        print(segment)
    }
}
