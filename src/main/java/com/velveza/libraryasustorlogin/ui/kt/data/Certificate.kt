package com.velveza.libraryasustorlogin.ui.kt.data

import java.util.Date

import com.google.gson.annotations.SerializedName as ba4

/**
 * Each field is read from the key named in its ba4 annotation; the keys match the property names.
 */
data class Certificate(
    @ba4("issuer") val issuer: String,
    @ba4("subject") val subject: String,
    @ba4("dueDate") val dueDate: Date,
    @ba4("subjectAltName") val subjectAltName: String
)
