/*
 * Six callbacks, each taking a window index and a PeriodId with LoadData; the four load lifecycle
 * methods also take a LoadEvent.
 */
package unnamed;

import java.io.IOException;

/**
 * Listener for events relating to media loading.
 */
public interface MediaLoadListener {
    void onDownstreamFormatChanged(int windowIndex, PeriodId mediaPeriodId, LoadData mediaLoadData);

    void onLoadStarted(int windowIndex, PeriodId mediaPeriodId, LoadEvent loadEventInfo, LoadData mediaLoadData);

    void onLoadCompleted(int windowIndex, PeriodId mediaPeriodId, LoadEvent loadEventInfo, LoadData mediaLoadData);

    void onLoadCanceled(int windowIndex, PeriodId mediaPeriodId, LoadEvent loadEventInfo, LoadData mediaLoadData);

    /**
     * Also carries the IOException that ended the load and whether the load was canceled.
     */
    void onLoadError(
            int windowIndex,
            PeriodId mediaPeriodId,
            LoadEvent loadEventInfo,
            LoadData mediaLoadData,
            IOException error,
            boolean wasCanceled);

    void onUpstreamDiscarded(int windowIndex, PeriodId mediaPeriodId, LoadData mediaLoadData);
}
