/*
 * Records which of two callback events has fired; each flag only ever becomes true.
 */
package unnamed;

public final class FlagRecorder implements RecorderCallback {
    public boolean firstEventFired;
    public boolean secondEventFired;

    @Override
    public final void onFirstEvent() {
        firstEventFired = true;
    }

    @Override
    public final void onSecondEvent() {
        secondEventFired = true;
    }
}
