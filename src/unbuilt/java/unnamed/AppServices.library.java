// Library branches of the R8-merged AppServices, kept out of the build unchanged (see the README):
// OkHttp's public-suffix lookup (findMatch), kotlinx SharingStarted (createFor), Compose's platform
// typefaces (createDefault/createNamed/createTypeface), an event sink and an activity holder that
// nothing in the app calls. The class declared
// 'implements TypefaceProvider, AppComponent, EventHandler, ParamFactory, Option.CacheKeyUpdater, Clock'.
    // Binary search over newline-separated entries for the entry equal to the dot-joined fragments.
    public static final String findMatch(ByteSeq sf, ByteSeq[] fragments, int fileCount) {
        ByteSeq EMPTY = ByteSeqs.EMPTY;
        int high = sf.size();
        int low = 0;
        while (low < high) {
            int mid;
            // Steps mid back to the newline before the midpoint, or to -1 when there is none, so
            // start is the first byte of the entry that contains the midpoint; for example, in
            // "ab\ncd\n" with low 0 and high 6, mid 3 falls on 'c', moves to the newline at 2, and
            // start becomes 3.
            for (mid = (low + high) / 2; mid > -1 && sf.getByte(mid) != 10; mid--) {}
            int start = mid + 1;
            int length = 1;
            int end;
            // Scans forward for the newline that ends the entry; length starts at 1, so each
            // entry, the last one included, must be non-empty and end with byte 10.
            while (true) {
                end = start + length;
                if (sf.getByte(end) == 10) {
                    break;
                }
                length++;
            }
            int entryLength = end - start;
            // The search key is fragments[fileCount..] joined by dots; fragments before fileCount
            // take no part.
            int fragment = fileCount;
            int expectDot = 0;
            int fragmentByte = 0;
            int matched = 0;
            int compare;
            while (true) {
                int expected;
                // After a fragment runs out, one '.' (46) is compared before the next fragment;
                // fragmentByte is set to -1 below so the increment after the dot brings it back to
                // 0.
                if (expectDot != 0) {
                    expected = 46;
                    expectDot = 0;
                } else {
                    byte fragmentValue = fragments[fragment].getByte(fragmentByte);
                    byte[] table = ByteTables.bytes;
                    expected = fragmentValue & 0xff;
                }
                byte entryValue = sf.getByte(start + matched);
                byte[] table = ByteTables.bytes;
                // Unsigned byte difference: negative means the key sorts before this entry,
                // positive after it.
                compare = expected - (entryValue & 0xff);
                if (compare != 0) {
                    break;
                }
                matched++;
                fragmentByte++;
                if (matched == entryLength) {
                    break;
                }
                if (fragments[fragment].size() != fragmentByte) {
                    continue;
                }
                if (fragment == fragments.length - 1) {
                    break;
                }
                fragment++;
                fragmentByte = -1;
                expectDot = 1;
            }
            // A positive compare searches the entries after this one's newline; a negative one
            // falls through to high = mid.
            if (compare >= 0) {
                if (compare > 0) {
                    low = end + 1;
                    continue;
                }
                // When every compared byte is equal, the remaining lengths decide: "co.uk" against
                // the entry "co" leaves 0 entry bytes and 2 key bytes, so the key is longer and
                // the search moves right; equal lengths are an exact match.
                int entryRemaining = entryLength - matched;
                int fragmentsRemaining = fragments[fragment].size() - fragmentByte;
                fragment++;
                int count = fragments.length;
                for (; fragment < count; fragment++) {
                    fragmentsRemaining += fragments[fragment].size();
                }
                if (fragmentsRemaining >= entryRemaining) {
                    if (fragmentsRemaining <= entryRemaining) {
                        return sf.slice(start, entryLength + start).decode(TextCharsets.DEFAULT);
                    }
                    low = end + 1;
                    continue;
                }
            }
            high = mid;
        }
        // Null once the range is empty and no entry matched.
        return null;
    }

    @Override
    public Flow createFor(StateHolder params) {
        StartCommand ym = new StartCommand(params, null);
        return new FlowWrapper(ym);
    }

    @Override
    public Typeface createDefault(FontWeightSpec fontWeight, int fontStyle) {
        // The default family goes down as a null name, so only weight and style pick the typeface.
        return createTypeface(null, fontWeight, fontStyle);
    }

    /**
     * Events are dropped; the body is empty.
     */
    @Override
    public void onEvent(EventRecord event) {
    }

    @Override
    public Typeface createNamed(FontFamilySpec fontFamily, FontWeightSpec fontWeight, int fontStyle) {
        return createTypeface(fontFamily.familyName, fontWeight, fontStyle);
    }

    public static Typeface createTypeface(String familyName, FontWeightSpec weight, int style) {
        // Fast path: an upright style 0, the normal weight and a null or empty name give
        // Typeface.DEFAULT without creating anything.
        if (style == 0
                && Intrinsics.areEqual(weight, FontWeightSpec.NORMAL)
                && (familyName == null || familyName.length() == 0)) {
            return Typeface.DEFAULT;
        }
        Typeface base = familyName == null
                ? Typeface.DEFAULT
                : Typeface.create(familyName, 0);
        // Only style 1 is italic; every other style value comes out upright.
        return Typeface.create(base, weight.weight, style == 1);
    }

    public ActivityHost getActivityInstance(ComponentActivity activity) {
        Intrinsics.checkNotNull(activity, "activity");
        // Checked once without the lock and again inside it, so only one ActivityHost is made; the
        // first caller's activity is kept, and later calls get that instance whatever activity
        // they pass.
        ActivityHost instance = ActivityHost.instance;
        if (instance == null) {
            synchronized (this) {
                instance = ActivityHost.instance;
                if (instance == null) {
                    instance = new ActivityHost(activity);
                    ActivityHost.instance = instance;
                }
            }
        }

        return instance;
    }

