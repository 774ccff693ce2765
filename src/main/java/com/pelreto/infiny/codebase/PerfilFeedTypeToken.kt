package com.pelreto.infiny.codebase

import com.google.gson.reflect.TypeToken

/**
 * Target type for Perfil feed parsing, read as plain String.
 */
class PerfilFeedTypeToken : TypeToken<String>()
