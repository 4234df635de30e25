/*
 * Shows the main menu as a set of buttons. Each button builds a new dialog of its kind
 * (leaderboards, statistics, path, torture room, help, about), shows it with the same MainActivity
 * and then closes the menu. Because every handler dismisses the menu, only the chosen dialog stays
 * open after a choice. A separate button, or a tap outside the window, simply closes the menu.
 */
package buddy.biased.wizardsquared;

import android.app.Dialog;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.TextView;

public class MenuDialog {


    public void showDialog(final MainActivity mactivity){

        final Dialog dialog = new Dialog(mactivity);
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        dialog.setCancelable(false);
        dialog.setContentView(R.layout.menu_dialog);

        final Button statsButton = (Button) dialog.findViewById(R.id.buttonCustomDialogStats);
        final Button pathButton = (Button) dialog.findViewById(R.id.buttonCustomDialogPath);
        final Button tortureButton = (Button) dialog.findViewById(R.id.buttonCustomDialogTorture);
        final Button helpButton = (Button) dialog.findViewById(R.id.buttonCustomDialogHelp);
        final Button creditsButton = (Button) dialog.findViewById(R.id.buttonCustomDialogCredits);
        final Button leaderboardsButton = (Button) dialog.findViewById(R.id.buttonCustomDialogLeaderboards);

        final Button dialogbuttondismiss = (Button) dialog.findViewById(R.id.buttonCustomDialogDismiss);

        final TextView defaultDialogTextView = (TextView) dialog.findViewById(R.id.textViewDefaulDialog);

        // The header and all buttons share the same font from TextLover.
        defaultDialogTextView.setTypeface(TextLover.get(mactivity).getFont(1));
        // The header text is emptied at runtime, so any text the layout gives it is not shown.
        defaultDialogTextView.setText("");

        dialogbuttondismiss.setTypeface(TextLover.get(mactivity).getFont(1));
        statsButton.setTypeface(TextLover.get(mactivity).getFont(1));
        pathButton.setTypeface(TextLover.get(mactivity).getFont(1));
        tortureButton.setTypeface(TextLover.get(mactivity).getFont(1));
        helpButton.setTypeface(TextLover.get(mactivity).getFont(1));
        creditsButton.setTypeface(TextLover.get(mactivity).getFont(1));
        leaderboardsButton.setTypeface(TextLover.get(mactivity).getFont(1));

        leaderboardsButton.setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
                // The next dialog is shown first and the menu is dismissed second. The new dialog
                // is built on the activity rather than on this dialog, so dismissing the menu
                // leaves it open.
                LeaderboardsDialog leaderboardsDialog = new LeaderboardsDialog();
                leaderboardsDialog.showDialog(mactivity);

                dialog.dismiss();
            }
        });

        statsButton.setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
                StatisticsDialog statisticsDialog = new StatisticsDialog();
                statisticsDialog.showDialog(mactivity);

                dialog.dismiss();
            }
        });

        pathButton.setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
                PathDialog pathdialog = new PathDialog();
                pathdialog.showDialog(mactivity);

                dialog.dismiss();
            }
        });

        helpButton.setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
                HelpDialog helpdialog = new HelpDialog();
                helpdialog.showDialog(mactivity);

                dialog.dismiss();
            }
        });

        tortureButton.setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
                TortureRoomDialog tortureRoomDialog = new TortureRoomDialog();
                tortureRoomDialog.showDialog(mactivity);

                dialog.dismiss();
            }
        });


        creditsButton.setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
                AboutDialog aboutdialog = new AboutDialog();
                aboutdialog.showDialog(mactivity);

                dialog.dismiss();
            }
        });

        // This closes the menu without opening anything else.
        dialogbuttondismiss.setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {

                dialog.dismiss();
            }
        });

        // The menu is shown while unfocusable and takes the activity's system UI visibility flags;
        // after that the flag is cleared so the buttons can receive taps.
        dialog.getWindow().setFlags(WindowManager.LayoutParams.FLAG_NOT_FOCUSABLE, WindowManager.LayoutParams.FLAG_NOT_FOCUSABLE);
        dialog.show();
        dialog.getWindow().getDecorView().setSystemUiVisibility(mactivity.getWindow().getDecorView().getSystemUiVisibility());
        dialog.getWindow().clearFlags(WindowManager.LayoutParams.FLAG_NOT_FOCUSABLE);
        // Android's setCanceledOnTouchOutside(true) also makes the dialog cancelable again, which
        // overrides setCancelable(false), so an outside tap closes the menu.
        dialog.setCanceledOnTouchOutside(true);

    }

}
