package unnamed;

import android.widget.CheckBox;
import android.widget.ImageView;

import androidx.constraintlayout.widget.ConstraintLayout;

/** The views of a row of the Auto menu settings (item_setting_auto_menu): root, check box, drag handle. */
public final class ItemAutoMenuBinding {
    public final ConstraintLayout first;
    public final CheckBox second;
    public final ImageView third;

    public ItemAutoMenuBinding(ConstraintLayout first, CheckBox second, ImageView third) {
        this.first = first;
        this.second = second;
        this.third = third;
    }
}
