/*
 * Captures List<InfinyAppConfigResponse> so Gson can deserialize a JSON array into that list type.
 */
package com.pelreto.infiny.codebase

import com.google.gson.reflect.TypeToken

class AgriculturaConfigListTypeToken : TypeToken<List<InfinyAppConfigResponse>>()
