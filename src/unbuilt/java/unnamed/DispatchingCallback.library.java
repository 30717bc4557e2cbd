// Members of unnamed.DispatchingCallback that only library code constructs or calls (Compose animation
// vectors and snapshot state, the appcompat Toolbar menu callback, the OkHttp connection planner, the
// NestedScrollView fling target, a ViewPager2 accessibility action, Room migration container,
// RecyclerView item-animator callbacks, a tokenizer toString): they read library internals or classes
// that are not on the class path, so they stay out of the build.
    public DispatchingCallback(float value, VectorSource source) {
        // Kind 17 holds one ScaledValue for each entry of the source, each pairing the same value
        // with that entry. get(index) later reads this array.
        this.kind = 17;
        int size = source.size();
        ScaledValue[] values = new ScaledValue[size];

        // The array has exactly source.size() entries, so get with an index outside 0 to size-1
        // throws ArrayIndexOutOfBoundsException. A size of 0 gives an empty array.
        for (int index = 0; index < size; ++index) {
            values[index] = new ScaledValue(value, source.get(index));
        }

        this.target = values;
    }

    /**
     * Kind 8 stores the result of mutableStateOf(Boolean.FALSE). Every other kind stores an empty
     * LinkedHashMap, which addMigration casts target to.
     */
    public DispatchingCallback(int kind) {
        this.kind = kind;
        switch (kind) {
            case 8:
                // Under the structural equality policy, writing a value equal to the current one
                // does not count as a state change.
                this.target = SnapshotStateKt.mutableStateOf(Boolean.FALSE, SnapshotStateKt.structuralEqualityPolicy());
                return;
            default:
                this.target = new LinkedHashMap();
        }
    }

    @Override
    public final void onPrepareMenu(MenuModel menu) {
        // Menu callbacks hear onMenuClosed only when the presenter is null or presenter.k()
        // returns false. The toolbar's own dispatcher, when set, is asked to prepare the menu in
        // every case.
        Toolbar toolbar = (Toolbar) this.target;
        androidx.appcompat.widget.b presenter = toolbar.j.C;
        if (presenter == null || !presenter.k()) {
            Iterator iterator = ((CopyOnWriteArrayList) toolbar.P.l).iterator();

            while (iterator.hasNext()) {
                ((MenuCallbacks) iterator.next()).onMenuClosed(menu);
            }
        }

        CallbackDispatcher2 dispatcher = toolbar.a0;
        if (dispatcher != null) {
            dispatcher.onPrepareMenu(menu);
        }

    }

    @Override
    public final boolean onMenuItemSelected(MenuModel menu, MenuItem item) {
        // Selection is never handled here: every item is reported as not consumed.
        return false;
    }

    @Override
    public final PlannedConnection execute() {
        // The whole loop sits in one try block. Checked throwables, including a failure carried in
        // a ConnectResult, leave through rethrow without being declared.
        try {
            ConnectionPlanner planner = (ConnectionPlanner) this.target;
            IOException firstFailure = null;
            // Plans are tried until one finishes or the call is canceled. A plan that is already
            // ready skips both connect stages and goes straight to finish.
            while (!planner.call.isCanceled()) {
                try {
                    ConnectPlan plan = planner.plan();
                    if (!plan.isReady()) {
                        ConnectResult result = plan.connectFirstStage();
                        // The second stage runs only when the first stage produced neither a
                        // follow-up plan nor a failure.
                        if (result.nextPlan == null && result.failure == null) {
                            result = plan.connectSecondStage();
                        }

                        ConnectPlan nextPlan = result.nextPlan;
                        Throwable failure = result.failure;
                        if (failure != null) {
                            throw failure;
                        }

                        if (nextPlan != null) {
                            // The follow-up plan is pushed to the front of deferredPlans, and the
                            // loop starts over without finishing the current plan.
                            planner.deferredPlans.addFirst(nextPlan);
                            continue;
                        }
                    }

                    return plan.finish();
                } catch (IOException error) {
                    // The first IOException is kept, and each later one is attached to it as
                    // suppressed. Example: three failed attempts throw the first error carrying
                    // two suppressed ones, once planner.hasNext(null) reports no more options.
                    if (firstFailure == null) {
                        firstFailure = error;
                    } else {
                        ExceptionsKt.addSuppressed(firstFailure, error);
                    }

                    if (!planner.hasNext(null)) {
                        throw firstFailure;
                    }
                }
            }

            // Reached only when the call is canceled between attempts.
            throw new IOException("Canceled");
        } catch (Throwable undeclared) {
            // rethrow throws the caught throwable unchanged. Its return type only lets the throw
            // statement compile.
            throw rethrow(undeclared);
        }
    }

    @Override
    public final void cancel() {
        ((Cancellable) this.target).cancel();
    }

    @Override
    public final PlannerSource getState() {
        // The planner itself serves as the state object.
        return (ConnectionPlanner) this.target;
    }

    @Override
    public final ValueSpec get(int index) {
        return ((ScaledValue[]) this.target)[index];
    }

    @Override
    public final boolean onScroll(float velocity) {
        boolean handled;
        // Zero velocity is reported as unhandled and leaves any running animation alone. Any other
        // value first stops the current scroll, then flings with the velocity truncated to int, so
        // 1500.7 becomes 1500.
        if (velocity == 0.0F) {
            handled = false;
        } else {
            this.stopScroll();
            NestedScrollView scrollView = (NestedScrollView) this.target;
            scrollView.fling((int) velocity);
            handled = true;
        }

        return handled;
    }

    @Override
    public final float getScrollFactor() {
        // The view's vertical scroll factor is negated, so a factor of 64 is returned as -64.
        return -((NestedScrollView) this.target).getVerticalScrollFactorCompat();
    }

    @Override
    public final void stopScroll() {
        ((NestedScrollView) this.target).m.abortAnimation();
    }

    @Override
    public final boolean onPageNext(View view) {
        // The next item is counted from the pager passed in, but it is set on the provider's host
        // pager, and only when that pager accepts user input. Either way the action is reported as
        // handled. Example: current item 2 moves smoothly to item 3.
        ViewPager2 pager = (ViewPager2) view;
        ViewModelFactoryProvider provider = (ViewModelFactoryProvider) this.target;
        int nextItem = pager.getCurrentItem() + 1;
        ViewPager2 hostPager = (ViewPager2) provider.host;
        if (hostPager.isUserInputEnabled()) {
            hostPager.setCurrentItem(nextItem, true);
        }

        return true;
    }

    @Override
    public final String toString() {
        switch (this.kind) {
            case 15:
                // Kind 15 builds its text from a '<' prefix, the string target and a '>' closing
                // character. Every other kind falls back to Object.toString.
                return StringHelper.appendAndClose(new StringBuilder("<"), (String) this.target, '>');
            default:
                return super.toString();
        }
    }

    /**
     * Migrations are indexed first by start version, then by end version in a TreeMap that keeps
     * end versions sorted. A second migration with the same start and end replaces the first after
     * a ROOM warning. Example: adding 1 to 2 twice logs once and keeps the second one.
     */
    public void addMigration(Migration migration) {
        Intrinsics.checkNotNullParameter(migration, "migration");
        int startVersion = migration.startVersion;
        int endVersion = migration.endVersion;
        LinkedHashMap migrations = (LinkedHashMap) this.target;
        Integer startKey = startVersion;
        Object existing = migrations.get(startKey);
        Object targetMap;
        // The inner map for a start version is created the first time that start version is seen.
        if (existing == null) {
            targetMap = new TreeMap();
            migrations.put(startKey, targetMap);
        } else {
            targetMap = existing;
        }

        TreeMap byEndVersion = (TreeMap) targetMap;
        if (byEndVersion.containsKey(endVersion)) {
            StringBuilder message = new StringBuilder("Overriding migration ");
            message.append(byEndVersion.get(endVersion));
            message.append(" with ");
            message.append(migration);
            Log.w("ROOM", message.toString());
        }

        byEndVersion.put(endVersion, migration);
    }

    public void postToMainThread() {
        // Posts a kind-29 TaskRunnable wrapping this object to the main looper. The work therefore
        // runs later on the main thread, whichever thread calls this.
        new Handler(Looper.getMainLooper()).post(new TaskRunnable(29, this));
    }

    public void animateChange(RecyclerView.ViewHolder holder, RecyclerView.ItemAnimator.ItemHolderInfo preBounds, RecyclerView.ItemAnimator.ItemHolderInfo postBounds) {
        RecyclerView recyclerView = (RecyclerView) this.target;
        recyclerView.getClass();
        // The holder is marked not recyclable before any animation is queued for it.
        holder.setIsRecyclable(false);
        ItemMoveAnimator animator = (ItemMoveAnimator) recyclerView.getItemAnimator();
        boolean scheduled;
        decide:
        {
            if (preBounds != null) {
                animator.getClass();
                int fromLeft = preBounds.left;
                int toLeft = postBounds.left;
                // A move is requested only when the left or top position differs, e.g. pre (10, 0)
                // and post (10, 20). With no prior bounds or an unchanged position, the view is
                // reset, made fully transparent and queued as a pending addition.
                if (fromLeft != toLeft || preBounds.top != postBounds.top) {
                    scheduled = animator.animateMove(holder, fromLeft, preBounds.top, toLeft, postBounds.top);
                    break decide;
                }
            }

            animator.resetAnimation(holder);
            holder.itemView.setAlpha(0.0F);
            animator.pendingAdditions.add(holder);
            scheduled = true;
        }

        // recyclerView.Y() is called only when an animation was actually scheduled.
        if (scheduled) {
            recyclerView.Y();
        }

    }

    public void animateMoveOrAdd(RecyclerView.ViewHolder holder, RecyclerView.ItemAnimator.ItemHolderInfo preBounds, RecyclerView.ItemAnimator.ItemHolderInfo postBounds) {
        RecyclerView recyclerView = (RecyclerView) this.target;
        recyclerView.l.l(holder);
        recyclerView.h(holder);
        holder.setIsRecyclable(false);
        ItemMoveAnimator animator = (ItemMoveAnimator) recyclerView.getItemAnimator();
        animator.getClass();
        int fromLeft = preBounds.left;
        int fromTop = preBounds.top;
        View itemView = holder.itemView;
        int toLeft;
        // When postBounds is null, the view's current left and top serve as the destination.
        if (postBounds == null) {
            toLeft = itemView.getLeft();
        } else {
            toLeft = postBounds.left;
        }

        int toTop;
        if (postBounds == null) {
            toTop = itemView.getTop();
        } else {
            toTop = postBounds.top;
        }

        boolean scheduled;
        // A move first lays the view out at the destination with its width and height unchanged.
        // If holder.i() is true, or the position is unchanged, the holder is queued as a pending
        // removal instead. Example: pre (0, 0) with the view already at (0, 0) becomes a removal.
        if (!holder.i() && (fromLeft != toLeft || fromTop != toTop)) {
            itemView.layout(toLeft, toTop, itemView.getWidth() + toLeft, itemView.getHeight() + toTop);
            scheduled = animator.animateMove(holder, fromLeft, fromTop, toLeft, toTop);
        } else {
            animator.resetAnimation(holder);
            animator.pendingRemovals.add(holder);
            scheduled = true;
        }

        if (scheduled) {
            recyclerView.Y();
        }

    }

    // Rethrows any throwable without declaring it.
    @SuppressWarnings("unchecked")
    private static <T extends Throwable> RuntimeException rethrow(Throwable thrown) throws T {
        // T is erased at run time, so this unchecked cast does nothing and the original throwable
        // is thrown as is.
        throw (T) thrown;
    }

// The app's own member that stays out the same way: the shared-setting switch of the login library's
// ServerManagerActivity (D().d/D().e, V). Nothing in the app starts it (ListenerAdapter.startSettingTask
// has no caller) and that screen has no such row.
    @Override
    public void onSettingChanged(String state) {
        ServerManagerActivity activity = (ServerManagerActivity) this.target;
        int marker;
        // state must not be null, since equals is called on it. "noDefine" disables both switches
        // and leaves their checked state alone. Any other value enables both, and only the exact
        // string "enable" checks e.
        if (state.equals("noDefine")) {
            marker = ServerManagerActivity.W;
            activity.D().e.setEnabled(false);
            activity.D().d.setEnabled(false);
        } else {
            boolean enabled = state.equals("enable");
            marker = ServerManagerActivity.W;
            activity.D().e.setEnabled(true);
            activity.D().d.setEnabled(true);
            // The listener V is detached while e's checked state is set, so the programmatic
            // change does not call back into it. It is then attached again.
            activity.D().e.setOnCheckedChangeListener(null);
            activity.D().e.setChecked(enabled);
            activity.D().e.setOnCheckedChangeListener(activity.V);
        }

    }
