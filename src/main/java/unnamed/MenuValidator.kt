package unnamed

import com.velveza.aimusics.settings.data.DefaultAutoMenuData

/** Android Auto's menu list can be saved while it shows at least one menu. */
object MenuValidator {
    @JvmStatic
    fun isValid(data: DefaultAutoMenuData): Boolean = data.list.any { it.enabled }
}
