/*
 * Shows a dialog for one potion item with its image, effect text and gold value, and offers
 * dismiss, use and sell. Using it deletes the item from the database and refreshes the shared
 * inventory adapter. A named potion then adds 20 to its buff and zeroes the other two buffs, and
 * any other potion pays 18 times its value in gold. Selling pays the plain value. Each path
 * updates the main activity's displays and closes the dialog.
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

public class PotionDialog 
{	
	public void showDialog(MainActivity activity, Item currentItem)
    {
		final MainActivity main;
		final Dialog dialog;
		
		//getting reference to mainactivity
		main = activity;
	
        dialog = new Dialog(activity);
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        dialog.setCancelable(false);
        dialog.setContentView(R.layout.potion_dialog);

        GlobalConfig.getInstance().getPlayer().getSpecialization().toCharArray();
        
        TextView nameTextView = (TextView)dialog.findViewById(R.id.textViewName);
        TextView typeTextView = (TextView)dialog.findViewById(R.id.textViewDamage);
        TextView statsTextView = (TextView)dialog.findViewById(R.id.textViewStats);
        TextView footerTextView = (TextView)dialog.findViewById(R.id.textViewFooter);

        Button sellBtn = (Button)dialog.findViewById(R.id.buttonSell);
        Button dismissBtn = (Button)dialog.findViewById(R.id.buttonDismiss);
        Button equipBtn = (Button)dialog.findViewById(R.id.buttonEquip);
        
        ImageView imgView = (ImageView)dialog.findViewById(R.id.imageViewItemImageDialog);
        
        nameTextView.setTypeface(TextLover.get(activity).getFont(1));
        typeTextView.setTypeface(TextLover.get(activity).getFont(1));
        statsTextView.setTypeface(TextLover.get(activity).getFont(1));
        footerTextView.setTypeface(TextLover.get(activity).getFont(1));
        dismissBtn.setTypeface(TextLover.get(activity).getFont(1));
        equipBtn.setTypeface(TextLover.get(activity).getFont(1));
        sellBtn.setTypeface(TextLover.get(activity).getFont(1));
        
        nameTextView.setText(currentItem.getItemname());
        
    	// The drawable name is the lowercased material followed by the slot. `getId` yields 0 when
    	// no drawable has that name, and that case falls back to the legs image.
    	String materialSlot = currentItem.getMaterial().toLowerCase()+currentItem.getSlot(); //generate right name of drawable from item itself
    	
    	int resID = MainActivity.getId(materialSlot, R.drawable.class); //get reference to drawable
    	
    	if(resID!=0) //if such exists
    		imgView.setImageResource(resID);
    	else
    		imgView.setImageResource(R.drawable.legs);
        
        String buffParsed = "";
        
        // The label is chosen by substring in the order Tap, Sword, Spell. Any other name is
        // described as a gold potion. The use button matches exact names such as "Tap potion", so
        // the two checks can differ for other names.
        if(currentItem.getItemname().contains("Tap"))
        	buffParsed = "Tap damage increased for 20 seconds";
        else if(currentItem.getItemname().contains("Sword"))
        	buffParsed = "Sword damage increased for 20 seconds";
        else if(currentItem.getItemname().contains("Spell"))
        	buffParsed = "Spell damage increased for 20 seconds";
        else
            buffParsed = "Instantly generates bunch of gold";

        statsTextView.setText(buffParsed);

        footerTextView.setText("Value: " + GlobalConfig.withSuffix(currentItem.getItemValue()) + " gold");
        footerTextView.setTextColor(Color.parseColor("#FFBF00"));

        dismissBtn.setOnClickListener(new View.OnClickListener()
        {
		    @Override
		   	public void onClick(View v)
		    {
            dialog.dismiss();
		    }
        });
        
        // The item travels on the button's tag, and the handler reads it back from the clicked
        // view.
        equipBtn.setTag(currentItem);
        
        equipBtn.setOnClickListener(new View.OnClickListener()
        {
		    @Override
		   	public void onClick(View v)
		    {
		    	GlobalConfig cfg = GlobalConfig.getInstance();
		    	
		    	Item currentItem = (Item) v.getTag();
                SQLiteDatabaseHandler db = new SQLiteDatabaseHandler(dialog.getContext()); //create reference to db
                InventoryAdapter inventoryAdapter = cfg.getInventoryAdapter();

				// The icon is changed from the item's name before the item is deleted from
				// storage.
				main.changePotionIcon(currentItem.getItemname());

                db.deleteItem(currentItem);
                inventoryAdapter.updateItems();

                // Each buff is added to by 20, and the other two are set to 0, so only one potion
                // buff is ever nonzero. Example: a tap buff of 5 becomes 25 with sword and spell
                // buffs at 0. All three branches report the new value through
                // `updateTapPotionBuff`.
                if(currentItem.getItemname().equals("Tap potion"))
                {
                    cfg.getPlayer().setTapbuff(cfg.getPlayer().getTapbuff() + 20);
                    cfg.getPlayer().setSwordbuff(0);
                    cfg.getPlayer().setSpellbuff(0);
                    main.updateTapPotionBuff(cfg.getPlayer().getTapbuff());
                }
                else if(currentItem.getItemname().equals("Sword potion"))
                {
                    cfg.getPlayer().setSwordbuff(cfg.getPlayer().getSwordbuff() + 20);
                    cfg.getPlayer().setTapbuff(0);
                    cfg.getPlayer().setSpellbuff(0);
                    main.updateTapPotionBuff(cfg.getPlayer().getSwordbuff());
                }
                else if(currentItem.getItemname().equals("Spell potion"))
                {
                    cfg.getPlayer().setSpellbuff(cfg.getPlayer().getSpellbuff() + 20);
                    cfg.getPlayer().setTapbuff(0);
                    cfg.getPlayer().setSwordbuff(0);
                    main.updateTapPotionBuff(cfg.getPlayer().getSpellbuff());
                }
				else
                {
					// The gold granted is the item value times 18. Example: a value of 1000 adds
					// 18000 to both current gold and total gold found.
					double multiply = 18d;
					double value = currentItem.getItemValue() * multiply;
					cfg.getPlayer().setGold(cfg.getPlayer().getGold() + value);
					cfg.getPlayer().setTotalgoldfound(cfg.getPlayer().getTotalgoldfound() + value);
					db.deleteItem(currentItem);
					inventoryAdapter.updateItems();
					main.updateGoldValue();
					main.setGoldInfo(value);
				}

                // Derived player stats and their view are recomputed after either kind of potion.
                cfg.getPlayer().updateSecondaries();
                cfg.getPlayer().updateStatsView();

                dialog.dismiss();
		    }
        });
        
        sellBtn.setTag(currentItem);
        
        sellBtn.setOnClickListener(new View.OnClickListener()
        {
		    @Override
		   	public void onClick(View v)
		    {
		    	Item currentItem = (Item) v.getTag();
                SQLiteDatabaseHandler db = new SQLiteDatabaseHandler(dialog.getContext()); //create reference to db
                GlobalConfig cfg = GlobalConfig.getInstance();
                InventoryAdapter inventoryAdapter = cfg.getInventoryAdapter();
                
                // Selling credits the item's plain value, without the 18x factor used when the
                // potion is consumed. It counts toward both current gold and total gold found.
                cfg.getPlayer().setGold(cfg.getPlayer().getGold()+currentItem.getItemValue());
                cfg.getPlayer().setTotalgoldfound(cfg.getPlayer().getTotalgoldfound()+currentItem.getItemValue());
	    		db.deleteItem(currentItem);
                inventoryAdapter.updateItems();
                
				main.updateGoldValue();

                dialog.dismiss();
		    }
        });

        // Same focus trick as the other dialogs: the activity's system UI visibility is copied
        // onto the dialog's decor view while the window is unfocusable. Focus is restored
        // afterwards so the buttons can be pressed.
        dialog.getWindow().setFlags(WindowManager.LayoutParams.FLAG_NOT_FOCUSABLE, WindowManager.LayoutParams.FLAG_NOT_FOCUSABLE);

        dialog.show();
        
        dialog.getWindow().
        getDecorView().
        setSystemUiVisibility(main.
        getWindow().
        getDecorView().
        getSystemUiVisibility());
        
        dialog.getWindow().clearFlags( WindowManager.LayoutParams.FLAG_NOT_FOCUSABLE );
       
        dialog.setCanceledOnTouchOutside(true);
    }
}
