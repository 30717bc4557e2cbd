// Members of unnamed.SwitchingCallback that only library code constructs or calls (Compose window insets,
// MediaRouter route filters and provider callbacks, datatransport event-store tasks, ExoPlayer frame
// release timing, WebRTC video sinks, a permission-request queue and observer registry whose classes
// are library internals): they need library internals or classes that are not on the class path, so
// they stay out of the build. The class keeps the app types (2, 6, 10, 11, 18).
import org.webrtc.VideoFrame;
import org.webrtc.VideoSink;
import org.webrtc.VideoSource;
    /**
     * Stores the owner as the shared target and fixes type at 8; the methods below that switch on
     * type use that value to decide how target is cast and which runnable or query branch runs.
     */
    public SwitchingCallback(TargetOwner owner, OwnerOptions options) {
        this.type = 8;
        this.target = owner;
    }

    @Override
    public WindowInsetsCompat onApplyWindowInsets(View view, WindowInsetsCompat windowInsets) {
        // Target must be an InsetsState here: its stored insets are the baseline that new insets
        // are compared against, and its listener list is what gets checked after a change.
        InsetsState state = (InsetsState) this.target;
        ArrayList arrayList = state.listeners;
        WindowInsetsCompat impl = windowInsets;
        // Insets.max keeps the larger value on each side, so the stored value covers whichever of
        // the two inset masks reaches further on each edge; for example, a left inset of 0 in one
        // mask and 24 in the other gives a left inset of 24.
        Insets insets = Insets.max(impl.getInsets(519), impl.getInsets(64));
        Insets ignoringVisibilityInsets = Insets.max(impl.getInsetsIgnoringVisibility(519), impl.getInsetsIgnoringVisibility(64));
        // Both the visible and the ignoring-visibility values must match for the early return, so
        // a change in either one alone still updates the state.
        if (insets.equals(state.insets) && ignoringVisibilityInsets.equals(state.ignoringVisibilityInsets)) {
            return windowInsets;
        }
        // The state is overwritten before the listener list is looked at, so the next call
        // compares against these new values.
        state.insets = insets;
        state.ignoringVisibilityInsets = ignoringVisibilityInsets;
        // Only the last listener in the list is looked at; with an empty list, size becomes -1 and
        // the method falls through to return the insets.
        int size = arrayList.size() - 1;
        if (size >= 0) {
            ValueChecks.check(arrayList.get(size));
            throw null;
        }
        // The same WindowInsetsCompat object is passed back, so no insets are consumed here.
        return windowInsets;
    }

    @Override
    public void postToMainThread() {
        // Each branch posts to a new Handler on the main looper, so the runnable always runs later
        // on the main thread, even when this is called from the main thread. Type 13 wraps a
        // RequestOwner. Type 14 and every other type wrap a JobOwner and differ only in the
        // SwitchingRunnable code: 12 for type 14 and 13 otherwise.
        switch (this.type) {
            case 13:
                RequestOwner requestOwner = (RequestOwner) this.target;
                new Handler(Looper.getMainLooper()).post(new SwitchingRunnable(10, requestOwner));
                return;
            case 14:
                JobOwner jobOwner = (JobOwner) this.target;
                new Handler(Looper.getMainLooper()).post(new SwitchingRunnable(12, jobOwner));
                return;
            default:
                JobOwner jobOwner2 = (JobOwner) this.target;
                new Handler(Looper.getMainLooper()).post(new SwitchingRunnable(13, jobOwner2));
                return;
        }
    }

    @Override
    public int matchesFilter(Object obj) {
        RouteEntry entry = (RouteEntry) this.target;
        RouteCandidate candidate = (RouteCandidate) obj;
        // A candidate passes the key check if its key equals either the entry's own key or
        // RouteKeys.keyOf(entry). Any other key returns 0 without calling matches.
        String str = candidate.key;
        if (!str.equals(entry.key)) {
            if (!str.equals(RouteKeys.keyOf(entry))) {
                return 0;
            }
        }
        // The boolean from matches becomes 1 or 0, the int form the filter interface returns.
        return candidate.matches(entry, false) ? 1 : 0;
    }

            default:
                ((BooleanSink) this.target).onResult(bool.booleanValue());
                return;
    @Override
    public Object runDatabaseTask() {
        int i = this.type;
        Object obj = this.target;
        // Each branch casts target to its own type, so an instance only works with the branch its
        // type selects. Every database branch runs inside a transaction that endTransaction closes
        // in a finally block.
        switch (i) {
            case 20:
                MetricsSource metricsSource = (MetricsSource) obj;
                EventStore eventStore = (EventStore) metricsSource;
                int defaultValue = ClientMetrics.defaultValue;
                MediaSessionHolder mediaSessionHolder = new MediaSessionHolder();
                mediaSessionHolder.primary = null;
                mediaSessionHolder.items = new ArrayList();
                mediaSessionHolder.secondary = null;
                mediaSessionHolder.name = "";
                HashMap hashMap = new HashMap();
                SQLiteDatabase database = eventStore.getDatabase();
                // setTransactionSuccessful runs only after the row mapper has returned the
                // ClientMetrics. If mapping throws, the finally block ends the transaction without
                // marking it successful.
                database.beginTransaction();
                try {
                    ClientMetrics metrics = (ClientMetrics) EventStore.tryWithCursor(database.rawQuery("SELECT log_source, reason, events_dropped_count FROM log_event_dropped", new String[0]), new MetricsRowMapper(eventStore, hashMap, mediaSessionHolder, 2));
                    database.setTransactionSuccessful();
                    return metrics;
                } finally {
                    database.endTransaction();
                }
            case 21:
                CleanupSource cleanupSource = (CleanupSource) obj;
                EventStore eventStore2 = (EventStore) cleanupSource;
                // The cutoff is the current clock time minus the configured cleanup age. For
                // example, a time of 100,000,000 ms and an age of 86,400,000 ms give 13,600,000,
                // so only events stamped below that are counted and deleted.
                long cutoff = eventStore2.clock.getTime() - eventStore2.config.eventCleanupAgeMs;
                SQLiteDatabase database2 = eventStore2.getDatabase();
                database2.beginTransaction();
                try {
                    String[] strArr = {String.valueOf(cutoff)};
                    // The expired events are counted per transport before the delete, so each
                    // transport's count can be recorded as dropped with MESSAGE_TOO_OLD. Running
                    // the delete first would leave nothing to count.
                    Cursor rawQuery = database2.rawQuery("SELECT COUNT(*), transport_name FROM events WHERE timestamp_ms < ? GROUP BY transport_name", strArr);
                    try {
                        while (rawQuery.moveToNext()) {
                            eventStore2.recordDroppedEvents(rawQuery.getInt(0), DropReason.MESSAGE_TOO_OLD, rawQuery.getString(1));
                        }
                    } finally {
                        // The cursor is closed in its own finally block, so it is released even
                        // when recordDroppedEvents throws, before the outer transaction ends.
                        rawQuery.close();
                    }
                    // The same strArr binds the same cutoff, so the delete removes exactly the
                    // rows that were counted. The number of deleted rows is returned boxed.
                    int delete = database2.delete("events", "timestamp_ms < ?", strArr);
                    database2.setTransactionSuccessful();
                    return Integer.valueOf(delete);
                } finally {
                    database2.endTransaction();
                }
            case 22:
                EventStore eventStore3 = (EventStore) ((MetricsUploader) obj).store;
                SQLiteDatabase database3 = eventStore3.getDatabase();
                database3.beginTransaction();
                try {
                    // Clearing the dropped-event counters and stamping the upload time share one
                    // transaction, so both are committed together or not at all.
                    database3.compileStatement("DELETE FROM log_event_dropped").execute();
                    database3.compileStatement("UPDATE global_log_event_state SET last_metrics_upload_ms=" + eventStore3.clock.getTime()).execute();
                    database3.setTransactionSuccessful();
                    return null;
                } finally {
                    database3.endTransaction();
                }
            default:
                UploadCoordinator coordinator = (UploadCoordinator) obj;
                // Every event context the store returns for StoreQuery(2) is handed back to the
                // scheduler with 1 and false, one call per context.
                for (EventContext eventContext : (Iterable<EventContext>) ((EventStore) coordinator.store).query(new StoreQuery(2))) {
                    coordinator.scheduler.schedule(eventContext, 1, false);
                }
                return null;
        }
    }

    public void removeFromList() {
        Function2 function2 = (Function2) this.target;
        // A new list is built and then assigned back under the lock, so code holding the old list
        // reference never sees it change. For example, removing a from [a, b, a] leaves [b, a].
        synchronized (ObserverRegistry.lock) {
            Object observers = ObserverRegistry.observers;
            // When the observers are not a Collection, collectionSizeOrDefault falls back to 10 as
            // the initial capacity.
            ArrayList list = new ArrayList(CollectionsKt.collectionSizeOrDefault((Iterable) observers, 10));
            Iterator iterator = ((Iterable) observers).iterator();
            boolean removed = false;
            while (iterator.hasNext()) {
                Object observer = iterator.next();
                // Only the first matching entry is dropped.
                if (!removed && Intrinsics.areEqual(observer, function2)) {
                    removed = true;
                } else {
                    list.add(observer);
                }
            }
            ObserverRegistry.observers = list;
        }
    }

    public void updateRefreshRate(Display display) {
        Object obj = this.target;
        FrameReleaseHelper releaseHelper = (FrameReleaseHelper) obj;
        if (display != null) {
            // The period in nanoseconds is 1e9 divided by the refresh rate; 60 Hz gives 16,666,666
            // ns. The offset takes 80 percent of that, multiplying before dividing so that integer
            // division loses less: 16,666,666 * 80 / 100 = 13,333,332.
            long refreshPeriod = (long) (1.0E9d / display.getRefreshRate());
            releaseHelper.refreshPeriodNs = refreshPeriod;
            releaseHelper.releaseOffsetNs = (refreshPeriod * 80) / 100;
            return;
        }
        Log.w("VideoFrameReleaseHelper", "Unable to query display refresh rate");
        // With no display, both fields get the same sentinel value, one above Long.MIN_VALUE, in
        // place of a computed period.
        releaseHelper.refreshPeriodNs = -9223372036854775807L;
        releaseHelper.releaseOffsetNs = -9223372036854775807L;
    }

    @Override
    public void onActivityResult(Object obj) {
        PermissionLauncher launcher = (PermissionLauncher) this.target;
        RequestQueue queue = (RequestQueue) launcher.pendingRequests;
        ActivityResult activityResult = (ActivityResult) obj;
        // -1 is Activity.RESULT_OK. On success the head of the queue is dropped, if there is one,
        // and processNext moves on to the next request. Any other result code emits CancelResult
        // and clears the whole queue without calling processNext, so one cancel abandons every
        // pending request.
        if (activityResult.getResultCode() == -1) {
            if (!queue.isEmpty()) {
                ((List) queue.removeFirst()).size();
            }
            // The event sink may be null; in that case the result goes unreported, but queue
            // handling still runs.
            EventSink eventSink = (EventSink) launcher.eventSink;
            if (eventSink != null) {
                eventSink.emit(new SuccessResult());
            }
            launcher.processNext();
            return;
        }
        EventSink eventSink2 = (EventSink) launcher.eventSink;
        if (eventSink2 != null) {
            eventSink2.emit(new CancelResult());
        }
        queue.clear();
    }


    @Override
    public void onFrame(VideoFrame videoFrame) {
        VideoSource.b((VideoSource) this.target, videoFrame);
    }

    /**
     * The route change is passed on unchanged to the callback held by the target host.
     */
    @Override
    public void dispatchUpdate(RouteProvider routeProvider, RouteDescriptor routeDescriptor, Collection collection) {
        ((RouteProviderHost) this.target).callback.onRoutesChanged(routeProvider, routeDescriptor, collection);
    }
