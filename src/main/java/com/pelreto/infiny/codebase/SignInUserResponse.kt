package com.pelreto.infiny.codebase

// SIGN IN RESPONSE
data class SignInUserResponse(
    val data: InfinyUser?
) : InfinyResponse()
