/*
 * Gson type token that names String as the target type.
 */
package com.pelreto.infiny.codebase

import com.google.gson.reflect.TypeToken

internal class RedirectorDebugRequestType : TypeToken<String>()
