/*
 * Wraps a non-null list of LegacyShow records in items.
 */
package com.pelreto.infiny.codebase

data class LegacyShowResponse(val items: List<LegacyShow>)
