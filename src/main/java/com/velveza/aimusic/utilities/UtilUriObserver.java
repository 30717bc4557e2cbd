/*
 * Watches content changes and only raises the static mUriChange flag when one arrives. Other code
 * reads the flag and resets it through setUriChange. setContext is kept separate from
 * construction.
 */
package com.velveza.aimusic.utilities;

import android.content.Context;
import android.database.ContentObserver;
import android.os.Handler;

public class UtilUriObserver extends ContentObserver {

    public static boolean mUriChange = false;

    Context context;
    LocalTool mLocalTool;

    public void setContext(Context context) {
        this.context = context;
        mLocalTool = LocalTool.getInstance(context);
    }

    public static void setUriChange(boolean changeHandle){
        mUriChange = changeHandle;
    }

    public UtilUriObserver(Handler handler) {
        super(handler);

    }

    @Override
    public void onChange(boolean selfChange) {
        super.onChange(selfChange);
        mUriChange = true;
    }
}
