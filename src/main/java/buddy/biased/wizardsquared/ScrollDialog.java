/*
 * Shows a modal card for one inventory item, treated as a scroll, and lets the player read it,
 * sell it or close the card. It fills the views from the Item: name and rarity colours, an icon
 * looked up from material plus slot, a bonus list, the gold value and a note about power drain.
 * Reading goes through SQLiteDatabaseHandler and the shared GlobalConfig player. It folds the new
 * scroll's bonuses into the equipped one and may cut total gold found. Selling credits the item's
 * value and deletes it. Both handlers refresh the inventory adapter before dismissing.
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

public class ScrollDialog  {

	public void showDialog(final MainActivity mactivity, final Item item){
		
		final Dialog dialog = new Dialog(mactivity);
		dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
		dialog.setCancelable(false);
		
		dialog.setContentView(R.layout.scroll_dialog);
		
		GlobalConfig globalConfig = GlobalConfig.getInstance();
		
		globalConfig.getPlayer().getSpecialization().toCharArray();
		

		TextView itemname = (TextView) dialog.findViewById(R.id.textViewName);
		TextView damage = (TextView) dialog.findViewById(R.id.textViewDamage);
		TextView itemstats = (TextView) dialog.findViewById(R.id.textViewStats);
		TextView itemrarity = (TextView) dialog.findViewById(R.id.textViewInfo);
		TextView itemrarityvalue = (TextView) dialog.findViewById(R.id.textViewInfoValue);
		TextView equipedstats = (TextView) dialog.findViewById(R.id.textViewFooter);
		Button sellbutton = (Button) dialog.findViewById(R.id.buttonSell);
		Button dismissbutton = (Button) dialog.findViewById(R.id.buttonDismiss);
		Button equipbutton = (Button) dialog.findViewById(R.id.buttonEquip);
		TextView nostat =  (TextView) dialog.findViewById(R.id.textViewStatNegative);
		
		ImageView staticon = (ImageView) dialog.findViewById(R.id.imageViewItemImageDialog);
		
		
		itemname.setTypeface(TextLover.get(mactivity)
				.getFont(
						1));
		
		damage.setTypeface(TextLover.get(mactivity)
				.getFont(
						1));
		
		itemstats.setTypeface(TextLover.get(mactivity)
				.getFont(
						1));
		itemrarity.setTypeface(TextLover.get(mactivity)
				.getFont(
						1));
		itemrarityvalue.setTypeface(TextLover.get(mactivity)
				.getFont(
						1));
		equipedstats.setTypeface(TextLover.get(mactivity)
				.getFont(
						1));
		dismissbutton.setTypeface(TextLover.get(mactivity)
				.getFont(
						1));
		equipbutton.setTypeface(TextLover.get(mactivity)
				.getFont(
						1));
		sellbutton.setTypeface(TextLover.get(mactivity)
				.getFont(
						1));
		
		nostat.setTypeface(TextLover.get(mactivity)
				.getFont(
						1));
		
		
		itemname.setText(item.getItemname());

		// Rarity picks one colour for both the name and the rarity value. An unknown rarity string
		// gets the same pale colour as Common.
		if(item.getRarity().equals("Common")){
        	itemname.setTextColor(Color.parseColor("#f9f9f9"));
        	itemrarityvalue.setTextColor(Color.parseColor("#f9f9f9"));
        	
        }else if(item.getRarity().equals("Magic")){
        	itemname.setTextColor(Color.parseColor("#5791b4"));
        	itemrarityvalue.setTextColor(Color.parseColor("#5791b4"));
        	
        }else if(item.getRarity().equals("Rare")){
        	itemname.setTextColor(Color.parseColor("#ffbe00"));
        	itemrarityvalue.setTextColor(Color.parseColor("#ffbe00"));
        	
        }else if(item.getRarity().equals("Legendary")){
        	
        	itemname.setTextColor(Color.parseColor("#c6480d"));
        	itemrarityvalue.setTextColor(Color.parseColor("#c6480d"));
        	
        }else{
        	itemname.setTextColor(Color.parseColor("#f9f9f9"));
        	itemrarityvalue.setTextColor(Color.parseColor("#f9f9f9"));
        }
		
		// The drawable name is the lowercased material joined to the slot; for material "Silk" and
		// slot "scroll" the lookup is "silkscroll". A result of 0 is treated as no match and falls
		// back to the legs drawable.
		int resID2 =  MainActivity.getId(item.getMaterial().toLowerCase()+item.getSlot(), R.drawable.class);
		
		if(resID2 != 0){
			
			staticon.setImageResource(resID2);
			
		}else{
			staticon.setImageResource(R.drawable.legs);
		}

		
		// Only strictly positive bonuses are listed, each on a line that starts with a newline, so
		// zero or negative stats are omitted. An item with no bonuses leaves the stats view empty.
		String stats = "";
		
		if(item.getDamagebonus()>0)
		stats += "\nDamage bonus: +"+item.getDamagebonus();
		if(item.getLifebonus()>0)
		stats += "\nLife bonus: +"+item.getLifebonus();
		if(item.getSpellbonus()>0)
		stats += "\nSpell bonus: +"+item.getSpellbonus();
		if(item.getHaste()>0)
		stats += "\nHaste: +"+item.getHaste();
		if(item.getDodge()>0)
		stats += "\nDodge: +"+item.getDodge();
		if(item.getParry()>0)
		stats += "\nParry: +"+item.getParry();
		if(item.getCritical()>0)
		stats += "\nCritical: +"+item.getCritical();
		if(item.getBalance()>0)
		stats += "\nBalance: +"+item.getBalance();
		if(item.getPrecision()>0)
		stats += "\nAccuracy: +"+item.getPrecision();
		if(item.getMagicblock()>0)
		stats += "\nMagic Block: +"+item.getMagicblock();
		
		itemstats.setText(stats);
		itemrarityvalue.setText(item.getRarity());
	
		equipedstats.setText("Value: "+GlobalConfig.withSuffix(item.getItemValue())+" gold");
		
		equipedstats.setTextColor(Color.parseColor("#FFBF00"));
		
		
		// Scrolls whose name contains "Lower" are exempt from the drain, both here and in the
		// reading checks below.
		if(item.getItemname().contains("Lower")) {
			nostat.setText("Note: Lower scroll power drain is insignificant."
					+ " Hardly a tickle on your soul. Read up!");
			
			nostat.setTextColor(Color.parseColor("#339c09"));
		}

		dismissbutton.setOnClickListener(new View.OnClickListener() {
			@Override
            public void onClick(View v) {
				dialog.dismiss();
			}
		});
		  
				// Reading is blocked when the player's prestige total is below the gold bonus from
				// all equipment, unless the scroll is a Lower one. Because Lower scrolls skip this
				// branch, this message never overwrites the Lower note set above.
				if(globalConfig.getPlayer().getPrestigeTotal() < globalConfig.getPlayer().getAllEqGoldBonus()
						&& !item.getItemname().contains("Lower")){
					equipbutton.setEnabled(false);
					nostat.setText("Your current power is not high enough to read this scroll. Probably caused by recent drain. Try later.");
				}
		
        // The item travels on the button's tag and is read back inside the listener, rather than
        // taken from the enclosing parameter.
        equipbutton.setTag(item);
        equipbutton.setOnClickListener(new View.OnClickListener() {
        	@Override
        	public void onClick(View v) {
        		Item item2 = (Item)v.getTag();
        		
        		GlobalConfig globalConfig = GlobalConfig.getInstance();
        		final SQLiteDatabaseHandler db2 =  new SQLiteDatabaseHandler(dialog.getContext());
        		InventoryAdapter inventoryAdapter = globalConfig.getInventoryAdapter();
        		
        		// Only items in the "scroll" slot are acted on, and the merge runs only when the
        		// item sits at inventory position 1. Any other item just closes the dialog.
        		if(item2.getSlot().equals("scroll")){
        			if(item2.getInvposition()==1){
        				
        				// merge the new scroll's bonuses into the currently read one
        				Item olditem = db2.getEquipedItem(item2);
        				// The player sheds the old scroll before taking on item2. By then item2
        				// carries both sets of bonuses, for example an old damage bonus of 5 plus
        				// a new one of 3 gives 8.
        				globalConfig.getPlayer().unequipItem(olditem);
    	        		item2.setDamagebonus(olditem.getDamagebonus()+item2.getDamagebonus());
    	        		item2.setLifebonus(olditem.getLifebonus()+item2.getLifebonus());
    	        		item2.setSpellbonus(olditem.getSpellbonus()+item2.getSpellbonus());
    	        		item2.setHaste(olditem.getHaste()+item2.getHaste());
    	        		item2.setDodge(olditem.getDodge()+item2.getDodge());
    	        		item2.setParry(olditem.getParry()+item2.getParry());
    	        		item2.setCritical(olditem.getCritical()+item2.getCritical());
    	        		item2.setBalance(olditem.getBalance()+item2.getBalance());
    	        		item2.setPrecision(olditem.getPrecision()+item2.getPrecision());
    	        		item2.setMagicblock(olditem.getMagicblock()+item2.getMagicblock());
    	        		// Position 2 marks the merged item as the one being read, replacing the
    	        		// old row that is deleted next.
    	        		item2.setInvposition(2);
    	        		// The drain keeps a tenth of total gold found; 1000 becomes 100. Lower
    	        		// scrolls skip it.
    	        		if(!item2.getItemname().contains("Lower")) globalConfig.getPlayer().setTotalgoldfound(globalConfig.getPlayer().getTotalgoldfound()*0.1);
    	        		db2.deleteItem(olditem);
        				db2.updateItem(item2);
        				globalConfig.getPlayer().equipItem(item2);
        			}
        			
        			inventoryAdapter.updateItems();
        			globalConfig.getPlayer().updateStatsView();
        			
        		}
        			
        		dialog.dismiss();
        	}
        });
        
        
        
        sellbutton.setTag(item);
        sellbutton.setOnClickListener(new View.OnClickListener() {
        	@Override
        	public void onClick(View v) {
        		Item item2 = (Item)v.getTag();
        		
        		final SQLiteDatabaseHandler db2 =  new SQLiteDatabaseHandler(dialog.getContext());
        		GlobalConfig globalConfig = GlobalConfig.getInstance();
        		InventoryAdapter inventoryAdapter = globalConfig.getInventoryAdapter();
        		
        		
        		// Selling adds the item value to both current gold and total gold found. Then the
        		// row is deleted and the inventory and gold display are refreshed.
        		globalConfig.getPlayer().setGold(globalConfig.getPlayer().getGold()+item2.getItemValue());
        		globalConfig.getPlayer().setTotalgoldfound(globalConfig.getPlayer().getTotalgoldfound()+item2.getItemValue());
        		
        		db2.deleteItem(item2);
        		inventoryAdapter.updateItems();
        		
        		mactivity.updateGoldValue();
        		
        		dialog.dismiss();
        	}
        });
        
        
        // The window is kept non-focusable while it is shown, so showing it does not disturb the
        // activity's system UI state. That state is then copied onto the dialog before focus is
        // allowed again.
        dialog.getWindow().setFlags(
                WindowManager.LayoutParams.FLAG_NOT_FOCUSABLE,
                WindowManager.LayoutParams.FLAG_NOT_FOCUSABLE);
        dialog.show();
        dialog.getWindow().getDecorView()
                .setSystemUiVisibility(
                		mactivity.getWindow().getDecorView().getSystemUiVisibility());
        dialog.getWindow().clearFlags(
                WindowManager.LayoutParams.FLAG_NOT_FOCUSABLE);
        // Turning on outside-touch cancel also makes the Android dialog cancelable again, undoing
        // the earlier setCancelable(false) once it is on screen.
        dialog.setCanceledOnTouchOutside(true);
    }
}
