/*
 * Builds and shows a dialog that offers three ad-based boosts, plus buttons to close it or go back
 * to the menu. The calling MainActivity is both the dialog's context and the source of ad
 * readiness and playback. Button states are decided once, when the dialog opens, from the
 * activity's ad-loaded flags and the player's sleep and water buffs in the GlobalConfig singleton.
 * Each boost button disables itself, starts its ad through the activity and closes the dialog. The
 * two reward-video buttons first write which reward they want into GlobalConfig.currentAd.
 */
package buddy.biased.wizardsquared;

import android.app.Dialog;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.TextView;

//DIALOG WINDOW

public class TortureRoomDialog {

    public void showDialog(final MainActivity mactivity)  {


        final GlobalConfig globalConfig = GlobalConfig.getInstance();

        final Dialog dialog = new Dialog(mactivity);

        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        dialog.setCancelable(false); //disabling back button.
        dialog.setContentView(R.layout.tortureroom_dialog);



        Button buttonTorture1 = dialog.findViewById(R.id.buttonTorture1);
        Button buttonTorture2 = dialog.findViewById(R.id.buttonTorture2);
        Button buttonTorture3 = dialog.findViewById(R.id.buttonTorture3);
        Button buttonCustomDialogMenu = dialog.findViewById(R.id.buttonCustomDialogMenu);
        Button buttonCustomDialogDismiss = dialog.findViewById(R.id.buttonCustomDialogDismiss);


        TextView textViewTortureRoomTitle = dialog.findViewById(R.id.textViewTortureRoomTitle);
        TextView textViewTorture1  = dialog.findViewById(R.id.textViewbuttonTorture1);
        TextView textViewTorture2  = dialog.findViewById(R.id.textViewbuttonTorture2);
        TextView textViewTorture3  = dialog.findViewById(R.id.textViewbuttonTorture3);


        //Set fonts
        textViewTortureRoomTitle.setTypeface(TextLover.get(mactivity).getFont(1));
        textViewTorture1.setTypeface(TextLover.get(mactivity).getFont(1));
        textViewTorture2.setTypeface(TextLover.get(mactivity).getFont(1));
        textViewTorture3.setTypeface(TextLover.get(mactivity).getFont(1));
        buttonCustomDialogDismiss.setTypeface(TextLover.get(mactivity).getFont(1));
        buttonTorture1.setTypeface(TextLover.get(mactivity).getFont(1));
        buttonTorture2.setTypeface(TextLover.get(mactivity).getFont(1));
        buttonTorture3.setTypeface(TextLover.get(mactivity).getFont(1));
        buttonCustomDialogMenu.setTypeface(TextLover.get(mactivity).getFont(1));


        // When no reward video is loaded, both video boosts are disabled with a "try later" note
        // and a load is requested, so a later opening of the dialog may find them enabled.
        if(!mactivity.isRewardVideoLoaded()){
            buttonTorture2.setEnabled(false);
            textViewTorture2.setText("Watch an Ad, and your combat speed increases x2 for 4 minutes.\n[Nightmare not ready. Try later]");
            buttonTorture3.setEnabled(false);
            textViewTorture3.setText("Watch an Ad, and your gold production while offline increases x3\n[Dreams not ready. Try later]");
            mactivity.tryLoadVideoAd();
        }

        // Runs after the video check, so when the sleep buff is active its text replaces the "not
        // ready" note on the third boost; the button stays disabled either way.
        if (globalConfig.getPlayer().getSleepbuff().equals("active")) {

            buttonTorture3.setEnabled(false);
            buttonTorture3.setText("SlEEPLESS DREAMS [ACTIVE]");
            textViewTorture3.setText("Watch an Ad, and your gold production while offline increases x3\n[Activates if inactive for more then an hour]");

        }

        // A water buff of 6 disables the first boost and marks it active, while exactly 5 leaves
        // it available.
        if (globalConfig.getPlayer().getWaterbuff() > 5) {
            buttonTorture1.setEnabled(false);
            buttonTorture1.setText("SHOCK THERAPY [ACTIVE]");

        }

        // Checked last, so an unloaded interstitial replaces the description text but keeps any
        // ACTIVE label set above on the button.
        if(!mactivity.isInterstitialLoaded()){
            buttonTorture1.setEnabled(false);
            textViewTorture1.setText("Look at the static Ad and your spell chance increases x2 for 40 seconds.\n[Shock not ready. Try later]");
            mactivity.tryLoadInterstitialAd();
        }


        buttonCustomDialogDismiss.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                dialog.dismiss();

            }
        });

        buttonTorture1.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                // Disabling first means a second tap cannot request another ad before the dismiss
                // takes effect.
                buttonTorture1.setEnabled(false);

                mactivity.showInterstitialAd();


                dialog.dismiss();

            }
        });

        buttonTorture2.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                GlobalConfig globalConfig = GlobalConfig.getInstance();
                // The tag is written into the shared singleton before the video starts; the third
                // button writes "sleep" to the same field, so the last boost tapped decides its
                // value.
                globalConfig.currentAd = "buff";

                buttonTorture2.setEnabled(false);
                mactivity.showRewardVideo();


                dialog.dismiss();

            }
        });


        buttonTorture3.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                GlobalConfig globalConfig = GlobalConfig.getInstance();
                globalConfig.currentAd = "sleep";

                buttonTorture3.setEnabled(false);
                mactivity.showRewardVideo();


                dialog.dismiss();

            }
        });


        buttonCustomDialogMenu.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The menu dialog is opened on the same activity before this one is dismissed.
                MenuDialog menuDialog= new MenuDialog();
                menuDialog.showDialog(mactivity);
                dialog.dismiss();

            }
        });


        // The window stays unfocusable while it is shown so the activity's system UI visibility
        // flags can be copied onto the dialog's decor view before it takes focus; clearing the
        // flag afterwards lets the buttons receive input.
        dialog.getWindow().setFlags(WindowManager.LayoutParams.FLAG_NOT_FOCUSABLE, WindowManager.LayoutParams.FLAG_NOT_FOCUSABLE);
        dialog.show();
        dialog.getWindow().getDecorView().setSystemUiVisibility(mactivity.getWindow().getDecorView().getSystemUiVisibility());
        dialog.getWindow().clearFlags(WindowManager.LayoutParams.FLAG_NOT_FOCUSABLE);
        // A touch outside the dialog closes it.
        dialog.setCanceledOnTouchOutside(true);

    }
}
