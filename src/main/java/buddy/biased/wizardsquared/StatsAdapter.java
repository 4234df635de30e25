/*
 * Fills a list with one row per player stat: its name, the player's value, a signed equipment
 * bonus and an icon. populateAdapter must run before the adapter is attached, because getCount and
 * getView read the arrays and the player it stores. statNames and statImages share the same
 * position index, and that position is also passed to the player's stat getters.
 */
package buddy.biased.wizardsquared;

import android.content.Context;
import android.graphics.Color;
import android.util.TypedValue;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

public class StatsAdapter extends BaseAdapter {

    Context context;
    PlayerCharacter player;
    String[] result;
    int[] imageId;
    /**
     * Static, so it is shared by all instances and replaced on every populateAdapter call.
     */
    private static LayoutInflater inflater = null;
    int font = 1;

    public void populateAdapter(MainActivity activity, String[] statNames, int[] statImages, PlayerCharacter player) {
        this.player = player;
        result = statNames;
        context = activity;
        imageId = statImages;
        inflater = (LayoutInflater) context.
                getSystemService(Context.LAYOUT_INFLATER_SERVICE);
    }

    @Override
    public int getCount() {
        return result.length;
    }

    @Override
    public Object getItem(int position) {
        // Items are identified by position alone; getView reads the stat data itself.
        return position;
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {
        final Holder holder = new Holder();
        final View rowView;
        // A new row is inflated on every call and convertView is left unused, so the Holder only
        // groups this row's views.
        rowView = inflater.inflate(R.layout.stats_list, null);

        holder.tv=(TextView) rowView.findViewById(R.id.textView1);
        holder.tv.setTypeface(TextLover.get(context).getFont(font));
        holder.tv2=(TextView) rowView.findViewById(R.id.textView2);
        holder.tv2.setTypeface(TextLover.get(context).getFont(font));
        holder.tv3=(TextView) rowView.findViewById(R.id.textView3);
        holder.tv3.setTypeface(TextLover.get(context).getFont(font));
        holder.img=(ImageView) rowView.findViewById(R.id.imageView1);
        holder.tv.setText(result[position]);
        holder.tv2.setText(String.valueOf(this.player.getStat(position)));
        // Values above 9999, meaning five digits or more, switch to the smaller _14sdp size; the
        // bonus column does the same at _12sdp once it passes ±9999.
        if(this.player.getStat(position) > 9999){
            holder.tv2.setTextSize(TypedValue.COMPLEX_UNIT_PX, context.getResources().getDimension(R.dimen._14sdp));
        }
        int i = player.getEqStat(position);
        // A zero bonus leaves the third column as the layout gives it. Positive bonuses get a
        // leading + and turn green; negative ones already carry their minus sign and turn red.
        if(i != 0) {

            if (i > 0) {
                holder.tv3.setText("+" + i);
                holder.tv3.setTextColor(Color.parseColor("#68FA29"));
                if (i > 9999) {
                    holder.tv3.setTextSize(TypedValue.COMPLEX_UNIT_PX, context.getResources().getDimension(R.dimen._12sdp));
                }
            } else {
                holder.tv3.setText(String.valueOf(i));
                holder.tv3.setTextColor(Color.parseColor("#FA3D2B"));
                if (i < -9999) {
                    holder.tv3.setTextSize(TypedValue.COMPLEX_UNIT_PX, context.getResources().getDimension(R.dimen._12sdp));
                }
            }
        }
        holder.img.setImageResource(imageId[position]);
        // The first character of the specialization string, '1' to '6', picks which of rows 0 to 5
        // gets its name tinted orange; for example "3" tints row 2. The string must be non-empty,
        // or spec[0] throws.
        char[] spec = player.getSpecialization().toCharArray();
        if(spec[0] == '1' && position == 0){
            holder.tv.setTextColor(Color.parseColor("#fc913a"));
        }else if (spec[0] == '2' && position == 1){
            holder.tv.setTextColor(Color.parseColor("#fc913a"));
        }else if (spec[0] == '3' && position == 2){
            holder.tv.setTextColor(Color.parseColor("#fc913a"));
        }else if (spec[0] == '4' && position == 3){
            holder.tv.setTextColor(Color.parseColor("#fc913a"));
        }else if (spec[0] == '5' && position == 4){
            holder.tv.setTextColor(Color.parseColor("#fc913a"));
        }else if (spec[0] == '6' && position == 5){
            holder.tv.setTextColor(Color.parseColor("#fc913a"));
        }
        return rowView;
    }

    public void updatStatsMenu(int position, View v, ViewGroup parent){

    }

    public class Holder{
        TextView tv;
        TextView tv2;
        TextView tv3;
        ImageView img;
    }
}
