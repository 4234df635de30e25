/*
 * Builds and shows a one-button notice from the gem_dialog layout, filled from the player held by
 * the GlobalConfig singleton: the next gem level, the tower it starts at and its cost. The confirm
 * button is hidden, so the dismiss button or a touch outside are the only ways to close it. The
 * window's focus flag is set before show and cleared after, so the dialog takes on the activity's
 * system UI visibility before it accepts input.
 */
package buddy.biased.wizardsquared;

import android.app.Dialog;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.TextView;

public class GemEmptyDialog {

    /**
     * Shown by the gem stack while the next gem is not ready yet: it tells the next gem level, the
     * tower from which it can be bought (the first area past gemlevel * 40, where gemVisible shows
     * the buy button) and its cost. It changes no state.
     */
    public void showDialog(final MainActivity mactivity) {
        // The dialog is not cancelable when shown, so the back key does not close it.
        final Dialog dialog = new Dialog(mactivity);
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        dialog.setCancelable(false);
        dialog.setContentView(R.layout.gem_dialog);
        GlobalConfig config = GlobalConfig.getInstance();

        Button buttonconfirm = (Button) dialog.findViewById(R.id.buttonCustomDialogConfirm);
        Button buttondismiss = (Button) dialog.findViewById(R.id.buttonCustomDialogDismiss);
        TextView textTopic = (TextView) dialog.findViewById(R.id.textViewDefaulDialog);
        TextView textAmount = (TextView) dialog.findViewById(R.id.textViewDefaulDialogGoldValue);
        TextView textName = (TextView) dialog.findViewById(R.id.textViewName);
        TextView textGold = (TextView) dialog.findViewById(R.id.textViewDefaulDialogGold);
        TextView textGoldCost = (TextView) dialog.findViewById(R.id.textViewDefaulDialogGoldCost);
        TextView textGoldCostValue = (TextView) dialog.findViewById(R.id.textViewDefaulDialogGoldCostValue);

        // Every label and the dismiss button get the same font from TextLover.
        textTopic.setTypeface(TextLover.get(mactivity).getFont(1));
        textAmount.setTypeface(TextLover.get(mactivity).getFont(1));
        textName.setTypeface(TextLover.get(mactivity).getFont(1));
        textGold.setTypeface(TextLover.get(mactivity).getFont(1));
        textGoldCost.setTypeface(TextLover.get(mactivity).getFont(1));
        textGoldCostValue.setTypeface(TextLover.get(mactivity).getFont(1));
        buttondismiss.setTypeface(TextLover.get(mactivity).getFont(1));
        // Only the dismiss button stays, because the dialog offers nothing to buy.
        buttonconfirm.setVisibility(View.GONE);

        // Worked example: at gem level 2 the amount reads "x 3", the tower is 2 * 40 + 1 = 81, and
        // the cost is getGemCost(3) with a size suffix.
        int nextLevel = config.getPlayer().getGemlevel() + 1;
        textAmount.setText("x " + nextLevel);
        textGold.setText("Next gem, from tower " + (config.getPlayer().getGemlevel() * 40 + 1) + ":");
        textGoldCostValue.setText(GlobalConfig.withSuffix(config.getPlayer().getGemCost(nextLevel)));

        buttondismiss.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
            }
        });

        // The dialog is shown while it cannot take focus, and the activity's system UI visibility
        // is copied onto it at that point. Only then is the flag cleared so the buttons respond.
        dialog.getWindow().setFlags(WindowManager.LayoutParams.FLAG_NOT_FOCUSABLE, WindowManager.LayoutParams.FLAG_NOT_FOCUSABLE);
        dialog.show();
        dialog.getWindow().getDecorView().setSystemUiVisibility(mactivity.getWindow().getDecorView().getSystemUiVisibility());
        dialog.getWindow().clearFlags(WindowManager.LayoutParams.FLAG_NOT_FOCUSABLE);
        // A touch outside the window closes the dialog, as the dismiss button does.
        dialog.setCanceledOnTouchOutside(true);
    }
}
