/*
 * Gson type token that captures InfinyAppConfig as a generic Type for deserialisation.
 */
package com.pelreto.infiny.ui.live

import com.pelreto.infiny.codebase.InfinyAppConfig
import com.google.gson.reflect.TypeToken

internal class InfinyAppConfigTypeToken : TypeToken<InfinyAppConfig>()
