/*
 * Wraps a zero-argument call whose three stored arguments change role with type. Type 0 handles a
 * FundingLink: it passes the link to the action if there is one, and otherwise opens the link's
 * url with the UrlOpener. Any other type calls build on the repository's utils with the request's
 * source path and the track list's items, and returns that result.
 */
package unnamed;

import java.util.List;

public final class DeferredAction implements NullaryFunction {
    public final int type;
    public final Object first;
    public final Object second;
    public final Object third;

    public DeferredAction(Object first, Object second, Object third, int i) {
        this.type = i;
        this.first = first;
        this.second = second;
        this.third = third;
    }

    @Override
    public final Object invoke() {
        int i = this.type;
        Object third = this.third;
        Object second = this.second;
        Object first = this.first;
        switch (i) {
            case 0:
                Action action = (Action) first;
                FundingLink fundingLink = (FundingLink) second;
                UrlOpener urlOpener = (UrlOpener) third;
                if (action != null) {
                    action.invoke(fundingLink);
                } else {
                    // Catches any Throwable from open, so a failure only prints a message and the
                    // call still returns Unit.a.
                    try {
                        urlOpener.open(fundingLink.url);
                    } catch (Throwable th) {
                        String message = "Failed to open funding url: " + fundingLink.url + " // " + th.getMessage();
                        System.out.println((Object) message);
                    }
                }
                return Unit.a;
            default:
                Repository repo = (Repository) first;
                TrackList dataList = (TrackList) second;
                DownloadRequest request = (DownloadRequest) third;
                BitUtils zipUtils = repo.utils;
                Intrinsics.w(zipUtils);
                List pictureItems = dataList.items();
                return zipUtils.build(request.source.path, pictureItems);
        }
    }
}
