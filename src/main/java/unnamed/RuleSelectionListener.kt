package unnamed

/** Told which notification rule was chosen on RuleBottomSheetDialog (ActionHandler 13). */
fun interface RuleSelectionListener {
    fun onSelected(rule: Int)
}
