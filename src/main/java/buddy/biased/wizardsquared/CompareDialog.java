/*
 * Builds, fills and shows a comparison dialog for two items: the one the player picked (left
 * column) and the one they have equipped (right column). Both columns read stats from Item getters
 * and take text colours from the item's rarity. The item pictures come from a drawable lookup that
 * has a fallback image. The Equip and Sell handlers change the picked item's inventory position in
 * SQLiteDatabaseHandler, then update the player and InventoryAdapter held by the GlobalConfig
 * singleton, and then close the dialog. The window flags at the end must be set around show() in
 * the order written.
 */
package buddy.biased.wizardsquared;

import android.app.Dialog;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

/**
 * Holds no fields; each showDialog call builds a new Dialog, so one instance can be reused for any
 * number of comparisons.
 */
public class CompareDialog {

    /**
     * Both items must be non-null, and their slot, rarity and material strings must be non-null,
     * because equals and toLowerCase are called on them directly. The activity supplies fonts, the
     * system UI flags copied onto the dialog, and the gold label refresh after a sale.
     */
    public void showDialog(final MainActivity activity, final Item selectedItem, final Item equipedItem){
        final Dialog dialog = new Dialog(activity);
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        dialog.setCancelable(false);
        dialog.setContentView(R.layout.compare_dialog);
        GlobalConfig globalConfig = GlobalConfig.getInstance();
        // This handler is used only for the spell-count check that decides whether LEARN is
        // enabled; each click handler opens its own handler.
        final SQLiteDatabaseHandler db = new SQLiteDatabaseHandler(dialog.getContext());
        globalConfig.getPlayer().getSpecialization().toCharArray();

        TextView textViewName = dialog.findViewById(R.id.textViewName);
        TextView textViewDamage = dialog.findViewById(R.id.textViewDamage);
        TextView textViewStats = dialog.findViewById(R.id.textViewStats);
        TextView textViewStatNegative = dialog.findViewById(R.id.textViewStatNegative);
        TextView textViewSpecialStat = dialog.findViewById(R.id.textViewSpecialStat);
        TextView textViewInfo = dialog.findViewById(R.id.textViewInfo);
        TextView textViewInfoValue = dialog.findViewById(R.id.textViewInfoValue);
        TextView textViewFooter = dialog.findViewById(R.id.textViewFooter);
        TextView textViewName2 = dialog.findViewById(R.id.textViewName2);
        TextView textViewDamage2 = dialog.findViewById(R.id.textViewDamage2);
        TextView textViewDamage2Name = dialog.findViewById(R.id.textViewDamage2Name);
        TextView textViewStats2 = dialog.findViewById(R.id.textViewStats2);
        TextView textViewStatNegative2 = dialog.findViewById(R.id.textViewStatNegative2);
        TextView textViewSpecialStat2 = dialog.findViewById(R.id.textViewSpecialStat2);
        Button buttonSell = dialog.findViewById(R.id.buttonSell);
        Button buttonDismiss = dialog.findViewById(R.id.buttonDismiss);
        Button buttonEquip = dialog.findViewById(R.id.buttonEquip);
        ImageView iv = dialog.findViewById(R.id.imageViewItemImageDialog);
        ImageView iv2 = dialog.findViewById(R.id.imageViewItemImageDialog2);
        // Holds the drawable lookup result, first for the picked item's picture and then again for
        // the equipped item's picture.
        int id = 0;



        // Every text view and button, in both columns, gets font index 1; TextLover.get(activity)
        // is called again for each view.
        textViewName.setTypeface(TextLover.get(activity).getFont(1));
        textViewDamage.setTypeface(TextLover.get(activity).getFont(1));
        textViewStats.setTypeface(TextLover.get(activity).getFont(1));
        textViewStatNegative.setTypeface(TextLover.get(activity).getFont(1));
        textViewSpecialStat.setTypeface(TextLover.get(activity).getFont(1));
        textViewInfo.setTypeface(TextLover.get(activity).getFont(1));
        textViewInfoValue.setTypeface(TextLover.get(activity).getFont(1));
        textViewFooter.setTypeface(TextLover.get(activity).getFont(1));
        buttonDismiss.setTypeface(TextLover.get(activity).getFont(1));
        buttonEquip.setTypeface(TextLover.get(activity).getFont(1));
        buttonSell.setTypeface(TextLover.get(activity).getFont(1));
        textViewName2.setTypeface(TextLover.get(activity).getFont(1));
        textViewDamage2.setTypeface(TextLover.get(activity).getFont(1));
        textViewStats2.setTypeface(TextLover.get(activity).getFont(1));
        textViewStatNegative2.setTypeface(TextLover.get(activity).getFont(1));
        textViewSpecialStat2.setTypeface(TextLover.get(activity).getFont(1));
        textViewDamage2Name.setTypeface(TextLover.get(activity).getFont(1));
        // The frame behind the equipped item's picture, tinted below with that item's rarity
        // colour.
        FrameLayout flEquipedItem = dialog.findViewById(R.id.equipedbg);


        // For rings, both Sell and Equip are disabled, so the dialog can only be closed; the
        // listeners are still attached further down.
        if(selectedItem.getSlot().equals("ring")){
            buttonSell.setEnabled(false);
            buttonEquip.setEnabled(false);
        }


        // An enchant level above zero is added after the name, e.g. an item named Sword with
        // enchant 3 is shown as "Sword [ +3 ]".
        if(selectedItem.getEnchant() > 0){
            textViewName.setText(selectedItem.getItemname() + " [ +" + selectedItem.getEnchant() + " ]");
        }else{
            textViewName.setText(selectedItem.getItemname());
        }
        // The name and the rarity value get the same colour. The match is case-sensitive, and any
        // other value, including "common", falls through to the else branch, which uses the same
        // colour as Common.
        if(selectedItem.getRarity().equals("Common")){
            textViewName.setTextColor(Color.parseColor("#f9f9f9"));
            textViewInfoValue.setTextColor(Color.parseColor("#f9f9f9"));
        }else if(selectedItem.getRarity().equals("Magic")){
            textViewName.setTextColor(Color.parseColor("#5791b4"));
            textViewInfoValue.setTextColor(Color.parseColor("#5791b4"));
        }else if(selectedItem.getRarity().equals("Rare")){
            textViewName.setTextColor(Color.parseColor("#ffbe00"));
            textViewInfoValue.setTextColor(Color.parseColor("#ffbe00"));
        }else if(selectedItem.getRarity().equals("Legendary")){
            textViewName.setTextColor(Color.parseColor("#c6480d"));
            textViewInfoValue.setTextColor(Color.parseColor("#c6480d"));
        }else{
            textViewName.setTextColor(Color.parseColor("#f9f9f9"));
            textViewInfoValue.setTextColor(Color.parseColor("#f9f9f9"));
        }


        // The drawable name is the lower-cased material followed by the slot exactly as stored,
        // e.g. material "Iron" and slot "chest" give "ironchest". A result of 0 is treated as no
        // match and shows the legs image instead.
        id = MainActivity.getId(selectedItem.getMaterial().toLowerCase() + selectedItem.getSlot(), R.drawable.class);
        if(id != 0){
            iv.setImageResource(id);
        }else{
            iv.setImageResource(R.drawable.legs);
        }

        // This label is reused and reassigned when the equipped column is built.
        String damage = "Damage";

        // A positive damage value selects the weapon layout, a label then a newline then "min-max"
        // formatted by withSuffix; e.g. damage 12 to 18 gives "Damage \n12-18". Any other item
        // shows its armour, even when the armour is 0.
        if(selectedItem.getDamage() > 0) {
            String line1 = "\n";
            String mindamage = GlobalConfig.withSuffix(selectedItem.getDamage());
            String maxdamage = GlobalConfig.withSuffix(selectedItem.getMaxdamage());
            String result = mindamage + "-" + maxdamage;
            textViewDamage.setText(damage + " " + line1 + result);
        }else{
            damage = "Armour";
            String line1 = "\n";
            String armour = String.valueOf(selectedItem.getArmour());
            textViewDamage.setText(damage + " " + line1 + armour);
        }


        // Only positive primary stats are listed, each starting with a newline, so the text begins
        // with a line break; e.g. Strength 5 and Vitality 2 give "\nStrength: 5\nVitality: 2". An
        // item with no positive stats leaves an empty string.
        String result = "";
        if(selectedItem.getStrength() > 0){
            String plus = "\n" + "Strength" + ": ";
            String strength = String.valueOf(selectedItem.getStrength());
            result += plus+strength;
        }
        if(selectedItem.getVitality() > 0){
            String plus = "\n" + "Vitality" + ": ";
            String vitality = String.valueOf(selectedItem.getVitality());
            result += plus+vitality;
        }
        if(selectedItem.getDexterity() > 0){
            String plus = "\n" + "Dexterity" + ": ";
            String dexterity = String.valueOf(selectedItem.getDexterity());
            result += plus+dexterity;
        }
        if(selectedItem.getSpeed()> 0){
            String plus = "\n" + "Speed" + ": ";
            String speed = String.valueOf(selectedItem.getSpeed());
            result += plus+speed;
        }
        if(selectedItem.getToughness()> 0){
            String plus = "\n" + "Toughness" + ": ";
            String toughness = String.valueOf(selectedItem.getToughness());
            result += plus+toughness;
        }
        if(selectedItem.getInteligence()> 0){
            String plus = "\n" + "Intellect" + ": ";
            String intellect = String.valueOf(selectedItem.getInteligence());
            result += plus+intellect;
        }

        // Each negative check overwrites the text instead of appending, so only the last negative
        // stat in this order is shown; e.g. Strength -2 with Speed -1 shows "Speed -1".
        if(selectedItem.getStrength()<0){
            textViewStatNegative.setText("Strength " + String.valueOf(selectedItem.getStrength()));
        }
        if(selectedItem.getVitality()<0){
            textViewStatNegative.setText("Vitality " + String.valueOf(selectedItem.getVitality()));
        }
        if(selectedItem.getDexterity()<0){
            textViewStatNegative.setText("Dexterity " + String.valueOf(selectedItem.getDexterity()));
        }
        if(selectedItem.getSpeed()<0){
            textViewStatNegative.setText("Speed " + String.valueOf(selectedItem.getSpeed()));
        }
        if(selectedItem.getToughness()<0){
            textViewStatNegative.setText("Toughness " + String.valueOf(selectedItem.getToughness()));
        }
        if(selectedItem.getInteligence()<0){
            textViewStatNegative.setText("Intellect " + String.valueOf(selectedItem.getInteligence()));
        }

        // If none of the checks above set any text, the view is removed from the layout so it
        // takes no space.
        if(textViewStatNegative.getText().equals("")) {
            textViewStatNegative.setVisibility(View.GONE);
        }

        // As with negatives, each positive special stat replaces the text, so only one is shown:
        // the last positive one in this order, with Magic Block taking precedence over all the
        // others.
        if(selectedItem.getDamagebonus()>0){
            textViewSpecialStat.setText("Damage bonus: +"+
                    selectedItem.getDamagebonus());
        }
        if(selectedItem.getHaste()>0){
            textViewSpecialStat.setText("Haste: +"+selectedItem.getHaste());
        }
        if(selectedItem.getDodge()>0){
            textViewSpecialStat.setText("Dodge: +"+selectedItem.getDodge());
        }
        if(selectedItem.getParry()>0){
            textViewSpecialStat.setText("Parry: +"+selectedItem.getParry());
        }
        if(selectedItem.getCritical()>0){
            textViewSpecialStat.setText("Critical: +"+selectedItem.getCritical());
        }
        if(selectedItem.getBalance()>0){
            textViewSpecialStat.setText("Balance: +"+selectedItem.getBalance());
        }
        if(selectedItem.getPrecision()> 0){
            textViewSpecialStat.setText("Accuracy: +"+selectedItem.getPrecision());
        }
        if(selectedItem.getMagicblock()>0){
            textViewSpecialStat.setText("Magic Block: +"+selectedItem.getMagicblock());
        }
        // Hidden when the item has no positive special stat, so the layout closes up.
        if(textViewSpecialStat.getText().equals("")) {
            textViewSpecialStat.setVisibility(View.GONE);
        }





        // The positive stat list is only written here, after the negative and special views are
        // done; the order of these writes does not change what is shown.
        textViewStats.setText(result);

        // The info value shows the rarity text itself, coloured above. The sell value is formatted
        // with withSuffix and shown in gold.
        textViewInfoValue.setText(selectedItem.getRarity());
        String value = GlobalConfig.withSuffix(selectedItem.getItemValue());
        textViewFooter.setText("Value: " + value + " gold");
        textViewFooter.setTextColor(Color.parseColor("#FFBF00"));

        // The equipped column splits the label and the value into two views, and the value ends
        // with a newline. The damage-or-armour choice follows the same rule as the picked item.
        if(equipedItem.getDamage() > 0) {
            damage = "Damage";
            String line1 = "\n";
            String mindamage = GlobalConfig.withSuffix(equipedItem.getDamage());
            String maxdamage =  GlobalConfig.withSuffix(equipedItem.getMaxdamage());
            String equippedDamage = mindamage + "-" + maxdamage + line1;
            textViewDamage2.setText(equippedDamage);
            textViewDamage2Name.setText(damage);
        }else{
            damage = "Armour";
            String line1 = "\n";
            String armour = String.valueOf(equipedItem.getArmour());
            textViewDamage2Name.setText(damage);
            textViewDamage2.setText(armour + line1);
        }


        // Positive stats are formatted exactly as in the left column, so the two lists line up
        // entry by entry.
        String equippedStats = "";
        if(equipedItem.getStrength() > 0){
            String plus = "\n" + "Strength" + ": ";
            String strength = String.valueOf(equipedItem.getStrength());
            equippedStats += plus+strength;
        }
        if(equipedItem.getVitality() > 0){
            String plus = "\n" + "Vitality" + ": ";
            String vitality = String.valueOf(equipedItem.getVitality());
            equippedStats += plus+vitality;
        }
        if(equipedItem.getDexterity() > 0){
            String plus = "\n" + "Dexterity" + ": ";
            String dexterity = String.valueOf(equipedItem.getDexterity());
            equippedStats += plus+dexterity;
        }
        if(equipedItem.getSpeed()> 0){
            String plus = "\n" + "Speed" + ": ";
            String speed = String.valueOf(equipedItem.getSpeed());
            equippedStats += plus+speed;
        }
        if(equipedItem.getToughness()> 0){
            String plus = "\n" + "Toughness" + ": ";
            String toughness = String.valueOf(equipedItem.getToughness());
            equippedStats += plus+toughness;
        }
        if(equipedItem.getInteligence()> 0){
            String plus = "\n" + "Intellect" + ": ";
            String intellect = String.valueOf(equipedItem.getInteligence());
            equippedStats += plus+intellect;
        }
        // The same overwrite rule applies: only the last negative stat in this order appears for
        // the equipped item.
        if(equipedItem.getStrength()<0){
            textViewStatNegative2.setText("Strength " + String.valueOf(equipedItem.getStrength()));
        }
        if(equipedItem.getVitality()<0){
            textViewStatNegative2.setText("Vitality " + String.valueOf(equipedItem.getVitality()));
        }
        if(equipedItem.getDexterity()<0){
            textViewStatNegative2.setText("Dexterity " + String.valueOf(equipedItem.getDexterity()));
        }
        if(equipedItem.getSpeed()<0){
            textViewStatNegative2.setText("Speed " + String.valueOf(equipedItem.getSpeed()));
        }
        if(equipedItem.getToughness()<0){
            textViewStatNegative2.setText("Toughness " + String.valueOf(equipedItem.getToughness()));
        }
        if(equipedItem.getInteligence()<0){
            textViewStatNegative2.setText("Intellect " + String.valueOf(equipedItem.getInteligence()));
        }
        // Hidden when the equipped item has no negative stat.
        if(textViewStatNegative2.getText().equals("")) {
            textViewStatNegative2.setVisibility(View.GONE);
        }
        // Only the last positive special stat in this order is kept for the equipped item,
        // matching the left column.
        if(equipedItem.getDamagebonus()>0){
            textViewSpecialStat2.setText("Damage bonus: +"+
                    equipedItem.getDamagebonus());
        }
        if(equipedItem.getHaste()>0){
            textViewSpecialStat2.setText("Haste: +"+equipedItem.getHaste());
        }
        if(equipedItem.getDodge()>0){
            textViewSpecialStat2.setText("Dodge: +"+equipedItem.getDodge());
        }
        if(equipedItem.getParry()>0){
            textViewSpecialStat2.setText("Parry: +"+equipedItem.getParry());
        }
        if(equipedItem.getCritical()>0){
            textViewSpecialStat2.setText("Critical: +"+equipedItem.getCritical());
        }
        if(equipedItem.getBalance()>0){
            textViewSpecialStat2.setText("Balance: +"+equipedItem.getBalance());
        }
        if(equipedItem.getPrecision()> 0){
            textViewSpecialStat2.setText("Accuracy: +"+equipedItem.getPrecision());
        }

        if(equipedItem.getMagicblock()>0){
            textViewSpecialStat2.setText("Magic Block: +"+equipedItem.getMagicblock());
        }
        // Hidden when the equipped item has no positive special stat.
        if(textViewSpecialStat2.getText().equals("")) {
            textViewSpecialStat2.setVisibility(View.GONE);
        }

        textViewStats2.setText(equippedStats);
        // Rarity sets both the name colour and the picture frame's background. Unmatched values
        // get the Common colour, as in the left column.
        if(equipedItem.getRarity().equals("Common")){
            flEquipedItem.setBackgroundColor(Color.parseColor("#f9f9f9"));
            textViewName2.setTextColor(Color.parseColor("#f9f9f9"));
        }else if(equipedItem.getRarity().equals("Magic")){
            textViewName2.setTextColor(Color.parseColor("#5791b4"));
            flEquipedItem.setBackgroundColor(Color.parseColor("#5791b4"));
        }else if(equipedItem.getRarity().equals("Rare")){
            textViewName2.setTextColor(Color.parseColor("#ffbe00"));
            flEquipedItem.setBackgroundColor(Color.parseColor("#ffbe00"));
        }else if(equipedItem.getRarity().equals("Legendary")){
            textViewName2.setTextColor(Color.parseColor("#c6480d"));
            flEquipedItem.setBackgroundColor(Color.parseColor("#c6480d"));
        }else{
            textViewName2.setTextColor(Color.parseColor("#f9f9f9"));
            flEquipedItem.setBackgroundColor(Color.parseColor("#f9f9f9"));
        }

        // The equipped item's name is never shown. When the enchant is above zero, the text
        // becomes "Equipped [ +n ]"; otherwise the layout's own text stays.
        if(equipedItem.getEnchant() > 0){
            textViewName2.setText("Equipped [ +" + equipedItem.getEnchant() + " ]");
        }
        // The same material-plus-slot lookup and legs fallback are used for the equipped item's
        // picture.
        id = MainActivity.getId(equipedItem.getMaterial().toLowerCase() + equipedItem.getSlot(), R.drawable.class);
        if(id != 0){
            iv2.setImageResource(id);
        }else{
            iv2.setImageResource(R.drawable.legs);
        }

        // Dismiss only closes the dialog; it changes no data.
        buttonDismiss.setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
                dialog.dismiss();
            }
        });

        // The button label follows slot and position. Non-spell items at position 2 read UNEQUIP
        // and at position 1 read EQUIP. Spells at position 3 read REMOVE and at position 1 read
        // LEARN. Any other position keeps the layout's label.
        if(!selectedItem.getSlot().equals("spell")) {
            if (selectedItem.getInvposition() == 2) {
                buttonEquip.setText("UNEQUIP");

            } else if (selectedItem.getInvposition() == 1) {
                buttonEquip.setText("EQUIP");
            }
        }else {
            if (selectedItem.getInvposition() == 3) {
                buttonEquip.setText("REMOVE");
            } else if (selectedItem.getInvposition() == 1) {
                buttonEquip.setText("LEARN");
                // Learning is blocked once the database holds 7 or more spells, so 7 is the limit
                // enforced here.
                if(db.getSpellCount() >= 7){
                    buttonEquip.setEnabled(false);
                }
            }
        }

        // The item travels in the view's tag, and the handler reads it back from there; it is the
        // same object as selectedItem.
        buttonEquip.setTag(selectedItem);
        // The position is read again when the button is clicked, so the branch taken matches the
        // item's state at that moment, not at the time the dialog was built.
        buttonEquip.setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
                Item thisItem = (Item)v.getTag();
                GlobalConfig globalConfig = GlobalConfig.getInstance();
                SQLiteDatabaseHandler db = new SQLiteDatabaseHandler(dialog.getContext());
                InventoryAdapter inventoryAdapter = globalConfig.getInventoryAdapter();
                if(!thisItem.getSlot().equals("spell")) {
                    if (thisItem.getInvposition() == 1) {
                        // The item in the same slot is fetched before this item's position
                        // changes. Then the item is marked equipped (position 2), the old occupant
                        // is cleared in the database, and the item is saved. The old item is taken
                        // off the player before the new one is put on.
                        Item replacedItem = db.getEquipedItem(thisItem);
                        thisItem.setInvposition(2);
                        db.unequipEquipedItem(thisItem);
                        db.updateItem(thisItem);
                        globalConfig.getPlayer().unequipItem(replacedItem);
                        globalConfig.getPlayer().equipItem(thisItem);
                        inventoryAdapter.updateEqItem(thisItem, "equip");
                    } else if (thisItem.getInvposition() == 2) {
                        // Unequipping returns the item to position 1, saves it, and removes it
                        // from the player and the adapter's equipped view.
                        thisItem.setInvposition(1);
                        db.updateItem(thisItem);
                        globalConfig.getPlayer().unequipItem(thisItem);
                        inventoryAdapter.updateEqItem(thisItem, "unequip");
                    }
                    // The list and the stats view are refreshed after either branch. This also
                    // happens when the position was neither 1 nor 2 and nothing changed.
                    inventoryAdapter.updateItems();
                    globalConfig.getPlayer().updateStatsView();
                }else{
                    if (thisItem.getInvposition() == 1) {
                        db.getEquipedItem(thisItem);
                        // Learning moves the spell to position 3 and saves it. Spells never touch
                        // the player's equipped items or the stats view.
                        thisItem.setInvposition(3);
                        db.updateItem(thisItem);
                        inventoryAdapter.updateEqItem(thisItem, "learn");
                    } else if (thisItem.getInvposition() == 3) {
                        // Removing a spell returns it to position 1 and tells the adapter to drop
                        // it from the learned list.
                        thisItem.setInvposition(1);
                        db.updateItem(thisItem);
                        inventoryAdapter.updateEqItem(thisItem, "remove");
                    }
                    inventoryAdapter.updateItems();
                }
                // Every equip click closes the dialog, so a second click cannot act on state that
                // is now out of date.
                dialog.dismiss();
            }
        });

        buttonSell.setTag(selectedItem);
        buttonSell.setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
                Item thisItem = (Item)v.getTag();
                SQLiteDatabaseHandler db = new SQLiteDatabaseHandler(dialog.getContext());
                GlobalConfig globalConfig = GlobalConfig.getInstance();
                InventoryAdapter inventoryAdapter = globalConfig.getInventoryAdapter();
                // An equipped non-spell item is first taken off the player and out of the equipped
                // view, so its stats stop counting before it is deleted.
                if(thisItem.getInvposition()==2 && !thisItem.getSlot().equals("spell") ){
                    globalConfig.getPlayer().unequipItem(thisItem);
                    inventoryAdapter.updateEqItem(thisItem, "unequip");

                }
                // Non-spell items are also removed from the adapter's equipped view and the stats
                // are redrawn; spells skip both steps.
                if (!thisItem.getSlot().equals("spell")) {
                    inventoryAdapter.updateEqItem(thisItem, "delete");
                    globalConfig.getPlayer().updateStatsView();
                }
                // The sale adds the item's value to both the current gold and the lifetime total;
                // e.g. 100 gold and an item worth 40 give 140, and the total found also rises by
                // 40.
                globalConfig.getPlayer().setGold(globalConfig.getPlayer().getGold()+thisItem.getItemValue());
                globalConfig.getPlayer().setTotalgoldfound(globalConfig.getPlayer().getTotalgoldfound()+
                        thisItem.getItemValue());
                // The database row is deleted after the player has been updated. The adapter
                // refresh and the gold label update that follow then reflect the sale.
                db.deleteItem(thisItem);

                inventoryAdapter.updateItems();
                activity.updateGoldValue();
                dialog.dismiss();
            }
        });

        // show without focus first so the activity's system UI visibility can be copied onto the dialog.
        dialog.getWindow().setFlags(WindowManager.LayoutParams.FLAG_NOT_FOCUSABLE,
                WindowManager.LayoutParams.FLAG_NOT_FOCUSABLE);
        // The dialog is shown while it still cannot take focus, so the flags can be set before
        // input begins.
        dialog.show();
        // The activity's current system UI flags are copied onto the dialog's window, so the
        // dialog does not change the screen's system bars.
        dialog.getWindow().getDecorView().setSystemUiVisibility(
                activity.getWindow().getDecorView().getSystemUiVisibility());
        // Focus is turned back on only after the copy, so the buttons can receive input.
        dialog.getWindow().clearFlags(WindowManager.LayoutParams.FLAG_NOT_FOCUSABLE);
        // A transparent window background leaves only the layout's own drawing visible, without
        // the default dialog frame.
        dialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        // Tapping outside now closes the dialog. Android's Dialog also turns cancelable back on
        // when this is enabled, which overrides the setCancelable(false) made earlier.
        dialog.setCanceledOnTouchOutside(true);


    }
}
