/*
 * Shows a detail dialog for one inventory item and lets the player equip, unequip, learn, remove
 * or sell it. It fills the texts from the Item, the player's specialization and the shared
 * GlobalConfig in one of two layouts: spells show damage, element, chance and research, other
 * items show damage or armour, stat lines, a negative stat and a special stat, with rings
 * overriding several fields. The equip and sell buttons carry the item as their view tag; their
 * listeners write the change through SQLiteDatabaseHandler, update the Player held by
 * GlobalConfig, then refresh the InventoryAdapter and MainActivity views before dismissing.
 */
package buddy.biased.wizardsquared;

import android.app.Dialog;
import android.graphics.Color;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

public class ItemDialog {

    public ItemDialog() {

    }

    /**
     * Runs on the UI thread with a live activity; GlobalConfig must already hold a player, and an
     * inventory adapter by the time a button is pressed. Each call builds a new dialog, so nothing
     * carries over between items.
     */
    public void showDialog(final MainActivity mactivity, final Item item) {

        /* init item dialog */
        final Dialog dialog = new Dialog(mactivity);
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        // The back key does not close it; it closes through the buttons or, after show, a tap
        // outside.
        dialog.setCancelable(false);
        dialog.setContentView(R.layout.item_dialog2);

        GlobalConfig cfg = GlobalConfig.getInstance();
        // The specialization is read as characters and only index 5 is used, in the spell branch,
        // so showing a spell needs a string of at least six characters.
        char[] spec = cfg.getPlayer().getSpecialization().toCharArray();

        TextView textViewName = (TextView) dialog.findViewById(R.id.textViewName);
        TextView textViewDamage = (TextView) dialog.findViewById(R.id.textViewDamage);
        TextView textViewStats = (TextView) dialog.findViewById(R.id.textViewStats);
        TextView textViewStatNegative = (TextView) dialog.findViewById(R.id.textViewStatNegative);
        TextView textViewSpecialStat = (TextView) dialog.findViewById(R.id.textViewSpecialStat);
        TextView textViewInfo = (TextView) dialog.findViewById(R.id.textViewInfo);
        TextView textViewInfoValue = (TextView) dialog.findViewById(R.id.textViewInfoValue);
        TextView textViewFooter = (TextView) dialog.findViewById(R.id.textViewFooter);
        Button buttonSell = (Button) dialog.findViewById(R.id.buttonSell);
        Button buttonDismiss = (Button) dialog.findViewById(R.id.buttonDismiss);
        Button buttonEquip = (Button) dialog.findViewById(R.id.buttonEquip);
        ImageView imageViewItemImage= (ImageView) dialog.findViewById(R.id.imageViewItemImageDialog);

        textViewName.setTypeface(TextLover.get(mactivity).getFont(1));
        textViewDamage.setTypeface(TextLover.get(mactivity).getFont(1));
        textViewStats.setTypeface(TextLover.get(mactivity).getFont(1));
        textViewStatNegative.setTypeface(TextLover.get(mactivity).getFont(1));
        textViewSpecialStat.setTypeface(TextLover.get(mactivity).getFont(1));
        textViewInfo.setTypeface(TextLover.get(mactivity).getFont(1));
        textViewInfoValue.setTypeface(TextLover.get(mactivity).getFont(1));
        textViewFooter.setTypeface(TextLover.get(mactivity).getFont(1));
        buttonDismiss.setTypeface(TextLover.get(mactivity).getFont(1));
        buttonEquip.setTypeface(TextLover.get(mactivity).getFont(1));
        buttonSell.setTypeface(TextLover.get(mactivity).getFont(1));

        // Rings can be neither sold nor equipped from here; disabled buttons deliver no clicks, so
        // the listeners below never run for a ring.
        if (item.getSlot().equals("ring")) {
            buttonSell.setEnabled(false);
            buttonEquip.setEnabled(false);
        }

        // Enchanted items show the level in brackets, for example "Staff [ +3 ]" when getEnchant
        // returns 3; zero or less shows the bare name.
        if (item.getEnchant()>0) {
            textViewName.setText(item.getItemname() + " [ +"+ item.getEnchant() + " ]");
        } else {
            textViewName.setText(item.getItemname());
        }

        // Hex strings for Color.parseColor; the name and the info value share the rarity colour,
        // while spells use colorSpell for their stat text and rings use colorSpell and
        // colorDarkRed.
        String colorWhite = "#f9f9f9";
        String colorBlue = "#5791b4";
        String colorGold = "#ffbe00";
        String colorOrange = "#c6480d";
        String colorSpell = "#45ecc6";
        String colorDarkRed = "#5d2b38";

        // Rarity strings are compared exactly; any value other than the four known ones falls back
        // to white, as Common does.
        if (item.getRarity().equals("Common")) {
            textViewName.setTextColor(Color.parseColor(colorWhite));
            textViewInfoValue.setTextColor(Color.parseColor(colorWhite));
        } else if (item.getRarity().equals("Magic")) {
            textViewName.setTextColor(Color.parseColor(colorBlue));
            textViewInfoValue.setTextColor(Color.parseColor(colorBlue));
        } else if (item.getRarity().equals("Rare")) {
            textViewName.setTextColor(Color.parseColor(colorGold));
            textViewInfoValue.setTextColor(Color.parseColor(colorGold));
        } else if (item.getRarity().equals("Legendary")) {
            textViewName.setTextColor(Color.parseColor(colorOrange));
            textViewInfoValue.setTextColor(Color.parseColor(colorOrange));
        } else {
            textViewName.setTextColor(Color.parseColor(colorWhite));
            textViewInfoValue.setTextColor(Color.parseColor(colorWhite));
        }

        // The icon uses the same name rule as the inventory grid, lower-cased material plus slot,
        // and the same legs fallback when MainActivity.getId returns 0.
        String materialSlot = item.getMaterial().toLowerCase() + item.getSlot();
        int resID = MainActivity.getId(materialSlot, R.drawable.class);
        if (resID!=0) {
            imageViewItemImage.setImageResource(resID);
        } else {
            imageViewItemImage.setImageResource(R.drawable.legs);
        }

        if (item.getSlot().equals("spell")) {
            // Spell damage is computed by the item from base and max damage, item level, primary
            // stat and element; a spell with zero damage leaves the damage view as the layout has
            // it.
            if (item.getDamage() > 0) {
                String spellDamageMin = GlobalConfig.withSuffix(item.getSpellMinDamage(item.getDamage(), item.getMaxdamage(), item.getItemlevel(), item.getSpellPrimaryStat(), item.getSpellelement()));
                String spellDamageMax = GlobalConfig.withSuffix(item.getSpellMaxDamage(item.getDamage(), item.getMaxdamage(), item.getItemlevel(), item.getSpellPrimaryStat(), item.getSpellelement()));
                textViewDamage.setText("Damage \n"+ spellDamageMin +"-"+ spellDamageMax);
            }

            // Every line starts with a newline, so the block opens with an empty line before
            // Element.
            String printString = "";
            String elementreq = "\nElement: " + item.getSpellelement();
            printString = printString + elementreq;
            int spellChance = item.getSpellchance();
            // With the sixth specialization character '2', a base chance of 15 is shown as 30;
            // only the local value changes, not the item.
            if (spec[5] == '2') {
                spellChance = spellChance*2; //this specialization doubles the spell chance
            }
            String spellchancestring = "\nChance: " + String.valueOf(spellChance);
            printString = printString + spellchancestring;
            String spellresearchstring = "\nResearched: " + String.valueOf(item.getSpellresearch());
            printString = printString + spellresearchstring;
            String spellCombo = "\nCombo: " + item.getSpellcombo();
            printString = printString + spellCombo;
            String levelreq = "\nSpell level: " + String.valueOf(item.getItemlevel());
            printString = printString + levelreq;

            textViewStats.setTextColor(Color.parseColor(colorSpell));
            textViewStats.setText(printString);
            // For spells the info row reads "Improved by:" with the primary stat name, where other
            // items show their rarity.
            textViewInfoValue.setText(item.getSpellPrimaryStat());
            textViewInfo.setText("Improved by: ");
            // This branch writes no negative stat, so the view is set GONE when it holds the empty
            // string and takes no room in the dialog.
            if (textViewStatNegative.getText().equals("")) {
                textViewStatNegative.setVisibility(View.GONE);
            }
            textViewFooter.setText("Value: "+GlobalConfig.withSuffix(item.getItemValue())+" gold");
            textViewFooter.setTextColor(Color.parseColor("#FFBF00"));
        } else {
            // Items with positive damage show a min-max range; anything else shows its armour
            // value instead.
            if (item.getDamage() > 0) {
                String minItemDamageString = GlobalConfig.withSuffix(item.getDamage());
                String maxItemDamageString = GlobalConfig.withSuffix(item.getMaxdamage());
                textViewDamage.setText("Damage \n"+ minItemDamageString +"-"+ maxItemDamageString);
            } else {
                textViewDamage.setText("Armour \n"+item.getArmour());
            }

            // Only positive stats get a line, each starting with a newline, so an item with no
            // positive stat leaves the stats view empty.
            String printString = "";

            if (item.getStrength()>0) {
                String strreq = "\nStrength: " + String.valueOf(item.getStrength());
                printString = printString + strreq;
            }

            if (item.getVitality()>0) {
                String vitreq = "\nVitality: " + String.valueOf(item.getVitality());
                printString = printString + vitreq;
            }

            if (item.getDexterity()>0) {
                String dexreq = "\nDexterity: " + String.valueOf(item.getDexterity());
                printString = printString + dexreq;
            }

            if (item.getSpeed()>0) {
                String spereq = "\nSpeed: " + String.valueOf(item.getSpeed());
                printString = printString + spereq;
            }

            if (item.getToughness()>0) {
                String toughreq = "\nToughness: " + String.valueOf(item.getToughness());
                printString = printString + toughreq;
            }

            if (item.getInteligence()>0) {
                String intreq = "\nIntellect: " + String.valueOf(item.getInteligence());
                printString = printString + intreq;
            }

            // Each negative check replaces the text rather than adding to it, so with several
            // negative stats only the last one in this order shows, Intellect being checked last.
            if (item.getStrength()<0) {
                textViewStatNegative.setText("Strength " +String.valueOf(item.getStrength()));
            }

            if (item.getVitality()<0) {
                textViewStatNegative.setText("Vitality " +String.valueOf(item.getVitality()));
            }

            if (item.getDexterity()<0) {
                textViewStatNegative.setText("Dexterity " +String.valueOf(item.getDexterity()));
            }

            if (item.getSpeed()<0) {
                textViewStatNegative.setText("Speed " +String.valueOf(item.getSpeed()));
            }
            if (item.getToughness()<0) {
                textViewStatNegative.setText("Toughness " +String.valueOf(item.getToughness()));
            }

            if (item.getInteligence()<0) {
                textViewStatNegative.setText("Intellect " +String.valueOf(item.getInteligence()));
            }

            // GONE collapses the row when no stat was negative.
            if (textViewStatNegative.getText().equals("")) {
                textViewStatNegative.setVisibility(View.GONE);
            }

            // Special stats follow the same replace rule: only the last positive one in this order
            // appears, so Magic Block takes precedence over all the others.
            if (item.getDamagebonus()>0) {
                textViewSpecialStat.setText("Damage bonus: +" +item.getDamagebonus());
            }

            if (item.getHaste()>0) {
                textViewSpecialStat.setText("Haste: +" +item.getHaste());
            }

            if (item.getDodge()>0) {
                textViewSpecialStat.setText("Dodge: +" +item.getDodge());
            }

            if (item.getParry()>0) {
                textViewSpecialStat.setText("Parry: +" +item.getParry());
            }

            if (item.getCritical()>0) {
                textViewSpecialStat.setText("Critical: +" +item.getCritical());
            }

            if (item.getBalance()>0) {
                textViewSpecialStat.setText("Balance: +" +item.getBalance());
            }

            if (item.getPrecision()>0) {
                textViewSpecialStat.setText("Accuracy: +" +item.getPrecision());
            }

            if (item.getMagicblock()>0) {
                textViewSpecialStat.setText("Magic Block: +" +item.getMagicblock());
            }

            if (textViewSpecialStat.getText().equals("")) {
                textViewSpecialStat.setVisibility(View.GONE);
            }

            textViewStats.setText(printString);
            // For equipment the info row shows the rarity string in its rarity colour.
            textViewInfoValue.setText(item.getRarity());
            textViewFooter.setText("Value: "+GlobalConfig.withSuffix(item.getItemValue())+" gold");
            textViewFooter.setTextColor(Color.parseColor("#FFBF00"));

            // Rings override the texts set above: the damage row becomes damage and gold bonus
            // percentages, the info row shows the forge level, and the footer shows the player's
            // reincarnation count in dark red instead of the gold value.
            if (item.getSlot().equals("ring")) {
                textViewDamage.setText("Damage +" + GlobalConfig.withSuffix(item.getDamagebonus()) + "%\nGold +" + GlobalConfig.withSuffix(item.getGoldbonus()) + "%");
                textViewDamage.setTextColor(Color.parseColor(colorSpell));
                textViewInfo.setText("Forged at level: ");
                textViewInfoValue.setText(String.valueOf(item.getItemlevel()));
                textViewFooter.setText("Dark ritual performed "+String.valueOf(cfg.getPlayer().getReincarnationCount())+" times.");
                textViewFooter.setTextColor(Color.parseColor(colorDarkRed));
            }
        }

        buttonDismiss.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
            }
        });

        // The label follows the stored position: equipment at 2 reads UNEQUIP and at 1 EQUIP,
        // spells at 3 read REMOVE and at 1 LEARN; any other value keeps the layout's label.
        if (!item.getSlot().equals("spell")) {
            if (item.getInvposition() == 2) {
                buttonEquip.setText("UNEQUIP");
            } else if (item.getInvposition() == 1) {
                buttonEquip.setText("EQUIP");
            }
        } else {
            if (item.getInvposition() == 3) {
                buttonEquip.setText("REMOVE");
            } else if(item.getInvposition() == 1) {
                buttonEquip.setText("LEARN");

                // The count comes from the database once, as the dialog opens, not at the time of
                // the click.
                SQLiteDatabaseHandler db = new SQLiteDatabaseHandler(dialog.getContext());
                if (db.getSpellCount()>=7) {
                    buttonEquip.setEnabled(false); //max 7 spells are allowed
                }
            }
        }

        /* equip button updates the eq view immediately */
        buttonEquip.setTag(item);
        // The click reads the item back from the tag and acts on its position at click time; the
        // dialog is dismissed at the end even when the position matched no branch.
        buttonEquip.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Item itemEvent = (Item) v.getTag();
                GlobalConfig cfg = GlobalConfig.getInstance();
                SQLiteDatabaseHandler db = new SQLiteDatabaseHandler(dialog.getContext());
                InventoryAdapter adap = cfg.getInventoryAdapter();
                if (!itemEvent.getSlot().equals("spell")) {

                    // The currently equipped item is fetched before any write, so the lookup still
                    // sees the old state; the new item is then marked 2, the old one released in
                    // the database, and the new one saved.
                    if (itemEvent.getInvposition() == 1) {
                        //equip item, replacing the currently equipped one
                        Item itemUneqiped = db.getEquipedItem(itemEvent);
                        itemEvent.setInvposition(2);
                        db.unequipEquipedItem(itemEvent);
                        db.updateItem(itemEvent);
                        //quick workaround to update player view
                        cfg.getPlayer().unequipItem(itemUneqiped);
                        // The player object is kept apart from the database: the old item is
                        // removed from the player before the new one is added, then the equipment
                        // view is told of the change.
                        cfg.getPlayer().equipItem(itemEvent);
                        adap.updateEqItem(itemEvent, "equip");

                    } else if (itemEvent.getInvposition() == 2) {
                        //unequip equipped item

                        itemEvent.setInvposition(1);
                        // The move back to position 1 is saved first, then the player and the
                        // equipment view drop the item.
                        db.updateItem(itemEvent);
                        cfg.getPlayer().unequipItem(itemEvent);
                        adap.updateEqItem(itemEvent, "unequip");
                    }
                    // Reloads the grid from the database, so the item's new position decides
                    // whether it still appears, then redraws the stats view from the player.
                    adap.updateItems();
                    cfg.getPlayer().updateStatsView();
                } else {
                    //learn or remove spell
                    if (itemEvent.getInvposition() == 1) {
                        db.getEquipedItem(itemEvent);
                        // Learning moves the spell to position 3 and passes "learn", which the
                        // adapter forwards to the active spell list as "equip".
                        itemEvent.setInvposition(3);
                        db.updateItem(itemEvent);
                        adap.updateEqItem(itemEvent, "learn");
                    } else if(itemEvent.getInvposition() == 3) {
                        // Removing moves the spell back to 1 and passes "remove" to the active
                        // spell list.
                        itemEvent.setInvposition(1);
                        db.updateItem(itemEvent);
                        adap.updateEqItem(itemEvent, "remove");
                    }
                    // Spells trigger no stats view refresh; only the grid is reloaded.
                    adap.updateItems();
                }
                dialog.dismiss();
            }
        });

        buttonSell.setTag(item);
        // Selling pays the item's value, deletes it and saves the player; spells skip the player
        // and equipment updates but are still paid for and deleted.
        buttonSell.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Item itemEvent = (Item) v.getTag();
                SQLiteDatabaseHandler db = new SQLiteDatabaseHandler(dialog.getContext());
                GlobalConfig cfg = GlobalConfig.getInstance();
                InventoryAdapter adap = cfg.getInventoryAdapter();
                // An equipped non-spell item is first taken off the player and out of the
                // equipment view.
                if (itemEvent.getInvposition() == 2) {
                    if (!itemEvent.getSlot().equals("spell")) {
                        cfg.getPlayer().unequipItem(itemEvent);
                        adap.updateEqItem(itemEvent, "unequip");
                    }
                }
                if (!itemEvent.getSlot().equals("spell")) {
                    // Every non-spell item then sends "delete", which the adapter passes to
                    // updateActiveSpells unchanged, and the stats view is refreshed.
                    adap.updateEqItem(itemEvent, "delete");
                    cfg.getPlayer().updateStatsView();
                }
                // Both current gold and the lifetime total rise by the value: with 100 gold and a
                // value of 25, gold becomes 125 and the total also grows by 25.
                cfg.getPlayer().setGold(cfg.getPlayer().getGold()+itemEvent.getItemValue());
                cfg.getPlayer().setTotalgoldfound(cfg.getPlayer().getTotalgoldfound()+itemEvent.getItemValue());
                // The row is deleted before the grid reloads, so the sold item no longer appears;
                // the player is saved after the gold view updates, so the new gold persists.
                db.deleteItem(itemEvent);
                adap.updateItems();
                mactivity.updateGoldValue();
                db.updatePlayer(cfg.getPlayer());
                dialog.dismiss();
            }
        });

        //do not show nav bar in this dialog
        dialog.getWindow().setFlags(WindowManager.LayoutParams.FLAG_NOT_FOCUSABLE,
                WindowManager.LayoutParams.FLAG_NOT_FOCUSABLE);
        // Same sequence as the help dialog: shown while non-focusable, given the activity's system
        // UI flags, then made focusable again.
        dialog.show();
        dialog.getWindow().getDecorView().setSystemUiVisibility(
                mactivity.getWindow().getDecorView().getSystemUiVisibility());
        dialog.getWindow().clearFlags(WindowManager.LayoutParams.FLAG_NOT_FOCUSABLE);
        dialog.setCanceledOnTouchOutside(true);
    }
}
