// The default branch of unnamed.DialogClickHandler.onClick: no built code constructs a kind above 12,
// and the popup helper it calls (GlidePriority.showPopup, an R8 name) is named nowhere else, so it
// stays out of the build.
            default:
                // Kinds outside 0 to 12 treat target as the activity and arg as the popup's anchor
                // view.
                GlidePriority.showPopup((FragmentActivity) target, (View) arg);
                dialogInterface.dismiss();
                return;
