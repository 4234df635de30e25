/*
 * Backs a list of spells held as Item entries. Each row shows an icon, a damage range coloured by
 * element, level, chance, research, combo, cost and slot. populateSpellsAdapter sets the items,
 * inflater and owning dialog, and must run before the list uses the adapter. updateItems reloads
 * unequipped items from SQLite and pads the list with nulls, which getView draws as invisible
 * rows. Tapping a row stores that item's id as the selection, enables the owning dialog's action
 * buttons and redraws the list so the highlight moves; updateEqItem passes actions on to
 * MainActivity.
 */
package buddy.biased.wizardsquared;

import android.app.Dialog;
import android.content.Context;
import android.graphics.Color;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import java.lang.reflect.Field;
import java.util.List;

public class SpellAdapter extends BaseAdapter {
    /**
     * Null entries are padding slots added by updateItems. They are drawn as invisible rows.
     */
    private List<Item> items;
    MainActivity mactivity;
    private LayoutInflater mInflater;
    private Context mContext;
    /**
     * This holds the id of the item tapped last. getView highlights the row whose item has this
     * id, and the value is kept across updateItems.
     */
    private int itemID;
    private SQLiteDatabaseHandler db;
    Dialog dialog;
    int spellslot;

    public static class ViewHolder {
        public int positioninholder;
        public ImageView imageViewSpell;
        public TextView spellname;
        public TextView spelleffecttooltip;
        public TextView spelleffectvalue;
        public TextView spelllevel;
        public TextView spellinfo0dialog;
        public TextView spellinfo1dialog;
        public TextView spellinfo2dialog;
        public TextView spellinfo3dialog;
        public TextView textViewSpellSlot;
        public TextView textViewSpellCost;
    }
    /**
     * Looks up a static int field by name through reflection. For example, the name "x2" on
     * R.drawable returns that drawable's id. Any failure, including an unknown name, gives 0. For
     * a static field the object passed to getInt is ignored.
     */
    public static int getId(String resourceName, Class<?> c) {

        try {
            Field idField = c.getDeclaredField(resourceName);
            return idField.getInt(idField);
        } catch (Exception e) {
            // 0 means no such resource
            return 0;

        }
    }
    public int getItemID() {
        return itemID;
    }

    public void setItemID(int itemID) {
        this.itemID = itemID;
    }


    /**
     * This must be called before the adapter is attached to a list, because getCount and getView
     * use the items and inflater set here. The dialog passed in must contain the equip, level and
     * remove buttons that a row tap enables.
     */
    public void populateSpellsAdapter(MainActivity mactivity, List<Item> items, int spellslot, Dialog dialog) {
        this.mactivity = mactivity;
        mContext = mactivity;
        this.items = items;
        this.spellslot = spellslot;
        this.dialog = dialog;
        mInflater = (LayoutInflater) mContext
                .getSystemService(Context.LAYOUT_INFLATER_SERVICE);
    }

    @Override
    public int getCount() {
        return items.size();
    }

    @Override
    public Object getItem(int i) {
        return items.get(i);
    }


    @Override
    public long getItemId(int i) {
        // The position doubles as the row id. Item identity for selection goes through Item.getId
        // and itemID instead.
        return i;
    }

    @Override
    public View getView(final int positioninholder, View row, ViewGroup parent) {

        final GlobalConfig config = GlobalConfig.getInstance();
        final ViewHolder holder;
        // The specialization is read again on every call, so the chance bonus below follows the
        // player's current specialization. The string needs at least six characters.
        char [] specialization = config.getPlayer().getSpecialization().toCharArray();

        // A new row is inflated only when there is none to reuse. Its views are found once and
        // cached in the tag, and a recycled row reuses that cached holder.
        if (row == null) {

            row = mInflater.inflate(R.layout.spell_list, null);
            holder = new ViewHolder();

            holder.imageViewSpell = (ImageView) row.findViewById(R.id.imageViewSpellDialog);
            holder.spellname = (TextView) row.findViewById(R.id.textViewSpellnameDialog);
            holder.spelleffectvalue = (TextView) row.findViewById(R.id.textViewSpellEffectValueDialog);
            holder.spelllevel = (TextView) row.findViewById(R.id.textViewSpelllevelDialog);
            holder.spellinfo0dialog = (TextView) row.findViewById(R.id.infoTextSpellInfo0Dialog);
            holder.spellinfo1dialog = (TextView) row.findViewById(R.id.infoTextSpellInfo1Dialog);
            holder.spellinfo2dialog = (TextView) row.findViewById(R.id.infoTextSpellInfo2Dialog);
            holder.spellinfo3dialog = (TextView) row.findViewById(R.id.infoTextSpellInfo3Dialog);
            holder.textViewSpellSlot = (TextView) row.findViewById(R.id.textViewSpellSlot);
            holder.textViewSpellCost = (TextView) row.findViewById(R.id.infoTextSpellInfoCost);

            row.setTag(holder);

        }

        else {
            holder = (ViewHolder) row.getTag();
        }
        // recycled rows must point at the position they now show
        holder.positioninholder = positioninholder;

        if (items.get(positioninholder) != null){
            row.setVisibility(View.VISIBLE);

            // The icon name is the lower-cased material followed by the slot, so material "Oak"
            // with slot 3 gives "oak3". When no drawable has that name, the legs image is used.
            int resourceId = getId(items.get(positioninholder).getMaterial().toLowerCase() + items.get(positioninholder).getSlot(), R.drawable.class);
            if(resourceId != 0)
                    holder.imageViewSpell.setImageResource(resourceId);
            else
                holder.imageViewSpell.setImageResource(R.drawable.legs);
        }
        else {
            // An empty entry from the padding shows as a blank row.
            holder.imageViewSpell.setImageResource(android.R.color.transparent);
            row.setVisibility(View.INVISIBLE);
            return row;
        }
        holder.spellname.setText(items.get(positioninholder).getItemname());
        // Builds the damage range from the item's damage, max damage, level, primary stat and
        // element. The minimum and maximum are each shortened by withSuffix and joined with a
        // dash.
        holder.spelleffectvalue.setText(GlobalConfig.withSuffix(items.get(positioninholder).getSpellMinDamage(items.get(positioninholder).getDamage(), items.get(positioninholder).getMaxdamage(), items.get(positioninholder).getItemlevel(), items.get(positioninholder).getSpellPrimaryStat(), items.get(positioninholder).getSpellelement())) + "-" + GlobalConfig.withSuffix(items.get(positioninholder).getSpellMaxDamage(items.get(positioninholder).getDamage(), items.get(positioninholder).getMaxdamage(), items.get(positioninholder).getItemlevel(), items.get(positioninholder).getSpellPrimaryStat(), items.get(positioninholder).getSpellelement())));

        // Any other element gets the layout's white, so a recycled row drops its old colour.
        if(items.get(positioninholder).getSpellelement().equals("Fire"))
            holder.spelleffectvalue.setTextColor(Color.parseColor("#f05413"));
        else if(items.get(positioninholder).getSpellelement().equals("Water"))
            holder.spelleffectvalue.setTextColor(Color.parseColor("#4292d6"));
        else if(items.get(positioninholder).getSpellelement().equals("Wind"))
            holder.spelleffectvalue.setTextColor(Color.parseColor("#d6ddba"));
        else
            holder.spelleffectvalue.setTextColor(Color.WHITE);

        holder.spelllevel.setText("Level: " + String.valueOf(items.get(positioninholder).getItemlevel()));
        holder.spellname.setTypeface(TextLover.get(mactivity).getFont(1));
        holder.spelleffectvalue.setTypeface(TextLover.get(mactivity).getFont(1));
        holder.spelllevel.setTypeface(TextLover.get(mactivity).getFont(1));
        holder.textViewSpellSlot.setTypeface(TextLover.get(mactivity).getFont(1));

        holder.spellinfo0dialog.setText("Improved by: " + items.get(positioninholder).getSpellPrimaryStat());
        int spellchance = items.get(positioninholder).getSpellchance();
        // The second choice at specialization index 5 multiplies chance by 1.5. The compound
        // assignment truncates back to int, so 10 becomes 15 and 7 becomes 10.
        if(specialization[5] == '2') spellchance *= 1.5;
        holder.spellinfo1dialog.setText("Chance: " + String.valueOf(spellchance) +  " %");
        holder.spellinfo2dialog.setText("Research: " + String.valueOf(items.get(positioninholder).getSpellresearch()) +  " %");
        holder.spellinfo3dialog.setText("Combo: " + items.get(positioninholder).getSpellcombo());
        holder.textViewSpellCost.setText("Cost: " + GlobalConfig.withSuffix(items.get(positioninholder).getSpellCost()));

        holder.spellinfo0dialog.setTypeface(TextLover.get(mactivity).getFont(1));
        holder.spellinfo1dialog.setTypeface(TextLover.get(mactivity).getFont(1));
        holder.spellinfo2dialog.setTypeface(TextLover.get(mactivity).getFont(1));
        holder.spellinfo3dialog.setTypeface(TextLover.get(mactivity).getFont(1));
        holder.textViewSpellCost.setTypeface(TextLover.get(mactivity).getFont(1));


        // A slot of 0 or less shows as blank, which also clears any number left over from a
        // recycled row.
        if(items.get(positioninholder).getSpellSlot() > 0) holder.textViewSpellSlot.setText(String.valueOf(items.get(positioninholder).getSpellSlot()));
        else holder.textViewSpellSlot.setText("");

        // The highlight goes on the spell name's grandparent, which must be a LinearLayout in
        // spell_list. Both branches set a colour, so a recycled row never keeps a stale highlight.
        if (items.get(positioninholder).getId() == getItemID())
        {
            ((LinearLayout) holder.spellname.getParent().getParent()).setBackgroundColor(Color.parseColor("#263138"));
        } else {
            ((LinearLayout) holder.spellname.getParent().getParent()).setBackgroundColor(Color.parseColor("#0a1218"));
        }

        // The listener reads the position from the row's tag, not from the captured argument, so
        // it stays right after the row is recycled. notifyDataSetChanged then redraws every row,
        // moving the highlight to the tapped item.
        row.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View row) {
                ViewHolder holder = (ViewHolder) row.getTag();

                setItemID(items.get(holder.positioninholder).getId());
                final Button buttonEquip = (Button) dialog.findViewById(R.id.buttonSpellEquip);
                final Button buttonLevel = (Button) dialog.findViewById(R.id.buttonSpellLevel);
                final Button buttonRemove = (Button) dialog.findViewById(R.id.buttonSpellRemove);
                buttonEquip.setEnabled(true);
                buttonLevel.setEnabled(true);
                buttonRemove.setEnabled(true);

                notifyDataSetChanged();
            }

        });
        return row;
    }
    /**
     * Reloads unequipped items from the database and pads the list with nulls to at least 16
     * entries, so 5 items give 11 blank rows. A longer list is left as it is.
     */
    public void updateItems() {

        db = new SQLiteDatabaseHandler(mactivity);
        items = db.allUnequipedItems();
        while (items.size() < 16){
            items.add(null);
        }
        notifyDataSetChanged();
    }
    /**
     * equip and unequip go to the equipment view. learn goes to the active spells as equip, and
     * any other action goes to the active spells unchanged.
     */
    public void updateEqItem(Item item, String action){

        if(action.equals("equip")){
            mactivity.updateEqView(item, action);
        }else if(action.equals("unequip")){
            mactivity.updateEqView(item, action);
        }else if(action.equals("learn")){
            mactivity.updateActiveSpells(item, "equip");
        }else{
            mactivity.updateActiveSpells(item, action);
        }
    }


}
