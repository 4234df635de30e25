/*
 * Supplies the rows of the specialization path list. Each row comes from the same index of three
 * parallel string lists: a name and two value texts. `populateAdapter` must run before the list
 * draws rows, because it takes over the caller's lists, may append extra rows for the player's
 * repeated specializations, and creates the shared inflater that `getView` uses. `getView`
 * recycles row views through a `Holder` stored in each view's tag.
 */
package buddy.biased.wizardsquared;

import android.content.Context;
import android.graphics.Color;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import java.util.ArrayList;
import java.util.List;

public class PathAdapter extends BaseAdapter
{
	/**
	 * The three lists stay index-aligned: row i uses name.get(i), value1.get(i) and value2.get(i).
	 */
	private List<String> name = new ArrayList<String>();
	private List<String> value1 = new ArrayList<String>();
	private List<String> value2 = new ArrayList<String>();
	private Context mContext;
	MainActivity mactivity;
	private LayoutInflater mInflater;
	String[] result;
	GlobalConfig cfg = GlobalConfig.getInstance();

    /**
     * This is static, so every adapter instance shares it. It stays null until the first
     * `populateAdapter` call.
     */
    private static LayoutInflater inflater=null;
    
    /**
     * Keeps references to the given lists, so rows appended here also appear in the caller's
     * lists. For each of the three counters that is above 0, one row is appended from the last
     * entry of the matching arrays, with the counter added in brackets. Example: a count of 3
     * yields "<last name> [3]". For every appended row, value1 is read from the
     * specialization1value1 array.
     */
    public void populateAdapter(MainActivity cont, List<String> names, List<String> values1, List<String> values2)
    {
        mContext = cont;
        name = names;
        value1 = values1;
        value2 = values2;

        if(cfg.getPlayer().getInfspecone()>0)
        {
        	name.add(cfg.getPlayer().getSpecialization1name()[cfg.getPlayer().getSpecialization1name().length-1] + " [" + cfg.getPlayer().getInfspecone() + "]");
        	value1.add(cfg.getPlayer().getSpecialization1value1()[cfg.getPlayer().getSpecialization1value1().length-1]);
        	value2.add(cfg.getPlayer().getSpecialization1value2()[cfg.getPlayer().getSpecialization1value2().length-1]);
        }
        
        if(cfg.getPlayer().getInfspectwo()>0)
        {
        	name.add(cfg.getPlayer().getSpecialization2name()[cfg.getPlayer().getSpecialization2name().length-1] + " [" + cfg.getPlayer().getInfspectwo() + "]");
        	value1.add(cfg.getPlayer().getSpecialization1value1()[cfg.getPlayer().getSpecialization1value1().length-1]);
        	value2.add(cfg.getPlayer().getSpecialization2value2()[cfg.getPlayer().getSpecialization2value2().length-1]);
        }
        
        if(cfg.getPlayer().getInfspecthree()>0)
        {
        	name.add(cfg.getPlayer().getSpecialization3name()[cfg.getPlayer().getSpecialization3name().length-1] + " [" + cfg.getPlayer().getInfspecthree() + "]");
        	value1.add(cfg.getPlayer().getSpecialization1value1()[cfg.getPlayer().getSpecialization1value1().length-1]);
        	value2.add(cfg.getPlayer().getSpecialization3value2()[cfg.getPlayer().getSpecialization3value2().length-1]);
        }

        inflater = (LayoutInflater)mContext.
            getSystemService(Context.LAYOUT_INFLATER_SERVICE);
    }
 
    /**
     * The row count follows `name`, so both value lists must be at least this long or `getView`
     * throws.
     */
    public int getCount() 
    {
        return name.size();
    }
 
    public Object getItem(int index) 
    {
        return name.get(index);
    }
 
    public long getItemId(int index) 
    {
        return index;
    }

    /**
     * Caches the three text views of one inflated row so that recycled views skip `findViewById`.
     */
    public class Holder
    {
        TextView tv;
        TextView tv2;
        TextView tv3;
    }

    public void updatStatsMenu(int index, View myView, ViewGroup myGroup)
    {

    }

    /**
     * A null convertView gets a newly inflated `path_list` row with fonts set once. Otherwise the
     * cached `Holder` is reused. Every row's texts and colours are rewritten, because a recycled
     * view still carries an earlier row's content.
     */
    public View getView(int index, View view, ViewGroup parent) 
    {
        GlobalConfig.getInstance().getPlayer().getSpecialization().toCharArray();
    	
    	Holder holder;
    	
    	if (view == null) 
    	{
    		view = inflater.inflate(R.layout.path_list, null);
            holder = new Holder();
            holder.tv = (TextView) view.findViewById(R.id.textViewSubclassName);
            holder.tv2 = (TextView) view.findViewById(R.id.textViewSubclassFirstValue);
            holder.tv3 = (TextView) view.findViewById(R.id.textViewSubclassSecondValue);
            
            holder.tv.setTypeface(TextLover.get(mactivity).getFont(1));
            holder.tv2.setTypeface(TextLover.get(mactivity).getFont(1));
            holder.tv3.setTypeface(TextLover.get(mactivity).getFont(1));
            		
            view.setTag(holder);

        } 
        else 
        	holder=(Holder)view.getTag();

        // Alternates the second value's colour by row parity, so neighbouring rows are easy to
        // tell apart.
        if(index % 2 == 0)
        {
            holder.tv3.setTextColor(Color.parseColor("#ee9571"));
        }
        else
        {
            holder.tv3.setTextColor(Color.parseColor("#f0b264"));
        }

        holder.tv.setText(name.get(index));
        holder.tv2.setText(value1.get(index));
        holder.tv3.setText(value2.get(index));

        return view;
    }
    
}
