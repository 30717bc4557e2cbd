// Branches of unnamed.DispatchRunnable2.run that only library code constructs (Compose lifecycle and ripple,
// ProcessLifecycleOwner, WebRTC, material SideSheetBehavior, ExoPlayer SphericalGLSurfaceView, WorkManager
// and other library runnables whose classes are library internals), and kind 10 (EditServerActivity
// finishing through a listener that no built code constructs): they need library internals or classes
// that are not on the class path, so they stay out of the build.
import org.webrtc.ScreenCapturerAndroid;
import org.webrtc.VideoFileRenderer;
            /**
             * Each case casts target to the type its kind was built with, so a kind paired with a
             * different target fails with ClassCastException at the cast.
             */
            case 0:
                ((PendingIndexHolder) this.target).index = -1;
                return;
            case 1:
                ((LifecycleTracker) this.target).update();
                return;
            case 5:
                ProcessLifecycleTracker tracker = (ProcessLifecycleTracker) this.target;
                LifecycleRegistry lifecycle = tracker.registry;
                /**
                 * ON_PAUSE goes out only when no activity is resumed. ON_STOP goes out only when
                 * none is started and a pause was already sent, so stop never comes before pause.
                 * Example: resumedCount 0 and startedCount 1 send ON_PAUSE only.
                 */
                if (tracker.resumedCount == 0) {
                    tracker.pauseSent = true;
                    lifecycle.handleLifecycleEvent(Lifecycle.Event.ON_PAUSE);
                }
                /**
                 * pauseSent is only ever set to true here, so a pause sent on an earlier run still
                 * allows the stop now, even if resumedCount is no longer 0.
                 */
                if (tracker.startedCount == 0 && tracker.pauseSent) {
                    lifecycle.handleLifecycleEvent(Lifecycle.Event.ON_STOP);
                    tracker.stopSent = true;
                    return;
                }
                return;
            case 6:
                RippleHostView.a((RippleHostView) this.target);
                return;
            case 8:
                ScreenCapturerAndroid.a((ScreenCapturerAndroid) this.target);
                return;
            case 10:
                /**
                 * The host activity is reached through two casts of listener objects. Result code
                 * -1 is Activity.RESULT_OK, which the caller receives before finish closes the
                 * screen.
                 */
                Activity activity = ((EditServerActivity) ((ListenerAdapter) ((ServerEditCallback) this.target).listener).host);
                activity.setResult(-1);
                activity.finish();
                return;
            /**
             * Kinds 12 and 13 do the same thing: they run the deferred task directly.
             */
            case 12:
                ((DeferredTask) this.target).execute();
                return;
            case 13:
                ((DeferredTask) this.target).execute();
                return;
            case 15:
                ((StateNotifier) this.target).notifyState();
                return;
            case 16:
                SettlingTracker settlingTracker = (SettlingTracker) this.target;
                /**
                 * The posted flag is cleared before either branch runs, so the tracker treats this
                 * run as consumed whatever follows.
                 */
                settlingTracker.settlingPosted = false;
                SideSheetBehavior behavior = (SideSheetBehavior) settlingTracker.behavior;
                DragHelper dragHelper = behavior.r;
                /**
                 * When there is no drag helper, or it has stopped settling, the target state is
                 * applied through behavior.x only if behavior.q is 2. In any other case nothing
                 * more happens.
                 */
                if (dragHelper == null || !dragHelper.continueSettling()) {
                    if (behavior.q == 2) {
                        behavior.x(settlingTracker.targetState);
                        return;
                    }
                    return;
                }
                /**
                 * Settling is still in progress, so the tracker is asked again for the same target
                 * state.
                 */
                settlingTracker.settleToState(settlingTracker.targetState);
                return;
            case 17:
                SphericalGLSurfaceView glView = (SphericalGLSurfaceView) this.target;
                Surface surface = glView.q;
                /**
                 * Every player's video output is detached before the texture and surface are
                 * released, so no player is left pointing at a released surface.
                 */
                if (surface != null) {
                    for (PlayerComponent component : (CopyOnWriteArrayList<PlayerComponent>) glView.j) {
                        component.player.setVideoOutput(null);
                    }
                }
                SurfaceTexture surfaceTexture = glView.p;
                if (surfaceTexture != null) {
                    surfaceTexture.release();
                }
                if (surface != null) {
                    surface.release();
                }
                /**
                 * Both fields are nulled, so a later run finds nothing to detach or release and
                 * skips every step.
                 */
                glView.p = null;
                glView.q = null;
                return;
            case 18:
                ((ViewUpdater) this.target).applyUpdate();
                return;
            case 20:
                View v = ((ViewContainer) this.target).view;
                ViewParent parent = v.getParent();
                /**
                 * Only a view whose parent is a ViewGroup is detached. A view with no parent, or
                 * with another kind of parent, is left where it is.
                 */
                if (parent instanceof ViewGroup) {
                    ((ViewGroup) parent).removeView(v);
                    return;
                }
                return;
            case 23:
                VideoFileRenderer.b((VideoFileRenderer) this.target);
                return;
            /**
             * Any kind not listed is treated as a WorkScheduler. The work is wrapped in a kind-26
             * SwitchingCallback and handed to the scheduler's executor rather than run inline
             * here.
             */
            default:
                WorkScheduler scheduler = (WorkScheduler) this.target;
                ((DefaultWorkExecutor) scheduler.taskExecutor).execute(new SwitchingCallback(26, scheduler));
                return;
