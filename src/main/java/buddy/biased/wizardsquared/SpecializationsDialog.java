/*
 * Shows a choice between three subclass options for one specialization index, with names and
 * values read from the player's per-index arrays in the GlobalConfig singleton. Tapping a row
 * highlights it and stores the choice in a shared one-element array, which enables Confirm. For
 * indices below 12, Confirm writes the digit 1, 2 or 3 at that index of the player's
 * specialization string and adds fixed stat bonuses at indices 2, 7, 8 and 10. For index 12 and
 * above it adds one to one of three counters instead. Either way it then refreshes derived stats,
 * the stats view and the activity's lock state before closing.
 */
package buddy.biased.wizardsquared;

import android.app.Dialog;
import android.graphics.Color;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

public class SpecializationsDialog {


    /**
     * specializationnumber must be a valid index into every specialization array read below. On
     * confirm, an index below 12 must also fall inside the specialization string.
     */
    public void showDialog(final MainActivity mactivity, final int specializationnumber) {

        final Dialog dialog = new Dialog(mactivity);
        final GlobalConfig config = GlobalConfig.getInstance();
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        // Cancellation starts off here. Outside-touch cancel is switched on only after the dialog
        // has been shown.
        dialog.setCancelable(false);
        dialog.setContentView(R.layout.specializations_dialog);

        final Button buttonConfirm = (Button) dialog.findViewById(R.id.buttonSubclassConfirm);
        final Button buttonDismiss = (Button) dialog.findViewById(R.id.buttonSubclassDismiss);

        // Selectable subclass rows
        LinearLayout row1 = (LinearLayout) dialog.findViewById(R.id.layoutSubclassName1);
        LinearLayout row2 = (LinearLayout) dialog.findViewById(R.id.layoutSubclassName2);
        LinearLayout row3 = (LinearLayout) dialog.findViewById(R.id.layoutSubclassName3);
        // This is a one-element array so that the row and confirm listeners, which can only
        // capture effectively final locals, can share and change the current choice. An empty
        // string means nothing has been picked yet.
        final String[] active = {""};

        // Confirm stays disabled until a row is tapped, so its handler always finds one of the
        // three selection labels in active[0].
        buttonConfirm.setEnabled(false);

        TextView title = (TextView) dialog.findViewById(R.id.textViewDefaulDialog);
        title.setTypeface(TextLover.get(mactivity).getFont(1));

        final TextView name1text = (TextView) dialog.findViewById(R.id.textViewSubclassName1);
        final TextView name2text = (TextView) dialog.findViewById(R.id.textViewSubclassName2);
        final TextView name3text = (TextView) dialog.findViewById(R.id.textViewSubclassName3);

        final TextView value1text = (TextView) dialog.findViewById(R.id.textViewSubclassFirstValue1);
        final TextView value2text = (TextView) dialog.findViewById(R.id.textViewSubclassFirstValue2);
        final TextView value3text = (TextView) dialog.findViewById(R.id.textViewSubclassFirstValue3);

        final TextView secondValue1text = (TextView) dialog.findViewById(R.id.textViewSubclassSecondValue1);
        final TextView secondValue2text = (TextView) dialog.findViewById(R.id.textViewSubclassSecondValue2);
        final TextView secondValue3text = (TextView) dialog.findViewById(R.id.textViewSubclassSecondValue3);

        name1text.setText(config.getPlayer().getSpecialization1name()[specializationnumber]);
        name2text.setText(config.getPlayer().getSpecialization2name()[specializationnumber]);
        name3text.setText(config.getPlayer().getSpecialization3name()[specializationnumber]);

        value1text.setText(config.getPlayer().getSpecialization1value1()[specializationnumber]);
        value2text.setText(config.getPlayer().getSpecialization1value1()[specializationnumber]);
        value3text.setText(config.getPlayer().getSpecialization1value1()[specializationnumber]);

        secondValue1text.setText(config.getPlayer().getSpecialization1value2()[specializationnumber]);
        secondValue2text.setText(config.getPlayer().getSpecialization2value2()[specializationnumber]);
        secondValue3text.setText(config.getPlayer().getSpecialization3value2()[specializationnumber]);

        // These counters belong to the index-12-and-above path. They are read here only to
        // decorate the names.
        int infspec1 = config.getPlayer().getInfspecone();
        int infspec2 = config.getPlayer().getInfspectwo();
        int infspec3 = config.getPlayer().getInfspecthree();

        // A positive counter is appended to the name: a counter of 3 turns "Name" into "Name [3]".
        // A counter of zero leaves the plain name set above.
        if (infspec1 > 0)
        name1text.setText(config.getPlayer().getSpecialization1name()[specializationnumber] + " [" + config.getPlayer().getInfspecone() + "]");
        if (infspec2 > 0)
        name2text.setText(config.getPlayer().getSpecialization2name()[specializationnumber] + " [" + config.getPlayer().getInfspectwo() + "]");
        if (infspec3 > 0)
        name3text.setText(config.getPlayer().getSpecialization3name()[specializationnumber] + " [" + config.getPlayer().getInfspecthree() + "]");

        name1text.setTypeface(TextLover.get(mactivity).getFont(1));
        name2text.setTypeface(TextLover.get(mactivity).getFont(1));
        name3text.setTypeface(TextLover.get(mactivity).getFont(1));

        value1text.setTypeface(TextLover.get(mactivity).getFont(1));
        value2text.setTypeface(TextLover.get(mactivity).getFont(1));
        value3text.setTypeface(TextLover.get(mactivity).getFont(1));

        secondValue1text.setTypeface(TextLover.get(mactivity).getFont(1));
        secondValue2text.setTypeface(TextLover.get(mactivity).getFont(1));
        secondValue3text.setTypeface(TextLover.get(mactivity).getFont(1));

        buttonDismiss.setTypeface(TextLover.get(mactivity).getFont(1));
        buttonConfirm.setTypeface(TextLover.get(mactivity).getFont(1));

        buttonConfirm.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                GlobalConfig config = GlobalConfig.getInstance();

                // Indices below 12 keep one choice per index as a digit in the specialization
                // string. Higher indices instead add up picks in the three counters.
                if (specializationnumber < 12) {
                    String specializationStr = config.getPlayer().getSpecialization();

                    // The string is edited as a char copy and rebuilt afterwards, so only one
                    // position changes. For example, "000" with index 1 and Selection 2 becomes
                    // "020".
                    char[] specdigits = specializationStr.toCharArray();

                    if (active[0].equals("Selection 1")) {
                        specdigits[specializationnumber] = '1';
                    } else if (active[0].equals("Selection 2")) {
                        specdigits[specializationnumber] = '2';
                    } else if (active[0].equals("Selection 3")) {
                        specdigits[specializationnumber] = '3';
                    }
                    // Only indices 2, 7, 8 and 10 grant stat bonuses, worth 180, 350, 500 and 750
                    // by index. The new digit picks the stat pair: 1 gives strength and toughness,
                    // 2 gives dexterity and speed, 3 gives intelligence and vitality. Each bonus
                    // is added to the current value, so index 8 with digit 3 raises intelligence
                    // and vitality by 500 each.
                    if (specializationnumber == 2) {

                        if (specdigits[specializationnumber] == '1') {
                            config.getPlayer().setStrength(config.getPlayer().getStrength() + 180);
                            config.getPlayer().setToughness(config.getPlayer().getToughness() + 180);
                        } else if (specdigits[specializationnumber] == '2') {
                            config.getPlayer().setDexterity(config.getPlayer().getDexterity() + 180);
                            config.getPlayer().setSpeed(config.getPlayer().getSpeed() + 180);
                        } else if (specdigits[specializationnumber] == '3') {
                            config.getPlayer().setInteligence(config.getPlayer().getInteligence() + 180);
                            config.getPlayer().setVitality(config.getPlayer().getVitality() + 180);
                        }
                    }
                    if (specializationnumber == 7) {

                        if (specdigits[specializationnumber] == '1') {
                            config.getPlayer().setStrength(config.getPlayer().getStrength() + 350);
                            config.getPlayer().setToughness(config.getPlayer().getToughness() + 350);
                        } else if (specdigits[specializationnumber] == '2') {
                            config.getPlayer().setDexterity(config.getPlayer().getDexterity() + 350);
                            config.getPlayer().setSpeed(config.getPlayer().getSpeed() + 350);
                        } else if (specdigits[specializationnumber] == '3') {
                            config.getPlayer().setInteligence(config.getPlayer().getInteligence() + 350);
                            config.getPlayer().setVitality(config.getPlayer().getVitality() + 350);
                        }

                    }
                    if (specializationnumber == 8) {

                        if (specdigits[specializationnumber] == '1') {
                            config.getPlayer().setStrength(config.getPlayer().getStrength() + 500);
                            config.getPlayer().setToughness(config.getPlayer().getToughness() + 500);
                        } else if (specdigits[specializationnumber] == '2') {
                            config.getPlayer().setDexterity(config.getPlayer().getDexterity() + 500);
                            config.getPlayer().setSpeed(config.getPlayer().getSpeed() + 500);
                        } else if (specdigits[specializationnumber] == '3') {
                            config.getPlayer().setInteligence(config.getPlayer().getInteligence() + 500);
                            config.getPlayer().setVitality(config.getPlayer().getVitality() + 500);
                        }

                    }
                    if (specializationnumber == 10) {

                        if (specdigits[specializationnumber] == '1') {
                            config.getPlayer().setStrength(config.getPlayer().getStrength() + 750);
                            config.getPlayer().setToughness(config.getPlayer().getToughness() + 750);
                        } else if (specdigits[specializationnumber] == '2') {
                            config.getPlayer().setDexterity(config.getPlayer().getDexterity() + 750);
                            config.getPlayer().setSpeed(config.getPlayer().getSpeed() + 750);
                        } else if (specdigits[specializationnumber] == '3') {
                            config.getPlayer().setInteligence(config.getPlayer().getInteligence() + 750);
                            config.getPlayer().setVitality(config.getPlayer().getVitality() + 750);
                        }

                    }


                    // The string is written back only after the bonus checks, which read the new
                    // digit from the char array rather than from the player.
                    specializationStr = String.valueOf(specdigits);

                    config.getPlayer().setSpecialization(specializationStr);

                }else{
                    // Each confirm adds one to the chosen counter, so the same index can be
                    // confirmed again and again. The bracket suffix on the names shows the running
                    // totals the next time the dialog opens.
                    if (active[0].equals("Selection 1")) {

                        int prev = config.getPlayer().getInfspecone();
                        config.getPlayer().setInfspecone(prev + 1);

                    } else if (active[0].equals("Selection 2")) {

                        int prev = config.getPlayer().getInfspectwo();
                        config.getPlayer().setInfspectwo(prev + 1);

                    } else if (active[0].equals("Selection 3")) {

                        int prev = config.getPlayer().getInfspecthree();
                        config.getPlayer().setInfspecthree(prev + 1);

                    }
                }
                    // Both branches end here. Derived values are recomputed after the changes
                    // above, then the stats view and the activity's specialization lock are
                    // refreshed, and only then is the dialog closed.
                    config.getPlayer().updateSecondaries();
                    config.getPlayer().updateStatsView();
                    mactivity.checkSpecializationLock();

                    dialog.dismiss();
            }



        });
        buttonDismiss.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();

            }
        });
        // Each row handler resets the previously chosen row to the base colour, highlights itself,
        // records its label and enables Confirm. The other two rows follow the same steps. Tapping
        // the already chosen row just resets it and highlights it again.
        row1.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (active[0].equals("Selection 1")) {
                    row1.setBackgroundColor(Color.parseColor("#0a1218"));
                } else if (active[0].equals("Selection 2")) {
                    row2.setBackgroundColor(Color.parseColor("#0a1218"));
                } else if (active[0].equals("Selection 3")) {
                    row3.setBackgroundColor(Color.parseColor("#0a1218"));
                }
                row1.setBackgroundColor(Color.parseColor("#263138"));
                active[0] = "Selection 1";
                buttonConfirm.setEnabled(true);
            }
        });


        row2.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (active[0].equals("Selection 1")) {
                    row1.setBackgroundColor(Color.parseColor("#0a1218"));
                } else if (active[0].equals("Selection 2")) {
                    row2.setBackgroundColor(Color.parseColor("#0a1218"));
                } else if (active[0].equals("Selection 3")) {
                    row3.setBackgroundColor(Color.parseColor("#0a1218"));
                }
                row2.setBackgroundColor(Color.parseColor("#263138"));
                active[0] = "Selection 2";
                buttonConfirm.setEnabled(true);
            }
        });

        row3.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (active[0].equals("Selection 1")) {
                    row1.setBackgroundColor(Color.parseColor("#0a1218"));
                } else if (active[0].equals("Selection 2")) {
                    row2.setBackgroundColor(Color.parseColor("#0a1218"));
                } else if (active[0].equals("Selection 3")) {
                    row3.setBackgroundColor(Color.parseColor("#0a1218"));
                }
                row3.setBackgroundColor(Color.parseColor("#263138"));
                active[0] = "Selection 3";
                buttonConfirm.setEnabled(true);
            }
        });

        // The dialog is shown while not focusable, so it doesn't take window focus as it appears
        // and reset the activity's system UI visibility, such as hidden bars. Once it is shown,
        // the activity's visibility flags are copied onto the dialog and the flag is cleared so
        // the dialog can take input.
        dialog.getWindow().setFlags(WindowManager.LayoutParams.FLAG_NOT_FOCUSABLE,
                WindowManager.LayoutParams.FLAG_NOT_FOCUSABLE);
        dialog.show();

        dialog.getWindow().getDecorView().setSystemUiVisibility(mactivity.getWindow().getDecorView().getSystemUiVisibility());
        dialog.getWindow().clearFlags(WindowManager.LayoutParams.FLAG_NOT_FOCUSABLE);

        // This is set after show. From then on a tap outside closes the dialog without any change
        // being made.
        dialog.setCanceledOnTouchOutside(true);

    }

}
