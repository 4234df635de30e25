/*
 * Shows a fixed help dialog whose texts and buttons all get the app's custom font. Dismiss closes
 * it, and the combo-help button opens a ComboHelpDialog and then closes this one. Showing follows
 * the same sequence as the other dialogs: the dialog is unfocusable while it appears, takes the
 * activity's system UI flags, and is then made focusable again.
 */
package buddy.biased.wizardsquared;

import android.app.Dialog;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.TextView;

public class SpellHelpDialog {

    public void showDialog(final MainActivity mactivity) {

        final Dialog dialog = new Dialog(mactivity);
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        dialog.setCancelable(false);
        dialog.setContentView(R.layout.spellhelp_dialog);


        final Button buttonDismiss = (Button) dialog.findViewById(R.id.buttonCustomDialogDismiss);
        final Button buttonComboHelp = (Button) dialog.findViewById(R.id.buttonCustomDialogComboHelp);

        final TextView intro = (TextView) dialog.findViewById(R.id.textViewDefaulDialog);
        final TextView tier = (TextView) dialog.findViewById(R.id.textViewDefaulDialog2);
        final TextView combo = (TextView) dialog.findViewById(R.id.textViewDefaulDialog3);

        final TextView name = (TextView) dialog.findViewById(R.id.textViewName);


        intro.setTypeface(TextLover.get(mactivity).getFont(1));
        tier.setTypeface(TextLover.get(mactivity).getFont(1));
        combo.setTypeface(TextLover.get(mactivity).getFont(1));
        name.setTypeface(TextLover.get(mactivity).getFont(1));
        buttonDismiss.setTypeface(TextLover.get(mactivity).getFont(1));
        buttonComboHelp.setTypeface(TextLover.get(mactivity).getFont(1));

        buttonComboHelp.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                // The combo help is shown first and this dialog is closed afterwards, so one
                // dialog replaces the other.
                final ComboHelpDialog comboHelpDialog = new ComboHelpDialog();
                comboHelpDialog.showDialog(mactivity);
                dialog.dismiss();
            }
        });

        buttonDismiss.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();

            }
        });

        // Keeping the dialog unfocusable while it shows stops it from resetting the activity's
        // system UI visibility. The flag is cleared right after the visibility has been copied.
        dialog.getWindow().setFlags(WindowManager.LayoutParams.FLAG_NOT_FOCUSABLE,
                WindowManager.LayoutParams.FLAG_NOT_FOCUSABLE);

        dialog.show();

        dialog.getWindow().getDecorView().setSystemUiVisibility(mactivity.getWindow().getDecorView().getSystemUiVisibility());
        dialog.getWindow().clearFlags(WindowManager.LayoutParams.FLAG_NOT_FOCUSABLE);

        // After showing, a tap outside closes the dialog even though setCancelable(false) was
        // called earlier.
        dialog.setCanceledOnTouchOutside(true);

    }
}
