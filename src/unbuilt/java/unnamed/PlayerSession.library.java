// Second constructor of the R8-merged PlayerSession: a library class's constructor (flow relay,
// AtomicReference/AtomicInteger state) that nothing in the app constructs. Kept out of the build
// unchanged; see the README.
    public PlayerSession(
            final PlaylistSelection playbackQueue,
            final ListenerAdapter listener,
            final SourceProvider mediaBufferSource,
            final SourceProvider drmSessionSource) {
        this.player = playbackQueue;
        this.mediaSource = listener;
        this.errorHandler = drmSessionSource;
        this.exoPlayer = GlidePriority.of(Boolean.FALSE);
        this.sessionRef = new AtomicReference(null);
        final PlayerEventRelay relay = new PlayerEventRelay(this, mediaBufferSource);
        this.playerListener = relay;
        this.pendingCallback = new AtomicInteger(0);

        // collect the relay's events through a PlaybackStateCollector on the main dispatcher
        Flow events = FlowKt.buffer(new FlowWrapper(4, relay.events), -1, BufferOverflow.SUSPEND);
        Flow collector = FlowKt.flow(new PlaybackStateCollector(events, null, this));
        CoroutineDispatcher defaultDispatcher = Dispatchers.getDefault();
        FlowKt.flowOn(collector, Dispatchers.getMain());

        StateSource stateSource = relay.state;
        new CollectorFlow(stateSource);

        this.artworkPath = new AtomicReference(null);
        this.trackSource = new CopyOnWriteArrayList();
        this.playerHolder = new IndexedRunnable(2, this);
        this.scope = LazyKt.lazy(LazyInitializers.sessionScopeFactory);
        this.listenerHolder = new SessionCallbackAdapter(this);
    }

