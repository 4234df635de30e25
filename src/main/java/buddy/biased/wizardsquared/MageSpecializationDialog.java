/*
 * Shows a dialog where the player picks one of eight specializations and stores the choice in the
 * player's specialization string. Every click listener reads and writes a one-element array
 * holding the selected name. A row click clears the old row's highlight, highlights its own row,
 * records its name and enables the confirm button. Confirm turns the name into a digit from 1 to 8
 * and writes it over the first character of the player's specialization string. It then refreshes
 * the player and the activity and closes the dialog. The dialog is shown while its window is not
 * focusable, so it can copy the activity's system UI flags before it takes focus.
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

/**
 * Has no fields, so each showDialog call builds a new dialog with its own selection state. Nothing
 * is shared between two dialogs shown one after the other.
 */
public class MageSpecializationDialog {
    /**
     * Builds, wires and shows the dialog in one pass and then returns at once. The player is only
     * changed later, when the user presses confirm, which calls back into the activity given here.
     */
    public void showDialog(final MainActivity activity) {
        // Declared final so the anonymous listeners below can capture it and dismiss it.
        final Dialog dialog = new Dialog(activity);
        // Drops the title bar so the layout fills the whole dialog window. This must be requested
        // before setContentView, which is why it runs first.
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        // Turns off dismissal by the back key, so the dialog is meant to close only through its
        // buttons or its click handlers.
        dialog.setCancelable(false);
        dialog.setContentView(R.layout.mage_specialization);

        // Both buttons come from the inflated layout, so these lookups only work after
        // setContentView has run.
        Button confirmButton = (Button) dialog.findViewById(R.id.buttonSubclassConfirm);
        Button cancelButton = (Button) dialog.findViewById(R.id.buttonSubclassDismiss);
        // The eight row containers are the click targets. Their order, 1 to 8, matches both the
        // names the listeners record and the digits confirm writes.
        final LinearLayout layoutSubclassName1 = (LinearLayout) dialog.findViewById(R.id.layoutSubclassName1);
        final LinearLayout layoutSubclassName2 = (LinearLayout) dialog.findViewById(R.id.layoutSubclassName2);
        final LinearLayout layoutSubclassName3 = (LinearLayout) dialog.findViewById(R.id.layoutSubclassName3);
        final LinearLayout layoutSubclassName4 = (LinearLayout) dialog.findViewById(R.id.layoutSubclassName4);
        final LinearLayout layoutSubclassName5 = (LinearLayout) dialog.findViewById(R.id.layoutSubclassName5);
        final LinearLayout layoutSubclassName6 = (LinearLayout) dialog.findViewById(R.id.layoutSubclassName6);
        final LinearLayout layoutSubclassName7 = (LinearLayout) dialog.findViewById(R.id.layoutSubclassName7);
        final LinearLayout layoutSubclassName8 = (LinearLayout) dialog.findViewById(R.id.layoutSubclassName8);

        // A one-element array is used because anonymous classes can only capture final locals, but
        // the selection has to change from inside the listeners. The empty string means nothing
        // has been chosen yet, and it matches no branch of any if-chain below.
        final String[] selectedClass = {""};
        // Confirm stays off until a row click enables it. So when confirm runs, the array always
        // holds one of the eight names and never the empty start value.
        confirmButton.setEnabled(false);

        // Name labels for the eight rows. Here they are only given a font; their text comes from
        // the layout.
        final TextView subclassName1=(TextView) dialog.findViewById(R.id.textViewSubclassName1);
        final TextView subclassName2=(TextView) dialog.findViewById(R.id.textViewSubclassName2);
        final TextView subclassName3=(TextView) dialog.findViewById(R.id.textViewSubclassName3);
        final TextView subclassName4=(TextView) dialog.findViewById(R.id.textViewSubclassName4);
        final TextView subclassName5=(TextView) dialog.findViewById(R.id.textViewSubclassName5);
        final TextView subclassName6=(TextView) dialog.findViewById(R.id.textViewSubclassName6);
        final TextView subclassName7=(TextView) dialog.findViewById(R.id.textViewSubclassName7);
        final TextView subclassName8=(TextView) dialog.findViewById(R.id.textViewSubclassName8);

        // First value label of each row. These are only given a font and are never read.
        final TextView subclass1FirstValue=(TextView) dialog.findViewById(R.id.textViewSubclassFirstValue1);
        final TextView subclass2FirstValue=(TextView) dialog.findViewById(R.id.textViewSubclassFirstValue2);
        final TextView subclass3FirstValue=(TextView) dialog.findViewById(R.id.textViewSubclassFirstValue3);
        final TextView subclass4FirstValue=(TextView) dialog.findViewById(R.id.textViewSubclassFirstValue4);
        final TextView subclass5FirstValue=(TextView) dialog.findViewById(R.id.textViewSubclassFirstValue5);
        final TextView subclass6FirstValue=(TextView) dialog.findViewById(R.id.textViewSubclassFirstValue6);
        final TextView subclass7FirstValue=(TextView) dialog.findViewById(R.id.textViewSubclassFirstValue7);
        final TextView subclass8FirstValue=(TextView) dialog.findViewById(R.id.textViewSubclassFirstValue8);

        // Second value label of each row. Like the first labels, they only get a font here.
        final TextView subclass1SecondValue=(TextView) dialog.findViewById(R.id.textViewSubclassSecondValue1);
        final TextView subclass2SecondValue=(TextView) dialog.findViewById(R.id.textViewSubclassSecondValue2);
        final TextView subclass3SecondValue=(TextView) dialog.findViewById(R.id.textViewSubclassSecondValue3);
        final TextView subclass4SecondValue=(TextView) dialog.findViewById(R.id.textViewSubclassSecondValue4);
        final TextView subclass5SecondValue=(TextView) dialog.findViewById(R.id.textViewSubclassSecondValue5);
        final TextView subclass6SecondValue=(TextView) dialog.findViewById(R.id.textViewSubclassSecondValue6);
        final TextView subclass7SecondValue=(TextView) dialog.findViewById(R.id.textViewSubclassSecondValue7);
        final TextView subclass8SecondValue=(TextView) dialog.findViewById(R.id.textViewSubclassSecondValue8);

        // Every label and both buttons get the same face, index 1 from TextLover for this
        // activity. TextLover.get(activity) is called again for each view rather than stored once.
        subclassName1.setTypeface(TextLover.get(activity).getFont(1));
        subclassName2.setTypeface(TextLover.get(activity).getFont(1));
        subclassName3.setTypeface(TextLover.get(activity).getFont(1));
        subclassName4.setTypeface(TextLover.get(activity).getFont(1));
        subclassName5.setTypeface(TextLover.get(activity).getFont(1));
        subclassName6.setTypeface(TextLover.get(activity).getFont(1));
        subclassName7.setTypeface(TextLover.get(activity).getFont(1));
        subclassName8.setTypeface(TextLover.get(activity).getFont(1));

        subclass1FirstValue.setTypeface(TextLover.get(activity).getFont(1));
        subclass2FirstValue.setTypeface(TextLover.get(activity).getFont(1));
        subclass3FirstValue.setTypeface(TextLover.get(activity).getFont(1));
        subclass4FirstValue.setTypeface(TextLover.get(activity).getFont(1));
        subclass5FirstValue.setTypeface(TextLover.get(activity).getFont(1));
        subclass6FirstValue.setTypeface(TextLover.get(activity).getFont(1));
        subclass7FirstValue.setTypeface(TextLover.get(activity).getFont(1));
        subclass8FirstValue.setTypeface(TextLover.get(activity).getFont(1));

        subclass1SecondValue.setTypeface(TextLover.get(activity).getFont(1));
        subclass2SecondValue.setTypeface(TextLover.get(activity).getFont(1));
        subclass3SecondValue.setTypeface(TextLover.get(activity).getFont(1));
        subclass4SecondValue.setTypeface(TextLover.get(activity).getFont(1));
        subclass5SecondValue.setTypeface(TextLover.get(activity).getFont(1));
        subclass6SecondValue.setTypeface(TextLover.get(activity).getFont(1));
        subclass7SecondValue.setTypeface(TextLover.get(activity).getFont(1));
        subclass8SecondValue.setTypeface(TextLover.get(activity).getFont(1));
        cancelButton.setTypeface(TextLover.get(activity).getFont(1));
        confirmButton.setTypeface(TextLover.get(activity).getFont(1));

        // Writes the chosen specialization into the player and closes the dialog. This is the only
        // listener that changes state outside the dialog.
        confirmButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // The player is reached through the GlobalConfig singleton, not through the
                // activity, so this changes shared game state that other screens read.
                GlobalConfig globalConfig = GlobalConfig.getInstance();
                // The specialization string is copied into a char array so that one character can
                // be replaced. If the string is empty, the write to index 0 below throws
                // ArrayIndexOutOfBoundsException.
                char[] specName = globalConfig.getPlayer().getSpecialization().toCharArray();
                // Maps the selected name to a digit by row order. Battle Mage gives 1 and
                // Trickster gives 8. Only index 0 changes. For example, a stored "05" with Spell
                // Dancer selected becomes "35", and every later character is kept as it was.
                if(selectedClass[0].equals("Battle Mage")) {
                    specName[0] = '1';
                } else if(selectedClass[0].equals("Forest Seer")) {
                    specName[0] = '2';
                } else if(selectedClass[0].equals("Spell Dancer")) {
                    specName[0] = '3';
                } else if(selectedClass[0].equals("Illusionist")) {
                    specName[0] = '4';
                } else if(selectedClass[0].equals("Rune Breaker")) {
                    specName[0] = '5';
                } else if(selectedClass[0].equals("Grand Wizard")) {
                    specName[0] = '6';
                } else if(selectedClass[0].equals("Zapsassin")) {
                    specName[0] = '7';
                } else if(selectedClass[0].equals("Trickster")) {
                    specName[0] = '8';
                }

                // String.valueOf builds a new string from the edited array, which then replaces
                // the player's old value.
                String newSpecName = String.valueOf(specName);
                // The new value is stored before the two update calls and the activity check, so
                // all of them run after the change.
                globalConfig.getPlayer().setSpecialization(newSpecName);
                // Recomputes the player's secondary values from the new specialization before the
                // stats view is refreshed on the next line.
                globalConfig.getPlayer().updateSecondaries();
                globalConfig.getPlayer().updateStatsView();
                // Lets the activity recheck its specialization lock now that the first character
                // has changed.
                activity.checkSpecializationLock();
                // Dismisses last, so the dialog only closes after all the player and activity
                // updates above have finished.
                dialog.dismiss();
            }
        });

        // Closes the dialog without touching the player. Any highlighted row and the selection are
        // discarded with the dialog.
        cancelButton.setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
                dialog.dismiss();
            }
        });

        // Selects row 1. Like the other seven row listeners, it first resets the old row's
        // background to "#0a1218", then sets its own row to "#263138". As a result, at most one
        // row shows the selected color.
        layoutSubclassName1.setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
            // Only the row whose name is currently stored is reset. On the first click the stored
            // value is empty, so nothing is reset. Clicking the row that is already selected
            // resets it and then highlights it again on the next step.
            if(selectedClass[0].equals("Battle Mage")) {
                layoutSubclassName1.setBackgroundColor(Color.parseColor("#0a1218"));
            } else if(selectedClass[0].equals("Forest Seer")) {
                layoutSubclassName2.setBackgroundColor(Color.parseColor("#0a1218"));
            } else if(selectedClass[0].equals("Spell Dancer")) {
                layoutSubclassName3.setBackgroundColor(Color.parseColor("#0a1218"));
            } else if(selectedClass[0].equals("Illusionist")) {
                layoutSubclassName4.setBackgroundColor(Color.parseColor("#0a1218"));
            } else if(selectedClass[0].equals("Rune Breaker")) {
                layoutSubclassName5.setBackgroundColor(Color.parseColor("#0a1218"));
            } else if(selectedClass[0].equals("Grand Wizard")) {
                layoutSubclassName6.setBackgroundColor(Color.parseColor("#0a1218"));
            } else if(selectedClass[0].equals("Zapsassin")) {
                layoutSubclassName7.setBackgroundColor(Color.parseColor("#0a1218"));
            } else if(selectedClass[0].equals("Trickster")) {
                layoutSubclassName8.setBackgroundColor(Color.parseColor("#0a1218"));
            }
            // The highlight is set after the reset, so re-clicking this same row still leaves it
            // highlighted.
            layoutSubclassName1.setBackgroundColor(Color.parseColor("#263138"));
            // Records the name that the confirm handler maps to digit 1.
            selectedClass[0] = "Battle Mage";
                    // Enables confirm. This is harmless on later clicks, when it is already
                    // enabled.
                    confirmButton.setEnabled(true);
                }
            });
        // Selects row 2 with the same reset-then-highlight steps. Confirm maps its name to digit
        // 2.
        layoutSubclassName2.setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
                if(selectedClass[0].equals("Battle Mage")) {
                    layoutSubclassName1.setBackgroundColor(Color.parseColor("#0a1218"));
                } else if(selectedClass[0].equals("Forest Seer")) {
                    layoutSubclassName2.setBackgroundColor(Color.parseColor("#0a1218"));
                } else if(selectedClass[0].equals("Spell Dancer")) {
                    layoutSubclassName3.setBackgroundColor(Color.parseColor("#0a1218"));
                } else if(selectedClass[0].equals("Illusionist")) {
                    layoutSubclassName4.setBackgroundColor(Color.parseColor("#0a1218"));
                } else if(selectedClass[0].equals("Rune Breaker")) {
                    layoutSubclassName5.setBackgroundColor(Color.parseColor("#0a1218"));
                } else if(selectedClass[0].equals("Grand Wizard")) {
                    layoutSubclassName6.setBackgroundColor(Color.parseColor("#0a1218"));
                } else if(selectedClass[0].equals("Zapsassin")) {
                    layoutSubclassName7.setBackgroundColor(Color.parseColor("#0a1218"));
                } else if(selectedClass[0].equals("Trickster")) {
                    layoutSubclassName8.setBackgroundColor(Color.parseColor("#0a1218"));
                }
                // Highlight row 2 only after the earlier row has been reset.
                layoutSubclassName2.setBackgroundColor(Color.parseColor("#263138"));
                // Stores Forest Seer as the current selection.
                selectedClass[0] = "Forest Seer";
            confirmButton.setEnabled(true);
            }
        });
        // Selects row 3. Confirm maps its name to digit 3.
        layoutSubclassName3.setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
                if(selectedClass[0].equals("Battle Mage")) {
                    layoutSubclassName1.setBackgroundColor(Color.parseColor("#0a1218"));
                } else if(selectedClass[0].equals("Forest Seer")) {
                    layoutSubclassName2.setBackgroundColor(Color.parseColor("#0a1218"));
                } else if(selectedClass[0].equals("Spell Dancer")) {
                    layoutSubclassName3.setBackgroundColor(Color.parseColor("#0a1218"));
                } else if(selectedClass[0].equals("Illusionist")) {
                    layoutSubclassName4.setBackgroundColor(Color.parseColor("#0a1218"));
                } else if(selectedClass[0].equals("Rune Breaker")) {
                    layoutSubclassName5.setBackgroundColor(Color.parseColor("#0a1218"));
                } else if(selectedClass[0].equals("Grand Wizard")) {
                    layoutSubclassName6.setBackgroundColor(Color.parseColor("#0a1218"));
                } else if(selectedClass[0].equals("Zapsassin")) {
                    layoutSubclassName7.setBackgroundColor(Color.parseColor("#0a1218"));
                } else if(selectedClass[0].equals("Trickster")) {
                    layoutSubclassName8.setBackgroundColor(Color.parseColor("#0a1218"));
                }
                // Highlight row 3 only after the earlier row has been reset.
                layoutSubclassName3.setBackgroundColor(Color.parseColor("#263138"));
                // Stores Spell Dancer as the current selection.
                selectedClass[0] = "Spell Dancer";
                    confirmButton.setEnabled(true);
                }
            });
        // Selects row 4. Confirm maps its name to digit 4.
        layoutSubclassName4.setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
                if(selectedClass[0].equals("Battle Mage")) {
                    layoutSubclassName1.setBackgroundColor(Color.parseColor("#0a1218"));
                } else if(selectedClass[0].equals("Forest Seer")) {
                    layoutSubclassName2.setBackgroundColor(Color.parseColor("#0a1218"));
                } else if(selectedClass[0].equals("Spell Dancer")) {
                    layoutSubclassName3.setBackgroundColor(Color.parseColor("#0a1218"));
                } else if(selectedClass[0].equals("Illusionist")) {
                    layoutSubclassName4.setBackgroundColor(Color.parseColor("#0a1218"));
                } else if(selectedClass[0].equals("Rune Breaker")) {
                    layoutSubclassName5.setBackgroundColor(Color.parseColor("#0a1218"));
                } else if(selectedClass[0].equals("Grand Wizard")) {
                    layoutSubclassName6.setBackgroundColor(Color.parseColor("#0a1218"));
                } else if(selectedClass[0].equals("Zapsassin")) {
                    layoutSubclassName7.setBackgroundColor(Color.parseColor("#0a1218"));
                } else if(selectedClass[0].equals("Trickster")) {
                    layoutSubclassName8.setBackgroundColor(Color.parseColor("#0a1218"));
                }
                    // Highlight row 4 only after the earlier row has been reset.
                    layoutSubclassName4.setBackgroundColor(Color.parseColor("#263138"));
                    // Stores Illusionist as the current selection.
                    selectedClass[0] = "Illusionist";
                    confirmButton.setEnabled(true);
                }
            });
        // Selects row 5. Confirm maps its name to digit 5.
        layoutSubclassName5.setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
                if(selectedClass[0].equals("Battle Mage")) {
                    layoutSubclassName1.setBackgroundColor(Color.parseColor("#0a1218"));
                } else if(selectedClass[0].equals("Forest Seer")) {
                    layoutSubclassName2.setBackgroundColor(Color.parseColor("#0a1218"));
                } else if(selectedClass[0].equals("Spell Dancer")) {
                    layoutSubclassName3.setBackgroundColor(Color.parseColor("#0a1218"));
                } else if(selectedClass[0].equals("Illusionist")) {
                    layoutSubclassName4.setBackgroundColor(Color.parseColor("#0a1218"));
                } else if(selectedClass[0].equals("Rune Breaker")) {
                    layoutSubclassName5.setBackgroundColor(Color.parseColor("#0a1218"));
                } else if(selectedClass[0].equals("Grand Wizard")) {
                    layoutSubclassName6.setBackgroundColor(Color.parseColor("#0a1218"));
                } else if(selectedClass[0].equals("Zapsassin")) {
                    layoutSubclassName7.setBackgroundColor(Color.parseColor("#0a1218"));
                } else if(selectedClass[0].equals("Trickster")) {
                    layoutSubclassName8.setBackgroundColor(Color.parseColor("#0a1218"));
                }
                // Highlight row 5 only after the earlier row has been reset.
                layoutSubclassName5.setBackgroundColor(Color.parseColor("#263138"));
                // Stores Rune Breaker as the current selection.
                selectedClass[0] = "Rune Breaker";
                    confirmButton.setEnabled(true);
                }
            });
        // Selects row 6. Confirm maps its name to digit 6.
        layoutSubclassName6.setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
                if(selectedClass[0].equals("Battle Mage")) {
                    layoutSubclassName1.setBackgroundColor(Color.parseColor("#0a1218"));
                } else if(selectedClass[0].equals("Forest Seer")) {
                    layoutSubclassName2.setBackgroundColor(Color.parseColor("#0a1218"));
                } else if(selectedClass[0].equals("Spell Dancer")) {
                    layoutSubclassName3.setBackgroundColor(Color.parseColor("#0a1218"));
                } else if(selectedClass[0].equals("Illusionist")) {
                    layoutSubclassName4.setBackgroundColor(Color.parseColor("#0a1218"));
                } else if(selectedClass[0].equals("Rune Breaker")) {
                    layoutSubclassName5.setBackgroundColor(Color.parseColor("#0a1218"));
                } else if(selectedClass[0].equals("Grand Wizard")) {
                    layoutSubclassName6.setBackgroundColor(Color.parseColor("#0a1218"));
                } else if(selectedClass[0].equals("Zapsassin")) {
                    layoutSubclassName7.setBackgroundColor(Color.parseColor("#0a1218"));
                } else if(selectedClass[0].equals("Trickster")) {
                    layoutSubclassName8.setBackgroundColor(Color.parseColor("#0a1218"));
                }
                // Highlight row 6 only after the earlier row has been reset.
                layoutSubclassName6.setBackgroundColor(Color.parseColor("#263138"));
                // Stores Grand Wizard as the current selection.
                selectedClass[0] = "Grand Wizard";
                    confirmButton.setEnabled(true);
                }
            });
        // Selects row 7. Confirm maps its name to digit 7.
        layoutSubclassName7.setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
                if(selectedClass[0].equals("Battle Mage")) {
                    layoutSubclassName1.setBackgroundColor(Color.parseColor("#0a1218"));
                } else if(selectedClass[0].equals("Forest Seer")) {
                    layoutSubclassName2.setBackgroundColor(Color.parseColor("#0a1218"));
                } else if(selectedClass[0].equals("Spell Dancer")) {
                    layoutSubclassName3.setBackgroundColor(Color.parseColor("#0a1218"));
                } else if(selectedClass[0].equals("Illusionist")) {
                    layoutSubclassName4.setBackgroundColor(Color.parseColor("#0a1218"));
                } else if(selectedClass[0].equals("Rune Breaker")) {
                    layoutSubclassName5.setBackgroundColor(Color.parseColor("#0a1218"));
                } else if(selectedClass[0].equals("Grand Wizard")) {
                    layoutSubclassName6.setBackgroundColor(Color.parseColor("#0a1218"));
                } else if(selectedClass[0].equals("Zapsassin")) {
                    layoutSubclassName7.setBackgroundColor(Color.parseColor("#0a1218"));
                } else if(selectedClass[0].equals("Trickster")) {
                    layoutSubclassName8.setBackgroundColor(Color.parseColor("#0a1218"));
                }
                // Highlight row 7 only after the earlier row has been reset.
                layoutSubclassName7.setBackgroundColor(Color.parseColor("#263138"));
                // Stores Zapsassin as the current selection.
                selectedClass[0] = "Zapsassin";
                    confirmButton.setEnabled(true);
                }
            });
        // Selects row 8. Confirm maps its name to digit 8.
        layoutSubclassName8.setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
                if(selectedClass[0].equals("Battle Mage")) {
                    layoutSubclassName1.setBackgroundColor(Color.parseColor("#0a1218"));
                } else if(selectedClass[0].equals("Forest Seer")) {
                    layoutSubclassName2.setBackgroundColor(Color.parseColor("#0a1218"));
                } else if(selectedClass[0].equals("Spell Dancer")) {
                    layoutSubclassName3.setBackgroundColor(Color.parseColor("#0a1218"));
                } else if(selectedClass[0].equals("Illusionist")) {
                    layoutSubclassName4.setBackgroundColor(Color.parseColor("#0a1218"));
                } else if(selectedClass[0].equals("Rune Breaker")) {
                    layoutSubclassName5.setBackgroundColor(Color.parseColor("#0a1218"));
                } else if(selectedClass[0].equals("Grand Wizard")) {
                    layoutSubclassName6.setBackgroundColor(Color.parseColor("#0a1218"));
                } else if(selectedClass[0].equals("Zapsassin")) {
                    layoutSubclassName7.setBackgroundColor(Color.parseColor("#0a1218"));
                } else if(selectedClass[0].equals("Trickster")) {
                    layoutSubclassName8.setBackgroundColor(Color.parseColor("#0a1218"));
                }
                // Highlight row 8 only after the earlier row has been reset.
                layoutSubclassName8.setBackgroundColor(Color.parseColor("#263138"));
                // Stores Trickster as the current selection.
                selectedClass[0] = "Trickster";
                    confirmButton.setEnabled(true);
                }
            });

            // The window is made non-focusable before it is shown. Showing it does not take focus
            // from the activity until the system UI flags below have been copied.
            dialog.getWindow().setFlags(WindowManager.LayoutParams.FLAG_NOT_FOCUSABLE, WindowManager.LayoutParams.FLAG_NOT_FOCUSABLE);
            // Showing creates the dialog's window and decor view, which the next two lines change.
            dialog.show();
            // Copies the activity's system UI visibility flags onto the dialog's decor view, so
            // the dialog window uses the same system-bar settings as the screen behind it.
            dialog.getWindow().getDecorView().setSystemUiVisibility(activity.getWindow().getDecorView().getSystemUiVisibility());
            // Clearing the flag after the copy lets the dialog take focus again, with the copied
            // settings already in place.
            dialog.getWindow().clearFlags(WindowManager.LayoutParams.FLAG_NOT_FOCUSABLE);
            // Makes a tap outside the dialog window close it. The confirm listener does not run
            // then, so the player's specialization stays as it was.
            dialog.setCanceledOnTouchOutside(true);
        }
    }
