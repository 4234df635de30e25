/*
 * Shows the spell-combo help screen over the given MainActivity, using the same pattern as the
 * about screen. It inflates spellcombohelp_dialog, applies TextLover font 1 to its two buttons and
 * four text views, and wires the buttons. One opens a HelpDialog in place of this one, and the
 * other closes the dialog. As in the about screen, the window is non-focusable while it copies the
 * activity's system UI visibility flags, then focus is restored.
 */
package buddy.biased.wizardsquared;

import android.app.Dialog;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.TextView;

public class ComboHelpDialog {

    public void showDialog(final MainActivity mactivity) {
        final Dialog dialog = new Dialog(mactivity);
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        dialog.setCancelable(false);
        dialog.setContentView(R.layout.spellcombohelp_dialog);

        // These ids must exist in spellcombohelp_dialog; a null view here would make the
        // setTypeface calls throw.
        Button customDialogDismissButton = (Button) dialog.findViewById(R.id.buttonCustomDialogDismiss);
        Button customDialogSpellHelpButton = (Button) dialog.findViewById(R.id.buttonCustomDialogSpellHelp);

        customDialogDismissButton.setTypeface(TextLover.get(mactivity).getFont(1));
        customDialogSpellHelpButton.setTypeface(TextLover.get(mactivity).getFont(1));

        TextView defaultDialogText = (TextView) dialog.findViewById(R.id.textViewDefaulDialog);
        TextView spellHelpText = (TextView) dialog.findViewById(R.id.textViewDefaulDialog2);
        TextView spellHelpDefText = (TextView) dialog.findViewById(R.id.textViewDefaulDialog3);
        TextView prefixNameText = (TextView) dialog.findViewById(R.id.textViewName);

        defaultDialogText.setTypeface(TextLover.get(mactivity).getFont(1));
        spellHelpText.setTypeface(TextLover.get(mactivity).getFont(1));
        spellHelpDefText.setTypeface(TextLover.get(mactivity).getFont(1));
        prefixNameText.setTypeface(TextLover.get(mactivity).getFont(1));

        customDialogSpellHelpButton.setOnClickListener(
                new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // The help dialog is shown before this one is dismissed, so the screen is
                        // never left without a dialog during the swap.
                        HelpDialog helpDialog = new HelpDialog();
                        helpDialog.showDialog(mactivity);
                        dialog.dismiss();
                    }
                });

        customDialogDismissButton.setOnClickListener(
                new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        dialog.dismiss();
                    }
                });

        // Show the dialog unfocusable so it takes over the activity's system UI flags
        dialog.getWindow().setFlags(WindowManager.LayoutParams.FLAG_NOT_FOCUSABLE,
                WindowManager.LayoutParams.FLAG_NOT_FOCUSABLE);
        dialog.show();
        // Copied after show() so the dialog keeps the activity's bar-hiding flags; clearing the
        // non-focusable flag next gives key focus back to the dialog.
        dialog.getWindow().getDecorView().setSystemUiVisibility(mactivity.getWindow().getDecorView().getSystemUiVisibility());
        dialog.getWindow().clearFlags(WindowManager.LayoutParams.FLAG_NOT_FOCUSABLE);

        // In the framework this also makes the dialog cancelable again despite the earlier
        // setCancelable(false).
        dialog.setCanceledOnTouchOutside(true);
    }
}
