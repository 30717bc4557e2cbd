/*
 * Keeps the state of an AppCompat-style alert dialog: the title, message, icon and custom views,
 * and the text and click Message for each of the three buttons. The constructor reads the layout
 * resource ids and the showTitle flag from the theme's alertDialogStyle, and setButton stores the
 * button text and listener. The static helpers swap in content views, inflating ViewStubs when
 * needed, and search a view tree for a text editor.
 */
package unnamed;

import android.content.Context;
import android.content.DialogInterface;
import android.content.res.TypedArray;
import android.graphics.drawable.Drawable;
import android.os.Message;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewParent;
import android.view.ViewStub;
import android.view.Window;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.ListAdapter;
import android.widget.TextView;

import androidx.appcompat.app.AlertController$RecycleListView;
import androidx.core.widget.NestedScrollView;

import java.lang.ref.WeakReference;

public final class AlertDialogController {
    public Button positiveButton;
    public CharSequence positiveText;
    public Message positiveMessage;
    public Drawable icon;
    public ImageView iconView;
    public TextView titleView;
    public CharSequence title;
    public TextView messageView;
    public CharSequence message;
    public View customPanel;
    public View customView;
    public final Context context;
    public boolean checked = false;
    /**
     * Starts at -1, which is not a valid list position, until an item is checked.
     */
    public int checkedItem = -1;
    public final AlertDialogHost dialog;
    /**
     * Built in a field initializer, so it already exists, referring to this object, before the
     * constructor body runs.
     */
    public final ButtonClickListener handler = new ButtonClickListener(1, this);
    public NestedScrollView scrollView;
    public final int singleChoiceLayout;
    public final int layout;
    public final int listItemLayout;
    public final int listLayout;
    /**
     * Holds the host dialog only through a WeakReference, so a queued click message cannot keep
     * the dialog reachable.
     */
    public final ButtonMessageHandler messageHandler;
    public final Window window;
    public Button negativeButton;
    public CharSequence negativeText;
    public Message negativeMessage;
    public Button neutralButton;
    public CharSequence neutralText;
    public Message neutralMessage;
    public final boolean showTitle;
    public AlertController$RecycleListView listView;
    public ListAdapter adapter;

    /**
     * Returns view, detaching view2 from its parent first, or returns view2 when view is null.
     * Whichever is returned is inflated first if it is a ViewStub. If both are null, the result is
     * null.
     */
    public static ViewGroup ensureInflated(View view, View view2) {
        if (view == null) {
            boolean z = view2 instanceof ViewStub;
            return (ViewGroup) (z ? ((ViewStub) view2).inflate() : view2);
        }
        // Detaching the fallback view keeps both views from showing in the layout at once.
        if (view2 != null) {
            ViewParent parent = view2.getParent();
            if (parent instanceof ViewGroup) {
                ((ViewGroup) parent).removeView(view2);
            }
        }
        boolean z2 = view instanceof ViewStub;
        return (ViewGroup) (z2 ? ((ViewStub) view).inflate() : view);
    }

    /**
     * The ids -3, -2 and -1 select the neutral, negative and positive button.
     */
    public final void setButton(int i, CharSequence charSequence, DialogInterface.OnClickListener onClickListener) {
        Message message;
        if (onClickListener != null) {
            // The Message carries the button id as what and the listener as obj, so the handler
            // can route the click later. A null listener stores a null Message.
            message = this.messageHandler.obtainMessage(i, onClickListener);
        } else {
            message = null;
        }
        if (i == -3) {
            this.neutralText = charSequence;
            this.neutralMessage = message;
        } else if (i == -2) {
            this.negativeText = charSequence;
            this.negativeMessage = message;
        } else if (i == -1) {
            this.positiveText = charSequence;
            this.positiveMessage = message;
        } else {
            // An unknown id throws before any field is changed.
            throw new IllegalArgumentException("Button does not exist");
        }
    }

    /**
     * Depth-first search that checks the view itself, then its children from last to first, and
     * stops at the first view that reports it is a text editor. For a non-ViewGroup, only the view
     * itself is checked.
     */
    public static boolean containsTextEditor(View view) {
        if (view.onCheckIsTextEditor()) {
            return true;
        }
        if (!(view instanceof ViewGroup)) {
            return false;
        }
        ViewGroup viewGroup = (ViewGroup) view;
        int childCount = viewGroup.getChildCount();
        while (childCount > 0) {
            childCount--;
            if (containsTextEditor(viewGroup.getChildAt(childCount))) {
                return true;
            }
        }
        return false;
    }

    public AlertDialogController(Context context, AlertDialogHost host, Window window) {
        this.context = context;
        this.dialog = host;
        this.window = window;
        ButtonMessageHandler buttonMessageHandler = new ButtonMessageHandler();
        buttonMessageHandler.dialogRef = new WeakReference(host);
        this.messageHandler = buttonMessageHandler;
        // Passing null as the AttributeSet means the values come only from the theme's
        // alertDialogStyle, with 0 as the fallback for the others.
        TypedArray obtainStyledAttributes = context.obtainStyledAttributes(null, AppCompatStyleable.AlertDialog, AppCompatAttr.alertDialogStyle, 0);
        this.layout = obtainStyledAttributes.getResourceId(AppCompatStyleable.AlertDialog_android_layout, 0);
        obtainStyledAttributes.getResourceId(AppCompatStyleable.AlertDialog_buttonPanelSideLayout, 0);
        this.listLayout = obtainStyledAttributes.getResourceId(AppCompatStyleable.AlertDialog_listLayout, 0);
        obtainStyledAttributes.getResourceId(AppCompatStyleable.AlertDialog_multiChoiceItemLayout, 0);
        this.singleChoiceLayout = obtainStyledAttributes.getResourceId(AppCompatStyleable.AlertDialog_singleChoiceItemLayout, 0);
        this.listItemLayout = obtainStyledAttributes.getResourceId(AppCompatStyleable.AlertDialog_listItemLayout, 0);
        // Defaults to true when the style does not set showTitle.
        this.showTitle = obtainStyledAttributes.getBoolean(AppCompatStyleable.AlertDialog_showTitle, true);
        obtainStyledAttributes.getDimensionPixelSize(AppCompatStyleable.AlertDialog_buttonIconDimen, 0);
        // The TypedArray must be recycled once the reads are done, and it must not be used after
        // this call.
        obtainStyledAttributes.recycle();
        host.getDelegate().requestFeature(1);
    }
}
