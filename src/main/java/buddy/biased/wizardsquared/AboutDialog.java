/*
 * Builds and shows an untitled about screen over the given MainActivity. It inflates the
 * about_dialog layout and gives every text view and button the same TextLover font. It then fills
 * in a multi-line credits block and a tappable policy link, and wires two buttons: one replaces
 * this dialog with a MenuDialog, the other just closes it. The window is marked non-focusable
 * around show() so the dialog can copy the activity's system UI visibility flags before it takes
 * focus. Nothing is kept after showDialog returns; each call builds a fresh Dialog.
 */
package buddy.biased.wizardsquared;

import android.app.Dialog;
import android.text.Html;
import android.text.Spanned;
import android.text.method.LinkMovementMethod;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.TextView;

public class AboutDialog {

    public void showDialog(final MainActivity mactivity) {
        final Dialog dialog = new Dialog(mactivity);
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        // Back-key cancelling is off at this point, but the setCanceledOnTouchOutside(true) call
        // at the end also makes the dialog cancelable again in the Android framework.
        dialog.setCancelable(false);
        dialog.setContentView(R.layout.about_dialog);

        // Each lookup depends on the id existing in about_dialog; a missing id returns null, and
        // the setTypeface calls below would then throw a NullPointerException.
        final Button customDialogMenuButton = (Button) dialog.findViewById(R.id.buttonCustomDialogMenu);
        final Button customDialogDismissButton = (Button) dialog.findViewById(R.id.buttonCustomDialogDismiss);

        TextView defaultDialogText = (TextView) dialog.findViewById(R.id.textViewDefaulDialog);
        TextView aboutTextText1 = (TextView) dialog.findViewById(R.id.aboutText1);
        TextView aboutTextValue1 = (TextView) dialog.findViewById(R.id.aboutTextValue1);
        TextView aboutTextText2 = (TextView) dialog.findViewById(R.id.aboutText2);
        TextView aboutTextValue2 = (TextView) dialog.findViewById(R.id.aboutTextValue2);
        TextView gameVersionText = (TextView) dialog.findViewById(R.id.gameVersionText);
        TextView gameVersionTextValue = (TextView) dialog.findViewById(R.id.gameVersionTextValue);
        TextView privacyPolicyText = (TextView) dialog.findViewById(R.id.privacyPolicyText);
        TextView privacyPolicyTextValue = (TextView) dialog.findViewById(R.id.privacyPolicyTextValue);

        // TextLover is asked again for every view, always with index 1, so all eleven views share
        // one font; ComboHelpDialog uses the same index, so changing it here alone makes the two
        // screens look different.
        defaultDialogText.setTypeface(TextLover.get(mactivity).getFont(1));
        aboutTextText1.setTypeface(TextLover.get(mactivity).getFont(1));
        aboutTextValue1.setTypeface(TextLover.get(mactivity).getFont(1));
        aboutTextText2.setTypeface(TextLover.get(mactivity).getFont(1));
        aboutTextValue2.setTypeface(TextLover.get(mactivity).getFont(1));
        gameVersionText.setTypeface(TextLover.get(mactivity).getFont(1));
        gameVersionTextValue.setTypeface(TextLover.get(mactivity).getFont(1));
        privacyPolicyText.setTypeface(TextLover.get(mactivity).getFont(1));
        privacyPolicyTextValue.setTypeface(TextLover.get(mactivity).getFont(1));
        customDialogDismissButton.setTypeface(TextLover.get(mactivity).getFont(1));
        customDialogMenuButton.setTypeface(TextLover.get(mactivity).getFont(1));

        // Each credit entry is appended as its own line ending in a newline, so the text view
        // shows one entry per line and the text ends with a newline.
        String assetsAlpohaCredits = "";
        assetsAlpohaCredits += "https://opengameart.org" + "\n";
        assetsAlpohaCredits += "https://craftpix.net" + "\n";
        assetsAlpohaCredits += "Alex Carter and Sam Rivers" + "\n";
        assetsAlpohaCredits += "R. T. Holm (artist_one) -- www.artist-one.example/art -- find this and other open art at: http://opengameart.org" + "\n";
        assetsAlpohaCredits += "Dana Moss, studio-two.example & http://opengameart.org/users/artist_two"  + "\n";
        assetsAlpohaCredits += "Lee Parker (artist_three) - https://opengameart.org/users/artist_three, Chris Wells, artist_four, Pat \"artist_five\" Brook - http://artist-five.example, Jamie Frost" + "\n";
        assetsAlpohaCredits += "artist_six, Robin Hale" + "\n";
        assetsAlpohaCredits += "Casey Ward, Morgan Lake (artist_seven)" + "\n";
        assetsAlpohaCredits += "artist_eight, artist_nine, artist_ten" + "\n";
        assetsAlpohaCredits += "artist_eleven -- http://www.asset-shop.example" + "\n";
        assetsAlpohaCredits += "artist_twelve -- http://artist-twelve.example" + "\n";
        assetsAlpohaCredits += "artist_thirteen's Game Art - http://artist-thirteen.example" + "\n";
        assetsAlpohaCredits += "Taylor Reed, artist_fourteen" + "\n";

        // The single-argument fromHtml turns the anchor into a link span; without the
        // LinkMovementMethod set on the next line the text would show but taps would not open the
        // link.
        Spanned sourceString = Html.fromHtml("<a href='https://docs.example/privacy-policy'>Privacy Policy</a>");
        privacyPolicyTextValue.setMovementMethod(LinkMovementMethod.getInstance());
        privacyPolicyTextValue.setText(sourceString);
        // The credits are set as a plain String, so unlike the policy view no link spans are
        // created from the URLs in it here.
        aboutTextValue2.setText(assetsAlpohaCredits);

        customDialogMenuButton.setOnClickListener(
                new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // The menu dialog is shown before this one is dismissed, so there is no
                        // moment with neither dialog on screen.
                        MenuDialog menuDialog = new MenuDialog();
                        menuDialog.showDialog(mactivity);
                        dialog.dismiss();
                    }
                });

        customDialogDismissButton.setOnClickListener(
                new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        dialog.dismiss();
                    }
                });

        // Show the dialog unfocusable so it takes over the activity's system UI flags
        dialog.getWindow().setFlags(WindowManager.LayoutParams.FLAG_NOT_FOCUSABLE,
                WindowManager.LayoutParams.FLAG_NOT_FOCUSABLE);
        dialog.show();
        // This runs after show() because the decor view only matters once the window is added; it
        // copies the activity's current flags, so whatever bars the activity hides stay hidden.
        dialog.getWindow().getDecorView().setSystemUiVisibility(mactivity.getWindow().getDecorView().getSystemUiVisibility());
        // Clearing the flag after the copy lets the dialog take focus and key input again.
        dialog.getWindow().clearFlags(WindowManager.LayoutParams.FLAG_NOT_FOCUSABLE);

        dialog.setCanceledOnTouchOutside(true);
    }
}
