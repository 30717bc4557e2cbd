/*
 * A clickable text span that, when tapped, performs its fixed accessibility action on the owner's
 * node info, passing its span id in a Bundle under ACCESSIBILITY_CLICKABLE_SPAN_ID so the
 * receiving side gets that id.
 */
package unnamed;

import android.os.Bundle;
import android.text.style.ClickableSpan;
import android.view.View;

public final class AccessibilityClickableSpan extends ClickableSpan
{
    public final AccessibilityNode owner;
    public final int spanId;
    public final int actionId;

    public AccessibilityClickableSpan(final int spanId, final AccessibilityNode owner, final int actionId) {
        this.spanId = spanId;
        this.owner = owner;
        this.actionId = actionId;
    }

    @Override
    public final void onClick(final View view) {
        final Bundle bundle = new Bundle();
        bundle.putInt("ACCESSIBILITY_CLICKABLE_SPAN_ID", this.spanId);
        this.owner.nodeInfo.performAction(this.actionId, bundle);
    }
}
