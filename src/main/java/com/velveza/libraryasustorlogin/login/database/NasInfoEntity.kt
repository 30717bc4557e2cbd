package com.velveza.libraryasustorlogin.login.database

/** What a NAS reported about itself at login (data, as JSON), one row of table_nas_info. */
data class NasInfoEntity(
    var hostId: String = "",
    var account: String = "",
    var version: String? = null,
    var data: String? = null,
)
