/*
 * Asks the player to confirm selling every unequipped inventory item. On confirm it credits each
 * item's value to gold and total gold found, deletes the items, refreshes the inventory adapter,
 * persists the player and updates the gold display. Cancel simply closes the dialog.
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

public class SellAllDialog  {
	
	public void showDialog(final MainActivity mactivity){
		
		final Dialog dialog = new Dialog(mactivity);
		dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
		dialog.setCancelable(false);
		
		dialog.setContentView(R.layout.sellall_dialog);
		
		new SQLiteDatabaseHandler(mactivity);
		
		Button confirmbutton = (Button) dialog.findViewById(R.id.buttonCustomDialogConfirm);
		Button cancelbutton = (Button) dialog.findViewById(R.id.buttonCustomDialogDismiss);
	    LinearLayout layout = (LinearLayout) dialog.findViewById(R.id.layoutDefaultDialogWraper);
		TextView textview2 = (TextView) dialog.findViewById(R.id.textViewDefaulDialog);
		
		textview2.setTypeface(TextLover.get(mactivity)
				.getFont(
						1));
		textview2.setText("Do you wish to sell all items in your inventory?");
		
		cancelbutton.setTypeface(TextLover.get(mactivity)
				.getFont(
						1));
		confirmbutton.setTypeface(TextLover.get(mactivity)
				.getFont(
						1));
		
		confirmbutton.setOnClickListener(new View.OnClickListener() {
			@Override
            public void onClick(View v) {
				
				final SQLiteDatabaseHandler db2 =  new SQLiteDatabaseHandler(dialog.getContext());
				
				GlobalConfig globalConfig = GlobalConfig.getInstance();
				
				InventoryAdapter inventoryAdapter = globalConfig.getInventoryAdapter();
				
				// Equipped items are left alone because only allUnequipedItems are fetched. With
				// an empty list, gold stays unchanged but the refresh and save still run.
				List<Item> list = db2.allUnequipedItems();
				
				for(Item item : list){
					globalConfig.getPlayer().setGold(globalConfig.getPlayer().getGold()+item.getItemValue());
					globalConfig.getPlayer().setTotalgoldfound(globalConfig.getPlayer().getTotalgoldfound()+item.getItemValue());
					// Each row is deleted right after its value is credited, so a sold item is
					// gone from storage as its gold is added.
					db2.deleteItem(item);
				}
				
				inventoryAdapter.updateItems();
				
				// The player is saved once after the loop, so gold from the whole batch is written
				// in a single update.
				db2.updatePlayer(globalConfig.getPlayer());
				
                mactivity.updateGoldValue();
				
				dialog.dismiss();
				
			}
		});
		
		cancelbutton.setOnClickListener(new View.OnClickListener() {
			@Override
            public void onClick(View v) {
				dialog.dismiss();
			}
		});
		
		// Same focus dance as the other dialogs: the window stays non-focusable through show()
		// while the activity's system UI visibility is copied over, then the flag is cleared.
		dialog.getWindow().setFlags(
                WindowManager.LayoutParams.FLAG_NOT_FOCUSABLE,
                WindowManager.LayoutParams.FLAG_NOT_FOCUSABLE);
        dialog.show();
        dialog.getWindow().getDecorView()
                .setSystemUiVisibility(
                		mactivity.getWindow().getDecorView().getSystemUiVisibility());
        dialog.getWindow().clearFlags(
                WindowManager.LayoutParams.FLAG_NOT_FOCUSABLE);
        dialog.setCanceledOnTouchOutside(true);
    }
}
