/*
 * Gson type token used to decode the legacy shows payload into LegacyShowResponse.
 */
package com.pelreto.infiny.codebase

import com.google.gson.reflect.TypeToken

class LegacyShowResponseType : TypeToken<LegacyShowResponse>()
