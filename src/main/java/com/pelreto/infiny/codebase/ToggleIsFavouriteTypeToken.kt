/*
 * Gson type token for parsing responses as InfinyResponse.
 */
package com.pelreto.infiny.codebase

import com.google.gson.reflect.TypeToken

private class ToggleIsFavouriteTypeToken : TypeToken<InfinyResponse>()
