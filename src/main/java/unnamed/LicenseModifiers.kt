package unnamed

import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.dp

/**
 * Modifiers of the licence screen's title bar, which the Java composables of OpenSourceLicenseContent
 * cannot spell (foundation's padding takes a Dp value class, so its JVM name is mangled).
 */
object LicenseModifiers {
    @JvmStatic
    fun paddingStart(modifier: Modifier, start: Int): Modifier = modifier.padding(start = start.dp)

    @JvmStatic
    val fillMaxWidth: Modifier = Modifier.fillMaxWidth()
}
