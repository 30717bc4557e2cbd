package unnamed;

import android.widget.CompoundButton;

import com.velveza.aimusics.R;
import com.velveza.aimusics.database.bean.AudioInfoEntity;
import com.velveza.aimusics.share.ShareLinkActivity;

/** ShareLinkActivity's share switch (kind 2): on makes the song's link, off ends it. */
public final class ShareCheckListener implements CompoundButton.OnCheckedChangeListener {
    public final ShareLinkActivity activity;
    public final int kind;

    public ShareCheckListener(ShareLinkActivity activity, int kind) {
        this.activity = activity;
        this.kind = kind;
    }

    @Override
    public void onCheckedChanged(CompoundButton button, boolean checked) {
        // The screen sets the switch to show the link; only the user's flips act.
        if (!button.isPressed() || checked == (activity.sharelinkEntity != null)) {
            return;
        }
        activity.progressDialog = DialogHelper.showProgressDialog(activity, activity.getString(R.string.msg_in_progress));
        if (checked) {
            activity.viewModel.createLink((AudioInfoEntity) activity.getIntent().getSerializableExtra("media_id"));
        } else {
            activity.viewModel.removeLink(activity.sharelinkEntity);
        }
    }
}
