/*
 * Shows the leaderboard dialog, whose controls depend on the Google Play Games sign-in state that
 * the activity reports. The sign-in button's label is fixed when the dialog opens. Clicking that
 * button signs in or out according to the state at click time and then closes the dialog. The
 * leaderboard button reaches the activity's leaderboard calls only when the user is signed in;
 * otherwise it shows a toast and leaves the dialog open. The menu button hands over to the menu
 * dialog.
 */
package buddy.biased.wizardsquared;

import android.app.Dialog;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.TextView;
import android.widget.Toast;

public class LeaderboardsDialog {

    public void showDialog(final MainActivity mactivity) {
        final Dialog dialog = new Dialog(mactivity);
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        dialog.setCancelable(false);
        dialog.setContentView(R.layout.leaderboards_dialog);
        SQLiteDatabaseHandler db = new SQLiteDatabaseHandler(mactivity);
        GlobalConfig globalConfig = GlobalConfig.getInstance();

        final Button buttonLeaderboards = (Button) dialog.findViewById(R.id.buttonCustomDialogLeaderboards);
        final Button buttonSigninout = (Button) dialog.findViewById(R.id.buttonCustomDialogSigninout);
        final Button buttonDismiss = (Button) dialog.findViewById(R.id.buttonCustomDialogDismiss);
        final Button buttonMenu = (Button) dialog.findViewById(R.id.buttonCustomDialogMenu);
        final TextView textViewDefaulDialog = (TextView) dialog.findViewById(R.id.textViewDefaulDialog);
        final TextView textViewName = (TextView) dialog.findViewById(R.id.textViewName);

        // TypeFace
        textViewDefaulDialog.setTypeface(TextLover.get(mactivity).getFont(1));
        textViewName.setTypeface(TextLover.get(mactivity).getFont(1));
        buttonDismiss.setTypeface(TextLover.get(mactivity).getFont(1));
        buttonMenu.setTypeface(TextLover.get(mactivity).getFont(1));
        buttonLeaderboards.setTypeface(TextLover.get(mactivity).getFont(1));


        // This check runs once at open. The player's second temp value is set to "yes" only on the
        // signed-in branch and is not cleared in this class, so it remains after a later sign-out.
        if (mactivity.isUserSignInGoogleGame()) {

            globalConfig.getPlayer().setTempvaluetwo("yes");
            buttonSigninout.setText("Sign out");
        } else {
            buttonSigninout.setText("Sign in with Google");
        }

        buttonSigninout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                // The state is checked again here rather than reusing the opening check, so the
                // action follows the current state even if the label is stale.
                if (mactivity.isUserSignInGoogleGame()) {

                    mactivity.signOutFromGoogleGames();

                } else {

                    mactivity.signInSatrt();
                }
                dialog.dismiss();
            }
        });

        buttonLeaderboards.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (mactivity.isUserSignInGoogleGame()) {
                    // The update call comes before the leaderboard request. In both branches this
                    // dialog stays open.
                    mactivity.updateLeaderboard();
                    mactivity.onShowLeaderboardsRequested();
                } else {
                    Toast.makeText(mactivity, "Please Sign in with Google", Toast.LENGTH_LONG).show();
                }
            }
        });
        buttonMenu.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {


                MenuDialog menuDialog = new MenuDialog();
                // The menu dialog is shown before this one is dismissed, so a dialog stays on
                // screen during the switch.
                menuDialog.showDialog(mactivity);
                dialog.dismiss();
            }
        });

        buttonDismiss.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                dialog.dismiss();

            }
        });

        // Hide the navigation bar
        dialog.getWindow().setFlags(WindowManager.LayoutParams.FLAG_NOT_FOCUSABLE,
                WindowManager.LayoutParams.FLAG_NOT_FOCUSABLE);
        // The dialog is shown while not focusable so the hidden bars stay hidden. The activity's
        // UI visibility is then copied over and focus is restored, in that order.
        dialog.show();
        dialog.getWindow().getDecorView().setSystemUiVisibility(mactivity.getWindow()
                .getDecorView().getSystemUiVisibility());
        dialog.getWindow().clearFlags(WindowManager.LayoutParams.FLAG_NOT_FOCUSABLE);
        dialog.setCanceledOnTouchOutside(true);

    }

}
