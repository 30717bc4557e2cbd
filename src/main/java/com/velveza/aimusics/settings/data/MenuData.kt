package com.velveza.aimusics.settings.data

import com.google.gson.annotations.SerializedName as SerializedKey

/**
 * Serialized keys equal property names; toggling enabled changes equals and hashCode.
 */
data class MenuData(@SerializedKey("id") val id: String, @SerializedKey("enabled") var enabled: Boolean)
