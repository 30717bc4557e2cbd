/*
 * Drives a compact player-controller view that shows the current track's title, artist, artwork,
 * progress and play/pause state, plus a cast icon. onCreateView finds the child views and
 * registers the fragment as an Observer of PlayQueueManager and ConnectionState. It also binds the
 * track at the queue's current index and adds playlistListener to PlayerManager's listener list.
 * update() then enables or disables play/pause as the queue changes and refreshes the cast icon on
 * connection changes. bindTrack picks the artwork source (default cover, local file or server
 * URL), and onDestroyView undoes the registrations before the view is released.
 */
package unnamed;

import android.app.Activity;
import android.content.Context;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;

import com.velveza.aimusics.R;
import com.velveza.aimusics.database.bean.AudioInfoEntity;
import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;

import java.io.File;
import java.util.ArrayList;
import java.util.Map;
import java.util.Observable;
import java.util.Observer;

public class MainControllerFragment extends Fragment implements Observer {

    /**
     * Inflated layout kept after onCreateView; every view field below is looked up from it.
     */
    public View rootView;

    /**
     *  Child view in rootView
     */
    public ConstraintLayout castLayout;
    public ProgressBar controllerProgress;
    public ConstraintLayout contentLayout;
    public TextView titleText;
    public TextView subtitleText;
    public ImageView castIcon;
    public ImageView playPauseButton;
    public ImageView iconImage;
    public ImageView iconBackground;
    public ProgressBar loadingProgress;

    /**
     * Set in onAttach, which runs before onCreateView; its application context is used for every
     * Glide request and for resolving local artwork paths.
     */
    public FragmentActivity activity;

    /**
     * One callback instance per fragment, so the contains check on registration and the remove
     * calls on teardown match the same object.
     */
    public final PlayerUiCallback playlistListener = new PlayerUiCallback(0, this);

    @Override
    public final void onAttach(Context context) {
        super.onAttach(context);
        // Throws ClassCastException if the host context is not a FragmentActivity.
        activity = (FragmentActivity) (Activity) context;
    }

    @Override
    public final View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // attachToRoot is false because the fragment framework attaches the returned view to the
        // container itself.
        View view = inflater.inflate(R.layout.fragment_main_controller, container, false);
        rootView = view;

        castLayout = (ConstraintLayout) view.findViewById(R.id.layout_cast_icon);
        controllerProgress = (ProgressBar) view.findViewById(R.id.controller_progressbar);
        contentLayout = (ConstraintLayout) view.findViewById(R.id.layout_content);
        iconImage = (ImageView) view.findViewById(R.id.image_icon);
        iconBackground = (ImageView) view.findViewById(R.id.image_icon_background);
        titleText = (TextView) view.findViewById(R.id.text_title);
        subtitleText = (TextView) view.findViewById(R.id.text_subtitle);
        castIcon = (ImageView) view.findViewById(R.id.image_cast);
        playPauseButton = (ImageView) view.findViewById(R.id.image_icon_playpause);
        loadingProgress = (ProgressBar) view.findViewById(R.id.player_progressbar_loading);

        castIcon.setEnabled(true);
        // Play/pause starts disabled and is enabled only once a track is found here or update()
        // sees a non-empty queue.
        playPauseButton.setEnabled(false);
        contentLayout.setEnabled(true);
        // Both observers are removed in onDestroyView(); keep those calls paired.
        PlayQueueManager.getInstance().addObserver(this);
        ConnectionState.getInstance().addObserver(this);
        iconImage.setImageResource(R.drawable.ic_layer_default_song_post);
        castLayout.setOnClickListener(new ControllerClickListener(this, 0));
        playPauseButton.setOnClickListener(new ControllerClickListener(this, 1));
        contentLayout.setOnClickListener(new ContentClickListener(3, this));

        // A null result means there is nothing to show, so the title, artwork and disabled button
        // set above stay as they are.
        AudioInfoEntity playingTrack = PlayQueueManager.getInstance().getAudio(PlayQueueManager.getInstance().getCurrentIndex());
        if (playingTrack != null) {
            playPauseButton.setEnabled(true);

            bindTrack(playingTrack);

            // The icon reflects the player state only at creation time; later changes arrive
            // through playlistListener.
            if (PlayerManager.getInstance().isPlaying()) {
                playPauseButton.setImageResource(R.drawable.ic_player_pause);
            } else {
                playPauseButton.setImageResource(R.drawable.ic_player_play);
            }
        }

        if (PlayerManager.getInstance() != null) {
            PlayerManager playerManager = PlayerManager.getInstance();
            // The listener list is created lazily, so it may still be null the first time any
            // fragment registers.
            if (playerManager.listeners == null) {
                playerManager.listeners = new ArrayList<>();
            }
            ArrayList listeners = playerManager.listeners;
            PlayerUiCallback listener = this.playlistListener;
            // Prevents a second registration when the view is recreated while this fragment
            // instance is still alive.
            if (!listeners.contains(listener)) {
                playerManager.listeners.add(listener);
            }

            // With an empty playlist, onLoginChanged is called with null.
            if (PlayQueueManager.getInstance().playlist.size() == 0) {
                PlayerManager.getInstance().onLoginChanged(null);
            }
        }

        return rootView;
    }

    @Override
    public final void onDestroy() {
        super.onDestroy();

        // Runs after onDestroyView; ArrayList.remove returns false without error when the callback
        // was already removed there.
        PlayerManager playerManager = PlayerManager.getInstance();
        ArrayList listeners = playerManager.listeners;
        if (listeners != null && listeners.size() != 0) {
            playerManager.listeners.remove(playlistListener);
        }
    }

    /**
     * Unregisters the player listener and both observers before calling super.onDestroyView().
     */
    @Override
    public final void onDestroyView() {
        // Listener and observers are removed before super.onDestroyView() so no callback touches
        // views after they are released.
        if (PlayerManager.getInstance() != null) {
            PlayerManager playerManager = PlayerManager.getInstance();
            ArrayList listeners = playerManager.listeners;
            if (listeners != null && listeners.size() != 0) {
                playerManager.listeners.remove(playlistListener);
            }
        }
        ConnectionState.getInstance().deleteObserver(this);
        PlayQueueManager.getInstance().deleteObserver(this);

        super.onDestroyView();
    }

    /**
     * Refreshes the empty-queue display and cast icon each time onResume() runs.
     */
    @Override
    public final void onResume() {
        super.onResume();

        // Has an effect only when the playlist is empty; otherwise the bound track stays on
        // screen.
        updateEmptyState();

        castIcon.setImageResource(CastDeviceViewModel.getCastIconRes(true));
    }

    /**
     * Reacts to play queue and connection changes
     */
    @Override
    public final void update(Observable observer, Object arg) {
        // An ArrayList argument is the new queue: for example, 3 entries enable play/pause, while
        // 0 entries reset the display to its empty state and disable the button. A Map argument
        // carries the queue under the "data" key and only toggles the button.
        if (observer instanceof PlayQueueManager) {
            if (arg instanceof ArrayList<?>) {
                if (((ArrayList<AudioInfoEntity>) arg).size() > 0) {
                    playPauseButton.setEnabled(true);
                } else {
                    updateEmptyState();
                    playPauseButton.setEnabled(false);
                }

            } else if (arg instanceof Map<?, ?>) {
                if (((ArrayList<AudioInfoEntity>) ((Map<String, Object>) arg).get("data")).size() > 0) {
                    playPauseButton.setEnabled(true);
                } else {
                    playPauseButton.setEnabled(false);
                }
            }
        } else if (observer instanceof ConnectionState) {
            // Any connection change refreshes the cast icon; the argument is not read.
            castIcon.setImageResource(CastDeviceViewModel.getCastIconRes(true));
        }
    }

    /**
     * update item when no track in queue
     */
    public final void updateEmptyState() {
        // Same reset as bindTrack(null) but without touching the play/pause icon, and the progress
        // bar is set to the player's current position.
        if (PlayQueueManager.getInstance().playlist.size() == 0) {
            titleText.setText(getString(R.string.footer_controller_title));
            subtitleText.setText("");
            subtitleText.setVisibility(View.GONE);
            controllerProgress.setProgress(PlayerManager.getInstance().getPlaybackPosition());

            // The application context ties the request to the app's lifecycle rather than this
            // fragment's.
            Glide.with(activity.getApplicationContext())
                    .load(R.drawable.ic_layer_default_song_post)
                    .centerCrop()
                    .diskCacheStrategy(DiskCacheStrategy.AUTOMATIC)
                    .into(iconImage);
        }
    }

    /**
     * Shows the given track. A null track resets the controller to the default title, hidden
     * subtitle, play icon and default artwork, then returns early.
     */
    public final void bindTrack(AudioInfoEntity track) {
        DiskCacheStrategy cacheStrategy = DiskCacheStrategy.AUTOMATIC;
        if (track == null) {
            titleText.setText(getString(R.string.footer_controller_title));
            subtitleText.setText("");
            subtitleText.setVisibility(View.GONE);
            playPauseButton.setImageResource(R.drawable.ic_player_play);

            Glide.with(activity.getApplicationContext())
                    .load(R.drawable.ic_layer_default_song_post)
                    .centerCrop()
                    .diskCacheStrategy(cacheStrategy)
                    .into(iconImage);
            return;
        }

        // Undoes the GONE set by the empty-state paths.
        subtitleText.setVisibility(View.VISIBLE);

        // Text is replaced only when it differs, so rebinding the same track does not reset the
        // TextView.
        if (titleText.getText().toString().equals(track.getTitle()) == false) {
            titleText.setText(track.getTitle());
        }

        if (subtitleText.getText().toString().equals(track.getArtist()) == false) {
            subtitleText.setText(track.getArtist());
        }

        // Posted to the main looper, so it runs after the current message finishes rather than
        // during this bind.
        new Handler(Looper.getMainLooper()).post(new DelayedRunnable(28, this));

        // Clearing first cancels any earlier load still in flight, so a previous track's artwork
        // cannot land in these views after this bind.
        Glide.with(activity.getApplicationContext()).clear(iconImage);
        String iconImagePath = track.getArtwork();
        Glide.with(activity.getApplicationContext()).clear(iconBackground);

        // Glide's load(int) treats the value as a drawable resource id; it is loaded into
        // iconBackground below.
        int color = CacheKeyBuilder.getInstance().getAlbumCover(track.getAlbum());
        CacheKeyBuilder.getInstance();
        CacheKeyBuilder.getInstance();
        // Used as the artwork when the track has none, and as the placeholder while the local or
        // remote artwork loads.
        int defaultCoverIcon = CacheKeyBuilder.getDefaultCover(4);

        // An empty artwork path skips any file or network load and shows the default cover
        // directly.
        if (iconImagePath.equals("")) {
            Glide.with(activity.getApplicationContext())
                    .load(defaultCoverIcon)
                    .centerCrop()
                    .diskCacheStrategy(cacheStrategy)
                    .into(iconImage);
        } else if (track.getIsLocalFile() == 1) {
            // isLocalFile == 1 means the artwork path is resolved on the device and loaded as a
            // file Uri.
            String localPath = AudioUtils.getLocalArtworkPath(activity, iconImagePath);
            Glide.with(activity.getApplicationContext())
                    .load(Uri.fromFile(new File(localPath)))
                    .placeholder(defaultCoverIcon)
                    .error(R.drawable.ic_layer_default_song_post)
                    .centerCrop()
                    .diskCacheStrategy(cacheStrategy)
                    .into(iconImage);
        } else {
            // Remote artwork: the URL is built from the session's server URL, session token and
            // artwork path; ensureReady is called before each session read.
            ImageLoaderHelper imageLoaderHelper = LoginSession.imageLoader;
            imageLoaderHelper.ensureReady();
            String serverUrl = LoginSession.getServerUrl();
            imageLoaderHelper.ensureReady();
            String url = AudioUtils.buildArtworkUrl(serverUrl, LoginSession.getSessionToken(), iconImagePath);

            // The placeholder shows during the load and the default song drawable replaces it if
            // the load fails.
            Glide.with(activity.getApplicationContext())
                    .load(url)
                    .placeholder(defaultCoverIcon)
                    .error(R.drawable.ic_layer_default_song_post)
                    .centerCrop()
                    .diskCacheStrategy(cacheStrategy)
                    .into(iconImage);
        }

        Glide.with(activity.getApplicationContext())
                .load(color)
                .centerCrop()
                .diskCacheStrategy(cacheStrategy)
                .into(iconBackground);

        // Progress values later set on this bar must be in the same unit as the track duration.
        controllerProgress.setMax(track.getDuration());
    }
}
