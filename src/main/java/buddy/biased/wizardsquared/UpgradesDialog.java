/*
 * Builds and shows a dialog listing twelve passive upgrades, each loaded from
 * SQLiteDatabaseHandler by a fixed key, with a row showing level, timer text, cost and a train
 * button. UpdateButton sets each button's text and enabled state from the upgrade's own training
 * flag and one snapshot of whether any upgrade is training. The first two train buttons have click
 * handlers. Each handler reloads its upgrade, checks the GlobalConfig player's gold against the
 * cost, deducts it, starts the timer, saves the upgrade and then the player, and refreshes that
 * row's timer and both buttons. The window focus flags are set and cleared in a fixed order around
 * show().
 */
package buddy.biased.wizardsquared;

import android.app.Dialog;
import android.graphics.Color;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.TextView;

/**
 * Holds no fields, so each showDialog call builds its own dialog, database handler and upgrade
 * objects, and nothing is shared between calls.
 */
public class UpgradesDialog {
    /**
     * The activity is the dialog's context, and its decor view supplies the system UI visibility
     * copied onto the dialog window. The click handlers assume GlobalConfig already holds a
     * player.
     */
    public void showDialog(MainActivity activity) {
        final Dialog dialog = new Dialog(activity);
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        dialog.setCancelable(false);
        dialog.setContentView(R.layout.upgrades_dialog);
        // This handler serves only the initial reads; each click handler opens its own handler
        // from the dialog's context.
        final SQLiteDatabaseHandler db = new SQLiteDatabaseHandler(activity);
        GlobalConfig.getInstance();
        Boolean upgradeInProgress;
        // This is read once, when the dialog opens. Every button starts from this snapshot; the
        // train handlers then refresh both train buttons through UpdateButton after a training
        // starts.
        upgradeInProgress = db.isUpgradeInProgress();
        // Each row has six views found by id: title, level, time, effect, cost and train button.
        // The first row's ids have no numeric suffix, and rows two to twelve append 2 to 12.
        TextView title = (TextView) dialog.findViewById(R.id.textViewTitle);
        TextView level = (TextView) dialog.findViewById(R.id.textViewLevel);
        TextView time = (TextView) dialog.findViewById(R.id.textViewTime);
        TextView effect = (TextView) dialog.findViewById(R.id.textViewEffect);
        TextView cost = (TextView) dialog.findViewById(R.id.textViewCost);
        final Button trainButton = (Button) dialog.findViewById(R.id.buttonTrain);

        TextView title2 = (TextView) dialog.findViewById(R.id.textViewTitle2);
        TextView level2 = (TextView) dialog.findViewById(R.id.textViewLevel2);
        // Declared final because the second train handler writes to it. The first row's time view
        // is captured in the same way as an effectively final local.
        final TextView time2 = (TextView) dialog.findViewById(R.id.textViewTime2);
        TextView effect2 = (TextView) dialog.findViewById(R.id.textViewEffect2);
        TextView cost2 = (TextView) dialog.findViewById(R.id.textViewCost2);
        final Button trainButton2 = (Button) dialog.findViewById(R.id.buttonTrain2);

        TextView title3 = (TextView) dialog.findViewById(R.id.textViewTitle3);
        TextView level3 = (TextView) dialog.findViewById(R.id.textViewLevel3);
        TextView time3 = (TextView) dialog.findViewById(R.id.textViewTime3);
        TextView effect3 = (TextView) dialog.findViewById(R.id.textViewEffect3);
        TextView cost3 = (TextView) dialog.findViewById(R.id.textViewCost3);
        final Button trainButton3 = (Button) dialog.findViewById(R.id.buttonTrain3);

        TextView title4 = (TextView) dialog.findViewById(R.id.textViewTitle4);
        TextView level4 = (TextView) dialog.findViewById(R.id.textViewLevel4);
        TextView time4 = (TextView) dialog.findViewById(R.id.textViewTime4);
        TextView effect4 = (TextView) dialog.findViewById(R.id.textViewEffect4);
        TextView cost4 = (TextView) dialog.findViewById(R.id.textViewCost4);
        final Button trainButton4 = (Button) dialog.findViewById(R.id.buttonTrain4);

        TextView title5 = (TextView) dialog.findViewById(R.id.textViewTitle5);
        TextView level5 = (TextView) dialog.findViewById(R.id.textViewLevel5);
        TextView time5 = (TextView) dialog.findViewById(R.id.textViewTime5);
        TextView effect5 = (TextView) dialog.findViewById(R.id.textViewEffect5);
        TextView cost5 = (TextView) dialog.findViewById(R.id.textViewCost5);
        final Button trainButton5 = (Button) dialog.findViewById(R.id.buttonTrain5);

        TextView title6 = (TextView) dialog.findViewById(R.id.textViewTitle6);
        TextView level6 = (TextView) dialog.findViewById(R.id.textViewLevel6);
        TextView time6 = (TextView) dialog.findViewById(R.id.textViewTime6);
        TextView effect6 = (TextView) dialog.findViewById(R.id.textViewEffect6);
        TextView cost6 = (TextView) dialog.findViewById(R.id.textViewCost6);
        final Button trainButton6 = (Button) dialog.findViewById(R.id.buttonTrain6);

        TextView title7 = (TextView) dialog.findViewById(R.id.textViewTitle7);
        TextView level7 = (TextView) dialog.findViewById(R.id.textViewLevel7);
        TextView time7 = (TextView) dialog.findViewById(R.id.textViewTime7);
        TextView effect7 = (TextView) dialog.findViewById(R.id.textViewEffect7);
        TextView cost7 = (TextView) dialog.findViewById(R.id.textViewCost7);
        final Button trainButton7 = (Button) dialog.findViewById(R.id.buttonTrain7);

        TextView title8 = (TextView) dialog.findViewById(R.id.textViewTitle8);
        TextView level8 = (TextView) dialog.findViewById(R.id.textViewLevel8);
        TextView time8 = (TextView) dialog.findViewById(R.id.textViewTime8);
        TextView effect8 = (TextView) dialog.findViewById(R.id.textViewEffect8);
        TextView cost8 = (TextView) dialog.findViewById(R.id.textViewCost8);
        final Button trainButton8 = (Button) dialog.findViewById(R.id.buttonTrain8);

        TextView title9 = (TextView) dialog.findViewById(R.id.textViewTitle9);
        TextView level9 = (TextView) dialog.findViewById(R.id.textViewLevel9);
        TextView time9 = (TextView) dialog.findViewById(R.id.textViewTime9);
        TextView effect9 = (TextView) dialog.findViewById(R.id.textViewEffect9);
        TextView cost9 = (TextView) dialog.findViewById(R.id.textViewCost9);
        final Button trainButton9 = (Button) dialog.findViewById(R.id.buttonTrain9);

        TextView title10 = (TextView) dialog.findViewById(R.id.textViewTitle10);
        TextView level10 = (TextView) dialog.findViewById(R.id.textViewLevel10);
        TextView time10 = (TextView) dialog.findViewById(R.id.textViewTime10);
        TextView effect10 = (TextView) dialog.findViewById(R.id.textViewEffect10);
        TextView cost10 = (TextView) dialog.findViewById(R.id.textViewCost10);
        final Button trainButton10 = (Button) dialog.findViewById(R.id.buttonTrain10);

        TextView title11 = (TextView) dialog.findViewById(R.id.textViewTitle11);
        TextView level11 = (TextView) dialog.findViewById(R.id.textViewLevel11);
        TextView time11 = (TextView) dialog.findViewById(R.id.textViewTime11);
        TextView effect11 = (TextView) dialog.findViewById(R.id.textViewEffect11);
        TextView cost11 = (TextView) dialog.findViewById(R.id.textViewCost11);
        final Button trainButton11 = (Button) dialog.findViewById(R.id.buttonTrain11);

        TextView title12 = (TextView) dialog.findViewById(R.id.textViewTitle12);
        TextView level12 = (TextView) dialog.findViewById(R.id.textViewLevel12);
        TextView time12 = (TextView) dialog.findViewById(R.id.textViewTime12);
        TextView effect12 = (TextView) dialog.findViewById(R.id.textViewEffect12);
        TextView cost12 = (TextView) dialog.findViewById(R.id.textViewCost12);
        final Button trainButton12 = (Button) dialog.findViewById(R.id.buttonTrain12);

        Button close = (Button) dialog.findViewById(R.id.buttonCustomDialogDismiss);



        // The first row, the twelfth row and the close button are given font 1; all other rows
        // keep the typeface from the layout.
        title.setTypeface(TextLover.get(activity).getFont(1));
        level.setTypeface(TextLover.get(activity).getFont(1));
        time.setTypeface(TextLover.get(activity).getFont(1));
        effect.setTypeface(TextLover.get(activity).getFont(1));
        cost.setTypeface(TextLover.get(activity).getFont(1));
        trainButton.setTypeface(TextLover.get(activity).getFont(1));

        title12.setTypeface(TextLover.get(activity).getFont(1));
        level12.setTypeface(TextLover.get(activity).getFont(1));
        time12.setTypeface(TextLover.get(activity).getFont(1));
        effect12.setTypeface(TextLover.get(activity).getFont(1));
        cost12.setTypeface(TextLover.get(activity).getFont(1));
        trainButton12.setTypeface(TextLover.get(activity).getFont(1));

        close.setTypeface(TextLover.get(activity).getFont(1));


        // These objects are snapshots taken when the dialog opens, and they feed every label
        // below. The click handlers fetch their upgrade again with the same key string, so a key
        // changed here must also be changed in the matching handler.
        final PassiveUpgrade p = db.getUpgrade("TAPDAMAGE");
        final PassiveUpgrade p2 = db.getUpgrade("INCREASEDLIFE");
        final PassiveUpgrade p3 = db.getUpgrade("SWORDDAMAGE");
        final PassiveUpgrade p4 = db.getUpgrade("SPELLDAMAGE");

        final PassiveUpgrade p5 = db.getUpgrade("GOLDINCOME");
        final PassiveUpgrade p6 = db.getUpgrade("ADDEDATTRIBUTES");
        final PassiveUpgrade p7 = db.getUpgrade("INCREASEDARMOR");
        final PassiveUpgrade p8 = db.getUpgrade("FASTERCOOLDOWN");

        final PassiveUpgrade p9 = db.getUpgrade("COMMONITEMVALUE");
        final PassiveUpgrade p10 = db.getUpgrade("MAGICITEMVALUE");
        final PassiveUpgrade p11 = db.getUpgrade("RAREITEMVALUE");
        final PassiveUpgrade p12 = db.getUpgrade("LEGENDARYITEMVALUE");
        // Example: if the snapshot is true and only SWORDDAMAGE is training, the third button
        // reads IN PROGRESS and the other eleven read TRAIN and are disabled.
        UpdateButton(p,trainButton,upgradeInProgress);
        UpdateButton(p2,trainButton2,upgradeInProgress);
        UpdateButton(p3,trainButton3,upgradeInProgress);
        UpdateButton(p4,trainButton4,upgradeInProgress);
        UpdateButton(p5,trainButton5,upgradeInProgress);
        UpdateButton(p6,trainButton6,upgradeInProgress);
        UpdateButton(p7,trainButton7,upgradeInProgress);
        UpdateButton(p8,trainButton8,upgradeInProgress);
        UpdateButton(p9,trainButton9,upgradeInProgress);
        UpdateButton(p10,trainButton10,upgradeInProgress);
        UpdateButton(p11,trainButton11,upgradeInProgress);
        UpdateButton(p12,trainButton12,upgradeInProgress);

        // The upgrade's value is displayed as its level.
        level.setText("Level: " + p.getValue());
        level2.setText("Level: " + p2.getValue());
        level3.setText("Level: " + p3.getValue());
        level4.setText("Level: " + p4.getValue());
        level5.setText("Level: " + p5.getValue());
        level6.setText("Level: " + p6.getValue());
        level7.setText("Level: " + p7.getValue());
        level8.setText("Level: " + p8.getValue());
        level9.setText("Level: " + p9.getValue());
        level10.setText("Level: " + p10.getValue());
        level11.setText("Level: " + p11.getValue());
        level12.setText("Level: " + p12.getValue());

        // Each timer string is read once here. Only the first two rows' time labels are written
        // again, and only after a successful click.
        time.setText(p.recalculateAndReturnTimer());
        time2.setText(p2.recalculateAndReturnTimer());
        time3.setText(p3.recalculateAndReturnTimer());
        time4.setText(p4.recalculateAndReturnTimer());
        time5.setText(p5.recalculateAndReturnTimer());
        time6.setText(p6.recalculateAndReturnTimer());
        time7.setText(p7.recalculateAndReturnTimer());
        time8.setText(p8.recalculateAndReturnTimer());
        time9.setText(p9.recalculateAndReturnTimer());
        time10.setText(p10.recalculateAndReturnTimer());
        time11.setText(p11.recalculateAndReturnTimer());
        time12.setText(p12.recalculateAndReturnTimer());
        // The formatted cost is shown here, while the handlers compare gold against the numeric
        // getUpgradeCost.
        cost.setText("Cost: " + p.getUpgradeCostParsed());
        cost2.setText("Cost: " + p2.getUpgradeCostParsed());
        cost3.setText("Cost: " + p3.getUpgradeCostParsed());
        cost4.setText("Cost: " + p4.getUpgradeCostParsed());
        cost5.setText("Cost: " + p5.getUpgradeCostParsed());
        cost6.setText("Cost: " + p6.getUpgradeCostParsed());
        cost7.setText("Cost: " + p7.getUpgradeCostParsed());
        cost8.setText("Cost: " + p8.getUpgradeCostParsed());
        cost9.setText("Cost: " + p9.getUpgradeCostParsed());
        cost10.setText("Cost: " + p10.getUpgradeCostParsed());
        cost11.setText("Cost: " + p11.getUpgradeCostParsed());
        cost12.setText("Cost: " + p12.getUpgradeCostParsed());

        trainButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The upgrade is reloaded so that the gold check and timer start act on the stored
                // row rather than the snapshot taken when the dialog opened.
                final SQLiteDatabaseHandler db = new SQLiteDatabaseHandler(dialog.getContext());
                GlobalConfig c = GlobalConfig.getInstance();
                // This local shadows the outer p, so the UpdateButton call below sees the upgrade
                // whose timer has just started and shows IN PROGRESS for it.
                final PassiveUpgrade p = db.getUpgrade("TAPDAMAGE");
                // Example: with 500 gold and a cost of 300, gold drops to 200 and training starts.
                // With 200 gold the condition fails, and nothing changes and no message is shown.
                if (c.getPlayer().getGold() >= p.getUpgradeCost()) {
                    c.getPlayer().setGold(c.getPlayer().getGold() - p.getUpgradeCost());
                    // The timer starts before updatePassiveUpgrade so that the saved row includes
                    // it. The gold is reduced in memory above and only saved by updatePlayer.
                    p.startTimer();
                    db.updatePassiveUpgrade(p);
                    db.updatePlayer(c.getPlayer());
                    // This refreshes the timer text and the train buttons. The level and cost keep
                    // the values shown when the dialog opened.
                    time.setText(p.recalculateAndReturnTimer());
                    // Passing true disables every button whose upgrade is not training.
                    // trainButton2 is judged against the outer snapshot p2, so it reads TRAIN,
                    // disabled, unless INCREASEDLIFE was already training when the dialog opened.
                    UpdateButton(p, trainButton, true);
                    UpdateButton(p2, trainButton2, true);
                }
            }
        });
        trainButton2.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                final SQLiteDatabaseHandler db = new SQLiteDatabaseHandler(dialog.getContext());
                GlobalConfig c = GlobalConfig.getInstance();
                // This mirrors the first handler. Here p2 is the fresh copy, and p in the calls
                // below is the outer snapshot.
                final PassiveUpgrade p2 = db.getUpgrade("INCREASEDLIFE");
                if (c.getPlayer().getGold() >= p2.getUpgradeCost()) {
                    c.getPlayer().setGold(c.getPlayer().getGold() - p2.getUpgradeCost());
                    p2.startTimer();
                    db.updatePassiveUpgrade(p2);
                    db.updatePlayer(c.getPlayer());
                    time2.setText(p2.recalculateAndReturnTimer());
                    UpdateButton(p, trainButton, true);
                    UpdateButton(p2, trainButton2, true);
                }
            }
        });

        close.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {

                dialog.dismiss();
            }
        });

        // Setting FLAG_NOT_FOCUSABLE before show() keeps the dialog from taking focus while it
        // appears. The activity's system UI flags are then copied, and the flag is cleared so the
        // dialog can receive input. Changing this order lets the window gain focus before those
        // flags are applied.
        dialog.getWindow().setFlags(
                WindowManager.LayoutParams.FLAG_NOT_FOCUSABLE,
                WindowManager.LayoutParams.FLAG_NOT_FOCUSABLE);
        dialog.show();
        // The dialog window takes on the activity's current system UI visibility, so the two
        // windows hide or show the system bars in the same way.
        dialog.getWindow().getDecorView().setSystemUiVisibility(activity.getWindow().getDecorView().getSystemUiVisibility());
        dialog.getWindow().clearFlags(WindowManager.LayoutParams.FLAG_NOT_FOCUSABLE);

        // Under Dialog's contract, passing true also makes the dialog cancelable. After this call,
        // a touch outside or the back key dismisses the dialog despite setCancelable(false) above.
        dialog.setCanceledOnTouchOutside(true);
    }
    /**
     * A button takes one of three states. If this upgrade is training, it shows IN PROGRESS,
     * disabled and in the training color. If another upgrade is training, it shows TRAIN,
     * disabled. Otherwise it shows TRAIN, enabled.
     */
    public void UpdateButton(PassiveUpgrade u, Button button, Boolean upgradeInProgress)
    {
        // The color is parsed on every call and is applied only in the in-progress branch. The
        // other branches do not set a text color.
        int trainingColor =Color.parseColor("#66ff66");
        if (u.isTrainingInProgress()) //this upgrade in training
        {
            button.setText("IN PROGRESS");

            button.setEnabled(false);
            button.setTextColor(trainingColor);
        } else {
            // The Boolean is unboxed here, so a null argument throws a NullPointerException.
            // Callers pass either the database snapshot or the literal true.
            if (upgradeInProgress) //training running on another upgrade
            {
                button.setText("TRAIN");
                button.setEnabled(false);
            } else {
                button.setText("TRAIN");
                button.setEnabled(true);
            }
        }
        }
}
