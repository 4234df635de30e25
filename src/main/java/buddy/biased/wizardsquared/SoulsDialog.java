/*
 * Shows the bonuses of the scroll the player is currently reading, fetched from
 * SQLiteDatabaseHandler. Damage, life and spell bonuses go in one view and the secondary stats in
 * another. When the fetched item is not of type "scroll", it shows a hint about where scrolls come
 * from instead. The dialog only displays data; its button just closes it.
 */
package buddy.biased.wizardsquared;

import android.app.Dialog;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.TextView;

public class SoulsDialog {

	public void showDialog(final MainActivity mactivity){
		
		final Dialog dialog = new Dialog(mactivity);
		dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
		dialog.setCancelable(false);
		
		dialog.setContentView(R.layout.souls_dialog);
		
		GlobalConfig.getInstance();
		
		final SQLiteDatabaseHandler db =  new SQLiteDatabaseHandler(mactivity);
		
		Button dismissbutton = (Button) dialog.findViewById(R.id.buttonCustomDialogDismiss);
		TextView textview2 = (TextView) dialog.findViewById(R.id.textViewDefaulDialog);
		TextView itemname = (TextView) dialog.findViewById(R.id.textViewName);
		TextView damage = (TextView) dialog.findViewById(R.id.textViewdmglifespell);
		TextView itemstats = (TextView) dialog.findViewById(R.id.textViewsecondaries);
	    
		
		textview2.setTypeface(TextLover.get(mactivity)
				.getFont(
						1));
		itemname.setTypeface(TextLover.get(mactivity)
				.getFont(
						1));
		damage.setTypeface(TextLover.get(mactivity)
				.getFont(
						1));
		
		itemstats.setTypeface(TextLover.get(mactivity)
				.getFont(
						1));
		
		dismissbutton.setTypeface(TextLover.get(mactivity)
				.getFont(
						1));
		
		// getEquipedScroll must return an item, since its type is read without a null check. Only
		// the type "scroll" counts as a scroll being read.
		Item item = db.getEquipedScroll();
		boolean equiped = false;
		if(item.getItemtype().equals("scroll")) equiped = true;
		
		
		if(equiped){
			
			// The bonuses are split into two strings. stats2 holds the damage, life and spell
			// lines and stats holds the secondary lines. As in the item dialog, only strictly
			// positive values appear and each line starts with a newline.
			String stats2 = "";
			
			if(item.getDamagebonus()>0)
				stats2 += "\nDamage bonus: +"+item.getDamagebonus();
				if(item.getLifebonus()>0)
				stats2 += "\nLife bonus: +"+item.getLifebonus();
				if(item.getSpellbonus()>0)
				stats2 += "\nSpell bonus: +"+item.getSpellbonus();
				String stats = "";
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
			
			damage.setText(stats2);
			itemstats.setText(stats);
		}else{
			
			damage.setText("You have yet to read your first scroll. Scrolls are in possession of deathlords.");
		
			// The secondary view is hidden only when its current text equals the empty string,
			// leaving the hint as the only body text.
			if(itemstats.getText().equals("")){
				
				itemstats.setVisibility(View.GONE);
			}
			
		}
		
		
		
		dismissbutton.setOnClickListener(new View.OnClickListener() {
			@Override
            public void onClick(View v) {
				dialog.dismiss();
			}
		});
		
		
		// The window is made non-focusable through show() so the activity's system UI visibility
		// can be copied onto it, then focus is allowed again.
		dialog.getWindow().setFlags(
                WindowManager.LayoutParams.FLAG_NOT_FOCUSABLE,
                WindowManager.LayoutParams.FLAG_NOT_FOCUSABLE);
        dialog.show();
        dialog.getWindow().getDecorView()
                .setSystemUiVisibility(
                		mactivity.getWindow().getDecorView().getSystemUiVisibility());
        dialog.getWindow().clearFlags(
                WindowManager.LayoutParams.FLAG_NOT_FOCUSABLE);
        // Enabling outside-touch cancel also makes the dialog cancelable, overriding the earlier
        // setCancelable(false).
        dialog.setCanceledOnTouchOutside(true);
    }
}
