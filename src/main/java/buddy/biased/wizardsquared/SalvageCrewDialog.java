/*
 * Builds and shows an upgrade dialog for three crews, Rubble, Catapult and Treasure, showing each
 * one's level, current effect, next-level cost and next-level effect from the player held by the
 * GlobalConfig singleton. Tapping a crew panel moves the highlight to it and records the choice in
 * a shared one-element array, which the two buy buttons read to pick the crew to upgrade. One
 * button buys a single level and the other buys up to ten. Each purchase deducts gold, raises the
 * level, saves the player through SQLiteDatabaseHandler, refreshes that crew's labels and the
 * activity's gold, then enables or disables both buttons against the next cost. Catapult levels
 * stop at 30.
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

public class SalvageCrewDialog {
	/**
	 * Sets up every view and listener before show(). All later state lives in the player object
	 * and the selectedcrew array, so each call builds a fresh dialog from the current values.
	 */
	public void showDialog(final MainActivity mactivity) {
		final Dialog dialog = new Dialog(mactivity);
		final GlobalConfig globalConfig = GlobalConfig.getInstance();
		// mactivity and dialog are final so the anonymous listeners below can reach them.

		dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
		// Back press cannot cancel the dialog; buttonDismiss closes it.
		dialog.setCancelable(false);
		dialog.setContentView(R.layout.salvagecrew_dialog);
		
		// buttonTen buys up to ten levels per tap and buttonevel buys one; every branch below
		// enables or disables the two together.
		Button buttonTen = (Button) dialog.findViewById(R.id.buttonLevelTen);
		Button buttonevel = (Button) dialog.findViewById(R.id.buttonevel);
		Button buttonDismiss = (Button) dialog .findViewById(R.id.buttonDismiss);
		final LinearLayout layoutRubble = (LinearLayout) dialog .findViewById(R.id.layoutRubble);
		final LinearLayout layoutCatapult = (LinearLayout) dialog.findViewById(R.id.layoutCatapult);
		final LinearLayout layoutTreasure = (LinearLayout) dialog.findViewById(R.id.layoutTreasure);
		// Set Font 
		((TextView) dialog.findViewById(R.id.textViewDefaulDialog))
		.setTypeface(TextLover.get(mactivity).getFont(1));
		// Find views
		TextView textViewRubbleInfo = (TextView) dialog .findViewById(R.id.textViewRubbleInfo);
		TextView textViewCatapultInfo = (TextView) dialog .findViewById(R.id.textViewCatapultInfo);
		TextView textViewTreasureInfo = (TextView) dialog .findViewById(R.id.textViewTreasureInfo);
		final TextView textViewRubblenameDialog = (TextView) dialog .findViewById(R.id.textViewRubblenameDialog);
		final TextView textViewRubblelevelDialog = (TextView) dialog .findViewById(R.id.textViewRubblelevelDialog);
		final TextView textViewRubbleEffectValueDialog = (TextView) dialog .findViewById(R.id.textViewRubbleEffectValueDialog);
		final TextView textRubbleNextLevelCost = (TextView) dialog .findViewById(R.id.textRubbleNextLevelCost);
		final TextView textRubbleNextLevelEffect = (TextView) dialog .findViewById(R.id.textRubbleNextLevelEffect);
		final TextView textRubbleNextLevelEffectValue = (TextView) dialog .findViewById(R.id.textRubbleNextLevelEffectValue);
		final TextView textViewCatapultnameDialog = (TextView) dialog .findViewById(R.id.textViewCatapultnameDialog);
		final TextView textViewCatapultlevelDialog = (TextView) dialog .findViewById(R.id.textViewCatapultlevelDialog);
		final TextView textViewCatapultEffectValueDialog = (TextView) dialog .findViewById(R.id.textViewCatapultEffectValueDialog);
		final TextView textCatapultNextLevelCost = (TextView) dialog .findViewById(R.id.textCatapultNextLevelCost);
		final TextView textCatapultNextLevelEffect = (TextView) dialog .findViewById(R.id.textCatapultNextLevelEffect);
		final TextView textCatapultNextLevelEffectValue = (TextView) dialog .findViewById(R.id.textCatapultNextLevelEffectValue);
		final TextView textViewTreasurenameDialog = (TextView) dialog .findViewById(R.id.textViewTreasurenameDialog);
		final TextView textViewTreasurelevelDialog = (TextView) dialog .findViewById(R.id.textViewTreasurelevelDialog);
		final TextView textViewTreasureEffectValueDialog = (TextView) dialog .findViewById(R.id.textViewTreasureEffectValueDialog);
		final TextView textTreasureNextLevelCost = (TextView) dialog .findViewById(R.id.textTreasureNextLevelCost);
		final TextView textTreasureNextLevelEffect = (TextView) dialog .findViewById(R.id.textTreasureNextLevelEffect);
		final TextView textTreasureNextLevelEffectValue = (TextView) dialog.findViewById(R.id.textTreasureNextLevelEffectValue);
		// Set Font
		textViewRubbleInfo.setTypeface(TextLover.get(mactivity).getFont(1));
		textViewCatapultInfo.setTypeface(TextLover.get(mactivity).getFont(1));
		textViewTreasureInfo.setTypeface(TextLover.get(mactivity).getFont(1));

		textViewRubblenameDialog.setTypeface(TextLover.get(mactivity).getFont(1));
		textViewRubblelevelDialog.setTypeface(TextLover.get(mactivity).getFont(1));
		textViewRubbleEffectValueDialog.setTypeface(TextLover.get(mactivity).getFont(1));
		textRubbleNextLevelCost.setTypeface(TextLover.get(mactivity).getFont(1));
		textRubbleNextLevelEffect.setTypeface(TextLover.get(mactivity).getFont(1));
		textRubbleNextLevelEffectValue.setTypeface(TextLover.get(mactivity).getFont(1));

		textViewCatapultnameDialog.setTypeface(TextLover.get(mactivity).getFont(1));
		textViewCatapultlevelDialog.setTypeface(TextLover.get(mactivity).getFont(1));
		textViewCatapultEffectValueDialog.setTypeface(TextLover.get(mactivity).getFont(1));
		textCatapultNextLevelCost.setTypeface(TextLover.get(mactivity).getFont(1));
		textCatapultNextLevelEffect.setTypeface(TextLover.get(mactivity).getFont(1));
		textCatapultNextLevelEffectValue.setTypeface(TextLover.get(mactivity).getFont(1));

		textViewTreasurenameDialog.setTypeface(TextLover.get(mactivity).getFont(1));
		textViewTreasurelevelDialog.setTypeface(TextLover.get(mactivity).getFont(1));
		textViewTreasureEffectValueDialog.setTypeface(TextLover.get(mactivity).getFont(1));
		textTreasureNextLevelCost.setTypeface(TextLover.get(mactivity).getFont(1));
		textTreasureNextLevelEffect.setTypeface(TextLover.get(mactivity).getFont(1));
		textTreasureNextLevelEffectValue.setTypeface(TextLover.get(mactivity).getFont(1));
		
		buttonTen.setTypeface(TextLover.get(mactivity).getFont(1));
		buttonevel.setTypeface(TextLover.get(mactivity).getFont(1));
		buttonDismiss.setTypeface(TextLover.get(mactivity).getFont(1));
		// Set texts
		textViewRubblelevelDialog.setText("Level: "+ globalConfig.getPlayer().getRubble());

		// At level 0 a placeholder is shown instead of a value. Above 0, the loot from
		// getrubbleloot goes through goldwithbonus before formatting, the same path the next-level
		// preview uses.
		if (globalConfig.getPlayer().getRubble() > 0) {
			textViewRubbleEffectValueDialog.setText("Tower loot: " + GlobalConfig.withSuffix(globalConfig.getPlayer().goldwithbonus(globalConfig.getPlayer().getrubbleloot())));
		} else {
			textViewRubbleEffectValueDialog.setText("---");
		}
		textRubbleNextLevelCost.setText("Next level cost\n "+ GlobalConfig.withSuffix(globalConfig.getPlayer().getrubblecost()));
		// Calculate after crew level 
		// The preview asks for the loot at the next level and passes it through the same bonus as
		// the current value, so the two numbers compare directly.
		textRubbleNextLevelEffectValue.setText(GlobalConfig.withSuffix(globalConfig.getPlayer().goldwithbonus(globalConfig.getPlayer().getrubbleloot(globalConfig.getPlayer().getRubble() + 1))));
		// Catapult tops out at 30. At 30 the level reads MAX and the cost reads N/A; below 30 both
		// show numbers.
		if (globalConfig.getPlayer().getCatapult() < 30) {
			textViewCatapultlevelDialog.setText("Level: "+ globalConfig.getPlayer().getCatapult());
		} else {
			textViewCatapultlevelDialog.setText("Level: MAX");

		}
		// The damage bonus is one percent per level, so level 12 shows "+12 %" and the next-level
		// label shows "+13 %".
		textViewCatapultEffectValueDialog.setText("Tower damage: +"+ globalConfig.getPlayer().getCatapult() + " %");
		if (globalConfig.getPlayer().getCatapult() < 30) {
			textCatapultNextLevelCost.setText("Upgrade cost\n "+ GlobalConfig.withSuffix(globalConfig.getPlayer().getcatapultcost()));
		} else {
			textCatapultNextLevelCost.setText("N/A");
		}
		textCatapultNextLevelEffectValue.setText("Tower damage: +"	+ (globalConfig.getPlayer().getCatapult() + 1) + " %");
		textViewTreasurelevelDialog.setText("Level: "+ globalConfig.getPlayer().getTreasure());
		// Treasure adds ten percent per level: level 3 shows "+30 %" and its next-level label
		// shows "+40 %".
		textViewTreasureEffectValueDialog.setText("Treasure : +"+ (globalConfig.getPlayer().getTreasure() * 10) + " %");
		textTreasureNextLevelCost.setText("Next level cost\n "+ GlobalConfig.withSuffix(globalConfig.getPlayer().gettreasurecost()));
		textTreasureNextLevelEffectValue.setText("Treasure : +"+ ((globalConfig.getPlayer().getTreasure() + 1) * 10) + " %");
		// A one-element array is used because the listeners cannot reassign a captured local, but
		// they can change its single slot. It starts as Rubble to match the highlight set on the
		// next line, and it only ever holds one of the three names compared below.
		final String[] selectedcrew = { "Rubble" };// currently selected crew
		layoutRubble.setBackgroundColor(Color.parseColor("#292929"));// set selected color
		// Rubble is selected at first, so only its cost is checked. This branch only disables the
		// buttons; when gold suffices they keep the state the layout gives them.
		if (globalConfig.getPlayer().getGold() < globalConfig.getPlayer().getrubblecost()) {
			buttonevel.setEnabled(false);
			buttonTen.setEnabled(false);
		}

		// Each panel listener follows the same steps: clear the highlight of the panel that
		// selectedcrew names, highlight itself, store its own name, then set both buy buttons from
		// that crew's cost check. The highlight must be cleared before selectedcrew is
		// overwritten, or the old panel would stay highlighted.
		layoutRubble.setOnClickListener(new View.OnClickListener() {
			public void onClick(View v) {
				GlobalConfig globalConfig = GlobalConfig.getInstance();
				if (selectedcrew[0].equals("Rubble")) {
					// Tapping the panel that is already selected clears and then re-applies its
					// own highlight, so it ends up selected.
					layoutRubble.setBackgroundColor(Color.parseColor("#161011"));// set unselected color
				} else if (selectedcrew[0].equals("Catapult")) {
					layoutCatapult.setBackgroundColor(Color.parseColor("#161011"));// set unselected color
				} else if (selectedcrew[0].equals("Treasure")) {

					layoutTreasure.setBackgroundColor(Color.parseColor("#161011"));// set
																					// unselected
																					// color
				}
				layoutRubble.setBackgroundColor(Color.parseColor("#292929"));// set selected color

				selectedcrew[0] = "Rubble";

				// Gold is compared with the cost at the current Rubble level, the same comparison
				// the buy handlers use.
				if (globalConfig.getPlayer().getGold() < globalConfig.getPlayer().getrubblecost()) {

					buttonevel.setEnabled(false);
					buttonTen.setEnabled(false);
				} else {
					buttonevel.setEnabled(true);
					buttonTen.setEnabled(true);
				}

			}
		});

		layoutCatapult.setOnClickListener(new View.OnClickListener() {
			public void onClick(View v) {
				GlobalConfig globalConfig = GlobalConfig.getInstance();
				if (selectedcrew[0].equals("Rubble")) {
					layoutRubble.setBackgroundColor(Color.parseColor("#161011"));// set unselected color
				} else if (selectedcrew[0].equals("Catapult")) {
					layoutCatapult.setBackgroundColor(Color.parseColor("#161011"));// set unselected color
				} else if (selectedcrew[0].equals("Treasure")) {
					layoutTreasure.setBackgroundColor(Color.parseColor("#161011"));// set unselected color

				}
				layoutCatapult.setBackgroundColor(Color.parseColor("#292929"));// set selected color

				selectedcrew[0] = "Catapult";
				// At the level cap both buttons are disabled whatever the gold, so a maxed
				// catapult can't be raised further from this panel.
				if (globalConfig.getPlayer().getCatapult() >= 30) {
					buttonevel.setEnabled(false);
					buttonTen.setEnabled(false);
				} else {
					if (globalConfig.getPlayer().getGold() < globalConfig.getPlayer().getcatapultcost()) {

						buttonevel.setEnabled(false);
						buttonTen.setEnabled(false);
					} else {
						buttonevel.setEnabled(true);
						buttonTen.setEnabled(true);
					}
				}
			}
		});

		layoutTreasure.setOnClickListener(new View.OnClickListener() {
			public void onClick(View v) {
				GlobalConfig globalConfig = GlobalConfig.getInstance();
				if (selectedcrew[0].equals("Rubble")) {
					layoutRubble.setBackgroundColor(Color.parseColor("#161011"));// set unselected color
				} else if (selectedcrew[0].equals("Catapult")) {
					layoutCatapult.setBackgroundColor(Color.parseColor("#161011"));// set unselected color
				} else if (selectedcrew[0].equals("Treasure")) {
					layoutTreasure.setBackgroundColor(Color.parseColor("#161011"));// set unselected color

				}
				layoutTreasure.setBackgroundColor(Color.parseColor("#292929"));// set selected color

				selectedcrew[0] = "Treasure";

				// Same gold check as the Rubble panel, using the treasure cost.
				if (globalConfig.getPlayer().getGold() < globalConfig.getPlayer().gettreasurecost()) {

					buttonevel.setEnabled(false);
					buttonTen.setEnabled(false);
				} else {
					buttonevel.setEnabled(true);
					buttonTen.setEnabled(true);

				}

			}
		});

		// Buys one level of whichever crew selectedcrew names.
		buttonevel.setOnClickListener(new View.OnClickListener() {
			public void onClick(View v) {
				GlobalConfig globalConfig = GlobalConfig.getInstance();
				// A new handler is created on each tap from the dialog's context and used only for
				// the single save below.
				SQLiteDatabaseHandler dbhandler = new SQLiteDatabaseHandler(dialog.getContext());
				if (selectedcrew[0].equals("Rubble")) {

					// Gold is checked again because it may have changed since the buttons were
					// last set. If it falls short, nothing happens and nothing is saved.
					if (globalConfig.getPlayer().getGold() >= globalConfig.getPlayer().getrubblecost()) {
						// Gold is taken before the level is raised, so the amount charged is what
						// getrubblecost returns at the current level. The labels below read the
						// cost again at the new level.
						globalConfig.getPlayer().setGold(globalConfig.getPlayer().getGold()	- globalConfig.getPlayer().getrubblecost());
						globalConfig.getPlayer().setRubble(globalConfig.getPlayer().getRubble() + 1);
						// The save comes after both fields change, so the stored player holds the
						// new gold and the new level together.
						dbhandler.updatePlayer(globalConfig.getPlayer());
						textViewRubblelevelDialog.setText("Level: "	+ globalConfig.getPlayer().getRubble());
						// The labels are rebuilt with the same formulas used when the dialog
						// opened, so after a purchase they match what reopening would show.
						textViewRubbleEffectValueDialog.setText("Tower loot: "+ GlobalConfig.withSuffix(globalConfig.getPlayer().goldwithbonus(globalConfig.getPlayer().getrubbleloot())));
						textRubbleNextLevelCost.setText("Next level cost\n "+ GlobalConfig.withSuffix(globalConfig.getPlayer().getrubblecost()));
						textRubbleNextLevelEffectValue.setText(GlobalConfig.withSuffix(globalConfig.getPlayer().goldwithbonus(globalConfig.getPlayer().getrubbleloot(globalConfig.getPlayer().getRubble() + 1))));
						// The activity is notified only after the dialog's own labels are updated,
						// since its gold display lives outside this dialog.
						mactivity.updateGoldValue();
						// The buttons are set from the remaining gold against the next level's
						// cost, so a purchase that leaves too little gold disables them at once.
						if (globalConfig.getPlayer().getGold() < globalConfig	.getPlayer().getrubblecost()) {
							buttonevel.setEnabled(false);
							buttonTen.setEnabled(false);
						} else {
							buttonevel.setEnabled(true);
							buttonTen.setEnabled(true);
						}
					}
				} else if (selectedcrew[0].equals("Catapult")) {

					if (globalConfig.getPlayer().getGold() >= globalConfig	.getPlayer().getcatapultcost()) {
						globalConfig.getPlayer().setGold(
								globalConfig.getPlayer().getGold()
										- globalConfig.getPlayer()
												.getcatapultcost());
						globalConfig.getPlayer().setCatapult(
								globalConfig.getPlayer().getCatapult() + 1);
						dbhandler
								.updatePlayer(globalConfig.getPlayer());
						// If this purchase reached 30, the level turns to MAX and the cost to N/A,
						// matching the labels set when the dialog opened.
						if (globalConfig.getPlayer().getCatapult() < 30) {
							textViewCatapultlevelDialog.setText("Level: "+ globalConfig.getPlayer().getCatapult());
						} else {
							textViewCatapultlevelDialog.setText("Level: MAX");

						}
						textViewCatapultEffectValueDialog.setText("Tower damage: +"
								+ globalConfig.getPlayer().getCatapult() + " %");
						if (globalConfig.getPlayer().getCatapult() < 30) {
							textCatapultNextLevelCost
									.setText("Upgrade cost\n "
											+ GlobalConfig.withSuffix(globalConfig.getPlayer()
											.getcatapultcost()));
						} else {
							textCatapultNextLevelCost.setText("N/A");
						}

						textCatapultNextLevelEffectValue
								.setText("Tower damage: +"
										+ (globalConfig.getPlayer().getCatapult() + 1)
										+ " %");
						mactivity.updateGoldValue();
						// Same rule as the Catapult panel listener: check the cap first, then the
						// gold.
						if (globalConfig.getPlayer().getCatapult() >= 30) {
							buttonevel.setEnabled(false);
							buttonTen.setEnabled(false);
						} else {
							if (globalConfig.getPlayer().getGold() < globalConfig.getPlayer().getcatapultcost()) {

								buttonevel.setEnabled(false);
								buttonTen.setEnabled(false);
							} else {
								buttonevel.setEnabled(true);
								buttonTen.setEnabled(true);
							}
						}
					}
				} else if (selectedcrew[0].equals("Treasure")) {

					if (globalConfig.getPlayer().getGold() >= globalConfig
							.getPlayer().gettreasurecost()) {
						globalConfig.getPlayer().setGold(
								globalConfig.getPlayer().getGold()
										- globalConfig.getPlayer()
												.gettreasurecost());
						globalConfig.getPlayer().setTreasure(
								globalConfig.getPlayer().getTreasure() + 1);
						dbhandler
								.updatePlayer(globalConfig.getPlayer());
						textViewTreasurelevelDialog.setText("Level: "
								+ globalConfig.getPlayer().getTreasure());
						textViewTreasureEffectValueDialog.setText("Treasure : +"
								+ (globalConfig.getPlayer().getTreasure() * 10)
								+ " %");
						textTreasureNextLevelCost.setText("Next level cost\n "
								+ GlobalConfig.withSuffix(globalConfig.getPlayer()
										.gettreasurecost()));
						textTreasureNextLevelEffectValue
								.setText("Treasure : +"
										+ ((globalConfig.getPlayer().getTreasure() + 1) * 10)
										+ " %");
						mactivity.updateGoldValue();
						// The next treasure cost is compared with the remaining gold, just as in
						// the Rubble branch.
						if (globalConfig.getPlayer().getGold() < globalConfig
								.getPlayer().gettreasurecost()) {
							buttonevel.setEnabled(false);
							buttonTen.setEnabled(false);
						} else {
							buttonevel.setEnabled(true);
							buttonTen.setEnabled(true);
						}
					}
				}

			}
		});
		// Buys up to ten levels of the selected crew in one tap, stopping early when gold runs
		// short.
		buttonTen.setOnClickListener(new View.OnClickListener() {
			public void onClick(View v) {
				GlobalConfig globalConfig = GlobalConfig.getInstance();
				// Counts the levels bought in this tap and caps each loop at ten. All three
				// branches share it, but only one branch runs per tap.
				int counter = 0;
				SQLiteDatabaseHandler dbhandler = new SQLiteDatabaseHandler(dialog.getContext());
				if (selectedcrew[0].equals("Rubble")) {

					// The outer check makes sure at least one level is bought before saving and
					// refreshing; with too little gold the tap does nothing.
					if (globalConfig.getPlayer().getGold() >= globalConfig.getPlayer().getrubblecost()) {
						// The cost is read again on every pass, so a cost that changes with level
						// is respected. With 450 gold and a cost that stays at 100, four levels
						// are bought and 50 gold remains. With 5000 gold at that cost, the counter
						// stops the loop after ten levels.
						while ((globalConfig.getPlayer().getGold() >= globalConfig	.getPlayer().getrubblecost())&& (counter < 10)) {
							counter = counter + 1;
							globalConfig.getPlayer().setGold(globalConfig.getPlayer().getGold()	- globalConfig.getPlayer().getrubblecost());
							globalConfig.getPlayer().setRubble(globalConfig.getPlayer().getRubble() + 1);
						}
						// One save after the loop covers every level bought in this tap, and the
						// labels are then rebuilt once from the final state.
						dbhandler.updatePlayer(globalConfig.getPlayer());
						textViewRubblelevelDialog.setText("Level: "	+ globalConfig.getPlayer().getRubble());
						textViewRubbleEffectValueDialog.setText("Tower loot: "	+ GlobalConfig.withSuffix(globalConfig.getPlayer().goldwithbonus(globalConfig.getPlayer().getrubbleloot())));
						textRubbleNextLevelCost.setText("Next level cost\n "+ GlobalConfig.withSuffix(globalConfig.getPlayer().getrubblecost()));
						textRubbleNextLevelEffectValue.setText(GlobalConfig.withSuffix(globalConfig.getPlayer().goldwithbonus(globalConfig.getPlayer().getrubbleloot(globalConfig.getPlayer().getRubble() + 1))));
						mactivity.updateGoldValue();
						if (globalConfig.getPlayer().getGold() < globalConfig	.getPlayer().getrubblecost()) {
							buttonevel.setEnabled(false);
							buttonTen.setEnabled(false);
						} else {
							buttonevel.setEnabled(true);
							buttonTen.setEnabled(true);
						}
					}
				} else if (selectedcrew[0].equals("Catapult")) {

					if (globalConfig.getPlayer().getGold() >= globalConfig.getPlayer().getcatapultcost()) {
						// This loop also stops at level 30: from level 25 with ample gold it buys
						// five levels, not ten.
						while ((globalConfig.getPlayer().getGold() >= globalConfig
								.getPlayer().getcatapultcost()) && (counter < 10)&&(globalConfig.getPlayer().getCatapult()<30)) {
							counter = counter + 1;
							globalConfig.getPlayer().setGold(globalConfig.getPlayer().getGold()	- globalConfig.getPlayer().getcatapultcost());
							globalConfig.getPlayer().setCatapult(globalConfig.getPlayer().getCatapult() + 1);
						}
						dbhandler.updatePlayer(globalConfig.getPlayer());
						// The MAX and N/A labels apply when the loop ended on the cap rather than
						// on gold or the counter.
						if (globalConfig.getPlayer().getCatapult() < 30) {
							textViewCatapultlevelDialog.setText("Level: "+ globalConfig.getPlayer().getCatapult());
						} else {
							textViewCatapultlevelDialog.setText("Level: MAX");

						}
						textViewCatapultEffectValueDialog.setText("Tower damage: +"	+ globalConfig.getPlayer().getCatapult() + " %");
						if (globalConfig.getPlayer().getCatapult() < 30) {
							textCatapultNextLevelCost.setText("Upgrade cost\n "	+ GlobalConfig.withSuffix(globalConfig.getPlayer().getcatapultcost()));
						} else {
							textCatapultNextLevelCost.setText("N/A");

						}
						textCatapultNextLevelEffectValue.setText("Tower damage: +"+ (globalConfig.getPlayer().getCatapult() + 1)+ " %");
						mactivity.updateGoldValue();
						if (globalConfig.getPlayer().getCatapult() >= 30) {
							buttonevel.setEnabled(false);
							buttonTen.setEnabled(false);
						} else {
							if (globalConfig.getPlayer().getGold() < globalConfig.getPlayer().getcatapultcost()) {

								buttonevel.setEnabled(false);
								buttonTen.setEnabled(false);
							} else {
								buttonevel.setEnabled(true);
								buttonTen.setEnabled(true);
							}
						}
					}
				} else if (selectedcrew[0].equals("Treasure")) {
					if (globalConfig.getPlayer().getGold() >= globalConfig.getPlayer().gettreasurecost()) {
						// Same loop as for Rubble, re-reading the treasure cost on each pass.
						while ((globalConfig.getPlayer().getGold() >= globalConfig.getPlayer().gettreasurecost())&& (counter < 10)) {
							counter = counter + 1;
							globalConfig.getPlayer().setGold(globalConfig.getPlayer().getGold()	- globalConfig.getPlayer().gettreasurecost());
							globalConfig.getPlayer().setTreasure(globalConfig.getPlayer().getTreasure() + 1);
						}
						dbhandler.updatePlayer(globalConfig.getPlayer());
						textViewTreasurelevelDialog.setText("Level: "+ globalConfig.getPlayer().getTreasure());
						textViewTreasureEffectValueDialog.setText("Treasure : +"+ (globalConfig.getPlayer().getTreasure() * 10)	+ " %");
						textTreasureNextLevelCost.setText("Next level cost\n "	+ GlobalConfig.withSuffix(globalConfig.getPlayer().gettreasurecost()));
						textTreasureNextLevelEffectValue.setText("Treasure : +"+ ((globalConfig.getPlayer().getTreasure() + 1) * 10)+ " %");
						mactivity.updateGoldValue();
						// After the batch, the buttons reflect whether one more level is still
						// affordable.
						if (globalConfig.getPlayer().getGold() < globalConfig	.getPlayer().gettreasurecost()) {
							buttonevel.setEnabled(false);
							buttonTen.setEnabled(false);
						} else {
							buttonevel.setEnabled(true);
							buttonTen.setEnabled(true);
						}
					}
				}

			}
		});

		// Closes the dialog without touching player state; every purchase has already been saved
		// as it happened.
		buttonDismiss.setOnClickListener(new View.OnClickListener() {
			public void onClick(View v) {
				dialog.dismiss();
			}
		});
		// The window is made non-focusable before show() so that showing it does not take focus
		// while the system bar state is copied. The flag is cleared right after, so the dialog
		// then takes input focus normally.
		dialog.getWindow().setFlags(
				WindowManager.LayoutParams.FLAG_NOT_FOCUSABLE,
				WindowManager.LayoutParams.FLAG_NOT_FOCUSABLE);
		dialog.show();

		// Copies the activity's system UI visibility flags onto the dialog window, so the dialog
		// shows with the same system-bar state as the screen behind it.
		dialog.getWindow()
				.getDecorView()
				.setSystemUiVisibility(
						mactivity.getWindow().getDecorView()
								.getSystemUiVisibility());

		dialog.getWindow().clearFlags(
				WindowManager.LayoutParams.FLAG_NOT_FOCUSABLE);
		// Set last, once the window is shown and its focus flag is cleared.
		dialog.setCanceledOnTouchOutside(true);
	}
}
