package com.pelreto.infiny.codebase

import com.google.gson.reflect.TypeToken

/**
 * Gives Gson the InfinyAppConfigResponse type; the active live show call below parses with it.
 */
class AppConfigResponseToken : TypeToken<InfinyAppConfigResponse>()
