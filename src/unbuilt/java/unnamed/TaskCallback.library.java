// Members of unnamed.TaskCallback that only library code constructs or calls (a reflective field
// accessor, a linked-set/XmlPullParserFactory holder and an ExoPlayer manifest parser, a growable long
// array, a Compose float spring, a task-result dispatcher, a ViewPager2 accessibility action and the
// RecyclerView differential fling target): they read library internals or classes that are not on
// the class path, so they stay out of the build.
    public TaskCallback(Field field)
    {
        // Type 12 wraps a reflective Field. setAccessible(true) runs once here, so later reads
        // through target are not stopped by Java access checks on non-public fields.
        this.type = 12;
        this.target = field;
        field.setAccessible(true);
    }

    public TaskCallback(int type)
    {
        this.type = type;
        // Type 18 holds an XmlPullParserFactory, which parseXml needs; every other type gets an
        // empty LinkedHashSet, which keeps insertion order. The checked XmlPullParserException is
        // wrapped in a RuntimeException, so the constructor declares no checked exception.
        switch (type)
        {
            default:
                this.target = new LinkedHashSet<>();
                break;
            case 18:
                try
                {
                    this.target = XmlPullParserFactory.newInstance();
                }
                catch (XmlPullParserException e)
                {
                    throw new RuntimeException("Couldn't create XmlPullParserFactory instance", e);
                }
                break;
        }
    }

    public TaskCallback(long[] elements)
    {
        this.type = 16;
        GrowableLongArray result;
        if (elements != null)
        {
            // The input is copied first, so later writes to the caller's array do not reach the
            // stored list. A null array instead gives an empty GrowableLongArray with capacity 16.
            long[] elementsCopy = Arrays.copyOf(elements, elements.length);
            GrowableLongArray mutableList = new GrowableLongArray(elementsCopy.length);
            // insertIndex is read from the list's size, so the elements go in at the end of
            // whatever the list already holds.
            int insertIndex = mutableList.size;
            if (insertIndex < 0)
            {
                EntityAdapter.raiseError("");

                throw null;
            }

            if (elementsCopy.length != 0)
            {
                int required = elementsCopy.length + insertIndex;
                long[] values = mutableList.values;
                if (values.length < required)
                {
                    // Growth takes the larger of the required length and 1.5 times the current
                    // length. For example, a length of 10 with 12 required grows to max(12, 15) =
                    // 15.
                    long[] grown = Arrays.copyOf(values, Math.max(required, values.length * 3 / 2));
                    Intrinsics.checkNotNullExpressionValue(grown, "copyOf(...)");
                    mutableList.values = grown;
                }

                long[] current = mutableList.values;
                int currentSize = mutableList.size;
                // The tail moves right by the element count only when inserting before the end; an
                // append, where insertIndex equals size, skips the shift.
                if (insertIndex != currentSize)
                {
                    ArraysKt.copyInto(current, current, elementsCopy.length + insertIndex, insertIndex, currentSize);
                }

                ArraysKt.copyInto(elementsCopy, current, insertIndex, 0, elementsCopy.length);
                mutableList.size += elementsCopy.length;
            }

            result = mutableList;
        }
        else
        {
            result = new GrowableLongArray(16);
        }

        this.target = result;
    }

    public TaskCallback(float value)
    {
        this.type = 21;
        // Type 21 holds one float spring spec built from the value and 0.01; get(int) returns that
        // same spec for every index.
        this.target = new FloatSpringAnimSpec(value, 0.01F);
    }

    @Override
    public void dispatchResult(TaskResult result)
    {
        DispatchHolder2 dispatchHolder2 = ((SyncHolder)this.target).dispatchHolder;
        // getClass() dereferences the holder, so a null holder fails here with a
        // NullPointerException before anything is dispatched.
        dispatchHolder2.getClass();
        MediaSessionHolder sessionHolder = (MediaSessionHolder)dispatchHolder2.delegate;
        CompletedTaskResult completedResult;
        // Any result that is not a CompletedTaskResult is passed as null in the first argument.
        // The full result still travels inside the IndexedAction of type 6.
        if (result instanceof CompletedTaskResult)
        {
            completedResult = (CompletedTaskResult)result;
        }
        else
        {
            completedResult = null;
        }

        sessionHolder.dispatch(completedResult, new IndexedAction(6, result));
    }

    /**
     * Goes to the item before the current one only when user input is enabled. The click is always
     * reported as handled.
     */
    @Override
    public boolean onPreviousPageClick(View view)
    {
        ViewPager2 currentPager = (ViewPager2)view;
        PagerController controller = (PagerController)this.target;
        int previousItem = currentPager.getCurrentItem() - 1;
        ViewPager2 pager = (ViewPager2)controller.pager;
        if (pager.isUserInputEnabled())
        {
            pager.setCurrentItem(previousItem, true);
        }

        return true;
    }

    @Override
    public FloatAnimSpec get(int index)
    {
        return (FloatSpringAnimSpec)this.target;
    }

    @Override
    public boolean scrollBy(float space)
    {
        RecyclerView recyclerView = (RecyclerView)this.target;
        int secondAxis;
        int firstAxis;
        // The vertical axis wins when both axes can scroll. The float is truncated toward zero, so
        // 12.7 becomes 12, and any value strictly between -1 and 1 becomes 0.
        if (recyclerView.getLayoutManager().canScrollVertically())
        {
            secondAxis = (int) space;
            firstAxis = 0;
        }
        else if (recyclerView.getLayoutManager().canScrollHorizontally())
        {
            firstAxis = (int) space;
            secondAxis = 0;
        }
        else
        {
            firstAxis = 0;
            secondAxis = 0;
        }

        // When neither axis moves, false is returned before stopScroll, so an ongoing scroll is
        // left running.
        if (firstAxis == 0 && secondAxis == 0)
        {
            return false;
        }

        // stopScroll() runs before J, the same call cancelScroll makes.
        recyclerView.stopScroll();
        return recyclerView.J(firstAxis, secondAxis, 0, Integer.MAX_VALUE);
    }

    @Override
    public float getScrollPosition(){

        RecyclerView rv = (RecyclerView) this.target;

        float dx;
        // The axis priority matches scrollBy: l0 when vertical, k0 when horizontal. The chosen
        // value is returned negated, and 0 is returned when the layout manager scrolls neither
        // way.
        if(rv.getLayoutManager().canScrollVertically()){
            dx=rv.l0;
        }else if(rv.getLayoutManager().canScrollHorizontally()){
            dx=rv.k0;
        }else{
            return 0.0F;
        }
        return -dx;
    }

    @Override
    public void cancelScroll(){
        ((RecyclerView)this.target).stopScroll();
    }

    @Override
    public Object parseXml(Uri uri, SourceInputStream inputStream) throws IOException{
        try {

            // Only an instance built with type 18 holds the factory; any other target fails this
            // cast.
            XmlPullParserFactory factory=(XmlPullParserFactory)this.target;
            XmlPullParser xmlParser=factory.newPullParser();
            // Passing null as the encoding lets the pull parser detect it from the stream.
            xmlParser.setInput(inputStream, null);
            return((XmlManifest) new XmlManifestReader(uri.toString()).parse(xmlParser));

        } catch (XmlPullParserException e) {
            // Pull-parser errors become a malformed-manifest ParserException, while IOExceptions
            // from the stream pass through unchanged.
            throw ParserException.createForMalformedManifest(null, e);
        }
    }

