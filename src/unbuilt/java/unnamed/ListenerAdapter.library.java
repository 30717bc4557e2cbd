// Members of unnamed.ListenerAdapter that only library code constructs or calls (AppBarLayout window
// insets, the Tink keyset manager, the MediaCodec audio renderer error, ExoPlayer track-group bridge,
// the BottomNavigationView menu callback, a Glide disk-cache factory, a typeface state, a Compose
// matrix transform and an R8 collection check): they read library internals or classes that are not
// on the class path, so they stay out of the build.
// Also app members that nothing calls or constructs: saveLoginInfoAsync, clearMergedLoginInfo and
// unregisterObserver (the login library's merged-login and media-scan helpers; LoginInfoSaveRunnable,
// ClearMergedLoginRunnable, ObserverUnregisterRunnable and their callback types are named nowhere else),
// the ListCallback role (kind 11, an AlbumGroupLoader named nowhere else; AudioListViewModel.loadGroupSongs
// loads a group's songs) and the JSON answers of kinds 24, 26 and the playlist_delete_song default
// (PlaybackCallback, PlaybackQueueManager.onCommandResult/onPlayProgress and OwnerCallback answer those).
    public static void checkEmpty(List list) {
        // Any element makes this throw the exception that DatabaseBuilderFactory.e builds from the
        // iterator, which is already positioned at that first element; an empty list returns
        // normally.
        Iterator it = list.iterator();
        if (it.hasNext()) {
            throw DatabaseBuilderFactory.e(it);
        }
    }

    @Override
    public WindowInsetsCompat onApplyWindowInsets(View view, WindowInsetsCompat insets) {
        AppBarLayout appBarLayout = (AppBarLayout) this.target;
        // The insets are stored only while the bar fits system windows; otherwise null is stored,
        // so turning fitsSystemWindows off also counts as a change below.
        WindowInsetsCompat adjustedInsets = appBarLayout.getFitsSystemWindows() ? insets : null;
        // Objects.equals treats two nulls as equal, so repeated identical insets skip the redraw
        // flag and the layout request.
        if (!Objects.equals(appBarLayout.p, adjustedInsets)) {
            appBarLayout.p = adjustedInsets;
            // setWillNotDraw gets the inverse of the combined check, so the bar draws only when E
            // is set and the top inset is positive.
            appBarLayout.setWillNotDraw(!(appBarLayout.E != null && appBarLayout.getTopInset() > 0));
            appBarLayout.requestLayout();
        }
        // The incoming insets are returned whatever was stored, so nothing is consumed here and
        // children still receive them.
        return insets;
    }

    @Override
    public void ignore(vp2 v1) {
    }

    public synchronized NasNetworkHelper buildHandle() {
        // Synchronized on this adapter, as hasKeyId, createKey and addKey are, so the handle is
        // built while none of those methods is changing the same keyset builder.
        return NasNetworkHelper.fromKeyset((zx1) ((wx1) this.target).b());
    }

    public void setBounds(float left, float top, float right, float bottom) {
        NasNetworkHelper helper = (NasNetworkHelper) this.target;
        r00 matrix = helper.getTransform();
        // getDataLength packs two floats in one long: the high 32 bits hold the x length and the
        // low 32 bits the y length.
        float lengthX = Float.intBitsToFloat((int) (helper.getDataLength() >> 32));
        float lengthY = Float.intBitsToFloat((int) (helper.getDataLength() & 0xffffffffL));
        // The new size is the length minus the horizontal and vertical insets; for lengths 100 and
        // 50 with left 10, right 20, top 5 and bottom 5 it is 70 by 40. The low word is masked so
        // a negative float's sign bits do not spill into the high word.
        long packed = ((long) Float.floatToRawIntBits(lengthX - (left + right)) << 32)
                | (Float.floatToRawIntBits(lengthY - (top + bottom)) & 0xffffffffL);
        // Both halves must be zero or more; a NaN half also fails, because NaN >= 0 is false.
        boolean valid = Float.intBitsToFloat((int) (packed >> 32)) >= 0.0f &&
                Float.intBitsToFloat((int) (packed & 0xffffffffL)) >= 0.0f;
        if (!valid) {
            ArgumentChecks.a("Width and height must be greater than or equal to zero");
        }
        // The packed size is stored before the transform call, so a check that rejects the size
        // still runs ahead of both.
        helper.setDelay(packed);
        // matrix.l receives the left and top insets, the same call that translate makes with its
        // two offsets.
        matrix.l(left, top);
    }

    public synchronized boolean hasKeyId(int i) {
        // Linear scan over an unmodifiable view of the keyset's keys; an empty keyset gives false,
        // and the first key whose B() equals i gives true.
        Iterator it = Collections.unmodifiableList(((zx1) ((wx1) this.target).k).A())
                .iterator();
        while (it.hasNext()) {
            if (((yx1) it.next()).B() == i) {
                return true;
            }
        }
        return false;
    }

    public synchronized yx1 createKey(yw1 parameters, d73 outputPrefix)
            throws GeneralSecurityException {
        int keyId;
        // Ids are drawn again while hasKeyId finds them, so a new key never shares an id with a
        // key already in the keyset.
        keyId = r45.a();
        while (hasKeyId(keyId)) {
            keyId = r45.a();
        }
        // The prefix check runs after an id is chosen but before any builder exists, so a rejected
        // template leaves the keyset unchanged.
        if (outputPrefix == d73.UNKNOWN_PREFIX) {
            throw new GeneralSecurityException("unknown output prefix type");
        }
        af1 keyBuilder = yx1.F();
        // Each of the four setters on keyBuilder.k is preceded by keyBuilder.f(); a field added
        // here needs the same pairing.
        keyBuilder.f();
        yx1.w((yx1) keyBuilder.k, parameters);
        keyBuilder.f();
        yx1.z((yx1) keyBuilder.k, keyId);
        keyBuilder.f();
        yx1.y((yx1) keyBuilder.k);
        keyBuilder.f();
        yx1.x((yx1) keyBuilder.k, outputPrefix);
        return (yx1) keyBuilder.b();
    }

    public synchronized void addKey(lx1 keyTemplate)
            throws GeneralSecurityException {
        // Parameters come from yu3.d on the template and the prefix type from template.A(), so one
        // template supplies both inputs of createKey.
        yw1 instruction = yu3.d(keyTemplate);
        yx1 key = this.createKey(instruction, keyTemplate.A());
        // The target is the keyset builder itself, the same object that hasKeyId reads, so the
        // fresh id is checked against the keys this append extends.
        af1 builder = (wx1) this.target;
        builder.f();
        zx1.x((zx1) builder.k, key);
    }

    public void onAudioSinkError(Exception error) {
        // The error is logged first, so it is recorded even when no handler exists to report it.
        AppLogger.u("MediaCodecAudioRenderer", "Audio sink error", error);
        cj2 renderer = (cj2) this.target;
        PlayerHolder eventDispatcher = renderer.O0;
        Handler handler = eventDispatcher.a;
        // Without a handler the error is only logged; with one, the report runs on the handler's
        // thread rather than the caller's.
        if (handler != null) {
            handler.post(new AudioErrorRunnable(eventDispatcher, error, 6));
        }
    }

    public void cacheInitResult() {
        TrackGroupHolder bridge = (TrackGroupHolder) this.target;
        // Field A counts outstanding preparations. Each call lowers it, and only the call that
        // brings it to zero or below builds the groups; with A at 3 the first two calls return
        // here.
        int pending = bridge.A - 1;
        bridge.A = pending;
        if (pending > 0) {
            return;
        }
        // The first pass only totals the counts, so the array is sized once before the second pass
        // fills it.
        int totalTracks = 0;
        for (TaskRunnableTarget chunk : bridge.C) {
            // Every read of R.j or R.a follows a chunk.b() call for that chunk; both passes keep
            // that order.
            chunk.b();
            totalTracks += com.velveza.aimusics.R.j;
        }
        my4[] groups = new my4[totalTracks];
        int idx = 0;
        // The second pass fills the array in chunk order, then in index order within each chunk.
        for (TaskRunnableTarget chunk : bridge.C) {
            chunk.b();
            int count = com.velveza.aimusics.R.j;
            for (int i = 0; i < count; i++) {
                chunk.b();
                groups[idx++] = com.velveza.aimusics.R.a(i);
            }
        }
        // The combined group is stored on the bridge before bridge.z is notified, so the notified
        // code can read it.
        bridge.B = new ny4(groups);
        bridge.z.b(bridge);
    }

    @Override
    public boolean onNavigationItemSelected(vp2 item, MenuItem menuItem) {
        BottomNavigationView self = (BottomNavigationView) this.target;
        int bottomNavigationViewId = NavigationBarView.o;
        u03 listener = self.n;
        // Without a listener no fragment changes.
        if (listener != null) {
            MainActivity activity = ((ResultCallback) listener).activity;
            int itemOrder = menuItem.getOrder();
            int loginState;
            // Order 0 opens the library when logged in and the login page otherwise, order 1 opens
            // the NAS page and asks for storage permissions, and any other order opens the login
            // page.
            if (itemOrder == 0) {
                // The configuration is reloaded before isLoggedIn so the check sees current
                // values.
                AppConfig.instance.reload();
                if (AppConfig.isLoggedIn()) {
                    loginState = 0;
                } else {
                    loginState = 2;
                }
            } else if (itemOrder == 1) {
                loginState = 1;
            } else {
                loginState = 2;
            }
            if (loginState != 0) {
                if (loginState == 1) {
                    AiMusicApplication.initialized = false;
                    activity.showFragment(activity.nasFragment);
                    activity.checkPermissions(AiMusicApplication.getStoragePermissions(),
                            new ResultCallback(activity, 4));
                    return false;
                } else {
                    AiMusicApplication.initialized = false;
                    activity.showFragment(activity.loginFragment);
                    return false;
                }
            } else {
                // initialized is set to true only on the library path; both other paths set it to
                // false.
                AiMusicApplication.initialized = true;
                activity.showFragment(activity.libraryFragment);
            }
        }
        // Every path returns false.
        return false;
    }

    @Override
    public Object create() {
        // A new provider is built on each call; fields l and m must hold a LazyDiskCache and a
        // NasNetworkHelper, or the casts fail.
        gz3 source = (gz3) this.target;
        return new DiskCacheProvider((LazyDiskCache) source.l,
                (NasNetworkHelper) source.m);
    }

    @Override
    public void onTypefaceChanged(Typeface tf) {
        TypefaceState state = (TypefaceState) this.target;
        if (state.m(tf)) {
            state.i(false);
        }
    }

    @Override
    public void onSourceFinished(SequenceableLoader clock) {
        TrackGroupHolder bridge = (TrackGroupHolder) this.target;
        // The bridge is passed as the finished source, so the listener sees the bridge rather than
        // the inner source.
        bridge.z.onSourceFinished(bridge);
    }


    public void rotateAround(float factorX, float factorY, long delayUs) {
        NasNetworkHelper bufferHelper = (NasNetworkHelper) this.target;
        r00 matrix = bufferHelper.getTransform();
        // delayUs packs the pivot, x in the high 32 bits and y in the low. a() is bracketed by l
        // at the pivot and at its negation; for pivot (10, 20) the calls are l(10, 20), a(factorX,
        // factorY), l(-10, -20), and reordering them changes the result.
        matrix.l(Float.intBitsToFloat((int) (delayUs >> 32)),
                Float.intBitsToFloat((int) (delayUs & 0xffffffffL)));
        matrix.a(factorX, factorY);
        matrix.l(-Float.intBitsToFloat((int) (delayUs >> 32)),
                -Float.intBitsToFloat((int) (delayUs & 0xffffffffL)));
    }

    public void translate(float dx, float dy) {
        ((NasNetworkHelper) this.target).getTransform().l(dx, dy);
    }


    public static void saveLoginInfoAsync(ListenerAdapter listener, Context context, NasLoginInfoEntity loginInfo) {
        Context appContext;
        // A null context returns without starting a thread.
        if (context == null) {
            return;
        }
        appContext = context.getApplicationContext();
        // The runnable receives both the application context and the caller's context.
        new Thread(new LoginInfoSaveRunnable(appContext, loginInfo, context, 3)).start();
    }

    public static void clearMergedLoginInfo(Context context, boolean clearNas, LoginCleanupCallback callback) {
        Context appContext = context.getApplicationContext();
        // The merged NAS flag is cleared before the thread starts; apply updates the in-memory
        // preferences at once, so later reads see false.
        if (clearNas) {
            SharedPreferences prefs = context.getSharedPreferences("PREF_NAME_MERGED_SETTING", 0);
            prefs.edit().putBoolean("PREF_KEY_MERGED_NAS_LOGIN_INFO", false).apply();
        }
        new Thread(new ClearMergedLoginRunnable(1, appContext, callback, clearNas)).start();
    }

    public void unregisterObserver(Context context, ContentObserverListener listener) {
        Intrinsics.checkNotNullParameter(context, "context");
        Context appContext = context.getApplicationContext();
        // The observer is unregistered only when both the application context and the target
        // exist, but the cleanup thread starts in every case.
        if (appContext != null && ((ResolverObserver) this.target) != null) {
            Context finalContext = appContext.getApplicationContext();
            ContentResolver contentResolver = finalContext.getContentResolver();
            ResolverObserver observer = (ResolverObserver) this.target;
            Intrinsics.checkNotNull(observer);
            contentResolver.unregisterContentObserver(observer);
        }
        new Thread(new ObserverUnregisterRunnable(appContext, listener, this)).start();
    }

    @Override
    public void onResult(Object data) {
        // kind selects the role: 11 merges grouped song batches and any other kind posts a
        // playlist map.
        switch (this.kind) {
            case 11: {
                ArrayList<AudioInfoEntity> songs = (ArrayList<AudioInfoEntity>) data;
                AlbumGroupLoader loader = (AlbumGroupLoader) this.target;
                // Null batches are ignored; an empty one lowers pendingCount and, with the empty
                // key, fills no group.
                if (songs != null) {
                    int remaining = loader.pendingCount;
                    ArrayList<Object[]> mergeList = loader.groups;
                    loader.pendingCount = remaining - 1;
                    // The key comes from the first song: mode 1 uses the album, mode 2 the album
                    // artist or, when that is an empty string, the artist, and mode 3 the genre.
                    int groupMode = songs.isEmpty() ? -1 : loader.groupMode;
                    String key;
                    switch (groupMode) {
                        case 1: key = songs.get(0).getAlbum(); break;
                        case 2: key = songs.get(0).getAlbumArtist().equals("") ?
                                songs.get(0).getArtist() : songs.get(0).getAlbumArtist(); break;
                        case 3: key = songs.get(0).getGenre(); break;
                        default: key = ""; break;
                    }
                    // Every group whose key matches receives this batch, and a later batch with
                    // the same key replaces an earlier one.
                    if (!key.equals("")) {
                        for (Object[] album : mergeList) {
                            if (album[0].equals(key)) {
                                album[1] = songs;
                            }
                        }
                    }
                    // After the last pending batch the merge follows the order of the groups list,
                    // not the order of arrival; with groups [A, B] and B arriving first, A's songs
                    // still come first. Groups that got no batch are skipped.
                    if (loader.pendingCount <= 0) {
                        ArrayList<AudioInfoEntity> merged = new ArrayList<>();
                        for (Object[] album : mergeList) {
                            ArrayList<AudioInfoEntity> albumSongs = (ArrayList<AudioInfoEntity>) album[1];
                            if (albumSongs != null) {
                                merged.addAll(albumSongs);
                            }
                        }
                        // State is reset before the callback, so a load started from inside
                        // onDataLoaded begins with no groups and no pending count.
                        loader.groupMode = -1;
                        loader.pendingCount = 0;
                        mergeList.clear();
                        loader.callback.onDataLoaded(merged);
                    }
                }
                break;
            }
            default: {
                // The map is wrapped in a ListResult; postValue lets this run off the main thread.
                Map map = (Map) data;
                ((PlayQueueViewModel) this.target).resultLiveData.postValue(new ListResult(map));
                break;
            }
        }
    }

    @Override
    public void onError(int errorCode, String errorMsg) {
        switch (this.kind) {
            case 11: {
                // An error clears the same state as a finished merge before reporting.
                AlbumGroupLoader loader = (AlbumGroupLoader) this.target;
                loader.groupMode = -1;
                loader.pendingCount = 0;
                loader.groups.clear();
                loader.callback.onError(errorCode, errorMsg);
                break;
            }
            default: {
                ServiceFactory.postError(errorCode, errorMsg, ((PlayQueueViewModel) this.target).resultLiveData);
                break;
            }
        }
    }

    // onErrorResponse (JsonHandler):
            case 24: {
                // The raw code is mapped in the "next" context before it reaches the callback.
                int errorCode = args.optInt("error_code");
                PlaybackCallback pc = (PlaybackCallback) this.target;
                errorCode = ChangeCounter.mapErrorCode(errorCode, "next");
                String errorMsg = args.optString("error_msg");
                pc.queueManager.nextCallback.onError(errorCode, errorMsg);
                break;
            }
            case 26: {
                PlaybackQueueManager manager = ((PlaybackCallback) this.target).queueManager;
                // When not logged in after reload, the error is dropped and the queue is not
                // requested.
                AppConfig.instance.reload();
                if (AppConfig.isLoggedIn()) {
                    int errorCode = args.optInt("error_code");
                    errorCode = ChangeCounter.mapErrorCode(errorCode, "play_progress");
                    String errorMsg = args.optString("error_msg");
                    manager.progressCallback.onError(errorCode, errorMsg);
                    // moveListener is set before requestQueue, so the queue request finds it; the
                    // error path uses kind 0 and the success path kind 1.
                    LinkedListNodeWrapper1 listener = new LinkedListNodeWrapper1(this, 0);
                    manager.moveListener = listener;
                    PlaybackQueueManager.getInstance().requestQueue();
                }
                break;
            }
            default: {
                // The code is mapped in the playlist_delete_song context, and the message is
                // looked up from that mapped code.
                int errorCode = ChangeCounter.mapErrorCode(args.optInt("error_code"),
                        "playlist_delete_song");
                PlayQueueViewModel viewModel = ((PlaylistDeleteHolder) this.target).viewModel;
                String errorMsg = ChangeCounter.getErrorMessage(viewModel.getApplication().getApplicationContext(),
                        errorCode);
                viewModel.errorLiveData.postValue(new ItemEvent("playlist_delete_song", errorCode, errorMsg));
                break;
            }

    // onJson (JsonHandler):
            case 24: {
                PlaybackCallback pc = (PlaybackCallback) this.target;
                // Success carries no data; Boolean.TRUE alone signals it.
                pc.queueManager.nextCallback.onDataLoaded(Boolean.TRUE);
                break;
            }
            case 26: {
                PlaybackQueueManager manager = ((PlaybackCallback) this.target).queueManager;
                AppConfig.instance.reload();
                if (AppConfig.isLoggedIn()) {
                    // The response is turned back into a string so Gson can parse it into the
                    // model.
                    String json = response.toString();
                    Gson gson = new Gson();
                    NasProgressStatusModel model = (NasProgressStatusModel) gson.fromJson(json,
                            TypeToken.get(NasProgressStatusModel.class));
                    ConnectionState state = ConnectionState.getInstance();
                    // volumeLiveData is created on first use, so the post below always has a
                    // target.
                    if (state.volumeLiveData == null) {
                        state.volumeLiveData = new MutableLiveData<Integer>();
                    }
                    // The volume is posted before the progress callback runs.
                    state.volumeLiveData.postValue(model.getVolume());
                    manager.progressCallback.onDataLoaded(model);
                    manager.moveListener = new LinkedListNodeWrapper1(this, 1);
                    PlaybackQueueManager.getInstance().requestQueue();
                }
                break;
            }
            default: {
                PlaylistDeleteHolder deleteHolder = (PlaylistDeleteHolder) this.target;
                PlayQueueViewModel viewModel = deleteHolder.viewModel;
                // An overlimit flag turns the reply into error 9301 with its looked-up message;
                // otherwise the action name is posted as a success.
                if (response.optBoolean("overlimit")) {
                    String message = ChangeCounter.getErrorMessage(viewModel.getApplication().getApplicationContext(), 9301);
                    viewModel.errorLiveData.postValue(new ItemEvent("playlist_delete_song", 9301, message));
                } else {
                    viewModel.actionLiveData.postValue("playlist_delete_song");
                }
                break;
            }
