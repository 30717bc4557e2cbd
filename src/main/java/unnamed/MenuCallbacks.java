/*
 * Menu callback contract: implementers must handle creation and item selection, while prepare and
 * close default to doing nothing.
 */
package unnamed;

import android.view.Menu;
import android.view.MenuInflater;
import android.view.MenuItem;

public interface MenuCallbacks {
  void onCreateMenu(Menu menu, MenuInflater menuInflater);

  default void onPrepareMenu(Menu menu) {}

  boolean onMenuItemSelected(MenuItem menuItem);

  default void onMenuClosed(Menu menu) {}
}
