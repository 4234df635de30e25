/*
 * Shows a dialog listing nineteen player statistics read from the shared GlobalConfig player. Each
 * row is a name view and a value view looked up by numbered ids. All of them, plus the header and
 * both buttons, get the same font, and then each value view gets one player counter. The menu
 * button replaces this dialog with a MenuDialog, and the dismiss button only closes it. The
 * focus-flag steps at the end are the same as in SpellsDialog, so showing this dialog keeps the
 * activity's system UI state.
 */
package buddy.biased.wizardsquared;

import android.app.Dialog;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.TextView;

public class StatisticsDialog {

    /**
     * A new Dialog is built on every call and nothing is kept between calls, so the values are a
     * snapshot taken when it opens.
     */
    public void showDialog(final MainActivity activity){
        final Dialog dialog = new Dialog(activity);
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        // The dialog is not cancelable here, but setCanceledOnTouchOutside(true) at the end turns
        // cancelling back on once it is shown.
        dialog.setCancelable(false);
        dialog.setContentView(R.layout.statistics_dialog);

        final SQLiteDatabaseHandler db = new SQLiteDatabaseHandler(activity);
        // Every value below is read through this singleton's player; changes made after opening
        // appear only when the dialog is opened again.
        final GlobalConfig cfg = GlobalConfig.getInstance();

        //dialog vars
        Button dialogStatsMenu = (Button) dialog.findViewById(R.id.buttonCustomDialogMenu);
        // Each statistic uses two views, infoTextStatNameN and infoTextStatValueN, for N from 1 to
        // 19. Row N is paired with the getter assigned to valuestatN further down, so adding a row
        // takes a new id pair, two font lines and a setText line.
        Button dialogDismiss = (Button) dialog.findViewById(R.id.buttonCustomDialogDismiss);
        TextView defaultDialogHeader = (TextView) dialog.findViewById(R.id.textViewDefaulDialog);
        TextView textstat1 = dialog.findViewById(R.id.infoTextStatName);
        TextView valuestat1 = dialog.findViewById(R.id.infoTextStatValue);
        TextView textstat2 = dialog.findViewById(R.id.infoTextStatName2);
        TextView valuestat2 = dialog.findViewById(R.id.infoTextStatValue2);
        TextView textstat3 = dialog.findViewById(R.id.infoTextStatName3);
        TextView valuestat3 = dialog.findViewById(R.id.infoTextStatValue3);
        TextView textstat4 = dialog.findViewById(R.id.infoTextStatName4);
        TextView valuestat4 = dialog.findViewById(R.id.infoTextStatValue4);
        TextView textstat5 = dialog.findViewById(R.id.infoTextStatName5);
        TextView valuestat5 = dialog.findViewById(R.id.infoTextStatValue5);
        TextView textstat6 = dialog.findViewById(R.id.infoTextStatName6);
        TextView valuestat6 = dialog.findViewById(R.id.infoTextStatValue6);
        TextView textstat7 = dialog.findViewById(R.id.infoTextStatName7);
        TextView valuestat7 = dialog.findViewById(R.id.infoTextStatValue7);
        TextView textstat8 = dialog.findViewById(R.id.infoTextStatName8);
        TextView valuestat8 = dialog.findViewById(R.id.infoTextStatValue8);
        TextView textstat9 = dialog.findViewById(R.id.infoTextStatName9);
        TextView valuestat9 = dialog.findViewById(R.id.infoTextStatValue9);
        TextView textstat10 = dialog.findViewById(R.id.infoTextStatName10);
        TextView valuestat10 = dialog.findViewById(R.id.infoTextStatValue10);
        TextView textstat11 = dialog.findViewById(R.id.infoTextStatName11);
        TextView valuestat11 = dialog.findViewById(R.id.infoTextStatValue11);
        TextView textstat12 = dialog.findViewById(R.id.infoTextStatName12);
        TextView valuestat12 = dialog.findViewById(R.id.infoTextStatValue12);
        TextView textstat13 = dialog.findViewById(R.id.infoTextStatName13);
        TextView valuestat13 = dialog.findViewById(R.id.infoTextStatValue13);
        TextView textstat14 = dialog.findViewById(R.id.infoTextStatName14);
        TextView valuestat14 = dialog.findViewById(R.id.infoTextStatValue14);
        TextView textstat15 = dialog.findViewById(R.id.infoTextStatName15);
        TextView valuestat15 = dialog.findViewById(R.id.infoTextStatValue15);
        TextView textstat16 = dialog.findViewById(R.id.infoTextStatName16);
        TextView valuestat16 = dialog.findViewById(R.id.infoTextStatValue16);
        TextView textstat17 = dialog.findViewById(R.id.infoTextStatName17);
        TextView valuestat17 = dialog.findViewById(R.id.infoTextStatValue17);
        TextView textstat18 = dialog.findViewById(R.id.infoTextStatName18);
        TextView valuestat18 = dialog.findViewById(R.id.infoTextStatValue18);
        TextView textstat19 = dialog.findViewById(R.id.infoTextStatName19);
        TextView valuestat19 = dialog.findViewById(R.id.infoTextStatValue19);

        // Every view uses index 1 of TextLover's font list. TextLover caches the Typeface, so
        // these repeated calls load the asset at most once while the singleton lives.
        defaultDialogHeader.setTypeface(TextLover.get(activity).getFont(1));
        // Name views only get the typeface here; this method never sets their text.
        textstat1.setTypeface(TextLover.get(activity).getFont(1));
        valuestat1.setTypeface(TextLover.get(activity).getFont(1));
        textstat2.setTypeface(TextLover.get(activity).getFont(1));
        valuestat2.setTypeface(TextLover.get(activity).getFont(1));
        textstat3.setTypeface(TextLover.get(activity).getFont(1));
        valuestat3.setTypeface(TextLover.get(activity).getFont(1));
        textstat4.setTypeface(TextLover.get(activity).getFont(1));
        valuestat4.setTypeface(TextLover.get(activity).getFont(1));
        textstat5.setTypeface(TextLover.get(activity).getFont(1));
        valuestat5.setTypeface(TextLover.get(activity).getFont(1));
        textstat6.setTypeface(TextLover.get(activity).getFont(1));
        valuestat6.setTypeface(TextLover.get(activity).getFont(1));
        textstat7.setTypeface(TextLover.get(activity).getFont(1));
        valuestat7.setTypeface(TextLover.get(activity).getFont(1));
        textstat8.setTypeface(TextLover.get(activity).getFont(1));
        valuestat8.setTypeface(TextLover.get(activity).getFont(1));
        textstat9.setTypeface(TextLover.get(activity).getFont(1));
        valuestat9.setTypeface(TextLover.get(activity).getFont(1));
        textstat10.setTypeface(TextLover.get(activity).getFont(1));
        valuestat10.setTypeface(TextLover.get(activity).getFont(1));
        textstat11.setTypeface(TextLover.get(activity).getFont(1));
        valuestat11.setTypeface(TextLover.get(activity).getFont(1));
        textstat12.setTypeface(TextLover.get(activity).getFont(1));
        valuestat12.setTypeface(TextLover.get(activity).getFont(1));
        textstat13.setTypeface(TextLover.get(activity).getFont(1));
        valuestat13.setTypeface(TextLover.get(activity).getFont(1));
        textstat14.setTypeface(TextLover.get(activity).getFont(1));
        valuestat14.setTypeface(TextLover.get(activity).getFont(1));
        textstat15.setTypeface(TextLover.get(activity).getFont(1));
        valuestat15.setTypeface(TextLover.get(activity).getFont(1));
        textstat16.setTypeface(TextLover.get(activity).getFont(1));
        valuestat16.setTypeface(TextLover.get(activity).getFont(1));
        textstat17.setTypeface(TextLover.get(activity).getFont(1));
        valuestat17.setTypeface(TextLover.get(activity).getFont(1));
        textstat18.setTypeface(TextLover.get(activity).getFont(1));
        valuestat18.setTypeface(TextLover.get(activity).getFont(1));
        textstat19.setTypeface(TextLover.get(activity).getFont(1));
        valuestat19.setTypeface(TextLover.get(activity).getFont(1));
        dialogDismiss.setTypeface(TextLover.get(activity).getFont(1));
        dialogStatsMenu.setTypeface(TextLover.get(activity).getFont(1));

        // Rows 1 to 13 and row 19 are counts printed in full with String.valueOf.
        valuestat1.setText(String.valueOf(cfg.getPlayer().getMobsKilled()));
        valuestat2.setText(String.valueOf(cfg.getPlayer().getMaxTower()));
        valuestat3.setText(String.valueOf(cfg.getPlayer().getLegendaryFound()));
        valuestat4.setText(String.valueOf(cfg.getPlayer().getRareFound()));
        valuestat5.setText(String.valueOf(cfg.getPlayer().getMagicFound()));
        valuestat6.setText(String.valueOf(cfg.getPlayer().getCommonFound()));
        valuestat7.setText(String.valueOf(cfg.getPlayer().getReincarnationCount()));
        valuestat8.setText(String.valueOf(cfg.getPlayer().getSpellsResearched()));
        valuestat9.setText(String.valueOf(cfg.getPlayer().getNormalKilled()));
        valuestat10.setText(String.valueOf(cfg.getPlayer().getDangerousKilled()));
        valuestat11.setText(String.valueOf(cfg.getPlayer().getDeadlyKilled()));
        valuestat12.setText(String.valueOf(cfg.getPlayer().getLegendaryKilled()));
        valuestat13.setText(String.valueOf(cfg.getPlayer().getBossKilled()));
        // Rows 14 to 18 go through GlobalConfig.withSuffix instead of being printed raw.
        valuestat14.setText(GlobalConfig.withSuffix(cfg.getPlayer().getMeeledamagedone()));
        valuestat15.setText(GlobalConfig.withSuffix(cfg.getPlayer().getSpelldamagedone()));
        // The biggest hit is converted with doubleValue() before formatting, while its neighbours
        // are passed in directly.
        valuestat16.setText(GlobalConfig.withSuffix(cfg.getPlayer().getBiggesthit().doubleValue()));
        valuestat17.setText(GlobalConfig.withSuffix(cfg.getPlayer().getCombocount()));
        valuestat18.setText(GlobalConfig.withSuffix(cfg.getPlayer().getDoublecombocount()));
        valuestat19.setText(String.valueOf(cfg.getPlayer().getDeathlordskilled()));

        dialogStatsMenu.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // The menu dialog is created on the same activity and shown before this one is
                // dismissed.
                MenuDialog customDialog = new MenuDialog();
                customDialog.showDialog(activity);
                dialog.dismiss();
            }
        });

        dialogDismiss.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Dismiss only closes the dialog; nothing is written back, because this dialog
                // only reads values.
                dialog.dismiss();
            }
        });


        // Same steps as SpellsDialog: shown while unfocusable, given the activity's system UI
        // visibility, then made focusable, so opening it leaves the activity's system-bar state
        // unchanged.
        dialog.getWindow().setFlags(WindowManager.LayoutParams.FLAG_NOT_FOCUSABLE, WindowManager.LayoutParams.FLAG_NOT_FOCUSABLE);
        dialog.show();
        dialog.getWindow().getDecorView().setSystemUiVisibility(activity.getWindow().getDecorView().getSystemUiVisibility());
        dialog.getWindow().clearFlags(WindowManager.LayoutParams.FLAG_NOT_FOCUSABLE);
        // This also turns cancelling back on, so after the dialog is shown the back key and
        // outside touches both close it.
        dialog.setCanceledOnTouchOutside(true);
    }
}
