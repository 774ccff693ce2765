package com.pelreto.infiny.codebase

import com.google.gson.reflect.TypeToken

/**
 * Gives Gson the InfinyAppConfigResponse type; activeLiveShowCall parses with it.
 */
class AppConfigResponseToken : TypeToken<InfinyAppConfigResponse>()
