/*
 * Shows a tutorial message for the given step in a dialog with one close button. Step 2 replaces
 * the title, text and bottom image, and any other step keeps what the tutorial layout defines. The
 * dialog is not cancelable and touch-outside is never enabled, so the button is the only way to
 * close it.
 */
package buddy.biased.wizardsquared;

import android.app.Dialog;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

public class TutorialDialog {

    public void showDialog(final MainActivity mactivity, int tutorialStep)  {

        final Dialog dialog = new Dialog(mactivity);
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        dialog.setCancelable(false); //disabling back button.
        dialog.setContentView(R.layout.tutorial);

        Button buttonCustomDialogDismiss = dialog.findViewById(R.id.buttonCustomDialogDismiss);

        TextView textViewDefaultDialog = dialog.findViewById(R.id.textViewDefaulDialog);
        TextView textViewName = dialog.findViewById(R.id.textViewName);

        ImageView tutorialBottomImage = dialog.findViewById(R.id.tutorialbottomimage);

        //Set fonts
        textViewDefaultDialog.setTypeface(TextLover.get(mactivity).getFont(1));
        textViewName.setTypeface(TextLover.get(mactivity).getFont(1));
        buttonCustomDialogDismiss.setTypeface(TextLover.get(mactivity).getFont(1));

        // Only step 2 is handled; any other number leaves the layout's default content.
        switch (tutorialStep){
            case 2:
                textViewName.setText("Good Job!");
                textViewDefaultDialog.setText("Too bad, enemies noticed us. We have to engage in hand to hand battle.\nAUTOCOMBAT is now enabled.");
                tutorialBottomImage.setImageResource(R.drawable.tutorial2bg);
                break;

        }



        buttonCustomDialogDismiss.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                dialog.dismiss();

            }
        });

        // Shown while unfocusable so the activity's system UI visibility is applied before the
        // dialog takes focus.
        dialog.getWindow().setFlags(WindowManager.LayoutParams.FLAG_NOT_FOCUSABLE, WindowManager.LayoutParams.FLAG_NOT_FOCUSABLE);
        dialog.show();
        dialog.getWindow().getDecorView().setSystemUiVisibility(mactivity.getWindow().getDecorView().getSystemUiVisibility());
        dialog.getWindow().clearFlags(WindowManager.LayoutParams.FLAG_NOT_FOCUSABLE);

    }
}
