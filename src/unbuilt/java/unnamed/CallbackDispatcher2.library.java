// Members of unnamed.CallbackDispatcher2 that only library code constructs or calls (ExoPlayer RTSP header
// builder and DASH UTC-timing load callbacks, an indexed item source, the appcompat ToolbarActionBar
// menu callback, the GMS telemetry remote call, a RecyclerView child-removal callback and a Glide
// executor): they need library internals that are not on the class path, so they stay out of the
// build.
    public CallbackDispatcher2(int i, String str, String str2) {
        // Runs the no-argument constructor first so that target holds the new CallbackDispatcher
        // whose entries map addHeader fills. Without it, addHeader would cast a null target.
        this();
        addHeader("User-Agent", str);
        addHeader("CSeq", String.valueOf(i));
        // User-Agent and CSeq are always added, with CSeq as the decimal text of i (3 becomes
        // "3"). Session is added only when a session string is given.
        if (str2 != null) {
            addHeader("Session", str2);
        }
    }

    @Override
    public ItemSource get(int i) {
        return (ItemSource) target;
    }

    @Override
    public void onMenuModeChange(MenuBuilder panelMenu) {
        ToolbarMenuHost toolbarMenuHost = (ToolbarMenuHost) target;
        Window.Callback callback = toolbarMenuHost.windowCallback;
        // The toolbar's overflow state decides the branch. If the overflow menu is showing, the
        // window callback is told the panel closed. Otherwise the callback is asked to prepare the
        // panel, and only if it returns true is it told the menu opened.
        if (toolbarMenuHost.toolbarHolder.toolbar.isOverflowMenuShowing()) {
            callback.onPanelClosed(108, panelMenu);
        } else if (callback.onPreparePanel(0, null, panelMenu)) {
            callback.onMenuOpened(108, panelMenu);
        }
    }

    @Override
    public boolean onMenuItemSelected(MenuBuilder panelMenu, MenuItem menuItem) {
        return false;
    }

    @Override
    public LoadErrorAction onLoadError(LoadTask loadTask, IOException iOException, int i) {
        // A failed offset load is logged, the playback is marked stale, and the NO_RETRY action is
        // returned for this load.
        DashMediaPlayback playback = (DashMediaPlayback) ((DispatchHolder2) target).delegate;
        com.google.android.exoplayer2.util.Log.e("DashMediaSource", "Failed to resolve time offset.", iOException);
        playback.setStale(true);
        return ItemAutoMenuBinding.NO_RETRY;
    }

    @Override
    public void onLoadCanceled(LoadTask loadTask, long j, long j2, boolean z) {
    }

    @Override
    public void onLoadCompleted(LoadTask loadTask, long j, long j2) {
        boolean z;
        DispatchHolder2 dispatchHolder2 = (DispatchHolder2) target;
        // The ready flag is read under NotificationState.LOCK, so the check sees a value that
        // another thread set under the same lock.
        synchronized (NotificationState.LOCK) {
            z = NotificationState.ready;
        }
        // When not ready, a completed load is handled like a failed one. The same error is logged
        // with a ConcurrentModificationException cause, the playback is marked stale, and
        // syncPlaybackPosition is skipped.
        if (!z) {
            IOException iOException = new IOException(new ConcurrentModificationException());
            DashMediaPlayback playback = (DashMediaPlayback) dispatchHolder2.delegate;
            com.google.android.exoplayer2.util.Log.e("DashMediaSource", "Failed to resolve time offset.", iOException);
            playback.setStale(true);
            return;
        }
        dispatchHolder2.syncPlaybackPosition();
    }

    @Override
    public void accept(Object obj, Object obj2) {
        try {
            TelemetryClient telemetryClient = (TelemetryClient) obj;
            TaskSource taskSource = (TaskSource) obj2;
            TelemetryServiceProxy serviceProxy = (TelemetryServiceProxy) telemetryClient.r();
            Parcelable telemetryData = (TelemetryData) target;
            Parcel parcel = Parcel.obtain();
            // The interface token is written before any data so the receiving side can check which
            // interface the call is meant for.
            parcel.writeInterfaceToken(serviceProxy.descriptor);
            // presence flag followed by the parcelable itself
            if (telemetryData == null) {
                parcel.writeInt(0);
            } else {
                parcel.writeInt(1);
                telemetryData.writeToParcel(parcel, 0);
            }
            try {
                // No reply parcel is passed. The request parcel is recycled in finally whether
                // transact returns or throws, and the task result is set to null only after a
                // transact that did not throw.
                serviceProxy.binder.transact(1, parcel, null, 1);
            } finally {
                parcel.recycle();
            }
            taskSource.setResult(null);
        } catch (Throwable th) {
            // Any throwable, checked ones included, leaves through sneakyThrow unwrapped, so
            // accept needs no throws clause.
            throw sneakyThrow(th);
        }
    }

    public void addHeader(String str, String str2) {
        CallbackDispatcher builder = (CallbackDispatcher) target;
        // Name and value are trimmed first, so surrounding spaces never reach the map. The name
        // then goes through toStandardName, so headers that normalize to the same name share one
        // key.
        String name = HeaderNameUtil.toStandardName(str.trim());
        String value = str2.trim();
        Continuations.checkEntryNotNull(name, value);
        GroupedMap entries = (GroupedMap) builder.entries;
        // Values accumulate per name in an ArrayList created on first use. Adding the same header
        // twice keeps both values in insertion order.
        Collection collection = (Collection) entries.get(name);
        if (collection == null) {
            collection = new ArrayList<>();
            entries.put(name, collection);
        }
        collection.add(value);
    }

    public void addHeadersFromLines(List list) {
        for (int i = 0; i < list.size(); i++) {
            String line = (String) list.get(i);
            int version = TimeUtil.version;
            // The split happens at the first colon only and consumes at most one following space.
            // "CSeq: 2" gives "CSeq" and "2", and "a:b:c" gives "a" and "b:c". A line with no
            // colon yields one part and is skipped.
            String[] parts = line.split(":\\s?", 2);
            if (parts.length == 2) {
                addHeader(parts[0], parts[1]);
            }
        }
    }

    public void removeItemAt(int i) {
        RecyclerView recyclerView = (RecyclerView) target;
        View childAt = recyclerView.getChildAt(i);
        // recyclerView.r is called with the child, and its animation is cleared, only when a child
        // exists at index i. removeViewAt(i) runs in either case.
        if (childAt != null) {
            recyclerView.r(childAt);
            childAt.clearAnimation();
        }
        recyclerView.removeViewAt(i);
    }

    public CallbackDispatcher2(PoolThreadFactory threadFactory) {
        this.tag = 14;
        TimeUnit timeUnit = TimeUnit.SECONDS;
        // The pool has no core threads and no upper bound. Because a SynchronousQueue holds no
        // tasks, each submitted task goes to an idle thread or starts a new one, and idle threads
        // end after 60 seconds.
        this.target = new ThreadPoolExecutor(0, Integer.MAX_VALUE, 60L, timeUnit, new SynchronousQueue(), threadFactory);
    }

    public CallbackDispatcher2() {
        this.tag = 5;
        this.target = new CallbackDispatcher(19);
    }

    // rethrows checked exceptions without declaring them
    private static <T extends Throwable> RuntimeException sneakyThrow(Throwable thrown) throws T {
        throw (T) thrown;
    }
