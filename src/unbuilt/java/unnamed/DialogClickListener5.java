/*
 * Handles clicks on an OptionDialog: action 0 only dismisses the dialog. Any other action first
 * saves preference 2 through DialogPrefs, but only when rememberChoice is checked, and then
 * dismisses.
 */
package unnamed;

import android.view.View;

public final class DialogClickListener5 implements android.view.View.OnClickListener {
   public final int action;
   public final OptionDialog dialog;

   @Override
   public final void onClick(View view) {
      switch(this.action) {
      case 0:
         this.dialog.dismiss();
         return;
      default:
         OptionDialog dialog = this.dialog;
         if (dialog.rememberChoice.isChecked()) {
            DialogPrefs.save(2);
         }

         dialog.dismiss();
      }
   }

   public DialogClickListener5(OptionDialog dialog, int action) {
      this.action = action;
      this.dialog = dialog;
   }
}
