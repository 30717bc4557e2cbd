// Members of unnamed.TaskDispatcher that only library code constructs or calls (MediaRouter dynamic
// group callbacks, an emoji TextView helper, Glide GIF parser pool and image-header stream reader,
// no-op pager callbacks and a view hider whose classes are library internals): they read library
// internals or classes that are not on the class path, so they stay out of the build.
import com.bumptech.glide.load.resource.bitmap.DefaultImageHeaderParser$Reader$EndOfFileException;
    @Override
    public void z(final en2 controller, final nm2 groupRoute, final Collection routes) {
        final eg1 payload = (eg1)this.payload;
        // Identity comparison picks the branch: the first runs only when the controller is the
        // same object as payload.w and a group route is present; the second only when it is
        // payload.d.
        if (controller == payload.w && groupRoute != null) {
            final tn2 provider = payload.v.a;
            final String routeId = groupRoute.f();
            final String uniqueId = payload.b(provider, routeId);
            final un2 route = new qn2(provider, routeId, uniqueId);
            route.i(groupRoute);
            // Another identity check: when the built route object is the same as payload.c,
            // nothing is replaced.
            if (payload.c != route) {
                final en2 previousController = payload.w;
                final un2 previousRoute = payload.v;
                final c42 notifier = payload.e;
                if (notifier != null) {
                    final fn2 pendingController = (fn2)notifier.g;
                    // The e and f flags make the pending controller's calls run at most once;
                    // setting f first blocks any repeat through this path.
                    if (!notifier.e && !notifier.f) {
                        notifier.f = true;
                        if (pendingController != null) {
                            pendingController.i(0);
                            pendingController.e();
                        }
                    }
                    payload.e = null;
                }
                (payload.e = new c42(payload, route, previousController, 3, true, previousRoute, routes)).d();
                // Clearing v and w means a later call with the same controller no longer matches
                // the first branch.
                payload.v = null;
                payload.w = null;
            }
        }
        else if (controller == payload.d) {
            if (groupRoute != null) {
                payload.o(payload.c, groupRoute);
            }
            final qn2 selected = payload.c.a();
            // A null result from a() skips the route update without error.
            if (selected != null) {
                selected.p(routes);
            }
        }
    }

    public TaskDispatcher(final TextView textView) {
        this.kind = 12;
        // Type 12 wraps the TextView in a new wy0.
        this.payload = new wy0(textView);
    }

    public TaskDispatcher(final int kind, final byte b) {
        this.kind = kind;
        // Type 19 gets an access-ordered LinkedHashMap (the true argument), whose iteration moves
        // recently read keys to the end. Type 18 leaves payload unset. Every other type gets an
        // empty ArrayDeque.
        switch (kind) {
            default: {
                this.payload = new ArrayDeque(0);
                break;
            }
            case 19: {
                this.payload = new LinkedHashMap(0, 0.75f, true);
                break;
            }
            case 18: {}
        }
    }

    @Override
    public void d(final int n, final float n2) {
    }

    @Override
    public void b(final int n) {
    }

    public void hideView(final View view) {
        // A view with no parent keeps its visibility, but a(0) on the payload runs in both cases.
        // Visibility 8 is View.GONE.
        if (view.getParent() != null) {
            view.setVisibility(8);
        }
        ((es)this.payload).a(0);
    }

    @Override
    public void a(final int n) {
    }

    /**
     * Clearing the parser stops a pooled one from holding its last references. The method is
     * synchronized because ArrayDeque is not thread-safe.
     */
    public synchronized void recycle(final GifHeaderParser parser) {
        parser.clear();
        ((ArrayDeque)this.payload).offer(parser);
    }

    @Override
    public int u(final byte[] array, final int byteCount) throws IOException {
        int total = 0;
        int read = 0;
        // InputStream.read may return fewer bytes than asked, so the loop keeps reading until
        // byteCount is reached or the stream ends. For example, asking for 10 and getting 6 then 4
        // returns 10.
        for (; total < byteCount; total += read) {
            read = ((InputStream)this.payload).read(array, total, byteCount - total);
            if (read == -1) {
                break;
            }
        }
        // End of stream throws only when nothing was read; a partial read returns a count below
        // byteCount instead.
        if (total == 0 && read == -1) {
            throw new DefaultImageHeaderParser$Reader$EndOfFileException();
        }
        return total;
    }

    @Override
    public int h() throws IOException {
        // Java evaluates the left operand first, so the first byte becomes the high byte. For
        // example, bytes 0x12 then 0x34 give 0x1234.
        return this.w() << 8 | this.w();
    }

    @Override
    public short w() throws IOException {
        // read returns 0 to 255 or -1, so the short is always non-negative; end of stream throws
        // instead of returning -1.
        final int read = ((InputStream)this.payload).read();
        if (read != -1) {
            return (short)read;
        }
        throw new DefaultImageHeaderParser$Reader$EndOfFileException();
    }

    @Override
    public long skip(long n) throws IOException {
        final InputStream inputStream = (InputStream)this.payload;
        // A negative count skips nothing and returns 0.
        if (n < 0L) {
            return 0L;
        }
        long remaining;
        long skipped;
        for (remaining = n; remaining > 0L; remaining -= skipped) {
            skipped = inputStream.skip(remaining);
            // InputStream.skip can return 0 without being at the end, so one byte is read to tell
            // a stall from end of stream, and a successful read counts as one skipped byte.
            if (skipped <= 0L) {
                if (inputStream.read() == -1) {
                    break;
                }
                skipped = 1L;
            }
        }
        // The return value is what was actually skipped. For example, asking for 100 when the
        // stream ends after 60 returns 60.
        n -= remaining;
        return n;
    }

