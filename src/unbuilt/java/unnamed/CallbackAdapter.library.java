// Members of unnamed.CallbackAdapter that only library code constructs or calls (the GMS Block Store
// deleteBytes remote call, Compose pointer changes and vectorized springs, ExoPlayer RTSP period
// callbacks and extractor output, RecyclerView adapter-helper callbacks, a change notifier): they
// read library internals or classes that are not on the class path, so they stay out of the build.
// Also onSuccess/onFailure, app code that nothing constructs (a download-task list reply handed to a
// TaskHost executor and an ErrorRunnable, classes that no other file names).
    public CallbackAdapter(BlockstoreApiClient client, DeleteBytesRequest request) {
        // kind 15: target holds the delete request that accept() writes into the outgoing parcel.
        kind = 15;
        target = request;
    }

    /**
     * kind 0: target is the map of pointers that were down in the previous event, which
     * produceChanges reads and updates.
     */
    public CallbackAdapter() {
        kind = 0;
        target = new LongSparseMap(null);
    }

    public CallbackAdapter(float factor, AnimVector threshold) {
        kind = 13;
        int unused = AnimationConstants.value;
        // kind 13: a non-null threshold selects the vector spring, a null one the float spring.
        // Either is wrapped in a VectorizedSpec, and valueAt, velocityAt, endVelocity and
        // durationNanos all delegate to it.
        Object spec = threshold != null ? new VectorSpringSpec(factor, threshold) : new FloatSpringSpec(factor);
        target = new VectorizedSpec(spec);
    }

    /**
     * Builds one PointerChange per raw pointer, keyed by pointer id, pairing current values with
     * those stored from the previous call. Each method in this class casts target to the type it
     * needs, so an instance built for another kind throws ClassCastException here.
     */
    public TaggedPair produceChanges(PointerEventData eventData, AndroidComposeView view) {
        LongSparseMap previous = (LongSparseMap) target;
        List pointers;
        LongSparseMap changes = new LongSparseMap((pointers = (List) eventData.pointers).size());
        int size = pointers.size();
        for (int i = 0; i < size; i++) {
            RawPointer pointer = (RawPointer) pointers.get(i);
            long id = pointer.id;
            PointerState state = (PointerState) previous.get(id);
            long previousUptime;
            long previousPosition;
            boolean previousDown;
            // A pointer with no stored state is treated as newly seen: its previous uptime and
            // position equal the current ones, and previousDown is false.
            if (state == null) {
                previousUptime = pointer.uptime;
                previousPosition = pointer.position;
                previousDown = false;
            } else {
                previousUptime = state.uptime;
                previousDown = state.down;
                // Stored state keeps the screen position, so the previous position is recomputed
                // through view.D on each event.
                previousPosition = view.D(state.screenPosition);
            }
            long changeId = pointer.id;
            changes.put(changeId, new PointerChange(changeId, pointer.uptime, pointer.position, pointer.down,
                    pointer.pressure, previousUptime, previousPosition, previousDown, pointer.type,
                    pointer.historical, pointer.scrollDelta, pointer.originalPosition));
            boolean down = pointer.down;
            // Only pointers that are still down are remembered. A released pointer is removed, so
            // if the same id reappears later it starts over as a new pointer.
            if (down) {
                previous.put(id, new PointerState(pointer.uptime, pointer.screenPosition, down));
            } else {
                previous.remove(id);
            }
        }
        // The returned pair carries the change map and the original event data together.
        return new TaggedPair(20, changes, eventData);
    }

    @Override
    public TrackSink track(int id, int type) {
        // Returns the sample queue of the loader wrapper at index id. The type argument is not
        // used, and an id outside loaderWrappers throws IndexOutOfBoundsException.
        LoaderWrapper wrapper = (LoaderWrapper) ((RtspPeriod) target).loaderWrappers.get(id);
        return wrapper.sampleQueue;
    }

    @Override
    public void onSeekMap(SeekInfo seekInfo) {}

    @Override
    public void prepare() {}

    /**
     * Sends the delete request to the remote service as a raw binder transaction. The task
     * completes through the StatusCallback binder that the service receives.
     */
    @Override
    public void accept(Object client, Object taskSource) throws RemoteException {
        BaseGmsClient gmsClient = (BlockstoreGmsClient) client;
        TaskSource task = (TaskSource) taskSource;
        StatusCallback callback = new StatusCallback(task, 2);
        BlockstoreServiceProxy service = (BlockstoreServiceProxy) gmsClient.getService();
        Parcelable request = (DeleteBytesRequest) target;
        Parcel parcel = Parcel.obtain();
        // The parcel is laid out as the interface token, the callback binder, a 1 marking a
        // present Parcelable, and then the request's own fields. The remote side reads them in
        // this order.
        parcel.writeInterfaceToken("com.google.android.gms.auth.blockstore.internal.IBlockstoreService");
        int unused = ParcelUtil.value;
        parcel.writeStrongBinder(callback);
        parcel.writeInt(1);
        request.writeToParcel(parcel, 0);
        // 13 is the transaction code passed to the service proxy.
        service.transact(parcel, 13);
    }

    /**
     * Maps update commands to calls on recyclerView.w: 1 goes to d0, 2 to g0, 4 to h0 and 8 to f0.
     * Every other cmd is ignored. Each call receives the op's start position and item count.
     */
    public void dispatchUpdate(UpdateOp op) {
        RecyclerView recyclerView = (RecyclerView) target;
        int cmd = op.cmd;
        if (cmd != 1) {
            if (cmd != 2) {
                if (cmd != 4) {
                    if (cmd != 8) {
                        return;
                    }
                    recyclerView.w.f0(op.positionStart, op.itemCount);
                    return;
                }
                recyclerView.w.h0(op.positionStart, op.itemCount);
                return;
            }
            recyclerView.w.g0(op.positionStart, op.itemCount);
            return;
        }
        recyclerView.w.d0(op.positionStart, op.itemCount);
    }

    @Override
    public void endTracks() {
        RtspPeriod period = (RtspPeriod) target;
        // The notification is posted to the period's handler, not run on the calling thread.
        period.handler.post(new PeriodTask(period, 1));
    }

    @Override
    public AnimVector valueAt(long playTimeNanos, AnimVector initialValue, AnimVector targetValue,
            AnimVector initialVelocity) {
        return ((VectorizedSpec) target).valueAt(playTimeNanos, initialValue, targetValue, initialVelocity);
    }

    @Override
    public void onLoadCanceled(Loadable loadable, long timeMs, long durationMs, boolean released) {
        RtpLoadable rtpLoadable = (RtpLoadable) loadable;
    }

    /**
     * Before preparation, any error is kept as the preparation error and loading stops. After
     * preparation, a BindException cause gets a bounded retry, and other errors become a playback
     * error tagged with the track's URI.
     */
    @Override
    public LoadAction onLoadError(Loadable loadable, IOException error, int errorCount) {
        RtpLoadable rtpLoadable = (RtpLoadable) loadable;
        RtspPeriod period = (RtspPeriod) target;
        if (!period.prepared) {
            period.preparationError = error;
        } else if (error.getCause() instanceof BindException) {
            // Retry port binding a few times before giving up.
            if (period.bindRetryCount++ < 3) {
                return LoadActions.retry;
            }
        } else {
            period.playbackError = new RtspMediaSource.RtspPlaybackException(rtpLoadable.track.uri.toString(), error);
        }
        return LoadActions.stop;
    }

    /**
     * Scans every child, hidden ones included, for a holder whose c equals position and for which
     * i() is false.
     */
    public RecyclerView.ViewHolder findViewHolderForPosition(int position) {
        RecyclerView recyclerView = (RecyclerView) target;
        int count = recyclerView.o.unfilteredChildCount();
        RecyclerView.ViewHolder found = null;
        for (int i = 0; i < count; i++) {
            RecyclerView.ViewHolder holder = RecyclerView.N(recyclerView.o.unfilteredChildAt(i));
            if (holder != null && !holder.i() && holder.c == position) {
                ChildViewHelper helper = recyclerView.o;
                View itemView = holder.itemView;
                // A visible match ends the search at once. A hidden match is remembered while the
                // scan continues, in case a visible one appears later.
                if (!((ArrayList) helper.hiddenViews).contains(itemView)) {
                    found = holder;
                    break;
                }
                found = holder;
            }
        }
        if (found != null) {
            ChildViewHelper helper = recyclerView.o;
            View itemView = found.itemView;
            // The result is either a visible holder or null. A match that is only hidden is
            // reported as not found, and logged when M0 is set.
            if (!((ArrayList) helper.hiddenViews).contains(itemView)) {
                return found;
            }
            if (RecyclerView.M0) {
                Log.d("RecyclerView", "assuming view holder cannot be find because it is hidden");
            }
        }
        return null;
    }

    @Override
    public AnimVector velocityAt(long playTimeNanos, AnimVector initialValue, AnimVector targetValue,
            AnimVector initialVelocity) {
        return ((VectorizedSpec) target).velocityAt(playTimeNanos, initialValue, targetValue, initialVelocity);
    }

    @Override
    public void onLoadCompleted(Loadable loadable, long timeMs, long durationMs) {
        RtpLoadable rtpLoadable = (RtpLoadable) loadable;
        // A completed load with a buffered position of 0 is treated as having received no data.
        // The period switches to TCP unless it is already using it.
        RtspPeriod period = (RtspPeriod) target;
        long bufferedPosition = period.bufferedPositionUs();
        ArrayList wrappers = period.loaderWrappers;
        if (bufferedPosition == 0L) {
            if (!period.usingTcp) {
                RtspPeriod.retryWithTcp(period);
            }
            return;
        }
        for (int i = 0; i < wrappers.size(); i++) {
            LoaderWrapper wrapper = (LoaderWrapper) wrappers.get(i);
            // Otherwise, only the wrapper whose loadable just finished is cancelled, and the
            // client's transportMode is set to 1.
            if (wrapper.loadInfo.loadable == rtpLoadable) {
                wrapper.cancel();
                break;
            }
        }
        period.client.transportMode = 1;
    }

    @Override
    public void onChanged() {
        ((Notifier) target).notifyChanged();
    }

    @Override
    public AnimVector endVelocity(AnimVector initialValue, AnimVector targetValue, AnimVector initialVelocity) {
        return ((VectorizedSpec) target).endVelocity(initialValue, targetValue, initialVelocity);
    }

    @Override
    public long durationNanos(AnimVector initialValue, AnimVector targetValue, AnimVector initialVelocity) {
        return ((VectorizedSpec) target).durationNanos(initialValue, targetValue, initialVelocity);
    }

    /**
     * Covers items in [positionStart, positionStart + itemCount). For example, start 3 and count 2
     * affect positions 3 and 4 only.
     */
    public void markItemsUpdated(int positionStart, int itemCount, Object payload) {
        RecyclerView recyclerView = (RecyclerView) target;
        int count = recyclerView.o.unfilteredChildCount();
        int positionEnd = itemCount + positionStart;
        for (int i = 0; i < count; i++) {
            View view = recyclerView.o.unfilteredChildAt(i);
            RecyclerView.ViewHolder holder = RecyclerView.N(view);
            if (holder != null && !holder.p()) {
                int position = holder.c;
                if (position >= positionStart && position < positionEnd) {
                    holder.a(2);
                    // A null payload calls a(1024). A non-null payload is queued only while bit
                    // 0x400 of j is clear, and 0x400 is the same value 1024. Once a null payload
                    // has been applied, later payloads for that holder are not kept.
                    if (payload == null) {
                        holder.a(1024);
                    } else if ((0x400 & holder.j) == 0) {
                        if (holder.k == null) {
                            // l is an unmodifiable view over the new list k, so payloads added to
                            // k later show through l.
                            holder.l = Collections.unmodifiableList(holder.k = new ArrayList<>());
                        }
                        holder.k.add(payload);
                    }
                    ((RecyclerView.LayoutParams) view.getLayoutParams()).c = true;
                }
            }
        }
        RecyclerView.Recycler recycler = recyclerView.l;
        ArrayList cached = recycler.c;
        // Cached holders in range are handed to recycler.g by index. The loop runs backwards so
        // that any removal by index does not shift entries not yet visited.
        for (int i = cached.size() - 1; i >= 0; i--) {
            RecyclerView.ViewHolder holder = (RecyclerView.ViewHolder) cached.get(i);
            if (holder != null) {
                int position = holder.c;
                if (position >= positionStart && position < positionEnd) {
                    holder.a(2);
                    recycler.g(i);
                }
            }
        }
        recyclerView.u0 = true;
    }


    @Override
    public void onSessionReady() {
        RtspPeriod period = (RtspPeriod) target;
        period.handler.post(new PeriodTask(period, 0));
    }

    /**
     * Every attached and cached holder whose c is at or past positionStart receives delta
     * itemCount. For example, inserting 2 items at 5 moves a holder at 7 to 9, while one at 4
     * stays.
     */
    public void offsetPositionsForAdd(int positionStart, int itemCount) {
        RecyclerView recyclerView = (RecyclerView) target;
        int count = recyclerView.o.unfilteredChildCount();
        for (int i = 0; i < count; i++) {
            RecyclerView.ViewHolder holder = RecyclerView.N(recyclerView.o.unfilteredChildAt(i));
            // Holders for which p() is true are skipped among attached children. Cached holders
            // have no such check.
            if (holder != null && !holder.p() && holder.c >= positionStart) {
                if (RecyclerView.M0) {
                    Log.d("RecyclerView",
                            "offsetPositionRecordsForInsert attached child " + i + " holder " + holder
                            + " now at position " + (holder.c + itemCount));
                }
                holder.m(itemCount, false);
                recyclerView.q0.f = true;
            }
        }
        ArrayList cached = recyclerView.l.c;
        int size = cached.size();
        for (int i = 0; i < size; i++) {
            RecyclerView.ViewHolder holder = (RecyclerView.ViewHolder) cached.get(i);
            if (holder != null && holder.c >= positionStart) {
                if (RecyclerView.M0) {
                    Log.d("RecyclerView",
                            "offsetPositionRecordsForInsert cached " + i + " holder " + holder + " now at position "
                            + (holder.c + itemCount));
                }
                holder.m(itemCount, false);
            }
        }
        // A layout pass is requested after both lists are adjusted, and t0 is set.
        recyclerView.requestLayout();
        recyclerView.t0 = true;
    }

    /**
     * Holders between from and to, inclusive, are updated. The moved holder gets delta to - from,
     * and the others shift by one toward from. For example, from 2 to 5 sends 2 to 5 and moves 3,
     * 4, 5 down to 2, 3, 4. From 5 to 2 sends 5 to 2 and moves 2, 3, 4 up to 3, 4, 5.
     */
    public void offsetPositionsForMove(int from, int to) {
        RecyclerView recyclerView = (RecyclerView) target;
        int count = recyclerView.o.unfilteredChildCount();
        int start;
        int end;
        int inBetweenOffset;
        if (from < to) {
            start = from;
            end = to;
            inBetweenOffset = -1;
        } else {
            end = from;
            start = to;
            inBetweenOffset = 1;
        }
        for (int i = 0; i < count; i++) {
            RecyclerView.ViewHolder holder = RecyclerView.N(recyclerView.o.unfilteredChildAt(i));
            if (holder != null) {
                int position = holder.c;
                if (position >= start && position <= end) {
                    if (RecyclerView.M0) {
                        Log.d("RecyclerView", "offsetPositionRecordsForMove attached child " + i + " holder " + holder);
                    }
                    if (holder.c == from) {
                        holder.m(to - from, false);
                    } else {
                        holder.m(inBetweenOffset, false);
                    }
                    recyclerView.q0.f = true;
                }
            }
        }
        // The cached holders use the same range and offsets, computed again here.
        ArrayList cached = recyclerView.l.c;
        int cachedStart;
        int cachedEnd;
        int cachedOffset;
        if (from < to) {
            cachedStart = from;
            cachedEnd = to;
            cachedOffset = -1;
        } else {
            cachedEnd = from;
            cachedStart = to;
            cachedOffset = 1;
        }
        int size = cached.size();
        for (int i = 0; i < size; i++) {
            RecyclerView.ViewHolder holder = (RecyclerView.ViewHolder) cached.get(i);
            if (holder != null) {
                int position = holder.c;
                if (position >= cachedStart && position <= cachedEnd) {
                    if (position == from) {
                        holder.m(to - from, false);
                    } else {
                        holder.m(cachedOffset, false);
                    }
                    if (RecyclerView.M0) {
                        Log.d("RecyclerView", "offsetPositionRecordsForMove cached child " + i + " holder " + holder);
                    }
                }
            }
        }
        recyclerView.requestLayout();
        recyclerView.t0 = true;
    }

    /**
     * An unsupported-UDP-transport error triggers a TCP retry only while UDP is in use. Any other
     * error, or that error on TCP, is stored as the playback error.
     */
    public void onPlaybackError(RtspMediaSource.RtspPlaybackException error) {
        RtspPeriod period = (RtspPeriod) target;
        if (error instanceof RtspMediaSource.RtspUdpUnsupportedTransportException && !period.usingTcp) {
            RtspPeriod.retryWithTcp(period);
            return;
        }
        period.playbackError = error;
    }

    /**
     * Applies the server's per-track start timing to matching loadables and then settles any
     * pending seek. -9223372036854775807 (Long.MIN_VALUE + 1) serves throughout as the value
     * meaning no position.
     */
    public void onPlaybackStarted(long startTimeMs, TrackTimingList timings) {
        ArrayList list = new ArrayList<>(timings.size());
        for (int i = 0; i < timings.size(); i++) {
            String path = ((TrackTiming) timings.get(i)).uri.getPath();
            list.add(path);
        }
        // Selected tracks are compared with the timing list by URI path only. Any selected track
        // missing from the list marks the source as not seekable. If a seek is pending, all three
        // seek positions are cleared and a discontinuity is flagged.
        for (int i = 0; i < ((RtspPeriod) target).selectedTracks.size(); i++) {
            if (!list.contains(((TrackLoadInfo) ((RtspPeriod) target).selectedTracks.get(i)).loadable.track.uri.getPath())) {
                SourceListener listener = (SourceListener) ((RtspPeriod) target).listenerHolder.listener;
                listener.seekable = false;
                listener.update();
                if (((RtspPeriod) target).isSeekPending()) {
                    RtspPeriod period = (RtspPeriod) target;
                    period.notifyDiscontinuity = true;
                    period.pendingSeekPositionUs = -9223372036854775807L;
                    period.requestedSeekPositionUs = -9223372036854775807L;
                    period.retrySeekPositionUs = -9223372036854775807L;
                }
            }
        }
        for (int i = 0; i < timings.size(); i++) {
            TrackTiming timing = (TrackTiming) timings.get(i);
            RtspPeriod period = (RtspPeriod) target;
            Uri uri = timing.uri;
            ArrayList wrappers = period.loaderWrappers;
            int index = 0;
            RtpLoadable loadable;
            // Finds the first wrapper that is not cancelled and whose track URI equals the timing
            // URI, comparing the full URI here rather than just the path. Timings with no such
            // wrapper are skipped.
            while (true) {
                if (index >= wrappers.size()) {
                    loadable = null;
                    break;
                }
                if (!((LoaderWrapper) wrappers.get(index)).canceled) {
                    TrackLoadInfo loadInfo = ((LoaderWrapper) wrappers.get(index)).loadInfo;
                    if (loadInfo.loadable.track.uri.equals(uri)) {
                        loadable = loadInfo.loadable;
                        break;
                    }
                }
                index++;
            }
            if (loadable != null) {
                long rtpTimestamp = timing.rtpTimestamp;
                // The RTP timestamp is applied only when it is set, and only before the reader has
                // read its first packet. The sequence number below has no such unset check.
                if (rtpTimestamp != -9223372036854775807L) {
                    RtpReader reader = loadable.reader;
                    if (!reader.firstPacketRead) {
                        loadable.reader.firstTimestamp = rtpTimestamp;
                    }
                }
                int sequenceNumber = timing.sequenceNumber;
                RtpReader reader = loadable.reader;
                if (!reader.firstPacketRead) {
                    loadable.reader.firstSequenceNumber = sequenceNumber;
                }
                // Seek timing goes to the loadable only when the pending seek is the one the
                // server just answered, that is, when pending equals requested.
                if (((RtspPeriod) target).isSeekPending()) {
                    RtspPeriod seekingPeriod = (RtspPeriod) target;
                    if (seekingPeriod.pendingSeekPositionUs == seekingPeriod.requestedSeekPositionUs) {
                        long seekTimestamp = timing.rtpTimestamp;
                        loadable.seekTimeMs = startTimeMs;
                        loadable.seekTimestamp = seekTimestamp;
                    }
                }
            }
        }
        if (((RtspPeriod) target).isSeekPending()) {
            RtspPeriod period = (RtspPeriod) target;
            long pending = period.pendingSeekPositionUs;
            long requested = period.requestedSeekPositionUs;
            // If the answered seek matches the request, both positions are cleared. If not, a
            // different position was requested in the meantime, so pending is cleared and a new
            // seek to requested starts.
            if (pending == requested) {
                period.pendingSeekPositionUs = -9223372036854775807L;
                period.requestedSeekPositionUs = -9223372036854775807L;
                return;
            }
            period.pendingSeekPositionUs = -9223372036854775807L;
            period.seekToUs(requested);
            return;
        }
        RtspPeriod period = (RtspPeriod) target;
        long retryPosition = period.retrySeekPositionUs;
        // With no seek pending, a saved retry position is replayed once the period is on TCP, and
        // then cleared so it runs only once.
        if (retryPosition != -9223372036854775807L && period.usingTcp) {
            period.seekToUs(retryPosition);
            ((RtspPeriod) target).retrySeekPositionUs = -9223372036854775807L;
        }
    }

    /**
     * The message is always kept, and the cause is attached only when one is given.
     */
    public void onRequestFailed(String message, IOException cause) {
        ((RtspPeriod) target).preparationError = cause == null ? new IOException(message) : new IOException(message, cause);
    }
    /**
     * The reply list is handled on the host's executor, not on the calling thread.
     */
    @Override
    public void onSuccess(Object result) {
        ArrayList list = (ArrayList) result;
        ((TaskHost) target).executor().post(new TaskRunnable(15, this, list));
    }

    /**
     * Failures are likewise posted to the host's executor, carrying the code and message.
     */
    @Override
    public void onFailure(int code, String message) {
        ((TaskHost) target).executor().post(new ErrorRunnable(this, code, message, 9));
    }

import androidx.compose.ui.platform.AndroidComposeView;
import com.google.android.exoplayer2.source.rtsp.RtspMediaSource;
