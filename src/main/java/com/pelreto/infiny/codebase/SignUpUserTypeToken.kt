/*
 * Abstract Gson type token for InfinyResponse, so it must be subclassed anonymously to produce its
 * type.
 */
package com.pelreto.infiny.codebase

import com.google.gson.reflect.TypeToken

abstract class SignUpUserTypeToken : TypeToken<InfinyResponse>() { }
