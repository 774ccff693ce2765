/*
 * Gson type token for Any, so parsing yields untyped maps, lists and primitives.
 */
package com.pelreto.infiny.codebase

import com.google.gson.reflect.TypeToken

class CallNonBlockingToken : TypeToken<Any>()
