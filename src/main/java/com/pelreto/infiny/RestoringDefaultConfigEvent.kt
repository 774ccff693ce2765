/*
 * Declares an empty class with no state, so instances compare by identity.
 */
package com.pelreto.infiny

class RestoringDefaultConfigEvent
