/*
 * Shows a bottom sheet for sharing a list of audio entries, either by sending their files to an
 * app picked from a horizontal row of activities that accept audio sends, or through
 * shareSelected, which queues the entries on the shared ShareLinkTask. onCreateDialog builds
 * everything the later calls rely on: it inflates the views, stores the host activity, sums file
 * sizes, prepares the send intent and hands the matching activities to the adapter. shareViaTarget
 * reuses that intent, aims it at one picked activity, attaches Uris made by toShareUris and
 * launches it. shareSelected builds a configured HTTP service, starts the first queued item and
 * shows a progress dialog whose cancel clears the task's running flag.
 */
package unnamed;

import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.content.pm.PackageManager;
import android.content.pm.ResolveInfo;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Parcelable;
import android.view.View;
import android.widget.LinearLayout;

import androidx.annotation.Nullable;
import androidx.core.content.FileProvider;
import androidx.documentfile.provider.DocumentFile;
import androidx.fragment.app.FragmentActivity;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.velveza.aimusics.R;
import com.velveza.aimusics.application.AiMusicApplication;
import com.velveza.aimusics.database.bean.AudioInfoEntity;
import com.google.android.material.bottomsheet.BottomSheetBehavior;
import com.google.android.material.bottomsheet.BottomSheetDialog;
import com.google.android.material.bottomsheet.BottomSheetDialogFragment;

import java.io.File;
import java.io.IOException;
import java.util.ArrayList;
import java.util.LinkedList;
import java.util.Map;
import java.util.Set;
import java.util.concurrent.TimeUnit;

import javax.net.ssl.SSLSocketFactory;

import okhttp3.OkHttpClient;

public final class ShareSheetDialog extends BottomSheetDialogFragment {
    /**
     * Entries are cast to AudioInfoEntity in onCreateDialog and shareSelected, so anything else in
     * the list fails with a ClassCastException there; its size picks single or multiple send.
     */
    public final ArrayList audioList;
    public LinearLayout shareLinkView;
    public RecyclerView shareRecyclerView;
    public ResolveInfo resolveInfo;
    public Intent shareIntent;
    public FragmentActivity activity;
    public LoadingDialog progressDialog;
    public View shareSheetView;

    /**
     * Recomputed from zero each time onCreateDialog runs, so it always reflects the current
     * audioList.
     */
    public long totalSize;
    public BottomSheetBehavior bottomSheetBehavior;
    /**
     * Handed to ShareLinkTask.shareNext as the callback for the link-sharing queue started in
     * shareSelected.
     */
    public final MultiCallback shareLinkCallback = new MultiCallback(7, this);
    /**
     * Chooses plain file paths plus FileProvider Uris when true, and paths read as Uri strings
     * when false; it also decides whether the link row is shown.
     */
    public final boolean localFileMode;

    /** The fragment manager's, when it brings the sheet back after a rotation; onCreate closes it then. */
    public ShareSheetDialog() {
        this(new ArrayList(), false);
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Brought back without its songs, the sheet closes.
        if (savedInstanceState != null) {
            dismissAllowingStateLoss();
        }
    }

    /**
     * Takes the mode from the application's initialized flag instead of from a parameter.
     */
    public ShareSheetDialog(ArrayList mAudioList) {
        super();

        this.audioList = mAudioList;

        this.localFileMode = AiMusicApplication.initialized;
    }

    public ShareSheetDialog(ArrayList mAudioList, boolean localFileMode) {
        super();

        this.audioList = mAudioList;

        this.localFileMode = localFileMode;
    }

    @Override
    public void onHiddenChanged(boolean enable) {
        // Both views are assigned in onCreateDialog, so this expects the dialog to have been
        // created first; while hidden, neither the link row nor the target list reacts.
        shareLinkView.setEnabled(!enable);
        shareRecyclerView.setEnabled(!enable);
    }

    @Override
    public void onStart() {
        super.onStart();
        // onCreateDialog runs before onStart, so bottomSheetBehavior is already set; expanding
        // shows the whole sheet without a drag.
        bottomSheetBehavior.setState(BottomSheetBehavior.STATE_EXPANDED);
    }

    @Override
    public Dialog onCreateDialog(@Nullable Bundle savedInstanceState) {
        shareSheetView = View.inflate(getContext(), R.layout.sheet_music_share, null);
        shareLinkView = shareSheetView.findViewById(R.id.sheet_share_link);
        shareRecyclerView = shareSheetView.findViewById(R.id.share_recyclerView);

        // The handler receives this fragment, so it can reach its fields and methods when the link
        // row is tapped.
        shareLinkView.setOnClickListener(new ClickHandler(19, this));

        // Only local mode support share link
        shareLinkView.setVisibility(localFileMode ? View.VISIBLE : View.GONE);

        var dialog = (BottomSheetDialog) super.onCreateDialog(savedInstanceState);
        dialog.setContentView(shareSheetView);
        // Must follow setContentView: only then does the inflated view have the sheet container as
        // its parent, which is the view the behavior is attached to.
        bottomSheetBehavior = BottomSheetBehavior.from(((View) shareSheetView.getParent()));

        this.activity = getActivity();

        // sum the size of all selected files
        totalSize = 0;
        for (Object item : audioList) {
            // Example: three entries of 2,000,000, 3,500,000 and 500,000 bytes give a totalSize of
            // 6,000,000.
            totalSize += ((AudioInfoEntity) item).getFileSize();
        }

        LinearLayoutManager layoutManager = new LinearLayoutManager(getContext(), LinearLayoutManager.VERTICAL, false);
        // The manager is built vertical and then switched, so the target row scrolls horizontally.
        layoutManager.setOrientation(RecyclerView.HORIZONTAL);
        shareRecyclerView.setLayoutManager(layoutManager);

        // set adapter of recyclerView
        var shareAdapter = new ShareTargetAdapter(activity.getApplicationContext());
        shareRecyclerView.setAdapter(shareAdapter);
        // Set after the adapter is attached; the handler also gets this fragment, so a picked
        // target can be routed back here.
        shareAdapter.itemClickListener = new ItemSelectHandler(12, this);

        // the intent must have ACTION_SEND or ACTION_SEND_MULTIPLE as its action
        shareIntent = new Intent();
        // With an empty list neither branch runs and the intent has no action. One entry gives
        // ACTION_SEND; two or more give ACTION_SEND_MULTIPLE, which shareViaTarget matches with a
        // single Uri or a Uri list.
        if (audioList.size() == 1) {
            shareIntent.setAction(Intent.ACTION_SEND);
        }
        else if (audioList.size() > 1) {
            shareIntent.setAction(Intent.ACTION_SEND_MULTIPLE);
        }
        // Lets the receiving app read the content Uris attached later without needing its own
        // storage permission.
        shareIntent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
        // The activity query below matches on action and type alone; the class name and stream
        // extras are added only later, in shareViaTarget.
        shareIntent.setType("audio/*");

        // retrieve list of targets that match shareIntent from PackageManager
        var packageManager = activity.getPackageManager();

        // hand the matching targets to the adapter
        shareAdapter.targets = packageManager.queryIntentActivities(shareIntent, PackageManager.MATCH_DEFAULT_ONLY);
        return dialog;
    }

    public void shareSelected() {
        // Nothing is queued and no progress dialog appears before onCreateDialog has stored the
        // activity, or when there is nothing to share.
        if (activity == null || audioList.size() == 0)
            return;

        // The queue is a copy, so polling items off it leaves audioList intact for the sheet.
        var audiosNeedReloadDeque = new LinkedList(audioList);
        var shareTask = ShareLinkTask.getInstance();
        Context context = activity.getApplicationContext();
        var callback = shareLinkCallback;
        if (context != null && audiosNeedReloadDeque.size() != 0 && callback != null) {
            // The task is a singleton: a new call replaces its queue and result list with fresh
            // ones.
            shareTask.pendingQueue = audiosNeedReloadDeque;
            shareTask.results = new ArrayList<>();
            // The configuration is reloaded first so the base URL read next is current.
            AppConfig.instance.load();
            String baseUrl = AppConfig.getBaseUrl();
            var trustManager = new CertTrustManager(0);
            SSLSocketFactory socketFactory = SslHelper.createSocketFactory(trustManager);
            // lazily create the shared client
            if (AppUtils.sharedClient == null) {
                synchronized (AppUtils.class) {
                    // The second check inside the lock keeps two threads that both passed the
                    // outer check from each creating a client.
                    if (AppUtils.sharedClient == null) {
                        AppUtils.sharedClient = new OkHttpClient();
                    }
                }
            }
            // newBuilder derives a client that shares the base client's connection pool and
            // dispatcher while taking its own timeouts, TLS settings and interceptor.
            var clientBuilder = AppUtils.sharedClient.newBuilder();
            clientBuilder.connectTimeout(20L, TimeUnit.SECONDS);
            // In OkHttp a zero read timeout means no limit, so a slow response never times out;
            // connects give up after 20 seconds and writes after 5 minutes.
            clientBuilder.readTimeout(0L, TimeUnit.SECONDS);
            clientBuilder.writeTimeout(5L, TimeUnit.MINUTES);
            clientBuilder.sslSocketFactory(socketFactory, trustManager);
            clientBuilder.hostnameVerifier(new HostVerifier(2));
            clientBuilder.addInterceptor(ApiFactory.httpInterceptor);
            var service = (ShareApiService) ApiFactory.createService(baseUrl, clientBuilder.build());
            // Only the first entry is taken here; the rest stay in pendingQueue for the task to
            // take in turn.
            var entity = (AudioInfoEntity) ((LinkedList) shareTask.pendingQueue).poll();
            if (entity != null) {
                // Set before the first item starts; the progress dialog's cancel sets it back to
                // false.
                shareTask.running = true;
                shareTask.shareNext(context, service, entity, callback);
            }
        }

        // display progress dialog
        this.progressDialog = AppUtils.createProgressDialog(activity, activity.getString(R.string.msg_in_progress), activity.getString(R.string.cancel), (d, w) -> ShareLinkTask.getInstance().running = false);
        progressDialog.show();
    }

    public ArrayList toShareUris(ArrayList filePathList) {
        var outputUris = new ArrayList();

        for (Object item : filePathList) {
            String filePath = (String) item;
            // skip if input file does not exist
            boolean inputExists = false;
            // From Android R on, non-local paths are read as Uri strings and checked through
            // DocumentFile; below R every path is checked as a plain file.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.R) {
                if (localFileMode)
                    inputExists = new File(filePath).exists();
                else
                    inputExists = DocumentFile.fromSingleUri(activity, Uri.parse(filePath)).exists();
            } else {
                inputExists = new File(filePath).exists();
            }

            // Missing entries are dropped without notice, so the result can be shorter than the
            // input or empty.
            if (!inputExists) {
                continue;
            }

            // generate Uri output content
            if (localFileMode) {
                var file = new File(filePath);
                // The authority is the package name plus ".fileprovider"; getUriForFile throws
                // IllegalArgumentException for a file outside the provider's configured paths.
                outputUris.add(FileProvider.getUriForFile(activity, activity.getPackageName() + ".fileprovider", file));
            } else {
                // The string is passed on as parsed, with no permission or existence work beyond
                // the check above.
                outputUris.add(Uri.parse(filePath));
            }
        }

        return outputUris;
    }

    public void shareViaTarget(ArrayList filePathList, ResolveInfo resolveInfo) {
        // Returns before shareIntent exists, since onCreateDialog creates it; resolveInfo itself
        // is not checked.
        if (activity == null || filePathList == null || filePathList.size() == 0 || shareIntent == null)
            return;

        // direct the intent at the chosen target
        ActivityInfo ai = resolveInfo.activityInfo;
        // Naming the class makes the intent explicit, so it skips the system chooser and goes
        // straight to the picked activity.
        shareIntent.setClassName(ai.packageName, ai.name);

        // update uris if user change to another target
        if (audioList.size() == 1) {
            // The branch follows audioList's size, not filePathList's. A single entry whose file
            // is missing launches nothing, and because the intent is reused, each call replaces
            // the previous EXTRA_STREAM.
            var shareUris = toShareUris(filePathList);
            if (shareUris.isEmpty())
                return;
            shareIntent.putExtra(Intent.EXTRA_STREAM, (Parcelable) shareUris.get(0));
        } else if (audioList.size() > 1) {
            // The list is attached even when toShareUris dropped every entry, so the target can be
            // launched with an empty stream list.
            shareIntent.putParcelableArrayListExtra(Intent.EXTRA_STREAM, toShareUris(filePathList));
        }

        // launch the chosen target
        activity.startActivity(shareIntent);
    }
}
