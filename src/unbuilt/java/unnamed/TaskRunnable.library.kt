// Branches of unnamed.TaskRunnable.run that only library code constructs (an OkHttp-style call
// callback, a fragment view transition, ExoPlayer error, media-period and analytics events, the
// WebRTC EglRenderer and VideoFileRenderer, the EmojiCompat font loader, a DRM track update) and
// types 20-22 (the login library's account sync, posted only by BackgroundTask kinds 10 and 11 that
// stay out too): they need library internals or classes that are not on the class path, so they stay
// out of the build. Types 0-2, 6-11, 19-22 and the else branch.
import org.webrtc.EglRenderer
import org.webrtc.VideoFileRenderer
import org.webrtc.VideoFrame
            /**
             * Each branch casts its three arguments with as, so an argument of the wrong type
             * fails with ClassCastException before any callback runs. Type 0 checks for
             * cancellation when the response is delivered, so a canceled call reports an
             * IOException("Canceled") even though a response is available.
             */
            0->{
                first as ConnectionRegistry
                second as ResponseCallback
                third as HttpResponse
                val call = first.call as CallbackCall
                if (call.delegate.isCanceled()) {
                    second.onFailure(call, IOException("Canceled"))
                } else {
                    second.onResponse(call, third)
                }
            }
            1->{
                first as ConnectionRegistry
                second as ResponseCallback
                third as Throwable
                // Type 1 reports the throwable against the same call object that type 0 uses.
                second.onFailure(first.call as CallbackCall, third)
            }
            2->{
                first as ViewGroup
                second as View
                third as ViewTransitionInfo
                // Ending the view transition before completing the effect releases the view from
                // the parent's transition set before the completion handler runs.
                first.endViewTransition(second)
                (third.operation.completionHandler as EffectCompleter).complete(third)
            }
            6->{
                first as ErrorEventSource
                second as ErrorEventListener
                third as Exception
                // Type 6 uses the index and key stored on the source, not on the listener, to
                // identify the event.
                second.onErrorEvent(first.eventIndex, first.eventKey, third)
            }
            7->{
                first as EglRenderer
                second as CountDownLatch
                third as EglRenderer.FrameListener
                EglRenderer.e(first, second, third)
            }
            8->{
                first as EmojiFontLoader
                second as LoaderCallback
                third as ThreadPoolExecutor
                // A missing provider throws inside the try, so it takes the same failure path as
                // any load error.
                try {
                    val provider =
                        DefaultEmojiConfigs.create(first
                            .context as Context
                        ) ?: throw RuntimeException("EmojiCompat font provider not available on this device.")
                    val fontLoader = provider.metadataLoader as FontMetadataLoader
                    // The executor is assigned under the loader's lock before load starts, so
                    // loading uses this executor.
                    synchronized(fontLoader.lock){ fontLoader.executor = third}
                    (provider.metadataLoader as MetadataLoader).load(LoadCallbackBridge(second, third))
                } catch (throwable: Throwable) {
                    // Only this failure path shuts the executor down; on success the executor goes
                    // to LoadCallbackBridge and stays open here.
                    second.onFailed(throwable)
                    third.shutdown()
                }
            }
            9->{
                first as QueueUpdateSource
                second as QueueBuilder
                third as MediaPeriodKey
                val collector = first.analytics
                val items = second.build()
                val tracker = collector.periodTracker
                val player = collector.player
                // The queue is replaced with an immutable copy of the built items. The playing and
                // reading ids change only when the list is non-empty, so an empty update keeps the
                // previous ids.
                tracker.queue = ImmutableQueue.copyOf(items)
                if (!items.isEmpty()) {
                    tracker.playingPeriodId = items.get(0) as MediaPeriodKey
                    tracker.readingPeriodId = third
                }
                // The current period id is computed only while unset, so an existing one survives
                // later queue updates. The timeline refresh below runs in every case.
                if (tracker.currentPeriodId as MediaPeriodKey? == null) {
                    tracker.currentPeriodId = PeriodQueueTracker.findCurrentPeriodId(
                        player,
                        tracker.queue as ImmutableQueue,
                        tracker.playingPeriodId as MediaPeriodKey?,
                        tracker.period as TimelinePeriod
                    )
                }
                tracker.updateTimelines((player as PlayerImpl).currentTimeline())
            }
            10->{
                first as ListenerEntry
                second as MediaEventListener
                third as LoadEventData
                second.onMediaEvent(first.windowIndex, first.periodId as MediaPeriodKey, third)
            }
            11->{
                first as ErrorEventForwarder
                second as Pair<*, *>
                third as Exception
                ((first.listener as SourceEventForwarder).analytics as AnalyticsEventCollector)
                    .onSessionError(second.first as Int, second.second as MediaPeriodKey, third)
            }
            19->{
                first as TrackUpdate
                second as String
                third as TrackSource
                val session = first.source.session as TrackSession
                val mediaPlayer = session.renderer
                // The current id is set before the extra-data check, so it changes even when no
                // extra data arrives.
                session.currentId = second
                val drm = third.extraData()
                // Extra data is cached under the source's key and marks the renderer for update.
                // update() runs whether or not there was extra data.
                if (drm != null) {
                    val nativeDrmSource = mediaPlayer.host.cache.entries
                    nativeDrmSource.put(third.key(), drm)
                    mediaPlayer.needsUpdate = true
                }
                mediaPlayer.update()
            }
            20->{
                first as Context
                second as LoginInfoEntity
                third as LoginListener
                LoginRepository.getInstance()
                val loginCallback = LoginCallback(13, third)
                val applicationContext = first.applicationContext
                // The store work runs on a newly started thread, so run returns before the login
                // info is saved.
                Thread(LoginStoreTask(applicationContext, second, loginCallback, 6)).start()
            }
            21->{
                first as ArrayList<NasLoginInfoEntity>
                second as Application
                third as MigrationListener
                val loginInfo: ArrayList<LoginInfoEntity> = arrayListOf()
                for (i in first) {
                    loginInfo.add(i.migrateLoginInfoEntity())
                }
                // Types 21 and 22 differ only in the LoginCallback code, 14 or 15. An empty
                // migrated list starts no thread, and the listener is not called from here.
                if (loginInfo.isNotEmpty()) {
                    LoginRepository.getInstance()
                    val loginCallback = LoginCallback(14, third)
                    val applicationContext = second.applicationContext
                    Thread(LoginStoreTask(applicationContext, loginInfo, loginCallback, 10)).start()
                }
            }
            22->{
                first as ArrayList<NasLoginInfoEntity>
                second as Application
                third as MigrationListener
                val loginInfo: ArrayList<LoginInfoEntity> = arrayListOf()
                for (i in first) {
                    loginInfo.add(i.migrateLoginInfoEntity())
                }
                if (loginInfo.isNotEmpty()) {
                    LoginRepository.getInstance()
                    val loginCallback = LoginCallback(15, third)
                    val applicationContext = second.applicationContext
                    Thread(LoginStoreTask(applicationContext, loginInfo, loginCallback, 10)).start()
                }
            }
            else->{
                // Every type not matched above lands here, so an argument that is not a
                // VideoFileRenderer fails at this cast.
                first as VideoFileRenderer
                second as VideoFrame.I420Buffer
                third as VideoFrame
                VideoFileRenderer.d(first, second, third)
            }
