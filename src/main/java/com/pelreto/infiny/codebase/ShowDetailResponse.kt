package com.pelreto.infiny.codebase

// SHOW / SHOWN RESPONSE
data class ShowDetailResponse(
    val categorias: List<Category>?
) : InfinyResponse()
