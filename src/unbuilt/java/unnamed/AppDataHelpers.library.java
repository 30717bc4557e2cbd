// Members of unnamed.AppDataHelpers that only library code uses (Compose, coroutines, OkHttp,
// Glide and other library internals under R8 names): they are not on the class path, so these
// lines stay out of the build.
    public static ko2 cachedResult;
    public static final bp0 unitScale = new bp0(1.0F, 1.0F);
    public static final ko2 emptyPair = new ko2((Object) null, (Object) null, (Object) null);
    public static final xx2 noValueSentinel = new xx2(15, "NO_VALUE");

    /**
     * Unwraps a DispatchException to its j field, then looks up a handler in the context under the
     * key lq.m. If a handler exists it receives the exception and the method returns; if there is
     * none, the exception goes to ah0.D.
     */
    public static final void handleCoroutineException(lf0 context, Throwable exception) {
        if (exception instanceof DispatchException) {
            exception = ((DispatchException) exception).j;
        }
        try {
            of0 handler = (of0) context.U(lq.m);
            if (handler != null) {
                handler.H(exception);
                return;
            }
        } catch (Throwable handlerException) {
            // If the handler throws a different throwable, that throwable is wrapped in a
            // RuntimeException, sf1.d is applied with the original, and the wrapper goes to ah0.D
            // instead. If the handler rethrows the same object, that object is passed on
            // unwrapped.
            if (exception != handlerException) {
                RuntimeException wrapped = new RuntimeException("Exception while trying to handle coroutine exception", handlerException);
                sf1.d(wrapped, exception);
                exception = wrapped;
            }
            ah0.D(context, exception);
            return;
        }
        ah0.D(context, exception);
    }

    /**
     * Position and extension each pack two floats (high 32 bits x, low 32 bits y), while size
     * packs two ints. The extension applies only when change.i is 1; otherwise the factor is 0 and
     * the bounds are exactly 0..width by 0..height. For example, with size 100x50, extension 10x10
     * and i equal to 1, x=105 is inside and x=-11 is outside. The non-short-circuit | evaluates
     * all four comparisons.
     */
    public static final boolean isOutsideBounds(li3 change, long size, long extension) {
        int factorValue = change.i == 1 ? 1 : 0;
        long position = change.c;
        float x = Float.intBitsToFloat((int) (position >> 32));
        float y = Float.intBitsToFloat((int) (position & 0xffffffffL));
        float extensionWidth = Float.intBitsToFloat((int) (extension >> 32));
        float factor = factorValue;
        float horizontal = extensionWidth * factor;
        float vertical = Float.intBitsToFloat((int) (extension & 0xffffffffL)) * factor;
        return x > (int) (size >> 32) + horizontal | x < -horizontal | y < -vertical
                | y > (int) (size & 0xffffffffL) + vertical;
    }

    /**
     * Puts the raw float bits into the low 32 bits by OR, so the caller must pass bits whose low
     * half is zero, or the two values mix.
     */
    public static final long packFloatIntoLong(long bits, float value) {
        long packed = bits | Float.floatToRawIntBits(value) & 0xffffffffL;
        dw4[] slots = cw4.b;
        return packed;
    }

    /**
     * Accepts three line shapes. "HTTP/1.x " needs x to be 0 or 1 and a space at index 8, and the
     * code starts at 9. "ICY " keeps HTTP_1_0, and the code starts at 4. "SOURCETABLE " uses
     * HTTP_1_1, and the code starts at 12. For example, "HTTP/1.1 404 Not Found" gives HTTP_1_1,
     * code 404 and the message "Not Found".
     */
    public static gz3 parseStatusLine(String statusLine) throws ProtocolException {
        boolean isHttp1 = oo4.u0(statusLine, "HTTP/1.", false);
        jm3 protocol = jm3.HTTP_1_0;
        jm3 http11 = jm3.HTTP_1_1;
        int codeStart;
        if (isHttp1) {
            int length = statusLine.length();
            codeStart = 9;
            if (length < 9 || statusLine.charAt(8) != ' ') {
                throw new ProtocolException("Unexpected status line: ".concat(statusLine));
            }
            // Subtracting 48 (the char '0') turns the minor-version character into its digit.
            int minorVersion = statusLine.charAt(7) - 48;
            if (minorVersion != 0) {
                if (minorVersion != 1) {
                    throw new ProtocolException("Unexpected status line: ".concat(statusLine));
                }
                protocol = http11;
            }
        } else if (oo4.u0(statusLine, "ICY ", false)) {
            codeStart = 4;
        } else {
            if (!oo4.u0(statusLine, "SOURCETABLE ", false)) {
                throw new ProtocolException("Unexpected status line: ".concat(statusLine));
            }
            codeStart = 12;
            protocol = http11;
        }
        int length = statusLine.length();
        int codeEnd = codeStart + 3;
        // Exactly three characters form the code, and oo4.v0 returning null for them rejects the
        // line.
        if (length < codeEnd) {
            throw new ProtocolException("Unexpected status line: ".concat(statusLine));
        }
        String codeText = statusLine.substring(codeStart, codeEnd);
        Integer code = oo4.v0(codeText);
        if (code == null) {
            throw new ProtocolException("Unexpected status line: ".concat(statusLine));
        }
        int codeValue = code;
        String message;
        // Anything after the code must begin with a space, and the message starts just past it.
        // "HTTP/1.0 200" has nothing after the code and gets the message "".
        if (statusLine.length() > codeEnd) {
            if (statusLine.charAt(codeEnd) != ' ') {
                throw new ProtocolException("Unexpected status line: ".concat(statusLine));
            }
            message = statusLine.substring(codeStart + 4);
        } else {
            message = "";
        }
        return new gz3(protocol, codeValue, message, 17);
    }

    /**
     * The value from s33.d over the current and previous positions is returned, except that 0 is
     * returned when ignoreConsumed is false and change.b() is true.
     */
    public static final long computeClampedSize(li3 change, boolean ignoreConsumed) {
        long previous = change.g;
        long delta = s33.d(change.c, previous);
        if (!ignoreConsumed && change.b()) {
            return 0L;
        }
        return delta;
    }

    /**
     * findViewTreeOwner reads the same tag key while walking up parents, so an owner set here is
     * found from any descendant view.
     */
    public static final void setViewTreeOwner(View view, a42 owner) {
        view.setTag(mo3.view_tree_lifecycle_owner, owner);
    }

    /**
     * The slot index is u minus the b of the entry at q-1, plus offset: u=10, b=4 and offset=2
     * write t[8]. q must be at least 1.
     */
    public static final void setSlotValue(i63 table, int offset, Object value) {
        table.t[table.u - table.p[table.q - 1].b + offset] = value;
    }

    /**
     * Both writes share one base, computed once, so the two offsets are relative to the same
     * entry.
     */
    public static final void setTwoSlotValues(i63 table, int firstOffset, Object firstValue, int secondOffset, Object secondValue) {
        int base = table.u - table.p[table.q - 1].b;
        Object[] slots = table.t;
        slots[firstOffset + base] = firstValue;
        slots[base + secondOffset] = secondValue;
    }

    // Rebuilds the response with a body that only keeps its content type and length.
    public static final cy3 stripBody(cy3 response) {
        ay3 builder = response.a();
        fy3 body = response.p;
        builder.g = new i35(body.d(), body.a());
        return builder.a();
    }

    /**
     * Alpha is scaled to 0..1 with three decimals, and Locale.US keeps '.' as the decimal mark.
     * For example, 0x80FF0000 gives "rgba(255,0,0,0.502)", since 128/255 rounds to 0.502.
     */
    public static String toRgbaString(int color) {
        Object[] args = {Color.red(color), Color.green(color), Color.blue(color), Color.alpha(color) / 255.0};
        int sdkVersion = p45.a;
        return String.format(Locale.US, "rgba(%d,%d,%d,%.3f)", args);
    }

    /**
     * A tr0 supplies its own text. Any other continuation gives "toString@identityHex"; if its
     * toString throws, the result becomes qy3.s(e). Whenever my3.a(result) is non-null, the text
     * falls back to the class name plus the hex, which does not call toString.
     */
    public static final String describeContinuation(Continuation continuation) {
        if (continuation instanceof tr0) {
            return ((tr0) continuation).toString();
        }
        Object result;
        try {
            result = continuation + "@" + identityHex(continuation);
        } catch (Throwable e) {
            result = qy3.s(e);
        }
        return (String) (my3.a(result) != null ? continuation.getClass().getName() + "@" + identityHex(continuation) : result);
    }

    /**
     * Each parameter has a 3-bit slot in $changed (6, 0x30, 0x180, 0xc00). A slot with no caller
     * bits is filled with 4 when $composer reports the value as different and 2 when it does not.
     */
    public static final void ContentFrame(Object id, int index, e12 source, i90 content, ma0 $composer, int $changed) {
        $composer.T(-2079116560);
        int $dirty;
        if (($changed & 6) == 0) {
            $dirty = ($composer.i(id) ? 4 : 2) | $changed;
        } else {
            $dirty = $changed;
        }
        if (($changed & 0x30) == 0) {
            $dirty |= $composer.e(index) ? 32 : 16;
        }
        if (($changed & 0x180) == 0) {
            $dirty |= $composer.i(source) ? 256 : 128;
        }
        if (($changed & 0xc00) == 0) {
            $dirty |= $composer.i(content) ? 2048 : 1024;
        }
        // The body runs when $composer.K accepts bit 0 together with whether the four slots differ
        // from 0x492, the pattern in which every slot holds 2; otherwise N is called.
        if ($composer.K($dirty & 1, ($dirty & 0x493) != 1170)) {
            boolean invalid = $composer.g(id) | $composer.g(source);
            Object remembered = $composer.H();
            mx0 empty = ia0.a;
            // A new node is remembered only when id or source changed or nothing is stored yet,
            // while index is reassigned on every pass.
            if (invalid || remembered == empty) {
                remembered = new d12(id, source);
                $composer.c0(remembered);
            }
            d12 contentNode = (d12) remembered;
            contentNode.c = index;
            pw2 stateRef = contentNode.g;
            cb0 localContent = ne3.a;
            d12 parent = (d12) $composer.k(localContent);
            li4 snapshot = fe5.t();
            ce1 readObserver;
            if (snapshot != null) {
                readObserver = snapshot.e();
            } else {
                readObserver = null;
            }
            // The finally restores, through fe5.S, whatever fe5.G replaced, even if updating the
            // parent throws.
            li4 previousSnapshot = fe5.G(snapshot);
            try {
                // When the parent read from localContent differs from the stored one, it is
                // stored. While d_2 is positive, b() is then called on the old handle and a() on
                // the new parent, which becomes e.
                if (parent != (d12) ((zi4) stateRef).getValue()) {
                    ((zi4) stateRef).setValue(parent);
                    if (contentNode.d_2 > 0) {
                        d12 previousHandle = contentNode.e;
                        if (previousHandle != null) {
                            previousHandle.b();
                        }
                        if (parent != null) {
                            parent.a();
                        } else {
                            parent = null;
                        }
                        contentNode.e = parent;
                    }
                }
            } finally {
                fe5.S(snapshot, previousSnapshot, readObserver);
            }
            boolean nodeChanged = $composer.g(contentNode);
            Object disposer = $composer.H();
            if (nodeChanged || disposer == empty) {
                disposer = new x9(17, contentNode);
                $composer.c0(disposer);
            }
            tf1.b(contentNode, (ce1) disposer, $composer);
            hb3.a(localContent.a(contentNode), content, $composer, $dirty >> 6 & 0x70 | 8);
        } else {
            $composer.N();
        }
        // The scope keeps a z02 holding the same four arguments and $changed.
        ps3 scope = $composer.r();
        if (scope != null) {
            scope.d = new z02(id, index, source, content, $changed);
        }
    }

    /**
     * The checks reject negative sizes, and they reject a non-SUSPEND strategy when replay and
     * extra capacity are both 0. For example, (0, 0, DROP_OLDEST) throws. A sum that overflows
     * int, such as MAX_VALUE plus 1, goes negative and is clamped to Integer.MAX_VALUE.
     */
    public static final if4 createSharedFlow(int replay, int extraBufferCapacity, sw onBufferOverflow) {
        if (replay < 0) {
            String message = r93.f(replay, "replay cannot be negative, but was ");
            throw new IllegalArgumentException(message.toString());
        }
        if (extraBufferCapacity < 0) {
            String message = r93.f(extraBufferCapacity, "extraBufferCapacity cannot be negative, but was ");
            throw new IllegalArgumentException(message.toString());
        }
        if (replay <= 0 && extraBufferCapacity <= 0 && onBufferOverflow != sw.SUSPEND) {
            String message = "replay or extraBufferCapacity must be positive with non-default onBufferOverflow strategy "
                    + onBufferOverflow;
            throw new IllegalArgumentException(message.toString());
        }
        int total = extraBufferCapacity + replay;
        int bufferCapacity = total < 0 ? Integer.MAX_VALUE : total;
        return new if4(replay, bufferCapacity, onBufferOverflow);
    }

    /**
     * Valid indexes satisfy 0 <= index < size. Index -1 reports "must not be negative"; index 5
     * with size 3 reports "must be less than size (3)"; a negative size with index >= 0 throws
     * IllegalArgumentException.
     */
    public static void checkIndex(int index, int size) {
        if (index >= 0 && index < size) {
            return;
        }
        String message;
        if (index >= 0) {
            if (size < 0) {
                String sizeMessage = r93.f(size, "negative size: ");
                throw new IllegalArgumentException(sizeMessage);
            }
            message = a11.W("%s (%s) must be less than size (%s)", "index", index, size);
        } else {
            message = a11.W("%s (%s) must not be negative", "index", index);
        }
        throw new IndexOutOfBoundsException(message);
    }

    /**
     * Both longs pack two floats (high x or width, low y or height), and the right and bottom
     * edges are left plus width and top plus height. For example, offset (10,20) with size (30,40)
     * gives (10,20,40,60).
     */
    public static final ys3 createRect(long offset, long size) {
        int xBits = (int) (offset >> 32);
        float left = Float.intBitsToFloat(xBits);
        int yBits = (int) (offset & 0xffffffffL);
        float top = Float.intBitsToFloat(yBits);
        float x = Float.intBitsToFloat(xBits);
        float right = Float.intBitsToFloat((int) (size >> 32)) + x;
        float y = Float.intBitsToFloat(yBits);
        float bottom = Float.intBitsToFloat((int) (size & 0xffffffffL)) + y;
        return new ys3(left, top, right, bottom);
    }

    /**
     * The first error found picks the message: start outside 0..size, then end outside 0..size,
     * then end below start. For example, start 2, end 1 and size 5 report that end index 1 is less
     * than start index 2.
     */
    public static void checkRangeIndices(int start, int end, int size) {
        if (start < 0 || end < start || end > size) {
            throw new IndexOutOfBoundsException(start >= 0 && start <= size
                    ? end >= 0 && end <= size
                    ? a11.W("end index (%s) must not be less than start index (%s)", Integer.valueOf(end),
                    Integer.valueOf(start)) : outOfBoundsMessage("end index", end, size) : outOfBoundsMessage("start index", start, size));
        }
    }

    /**
     * Only a space whose model equals h70.a and whose white point differs from bp.d by at least
     * 0.001 is rebuilt. Its transform becomes the matrix from b5.c.b and both white points,
     * multiplied with rgb.i. Any other space is returned unchanged.
     */
    public static n70 convertToLinear(n70 colorSpace) {
        mb5 targetWhitePoint = bp.d;
        if (h70.a(colorSpace.b, h70.a)) {
            lz3 rgb = (lz3) colorSpace;
            mb5 sourceWhitePoint = rgb.d;
            if (!isNearlyEqualPoint(sourceWhitePoint, targetWhitePoint)) {
                float[] targetXyz = targetWhitePoint.a();
                float[] transform = multiplyMatrix3x3(transformWithMatrix(b5.c.b, sourceWhitePoint.a(), targetXyz), rgb.i);
                return new lz3(rgb.a, rgb.h, targetWhitePoint, transform, rgb.k, rgb.n, rgb.e, rgb.f, rgb.g, -1);
            }
        }
        return colorSpace;
    }

    /**
     * A negative index is reported before size is checked at all. checkPositionIndex uses this
     * message because it allows index == size, hence "greater than".
     */
    public static String outOfBoundsMessage(String description, int index, int size) {
        if (index < 0) {
            return a11.W("%s (%s) must not be negative", description, index);
        }
        if (size < 0) {
            throw new IllegalArgumentException(r93.f(size, "negative size: "));
        }
        return a11.W("%s (%s) must not be greater than size (%s)", description, index, size);
    }

    /**
     * entries.b() runs before r is read, and an r of 0 returns the shared nc4.k.
     */
    public static nc4 nonEmptyOrDefault(nc4 value) {
        ze2 entries = value.j;
        entries.b();
        if (entries.r > 0) {
            return value;
        }
        return nc4.k;
    }

    /**
     * True only when h is false and d is true.
     */
    public static final boolean isPendingDrag(li3 change) {
        return !change.h && change.d;
    }

    /**
     * Same test as isInProgress, with the added condition that change.b() is false.
     */
    public static final boolean isCompletedTerminal(li3 change) {
        return !change.b() && change.h && !change.d;
    }

    public static final boolean isInProgress(li3 change) {
        return change.h && !change.d;
    }

    /**
     * Identical objects match at once; otherwise both coordinates must differ by less than 0.001,
     * so (0.5,0.5) and (0.5005,0.5) count as equal.
     */
    public static final boolean isNearlyEqualPoint(mb5 first, mb5 second) {
        if (first == second) {
            return true;
        }
        return Math.abs(first.a - second.a) < 0.001F && Math.abs(first.b - second.b) < 0.001F;
    }

    /**
     * The same object gives vc0, two spaces of model h70.a give wc0, and every other pair gives
     * the general xc0.
     */
    public static final xc0 createInterpolator(n70 source, n70 destination) {
        if (source == destination) {
            return new vc0(source, source, 1);
        }
        long sourceModel = source.b;
        long rgbModel = h70.a;
        if (h70.a(sourceModel, rgbModel) && h70.a(destination.b, rgbModel)) {
            return new wc0((lz3) source, (lz3) destination);
        }
        return new xc0(source, destination, 0);
    }

    public static final na1 createAppSettings(Context context) {
        xg1 loader = new xg1(9);
        context.getApplicationContext();
        // lb1.a.a supplies the adjustment only on API 31 and later; below that it is 0.
        int adjustment = Build.VERSION.SDK_INT >= 31 ? lb1.a.a(context) : 0;
        jd interceptor = new jd(adjustment);
        return new na1(loader, interceptor);
    }

    /**
     * size is read once, so children added while drawing are skipped. After each child draws,
     * canvas.l is called with 0 and child.a.b() before the next child.
     */
    public static final void drawChildren(vt2 group, r00 canvas, fe5 brush, float alpha, pd4 shadow, pu4 decoration, xt1 style) {
        ArrayList children = group.h;
        int size = children.size();
        for (int index = 0; index < size; index++) {
            pa3 child = (pa3) children.get(index);
            child.a.f(canvas, brush, alpha, shadow, decoration, style);
            canvas.l(0.0F, child.a.b());
        }
    }

    /**
     * The flow is returned unchanged only for capacity 0 or -3 with SUSPEND; anything else, such
     * as capacity 64, is wrapped in r30.
     */
    public static final d71 createChannelFlow(ff4 flow, lf0 context, int capacity, sw onBufferOverflow) {
        if (capacity != 0 && capacity != -3 || onBufferOverflow != sw.SUSPEND) {
            return new r30(capacity, onBufferOverflow, context, flow);
        }
        return flow;
    }

    /**
     * Stops at the first view carrying an owner tag. A parent that is not a View ends the walk
     * with null.
     */
    public static final a42 findViewTreeOwner(View view) {
        while (view != null) {
            Object tag = view.getTag(mo3.view_tree_lifecycle_owner);
            a42 owner;
            if (tag instanceof a42) {
                owner = (a42) tag;
            } else {
                owner = null;
            }
            if (owner != null) {
                return owner;
            }
            ViewParent parent = ah0.z(view);
            if (parent instanceof View) {
                view = (View) parent;
                continue;
            }
            view = null;
        }
        return null;
    }

    /**
     * qp2.d must match at index 0, and groups 1 and 2 are lowercased with Locale.ROOT, so
     * "Text/HTML" gives "text" and "html". The loop then matches qp2.e one past the k that ix.V
     * derives from the previous match, adding each name and value in pairs.
     */
    public static qp2 parseMediaType(String value) {
        ko2 typeMatch = qp2.d.a(0, value);
        if (typeMatch == null) {
            throw new IllegalArgumentException("No subtype found for: \"" + value + "\"");
        }
        if ((uf2) typeMatch.l == null) {
            typeMatch.l = new uf2(typeMatch);
        }
        uf2 groupValues = (uf2) typeMatch.l;
        String typeGroup = (String) groupValues.get(1);
        Locale locale = Locale.ROOT;
        String type = typeGroup.toLowerCase(locale);
        if ((uf2) typeMatch.l == null) {
            typeMatch.l = new uf2(typeMatch);
        }
        uf2 subtypeGroupValues = (uf2) typeMatch.l;
        String subtype = ((String) subtypeGroupValues.get(2)).toLowerCase(locale);
        ArrayList<String> parameterNamesAndValues = new ArrayList<>();
        Matcher typeMatcher = (Matcher) typeMatch.j;
        int last = ix.V(typeMatcher.start(), typeMatcher.end()).k;
        int position;
        while (true) {
            position = last + 1;
            // Reaching the end of the string is the only normal exit; a parameter that fails to
            // match throws with the unparsed rest quoted.
            if (position >= value.length()) {
                return new qp2(value, type, subtype, parameterNamesAndValues.toArray(new String[0]));
            }
            ko2 parameterMatch = qp2.e.a(position, value);
            if (parameterMatch == null) {
                break;
            }
            Matcher parameterMatcher = (Matcher) parameterMatch.j;
            vf2 groups = (vf2) parameterMatch.k;
            tf2 nameGroup = groups.c(1);
            String parameterValue = null;
            String name;
            if (nameGroup != null) {
                name = nameGroup.a;
            } else {
                name = null;
            }
            // A match whose name group is empty adds nothing and only moves the scan forward.
            if (name == null) {
                last = ix.V(parameterMatcher.start(), parameterMatcher.end()).k;
                continue;
            }
            tf2 tokenGroup = groups.c(2);
            if (tokenGroup != null) {
                parameterValue = tokenGroup.a;
            }
            // A token value wins; without one, quoted group 3 is used. A token longer than 2 that
            // starts and ends with a single quote loses both quotes, so "'abc'" becomes "abc"
            // while "''" is kept.
            if (parameterValue == null) {
                tf2 quotedGroup = groups.c(3);
                parameterValue = quotedGroup.a;
            } else if (parameterValue.length() > 0 && z15.u(parameterValue.charAt(0), '\'', false) && parameterValue.length() > 0
                    && z15.u(parameterValue.charAt(ho4.y0(parameterValue)), '\'', false) && parameterValue.length() > 2) {
                parameterValue = parameterValue.substring(1, parameterValue.length() - 1);
            }
            parameterNamesAndValues.add(name);
            parameterNamesAndValues.add(parameterValue);
            last = ix.V(parameterMatcher.start(), parameterMatcher.end()).k;
        }
        StringBuilder builder = new StringBuilder("Parameter is not formatted correctly: \"");
        String rest = value.substring(position);
        String message = ns0.l(builder.append(rest).append("\" for: \""), value, '"');
        throw new IllegalArgumentException(message.toString());
    }

    /**
     * Unlike checkIndex, index == size passes: size 3 accepts 3 but rejects 4.
     */
    public static void checkPositionIndex(int index, int size) {
        if (index < 0 || index > size) {
            throw new IndexOutOfBoundsException(outOfBoundsMessage("index", index, size));
        }
    }

    /**
     * The double is narrowed to float first, dropping precision. Like packIntIntoLong, it passes
     * 4294967296L, so the high 32 bits hold 1.
     */
    public static final long packDoubleIntoLong(double value) {
        return packFloatIntoLong(4294967296L, (float) value);
    }

    public static final long packIntIntoLong(int value) {
        return packFloatIntoLong(4294967296L, value);
    }
