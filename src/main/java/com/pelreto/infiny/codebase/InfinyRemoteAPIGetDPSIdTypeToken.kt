/*
 * A Gson type token that captures the String type for deserialization.
 */
package com.pelreto.infiny.codebase

import com.google.gson.reflect.TypeToken

class InfinyRemoteAPIGetDPSIdTypeToken : TypeToken<String>()
