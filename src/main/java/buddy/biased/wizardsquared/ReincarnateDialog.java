/*
 * Shows a confirmation dialog for reincarnation, which resets the player's progress in exchange
 * for permanent bonuses. Its text is filled from the player held in the GlobalConfig singleton,
 * and the confirm button is enabled only at level 100 or above. Confirming reads the equipped
 * items, spells and scroll from the database. It then unequips them, wipes the item table, re-adds
 * the scroll with a new ring and starter sword, and resets many player fields. Finally it saves
 * the player and asks MainActivity to refresh its views.
 */
package buddy.biased.wizardsquared;

import android.app.Dialog;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import java.util.List;

public class ReincarnateDialog {

    /**
     * The texts and the enabled state are read once, when the dialog is shown, so they do not
     * update if the player's state changes while it is open.
     */
    public void showDialog(final MainActivity activity){
        final Dialog dialog = new Dialog(activity);
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        dialog.setCancelable(false);
        dialog.setContentView(R.layout.reincarnate_dialog);
        new SQLiteDatabaseHandler(activity);
        GlobalConfig globalConfig = GlobalConfig.getInstance();
        Button bConfirm = (Button) dialog.findViewById(R.id.buttonCustomDialogConfirm);
        Button bDismiss = (Button) dialog.findViewById(R.id.buttonCustomDialogDismiss);
        LinearLayout wrapper = (LinearLayout) dialog.findViewById(R.id.layoutDefaultDialogWraper);
        TextView textViewTop = (TextView) dialog.findViewById(R.id.textViewDefaulDialogTop);
        TextView textViewBottom = (TextView) dialog.findViewById(R.id.textViewDefaulDialogBottom);
        TextView textViewTitle = (TextView) dialog.findViewById(R.id.textViewDefaulDialogTitle);
        TextView textViewRequired = (TextView) dialog.findViewById(R.id.textViewDefaulDialogRequired);
        TextView textViewWarning = (TextView) dialog.findViewById(R.id.textViewWarning);
        textViewTop.setTypeface(TextLover.get(activity).getFont(1));
        textViewBottom.setTypeface(TextLover.get(activity).getFont(1));
        textViewTitle.setTypeface(TextLover.get(activity).getFont(1));
        textViewRequired.setTypeface(TextLover.get(activity).getFont(1));
        textViewWarning.setTypeface(TextLover.get(activity).getFont(1));
        // The prestige total is shown directly as a percentage, formatted by
        // GlobalConfig.withSuffix.
        double goldIncrease = globalConfig.getPlayer().getPrestigeTotal();
        textViewTop.setText("By performing the dark ritual, you will lose all your levels, gold, spells and items. You will gain The RING OF POWER of legendary quality, wielding special powers.");
        // Damage bonus is (reincarnations + 1) × 10, capped at 50: with 0 prior reincarnations it
        // shows 10%, with 3 it shows 40%, and with 4 or more it stays at 50%.
        textViewBottom.setText("Damage increase: " + Math.min((globalConfig.getPlayer().getReincarnationCount()+1)*10, 50) + "%" + "\n" + "Gold increase: " + GlobalConfig.withSuffix(goldIncrease) + "%");
        textViewRequired.setText("Required minimum level: 100");
        bDismiss.setTypeface(TextLover.get(activity).getFont(1));
        bConfirm.setTypeface(TextLover.get(activity).getFont(1));
        // The click handler does no level check of its own, so disabling the button here is what
        // enforces the stated minimum.
        if(globalConfig.getPlayer().getLevel() < 100) {
            bConfirm.setEnabled(false);
        }
        bConfirm.setOnClickListener(new View.OnClickListener(){
            @Override
            public void onClick(View v) {
                SQLiteDatabaseHandler db = new SQLiteDatabaseHandler(dialog.getContext());
                GlobalConfig globalConfig = GlobalConfig.getInstance();
                InventoryAdapter inventoryAdapter = globalConfig.getInventoryAdapter();
                List<Item> itemList = db.allEquipedItems();
                List<Item> spellList = db.allEquipedSpells();
                // The steps below call methods on this scroll without a null check, so they expect
                // a scroll to be equipped.
                Item equipedScroll = db.getEquipedScroll();
                // Unequipping before the table is cleared removes each item's effect from the
                // player and the equipment view.
                for(Item item : itemList){
                    globalConfig.getPlayer().unequipItem(item);
                    activity.updateEqView(item, "unequip");
                }
                for(Item item : spellList){
                    activity.updateActiveSpells(item, "remove");
                }
                // After this, the scroll read above is the only earlier item that is written back.
                db.clearItemTable();
                equipedScroll.setInvposition(2);
                equipedScroll.setSlot("scroll");
                db.addItem(equipedScroll);
                Item ringOfPower = new Item();
                // The ring is generated from the current level, so this must run before the level
                // is reset to 1 on the next line.
                db.addItem(ringOfPower.generateRingOfPower(globalConfig.getPlayer().getLevel()));
                globalConfig.getPlayer().setLevel(1);
                globalConfig.getPlayer().createCharacter(1);
                globalConfig.getPlayer().setGold(0);
                globalConfig.getPlayer().setSpecialization("");
                globalConfig.getPlayer().setReincarnationCount(globalConfig.getPlayer().getReincarnationCount() + 1);
                globalConfig.getPlayer().setAreaProgress(0);
                globalConfig.getPlayer().setAreaLevel(1);
                globalConfig.getPlayer().setRubble(0);
                globalConfig.getPlayer().setCatapult(0);
                globalConfig.getPlayer().setTreasure(0);
                globalConfig.getPlayer().setInfspecone(0);
                globalConfig.getPlayer().setInfspectwo(0);
                globalConfig.getPlayer().setInfspecthree(0);
                // This later value replaces the empty specialization set above.
                globalConfig.getPlayer().setSpecialization("000000000000000");
                globalConfig.getPlayer().setGemlevel(1);
                globalConfig.getPlayer().setCommonGoblin(1);
                globalConfig.getPlayer().setMagicGoblin(1);
                globalConfig.getPlayer().setRareGoblin(1);
                globalConfig.getPlayer().setCommongoblinEffect(0);
                globalConfig.getPlayer().setMagicgoblinEffect(0);
                globalConfig.getPlayer().setRaregoblinEffect(0);
                globalConfig.getPlayer().setSorceror(1);
                globalConfig.getPlayer().setSorcerorreward(0);
                globalConfig.getPlayer().setTapstormcooldown(0);
                // The scroll, ring and sword are equipped after createCharacter(1), so their
                // bonuses apply on top of the fresh level-1 character.
                globalConfig.getPlayer().equipItem(equipedScroll);
                globalConfig.getPlayer().equipItem(ringOfPower);
                inventoryAdapter.updateEqItem(ringOfPower, "equip");

                Item newSwordItem = new Item();
                // The starter sword is generated at level 1 and given inventory position 2, the
                // same position as the scroll.
                newSwordItem.generateItem(1, "sword", 850);
                newSwordItem.setInvposition(2);
                db.addItem(newSwordItem);
                globalConfig.getPlayer().equipItem(newSwordItem);
                inventoryAdapter.updateEqItem(newSwordItem, "equip");

                // Views refresh only after every player field has been reset, and updatePlayer
                // then saves that reset state to the database.
                globalConfig.getPlayer().updateStatsView();
                // A new level-1 enemy matches the area level, which was set back to 1.
                globalConfig.getEnemy().generateMob(1,0);
                inventoryAdapter.updateItems();
                db.updatePlayer(globalConfig.getPlayer());
                activity.updateTapStormDuration(0);
                activity.updateGoldValue();
                activity.updateAreaProgress();
                activity.updatePlayerLevelView();
                activity.updateDamageLifeView();
                activity.updateEnemyStatView();
                activity.setSpecializationnumber(0);
                activity.checkSpecializationLock();
                activity.updateGems();
                activity.cancelAllBuffs();
                activity.soulVisible();
                activity.checkTapStormEnabled();
                activity.checkMapVisbility();
                dialog.dismiss();
            }
        });
        bDismiss.setOnClickListener(new View.OnClickListener(){
            @Override
            public void onClick(View v) {
                // Dismissing changes nothing; no player or database state has been touched.
                dialog.dismiss();
            }
        });
        // The window is kept unfocusable while it is shown, so it can copy the activity's system
        // UI visibility (such as hidden bars); then the flag is cleared so the buttons can take
        // input.
        dialog.getWindow().setFlags(WindowManager.LayoutParams.FLAG_NOT_FOCUSABLE,WindowManager.LayoutParams.FLAG_NOT_FOCUSABLE);
        dialog.show();
        dialog.getWindow().getDecorView().setSystemUiVisibility(activity.getWindow().getDecorView().getSystemUiVisibility());
        dialog.getWindow().clearFlags(WindowManager.LayoutParams.FLAG_NOT_FOCUSABLE);
        // Android also makes the dialog cancelable again here, so the earlier setCancelable(false)
        // no longer blocks the back key.
        dialog.setCanceledOnTouchOutside(true);
    }
}
