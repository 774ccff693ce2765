/*
 * Gson type token that lets parsing target DPSIdResponse at runtime.
 */
package com.pelreto.infiny.codebase

import com.google.gson.reflect.TypeToken

class DpsIdResponseToken : TypeToken<DPSIdResponse>()
