/*
 * Shows a modal choice between two rewards, "Tap Storm" and "Meteor Shover", and stores the pick
 * on the player. Tapping either option layout highlights it, records its name in a shared
 * one-element array and enables the confirm button. Confirm turns that name into a reward code (1
 * or 2), saves the player through SQLiteDatabaseHandler and asks MainActivity to refresh its spell
 * icon and tap storm state. The dialog cannot be cancelled, so confirm is the only way out, and
 * confirm stays disabled until one option has been tapped.
 */
package buddy.biased.wizardsquared;

import android.app.Dialog;
import android.graphics.Color;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

public class MapRewardDialog {


    public void showDialog(final MainActivity mactivity){

        final Dialog dialog = new Dialog(mactivity);
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        dialog.setCancelable(false);
        dialog.setContentView(R.layout.mapreward_dialog);
        final SQLiteDatabaseHandler db = new SQLiteDatabaseHandler(mactivity);

        final Button dialogbuttonSubclassConfirm = (Button) dialog.findViewById(R.id.buttonSubclassConfirm);
        final LinearLayout subclassLayout1 = (LinearLayout) dialog.findViewById(R.id.layoutSpell1);
        final LinearLayout subclassLayout2 = (LinearLayout) dialog.findViewById(R.id.layoutSpell2);

        // A one-element array lets the anonymous listeners below change the selection, because
        // captured locals must be final; "" means nothing has been picked yet.
        final String[]selectedReward ={""};
        // Stays disabled until a layout listener has stored a name, so the confirm listener never
        // runs with an empty selection.
        dialogbuttonSubclassConfirm.setEnabled(false);
        final TextView name = (TextView) dialog.findViewById(R.id.textViewName);
        final TextView subclassName1 = (TextView) dialog.findViewById(R.id.textViewSubclassName1);
        final TextView subclassName2 = (TextView) dialog.findViewById(R.id.textViewSubclassName2);
        final TextView subclassFirstValue1 = (TextView) dialog.findViewById(R.id.textViewSubclassFirstValue1);
        final TextView subclassFirstValue2 = (TextView) dialog.findViewById(R.id.textViewSubclassFirstValue2);
        final TextView subclassSecondValue1 = (TextView) dialog.findViewById(R.id.textViewSubclassSecondValue1);
        final TextView subclassSecondValue2 = (TextView) dialog.findViewById(R.id.textViewSubclassSecondValue2);

        // Every text view and the button get the same font from TextLover.
        name.setTypeface(TextLover.get(mactivity).getFont(1));
        subclassName1.setTypeface(TextLover.get(mactivity).getFont(1));
        subclassName2.setTypeface(TextLover.get(mactivity).getFont(1));
        subclassFirstValue1.setTypeface(TextLover.get(mactivity).getFont(1));
        subclassFirstValue2.setTypeface(TextLover.get(mactivity).getFont(1));
        subclassSecondValue1.setTypeface(TextLover.get(mactivity).getFont(1));
        subclassSecondValue2.setTypeface(TextLover.get(mactivity).getFont(1));
        dialogbuttonSubclassConfirm.setTypeface(TextLover.get(mactivity).getFont(1));

        dialogbuttonSubclassConfirm.setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
                    SQLiteDatabaseHandler db = new SQLiteDatabaseHandler(dialog.getContext());
                    GlobalConfig globalconfig = GlobalConfig.getInstance();
                    // The code is written to the player object held by GlobalConfig, and this
                    // happens before updatePlayer saves it and before the two activity calls run.
                    if(selectedReward[0].equals("Tap Storm")){
                        globalconfig.getPlayer().setSorcerorreward(1);
                    }else if(selectedReward[0].equals("Meteor Shover")){
                        globalconfig.getPlayer().setSorcerorreward(2);
                    }
                    db.updatePlayer(globalconfig.getPlayer());
                    mactivity.setActiveSpellIcon();
                    mactivity.checkTapStormEnabled();
                    dialog.dismiss();
                }
        });

        subclassLayout1.setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
                // Before highlighting, the previously chosen layout is set back to the unselected
                // colour. For example, tapping this layout after the second one resets layout 2 to
                // #0a1218 and lights layout 1 with #263138; tapping it again just repaints it the
                // same way.
                if(selectedReward[0].equals("Tap Storm")){
                    subclassLayout1.setBackgroundColor(Color.parseColor("#0a1218"));
                }
                else if(selectedReward[0].equals("Meteor Shover")){
                    subclassLayout2.setBackgroundColor(Color.parseColor("#0a1218"));
                }
                subclassLayout1.setBackgroundColor(Color.parseColor("#263138"));
                selectedReward[0] = "Tap Storm";
                dialogbuttonSubclassConfirm.setEnabled(true);
            }
        });

        subclassLayout2.setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
                if(selectedReward[0].equals("Tap Storm")){
                    subclassLayout1.setBackgroundColor(Color.parseColor("#0a1218"));
                }
                else if(selectedReward[0].equals("Meteor Shover")){
                    subclassLayout2.setBackgroundColor(Color.parseColor("#0a1218"));
                }
                subclassLayout2.setBackgroundColor(Color.parseColor("#263138"));
                selectedReward[0] = "Meteor Shover";
                dialogbuttonSubclassConfirm.setEnabled(true);
            }
        });

        // The window is shown while it is not focusable and is given the activity's system UI
        // visibility flags before focus is allowed, so showing it does not take focus while the
        // bar state is being copied; clearing the flag afterwards lets the buttons receive input.
        dialog.getWindow().setFlags(WindowManager.LayoutParams.FLAG_NOT_FOCUSABLE, WindowManager.LayoutParams.FLAG_NOT_FOCUSABLE);
        dialog.show();
        dialog.getWindow().getDecorView().setSystemUiVisibility(mactivity.getWindow().getDecorView().getSystemUiVisibility());
        dialog.getWindow().clearFlags(WindowManager.LayoutParams.FLAG_NOT_FOCUSABLE);

    }

}
