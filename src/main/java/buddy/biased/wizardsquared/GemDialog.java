/*
 * Shows a modal purchase dialog for the next gem level, with the level being bought and its gold
 * cost. The confirm button is disabled when the player cannot afford it. Confirming checks gold
 * again, spends it, raises the gem level on the shared player, saves the player and refreshes the
 * activity's gold and gem displays, while dismissing only closes.
 */
package buddy.biased.wizardsquared;

import android.app.Dialog;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.TextView;

public class GemDialog {
	
    public void showDialog(final MainActivity mactivity){
    	final Dialog dialog =  new Dialog(mactivity);
    	dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
    	dialog.setCancelable(false);
    	dialog.setContentView(R.layout.gem_dialog);
    	GlobalConfig config = GlobalConfig.getInstance();
    	new SQLiteDatabaseHandler(mactivity);
    	
        Button buttonconfirm = (Button) dialog.findViewById(R.id.buttonCustomDialogConfirm);
        Button buttondismiss = (Button) dialog.findViewById(R.id.buttonCustomDialogDismiss);
        TextView textTopic = (TextView) dialog.findViewById(R.id.textViewDefaulDialog);
        TextView textAmount = (TextView) dialog.findViewById(R.id.textViewDefaulDialogGoldValue);
        TextView textName = (TextView) dialog.findViewById(R.id.textViewName);
        TextView textGold = (TextView) dialog.findViewById(R.id.textViewDefaulDialogGold);
        TextView textGoldCost = (TextView) dialog.findViewById(R.id.textViewDefaulDialogGoldCost);
        TextView textGoldCostValue = (TextView) dialog.findViewById(R.id.textViewDefaulDialogGoldCostValue);
     
        textTopic.setTypeface(TextLover.get(mactivity).getFont(1));
        textAmount.setTypeface(TextLover.get(mactivity).getFont(1));
        textName.setTypeface(TextLover.get(mactivity).getFont(1));
        textGold.setTypeface(TextLover.get(mactivity).getFont(1));
        textGoldCost.setTypeface(TextLover.get(mactivity).getFont(1));
        textGoldCostValue.setTypeface(TextLover.get(mactivity).getFont(1));
        buttondismiss.setTypeface(TextLover.get(mactivity).getFont(1));
        buttonconfirm.setTypeface(TextLover.get(mactivity).getFont(1));
        // The labels show the level that would be bought, one above the current one: at level 4 it
        // reads "x 5" with the cost of level 5.
        textAmount.setText("x "+ (config.getPlayer().getGemlevel()+1));
        textGoldCostValue.setText(GlobalConfig.withSuffix(config.getPlayer().getGemCost(config.getPlayer().getGemlevel()+1)));

        
        
		// Only the initial state is set here; the button is not re-enabled if gold changes while
		// the dialog is open.
		if(config.getPlayer().getGold()-config.getPlayer().getGemCost(config.getPlayer().getGemlevel()+1) < 0){
			buttonconfirm.setEnabled(false);
		}
		
		
		buttonconfirm.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				SQLiteDatabaseHandler db = new SQLiteDatabaseHandler(dialog.getContext());
		    	GlobalConfig config = GlobalConfig.getInstance();
		    	// Affordability is checked again at click time against the live player, so a
		    	// purchase never drives gold below zero.
		    	if(config.getPlayer().getGold()-config.getPlayer().getGemCost(config.getPlayer().getGemlevel()+1) >= 0) {
					config.getPlayer().setGold(config.getPlayer().getGold()-config.getPlayer().getGemCost(config.getPlayer().getGemlevel()+1));
					// Gold is deducted before the level rises, because the cost is looked up from
					// the current level plus one.
					config.getPlayer().setGemlevel(config.getPlayer().getGemlevel()+1);
					db.updatePlayer(config.getPlayer());
					mactivity.updateGoldValue();
					mactivity.updateGems();
				}
				dialog.dismiss();
			}
		});
    
        
        buttondismiss.setOnClickListener(new View.OnClickListener() {  
        	@Override
			public void onClick(View v) {
				dialog.dismiss();				
			}
        });
        
        // The window is made unfocusable while it shows and given the activity's system UI
        // visibility, then made focusable again, so the dialog opens with the same system bar
        // state as the activity.
        dialog.getWindow().setFlags(WindowManager.LayoutParams.FLAG_NOT_FOCUSABLE, WindowManager.LayoutParams.FLAG_NOT_FOCUSABLE);
        dialog.show();
        dialog.getWindow().getDecorView().setSystemUiVisibility(mactivity.getWindow().getDecorView().getSystemUiVisibility());
        dialog.getWindow().clearFlags(WindowManager.LayoutParams.FLAG_NOT_FOCUSABLE);
        // Enabling outside-touch cancellation also makes the dialog cancelable again. From here
        // on, a tap outside or the back key closes it without buying.
        dialog.setCanceledOnTouchOutside(true);
    }
}
