/*
 * Gson type token that makes parsing produce a String.
 */
package com.pelreto.infiny.codebase

import com.google.gson.reflect.TypeToken

class StringResponseToken : TypeToken<String>()
