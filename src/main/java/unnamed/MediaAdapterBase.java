package unnamed;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.DiffUtil;
import androidx.recyclerview.widget.RecyclerView;

import com.velveza.aimusics.database.bean.AudioInfoEntity;

import java.util.Objects;

/** Paged adapter of song and group rows (AudioInfoEntity items). */
public abstract class MediaAdapterBase extends BaseRecyclerAdapter<AudioInfoEntity, RecyclerView.ViewHolder> {

    /** A row is the same item when id and path match; it is redrawn when a shown field changes. */
    public static final DiffUtil.ItemCallback<AudioInfoEntity> DIFF = new DiffUtil.ItemCallback<AudioInfoEntity>() {
        @Override
        public boolean areItemsTheSame(@NonNull AudioInfoEntity a, @NonNull AudioInfoEntity b) {
            return a.getId() == b.getId() && Objects.equals(a.getPath(), b.getPath());
        }

        @Override
        public boolean areContentsTheSame(@NonNull AudioInfoEntity a, @NonNull AudioInfoEntity b) {
            return Objects.equals(a.getTitle(), b.getTitle()) && Objects.equals(a.getArtist(), b.getArtist())
                    && Objects.equals(a.getAlbum(), b.getAlbum()) && Objects.equals(a.getGenre(), b.getGenre())
                    && Objects.equals(a.getArtwork(), b.getArtwork()) && a.getIsSelected() == b.getIsSelected();
        }
    };

    public MediaAdapterBase() {
        super(DIFF);
    }
}
