/*
 * Handles two events for ServerManagerActivity. Adding a server registers a QueueItemListener for
 * the activity with the LoginInfoMerger from FlowScopeHelper. Any activity result refreshes the
 * server list, whatever its code or data.
 */
package unnamed;

import android.content.Context;

import androidx.activity.result.ActivityResult;
import androidx.activity.result.ActivityResultCallback;

import com.velveza.libraryasustorlogin.ui.kt.ServerManagerActivity;

import kotlin.jvm.internal.Intrinsics;

public final class ServerManagerCallbacks implements ActivityResultCallback, ServerActionCallback {
    public final ServerManagerActivity activity;

    public ServerManagerCallbacks(ServerManagerActivity serverManagerActivity) {
        this.activity = serverManagerActivity;
    }

    @Override
    public void onAddServer() {
        Context context = this.activity;
        LoginInfoMerger adapter = FlowScopeHelper.getAdapter();
        Context applicationContext = context.getApplicationContext();
        // Throws a NullPointerException naming getApplicationContext(...) if the application
        // context is null, before anything is registered.
        Intrinsics.checkNotNullExpressionValue(applicationContext, "getApplicationContext(...)");
        adapter.register(applicationContext, new QueueItemListener(7, context));
    }

    @Override
    public void onActivityResult(Object obj) {
        ActivityResult activityResult = (ActivityResult) obj;
        int i = ServerManagerActivity.instanceTag;
        // The list is refreshed even when the returned activity was cancelled.
        this.activity.refreshList();
    }
}
