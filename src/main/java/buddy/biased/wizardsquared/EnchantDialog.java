/*
 * Shows a modal dialog for using an enchanting item on the piece of gear the player has equipped
 * in the same slot, and for selling the enchanting item instead. showDialog fills the left panel
 * from the enchanting item and the right panel from the equipped item, then wires four buttons.
 * Enchant re-reads the equipped item from the database, rolls for success, writes the result back,
 * removes the consumed item and redraws the right panel in place. Sell credits the item's value to
 * the player, removes it and closes the dialog. The chance shown in the dialog and the chance
 * rolled on click use the same formula.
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
import android.widget.RelativeLayout;
import android.widget.TextView;

import java.util.Random;

/**
 * Holds no fields; each showDialog call builds an independent dialog whose listeners capture only
 * that call's arguments.
 */
public class EnchantDialog {

    /**
     * enchantItem is the item being consumed or sold; equiped is the gear it would upgrade, and an
     * empty item name marks that nothing is equipped. Both must be non-null, because name, slot,
     * material and enchant are read without checks.
     */
    public void showDialog(final MainActivity activity, final Item enchantItem, final Item equiped){
        final Dialog dialog = new Dialog(activity);

        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        dialog.setCancelable(false);

        dialog.setContentView(R.layout.enchant_dialog);

        TextView textName = (TextView) dialog.findViewById(R.id.textViewName);
        TextView textDamage = (TextView) dialog.findViewById(R.id.textViewDamage);
        TextView textStat = (TextView) dialog.findViewById(R.id.textViewStats);
        TextView textStatNegative = (TextView) dialog.findViewById(R.id.textViewStatNegative);
        TextView textGold = (TextView) dialog.findViewById(R.id.textViewFooter);
        TextView textName2 = (TextView) dialog.findViewById(R.id.textViewName2);
        TextView textDamage2 = (TextView) dialog.findViewById(R.id.textViewDamage2);
        TextView textDamage2Name = (TextView) dialog.findViewById(R.id.textViewDamage2Name);
        TextView textStat2 = (TextView) dialog.findViewById(R.id.textViewStats2);
        TextView textStatNegative2 = (TextView) dialog.findViewById(R.id.textViewStatNegative2);
        TextView textSpecialStat2 = (TextView) dialog.findViewById(R.id.textViewSpecialStat2);
        Button buttonSell = (Button) dialog.findViewById(R.id.buttonSell);
        Button buttonDismiss = (Button) dialog.findViewById(R.id.buttonDismiss);
        Button buttonEnchant = (Button) dialog.findViewById(R.id.buttonEquip);
        Button buttonDismiss2 = (Button) dialog.findViewById(R.id.buttonDismiss2);
        final ImageView baseImage = (ImageView)dialog.findViewById(R.id.imageViewItemImageDialog);
        final ImageView equipedImage = (ImageView)dialog.findViewById(R.id.imageViewItemImageDialog2);

        // Every label and button uses font 1 from TextLover.
        textName.setTypeface(TextLover.get(activity).getFont(1));
        textDamage.setTypeface(TextLover.get(activity).getFont(1));
        textStat.setTypeface(TextLover.get(activity).getFont(1));
        textStatNegative.setTypeface(TextLover.get(activity).getFont(1));
        textGold.setTypeface(TextLover.get(activity).getFont(1));
        buttonDismiss.setTypeface(TextLover.get(activity).getFont(1));
        buttonEnchant.setTypeface(TextLover.get(activity).getFont(1));
        buttonSell.setTypeface(TextLover.get(activity).getFont(1));
        buttonDismiss2.setTypeface(TextLover.get(activity).getFont(1));
        textName2.setTypeface(TextLover.get(activity).getFont(1));
        textDamage2.setTypeface(TextLover.get(activity).getFont(1));
        textStat2.setTypeface(TextLover.get(activity).getFont(1));
        textStatNegative2.setTypeface(TextLover.get(activity).getFont(1));
        textSpecialStat2.setTypeface(TextLover.get(activity).getFont(1));
        textDamage2Name.setTypeface(TextLover.get(activity).getFont(1));

        // The background frame of the equipped item's panel; it is hidden when nothing is equipped
        // and otherwise tinted by rarity.
        final FrameLayout equipedBackground = (FrameLayout) dialog.findViewById(R.id.equipedbg);

        // Ring-slot items can be neither sold nor used for enchanting from this dialog, so both
        // action buttons start disabled and only the dismiss buttons work.
        if(enchantItem.getSlot().equals("ring")){
            buttonSell.setEnabled(false);
            buttonEnchant.setEnabled(false);
        }

        textName.setText(enchantItem.getItemname());
        // The drawable name is the lowercased material followed by the slot, so material "Iron" in
        // slot "legs" looks up "ironlegs". A result of 0 is treated as not found and falls back to
        // the legs image.
        int imageid = MainActivity.getId(enchantItem.getMaterial().toLowerCase()+enchantItem.getSlot(), R.drawable.class);
        if(imageid != 0) {
            baseImage.setImageResource(imageid);
        } else {
            baseImage.setImageResource(R.drawable.legs);
        }

        // The rate drops 10 points per enchant level with a floor of 10: level 0 shows 90%, level
        // 3 shows 60%, and level 8 and above all show 10%. The click handler rolls against this
        // same expression, so change both together.
        textStat.setText("Enchant rate "+ Math.max(90-(equiped.getEnchant()*10), 10)+"%");
        textGold.setText("Value: "+GlobalConfig.withSuffix(enchantItem.getItemValue()) + " gold");
        textGold.setTextColor(Color.parseColor("#FFBF00"));

        // Levels above 12 count as maxed. Level 12 still allows one more attempt, and success
        // raises it to 13, which is then labelled MAX.
        if(equiped.getEnchant() > 12){
            buttonEnchant.setEnabled(false);
        }

        // An empty name means no item is equipped for this slot, so the right panel is hidden and
        // enchanting is disabled. Only the sell path stays usable.
        if(equiped.getItemname().equals("")){
            equipedBackground.setVisibility(View.GONE);
            buttonEnchant.setEnabled(false);
        } else{
            // Weapons are told apart from armour by a positive minimum damage: they show a
            // "min-max" range, and anything else shows its armour value under an "Armour" heading.
            if(equiped.getDamage() > 0) {
                textDamage2.setText(GlobalConfig.withSuffix(equiped.getDamage()) + "-" + GlobalConfig.withSuffix(equiped.getMaxdamage()) + "\n");
                textDamage2Name.setText("Damage");
            } else {
                textDamage2Name.setText("Armour");
                textDamage2.setText(equiped.getArmour()+"\n");
            }

            // Only positive primary stats are listed. Each entry is prefixed with a newline, so
            // the text is empty when none apply and otherwise starts with a line break.
            String stats2 = "";
            if (equiped.getStrength() > 0) {
                stats2 = stats2+ "\nStrength: " + String.valueOf(equiped.getStrength());
            }
            if (equiped.getVitality() > 0) {
                stats2 = stats2+ "\nVitality: " + String.valueOf(equiped.getVitality());
            }
            if (equiped.getDexterity() > 0) {
                stats2 = stats2+ "\nDexterity: " + String.valueOf(equiped.getDexterity());
            }
            if (equiped.getSpeed() > 0) {
                stats2 = stats2+ "\nSpeed: " + String.valueOf(equiped.getSpeed());
            }
            if (equiped.getToughness() > 0) {
                stats2 = stats2+ "\nToughness: " + String.valueOf(equiped.getToughness());
            }

            if (equiped.getInteligence() > 0) {
                stats2 = stats2+ "\nIntellect: " + String.valueOf(equiped.getInteligence());
            }
            textStat2.setText(stats2);

            // Negative stats go to a separate field. Each matching check replaces that field's
            // text rather than appending to it.
            if(equiped.getStrength() < 0){
                textStatNegative2.setText("Strength "+String.valueOf(equiped.getStrength()));
            }
            if(equiped.getVitality() < 0){
                textStatNegative2.setText("Vitality "+String.valueOf(equiped.getVitality()));
            }
            if(equiped.getDexterity() < 0){
                textStatNegative2.setText("Dexterity "+String.valueOf(equiped.getDexterity()));
            }
            if(equiped.getSpeed() < 0){
                textStatNegative2.setText("Speed "+String.valueOf(equiped.getSpeed()));
            }
            if(equiped.getToughness() < 0){
                textStatNegative2.setText("Toughness "+String.valueOf(equiped.getToughness()));
            }
            if(equiped.getInteligence() < 0){
                textStatNegative2.setText("Intellect "+String.valueOf(equiped.getInteligence()));
            }
            // The field is hidden when no negative stat wrote to it, so its empty space does not
            // stay in the layout.
            if(textStatNegative2.getText().equals("")){
                textStatNegative2.setVisibility(View.GONE);
            }

            // Special stats follow the same replace-on-match pattern in this fixed order, and the
            // field is hidden below if none matched.
            if(equiped.getDamagebonus() > 0){
                textSpecialStat2.setText("Damage bonus: +"+equiped.getDamagebonus());
            }
            if(equiped.getHaste() > 0){
                textSpecialStat2.setText("Haste: +"+equiped.getHaste());
            }
            if(equiped.getDodge() > 0){
                textSpecialStat2.setText("Dodge: +"+equiped.getDodge());
            }
            if(equiped.getParry() > 0){
                textSpecialStat2.setText("Parry: +"+equiped.getParry());
            }
            if(equiped.getCritical() > 0){
                textSpecialStat2.setText("Critical: +"+equiped.getCritical());
            }
            if(equiped.getBalance() > 0){
                textSpecialStat2.setText("Balance: +"+equiped.getBalance());
            }
            if(equiped.getPrecision() > 0){
                textSpecialStat2.setText("Accuracy: +"+equiped.getPrecision());
            }
            if(equiped.getMagicblock() > 0){
                textSpecialStat2.setText("Magic Block: +"+equiped.getMagicblock());
            }
            if(textSpecialStat2.getText().equals("")){
                textSpecialStat2.setVisibility(View.GONE);
            }

            // The name text and the panel background share one rarity colour. Unrecognised rarity
            // strings get the same light colour as Common.
            if (equiped.getRarity().equals("Common")) {
                equipedBackground.setBackgroundColor(Color.parseColor("#f9f9f9"));
                textName2.setTextColor(Color.parseColor("#f9f9f9"));
            } else if (equiped.getRarity().equals("Magic")) {
                textName2.setTextColor(Color.parseColor("#5791b4"));
                equipedBackground.setBackgroundColor(Color.parseColor("#5791b4"));
            } else if (equiped.getRarity().equals("Rare")) {
                textName2.setTextColor(Color.parseColor("#ffbe00"));
                equipedBackground.setBackgroundColor(Color.parseColor("#ffbe00"));
            } else if (equiped.getRarity().equals("Legendary")) {
                textName2.setTextColor(Color.parseColor("#c6480d"));
                equipedBackground.setBackgroundColor(Color.parseColor("#c6480d"));
            } else {
                textName2.setTextColor(Color.parseColor("#f9f9f9"));
                equipedBackground.setBackgroundColor(Color.parseColor("#f9f9f9"));
            }

            // At level 0 neither branch runs and the name view keeps its layout text. Positive
            // levels up to 12 show "+n", and higher levels show MAX.
            if(equiped.getEnchant() > 12){
                textName2.setText("Equipped [ MAX ]");
            } else if (equiped.getEnchant() > 0) {
                textName2.setText("Equipped [ +" + equiped.getEnchant() + " ]");
            }

            // Same material-plus-slot lookup and legs fallback as the left panel, applied to the
            // equipped item.
            imageid = MainActivity.getId(equiped.getMaterial().toLowerCase()+equiped.getSlot(), R.drawable.class);
            if(imageid != 0) {
                equipedImage.setImageResource(imageid);
            } else {
                equipedImage.setImageResource(R.drawable.legs);
            }
        }

        // Both dismiss buttons only close the dialog; they change no item, gold or database state.
        buttonDismiss.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
            }
        });

        buttonDismiss2.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
            }
        });

        // The enchanting item travels on the button's tag and is read back in the listener rather
        // than taken from the method parameter.
        buttonEnchant.setTag(enchantItem);
        buttonEnchant.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Random random = new Random();
                // A new Random is created per click; each attempt is an independent roll.
                Item enchantItem = (Item) v.getTag();
                GlobalConfig gc = GlobalConfig.getInstance();
                SQLiteDatabaseHandler databaseHandler = new SQLiteDatabaseHandler(dialog.getContext());
                InventoryAdapter inventoryAdapter = gc.getInventoryAdapter();

                // The equipped item is fetched fresh from the database for the enchanting item, so
                // the roll uses the stored enchant level rather than the one captured when the
                // dialog opened.
                Item equiped = databaseHandler.getEquipedItem(enchantItem);

                // The roll only happens when something is equipped. nextInt(100) yields 0 to 99,
                // and success needs a value below the rate, so a 60% rate succeeds on 60 of the
                // 100 values.
                if(!equiped.getItemname().equals("")) {
                    // Enchant success chance roll
                    if(random.nextInt(100) < Math.max(90-(equiped.getEnchant()*10), 10)) {

                        // The player receives the item at its old level in unequipItem and at the
                        // new level in equipItem; raising the enchant before the unequip would
                        // hand both calls the same level.
                        gc.getPlayer().unequipItem(equiped);
                        equiped.setEnchant(equiped.getEnchant() + 1);
                        gc.getPlayer().equipItem(equiped);
                        activity.colorToast("Enchanting Successful", "#32d732");
                        gc.getPlayer().updateStatsView();
                    } else {
                        activity.colorToast("Enchanting failed", "#e16666");
                    }
                }
                // These writes run whether the roll succeeded or failed, so the enchanting item is
                // consumed on every attempt. The inventory list is refreshed only after both
                // database changes.
                databaseHandler.updateItem(equiped);
                databaseHandler.deleteItem(enchantItem);
                inventoryAdapter.updateItems();

                FrameLayout dismissLayout = (FrameLayout) dialog.findViewById(R.id.dismisslayout);
                FrameLayout frameLayout = (FrameLayout) dialog.findViewById(R.id.framelayoutbottom);
                RelativeLayout runeLayout = (RelativeLayout) dialog.findViewById(R.id.runelayout);

                // The bottom area is dimmed with half-transparent black (alpha 0x80 of 0xFF). The
                // rune panel is hidden and the dismiss panel shown, so the outcome appears inside
                // the still-open dialog.
                frameLayout.setBackgroundColor(0x80000000);
                runeLayout.setVisibility(View.INVISIBLE);
                dismissLayout.setVisibility(View.VISIBLE);

                // The right panel's views are looked up again inside the listener, and the stat
                // text is redrawn from the re-read item with the same rules used when the dialog
                // opened.
                TextView textName2 = (TextView) dialog.findViewById(R.id.textViewName2);
                TextView textDamage2 = (TextView) dialog.findViewById(R.id.textViewDamage2);
                TextView textDamage2Name = (TextView) dialog.findViewById(R.id.textViewDamage2Name);
                TextView textStat2 = (TextView) dialog.findViewById(R.id.textViewStats2);
                TextView textStatNegative2 = (TextView) dialog.findViewById(R.id.textViewStatNegative2);
                TextView textSpecialStat2 = (TextView) dialog.findViewById(R.id.textViewSpecialStat2);

                if(equiped.getItemname().equals("")){
                    FrameLayout equipedBackground2 = (FrameLayout) dialog.findViewById(R.id.equipedbg);
                } else{
                    if(equiped.getDamage() > 0) {
                        textDamage2.setText(GlobalConfig.withSuffix(equiped.getDamage()) + "-" + GlobalConfig.withSuffix(equiped.getMaxdamage()) + "\n");
                        textDamage2Name.setText("Damage");
                    } else {
                        textDamage2Name.setText("Armour");
                        textDamage2.setText(equiped.getArmour()+"\n");
                    }

                    String stats2 = "";
                    if (equiped.getStrength() > 0) {
                        stats2 = stats2+ "\nStrength: " + String.valueOf(equiped.getStrength());
                    }
                    if (equiped.getVitality() > 0) {
                        stats2 = stats2+ "\nVitality: " + String.valueOf(equiped.getVitality());
                    }
                    if (equiped.getDexterity() > 0) {
                        stats2 = stats2+ "\nDexterity: " + String.valueOf(equiped.getDexterity());
                    }
                    if (equiped.getSpeed() > 0) {
                        stats2 = stats2+ "\nSpeed: " + String.valueOf(equiped.getSpeed());
                    }
                    if (equiped.getToughness() > 0) {
                        stats2 = stats2+ "\nToughness: " + String.valueOf(equiped.getToughness());
                    }

                    if (equiped.getInteligence() > 0) {
                        stats2 = stats2+ "\nIntellect: " + String.valueOf(equiped.getInteligence());
                    }
                    textStat2.setText(stats2);

                    if(equiped.getStrength() < 0){
                        textStatNegative2.setText("Strength "+String.valueOf(equiped.getStrength()));
                    }
                    if(equiped.getVitality() < 0){
                        textStatNegative2.setText("Vitality "+String.valueOf(equiped.getVitality()));
                    }
                    if(equiped.getDexterity() < 0){
                        textStatNegative2.setText("Dexterity "+String.valueOf(equiped.getDexterity()));
                    }
                    if(equiped.getSpeed() < 0){
                        textStatNegative2.setText("Speed "+String.valueOf(equiped.getSpeed()));
                    }
                    if(equiped.getToughness() < 0){
                        textStatNegative2.setText("Toughness "+String.valueOf(equiped.getToughness()));
                    }
                    if(equiped.getInteligence() < 0){
                        textStatNegative2.setText("Intellect "+String.valueOf(equiped.getInteligence()));
                    }
                    if(textStatNegative2.getText().equals("")){
                        textStatNegative2.setVisibility(View.GONE);
                    }

                    if(equiped.getDamagebonus() > 0){
                        textSpecialStat2.setText("Damage bonus: +"+equiped.getDamagebonus());
                    }
                    if(equiped.getHaste() > 0){
                        textSpecialStat2.setText("Haste: +"+equiped.getHaste());
                    }
                    if(equiped.getDodge() > 0){
                        textSpecialStat2.setText("Dodge: +"+equiped.getDodge());
                    }
                    if(equiped.getParry() > 0){
                        textSpecialStat2.setText("Parry: +"+equiped.getParry());
                    }
                    if(equiped.getCritical() > 0){
                        textSpecialStat2.setText("Critical: +"+equiped.getCritical());
                    }
                    if(equiped.getBalance() > 0){
                        textSpecialStat2.setText("Balance: +"+equiped.getBalance());
                    }
                    if(equiped.getPrecision() > 0){
                        textSpecialStat2.setText("Accuracy: +"+equiped.getPrecision());
                    }
                    if(equiped.getMagicblock() > 0){
                        textSpecialStat2.setText("Magic Block: +"+equiped.getMagicblock());
                    }

                    // The enchant label is refreshed last, so a successful roll is visible
                    // immediately, including reaching MAX after a success at level 12.
                    if(equiped.getEnchant() > 12){
                        textName2.setText("Equipped [ MAX ]");
                    } else if (equiped.getEnchant() > 0) {
                        textName2.setText("Equipped [ +" + equiped.getEnchant() + " ]");
                    }
                }
            }
        });

        // Like the enchant button, the sell button carries the item on its tag and rebuilds its
        // database handler and adapter references on each click.
        buttonSell.setTag(enchantItem);
        buttonSell.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                Item item =  (Item) v.getTag();
                SQLiteDatabaseHandler databaseHandler = new SQLiteDatabaseHandler(dialog.getContext());
                GlobalConfig gc = GlobalConfig.getInstance();
                InventoryAdapter inventoryAdapter = gc.getInventoryAdapter();

                // A non-spell item whose invposition is 2 is first unequipped from the player and
                // marked unequipped in the adapter, before the deletion below.
                if(item.getInvposition() == 2 && !item.getSlot().equals("spell")){
                    gc.getPlayer().unequipItem(item);
                    inventoryAdapter.updateEqItem(item, "unequip");
                }
                // Spell items skip the equipment-slot removal and the stats refresh; every other
                // item is removed from the equipment view and the stats are redrawn.
                if(!item.getSlot().equals("spell")) {
                    inventoryAdapter.updateEqItem(item, "delete");
                    gc.getPlayer().updateStatsView();
                }
                // The sale value is added both to current gold and to the running total of gold
                // found, so both counters grow by the same amount.
                gc.getPlayer().setGold(gc.getPlayer().getGold() + item.getItemValue());
                gc.getPlayer().setTotalgoldfound(gc.getPlayer().getTotalgoldfound() + item.getItemValue());
                // The item is deleted from the database before the list refresh and gold label
                // update read the new state, and the dialog closes last.
                databaseHandler.deleteItem(item);
                inventoryAdapter.updateItems();
                activity.updateGoldValue();
                dialog.dismiss();
            }
        });

        // The dialog window is made not focusable before show() so that opening it does not pull
        // focus from the activity. The activity's system UI visibility flags are then copied onto
        // the dialog, and focusability is restored after show(). Keep this order; moving the flag
        // change after show() has no effect on how the window opens.
        dialog.getWindow().setFlags(WindowManager.LayoutParams.FLAG_NOT_FOCUSABLE,
                WindowManager.LayoutParams.FLAG_NOT_FOCUSABLE);

        dialog.show();

        dialog.getWindow().getDecorView().setSystemUiVisibility(
                activity.getWindow().getDecorView().getSystemUiVisibility());

        dialog.getWindow().clearFlags(WindowManager.LayoutParams.FLAG_NOT_FOCUSABLE);
        // The window's default background is replaced with a transparent one, so only the layout's
        // own views are drawn.
        dialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        dialog.setCanceledOnTouchOutside(true);
    }
}
