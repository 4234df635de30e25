/*
 * Shows the passive training tree: a fixed tree of upgrade keys is handed to a tree-view adapter.
 * The adapter's bind step loads each key's upgrade from SQLite, completes finished training and
 * fills in the node's text. Tapping a node checks the parent prerequisite, whether any training is
 * already running and the player's gold, then charges gold, starts the upgrade's timer and saves
 * both the upgrade and the player. The instance fields are shared by the bind step, the click
 * handler and the countdown: inProgressNode tells the timer which node to redraw, and only one
 * remainingTimeCounter runs, cancelled when the dialog is dismissed.
 */
package buddy.biased.wizardsquared;

import android.app.Dialog;
import android.content.DialogInterface;
import android.graphics.Color;
import android.os.CountDownTimer;
import android.support.design.widget.FloatingActionButton;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.TextView;

import de.blox.treeview.BaseTreeAdapter;
import de.blox.treeview.TreeNode;
import de.blox.treeview.TreeView;

import java.util.Date;

//DIALOG WINDOW

public class TrainingDialog {

    /**
     * Starts as the tree root and is replaced by whichever node was tapped last.
     */
    private TreeNode mCurrentNode;
    private TreeNode inProgressNode;
    private int nodeCount = 0;
    /**
     * Bind creates a countdown only while this is null, and only onFinish sets it back to null, so
     * at most one countdown is started at a time.
     */
    CountDownTimer remainingTimeCounter = null;
    /**
     * Returns "Node 0", then "Node 1" and so on, because the counter is read before it is
     * incremented.
     */
    private String getNodeText() {
        return "Node " + nodeCount++;
    }

    public void showDialog(final MainActivity mactivity)  {

        final Dialog dialog = new Dialog(mactivity);
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        dialog.setCancelable(false); //disabling back button.
        dialog.setContentView(R.layout.training_dialog);

        final GlobalConfig globalConfig = GlobalConfig.getInstance();


        TreeView treeView = dialog.findViewById(R.id.tree);

        // Each bind opens a new database handler and rereads the upgrade, so a node always shows
        // the stored state at the moment it is drawn.
        BaseTreeAdapter adapter = new BaseTreeAdapter<ViewHolder>(dialog.getContext(), R.layout.node) {

            @Override
            public ViewHolder onCreateViewHolder(View view) {
                return new ViewHolder(view);
            }

            @Override
            public void onBindViewHolder(final ViewHolder viewHolder, Object data, int position) {

                SQLiteDatabaseHandler db = new SQLiteDatabaseHandler(dialog.getContext());
                PassiveUpgrade upgrade = db.getUpgrade(data.toString());

                final GlobalConfig globalConfig = GlobalConfig.getInstance();
                Boolean upgradeInProgress = db.isUpgradeInProgress();

                //FINISH UPGRADE
                if (upgrade.finishUpgrade()) {

                    // The upgrade is saved first so that allPassiveUpgrades reads the new value
                    // into the player before the player row is written.
                    db.updatePassiveUpgrade(upgrade);

                    globalConfig.getPlayer().setPassives(db.allPassiveUpgrades());
                    db.updatePlayer(globalConfig.getPlayer());
                }


                viewHolder.textViewLevel.setText("Level: " + upgrade.getValue());
                viewHolder.textViewTime.setText(upgrade.recalculateAndReturnTimer());
                viewHolder.textViewCost.setText("Cost: " + upgrade.getUpgradeCostParsed());
                viewHolder.textViewTitle.setText(upgrade.getDescription());
                // The effect wording depends on the key: cooldown is in seconds, added attributes
                // is a percent of item stats, and every other upgrade is a plain percent per
                // level.
                if (upgrade.getUpgName().equals("FASTERCOOLDOWN")) {
                    viewHolder.textViewEffect.setText("Effect: Ability cooldown -" + upgrade.getEffect() + "s / level");
                } else if (upgrade.getUpgName().equals("ADDEDATTRIBUTES")) {
                    viewHolder.textViewEffect.setText("Effect: Stats of items found +" + upgrade.getEffect() + "% / level");
                } else {
                    viewHolder.textViewEffect.setText("Effect: +" + upgrade.getEffect() + "% / level");
                }


                if (upgrade.isTrainingInProgress()) {
                    viewHolder.textViewInProgress.setText("IN PROGRESS");
                    // Stores the node being bound, which is the node refreshed by the timer.
                    inProgressNode = getNode(position);

                    if (remainingTimeCounter == null) {


                        // getTimer is treated as a finish time in epoch seconds: with timer 1000
                        // and now 940 the countdown lasts (1000 + 1 - 940) * 1000 = 61000 ms and
                        // redraws every 30 s; the extra second puts onFinish just past the stored
                        // finish time.
                        remainingTimeCounter = new CountDownTimer((upgrade.getTimer() + 1 - (int) (new Date().getTime() / 1000)) * 1000, 30000) {

                            public void onTick(long millisUntilFinished) {
                                // Handle automatic updates every 30 seconds.
                                notifyDataChanged(inProgressNode);
                            }

                            public void onFinish() {
                                // Handle the finish of the countdown timer.
                                notifyDataChanged(inProgressNode);
                                mactivity.colorToast("Training is finished.", "#339c09");
                                // Clearing the field lets a later bind start a countdown for the
                                // next training.
                                remainingTimeCounter = null;
                            }
                        }.start();

                    }
                }

            }

        };



        treeView.setAdapter(adapter);

        dialog.setOnDismissListener(new DialogInterface.OnDismissListener() {
            @Override
            public void onDismiss(DialogInterface d) {
                // Cancelling stops the timer from redrawing nodes of a closed dialog.
                if (remainingTimeCounter != null) remainingTimeCounter.cancel();
            }
        });

        // The button with id addNode serves only to close the dialog.
        FloatingActionButton closeButton = dialog.findViewById(R.id.addNode);

        closeButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                dialog.dismiss();



            }
        });


        // Node data strings are the upgrade keys passed to getUpgrade, and in the click handler
        // each node's parent is its prerequisite.
        mCurrentNode = new TreeNode("TAPDAMAGE");
        TreeNode swordDamage = new TreeNode("SWORDDAMAGE");
        TreeNode goldIncome = new TreeNode("GOLDINCOME");
        TreeNode fasterCooldown = new TreeNode("FASTERCOOLDOWN");
        TreeNode increasedLife = new TreeNode("INCREASEDLIFE");
        TreeNode spellDamage = new TreeNode("SPELLDAMAGE");
        TreeNode addedAttributes = new TreeNode("ADDEDATTRIBUTES");
        TreeNode increasedArmor = new TreeNode("INCREASEDARMOR");
        TreeNode commonItems = new TreeNode("COMMONITEMVALUE");
        TreeNode magicItems = new TreeNode("MAGICITEMVALUE");
        TreeNode rareItems = new TreeNode("RAREITEMVALUE");
        TreeNode legendaryItems = new TreeNode("LEGENDARYITEMVALUE");


        // Resulting tree: TAPDAMAGE has SWORDDAMAGE, INCREASEDLIFE and ADDEDATTRIBUTES. Sword
        // leads to spell damage and then cooldown. Life leads to armor and then gold income, which
        // branches into common then magic items and rare then legendary items.
        mCurrentNode.addChild(swordDamage);
        mCurrentNode.addChild(increasedLife);
        swordDamage.addChild(spellDamage);
        increasedLife.addChild(increasedArmor);
        mCurrentNode.addChild(addedAttributes);
        spellDamage.addChild(fasterCooldown);
        increasedArmor.addChild(goldIncome);
        goldIncome.addChild(commonItems);
        commonItems.addChild(magicItems);
        goldIncome.addChild(rareItems);
        rareItems.addChild(legendaryItems);



        // Setting the root makes the adapter bind the nodes, which is where finished trainings are
        // completed and the countdown can start.
        adapter.setRootNode(mCurrentNode);

        treeView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {


                mCurrentNode = adapter.getNode(position);
                SQLiteDatabaseHandler db = new SQLiteDatabaseHandler(dialog.getContext());
                GlobalConfig globalConfig = GlobalConfig.getInstance();
                PassiveUpgrade upgrade = db.getUpgrade(mCurrentNode.getData().toString());
                Boolean upgradeInProgress = db.isUpgradeInProgress();
                PassiveUpgrade parentUpgrade=null;

                // The root has no parent, so it has no prerequisite.
                if (mCurrentNode.getParent() != null){
                    parentUpgrade = db.getUpgrade(mCurrentNode.getParent().getData().toString());
                }

                // The order of checks decides the message: a missing prerequisite is reported even
                // when training is running or gold is short, and nothing new starts while
                // db.isUpgradeInProgress returns true.
                if (parentUpgrade!=null && parentUpgrade.getValue() < 1) {

                    mactivity.colorToast("You have to first train " + parentUpgrade.getDescription(), "#ffbe00");

                } else if (upgradeInProgress) {
                    mactivity.colorToast("Training is already in progress.", "#ffbe00");

                } else if (globalConfig.getPlayer().getGold() >= upgrade.getUpgradeCost()) {

                    // Gold is deducted before startTimer, e.g. 500 gold with a cost of 300 leaves
                    // 200, which updatePlayer then saves along with the refreshed passives.
                    globalConfig.getPlayer().setGold(globalConfig.getPlayer().getGold() - upgrade.getUpgradeCost());

                    upgrade.startTimer();
                    db.updatePassiveUpgrade(upgrade);
                    globalConfig.getPlayer().setPassives(db.allPassiveUpgrades());
                    db.updatePlayer(globalConfig.getPlayer());
                    // The target level is the current value plus one, e.g. level 2 shows "to level
                    // 3".
                    mactivity.colorToast("Training " + upgrade.getDescription() + " to level " + (upgrade.getValue() + 1), "#45ecc6");
                    adapter.notifyDataChanged(mCurrentNode);


                } else {

                    mactivity.colorToast("Not enough gold to train " + upgrade.getDescription(), "#ffbe00");
                }

                // Runs for every outcome, so the tapped node is redrawn from the database.
                adapter.notifyDataChanged(mCurrentNode);


            }

        });

        // Same focus sequence as the other dialogs: the window is unfocusable while shown so the
        // activity's system UI visibility can be copied, then it is made focusable again.
        dialog.getWindow().setFlags(WindowManager.LayoutParams.FLAG_NOT_FOCUSABLE, WindowManager.LayoutParams.FLAG_NOT_FOCUSABLE);
        dialog.show();
        dialog.getWindow().getDecorView().setSystemUiVisibility(mactivity.getWindow().getDecorView().getSystemUiVisibility());
        dialog.getWindow().clearFlags(WindowManager.LayoutParams.FLAG_NOT_FOCUSABLE);
        dialog.setCanceledOnTouchOutside(true);

    }


    /**
     * Puts a button in one of three states: this upgrade training gives a disabled green IN
     * PROGRESS, training on another upgrade gives a disabled TRAIN, and otherwise TRAIN is
     * enabled; the text colour is set only in the first case.
     */
    public void UpdateButton(PassiveUpgrade upgrade, Button button, Boolean upgradeInProgress){

        int trainingColor = Color.parseColor("#66ff66");

        if (upgrade.isTrainingInProgress()) {

            button.setText("IN PROGRESS");
            button.setEnabled(false);
            button.setTextColor(trainingColor);

        }else if(upgradeInProgress){
            button.setText("TRAIN");
            button.setEnabled(false);

        }else{
            button.setText("TRAIN");
            button.setEnabled(true);

        }

    }


    /**
     * Holds the six text views of one node layout, looked up once per created view and given font
     * 1, so bind only has to set text.
     */
    private class ViewHolder {
        TextView textViewTitle;
        TextView textViewLevel;
        TextView textViewTime;
        TextView textViewCost;
        TextView textViewEffect;
        TextView textViewInProgress;

        ViewHolder(final View view) {

            textViewTitle = (TextView) view.findViewById(R.id.textViewTitle);
            textViewLevel = (TextView) view.findViewById(R.id.textViewLevel);
            textViewTime = (TextView) view.findViewById(R.id.textViewTime);
            textViewEffect = (TextView) view.findViewById(R.id.textViewEffect);
            textViewCost = (TextView) view.findViewById(R.id.textViewCost);
            textViewInProgress  = (TextView) view.findViewById(R.id.textViewInProgress);

            textViewTitle.setTypeface(TextLover.get(view.getContext()).getFont(1));
            textViewLevel.setTypeface(TextLover.get(view.getContext()).getFont(1));
            textViewTime.setTypeface(TextLover.get(view.getContext()).getFont(1));
            textViewEffect.setTypeface(TextLover.get(view.getContext()).getFont(1));
            textViewCost.setTypeface(TextLover.get(view.getContext()).getFont(1));
            textViewInProgress.setTypeface(TextLover.get(view.getContext()).getFont(1));


        }
    }



}
