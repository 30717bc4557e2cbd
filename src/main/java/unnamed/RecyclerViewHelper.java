package unnamed;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

/** Lists laid out in a line: setLinearLayout(list, 1) stacks the rows vertically. */
public final class RecyclerViewHelper {
    private RecyclerViewHelper() {
    }

    public static void setLinearLayout(RecyclerView recyclerView, int orientation) {
        recyclerView.setLayoutManager(new LinearLayoutManager(recyclerView.getContext(), orientation, false));
    }
}
