/*
 * Chooses its branch from kind on every call and casts the arguments, target and extra to the
 * types that branch expects, so a mismatched kind or argument fails with ClassCastException.
 * Branch 0 and the else branch return Unit; branch 1 returns the ir1 it found or stored in state.
 */
package unnamed

import android.graphics.Typeface
import android.text.Spannable

/**
 * 實作三個參數的 Lambda，依 `kind` 執行三種不同的行為：
 * 0 —— 拖曳開始時送出事件；
 * 1 —— 在 composition 中記住包裝後的實例；
 * 其他 —— 解析字型並在 [Spannable] 上設定字型 span。
 */
class MultiArgLambda(
    private val kind: Int,
    private val target: Any?,
    private val extra: Any?,
) {
    operator fun invoke(p1: Any?, p2: Any?, p3: Any?): Any? = when (kind) {
        0 -> {
            val span1 = p1 as li3
            val span2 = p2 as li3
            val size = (p3 as s33).a
            val mdTheme = target as p64
            if ((mdTheme.A as ce1).a(span1) as Boolean) {
                // F is set true after the first setup, so later calls create no new D and make no
                // further ec.L call.
                if (!mdTheme.F) {
                    if (mdTheme.D == null) mdTheme.D = qy3.a(Int.MAX_VALUE, 6, null)
                    mdTheme.F = true
                    ec.L(mdTheme.b0(), null, null, av0(mdTheme, null), 3)
                }
                fe5.f(extra as o65, span1)
                // s33.d takes span2.c and size; its result, wrapped in ou0, is passed on only when
                // D is not null.
                val threshold = s33.d(span2.c, size)
                mdTheme.D?.i(ou0(threshold))
            }
            Unit
        }
        1 -> {
            val state = p2 as ma0
            state.S(-353972293)
            val index = (target as gr1).a(extra as pv2, state)
            var restartingState: Any?
            var invalidate = state.g(index)
            val next = state.H()
            // 實例改變或尚未記住時才重新建立
            if (invalidate || next == ia0.a) {
                restartingState = ir1(index)
                state.c0(restartingState)
            } else {
                restartingState = next
            }
            val next2 = restartingState as ir1
            state.p(false)
            next2
        }
        else -> {
            val span = p1 as cl4
            val start = p2 as Int
            val end = p3 as Int
            val spannable = target as Spannable
            val paintContext = extra as vd
            val font = span.f
            // Missing values fall back: weight to kb1.l, the key to 0 and the style to 65535.
            val weight = span.c ?: kb1.l
            val cacheKey = span.d
            val resultKey = cacheKey?.a ?: 0
            val style = span.e
            val resultStyle = style?.a ?: 65535
            val assetManager = paintContext.l as wd
            val resolver = assetManager.n as na1
            val result = resolver.b(font, weight, resultKey, resultStyle)
            // A j25 result gives its j directly. Any other result is wrapped with the current s in
            // a bg4, which replaces s, and its l is used.
            val cacheKey2 = if (result is j25) result.j else {
                val lruCache = assetManager.s
                val value = bg4(result, lruCache)
                assetManager.s = value
                value.l
            }
            val span2 = pa1(1, cacheKey2 as Typeface)
            spannable.setSpan(span2, start, end, 33)
            Unit
        }
    }
}
