/*
 * Builds a help screen as a modal dialog over MainActivity and shows it, with three buttons that
 * send the player onward or close it. The layout's views are looked up by id, each text view and
 * button gets the same typeface from TextLover, and click listeners are attached before the dialog
 * is shown. The menu and spell-help buttons each open another dialog first and only then dismiss
 * this one. Nothing is kept between calls: each call to showDialog creates a fresh Dialog and
 * fresh listeners.
 */
package buddy.biased.wizardsquared;

import android.app.Dialog;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.TextView;

public class HelpDialog {

    public HelpDialog() {

    }

    /**
     * Must be called on the UI thread with a live activity, since the activity is both the
     * dialog's context and the source of the system UI flags copied at the end. The parameter is
     * final so the anonymous click listeners can capture it.
     */
    public void showDialog(final MainActivity mactivity) {
        final Dialog dialog = new Dialog(mactivity);
        // Hides the standard title bar; Android requires this request before setContentView,
        // otherwise it throws.
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        // The back key no longer closes the dialog, so leaving it goes through the buttons, and
        // after show through a tap outside.
        dialog.setCancelable(false);
        dialog.setContentView(R.layout.help_dialog);

        // These ids must exist in the help_dialog layout, otherwise a lookup returns null and the
        // first call on that view throws a NullPointerException.
        Button buttonCustomDialogMenu = (Button) dialog.findViewById(R.id.buttonCustomDialogMenu);
        Button buttonCustomDialogSpellHelp = (Button) dialog.findViewById(R.id.buttonCustomDialogSpellHelp);
        Button buttonCustomDialogDismiss = (Button) dialog.findViewById(R.id.buttonCustomDialogDismiss);

        // The name and value views come in eight numbered pairs; they are only styled here, so any
        // text they show is whatever the layout supplies.
        TextView textViewDefaulDialog = (TextView) dialog.findViewById(R.id.textViewDefaulDialog);
        TextView infoTextStatName1 = (TextView) dialog.findViewById(R.id.infoTextStatName1);
        TextView infoTextStatValue1 = (TextView) dialog.findViewById(R.id.infoTextStatValue1);

        TextView infoTextStatName2 = (TextView) dialog.findViewById(R.id.infoTextStatName2);
        TextView infoTextStatValue2 = (TextView) dialog.findViewById(R.id.infoTextStatValue2);

        TextView infoTextStatName3 = (TextView) dialog.findViewById(R.id.infoTextStatName3);
        TextView infoTextStatValue3 = (TextView) dialog.findViewById(R.id.infoTextStatValue3);

        TextView infoTextStatName4 = (TextView) dialog.findViewById(R.id.infoTextStatName4);
        TextView infoTextStatValue4 = (TextView) dialog.findViewById(R.id.infoTextStatValue4);

        TextView infoTextStatName5 = (TextView) dialog.findViewById(R.id.infoTextStatName5);
        TextView infoTextStatValue5 = (TextView) dialog.findViewById(R.id.infoTextStatValue5);

        TextView infoTextStatName6 = (TextView) dialog.findViewById(R.id.infoTextStatName6);
        TextView infoTextStatValue6 = (TextView) dialog.findViewById(R.id.infoTextStatValue6);

        TextView infoTextStatName7 = (TextView) dialog.findViewById(R.id.infoTextStatName7);
        TextView infoTextStatValue7 = (TextView) dialog.findViewById(R.id.infoTextStatValue7);

        TextView infoTextStatName8 = (TextView) dialog.findViewById(R.id.infoTextStatName8);
        TextView infoTextStatValue8 = (TextView) dialog.findViewById(R.id.infoTextStatValue8);

        TextView helpText1 = (TextView) dialog.findViewById(R.id.helpText1);
        TextView helpText2 = (TextView) dialog.findViewById(R.id.helpText2);
        TextView helpText3 = (TextView) dialog.findViewById(R.id.helpText3);
        TextView helpText4 = (TextView) dialog.findViewById(R.id.helpText4);
        TextView helpText5 = (TextView) dialog.findViewById(R.id.helpText5);
        TextView helpText6 = (TextView) dialog.findViewById(R.id.helpText6);


        // Each call fetches the typeface again through TextLover.get; all 26 views receive
        // getFont(1), so changing the help screen's font means changing every one of these lines.
        helpText1.setTypeface(TextLover.get(mactivity).getFont(1));
        helpText2.setTypeface(TextLover.get(mactivity).getFont(1));
        helpText3.setTypeface(TextLover.get(mactivity).getFont(1));
        helpText4.setTypeface(TextLover.get(mactivity).getFont(1));
        helpText5.setTypeface(TextLover.get(mactivity).getFont(1));
        helpText6.setTypeface(TextLover.get(mactivity).getFont(1));
        textViewDefaulDialog.setTypeface(TextLover.get(mactivity).getFont(1));
        infoTextStatName1.setTypeface(TextLover.get(mactivity).getFont(1));
        infoTextStatValue1.setTypeface(TextLover.get(mactivity).getFont(1));
        infoTextStatName2.setTypeface(TextLover.get(mactivity).getFont(1));
        infoTextStatValue2.setTypeface(TextLover.get(mactivity).getFont(1));
        infoTextStatName3.setTypeface(TextLover.get(mactivity).getFont(1));
        infoTextStatValue3.setTypeface(TextLover.get(mactivity).getFont(1));
        infoTextStatName4.setTypeface(TextLover.get(mactivity).getFont(1));
        infoTextStatValue4.setTypeface(TextLover.get(mactivity).getFont(1));
        infoTextStatName5.setTypeface(TextLover.get(mactivity).getFont(1));
        infoTextStatValue5.setTypeface(TextLover.get(mactivity).getFont(1));
        infoTextStatName6.setTypeface(TextLover.get(mactivity).getFont(1));
        infoTextStatValue6.setTypeface(TextLover.get(mactivity).getFont(1));
        infoTextStatName7.setTypeface(TextLover.get(mactivity).getFont(1));
        infoTextStatValue7.setTypeface(TextLover.get(mactivity).getFont(1));
        infoTextStatName8.setTypeface(TextLover.get(mactivity).getFont(1));
        infoTextStatValue8.setTypeface(TextLover.get(mactivity).getFont(1));
        buttonCustomDialogDismiss.setTypeface(TextLover.get(mactivity).getFont(1));
        buttonCustomDialogSpellHelp.setTypeface(TextLover.get(mactivity).getFont(1));
        buttonCustomDialogMenu.setTypeface(TextLover.get(mactivity).getFont(1));

        // Opens the menu dialog, then dismisses this one; the captured final dialog reference is
        // what lets the listener close its own window.
        buttonCustomDialogMenu.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                MenuDialog mdial = new MenuDialog();
                mdial.showDialog(mactivity);
                dialog.dismiss();
            }
        });
        // Same hand-off as the menu button, but to the spell help dialog.
        buttonCustomDialogSpellHelp.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                SpellHelpDialog mdial = new SpellHelpDialog();
                mdial.showDialog(mactivity);
                dialog.dismiss();
            }
        });
        // The only button that closes the dialog without opening another.
        buttonCustomDialogDismiss.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
            }
        });
        // The window is kept non-focusable while show() attaches it, so it does not take focus
        // from the activity at that moment.
        dialog.getWindow().setFlags(WindowManager.LayoutParams.FLAG_NOT_FOCUSABLE,
                WindowManager.LayoutParams.FLAG_NOT_FOCUSABLE);
        dialog.show();
        // After showing, the dialog's decor view copies the activity's system UI visibility flags,
        // so system bars keep the state the activity has set.
        dialog.getWindow().getDecorView().setSystemUiVisibility(
                        mactivity.getWindow().getDecorView().getSystemUiVisibility());
        // Focus is restored only after the flags are copied, so the buttons work normally from
        // here on.
        dialog.getWindow().clearFlags(WindowManager.LayoutParams.FLAG_NOT_FOCUSABLE);
        // Set after show, so a tap outside the dialog dismisses it.
        dialog.setCanceledOnTouchOutside(true);
    }
}
