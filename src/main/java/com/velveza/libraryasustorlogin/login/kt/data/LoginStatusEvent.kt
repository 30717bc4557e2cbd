package com.velveza.libraryasustorlogin.login.kt.data

import com.velveza.libraryasustorlogin.login.database.NasInfoEntity
import com.velveza.libraryasustorlogin.login.database.NasLoginInfoEntity

/**
 * The outcome of a login: success with the logged-in entity (its sid and ipUrl set), the NAS's
 * info and the connection priority that won (1 LAN, 2 DDNS/WAN, 3 RTC, 4 relay); failure with the
 * NAS's or the app's error code; or a step of a two-step login (2 done, 3 code accepted).
 */
sealed class LoginStatusEvent {
    data class LoginSuccess(
        val loginInfoEntity: NasLoginInfoEntity?,
        val nasInfoEntity: NasInfoEntity?,
        val loginPriority: Int,
    ) : LoginStatusEvent()

    data class LoginFailed(val errorCode: Int, val loginInfoEntity: NasLoginInfoEntity?) : LoginStatusEvent()

    data class LoginEvent(val loginEvent: Int) : LoginStatusEvent()
}
