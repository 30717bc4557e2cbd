package com.velveza.connection.kt

/** A NAS call that failed: the NAS's error code (or the app's, 9000 and up) and its message. */
class VelvezaConnectionException(val code: Int, message: String?) : Exception(message) {
    /** The code under the name the screens' load-state listeners read (Java field errorCode). */
    @JvmField
    val errorCode: Int = code
}
