package com.velveza.libraryasustorlogin.ui.kt.data

import java.util.Date

import com.google.gson.annotations.SerializedName

/**
 * Each field is read from the key named in its SerializedName annotation; the keys match the property names.
 */
data class Certificate(
    @SerializedName("issuer") val issuer: String,
    @SerializedName("subject") val subject: String,
    @SerializedName("dueDate") val dueDate: Date,
    @SerializedName("subjectAltName") val subjectAltName: String
)
