/*
 * Shows a one-button dialog with a message and a gold amount formatted by GlobalConfig.withSuffix,
 * styled with the shared font. It changes no game state; the button and, once shown, an outside
 * touch only close it.
 */
package buddy.biased.wizardsquared;

import android.app.Dialog;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

public class SleepInfoDialog  {
	
	/**
	 * goldAmount must not be null, since its value is read to format the amount.
	 */
	public void showDialog(final MainActivity mactivity, final String message, final Double goldAmount){
		
		final Dialog dialog = new Dialog(mactivity);
		dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
		dialog.setCancelable(false);
		
		dialog.setContentView(R.layout.sleepinfo_dialog);
		
		new SQLiteDatabaseHandler(mactivity);
		
		GlobalConfig.getInstance();
		
		Button dismissbutton = (Button) dialog.findViewById(R.id.buttonCustomDialogDismiss);
	    LinearLayout layout = (LinearLayout) dialog.findViewById(R.id.layoutDefaultDialogWraper);
		TextView messageText = (TextView) dialog.findViewById(R.id.textViewDefaulDialog);
		TextView goldValueText = (TextView) dialog.findViewById(R.id.textViewDefaulDialogGoldValue);
		TextView nameText = (TextView) dialog.findViewById(R.id.textViewName);
		TextView goldLabelText = (TextView) dialog.findViewById(R.id.textViewDefaulDialogGold);
		
		messageText.setTypeface(TextLover.get(mactivity)
				.getFont(
						1));
		
		goldValueText.setTypeface(TextLover.get(mactivity)
				.getFont(
						1));
		
		nameText.setTypeface(TextLover.get(mactivity)
				.getFont(
						1));
		
		goldLabelText.setTypeface(TextLover.get(mactivity)
				.getFont(
						1));
		
		// The caller's text is shown as given, and the gold amount is formatted separately into
		// its own view.
		messageText.setText(message);
		
		goldValueText.setText(GlobalConfig.withSuffix(goldAmount.doubleValue()));
		
		dismissbutton.setTypeface(TextLover.get(mactivity)
				.getFont(
						1));
		
		
		dismissbutton.setOnClickListener(new View.OnClickListener() {
			@Override
            public void onClick(View v) {
				dialog.dismiss();
			}
		});
		
		
		// The window is non-focusable during show() so the activity's system UI visibility can be
		// copied onto it before focus is restored.
		dialog.getWindow().setFlags(
                WindowManager.LayoutParams.FLAG_NOT_FOCUSABLE,
                WindowManager.LayoutParams.FLAG_NOT_FOCUSABLE);
        dialog.show();
        dialog.getWindow().getDecorView()
                .setSystemUiVisibility(
                		mactivity.getWindow().getDecorView().getSystemUiVisibility());
        dialog.getWindow().clearFlags(
                WindowManager.LayoutParams.FLAG_NOT_FOCUSABLE);
        // This also re-enables cancel, so the earlier setCancelable(false) only holds until the
        // dialog is displayed.
        dialog.setCanceledOnTouchOutside(true);
    }
}
