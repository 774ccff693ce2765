/*
 * Gson type token for Any; JSON becomes untyped maps, lists and primitives.
 */
package com.pelreto.infiny.codebase

import com.google.gson.reflect.TypeToken

class GenericResponseToken : TypeToken<Any>()
