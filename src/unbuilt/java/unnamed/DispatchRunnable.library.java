// Members of unnamed.DispatchRunnable.run that only library code constructs (ExoPlayer RTSP client and
// session, SphericalGLSurfaceView, the player video-size and analytics tasks, WebRTC video renderers
// and sources, a result holder and a releasable lock), and kind 10 (the login library's IPv6 refresh of a
// saved NAS through NasInfoStore/BitUtils, which nothing constructs): they need library internals or
// classes that are not on the class path, so they stay out of the build.
import com.google.android.exoplayer2.source.rtsp.RtspMediaSource$RtspPlaybackException;
import com.google.android.exoplayer2.source.rtsp.RtspMediaSource$RtspUdpUnsupportedTransportException;
import org.webrtc.VideoFileRenderer;
import org.webrtc.VideoFrame;
import org.webrtc.VideoSource;
    /**
     * Sets kind 5, so run casts target to SocketWriter and argument to byte[] and writes the
     * bytes; the list parameter is not stored.
     */
    public DispatchRunnable(SocketWriter socketwriter, byte[] data, List list) {
        kind = 5;
        target = socketwriter;
        argument = data;
    }

            case 1: {
                // Kind 1 reads the holder's g() result and passes it straight to the consumer's
                // a(); the cast types must match what the constructor stored, or run throws
                // ClassCastException.
                ResultHolder rc = (ResultHolder) target;
                ResultConsumer rh = (ResultConsumer) argument;
                rh.a(rc.g());
                break;
            }
            case 2: {
                RtspSession rs = (RtspSession) target;
                PlaybackTimeline pt = (PlaybackTimeline) argument;
                rs.H = rs.A == null ? pt : new SeekPosition(-9223372036854775807L);
                rs.I = pt.h();
                boolean bool = !rs.O && pt.h() == -9223372036854775807L;
                rs.J = bool;
                rs.K = bool ? 7 : 1;
                rs.p.w(rs.I, pt.d(), rs.J);
                // i() runs only while E is false, after H, I, J and K are already updated.
                if (!rs.E) {
                    rs.i();
                }
                break;
            }
            case 4: {
                PlaybackStateSource source = (PlaybackStateSource) this.target;
                kq1 lines = (kq1) this.argument;
                HeaderMap emptyHeaders = HeaderMap.p;
                c24 client = (c24) source.k;
                client.getClass();
                gz3 messageSender = client.p;
                SparseArray pendingRequests = client.o;
                Pattern pattern = o24.b;
                // The first line decides the branch: if it matches o24.b it is a reply to a
                // request this client sent; anything else is handled as a request from the server.
                if (pattern.matcher((CharSequence) lines.get(0)).matches()) {
                    // A response to one of our own requests.
                    Matcher matcher = pattern.matcher((CharSequence) lines.get(0));
                    // A second matcher is created because group() needs a successful matches() on
                    // that same matcher instance.
                    mv.k(matcher.matches());
                    String statusString = matcher.group(1);
                    statusString.getClass();
                    int statusCode = Integer.parseInt(statusString);
                    // The first empty line splits headers from body and must come after the status
                    // line; for lines ["RTSP/1.0 200 OK", "CSeq: 3", "", "v=0"] the index is 2,
                    // headers are sublist(1,2) and the body is sublist(3,4).
                    int indexOfFirstEmptyLine = lines.indexOf("");
                    mv.k(indexOfFirstEmptyLine > 0);
                    List headerLines = lines.subList(1, indexOfFirstEmptyLine);
                    CallbackDispatcher2 headersBuilder = new CallbackDispatcher2();
                    headersBuilder.b(headerLines);
                    d24 headers = new d24(headersBuilder);
                    String lineSeparator = o24.h;
                    PrefixType joiner = new PrefixType(lineSeparator);
                    // Body lines are rejoined with o24.h as separator, so multi-line bodies keep
                    // their line breaks.
                    String body = joiner.c(lines.subList(indexOfFirstEmptyLine + 1, lines.size()));
                    String cSeqString = headers.b("CSeq");
                    cSeqString.getClass();
                    // This parsing sits outside the try below: a missing CSeq header fails at
                    // getClass with NullPointerException and a non-numeric one with
                    // NumberFormatException, and both leave run.
                    int cSeq = Integer.parseInt(cSeqString);
                    CallbackAdapter listenerAdapter = client.j;
                    // Pending requests are keyed by CSeq; a reply with no entry is dropped without
                    // any callback, and removing the entry makes a second reply with the same CSeq
                    // be dropped too.
                    RtspRequestInfo requestInfo = (RtspRequestInfo) pendingRequests.get(cSeq);
                    if (requestInfo != null) {
                        pendingRequests.remove(cSeq);
                        int requestMethod = requestInfo.b;
                        Exception callbackArgs;
                        try {
                            // Status checks run in order 200, 401, 461, then 301/302; any other
                            // code, for example 404, fails playback with o24.h(method) followed by
                            // a space and the code.
                            if (statusCode != 200) {
                                if (statusCode != 401) {
                                    if (statusCode != 461) {
                                        if (statusCode != 301 && statusCode != 302) {
                                            String message = o24.h(requestMethod) + " " + statusCode;
                                            c24.a(client, new RtspMediaSource$RtspPlaybackException(message));
                                            return;
                                        }
                                        // A redirect resets w to 0 unless w is -1, then re-sends
                                        // request 2 to the new location.
                                        if (client.w != -1) {
                                            client.w = 0;
                                        }
                                        String locationStr = headers.b("Location");
                                        if (locationStr == null) {
                                            listenerAdapter.z("Redirection without new location.", null);
                                            return;
                                        }
                                        Uri locationUri = Uri.parse(locationStr);
                                        // The redirect target is split into q and s by o24.f and
                                        // o24.d, and the new request carries session t and empty
                                        // headers.
                                        client.q = o24.f(locationUri);
                                        client.s = o24.d(locationUri);
                                        Uri requestUri = client.q;
                                        messageSender.B(messageSender.i(2, client.t, emptyHeaders, requestUri));
                                        return;
                                    }
                                    String message = o24.h(requestMethod) + " " + statusCode;
                                    // The Transport header is read from the original request kept
                                    // in requestInfo.c, not from the response; if it is absent,
                                    // getClass throws NullPointerException, which neither catch
                                    // below handles.
                                    String transportValue = requestInfo.c.b("Transport");
                                    transportValue.getClass();
                                    // Only a 461 to request 10 whose transport lacks "TCP" raises
                                    // the UDP-specific exception; every other 461 raises the
                                    // general playback exception.
                                    if (requestMethod != 10 || transportValue.contains("TCP")) {
                                        c24.a(client, new RtspMediaSource$RtspPlaybackException(message));
                                        return;
                                    }
                                    c24.a(client, new RtspMediaSource$RtspUdpUnsupportedTransportException(message));
                                    return;
                                }
                                // Authentication is retried at most once: y is set true after the
                                // first retry, so a second 401, or a 401 with s null, fails
                                // playback.
                                if (client.s == null || client.y) {
                                    String message = o24.h(requestMethod) + " " + statusCode;
                                    c24.a(client, new RtspMediaSource$RtspPlaybackException(message));
                                    return;
                                }
                                kq1 immutList = headers.a.c(d24.a("WWW-Authenticate"));
                                if (immutList.isEmpty()) {
                                    throw ParserException.b("Missing WWW-Authenticate header in a 401 response.", null);
                                }
                                // Each WWW-Authenticate value is parsed into v, stopping at the
                                // first whose j is 2; for values [A(j=1), B(j=2), C] v ends as B,
                                // and with no j of 2 it keeps the last one.
                                for (int i = 0; i < immutList.size(); i = i + 1) {
                                    client.v = o24.e((String) immutList.get(i));
                                    if (client.v.j == 2) {
                                        break;
                                    }
                                }
                                // A() is called after v is chosen, and y is set only after that.
                                messageSender.A();
                                client.y = true;
                                return;
                            }

                            // For status 200 the request method picks the follow-up; methods 1, 3,
                            // 7, 8, 9, 11 and 12 need none.
                            switch (requestMethod) {
                                case 1:
                                case 3:
                                case 7:
                                case 8:
                                case 9:
                                case 11:
                                case 12: {
                                    return;
                                }
                                case 2: {
                                    // The body is parsed by SdpParser and handed to source.B
                                    // together with the response headers, wrapped in a
                                    // PlaybackStateSource of kind 26.
                                    SdpDescription description = SdpParser.a(body);
                                    source.B(new PlaybackStateSource(26, headers, description));
                                    return;
                                }
                                case 4: {
                                    // An empty or missing Public list counts as allowing
                                    // everything; DESCRIBE is refused only when the list is
                                    // non-empty and lacks method 2, and nothing is sent once u
                                    // exists.
                                    kq1 methodsList = kq1.o(o24.b(headers.b("Public")));
                                    if (client.u != null) {
                                        return;
                                    }
                                    if (!methodsList.isEmpty() && !methodsList.contains(2)) {
                                        listenerAdapter.z("DESCRIBE not supported.", null);
                                        return;
                                    }
                                    Uri requestUri = client.q;
                                    messageSender.B(messageSender.i(2, client.t, emptyHeaders, requestUri));
                                    return;
                                }
                                case 5: {
                                    source.C();
                                    return;
                                }
                                case 6: {
                                    String rangeString = headers.b("Range");
                                    // A missing Range header uses the RangeHeader.c default
                                    // instead of failing.
                                    RangeHeader range = rangeString == null ? RangeHeader.c : RangeHeader.a(rangeString);
                                    ImmutableArrayList rtpInfos;
                                    // A missing or unparseable RTP-Info header yields an empty
                                    // timing list, so a bad RTP-Info alone never fails the play
                                    // response.
                                    try {
                                        String rtpInfoString = headers.b("RTP-Info");
                                        if (rtpInfoString == null) {
                                            IndexedIterator emptyIterator = kq1.k;
                                            rtpInfos = ImmutableArrayList.n;
                                        } else {
                                            rtpInfos = RtpInfoParser.a(client.q, rtpInfoString);
                                        }
                                    } catch (ParserException parserException) {
                                        IndexedIterator emptyIterator = kq1.k;
                                        rtpInfos = ImmutableArrayList.n;
                                    }
                                    kq1 trackTimings = kq1.o(rtpInfos);
                                    int state = client.w;
                                    // Play is accepted only from state 1 or 2, and the state then
                                    // becomes 2.
                                    mv.m(state == 1 || state == 2);
                                    client.w = 2;
                                    if (client.u == null) {
                                        // The keep-alive task is created once per client; its k
                                        // flag keeps it from being posted twice, and it first runs
                                        // 30000 ms later.
                                        KeepAliveTask keepAlive = new KeepAliveTask(client);
                                        client.u = keepAlive;
                                        if (!keepAlive.k) {
                                            keepAlive.k = true;
                                            keepAlive.j.postDelayed(keepAlive, 30000L);
                                        }
                                    }
                                    // A is reset to the sentinel before k.y receives the range
                                    // start converted by TimeUtil.J and the track timings.
                                    client.A = -9223372036854775807L;
                                    client.k.y(TimeUtil.J(range.a), trackTimings);
                                    return;
                                }
                                case 10: {
                                    String sessionString = headers.b("Session");
                                    String transportString = headers.b("Transport");
                                    // Both headers are required; the ParserException is caught
                                    // below and turned into a playback failure.
                                    if (sessionString == null || transportString == null) {
                                        throw ParserException.b("Missing mandatory session or transport header", null);
                                    }
                                    t7 sessionHeader = o24.c(sessionString);
                                    // Setup is refused in state -1; it moves the state to 1 and
                                    // stores the session id from the Session header before d()
                                    // runs.
                                    mv.m(client.w != -1);
                                    client.w = 1;
                                    client.t = sessionHeader.b;
                                    client.d();
                                    return;
                                }
                                default:
                                    // An unknown method throws IllegalStateException, which the
                                    // catches below do not handle.
                                    throw new IllegalStateException();
                            }
                        } catch (ParserException parserException) {
                            callbackArgs = parserException;
                        } catch (IllegalArgumentException illegalArgumentException) {
                            callbackArgs = illegalArgumentException;
                        }
                        c24.a(client, new RtspMediaSource$RtspPlaybackException(callbackArgs));
                    }
                } else {
                    // A request from the server, answered with 405 Method Not Allowed.
                    Matcher mr = o24.a.matcher((CharSequence) lines.get(0));
                    // The request line is matched against o24.a; the o24.a(method) and Uri.parse
                    // results are not kept, so they affect flow only if they throw.
                    mv.k(mr.matches());
                    String method = mr.group(1);
                    method.getClass();
                    o24.a(method);
                    String uriString = mr.group(2);
                    uriString.getClass();
                    Uri.parse(uriString);
                    int indexOfFirstEmptyLine = lines.indexOf("");
                    mv.k(indexOfFirstEmptyLine > 0);
                    List headerLines = lines.subList(1, indexOfFirstEmptyLine);
                    CallbackDispatcher2 headersBuilder = new CallbackDispatcher2();
                    headersBuilder.b(headerLines);
                    d24 headers = new d24(headersBuilder);
                    String lineSeparator = o24.h;
                    // The request body is joined but discarded, because the reply never depends on
                    // it.
                    new PrefixType(lineSeparator).c(lines.subList(indexOfFirstEmptyLine + 1, lines.size()));
                    String cSeqString = headers.b("CSeq");
                    cSeqString.getClass();
                    int cSeq = Integer.parseInt(cSeqString);
                    c24 rtspClient = (c24) messageSender.m;
                    String userAgent = rtspClient.l;
                    String sessionId = rtspClient.t;
                    // The reply headers are built from the request's CSeq plus the client's user
                    // agent l and session id t.
                    CallbackDispatcher2 callbackDispatcher = new CallbackDispatcher2(cSeq, userAgent, sessionId);
                    d24 reqHeaders = new d24(callbackDispatcher);
                    // The reply is always 405 with an empty body, so the switch below resolves to
                    // "Method Not Allowed" here; a code missing from the switch would throw
                    // IllegalArgumentException.
                    gz3 response = new gz3(405, reqHeaders, "");
                    d24 resHeaders = (d24) response.l;
                    int resCode = response.k;
                    // The reply must carry CSeq so the server can match it to its request.
                    mv.k(resHeaders.b("CSeq") != null);
                    QueryBuilder queryBuilder = new QueryBuilder();
                    String message;
                    switch (resCode) {
                        case 200: {
                            message = "OK";
                            break;
                        }
                        case 301: {
                            message = "Move Permanently";
                            break;
                        }
                        case 302: {
                            message = "Move Temporarily";
                            break;
                        }
                        case 400: {
                            message = "Bad Request";
                            break;
                        }
                        case 401: {
                            message = "Unauthorized";
                            break;
                        }
                        case 404: {
                            message = "Not Found";
                            break;
                        }
                        case 405: {
                            message = "Method Not Allowed";
                            break;
                        }
                        case 454: {
                            message = "Session Not Found";
                            break;
                        }
                        case 455: {
                            message = "Method Not Valid In This State";
                            break;
                        }
                        case 456: {
                            message = "Header Field Not Valid";
                            break;
                        }
                        case 457: {
                            message = "Invalid Range";
                            break;
                        }
                        case 461: {
                            message = "Unsupported Transport";
                            break;
                        }
                        case 500: {
                            message = "Internal Server Error";
                            break;
                        }
                        case 505: {
                            message = "RTSP Version Not Supported";
                            break;
                        }
                        default: {
                            throw new IllegalArgumentException();
                        }
                    }

                    int sdkInt = TimeUtil.a;
                    Locale locale = Locale.US;

                    String version = "RTSP/1.0";
                    // For this reply the status line is "RTSP/1.0 405 Method Not Allowed".
                    String statusLine = version + " " + resCode + " " + message;
                    queryBuilder.a(statusLine);

                    SerializedMultimap multimap = resHeaders.a;
                    // Each header name is written once per value as "name: value", for example
                    // "CSeq: 4", formatted with Locale.US.
                    Iterator iterator = multimap.m.keySet().m_3();
                    while (iterator.hasNext()) {
                        String key = (String) iterator.next();
                        kq1 immutList = multimap.c(key);
                        int index = 0;
                        while (index < immutList.size()) {
                            Object valueAtIndex = immutList.get(index);
                            String line = String.format(Locale.US, "%s: %s", key, valueAtIndex);
                            queryBuilder.a(line);
                            index = index + 1;
                        }
                    }

                    // An empty line separates headers from the body, which is written as one line,
                    // empty here.
                    queryBuilder.a("");
                    String message2 = (String) response.m;
                    queryBuilder.a(message2);

                    ImmutableArrayList immutListRes = queryBuilder.f();
                    // The assembled lines go out through rtspClient.r.d.
                    rtspClient.r.d(immutListRes);

                    int cSeqMax = messageSender.k;
                    // k becomes at least one past the server's CSeq: with k at 3 and CSeq 7 it
                    // becomes 8, while with k at 10 it stays 10.
                    cSeq = cSeq + 1;
                    messageSender.k = Math.max(cSeqMax, cSeq);
                }
                break;
            }
            case 5: {
                SocketWriter socketChan = (SocketWriter) target;
                byte[] data = (byte[]) argument;
                socketChan.getClass();
                try {
                    // The bytes go to the writer's j stream; any exception is caught and run
                    // continues to break.
                    socketChan.j.write(data);
                } catch (Exception e) {}
                break;
            }
            case 10: {
                Context context = (Context) target;
                NasLoginInfoEntity info = (NasLoginInfoEntity) argument;

                Object store = NasInfoStore.A;
                // The saved entry is looked up and possibly rewritten only when both context and
                // info are non-null; the main-thread post below runs either way.
                if (context != null && info != null) {
                    int flags = BitUtils.f;
                    // a0 looks up the stored entity for this app's package name and the given
                    // info; it may return null, which the comparisons below allow for.
                    NasLoginInfoEntity entity = BitUtils.a0(context, context.getPackageName(), info);

                    // Stores the entity again only if one of its IPv6 address lists changed.
                    if (!Intrinsics.areEqual(entity != null ? entity.getIpv6LocalArray() : null, info.getIpv6LocalArray())
                                && info.getIpv6LocalArray() != null
                            || !Intrinsics.areEqual(entity != null ? entity.getIpv6GlobalArray() : null, info.getIpv6GlobalArray())
                                && info.getIpv6GlobalArray() != null) {

                        // Each setter is guarded because a null stored entity can still pass the
                        // change check when info carries a non-null list.
                        if (entity != null) {
                            entity.setIpv6LocalArray(info.getIpv6LocalArray());
                        }
                        if (entity != null) {
                            entity.setIpv6GlobalArray(info.getIpv6GlobalArray());
                        }
                        ContentValues values = new ContentValues();

                        Gson gson = new Gson();
                        // The entity is stored as its Gson JSON form under "nasLoginInfo" and
                        // written through NasInfoStore.F.
                        values.put("nasLoginInfo", gson.toJson(entity));
                        NasInfoStore.F(context, entity, values);
                    }
                }

                Looper mainLooper = Looper.getMainLooper();
                // PostedAction kind 3 is posted to the main looper whether or not anything was
                // stored.
                new Handler(mainLooper).post(new PostedAction(3));
                break;
            }
            case 14: {
                SphericalGLSurfaceView sglv = (SphericalGLSurfaceView) target;
                SurfaceTexture newSurfaceTexture = (SurfaceTexture) argument;

                // The old texture and surface are kept so they can be released only after every
                // component has been given the new surface.
                SurfaceTexture surfaceTexture = sglv.p;
                Surface surface = sglv.q;
                Surface newSurface = new Surface(newSurfaceTexture);
                sglv.p = newSurfaceTexture;
                sglv.q = newSurface;

                // Iterating a CopyOnWriteArrayList walks a snapshot, so components added or
                // removed during the loop do not disturb it.
                for (PlayerComponent component : (CopyOnWriteArrayList<PlayerComponent>) sglv.j) {
                    component.j.k0(newSurface);
                }

                if (surfaceTexture != null) {
                    surfaceTexture.release();
                }
                if (surface != null) {
                    surface.release();
                }

                break;
            }
            case 16: {
                Runnable method = (Runnable) target;
                ReleasableLock releasable = (ReleasableLock) argument;
                try {
                    // The finally block makes a() run even when the runnable throws, and the
                    // exception still propagates.
                    method.run();
                } finally {
                    releasable.a();
                }
                break;
            }
            case 17: {
                // Kind 17 hands the frame to the renderer's static a().
                VideoFileRenderer.a((VideoFileRenderer) target, (VideoFrame) argument);
                break;
            }
            case 18: {
                // Kind 18 hands the latch to the renderer's static c().
                VideoFileRenderer.c((VideoFileRenderer) target, (CountDownLatch) argument);
                break;
            }
            case 19: {
                PlayerHolder holder = (PlayerHolder) target;
                VideoSizeInfo videoSize = (VideoSizeInfo) argument;

                PlayerComponent player = holder.b;
                int sdkInt = TimeUtil.a;

                newUspPlayer c = player.j;
                // The new video size is stored in k0 before event 25 is queued, so consumers of
                // that event see the same value.
                c.k0 = videoSize;
                ActionConsumer consumer = new ActionConsumer(videoSize);
                c.u.e(25, consumer);
                break;
            }
            case 20: {
                PlayerHolder holder = (PlayerHolder) target;
                PlayerListener listener = (PlayerListener) argument;

                // The empty block only waits until any thread holding the listener's monitor
                // releases it.
                synchronized (listener) {
                }

                PlayerComponent player = holder.b;
                int sdkInt = TimeUtil.a;

                pj0 pja = player.j.A;
                // The analytics event is built from the period id held in pja.m.e, then posted
                // under event id 1020 with an EventRunnable of kind 16 that carries the listener.
                AnalyticsEvent fa = pja.L((PeriodId) pja.m.e);
                EventRunnable runnable = new EventRunnable(fa, listener, 16);
                pja.P(fa, 1020, runnable);
                break;
            }
            default: {
                // Every kind not listed above, including unknown ones, is treated as a VideoSource
                // frame delivery, so other target types would throw ClassCastException here.
                VideoSource.c((VideoSource) target, (VideoFrame) argument);
                break;
            }
