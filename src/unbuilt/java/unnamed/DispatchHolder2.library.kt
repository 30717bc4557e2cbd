// Members of unnamed.DispatchHolder2 that only library code constructs or calls (the GMS sign-in
// button creator, Glide's stream rewinder, a Compose keyed registry, Tink's key manager and protobuf
// writer, ExoPlayer's DASH clock sync, a CallbackToFutureAdapter completer, paging/scroll helpers,
// Gson's type holder, the emoji2 load state, the media browser service's Messenger callbacks and an
// executor shutdown): they need library internals or classes that are not on the class path, so they
// stay out of the build. The interfaces ScrollListener, ValueSource and EntryProvider they implement
// left DispatchHolder2's header with them.
// Also kinds 12, 24, 25, the grouped-song loader and the playlist-properties edit of onResult/onError/
// onJson/onErrorResponse, and unregisterObserver: app code that nothing constructs or calls, whose
// classes (CallbackHost, GroupedSongLoader, MediaListViewModel, AddSongsRequest, PlaylistEditRequest,
// ScanListener, ContentRefreshTask...) no other file names; the switches keep a default that throws.
        @JvmField
        val BUTTON_CREATOR: DispatchHolder2 = DispatchHolder2(1, false)

        @JvmStatic
        @Throws(RemoteCreatorException::class)
        fun createSignInButton(context: Context, size: Int, color: Int): View {
            // The shared BUTTON_CREATOR loads the remote creator on first use and caches it in its
            // target, so later calls reuse the same proxy.
            val creator: DispatchHolder2 = BUTTON_CREATOR
            try {
                val config = zax(1, size, color, null)
                val wrapper = BinderObjectWrapper(context)
                return BinderObjectWrapper.unwrap(
                    (creator.getRemoteCreator(context) as SignInButtonCreatorProxy).newSignInButton(wrapper, config)
                ) as View
            } catch (e: Exception) {
                // Any exception, including a RemoteCreatorException from getRemoteCreator, is
                // rewrapped with the requested size and color in the message.
                throw RemoteCreatorException(DatabaseBuilderFactory.concat("Could not get button with size ", " and color ", size, color), e)
            }
        }

    constructor(
        stream: InputStream,
        pool: ArrayPool
    ) {
        this.kind = 18
        val buffered = RecyclableBufferedInputStream(stream, pool)
        this.target = buffered
        // The stream is marked as soon as it is wrapped, so getValue can rewind to the very start.
        // Reading past the mark limit may invalidate that mark.
        buffered.mark(5242880)
    }

    constructor(
        kind: Int
    ) {
        this.kind = kind
        // Kind 17 gets a KeyedRegistry with two empty IndexedMaps and its own ReentrantLock. Every
        // other kind starts with an empty AtomicReference.
        when (kind) {
            17 -> {
                val registry = KeyedRegistry()
                registry.primary = IndexedMap()
                registry.secondary = IndexedMap()
                registry.lock = ReentrantLock()
                this.target = registry
            }
            else -> {
                this.target = AtomicReference<Any?>(null)
            }
        }
    }

    constructor(
        manager: InternalKeyManager,
        cls: Class<*>
    ) {
        this.kind = 19
        // A class is rejected when the manager has no primitive factory for it. Void is the
        // exception and is accepted without a factory.
        if (!manager.primitiveFactories.keys.contains(cls) && Void::class.java != cls) {
            throw IllegalArgumentException("Given internalKeyMananger " + manager.toString() + " does not support primitive class " + cls.name)
        }
        this.target = manager
    }

    constructor(
        output: ProtoOutput
    ) {
        this.kind = 7
        Preconditions.checkNotNull(output, "output")
        this.target = output
        // The output is linked back to this holder so writeMessage and writeGroup can pass
        // output.writer to schema.writeTo, which lets nested messages be written through the same
        // holder.
        output.writer = this
    }

    fun writeMessage(
        n: Int,
        message: Any,
        schema: MessageSchema
    ) {
        val output: ProtoOutput = this.target as ProtoOutput
        val lite = message as com.google.crypto.tink.shaded.protobuf.a
        // The field tag is written first, then the message's encoded size as computed by the
        // schema, then the fields themselves. The size prefix tells a reader how many bytes the
        // message spans.
        output.writeTag(n, 2)
        output.writeUInt32(lite.b(schema))
        schema.writeTo(lite, output.writer)
    }

    fun syncPlaybackPosition() {
        val source = this.target as DashSource

        // The initialized flag and the offset are read together under NtpTimeClient.lock, so they
        // come from one consistent state. When the client is not initialized, the fixed negative
        // constant is stored instead.
        val offset: Long = synchronized(NtpTimeClient.lock) {
            if (NtpTimeClient.initialized) NtpTimeClient.elapsedRealtimeOffsetMs else -9223372036854775807L
        }

        source.elapsedRealtimeOffsetMs = offset
        // The manifest is processed only after the new offset is stored on the source, so
        // processing sees that offset.
        source.processManifest(true)
    }

    override fun reset() {
        (this.target as RecyclableBufferedInputStream).release()
    }

    override fun getItemId(n: Int): Long {
        return 0L
    }

    override fun attachCompleter(completer: FutureCompleter): Any {
        val future = CancellableFuture(completer)
        // The completer's cancellation handler is built around the same future that is returned to
        // the caller.
        completer.setCancellationHandler(TaskDispatcher(7, future))
        return future
    }

    override fun getEntries(n: Long): List<*> {
        return this.target as List<*>
    }

    override fun getValue(): Any? {
        val stream: RecyclableBufferedInputStream = this.target as RecyclableBufferedInputStream
        // Each call rewinds the shared stream to the mark set in the constructor, so every caller
        // gets the same stream object reading again from the start.
        stream.reset()
        return stream
    }

    override fun onScrolled(i: Long): Int {
        return -1
    }

    override fun getEntryCount(): Int {
        return 1
    }

    override fun getType(): Type {
        return this.target as Type
    }

    fun observeReady(): ValueState {
        val loader = EmojiLoader.get()
        // When loadState returns 1, a fixed true state is returned and no callback is registered.
        if (loader.loadState() == 1) {
            return FixedValueState(true)
        }
        // Not loaded yet: start as false and let the callback update the state
        val state: MutableState<Boolean> = mutableStateOf(false)
        loader.registerCallback(EmojiLoadCallback(state, this))
        return state
    }

    fun writeBytes(n: Int, value: CodedInput) {
        val output: ProtoOutput = this.target as ProtoOutput
        output.writeTag(n, 2)
        // value must be a LiteralBytes. Its size is written as the length prefix, and exactly that
        // many bytes are copied from its array starting at its offset.
        output.writeUInt32(value.size())
        val literal = value as LiteralBytes
        output.writeRawBytes(literal.bytes, literal.getOffset(), literal.size())
    }

    fun writeGroup(n: Int, message: Any?, schema: MessageSchema) {
        val output: ProtoOutput = this.target as ProtoOutput
        val lite = message as com.google.crypto.tink.shaded.protobuf.a
        // Unlike writeMessage, no size is written. The fields sit between an opening and a closing
        // tag that carry the same field number.
        output.writeTag(n, 3)
        schema.writeTo(lite, output.writer)
        output.writeTag(n, 4)
    }

    @Throws(GeneralSecurityException::class)
    fun newKey(format: CodedInput): KeyDataRecord {
        val manager = this.target as InternalKeyManager
        try {
            val factory: KeyFormatFactory = manager.keyFactory()
            // The format is parsed and validated before a key is created, so an invalid format
            // throws before any key material exists.
            val parsed = factory.parseKeyFormat(format)
            factory.validateKeyFormat(parsed)
            val key: com.google.crypto.tink.shaded.protobuf.a = factory.createKey(parsed)
            val builder: KeyDataBuilder = KeyDataRecord.newBuilder()

            val typeUrl: String = manager.getKeyType()
            // copyOnWrite is called before every set on builder.instance. The three sets store the
            // type URL, the serialized key and the material type, in that order.
            builder.copyOnWrite()
            KeyDataRecord.setTypeUrl(builder.instance as KeyDataRecord, typeUrl)

            val value: LiteralBytes
            try {
                // The key is serialized into an array sized exactly to its computed size. If any
                // room is left after writing, the two sizes disagree and an IllegalStateException
                // is thrown.
                val size: Int = (key as com.google.crypto.tink.shaded.protobuf.e).b(null)
                val bytes = ByteArray(size)
                val output = ProtoOutput(bytes, size)
                key.f(output)
                if (output.limit - output.position != 0) {
                    throw IllegalStateException("Did not write as much data as expected.")
                }
                value = LiteralBytes(bytes)
            } catch (e: IOException) {
                // An IOException during serialization becomes an unchecked RuntimeException. An
                // InvalidProtocolBufferException from parsing becomes a GeneralSecurityException
                // in the outer catch.
                throw RuntimeException(key.c("ByteString"), e)
            }
            builder.copyOnWrite()
            KeyDataRecord.setValue(builder.instance as KeyDataRecord, value)

            val materialType: KeyMaterialType = manager.keyMaterialType()
            builder.copyOnWrite()
            KeyDataRecord.setKeyMaterialType(builder.instance as KeyDataRecord, materialType)

            return builder.build() as KeyDataRecord
        } catch (e: InvalidProtocolBufferException) {
            throw GeneralSecurityException("Unexpected proto", e)
        }
    }


    fun asInterface(iBinder: IBinder?): SignInButtonCreatorProxy? {
        // A null binder gives null. A local interface that is already a SignInButtonCreatorProxy
        // is returned as is, and any other binder is wrapped in a new proxy under the same
        // descriptor.
        if (iBinder == null) {
            return null
        }
        val queryLocalInterface: IInterface? =
            iBinder.queryLocalInterface("com.google.android.gms.common.internal.ISignInButtonCreator")
        if (queryLocalInterface is SignInButtonCreatorProxy) {
            return queryLocalInterface
        }
        return SignInButtonCreatorProxy(iBinder, "com.google.android.gms.common.internal.ISignInButtonCreator", 0)
    }

    fun release() {
        (this.target as ControllerHost).controller.shutdown()
    }

    @Throws(RemoteException::class)
    fun notifyChildrenChanged(str: String?, list: List<*>?, bundle: Bundle?) {
        val bundle2 = Bundle()
        // The item id and options are always put in the bundle, and the change-options bundle is
        // always null. The item list is added only when non-null, and is copied into a new
        // ArrayList when it is not one already.
        bundle2.putString("data_media_item_id", str)
        bundle2.putBundle("data_options", bundle)
        bundle2.putBundle("data_notify_children_changed_options", null)
        if (list != null) {
            bundle2.putParcelableArrayList(
                "data_media_item_list",
                if (list is ArrayList<*>) list as ArrayList<Parcelable> else ArrayList(list as List<Parcelable>)
            )
        }
        sendMessage(3, bundle2)
    }

    @Throws(RemoteException::class)
    fun sendMessage(n: Int, bundle: Bundle?) {
        // Each message gets the given what and arg1 set to 2, and is sent through the target
        // Messenger. Messenger.send throws RemoteException if the receiving side is gone.
        val message: Message = Message.obtain()
        message.what = n
        message.arg1 = 2
        message.data = bundle
        (this.target as Messenger).send(message)
    }

    @Throws(RemoteCreatorException::class)
    fun getRemoteCreator(context: Context): Any? {
        // The creator is built only while target is null. Once stored, it is returned on every
        // later call without creating a package context again.
        if ((this.target as SignInButtonCreatorProxy?) == null) {
            val versionCode = PlayServicesUtil.versionCode
            var remoteContext: Context? = null
            try {
                remoteContext = context.createPackageContext("com.google.android.gms", 3)
            } catch (unused: PackageManager.NameNotFoundException) {
                // Play services missing: remoteContext stays null and is reported below
            }
            // A missing Play services package and a null context both end in the same
            // RemoteCreatorException.
            if (remoteContext == null) {
                throw RemoteCreatorException("Could not get remote context.")
            }
            val classLoader: ClassLoader = remoteContext.classLoader
            try {
                // The implementation class is loaded through the remote package's class loader and
                // instantiated. The resulting IBinder goes through asInterface before being cached
                // in target.
                this.target = asInterface(
                    classLoader.loadClass("com.google.android.gms.common.ui.SignInButtonCreatorImpl")
                        .newInstance() as IBinder
                )
            } catch (cause: ClassNotFoundException) {
                throw RemoteCreatorException("Could not load creator class.", cause)
            } catch (cause2: InstantiationException) {
                throw RemoteCreatorException("Could not instantiate creator.", cause2)
            } catch (cause3: IllegalAccessException) {
                throw RemoteCreatorException("Could not access creator.", cause3)
            }
        }
        return this.target as SignInButtonCreatorProxy?
    }

    override fun onResult(obj: Any?) {
        when (this.kind) {
            // Kind 12 only forwards the list to the host's main executor. Every other kind treats
            // target as a GroupedSongLoader.
            12 -> {
                val list = obj as ArrayList<*>?
                (this.target as CallbackHost).mainExecutor().post(CallbackRunnable(12, this, list))
            }
            else -> {
                val list = obj as ArrayList<*>?
                val loader = this.target as GroupedSongLoader
                // A null or empty batch stores nothing but still counts as answered.
                val pending: Int = loader.pendingRequests
                val groups = loader.groups
                loader.pendingRequests = pending - 1
                if (list != null && !list.isEmpty()) {
                    val mode: Int = loader.groupMode

                    // Group key of this batch: 1 album, 2 album artist or artist, 3 genre
                    val s: String
                    if (mode != 1) {
                        if (mode != 2) {
                            if (mode != 3) {
                                s = ""
                            } else {
                                s = (list[0] as AudioInfoEntity).genre
                            }
                        } else if ((list[0] as AudioInfoEntity).albumArtist.equals("")) {
                            s = (list[0] as AudioInfoEntity).artist
                        } else {
                            s = (list[0] as AudioInfoEntity).albumArtist
                        }
                    } else {
                        s = (list[0] as AudioInfoEntity).album
                    }

                    // An empty key, whether from an unknown mode or an empty field, stores nothing
                    // from this batch.
                    if (!s.equals("")) {
                        val size = groups.size
                        var i = 0
                        while (i < size) {
                            val group = groups[i]
                            i++
                            val row = group as Array<Any?>
                            // Each row is an array holding a name and a song list. The loop visits
                            // every row and skips any whose name matches neither "All Songs" nor
                            // the key, with both comparisons ignoring case.
                            if (!row[0].toString().equals("All Songs", ignoreCase = true)
                                && !row[0].toString().equals(s, ignoreCase = true)
                            ) {
                                continue
                            }
                            if (row[0].toString().equals("All Songs", ignoreCase = true)) {
                                // The All Songs row accumulates every batch, creating its list on
                                // first use, while a matching group row is replaced by the batch.
                                // For example, batches [a,b] for Rock and [c] for Pop leave All
                                // Songs as [a,b,c].
                                val all = (row[1] as ArrayList<Any?>?) ?: ArrayList<Any?>()
                                all.addAll(list)
                                row[1] = all
                            } else {
                                row[1] = list
                            }
                        }
                    }
                }
                    // Every pending request answered: merge all groups and deliver once
                    if (loader.pendingRequests <= 0) {
                        val merged = ArrayList<Any?>()
                        val size = groups.size
                        var i = 0
                        while (i < size) {
                            val group = groups[i]
                            i++
                            val songs = (group as Array<*>)[1] as ArrayList<*>?
                            if (songs != null) {
                                merged.addAll(songs)
                            }
                        }
                        // The mode, count and groups are reset before the callback runs, so a
                        // callback that starts a new load begins from cleared state.
                        loader.groupMode = -1
                        loader.pendingRequests = 0
                        groups.clear()
                        loader.callback.onResult(merged)
                    }
            }
        }
    }

    override fun onError(n: Int, str: String?) {
        when (this.kind) {
            12 -> (this.target as CallbackHost).mainExecutor().post(ErrorRunnable(this, n, str, 2))
            else -> {
                val loader = this.target as GroupedSongLoader
                // An error resets the mode, pending count and groups before passing the code and
                // message to the loader's callback.
                loader.groupMode = -1
                loader.pendingRequests = 0
                loader.groups.clear()
                loader.callback.onError(n, str)
            }
        }
    }

    override fun onJson(jSONObject: JSONObject) {
        when (this.kind) {
            24 -> {
                val jSONArray: JSONArray = jSONObject.optJSONArray("data")
                // Each total that is missing from the response reads as -1.
                val optInt: Int = jSONObject.optInt("total", -1)
                val optInt2: Int = jSONObject.optInt("total_album", -1)
                val optInt3: Int = jSONObject.optInt("total_artist", -1)
                val optInt4: Int = jSONObject.optInt("total_duration", -1)
                val optInt5: Int = jSONObject.optInt("total_song", -1)
                val k = this.target as RequestContext
                val viewModel: MediaListViewModel = k.owner as MediaListViewModel
                viewModel.totalCount.update(optInt)
                viewModel.albumCount.update(optInt2)
                viewModel.artistCount.update(optInt3)
                viewModel.songCount.update(optInt5)
                viewModel.totalDuration.update(optInt4)
                val arrayList: ArrayList<AudioInfoEntity?> = ArrayList<AudioInfoEntity?>()
                var n2 = 0
                // Every array element becomes an AudioInfoEntity, kept in array order, before the
                // list is handed to the request's callback.
                while (n2 < jSONArray.length()) {
                    arrayList.add(AudioInfoEntity(jSONArray.optJSONObject(n2)))
                    n2++
                }
                (k.callback as ListCallback).onResult(arrayList)
            }
            25 -> {
                val listener: AddSongsListener? = (this.target as AddSongsRequest).listener
                // Kind 25 reports success only when a listener is set.
                if (listener != null) {
                    listener.onSuccess()
                }
            }
            else -> {
                (this.target as PlaylistEditRequest).viewModel.successEvent.update("edit_playlist_properties")
            }
        }
    }

    override fun onErrorResponse(volleyError: JSONObject) {
        when (this.kind) {
            24 -> {
                // Each error branch maps error_code through mapErrorCode with its own request name
                // before reporting it.
                val i3: Int = ChangeCounter.mapErrorCode(volleyError.optInt("error_code"), "media_list")
                val k = this.target as RequestContext
                val o: String? = ChangeCounter.errorMessage((k.owner as MediaListViewModel).getApplication<Application>().applicationContext, i3)
                (k.callback as ListCallback).onError(i3, o)
            }
            25 -> {
                val k = this.target as AddSongsRequest
                val i2 = ChangeCounter.mapErrorCode(volleyError.optInt("error_code"), "add_songs")
                // Unlike the other branches, kind 25 passes the server's error_msg text instead of
                // a message looked up from the mapped code.
                val message: String = volleyError.optString("error_msg")
                k.listener.onError(i2, message)
            }
            else -> {
                val i = ChangeCounter.mapErrorCode(volleyError.optInt("error_code"), "edit_playlist_properties")
                val viewModel: PlaylistViewModel = (this.target as PlaylistEditRequest).viewModel
                val o3: String? = ChangeCounter.errorMessage(viewModel.getApplication<Application>().applicationContext, i)
                // The playlist error is posted as an event tagged with the same request name that
                // was used for the mapping.
                viewModel.errorEvent.update(RequestError("edit_playlist_properties", i, o3))
            }
        }
    }

    fun unregisterObserver(context: Context, listener: ScanListener) {
        val applicationContext: Context? = context.applicationContext
        // The observer is unregistered only when an application context exists and target holds an
        // observer. The refresh thread below starts in either case, even when applicationContext
        // is null.
        if (applicationContext != null && (this.target as MediaContentObserver?) != null) {
            applicationContext.applicationContext.contentResolver.unregisterContentObserver(this.target as MediaContentObserver)
        }
        Thread(ContentRefreshTask(this, applicationContext, listener)).start()
    }
