/*
 * Subclassing TypeToken captures HomeSectionsResponse as a Type that Gson can deserialize into.
 */
package com.pelreto.infiny.codebase

import com.google.gson.reflect.TypeToken

internal class HomeSectionsResponseToken: TypeToken<HomeSectionsResponse>()
