/*
 * Holds a single nullable stream server value as a plain data holder.
 */
package com.pelreto.infiny.codebase

data class StreamServer(val streamServerValue: String?)
