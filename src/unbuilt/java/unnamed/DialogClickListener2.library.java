// Type 9 of unnamed.DialogClickListener2.onClick: no code constructs it, and the dialog and task it
// names (TaskConfirmDialog with its handler, ConfirmTask) are named nowhere else, so it stays out
// of the build (a type 9 would now fail the TasksFragment cast of the default branch).
            case 9:
                // The dialog closes before the confirm task is posted, so the task runs later on
                // the handler's thread.
                dialogInterface.dismiss();
                TaskConfirmDialog confirmDialog = (TaskConfirmDialog) obj;
                confirmDialog.handler.post(new ConfirmTask(confirmDialog, 1));
                return;
