/*
 * Describes one sort option by type code, icon and title ids, plus a checked flag.
 */
package com.velveza.aimusics.widgets.sort.data

import com.google.gson.annotations.SerializedName

/**
 * isChecked defaults to false and is mutable.
 */
data class SortType(@SerializedName("type") val type: Int, @SerializedName("iconID") val iconID: Int, @SerializedName("titleID") val titleID: Int, @SerializedName("isChecked") var isChecked:Boolean = false)
