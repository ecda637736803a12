/*
 * Dialog button listener whose onClick does nothing, for buttons that need a listener but no
 * action.
 */
package unnamed;

import android.content.DialogInterface;

final class NoOpDialogListener implements DialogInterface.OnClickListener
{
    @Override public void onClick(final DialogInterface dialog, final int which) {
        // do nothing
    }
}
