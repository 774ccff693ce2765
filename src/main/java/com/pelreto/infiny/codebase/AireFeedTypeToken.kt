/*
 * Wraps the plain String type in a Gson TypeToken for fromJson calls.
 */
package com.pelreto.infiny.codebase

import com.google.gson.reflect.TypeToken

class AireFeedTypeToken : TypeToken<String>()
