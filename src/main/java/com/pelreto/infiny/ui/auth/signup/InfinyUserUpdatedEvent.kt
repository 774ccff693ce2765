/*
 * Carries the user passed to InfinyUserManager.set, which may be null.
 */
package com.pelreto.infiny.ui.auth.signup

import com.pelreto.infiny.codebase.InfinyUser

data class InfinyUserUpdatedEvent(val user: InfinyUser?)
