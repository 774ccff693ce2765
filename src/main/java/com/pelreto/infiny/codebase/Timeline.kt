/*
 * Holds nullable stream and segment strings; only go and now can be reassigned.
 */
package com.pelreto.infiny.codebase

data class Timeline(
  val streamServer: String?,
  var go:     String?,
  var now: String?,
  val inital_segment: String?,
  val valid_segment: String?,
  val capsule: String?
)
