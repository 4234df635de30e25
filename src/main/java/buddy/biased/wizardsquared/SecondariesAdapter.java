/*
 * Feeds a list of secondary stat rows, each pairing a label from statNames with the player's value
 * at the same index. populateAdapter must run before the list asks for rows, since it supplies the
 * labels, player and inflater. Each row rendering also asks the activity to refresh its
 * damage/life view.
 */
package buddy.biased.wizardsquared;

import android.content.Context;
import android.graphics.Color;
import android.util.TypedValue;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

public class SecondariesAdapter extends BaseAdapter {
	/**
	 * Stat labels indexed by row position. The same index is passed to getSecondaryStat, so both
	 * must use one order.
	 */
	String[] result;
	Context context;
	int[] imageId;
	int font = 1;
	MainActivity mactivity;
	PlayerCharacter player;

	/**
	 * Static, so it is shared by all instances and replaced by whichever populateAdapter ran last.
	 */
	private static LayoutInflater inflater = null;

	public SecondariesAdapter() {
		// intentionally empty
	}

	public void populateAdapter(MainActivity context, String[] statNames,
			int[] statImages, PlayerCharacter player1) {
		player = player1;
		result = statNames;
		this.context = context;
		mactivity = context;
		imageId = statImages;
		inflater = (LayoutInflater) this.context
				.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
	}

	@Override
	public int getCount() {
		return result.length;
	}

	@Override
	public Object getItem(int position) {
		// Rows carry no object of their own; the position itself stands in as the item.
		return position;
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	public class Holder {
		TextView tv;
		TextView tv2;
	}

	@Override
	public View getView(final int position, View convertView, ViewGroup parent) {

		Holder holder = new Holder();
		View rowView;

		// A fresh row is inflated on every call; convertView is not reused.
		rowView = inflater.inflate(R.layout.secondary_stats, null);
		holder.tv = (TextView) rowView.findViewById(R.id.textView1);
		holder.tv.setTypeface(TextLover.get(context).getFont(font));
		holder.tv2 = (TextView) rowView.findViewById(R.id.textView2);
		holder.tv2.setTypeface(TextLover.get(context).getFont(font));

		holder.tv.setText(result[position]);
		holder.tv2.setText(player.getSecondaryStat(position));

		// The stat value must parse as an integer. Values above 9999, such as 12000, get the
		// smaller text size so five or more digits fit.
		if (Integer.valueOf(player.getSecondaryStat(position)) > 9999) {
			holder.tv2.setTextSize(TypedValue.COMPLEX_UNIT_PX, context
					.getResources().getDimension(R.dimen._7sdp));
		}

		// Only the first character of the specialization is read, so it must be non-empty. Digits
		// 1 to 8 each pick one or two row positions to highlight; for example '7' colours rows 5
		// and 7. Any other character highlights nothing.
		char[] spec = player.getSpecialization().toCharArray();

		// highlight the stat favoured by the player's specialization
		if (spec[0] == '1') {
			if (position == 4) {
				holder.tv.setTextColor(Color.parseColor("#fc913a"));
			}
		} else if (spec[0] == '2') {
			if (position == 6) {
				holder.tv.setTextColor(Color.parseColor("#fc913a"));
			}
		} else if (spec[0] == '3') {
			if (position == 3) {
				holder.tv.setTextColor(Color.parseColor("#fc913a"));
			}
		} else if (spec[0] == '4') {
			if (position == 2) {
				holder.tv.setTextColor(Color.parseColor("#fc913a"));
			}
		} else if (spec[0] == '5') {
			if (position == 1) {
				holder.tv.setTextColor(Color.parseColor("#fc913a"));
			}
		} else if (spec[0] == '6') {
			if (position == 8) {
				holder.tv.setTextColor(Color.parseColor("#fc913a"));
			}
		} else if (spec[0] == '7') {
			if (position == 5 || position == 7) {
				holder.tv.setTextColor(Color.parseColor("#fc913a"));
			}
		} else if (spec[0] == '8') {
			if (position == 3 || position == 8) {
				holder.tv.setTextColor(Color.parseColor("#fc913a"));
			}
		}

		// Runs once per rendered row, so a full list redraw refreshes the activity view several
		// times.
		mactivity.updateDamageLifeView();

		return rowView;
	}

	public void updateStatsAdapter() {
		this.notifyDataSetChanged();
	}

	public void updatStatsMenu(int choice, View v, ViewGroup parent) {

	}
}
