package com.pelreto.infiny.codebase

// SEGMENT
data class SegmentResponse(
    val segment: String?
)
