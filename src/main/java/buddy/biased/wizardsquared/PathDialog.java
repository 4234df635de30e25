/*
 * Builds and shows a dialog for the player's specialization path. The first character of the
 * player's specialization string picks the profession shown in the header: its name, values,
 * colour and image. Each later character picks which of three specialization arrays gives the row
 * for that position. The rows go into three parallel lists that `PathAdapter` fills out further
 * and shows in a ListView. The buttons close the dialog or switch to the menu dialog.
 */
package buddy.biased.wizardsquared;

import android.app.Dialog;
import android.graphics.Color;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import java.util.ArrayList;
import java.util.List;

public class PathDialog
{
	public void showDialog(MainActivity activity)
    {
		final Dialog dialog;
		final MainActivity mactivity;
		
		// Profession digits 1–8 map to indexes 0–7. Index 8 is used only for the state with no
		// profession chosen.
		int[] classesImages = {R.drawable.battlemage,R.drawable.forestseer,R.drawable.spelldancer,R.drawable.illusionist,R.drawable.runebreaker,R.drawable.grandwizard,R.drawable.zapsassin,R.drawable.trickster,R.drawable.pathwizard};
		
		mactivity = activity;
		dialog = new Dialog(activity);
        GlobalConfig cfg = GlobalConfig.getInstance();
		
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        
        dialog.setCancelable(false);
		dialog.setContentView(R.layout.path_dialog);
        
        Button dismissButton = (Button)dialog.findViewById(R.id.buttonCustomDialogDismiss);
        Button menuButton = (Button)dialog.findViewById(R.id.buttonCustomDialogMenu);
        ImageView wizimg1 = (ImageView)dialog.findViewById(R.id.imageViewSubclass1);
        
	    TextView headTxt = (TextView)dialog.findViewById(R.id.textViewDefaulDialog);
	    headTxt.setTypeface(TextLover.get(mactivity).getFont(1));

        TextView tv = (TextView)dialog.findViewById(R.id.textViewSubclassName1);
        TextView tv2 = (TextView)dialog.findViewById(R.id.textViewSubclassFirstValue1);
        TextView tv3 = (TextView)dialog.findViewById(R.id.textViewSubclassSecondValue1);
    
        // Character 0 holds the profession digit. Each later position i holds a 1, 2 or 3, and i
        // is also the index into the specialization arrays for that step.
        String specializations = cfg.getPlayer().getSpecialization();
        char[] chars = specializations.toCharArray();
    
        List<String> name = new ArrayList<String>();
        List<String> value1 = new ArrayList<String>();
        List<String> value2 = new ArrayList<String>();
    
        // Position 0 is skipped because it is the profession, not a specialization. A digit other
        // than 1–3 adds no row. In every branch, value1 is read from the specialization1value1
        // array.
        for (int i = 0; i < specializations.length(); i++)
        {
        	if(i>0)
        	{
	        	if(Character.getNumericValue(chars[i]) == 1)
	        	{
	    		    name.add(cfg.getPlayer().getSpecialization1name()[i]);
	    		    value1.add(cfg.getPlayer().getSpecialization1value1()[i]);
	    		    value2.add(cfg.getPlayer().getSpecialization1value2()[i]);
	        	}
	        	else if(Character.getNumericValue(chars[i]) == 2)
	        	{
	    		    name.add(cfg.getPlayer().getSpecialization2name()[i]);
	    		    value1.add(cfg.getPlayer().getSpecialization1value1()[i]);
	    		    value2.add(cfg.getPlayer().getSpecialization2value2()[i]);
	        	}
	        	else if(Character.getNumericValue(chars[i]) == 3)
	        	{
	    		    name.add(cfg.getPlayer().getSpecialization3name()[i]);
	    		    value1.add(cfg.getPlayer().getSpecialization1value1()[i]);
	    		    value2.add(cfg.getPlayer().getSpecialization3value2()[i]);
	        	}
        	}
        }
        
        // A leading '0' means no profession yet. The header then gets fixed text, white colours
        // and the image at index 8. This read needs the specialization string to be non-empty.
        if(chars[0]=='0')
        {
    	    tv.setText("Journey is yet to begin.");
    	    tv2.setText("First crossroad is waiting at level 25.");
    	    tv3.setText("");
    	    
    	    tv.setTextColor(Color.parseColor("#FFFFFF"));
    	    tv2.setTextColor(Color.parseColor("#FFFFFF"));
    	    tv3.setTextColor(Color.parseColor("#FFFFFF"));
    	    
    	    wizimg1.setImageResource(classesImages[8]);
        }
        else
        {
    	    // The profession arrays are indexed directly by the digit. Digits 1–8 then choose the
    	    // colour of the first value and the image at digit-1. Any other digit leaves the
    	    // layout's default colour and image.
    	    tv.setText(cfg.getPlayer().getMageprofessionname()[Character.getNumericValue(chars[0])]);
    	    tv2.setText(cfg.getPlayer().getMageprofessionvalue1()[Character.getNumericValue(chars[0])]);
    	    tv3.setText(cfg.getPlayer().getMageprofessionvalue2()[Character.getNumericValue(chars[0])]);
    	    
    	    if(Character.getNumericValue(chars[0])==1)
    	    {
    		    tv2.setTextColor(Color.parseColor("#fb2e01"));
        	    wizimg1.setImageResource(classesImages[0]);
    	    }    
    	    else if(Character.getNumericValue(chars[0])==2)
    	    {
    		    tv2.setTextColor(Color.parseColor("#ffbdbd"));
        	    wizimg1.setImageResource(classesImages[1]);
    	    }
    	    else if(Character.getNumericValue(chars[0])==3)
    	    {
    		    tv2.setTextColor(Color.parseColor("#7bc043"));
        	    wizimg1.setImageResource(classesImages[2]);
    	    }
    	    else if(Character.getNumericValue(chars[0])==4)
    	    {
    		    tv2.setTextColor(Color.parseColor("#8caba8"));
        	    wizimg1.setImageResource(classesImages[3]);
    	    }
    	    else if(Character.getNumericValue(chars[0])==5)
    	    {
    		    tv2.setTextColor(Color.parseColor("#eb6841"));
        	    wizimg1.setImageResource(classesImages[4]);
    	    }
    	    else if(Character.getNumericValue(chars[0])==6)
    	    {
    		    tv2.setTextColor(Color.parseColor("#2175d9"));
        	    wizimg1.setImageResource(classesImages[5]);
    	    }
    	    else if(Character.getNumericValue(chars[0])==7)
    	    {
    		    tv2.setTextColor(Color.parseColor("#ccff66"));
        	    wizimg1.setImageResource(classesImages[6]);
    	    }
    	    else if(Character.getNumericValue(chars[0])==8)
    	    {
    		    tv2.setTextColor(Color.parseColor("#ccff66"));
        	    wizimg1.setImageResource(classesImages[7]);
    	    }
        }
        
        // Built only after the loop, since `populateAdapter` takes over these same lists and
        // appends the extra rows to them.
        PathAdapter adapter = new PathAdapter(); 
        adapter.populateAdapter(mactivity, name, value1, value2);
    
        ListView pathlist = (ListView)dialog.findViewById(R.id.pathlistView);
            
        pathlist.setAdapter(adapter);
        
        tv.setTypeface(TextLover.get(mactivity).getFont(1));
        tv2.setTypeface(TextLover.get(mactivity).getFont(1));
        tv3.setTypeface(TextLover.get(mactivity).getFont(1));
        dismissButton.setTypeface(TextLover.get(mactivity).getFont(1));
        menuButton.setTypeface(TextLover.get(mactivity).getFont(1));

        
	    dismissButton.setOnClickListener(new View.OnClickListener() 
	    {
		    @Override
		   	public void onClick(View v) 
		    {
	            dialog.dismiss();
		    }
		});
	    
	    // Opens the menu dialog first, then closes this one.
	    menuButton.setOnClickListener(new View.OnClickListener() 
	    {
		    @Override
		   	public void onClick(View v) 
		    {
	            new MenuDialog().showDialog(mactivity);
	            
	            dialog.dismiss();
		    }
		});
        
        // The window is kept unfocusable while it is shown, and the activity's system UI
        // visibility is copied to the dialog's decor view, so the dialog shows the same system bar
        // state as the activity. Focus is then allowed again so the buttons work.
        dialog.getWindow().setFlags(WindowManager.LayoutParams.FLAG_NOT_FOCUSABLE, WindowManager.LayoutParams.FLAG_NOT_FOCUSABLE);
        
        dialog.show();
        
        dialog.getWindow().
        getDecorView().
        setSystemUiVisibility(mactivity.
        getWindow().
        getDecorView().
        getSystemUiVisibility());
        
        dialog.getWindow().clearFlags( WindowManager.LayoutParams.FLAG_NOT_FOCUSABLE );
       
        // Turns on closing by a touch outside the window only after the dialog is up.
        dialog.setCanceledOnTouchOutside(true);
}
}
