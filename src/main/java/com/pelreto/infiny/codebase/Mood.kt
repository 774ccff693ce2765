/*
 * Holds three nullable strings: thumb, full and text.
 */
package com.pelreto.infiny.codebase

data class Mood(val thumb: String?, val full: String?, val text: String?)
