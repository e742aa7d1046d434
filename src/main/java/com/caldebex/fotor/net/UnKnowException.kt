/*
 * Exception carrying a private nullable message; the superclass gets none.
 */
package com.caldebex.fotor.net

class UnKnowException(private val msg: String?) : Exception() {
}
