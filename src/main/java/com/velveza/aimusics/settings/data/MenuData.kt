/*
 * Holds one menu entry's id and enabled flag, mapped to JSON by Gson.
 */
package com.velveza.aimusics.settings.data

import com.google.gson.annotations.SerializedName

data class MenuData(@SerializedName("id") val id: String, @SerializedName("enabled") var enabled: Boolean)
