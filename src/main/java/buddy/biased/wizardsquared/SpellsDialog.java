/*
 * Builds and shows a modal spell-book dialog for one spell slot, backed by the SQLite handler.
 * When the database holds spells, a SpellAdapter lists the equipped spells and tracks a selected
 * item id. The equip, level-up and remove buttons read that id on each click. Each handler writes
 * its change to the database, then refills the same adapter from a fresh equipped-spell query so
 * the list shows it. With no spells, the action buttons are hidden and an empty-book message is
 * shown instead. The window-flag steps at the end show the dialog without changing the activity's
 * system UI state.
 */
package buddy.biased.wizardsquared;

import android.app.Dialog;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.ListView;
import android.widget.TextView;

import java.util.List;

public class SpellsDialog {


    /**
     * clickedslot is captured by every listener below, so it stays the same slot for the whole
     * life of this dialog.
     */
    public void showDialog(final MainActivity activity, final int clickedslot){

        final Dialog dialog = new Dialog(activity);
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        dialog.setCancelable(false);
        dialog.setContentView(R.layout.spell_dialog);

        final SQLiteDatabaseHandler db = new SQLiteDatabaseHandler(activity);
        // This list is fetched once, when the dialog opens; each handler queries again after its
        // change instead of reusing it.
        List<Item> equipedSpells = db.allEquipedSpells();
        Button dialogButtonSpellEquip = dialog.findViewById(R.id.buttonSpellEquip);
        Button dialogButtonSpellLevel = dialog.findViewById(R.id.buttonSpellLevel);
        Button dialogButtonSpellRemove = dialog.findViewById(R.id.buttonSpellRemove);
        Button dialogButtonDismiss = dialog.findViewById(R.id.buttonDismiss);
        TextView emptyText = dialog.findViewById(R.id.textViewSpellBookEmpty);
        // getFont(1) loads the second entry of TextLover's font list, which TextLover caches after
        // the first load.
        dialogButtonSpellEquip.setTypeface(TextLover.get(activity).getFont(1));
        dialogButtonSpellLevel.setTypeface(TextLover.get(activity).getFont(1));
        dialogButtonSpellRemove.setTypeface(TextLover.get(activity).getFont(1));
        dialogButtonDismiss.setTypeface(TextLover.get(activity).getFont(1));
        emptyText.setTypeface(TextLover.get(activity).getFont(1));

        // This branch is chosen once, when the dialog opens; the remove handler repeats the count
        // check so it can switch to the empty state without reopening.
        if(db.getSpellCount() > 0){
            emptyText.setVisibility(View.GONE);
            SpellAdapter spellAdapter = new SpellAdapter();
            // The adapter also receives the dialog and the slot.
            spellAdapter.populateSpellsAdapter(activity,equipedSpells,clickedslot,dialog);
            ListView spellsview = dialog.findViewById(R.id.spellslistView);
            spellsview.setAdapter(spellAdapter);
            // The selection starts from the spell equipped in clickedslot; an id of 0 there makes
            // all three action buttons start disabled, while Dismiss is unaffected.
            spellAdapter.setItemID(db.getEquipedSpell(clickedslot).getId());
            if(spellAdapter.getItemID() == 0){
                dialogButtonSpellEquip.setEnabled(false);
                dialogButtonSpellLevel.setEnabled(false);
                dialogButtonSpellRemove.setEnabled(false);
            }

            dialogButtonSpellEquip.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    GlobalConfig cfg = GlobalConfig.getInstance();
                    SQLiteDatabaseHandler db = new SQLiteDatabaseHandler(dialog.getContext());
                    Item equipeditem = db.getItem(spellAdapter.getItemID());
                    // This is looked up before the slot is released and the chosen item is
                    // rewritten, so it reflects the state before the swap; it is then reported to
                    // the inventory adapter as removed.
                    Item currentlyEquiped = db.getEquipedSpell(equipeditem);
                    // The slot is released before the chosen item is given it and saved.
                    db.unequipEquipedSpell(clickedslot);
                    equipeditem.setSpellSlot(clickedslot);
                    InventoryAdapter itemController = cfg.getInventoryAdapter();
                    db.updateItem(equipeditem);
                    // The inventory adapter is told in this order: first the old spell is removed,
                    // then the new one is added with the "learn" action.
                    itemController.updateEqItem(currentlyEquiped,"remove");
                    itemController.updateEqItem(equipeditem, "learn");
                    List<Item> eqSpells = db.allEquipedSpells();
                    // Refilling from a new query and notifying the adapter makes the list show the
                    // saved state rather than the list fetched at open.
                    spellAdapter.populateSpellsAdapter(activity, eqSpells, clickedslot,dialog);
                    spellAdapter.notifyDataSetChanged();
                }
            });

            dialogButtonSpellLevel.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    GlobalConfig cfg = GlobalConfig.getInstance();
                    SQLiteDatabaseHandler db = new SQLiteDatabaseHandler(dialog.getContext());
                    Item equipedspell = db.getItem(spellAdapter.getItemID());
                    // Levelling needs gold strictly above the cost. With cost 50 and 50 gold
                    // nothing happens; with 51 gold the player keeps 1 and the level rises by one.
                    if(equipedspell.getSpellCost() < cfg.getPlayer().getGold()) {
                        cfg.getPlayer().setGold(cfg.getPlayer().getGold() - equipedspell.getSpellCost());
                        equipedspell.setItemlevel(equipedspell.getItemlevel()+1);
                        db.updateSpellLevel(equipedspell);
                        List<Item> eqSpells = db.allEquipedSpells();
                        spellAdapter.populateSpellsAdapter(activity, eqSpells, clickedslot,dialog);
                        spellAdapter.notifyDataSetChanged();
                        // Gold is written to the database and the activity's gold display
                        // refreshed only after a successful level.
                        db.updatePlayer(cfg.getPlayer());
                        activity.updateGoldValue();
                    }
                }
            });

            dialogButtonSpellLevel.setOnLongClickListener(new View.OnLongClickListener() {
                @Override
                public boolean onLongClick(View view) {
                    GlobalConfig cfg = GlobalConfig.getInstance();
                    SQLiteDatabaseHandler db = new SQLiteDatabaseHandler(dialog.getContext());
                    Item equipedspell = db.getItem(spellAdapter.getItemID());
                    if(equipedspell.getSpellCost() < cfg.getPlayer().getGold()) {
                        // A long press spends repeatedly, reading the cost again from the same
                        // item object on each pass, and stops once gold is no longer above it.
                        // Example with a cost that stays at 30 and 100 gold: 100 → 70 → 40 → 10,
                        // so three levels are gained and 10 gold is left.
                        while (equipedspell.getSpellCost() < cfg.getPlayer().getGold()){
                            cfg.getPlayer().setGold(cfg.getPlayer().getGold() - equipedspell.getSpellCost());
                            equipedspell.setItemlevel(equipedspell.getItemlevel()+1);
                        }
                        db.updateSpellLevel(equipedspell);
                        List<Item> eqSpells = db.allEquipedSpells();
                        spellAdapter.populateSpellsAdapter(activity, eqSpells, clickedslot,dialog);
                        spellAdapter.notifyDataSetChanged();
                        db.updatePlayer(cfg.getPlayer());
                        activity.updateGoldValue();
                        // Returning true consumes the long press; returning false when nothing
                        // could be bought lets the event continue, so a normal click may follow.
                        return true;
                    }
                    return false;
                }
            });

            dialogButtonSpellRemove.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    GlobalConfig cfg = GlobalConfig.getInstance();
                    SQLiteDatabaseHandler db = new SQLiteDatabaseHandler(dialog.getContext());
                    // The selected item is read fresh from the database, so the removal saves its
                    // current fields.
                    Item currentlyEquiped = db.getItem(spellAdapter.getItemID());
                    InventoryAdapter itemController = cfg.getInventoryAdapter();
                    itemController.updateEqItem(currentlyEquiped,"remove");
                    // Spell slot 0 and invposition 1 are the values the item is saved with when it
                    // leaves the slot.
                    currentlyEquiped.setSpellSlot(0);
                    currentlyEquiped.setInvposition(1);
                    db.updateItem(currentlyEquiped);
                    itemController.updateItems();
                    List<Item> eqSpells = db.allEquipedSpells();
                    spellAdapter.populateSpellsAdapter(activity, eqSpells, clickedslot,dialog);
                    spellAdapter.notifyDataSetChanged();
                    // No selection remains after a removal, so all three actions are disabled.
                    dialogButtonSpellEquip.setEnabled(false);
                    dialogButtonSpellLevel.setEnabled(false);
                    dialogButtonSpellRemove.setEnabled(false);
                    // Once the last spell is gone, the dialog switches to the same empty state as
                    // the else branch. The message is made visible explicitly because it was
                    // hidden when the dialog opened.
                    if(db.getSpellCount() <= 0){
                        dialogButtonSpellEquip.setVisibility(View.GONE);
                        dialogButtonSpellLevel.setVisibility(View.GONE);
                        dialogButtonSpellRemove.setVisibility(View.GONE);
                        emptyText.setVisibility(View.VISIBLE);
                        emptyText.setText("Your spell book is empty. Spells can be found by defeating tower defenders.");
                    }
                }
            });

        }else{
            // Only the action buttons are hidden; Dismiss stays, and emptyText keeps the
            // visibility the layout gives it.
            dialogButtonSpellEquip.setVisibility(View.GONE);
            dialogButtonSpellLevel.setVisibility(View.GONE);
            dialogButtonSpellRemove.setVisibility(View.GONE);
            emptyText.setText("Your spell book is empty. Spells can be found by defeating tower defenders.");
        }


        dialogButtonDismiss.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                dialog.dismiss();
            }
        });



        // The window is shown while unfocusable, then given the activity's system UI visibility on
        // its decor view, and only then has the flag cleared. This order lets the dialog appear
        // without changing the activity's system-bar state; the dialog takes input focus once the
        // flag is cleared.
        dialog.getWindow().setFlags(WindowManager.LayoutParams.FLAG_NOT_FOCUSABLE, WindowManager.LayoutParams.FLAG_NOT_FOCUSABLE);
        dialog.show();
        dialog.getWindow().getDecorView().setSystemUiVisibility(activity.getWindow().getDecorView().getSystemUiVisibility());
        dialog.getWindow().clearFlags(WindowManager.LayoutParams.FLAG_NOT_FOCUSABLE);
        // This also makes the dialog cancelable again, so after it is shown the back key and
        // outside touches both cancel it, despite the earlier setCancelable(false).
        dialog.setCanceledOnTouchOutside(true);
    }
}
