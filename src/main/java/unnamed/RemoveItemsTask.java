package unnamed;

import com.velveza.aimusics.database.bean.SharelinkEntity;

/** A share link whose removal was asked of the NAS (remove_items): for whom, and which link. */
public final class RemoveItemsTask {
    public final ShareLinkViewModel fragment;
    public final SharelinkEntity shareLink;

    public RemoveItemsTask(ShareLinkViewModel fragment, SharelinkEntity shareLink) {
        this.fragment = fragment;
        this.shareLink = shareLink;
    }
}
