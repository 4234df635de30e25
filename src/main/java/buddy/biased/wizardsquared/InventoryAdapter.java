/*
 * Supplies the cells of the inventory grid from a list of Item objects in which slot 0 is always
 * empty and nulls pad the list to at least 16 entries. PopulateInventoryAdapter must run before
 * the grid asks for views, since it sets the activity, context and inflater that getView and
 * updateItems use. getView picks each cell's background from the item's name and rarity and its
 * icon from a drawable found by name through reflection. updateItems reloads the unequipped items
 * from SQLiteDatabaseHandler and redraws, and updateEqItem forwards equip and spell changes to
 * MainActivity.
 */
package buddy.biased.wizardsquared;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.FrameLayout;
import android.widget.ImageView;

import java.lang.reflect.Field;
import java.util.LinkedList;
import java.util.List;

public class InventoryAdapter extends BaseAdapter {

    /**
     * Null entries are empty cells; both fill paths put a null at index 0.
     */
    private List<Item> items = new LinkedList<Item>();
    private Context mContext;
    MainActivity mactivity;
    private LayoutInflater mInflater;
    private SQLiteDatabaseHandler db;

    /**
     * Reads a static int field by name from the given class, such as R.drawable; any failure,
     * including an unknown name, returns 0, which callers treat as no drawable found.
     */
    public static int getId(String resourceName, Class<?> c) {
        try {
            Field idField = c.getDeclaredField(resourceName);
            return idField.getInt(idField);
        } catch (Exception e) {
            return 0;
        }
    }

    /**
     * Appends to the current list rather than replacing it: a null head, then the given items,
     * then nulls up to 16. With 3 items the list holds 1 + 3 + 12 = 16 entries; with 20 items it
     * holds 21 and gets no padding.
     */
    public void PopulateInventoryAdapter(MainActivity activity, List<Item> items) {
        this.mactivity = activity;
        mContext = activity;
        this.items.add(null);
        for (Item item : items) {
            this.items.add(item);
        }
        while (this.items.size() <16) { //make grid longer
            this.items.add(null);
        }

        mInflater = (LayoutInflater) mContext.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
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
        // The position itself serves as the id, since the cells have no other key.
        return i;
    }

    @Override
    public View getView(int i, View view, ViewGroup viewGroup) {
        ViewHolder holder;
        // A recycled view already carries its ViewHolder in its tag, so the child lookups run only
        // once per inflated cell.
        if (view == null) {
            view = mInflater.inflate(R.layout.grid_item, null);

            holder = new ViewHolder();
            holder.imageView = (ImageView) view.findViewById(R.id.grid_image);
            holder.frame = (FrameLayout) view.findViewById(R.id.gridbackground);

            view.setTag(holder);
        } else {
            holder = (ViewHolder) view.getTag();
        }

        if (items.get(i)!= null) { //add check for empty slots
            // The drawable name is the lower-cased material joined to the slot, so material "Iron"
            // in slot "legs" looks up "ironlegs".
            String materialSlot = items.get(i).getMaterial().toLowerCase() + items.get(i).getSlot();
            int resID = getId(materialSlot, R.drawable.class);

            // These are case-sensitive substring tests on the item name, and they take precedence
            // over rarity for the background.
            if (items.get(i).getItemname().contains("potion") || items.get(i).getItemname().contains("scroll") || items.get(i).getItemname().contains("Enchant")) {
                //potions, scrolls and enchant items
                holder.frame.setBackgroundResource(R.drawable.invbuttonpotion);
            } else {
                if (items.get(i).getRarity().equals("Common")) {
                    holder.frame.setBackgroundResource(R.drawable.invbutton);
                } else if (items.get(i).getRarity().equals("Magic")) {
                    holder.frame.setBackgroundResource(R.drawable.invbuttonmagic);
                } else if (items.get(i).getRarity().equals("Rare")) {
                    holder.frame.setBackgroundResource(R.drawable.invbuttonrare);
                } else if (items.get(i).getRarity().equals("Legendary")) {
                    holder.frame.setBackgroundResource(R.drawable.invbuttonlegendary);
                }
            }
            // A name with no matching drawable falls back to the legs image.
            if (resID!=0) {
                holder.imageView.setImageResource(resID);
            } else {
                holder.imageView.setImageResource(R.drawable.legs);
            }
        } else {
            // Empty cells clear the icon explicitly, because a recycled view may still show an
            // earlier item.
            holder.imageView.setImageResource(android.R.color.transparent);
            // Slot 0 keeps a transparent background; every other empty slot shows the plain button
            // frame.
            if (i!= 0) {
                holder.frame.setBackgroundResource(R.drawable.invbutton);
            } else { //first cell stays transparent
                holder.frame.setBackgroundResource(android.R.color.transparent);
            }
        }
        return view;
    }

    public static class ViewHolder {
        public ImageView imageView;
        public FrameLayout frame;
    }

    /**
     * Builds a new list with the same shape as PopulateInventoryAdapter and swaps it in, then
     * notifyDataSetChanged makes the grid ask for its views again; mactivity must already be set,
     * since it is the database context.
     */
    public void updateItems() {
        //refresh list after item drop or eq item change
        db = new SQLiteDatabaseHandler(mactivity);
        List<Item> itemsUnequiped = db.allUnequipedItems();

        List<Item> items = new LinkedList<Item>();
        items.add(null);
        for (Item item : itemsUnequiped) {
            items.add(item);
        }
        this.items = items;

        while (this.items.size() <16) { //made bigger grid
            this.items.add(null);
        }

        notifyDataSetChanged();
    }

    /**
     * "equip" and "unequip" go to the equipment view; "learn" is passed to the active spell list
     * as "equip", and any other action, such as "remove" or "delete", reaches updateActiveSpells
     * unchanged.
     */
    public void updateEqItem(Item item, String action) {
        if (action.equals("equip")) {
            mactivity.updateEqView(item, action);
        } else if (action.equals("unequip")) {
            mactivity.updateEqView(item, action);
        } else if (action.equals("learn")) {
            mactivity.updateActiveSpells(item, "equip");
        } else {
            mactivity.updateActiveSpells(item, action);
        }
    }
}
