package com.velveza.aimusics.widgets.sort.data

import com.google.gson.annotations.SerializedName as SerializedKey

/**
 * isChecked defaults to false and is part of equals, so toggling it changes equality.
 */
data class SortType(@SerializedKey("type") val type: Int, @SerializedKey("iconID") val iconID: Int, @SerializedKey("titleID") val titleID: Int, @SerializedKey("isChecked") var isChecked:Boolean = false)
