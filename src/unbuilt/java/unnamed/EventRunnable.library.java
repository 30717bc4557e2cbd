// Members of unnamed.EventRunnable that only library code constructs or calls (ExoPlayer ListenerSet
// events, playback-stats and analytics events, the FLAC seek-time converter, Gson object constructors,
// the datatransport upload sender, a MediaStore mapping function and the material bottom-sheet drag
// handle): they read library internals or classes that are not on the class path, so they stay out
// of the build.
// Also onRefresh, app code that nothing constructs (no screen hands an EventRunnable to
// SongListFragment.setRefreshListener; each list has its own refresh listener): LibraryPage and ModePage
// are named nowhere else. The class declared SwipeRefreshLayout.OnRefreshListener for it.
    public EventRunnable(AnalyticsListener.EventTime analyticsEvent, LoadEventInfo contentId, MediaLoadData url, IOException error, boolean wasCanceled) {
        // The event time, load info, error and cancel flag are dropped. Only the media load data
        // is kept, for kind 14 to read its data type.
        this.id = 14;
        this.target = url;
    }

    /**
     * The caller picks the kind, and target must match the type that kind's branch in invoke casts
     * to.
     */
    public EventRunnable(AnalyticsListener.EventTime analyticsEvent, Object value, int id) {
        this.id = id;
        this.target = value;
    }

    /**
     * Only the content object is kept, and kind 17's branch in invoke never reads it.
     */
    public EventRunnable(AnalyticsListener.EventTime onFetchStarted, Object targetContent, long targetTimestamp) {
        this.id = 17;
        this.target = targetContent;
    }

    @Override
    public final void invoke(Object obj) {
        // obj is the listener being notified. Kinds 14 to 16 cast it to MetricsCollector, while
        // kinds 22 and above and the default branch cast it to Player.Listener.
        switch (id) {
            case 14: {
                MediaLoadData url = (MediaLoadData) target;
                MetricsCollector eventTime = (MetricsCollector) (AnalyticsListener) obj;
                eventTime.getClass();
                eventTime.ioErrorType = url.dataType;
                break;
            }
            case 15: {
                PlaybackException error = (PlaybackException) target;
                MetricsCollector eventTime = (MetricsCollector) (AnalyticsListener) obj;
                eventTime.pendingError = error;
                break;
            }
            case 16: {
                DecoderCounters videoSize = (DecoderCounters) target;
                MetricsCollector eventTime = (MetricsCollector) (AnalyticsListener) obj;
                // Counts build up across events: droppedFrames of 3 plus a counter with 2 dropped
                // buffers gives 5, and played frames grow the same way.
                eventTime.droppedFrames = eventTime.droppedFrames + videoSize.droppedBufferCount;
                eventTime.playedFrames = eventTime.playedFrames + videoSize.renderedOutputBufferCount;
                break;
            }
            case 17: {
                ((AnalyticsListener) obj).getClass();
                break;
            }
            case 22: {
                MediaMetadata metadata = (MediaMetadata) target;
                Player.Listener listener = (Player.Listener) obj;
                listener.onMediaMetadataChanged(metadata);
                break;
            }
            case 23: {
                CueGroup cues = (CueGroup) target;
                Player.Listener listener = (Player.Listener) obj;
                listener.onCues(cues);
                break;
            }
            case 24: {
                // Kind 24 passes a raw List to onCues, while kind 23 passes a CueGroup.
                List cues = (List) target;
                Player.Listener listener = (Player.Listener) obj;
                listener.onCues(cues);
                break;
            }
            case 25: {
                DeviceInfo cueGroup = (DeviceInfo) target;
                Player.Listener listener = (Player.Listener) obj;
                listener.onDeviceInfoChanged(cueGroup);
                break;
            }
            case 26: {
                PlayerHolder evt = (PlayerHolder) target;
                Player.Listener listener = (Player.Listener) obj;
                // Kind 26 reads the metadata from the held player when invoke runs, not when the
                // runnable was built.
                listener.onMediaMetadataChanged(evt.player.mediaInfo);
                break;
            }
            default: {
                // Any kind not listed treats target as Metadata.
                Metadata metadata = (Metadata) target;
                Player.Listener listener = (Player.Listener) obj;
                listener.onMetadata(metadata);
                break;
            }
        }
    }

    @Override
    public Object apply(Object obj) {
        MappingOwner owner = (MappingOwner) target;
        MappedValue value = (MappedValue) obj;
        // The owner is only checked for null, and the input is returned unchanged.
        owner.getClass();
        return value;
    }

    @Override
    public long convert(long currentTimeUs) {
        FlacStreamMetadata source = (FlacStreamMetadata) target;
        // Scale microseconds by the rate and clamp to the last valid index.
        long frameScaledTime = currentTimeUs * source.sampleRate;
        // Example: 500000 microseconds at 44100 Hz gives 22050000000 / 1000000 = 22050. A time
        // past the end clamps to totalSamples - 1, and a negative time clamps to 0.
        long playbackTime = Util.constrainValue(frameScaledTime / 1000000L, 0L, source.totalSamples - 1L);
        return playbackTime;
    }

    @Override
    public Object construct() {
        int id = this.id;
        switch (id) {
            // Kind 12 calls a no-argument constructor. An exception thrown inside it is unwrapped,
            // so its cause, not the InvocationTargetException, is attached.
            case 12:
                Constructor constructor = (Constructor) target;
                try {
                    Object newInstance = constructor.newInstance(null);
                    return newInstance;
                } catch (InstantiationException e) {
                    throw new RuntimeException("Failed to invoke constructor '" + ReflectionHelper.constructorToString(constructor) + "' with no args", e);
                } catch (InvocationTargetException e2) {
                    throw new RuntimeException("Failed to invoke constructor '" + ReflectionHelper.constructorToString(constructor) + "' with no args",
                            e2.getCause());
                } catch (IllegalAccessException e3) {
                    throw new RuntimeException(
                            "Unexpected IllegalAccessException occurred (Gson 2.13.1). Certain ReflectionAccessFilter features require Java >= 9 to work correctly. If you are not using ReflectionAccessFilter, report this to the Gson maintainers.",
                            e3);
                }
            default:
                // Other kinds allocate the class through UnsafeAllocator without running any
                // constructor, so every field keeps its default value.
                Class clazz = (Class) target;
                try {
                    UnsafeAllocator allocator = UnsafeAllocator.INSTANCE;
                    Object instance = allocator.newInstance(clazz);
                    return instance;
                } catch (Exception e4) {
                    throw new RuntimeException(
                            "Unable to create instance of " + clazz
                                    + ". Registering an InstanceCreator or a TypeAdapter for this type, or adding a no-args constructor may fix this problem.",
                            e4);
                }
        }
    }

    /**
     * Posts a gzip-compressed JSON batch and turns the outcome into an UploadResult. It gives 500
     * when the host cannot be reached and 400 when encoding or writing fails. A 301, 302 or 307
     * carries the redirect target, any other non-200 code is returned bare, and a 200 carries the
     * server's next wait time.
     */
    public UploadResult send(UploadRequest request) throws IOException {
        HttpClientConfig client = (HttpClientConfig) target;
        URL url = (URL) request.url;
        TransportLog.debug("CctTransportBackend", "Making request to: %s", url);
        HttpURLConnection connection = (HttpURLConnection) url.openConnection();
        // The connect timeout is fixed at 30000 ms, while the read timeout comes from the client
        // config.
        connection.setConnectTimeout(30000);
        connection.setReadTimeout(client.timeoutMs);
        connection.setDoOutput(true);
        // Redirects are not followed automatically, so the Location header can be returned to the
        // caller.
        connection.setInstanceFollowRedirects(false);
        connection.setRequestMethod("POST");
        connection.setRequestProperty("User-Agent", "datatransport/3.1.3 android/");
        connection.setRequestProperty("Content-Encoding", "gzip");
        connection.setRequestProperty("Content-Type", "application/json");
        connection.setRequestProperty("Accept-Encoding", "gzip");
        String apiKey = (String) request.apiKey;
        if (apiKey != null) {
            connection.setRequestProperty("X-Goog-Api-Key", apiKey);
        }
        // The output streams close on exit from the block, which finishes the gzip data before the
        // response is read.
        try (OutputStream outputStream = connection.getOutputStream();
             GZIPOutputStream gzipStream = new GZIPOutputStream(outputStream)) {
            TaskDispatcher taskDispatcher = client.client;
            LogBatch batch = (LogBatch) request.body;
            BufferedWriter bufferedWriter = new BufferedWriter(new OutputStreamWriter(gzipStream));
            EncoderConfig config = (EncoderConfig) taskDispatcher.payload;
            JsonEncoderContext encoderContext = new JsonEncoderContext(bufferedWriter, config.objectEncoders,
                    config.valueEncoders, config.fallbackEncoder, config.ignoreNullValues);
            encoderContext.add(batch);
            encoderContext.finish();
            // The JSON writer is flushed so pending output is pushed before the streams close.
            encoderContext.jsonWriter.flush();
        } catch (ConnectException | UnknownHostException e) {
            Log.e("TransportRuntime.CctTransportBackend", "Couldn't open connection, returning with 500", e);
            return new UploadResult(500, null, 0L);
        } catch (EncodingException | IOException e) {
            Log.e("TransportRuntime.CctTransportBackend", "Couldn't encode request, returning with 400", e);
            return new UploadResult(400, null, 0L);
        }
        int responseCode = connection.getResponseCode();
        String statusLine = "Status Code: " + responseCode;
        Log.i("TransportRuntime.CctTransportBackend", statusLine);
        String typeLine = "Content-Type: " + connection.getHeaderField("Content-Type");
        Log.i("TransportRuntime.CctTransportBackend", typeLine);
        String encodingLine = "Content-Encoding: " + connection.getHeaderField("Content-Encoding");
        Log.i("TransportRuntime.CctTransportBackend", encodingLine);
        if (responseCode == 302 || responseCode == 301 || responseCode == 307) {
            // A redirect without a Location header passes null to the URL constructor, which
            // throws MalformedURLException.
            URL redirectUrl = new URL(connection.getHeaderField("Location"));
            return new UploadResult(responseCode, redirectUrl, 0L);
        }
        if (responseCode != 200) {
            return new UploadResult(responseCode, null, 0L);
        }
        // The body is decompressed only when the server labels it gzip. Both streams close on
        // exit.
        try (InputStream inputStream = connection.getInputStream();
             InputStream gzipInputStream = "gzip".equals(connection.getHeaderField("Content-Encoding"))
                     ? new GZIPInputStream(inputStream) : inputStream) {
            BatchResponse batchResponse = BatchResponse.parse(new BufferedReader(new InputStreamReader(gzipInputStream)));
            // Only the next-request wait time from the parsed response is kept.
            return new UploadResult(responseCode, null, batchResponse.nextRequestWaitMillis);
        }
    }


    @Override
    public boolean onDragHandleClick(View view) {
        BottomSheetDragHandleView handleView = (BottomSheetDragHandleView) target;
        // While handleView.o is false, the click is reported as unhandled and the sheet is left as
        // it is.
        if (!handleView.o) {
            return false;
        }
        BottomSheetBehavior bottomSheetBehavior = handleView.m;
        boolean isExpanded = bottomSheetBehavior.isFitToContents();
        int currentState = bottomSheetBehavior.getState();
        int targetState;
        // The flag named isExpanded holds isFitToContents. From collapsed, the sheet expands when
        // that flag is true and goes half-expanded otherwise. From expanded, it collapses when the
        // flag is true and goes half-expanded otherwise. From any other state, handleView.p picks
        // expanded or collapsed.
        if (currentState == BottomSheetBehavior.STATE_COLLAPSED) {
            targetState = isExpanded ? BottomSheetBehavior.STATE_EXPANDED : BottomSheetBehavior.STATE_HALF_EXPANDED;
        } else if (currentState == BottomSheetBehavior.STATE_EXPANDED) {
            targetState = isExpanded ? BottomSheetBehavior.STATE_COLLAPSED : BottomSheetBehavior.STATE_HALF_EXPANDED;
        } else {
            targetState = handleView.p ? BottomSheetBehavior.STATE_EXPANDED : BottomSheetBehavior.STATE_COLLAPSED;
        }
        bottomSheetBehavior.setState(targetState);
        return true;
    }

    @Override
    public void onRefresh() {
        switch (id) {
            // Any id other than 0 treats target as a ModePage, so the id must match the target
            // given at construction.
            case 0: {
                LibraryPage page = (LibraryPage) target;
                if (page.fullReload) {
                    page.reloadAll();
                } else {
                    page.loadData(true);
                }
                break;
            }
            default: {
                ModePage page = (ModePage) target;
                // AutoMediaMode.enabled is a static flag read on each refresh, so the same page
                // switches between the mode reload and loadData(true) as the flag changes.
                if (AutoMediaMode.enabled) {
                    page.reloadForMode();
                } else {
                    page.loadData(true);
                }
                break;
            }
        }
    }
