package com.velveza.libraryasustorlogin.login.kt.data

import com.velveza.libraryasustorlogin.login.database.NasLoginInfoEntity

/** The outcome of re-ranking the addresses of a logged-in NAS: a better address, or none. */
sealed class LoginPriorityEvent {
    data class UpdateSuccess(val loginInfoEntity: NasLoginInfoEntity?, val priority: Int) : LoginPriorityEvent()

    data class UpdateFailed(val errorCode: Int, val loginInfoEntity: NasLoginInfoEntity?) : LoginPriorityEvent()
}
