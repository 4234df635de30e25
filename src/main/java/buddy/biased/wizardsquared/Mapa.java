/*
 * Shows a map popup for the player's current sorcerer level, with a reward line and a button that
 * starts a gate. The dialog's content box is moved by left and top margins that are chosen from
 * the level's divisibility, so different levels place it at different spots. The reward text is
 * picked from the reward code that MapRewardDialog stores (0, 1 or 2). Confirm calls
 * MainActivity.generateGate and closes; the other button only closes, and so does a tap outside
 * the window.
 */
package buddy.biased.wizardsquared;

import android.app.Dialog;
import android.content.res.Resources;
import android.util.TypedValue;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;

public class Mapa {

    public void showDialog(final MainActivity mactivity){

        final Dialog dialog = new Dialog(mactivity);
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        dialog.setCancelable(false);
        dialog.setContentView(R.layout.mapa_dialog);
        GlobalConfig globalconfig = GlobalConfig.getInstance();
        final SQLiteDatabaseHandler db = new SQLiteDatabaseHandler(mactivity);

        final Button dialogbutton = (Button) dialog.findViewById(R.id.buttonCustomDialogConfirm);
        final Button dialogbutton2 = (Button) dialog.findViewById(R.id.buttonCustomDialogDismiss);
        final LinearLayout defaultDialogLayout = (LinearLayout) dialog.findViewById(R.id.layoutDefaultDialogWraper1);


        Resources r = mactivity.getResources();
        float px = 0;
        float px2 = 0;
        // Divisors are tried from 7 down, so a level divisible by several of them takes the first
        // match. For example, 42 is divisible by 7, 6, 3 and 2 and gets 70dp left and 130dp top;
        // 12 skips 7, matches 6 and gets 40dp and 80dp. A level of 0 is divisible by 7 and takes
        // this first branch.
        if ((globalconfig.getPlayer().getSorceror()%7 ) == 0) {
            // Margins are given in dp and converted to pixels with the display metrics, so the
            // offset scales with screen density.
            px = TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 70, r.getDisplayMetrics());
            px2 = TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 130, r.getDisplayMetrics());
        }
        else if ((globalconfig.getPlayer().getSorceror()%6 ) == 0) {
            px = TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 40, r.getDisplayMetrics());
            px2 = TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 80, r.getDisplayMetrics());
        }
        else if ((globalconfig.getPlayer().getSorceror()%5 ) == 0) {
            px = TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 130, r.getDisplayMetrics());
            px2 = TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 160, r.getDisplayMetrics());
        }
        else if ((globalconfig.getPlayer().getSorceror()%4 ) == 0) {
            px = TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 30, r.getDisplayMetrics());
            px2 = TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 20, r.getDisplayMetrics());
        }
        else if ((globalconfig.getPlayer().getSorceror()%3 ) == 0) {
            px = TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 120, r.getDisplayMetrics());
            px2 = TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 50, r.getDisplayMetrics());
        }
        else if ((globalconfig.getPlayer().getSorceror()%2 ) == 0) {
            px = TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 20, r.getDisplayMetrics());
            px2 = TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 210, r.getDisplayMetrics());
        }
        else if ((globalconfig.getPlayer().getSorceror()%1 ) == 0) {
            px = TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 100, r.getDisplayMetrics());
            px2 = TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 100, r.getDisplayMetrics());
        }

        FrameLayout.LayoutParams params = new FrameLayout.LayoutParams(FrameLayout.LayoutParams.WRAP_CONTENT, FrameLayout.LayoutParams.WRAP_CONTENT);

        // Only the left and top margins are set, with right and bottom at 0, so the wrapped box is
        // offset from the parent's top left corner.
        params.setMargins(Math.round(px), Math.round(px2), 0, 0);
        defaultDialogLayout.setLayoutParams(params);


        final TextView defaultDialogTextView = (TextView) dialog.findViewById(R.id.textViewDefaulDialog);
        final TextView defaultDialogTextViewWizardLevel = (TextView) dialog.findViewById(R.id.textViewDefaulDialogWizardLevel);
        final TextView defaultDialogName = (TextView) dialog.findViewById(R.id.textViewName);
        final TextView defaultDialogWizard = (TextView) dialog.findViewById(R.id.textViewDefaulDialogWizard);
        final TextView defaultDialogReward = (TextView) dialog.findViewById(R.id.textViewDefaulDialogReward);
        final TextView defaultDialogRewardValue = (TextView) dialog.findViewById(R.id.textViewDefaulDialogRewardValue);

        defaultDialogTextView.setTypeface(TextLover.get(mactivity).getFont(1));
        defaultDialogTextViewWizardLevel.setTypeface(TextLover.get(mactivity).getFont(1));
        defaultDialogName.setTypeface(TextLover.get(mactivity).getFont(1));
        defaultDialogWizard.setTypeface(TextLover.get(mactivity).getFont(1));
        defaultDialogReward.setTypeface(TextLover.get(mactivity).getFont(1));
        defaultDialogRewardValue.setTypeface(TextLover.get(mactivity).getFont(1));

        dialogbutton2.setTypeface(TextLover.get(mactivity).getFont(1));
        dialogbutton.setTypeface(TextLover.get(mactivity).getFont(1));

        // The wizard level shown is the sorcerer level times 100; for example, level 3 shows
        // "300".
        defaultDialogTextViewWizardLevel.setText(""+globalconfig.getPlayer().getSorceror()*100);

        // Codes 1 and 2 are the ones MapRewardDialog writes for Tap Storm and Meteor Shover, and
        // their text carries the current sorcerer level. Any other code leaves this text as the
        // layout defines it.
        if(globalconfig.getPlayer().getSorcerorreward() == 0){
            defaultDialogRewardValue.setText("Active spell level 1");
        }
        else if(globalconfig.getPlayer().getSorcerorreward() == 1){
            defaultDialogRewardValue.setText("Tapstorm level "+globalconfig.getPlayer().getSorceror());
        }
        else if(globalconfig.getPlayer().getSorcerorreward() == 2){
            defaultDialogRewardValue.setText("Meteor shover level "+globalconfig.getPlayer().getSorceror());
        }

        dialogbutton.setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
                // generateGate runs before dismiss, while this dialog is still showing.
                mactivity.generateGate();

                dialog.dismiss();
            }
        });

        dialogbutton2.setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
                dialog.dismiss();
            }
        });

        // The dialog is shown unfocusable and receives the activity's system UI visibility flags,
        // and only then does it become focusable so its buttons take input.
        dialog.getWindow().setFlags(WindowManager.LayoutParams.FLAG_NOT_FOCUSABLE, WindowManager.LayoutParams.FLAG_NOT_FOCUSABLE);
        dialog.show();
        dialog.getWindow().getDecorView().setSystemUiVisibility(mactivity.getWindow().getDecorView().getSystemUiVisibility());
        dialog.getWindow().clearFlags(WindowManager.LayoutParams.FLAG_NOT_FOCUSABLE);
        // Called after show; in Android, setCanceledOnTouchOutside(true) also makes the dialog
        // cancelable again, which overrides the earlier setCancelable(false) and lets an outside
        // tap close the map.
        dialog.setCanceledOnTouchOutside(true);

    }

}
