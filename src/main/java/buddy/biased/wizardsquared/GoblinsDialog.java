/*
 * Builds and shows a dialog over MainActivity with one panel each for the Common, Magic and Rare
 * goblin. showDialog reads the player from the GlobalConfig singleton and items from
 * SQLiteDatabaseHandler to fill each panel's image, effect counter, level, feed rate and next
 * level cost, then wires the listeners. A one-element selection array shared by all listeners
 * records which panel is chosen, and the panel listeners move the highlight and re-check the Feed
 * and Level buttons for that rarity. Feed deletes the chosen rarity's item and adds to that
 * goblin's effect counter, while Level spends gold, raises the level and writes the player back
 * through updatePlayer.
 */
package buddy.biased.wizardsquared;

import android.app.Dialog;
import android.graphics.Color;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

/**
 * Has no fields; all state lives in locals captured by the listeners made in showDialog, so each
 * call builds its own dialog and listeners, though all of them act on the same shared player.
 */
public class GoblinsDialog  {


	/**
	 * mactivity supplies the dialog's context, the typefaces, the database handler, the gold
	 * refresh after levelling and the system UI visibility copied at the end.
	 */
	public void showDialog(final MainActivity mactivity) {


		final Dialog dialog = new Dialog(mactivity);
		final GlobalConfig globalConfig = GlobalConfig.getInstance();
		dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
		dialog.setCancelable(false);
		dialog.setContentView(R.layout.goblins_dialog);
		// This handler serves only the initial item lookups below; each listener opens its own
		// handler when clicked.
		final SQLiteDatabaseHandler controller = new SQLiteDatabaseHandler(mactivity);

		
		
		// The views are looked up after setContentView, because findViewById on the dialog
		// searches the content set on the line above.
		Button buttonFeed = (Button) dialog.findViewById(R.id.buttonFeed);
		Button buttonLevel = (Button) dialog.findViewById(R.id.buttonevel);
		Button buttonDismiss = (Button) dialog.findViewById(R.id.buttonDismiss);
		// Every button and text view in this method gets the same typeface from TextLover.
		buttonFeed.setTypeface(TextLover.get(mactivity).getFont(1));
		buttonLevel.setTypeface(TextLover.get(mactivity).getFont(1));
		buttonDismiss.setTypeface(TextLover.get(mactivity).getFont(1));

		// The three panels are the click targets for choosing a goblin; layoutNormal is the Common
		// one.
		final LinearLayout layoutNormal = (LinearLayout) dialog.findViewById(R.id.layoutNormal);
		final LinearLayout layoutMagic = (LinearLayout) dialog.findViewById(R.id.layoutMagic);
		final LinearLayout layoutRare = (LinearLayout) dialog.findViewById(R.id.layoutRare);
		
		final TextView textViewDefaulDialog = (TextView) dialog.findViewById(R.id.textViewDefaulDialog);
		textViewDefaulDialog.setTypeface(TextLover.get(mactivity).getFont(1));

		// Views with no suffix belong to the Common panel, those ending in 2 to Magic and those
		// ending in 3 to Rare; every refresh in the listeners keeps that pairing.
		final TextView textViewText = (TextView) dialog.findViewById(R.id.textViewText);
		final TextView textViewNormalGoblin = (TextView) dialog.findViewById(R.id.textViewNormalGoblin);
		final TextView textViewFeedNormal = (TextView) dialog.findViewById(R.id.textViewFeedNormal);
		final TextView textGoblinEffect = (TextView) dialog.findViewById(R.id.textGoblinEffect);
		final TextView textGoblinLevel = (TextView) dialog.findViewById(R.id.textGoblinLevel);
		final TextView textGoblinNextLevel = (TextView) dialog.findViewById(R.id.textGoblinNextLevel);
		final TextView textGoblinRate = (TextView) dialog.findViewById(R.id.textGoblinRate);
		textViewText.setTypeface(TextLover.get(mactivity).getFont(1));
		textViewNormalGoblin.setTypeface(TextLover.get(mactivity).getFont(1));
		textViewFeedNormal.setTypeface(TextLover.get(mactivity).getFont(1));
		textGoblinEffect.setTypeface(TextLover.get(mactivity).getFont(1));
		textGoblinLevel.setTypeface(TextLover.get(mactivity).getFont(1));
		textGoblinNextLevel.setTypeface(TextLover.get(mactivity).getFont(1));
		textGoblinRate.setTypeface(TextLover.get(mactivity).getFont(1));


		final TextView textViewMagicGoblin = (TextView) dialog.findViewById(R.id.textViewMagicGoblin);
		final TextView textViewFeedMagic = (TextView) dialog.findViewById(R.id.textViewFeedMagic);
		final TextView textGoblinEffect2 = (TextView) dialog.findViewById(R.id.textGoblinEffect2);
		final TextView textGoblinLevel2 = (TextView) dialog.findViewById(R.id.textGoblinLevel2);
		final TextView textGoblinNextLevel2 = (TextView) dialog.findViewById(R.id.textGoblinNextLevel2);
		final TextView textGoblinRate2 = (TextView) dialog.findViewById(R.id.textGoblinRate2);
		textViewMagicGoblin.setTypeface(TextLover.get(mactivity).getFont(1));
		textViewFeedMagic.setTypeface(TextLover.get(mactivity).getFont(1));
		textGoblinEffect2.setTypeface(TextLover.get(mactivity).getFont(1));
		textGoblinLevel2.setTypeface(TextLover.get(mactivity).getFont(1));
		textGoblinNextLevel2.setTypeface(TextLover.get(mactivity).getFont(1));
		textGoblinRate2.setTypeface(TextLover.get(mactivity).getFont(1));


		final TextView textViewRareGoblin = (TextView) dialog.findViewById(R.id.textViewRareGoblin);
		final TextView textViewFeedRare = (TextView) dialog.findViewById(R.id.textViewFeedRare);
		final TextView textGoblinEffect3 = (TextView) dialog.findViewById(R.id.textGoblinEffect3);
		final TextView textGoblinLevel3 = (TextView) dialog.findViewById(R.id.textGoblinLevel3);
		final TextView textGoblinNextLevel3 = (TextView) dialog.findViewById(R.id.textGoblinNextLevel3);
		final TextView textGoblinRate3 = (TextView) dialog.findViewById(R.id.textGoblinRate3);
		textViewRareGoblin.setTypeface(TextLover.get(mactivity).getFont(1));
		textViewFeedRare.setTypeface(TextLover.get(mactivity).getFont(1));
		textGoblinEffect3.setTypeface(TextLover.get(mactivity).getFont(1));
		textGoblinLevel3.setTypeface(TextLover.get(mactivity).getFont(1));
		textGoblinNextLevel3.setTypeface(TextLover.get(mactivity).getFont(1));
		textGoblinRate3.setTypeface(TextLover.get(mactivity).getFont(1));
		
		// Images 1, 2 and 3 show the current Common, Magic and Rare item.
		final ImageView imageViewItemImageDialog1 = (ImageView) dialog.findViewById(R.id.imageViewItemImageDialog1);
		final ImageView imageViewItemImageDialog2 = (ImageView) dialog.findViewById(R.id.imageViewItemImageDialog2);
		final ImageView imageViewItemImageDialog3 = (ImageView) dialog.findViewById(R.id.imageViewItemImageDialog3);
		
		// Each panel shows the item getItemByRarity returns for its rarity, which is the same
		// lookup the Feed handler uses to choose what to delete.
		Item item1 = controller.getItemByRarity("Common");
		Item item2 = controller.getItemByRarity("Magic");
		Item item3 = controller.getItemByRarity("Rare");
		
		// The drawable name is the lowercased material followed by the slot, looked up in
		// R.drawable; a result of 0 is treated as no such image, and the placeholder is shown
		// instead.
		int resID1 = MainActivity.getId(item1.getMaterial().toLowerCase()+item1.getSlot(),R.drawable.class);
		if(resID1!=0)
			imageViewItemImageDialog1.setImageResource(resID1);	
		else {
			imageViewItemImageDialog1.setImageResource(R.drawable.notavailable);	
			// Only this branch disables Feed, because Common is the initial selection; Feed for
			// Magic and Rare is checked when their panel is clicked.
			buttonFeed.setEnabled(false);
		}
		int resID2 = MainActivity.getId(item2.getMaterial().toLowerCase()+item2.getSlot(),R.drawable.class);
		if(resID2!=0)
			imageViewItemImageDialog2.setImageResource(resID2);	
		else {
			imageViewItemImageDialog2.setImageResource(R.drawable.notavailable);	
		}
		int resID3 = MainActivity.getId(item3.getMaterial().toLowerCase()+item3.getSlot(),R.drawable.class);
		if(resID3!=0)
			imageViewItemImageDialog3.setImageResource(resID3);	
		else {
			imageViewItemImageDialog3.setImageResource(R.drawable.notavailable);	
		}
		
		
		// A counter above zero shows as ACTIVE with its count in one color, and zero or below
		// shows EFFECT INACTIVE in another; the Feed handler writes the active form again after it
		// adds to a counter.
		if(globalConfig.getPlayer().getCommongoblinEffect()>0){
			textGoblinEffect.setText("ACTIVE ["+globalConfig.getPlayer().getCommongoblinEffect()+"]");
			textGoblinEffect.setTextColor(Color.parseColor("#07cc00"));
		}
		else {
			textGoblinEffect.setText("EFFECT INACTIVE");
			textGoblinEffect.setTextColor(Color.parseColor("#cc0007"));
		}
		
		if(globalConfig.getPlayer().getMagicgoblinEffect()>0){
			textGoblinEffect2.setText("ACTIVE ["+globalConfig.getPlayer().getMagicgoblinEffect()+"]");
			textGoblinEffect2.setTextColor(Color.parseColor("#07cc00"));
		}
		else {
			textGoblinEffect2.setText("EFFECT INACTIVE");
			textGoblinEffect2.setTextColor(Color.parseColor("#cc0007"));
		}
		
		if(globalConfig.getPlayer().getRaregoblinEffect()>0){
			textGoblinEffect3.setText("ACTIVE ["+globalConfig.getPlayer().getRaregoblinEffect()+"]");
			textGoblinEffect3.setTextColor(Color.parseColor("#07cc00"));
		}
		else {
			textGoblinEffect3.setText("EFFECT INACTIVE");
			textGoblinEffect3.setTextColor(Color.parseColor("#cc0007"));
		}
		
		// Level labels read the player's per-goblin levels, and the Level handler rewrites the
		// matching one after each level up.
		textGoblinLevel.setText("Goblin Level: "+globalConfig.getPlayer().getCommonGoblin());
		textGoblinLevel2.setText("Goblin Level: "+globalConfig.getPlayer().getMagicGoblin());
		textGoblinLevel3.setText("Goblin Level: "+globalConfig.getPlayer().getRareGoblin());
		// Items eaten per feed is 8 + level * 2. For example, level 3 gives 14. The Feed handler
		// adds the same amount to the effect counter.
		String commonGoblinRate = "Eats "+(8+(globalConfig.getPlayer().getCommonGoblin()*2))+" items per feed";
		textGoblinRate.setText(commonGoblinRate);
		String magicGoblinRate = "Eats "+(8+(globalConfig.getPlayer().getMagicGoblin()*2))+" items per feed";
		textGoblinRate2.setText(magicGoblinRate);
		String rareGoblinRate = "Eats "+(8+(globalConfig.getPlayer().getRareGoblin()*2))+" items per feed";
		textGoblinRate3.setText(rareGoblinRate);
		// Costs come from the player's per-goblin cost getters and are formatted by
		// GlobalConfig.withSuffix; the Level handler reads the getter again after raising a level.
		String cost1 = "Next lvl cost: "+GlobalConfig.withSuffix(globalConfig.getPlayer().getcommongoblintcost());
		String cost2 = "Next lvl cost: "+GlobalConfig.withSuffix(globalConfig.getPlayer().getmagicgoblintcost());
		String cost3 = "Next lvl cost: "+GlobalConfig.withSuffix(globalConfig.getPlayer().getraregoblintcost());
		textGoblinNextLevel.setText(cost1);
		textGoblinNextLevel2.setText(cost2);
		textGoblinNextLevel3.setText(cost3);
		
		// A single-element array so the anonymous listeners can change the selection. It starts as
		// "Common", which matches the highlight on layoutNormal and the cost check below.
		final String[] selectedgoblin = {"Common"};
		// In the panel listeners #292929 marks the selected panel and #08100d an unselected one;
		// only layoutNormal is painted here, so the other two keep their layout background until a
		// selection change resets them.
		int color = Color.parseColor("#292929");
		layoutNormal.setBackgroundColor(color);

		// Level starts disabled when gold is below the Common cost, matching the initial
		// selection; for example, gold 30 against a cost of 50 disables it, while gold 50 leaves
		// it enabled.
		double gold = globalConfig.getPlayer().getGold();
		double commongoblinCost = globalConfig.getPlayer().getcommongoblintcost();
		if(gold<commongoblinCost){
			buttonLevel.setEnabled(false);
		}



		// Feeds the selected goblin: looks up that rarity's item and, when it qualifies, deletes
		// it, grows the effect counter and shows the next item of that rarity.
		buttonFeed.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View arg0) {
				// Each click opens its own handler from the dialog's context instead of reusing
				// the outer one created at the top of showDialog.
				SQLiteDatabaseHandler controller = new SQLiteDatabaseHandler(dialog.getContext());
				// This blank Item is always replaced, since the shown listeners only ever store
				// Common, Magic or Rare in selectedgoblin.
				Item item = new Item();
				if(selectedgoblin[0].equals("Common")) {
					item = controller.getItemByRarity("Common");
				}
				else if(selectedgoblin[0].equals("Magic")) {
					item = controller.getItemByRarity("Magic");
				}
				else if(selectedgoblin[0].equals("Rare")) {
					item = controller.getItemByRarity("Rare");
				}
				final GlobalConfig globalConfig = GlobalConfig.getInstance();

				// The shared inventory adapter is refreshed right after the delete so the
				// inventory list stops showing the eaten item.
				InventoryAdapter inventoryAdapter = globalConfig.getInventoryAdapter();
				// An item is eaten only when its invposition is 1 and its slot is not empty; any
				// other item makes the click do nothing, with no message and no button change.
				if(item.getInvposition()==1 && !item.getSlot().equals("")){
					controller.deleteItem(item);
					inventoryAdapter.updateItems();
					if(selectedgoblin[0].equals("Common")) {
						// For example, Common level 3 with a counter of 5 becomes 5 + 8 + 3 * 2 =
						// 19.
						globalConfig.getPlayer().setCommongoblinEffect(globalConfig.getPlayer().getCommongoblinEffect()+8+(globalConfig.getPlayer().getCommonGoblin()*2));
						// Only the active form of the label is written here; this handler never
						// switches a label back to inactive.
						if(globalConfig.getPlayer().getCommongoblinEffect()>0){
							textGoblinEffect.setText("ACTIVE ["+globalConfig.getPlayer().getCommongoblinEffect()+"]");
							textGoblinEffect.setTextColor(Color.parseColor("#07cc00"));
						}
						// The lookup is repeated after the delete so the panel shows the next item
						// of that rarity; if that item has no drawable, Feed stays disabled until
						// a panel click re-checks it.
						item = controller.getItemByRarity("Common");
						int resID1 = MainActivity.getId(item.getMaterial().toLowerCase()+item.getSlot(),R.drawable.class);
						if(resID1!=0)
							imageViewItemImageDialog1.setImageResource(resID1);	
						else {
							imageViewItemImageDialog1.setImageResource(R.drawable.notavailable);	
							buttonFeed.setEnabled(false);
						}
						
					}
					else if(selectedgoblin[0].equals("Magic")) {
						// Same steps as the Common branch, using the Magic level, counter, label
						// and second image.
						globalConfig.getPlayer().setMagicgoblinEffect(globalConfig.getPlayer().getMagicgoblinEffect()+8+(globalConfig.getPlayer().getMagicGoblin()*2));
						if(globalConfig.getPlayer().getMagicgoblinEffect()>0){
							textGoblinEffect2.setText("ACTIVE ["+globalConfig.getPlayer().getMagicgoblinEffect()+"]");
							textGoblinEffect2.setTextColor(Color.parseColor("#07cc00"));
						}
						item = controller.getItemByRarity("Magic");
						int resID2 = MainActivity.getId(item.getMaterial().toLowerCase()+item.getSlot(),R.drawable.class);
						if(resID2!=0)
							imageViewItemImageDialog2.setImageResource(resID2);	
						else {
							imageViewItemImageDialog2.setImageResource(R.drawable.notavailable);	
							buttonFeed.setEnabled(false);
						}
					}
					else if(selectedgoblin[0].equals("Rare")) {
						// Same steps as the Common branch, using the Rare level, counter, label
						// and third image.
						globalConfig.getPlayer().setRaregoblinEffect(globalConfig.getPlayer().getRaregoblinEffect()+8+(globalConfig.getPlayer().getRareGoblin()*2));
						if(globalConfig.getPlayer().getRaregoblinEffect()>0){
							textGoblinEffect3.setText("ACTIVE ["+globalConfig.getPlayer().getRaregoblinEffect()+"]");
							textGoblinEffect3.setTextColor(Color.parseColor("#07cc00"));
						}
						item = controller.getItemByRarity("Rare");
						int resID3 = MainActivity.getId(item.getMaterial().toLowerCase()+item.getSlot(),R.drawable.class);
						if(resID3!=0)
							imageViewItemImageDialog3.setImageResource(resID3);	
						else {
							imageViewItemImageDialog3.setImageResource(R.drawable.notavailable);	
							buttonFeed.setEnabled(false);
						}
					}

				}

			}
		});

		// Selects the Common panel: resets the old highlight, highlights layoutNormal, records the
		// choice, then sets Feed from the image lookup and Level from gold against the Common
		// cost.
		View.OnClickListener commonLayoutListener = new View.OnClickListener() {
			@Override
			public void onClick(View arg0) {
				GlobalConfig globalConfig = GlobalConfig.getInstance();
				SQLiteDatabaseHandler controller = new SQLiteDatabaseHandler(mactivity);
				if(selectedgoblin[0].equals("Common"))
					layoutNormal.setBackgroundColor(Color.parseColor("#08100d"));
				else if(selectedgoblin[0].equals("Magic"))
					layoutMagic.setBackgroundColor(Color.parseColor("#08100d"));
				else if(selectedgoblin[0].equals("Rare"))
					layoutRare.setBackgroundColor(Color.parseColor("#08100d"));
				// The new highlight is painted after the reset chain, so clicking the panel that
				// is already selected still leaves it highlighted.
				layoutNormal.setBackgroundColor(Color.parseColor("#292929"));

				// The selection is changed after the old highlight has been cleared. The reset
				// chain above needs the previous value to know which layout to reset.
				selectedgoblin[0] = "Common";

				// Feed is enabled here exactly when the Common item has a drawable, so a selection
				// undoes a disable left by an earlier feed.
				Item item = controller.getItemByRarity("Common");
				int resID1 = MainActivity.getId(item.getMaterial().toLowerCase()+item.getSlot(),R.drawable.class);
				if(resID1!=0){
					imageViewItemImageDialog1.setImageResource(resID1);
					buttonFeed.setEnabled(true);
				}	
				else {
					imageViewItemImageDialog1.setImageResource(R.drawable.notavailable);
					buttonFeed.setEnabled(false);
				}
				// Gold equal to the cost enables Level, matching the >= test in the Level handler.
				if(globalConfig.getPlayer().getGold()<globalConfig.getPlayer().getcommongoblintcost()){
					buttonLevel.setEnabled(false);
				}
				else 
					buttonLevel.setEnabled(true);
			}
		};
		layoutNormal.setOnClickListener(commonLayoutListener);

		// Selects the Magic panel with the same steps as the Common listener, using the second
		// image and the Magic cost.
		layoutMagic.setOnClickListener(new View.OnClickListener() {  
			@Override  
			public void onClick(View view){

				GlobalConfig globalConfig = GlobalConfig.getInstance();
				SQLiteDatabaseHandler controller = new SQLiteDatabaseHandler(mactivity);
				if(selectedgoblin[0].equals("Common"))
					layoutNormal.setBackgroundColor(Color.parseColor("#08100d"));
				else if(selectedgoblin[0].equals("Magic"))
					layoutMagic.setBackgroundColor(Color.parseColor("#08100d"));
				else if(selectedgoblin[0].equals("Rare"))
					layoutRare.setBackgroundColor(Color.parseColor("#08100d"));
				// Painted after the reset chain for the same reason as in the Common listener.
				layoutMagic.setBackgroundColor(Color.parseColor("#292929"));



				selectedgoblin[0] = "Magic";

				Item item = controller.getItemByRarity("Magic");
				int resID2 = MainActivity.getId(item.getMaterial().toLowerCase()+item.getSlot(),R.drawable.class);
				if(resID2!=0){
					imageViewItemImageDialog2.setImageResource(resID2);
					buttonFeed.setEnabled(true);
				}	
				else {
					imageViewItemImageDialog2.setImageResource(R.drawable.notavailable);
					buttonFeed.setEnabled(false);
				}
				if(globalConfig.getPlayer().getGold()<globalConfig.getPlayer().getmagicgoblintcost()){
					buttonLevel.setEnabled(false);
				}
				else 
					buttonLevel.setEnabled(true);
			}
		});

		// Selects the Rare panel with the same steps as the Common listener, using the third image
		// and the Rare cost.
		layoutRare.setOnClickListener(new View.OnClickListener() {  
			@Override  
			public void onClick(View view){

				GlobalConfig globalConfig = GlobalConfig.getInstance();
				SQLiteDatabaseHandler controller = new SQLiteDatabaseHandler(mactivity);
				if(selectedgoblin[0].equals("Common"))
					layoutNormal.setBackgroundColor(Color.parseColor("#08100d"));
				else if(selectedgoblin[0].equals("Magic"))
					layoutMagic.setBackgroundColor(Color.parseColor("#08100d"));
				else if(selectedgoblin[0].equals("Rare"))
					layoutRare.setBackgroundColor(Color.parseColor("#08100d"));
				layoutRare.setBackgroundColor(Color.parseColor("#292929"));



				selectedgoblin[0] = "Rare";

				Item item = controller.getItemByRarity("Rare");
				// Despite its name, resID2 here holds the Rare item's drawable id and sets the
				// third image.
				int resID2 = MainActivity.getId(item.getMaterial().toLowerCase()+item.getSlot(),R.drawable.class);
				if(resID2!=0){
					imageViewItemImageDialog3.setImageResource(resID2);
					buttonFeed.setEnabled(true);
				}	
				else {
					imageViewItemImageDialog3.setImageResource(R.drawable.notavailable);
					buttonFeed.setEnabled(false);
				}
				if(globalConfig.getPlayer().getGold()<globalConfig.getPlayer().getraregoblintcost()){
					buttonLevel.setEnabled(false);
				}
				else 
					buttonLevel.setEnabled(true);
			}
		});


		// Levels up the selected goblin when gold covers its cost, in this order: subtract gold,
		// raise the level, save the player, refresh that panel's labels, refresh the activity's
		// gold value and re-check the button.
		View.OnClickListener levelButtonListener = new View.OnClickListener() {
			@Override
			public void onClick(View arg0) {

				GlobalConfig globalConfig = GlobalConfig.getInstance();
				SQLiteDatabaseHandler controller = new SQLiteDatabaseHandler(dialog.getContext());
				// Each branch repeats the gold test, so a click made when gold is below the cost
				// leaves everything unchanged.
				if(selectedgoblin[0].equals("Common")){
					//LEVEL UP CODE
					if(globalConfig.getPlayer().getGold()>=globalConfig.getPlayer().getcommongoblintcost()){
						// The cost is read before the level is raised on the line after. The Next
						// lvl cost label below reads the getter again afterwards, so the label shows
						// whatever it now returns for the next level.
						globalConfig.getPlayer().setGold(globalConfig.getPlayer().getGold()-globalConfig.getPlayer().getcommongoblintcost());
						globalConfig.getPlayer().setCommonGoblin(globalConfig.getPlayer().getCommonGoblin()+1);
						// updatePlayer stores the changed gold and level; the labels below are
						// refreshed from the same player object.
						controller.updatePlayer(globalConfig.getPlayer());
						textGoblinLevel.setText("Goblin Level: "+globalConfig.getPlayer().getCommonGoblin());	
						textGoblinNextLevel.setText("Next lvl cost: "+GlobalConfig.withSuffix(globalConfig.getPlayer().getcommongoblintcost()));
						String commonGoblinRate = "Eats "+(8+(globalConfig.getPlayer().getCommonGoblin()*2))+" items per feed";
						textGoblinRate.setText(commonGoblinRate);
						// The activity shows the gold total, so it is told to refresh after gold
						// was spent.
						mactivity.updateGoldValue();
						// For example, gold 100 and cost 40 leave 60, and Level stays enabled only
						// if the cost now returned for the next level is at most 60.
						if(globalConfig.getPlayer().getGold()<globalConfig.getPlayer().getcommongoblintcost()){
							buttonLevel.setEnabled(false);
						}
						else 
							buttonLevel.setEnabled(true);
					}

				}
				else if(selectedgoblin[0].equals("Magic")){
					//LEVEL UP CODE
					if(globalConfig.getPlayer().getGold()>=globalConfig.getPlayer().getmagicgoblintcost()){
						// Magic branch: same order as the Common one, with the Magic cost, level
						// and second set of labels.
						globalConfig.getPlayer().setGold(globalConfig.getPlayer().getGold()-globalConfig.getPlayer().getmagicgoblintcost());
						globalConfig.getPlayer().setMagicGoblin(globalConfig.getPlayer().getMagicGoblin()+1);
						controller.updatePlayer(globalConfig.getPlayer());
						textGoblinLevel2.setText("Goblin Level: "+globalConfig.getPlayer().getMagicGoblin());
						textGoblinNextLevel2.setText("Next lvl cost: "+GlobalConfig.withSuffix(globalConfig.getPlayer().getmagicgoblintcost()));
						String magicGoblinRate = "Eats "+(8+(globalConfig.getPlayer().getMagicGoblin()*2))+" items per feed";
						textGoblinRate2.setText(magicGoblinRate);
						mactivity.updateGoldValue();
						if(globalConfig.getPlayer().getGold()<globalConfig.getPlayer().getmagicgoblintcost()){
							buttonLevel.setEnabled(false);
						}
						else 
							buttonLevel.setEnabled(true);
					}
				}
				else if(selectedgoblin[0].equals("Rare")){
					//LEVEL UP CODE
					if(globalConfig.getPlayer().getGold()>=globalConfig.getPlayer().getraregoblintcost()){
						// Rare branch: same order as the Common one, with the Rare cost, level and
						// third set of labels.
						globalConfig.getPlayer().setGold(globalConfig.getPlayer().getGold()-globalConfig.getPlayer().getraregoblintcost());
						globalConfig.getPlayer().setRareGoblin(globalConfig.getPlayer().getRareGoblin()+1);
						controller.updatePlayer(globalConfig.getPlayer());
						textGoblinLevel3.setText("Goblin Level: "+globalConfig.getPlayer().getRareGoblin());
						textGoblinNextLevel3.setText("Next lvl cost: "+GlobalConfig.withSuffix(globalConfig.getPlayer().getraregoblintcost()));
						String rareGoblinRate = "Eats "+(8+(globalConfig.getPlayer().getRareGoblin()*2))+" items per feed";
						textGoblinRate3.setText(rareGoblinRate);
						mactivity.updateGoldValue();
						if(globalConfig.getPlayer().getGold()<globalConfig.getPlayer().getraregoblintcost()){
							buttonLevel.setEnabled(false);
						}
						else 
							buttonLevel.setEnabled(true);
					}
				}

			}
		};
		buttonLevel.setOnClickListener(levelButtonListener);

		// Nothing is saved on dismiss; changes from Feed and Level were already made on the shared
		// player when they happened.
		buttonDismiss.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				dialog.dismiss();

			}
		});
		
		// The window is shown unfocusable so it does not take focus while its system UI visibility
		// still differs from the activity's. The flag is cleared only after the visibility is
		// copied below, so keep these four lines in this order.
		dialog.getWindow().setFlags(WindowManager.LayoutParams.FLAG_NOT_FOCUSABLE,WindowManager.LayoutParams.FLAG_NOT_FOCUSABLE);
		dialog.show();
		// Runs after show, between setting and clearing the unfocusable flag, as the comment above
		// requires.
		dialog.getWindow().getDecorView().setSystemUiVisibility(mactivity.getWindow().getDecorView().getSystemUiVisibility());
		dialog.getWindow().clearFlags(WindowManager.LayoutParams.FLAG_NOT_FOCUSABLE);
		// On Android, allowing cancel on outside touch also makes the dialog cancelable, so this
		// overrides setCancelable(false) above and the back key can close it too.
		dialog.setCanceledOnTouchOutside(true);

	}


}
