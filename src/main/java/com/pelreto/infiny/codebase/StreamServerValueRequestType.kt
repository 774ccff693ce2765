/*
 * Gson type token for StreamServer, which streamServerValueRequest uses when parsing.
 */
package com.pelreto.infiny.codebase

import com.google.gson.reflect.TypeToken

internal class StreamServerValueRequestType : TypeToken<StreamServer>()
