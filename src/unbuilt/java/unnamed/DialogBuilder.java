package unnamed;

import android.content.Context;
import android.content.DialogInterface;
import android.view.ContextThemeWrapper;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.appcompat.app.AlertController$RecycleListView;

public class DialogBuilder
{
    public final AlertParams params;
    public final int mTheme;

    public DialogBuilder(Context context)
    {
        // Passes 0 as the theme id, leaving the choice to LoadingDialog.resolveTheme.
        this(context, LoadingDialog.resolveTheme(context, 0));
    }

    public DialogBuilder(Context context, int themeResId)
    {
        // params gets a themed context wrapper, while mTheme keeps the raw id that create passes
        // to LoadingDialog.
        params = new AlertParams(new ContextThemeWrapper(context, LoadingDialog.resolveTheme(context, themeResId)));
        mTheme = themeResId;
    }

    /**
     * Set whether the dialog is cancelable or not.
     */
    public DialogBuilder setCancelable(boolean cancelable)
    {
        params.k = cancelable;
        return this;
    }

    /**
     * Set a listener to be invoked when the dialog is canceled.
     *
     * This will only be invoked when the dialog is canceled.
     * Cancel events alone will not capture all ways that
     * the dialog might be dismissed.
     */
    public DialogBuilder setOnCancelListener(DialogInterface.OnCancelListener onCancelListener)
    {
        params.l = onCancelListener;
        return this;
    }

    /**
     * Set the title displayed in the dialog.
     *
     * @param title the title
     * @return This Builder object to allow for chaining of calls to set methods
     */
    public DialogBuilder setTitle(CharSequence title)
    {
        params.d = title;
        return this;
    }

    public DialogBuilder setMessage(String message)
    {
        params.f = message;
        return this;
    }

    /**
     * Set a custom view to be the contents of the Dialog.
     */
    public DialogBuilder setView(View view)
    {
        params.p = view;
        return this;
    }

    /**
     * Set a callback to be invoked when the positive button of the dialog is
     * pressed.
     *
     * @return This Builder object to allow for chaining of calls to set methods
     */
    public DialogBuilder setPositiveButton2(CharSequence text, DialogInterface.OnClickListener listener)
    {
        params.g = text;
        params.h = listener;
        return this;
    }

    /**
     * Set a callback to be invoked when the negative button of the dialog is
     * pressed.
     *
     * @return This Builder object to allow for chaining of calls to set methods
     */
    public DialogBuilder setNegativeButton2(CharSequence text, DialogInterface.OnClickListener listener)
    {
        params.i = text;
        params.j = listener;
        return this;
    }

    public DialogBuilder setPositiveButton(int textId, final DialogInterface.OnClickListener listener)
    {
        // The text is resolved from the themed context at call time, not when the dialog is
        // created.
        params.g = params.a.getText(textId);
        params.h = listener;
        return this;
    }

    public DialogBuilder setNegativeButton(int textId, final DialogInterface.OnClickListener listener)
    {
        params.i = params.a.getText(textId);
        params.j = listener;
        return this;
    }

    /**
     * Creates a {@link LoadingDialog} with the arguments supplied to this builder.
     *
     * Calling this method does not display the dialog.
     */
    public LoadingDialog create()
    {
        AlertParams params = this.params;

        // Each call builds a new dialog from the current params; nothing is shown.
        LoadingDialog dialog = new LoadingDialog(params.a, mTheme);

        AlertDialogController mAlert = dialog.controller;

        // A custom title panel replaces both title and icon; those values are ignored when it is
        // set.
        if (params.e != null)
        {
            mAlert.customPanel = params.e;
        }
        else
        {
            if (params.d != null)
            {
                mAlert.title = params.d;
                TextView titleView = mAlert.titleView;
                // The views may not exist yet; the controller fields still receive the values.
                if (titleView != null)
                {
                    titleView.setText(params.d);
                }
            }
            if (params.c != null)
            {
                mAlert.icon = params.c;
                ImageView iconView = mAlert.iconView;
                if (iconView != null)
                {
                    iconView.setVisibility(View.VISIBLE);
                    mAlert.iconView.setImageDrawable(params.c);
                }
            }
        }
        if (params.f != null)
        {
            mAlert.message = params.f;
            TextView messageView = mAlert.messageView;
            if (messageView != null)
            {
                messageView.setText(params.f);
            }
        }
        if (params.g != null)
        {
            // -1 and -2 are DialogInterface.BUTTON_POSITIVE and BUTTON_NEGATIVE.
            mAlert.setButton(-1, params.g, params.h);
        }
        if (params.i != null)
        {
            mAlert.setButton(-2, params.i, params.j);
        }
        if (params.n != null)
        {
            AlertController$RecycleListView listView = (AlertController$RecycleListView) params.b.inflate(mAlert.listLayout, null);

            // Single-choice mode uses the single-choice row layout; otherwise plain list rows.
            int layout = params.q ? mAlert.singleChoiceLayout : mAlert.listItemLayout;

            mAlert.adapter = params.n != null ? params.n : new ChoiceAdapter(params.a, layout, android.R.id.text1, null);

            mAlert.checkedItem = params.r;
            // Item clicks are wired only when a click listener was supplied.
            if (params.o != null)
                listView.setOnItemClickListener(new ItemClickListener(params, mAlert));

            if (params.q)
                listView.setChoiceMode(1);

            mAlert.listView = listView;
        }
        if (params.p != null)
        {
            mAlert.view = params.p;
            mAlert.checked = false;
        }

        dialog.setCancelable(params.k);
        // A cancelable dialog also cancels on an outside touch; a non-cancelable one leaves that
        // setting alone.
        if (params.k)
            dialog.setCanceledOnTouchOutside(true);

        dialog.setOnCancelListener(params.l);
        // Any dismiss listener is cleared; only the cancel listener comes from the builder.
        dialog.setOnDismissListener(null);
        if (params.m != null)
        {
            dialog.setOnKeyListener(params.m);
        }

        return dialog;
    }

    public Context getContext()
    {
        return params.a;
    }
}
