/*
 * Builds and shows the laboratory dialog over the main activity, with two buttons that lead to
 * other dialogs and one that closes it. Each of the two onward buttons opens its target dialog
 * first and only then dismisses this one. The window is shown with the activity's system UI flags
 * so the system bars stay hidden.
 */
package buddy.biased.wizardsquared;

import android.app.Dialog;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.Button;

public class LaboratoryDialog {

     /**
      * Each call builds a new Dialog with its own listeners, so two calls show two stacked copies.
      */
     public void showDialog(final MainActivity mactivity)  {
        final Dialog dialog = new Dialog(mactivity);
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        dialog.setCancelable(false);
        dialog.setContentView(R.layout.laboratory_dialog);
        SQLiteDatabaseHandler db = new SQLiteDatabaseHandler(mactivity);
        GlobalConfig globalConfig = GlobalConfig.getInstance();


        final Button buttonForgeRing = (Button) dialog.findViewById(R.id.buttonForgeRing);
        final Button buttonUpgrades = (Button) dialog.findViewById(R.id.buttonUpgrades);
        final Button buttonDismiss = (Button) dialog.findViewById(R.id.buttonCustomDialogDismiss);


        // TypeFace

        buttonForgeRing.setTypeface(TextLover.get(mactivity).getFont(1));
        buttonUpgrades.setTypeface(TextLover.get(mactivity).getFont(1));
        buttonDismiss.setTypeface(TextLover.get(mactivity).getFont(1));

        buttonForgeRing.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {


                // The forge button leads to the reincarnation dialog rather than a forging screen.
                ReincarnateDialog reincarnateDialog = new ReincarnateDialog();
                  reincarnateDialog.showDialog(mactivity);
                dialog.dismiss();

            }
        });
        buttonUpgrades.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                TrainingDialog trainingDialog = new TrainingDialog();
                trainingDialog.showDialog(mactivity);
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
        // FLAG_NOT_FOCUSABLE is set before show() so the new window does not take focus and bring
        // back the hidden bars. The activity's UI visibility is then copied onto the dialog, and
        // the flag is cleared so the buttons accept input.
        dialog.show();
        dialog.getWindow().getDecorView().setSystemUiVisibility(mactivity.getWindow()
                .getDecorView().getSystemUiVisibility());
        dialog.getWindow().clearFlags(WindowManager.LayoutParams.FLAG_NOT_FOCUSABLE);
        // Set after show(), so a tap outside closes the dialog even though it was made
        // non-cancelable.
        dialog.setCanceledOnTouchOutside(true);

    }

}
