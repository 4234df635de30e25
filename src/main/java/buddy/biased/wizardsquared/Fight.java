/*
 * Resolves one exchange of a turn-based battle between the player and an enemy. Each method
 * returns the combat-log text for that exchange and changes both sides' hit points and the
 * player's statistics in place. Player spell rounds read spells from the database and apply a
 * chance roll and combo and element multipliers. They then advance spell research and pick the
 * next spell slot. Melee and tap rounds roll weapon damage, cut it by the enemy's absorb and pass
 * it through a chain of miss, block, shield, dodge, parry and critical rolls, while enemy rounds
 * mirror this against the player's defences.
 */
package buddy.biased.wizardsquared;

import android.app.Activity;
import android.content.Context;

import java.util.List;
import java.util.Random;

public class Fight {

	/**
	 * Used to open a new database handler on every spell or tap round.
	 */
	private final Context mcontext; 
	/**
	 * One generator feeds every roll in this class, and each check in a chain draws a fresh
	 * number.
	 */
	Random rand = new Random();
	

	public Fight(Activity mcontext) {
        this.mcontext = mcontext;
    }
	
	
	/**
	 * Fires each active spell whose slot equals the player's current spell position and wins its
	 * chance roll, then advances the position. Returns the log text, which is empty when nothing
	 * fired or either side is already at zero hp.
	 */
	public String spellRound(PlayerCharacter player, Mobs m) {
		GlobalConfig config = GlobalConfig.getInstance();
		// Character 5 of the specialization string selects a chance bonus below, so the string
		// must have at least six characters.
		char[] specialization  = config.getPlayer().getSpecialization().toCharArray();
		SQLiteDatabaseHandler db = new SQLiteDatabaseHandler(mcontext);
    	
    	List<Item> localspells    = db.allActiveSpells();
    	List<Item> spells         = db.allEquipedSpells();
    	
    	String[] realScrolls = {"Fire blast", "Wind Slap", "Ice hammer", "Rock fall", "Explosion", "Lightning", "Frozen Shard", "Nature Hold","Flame beam", "Ice dagger", "Twister", "Earth claw"};
  
		int spells_equiped  = localspells.size();             // active spells counter
		int spellinorder    = player.getSpellinorder();       // current active combo spell on the list
		int orderprev       = (spellinorder - 1) ;            // previous spell on the list
		// Slot positions run 1 to 3, so the slot before 1 wraps to 3.
		if (orderprev == 0) orderprev = 3;

    	double damages        = 0.0;                               // spell damage variable for further calculations   
    	String enemydamage    = "";
		
    	if (m.getHp() > 0 && player.getHp() > 0) {
    		for(Item item : localspells) {
    			int chance = item.getSpellchance();
    			if(specialization[5] == '2'){
					// The compound assignment truncates back to int: a chance of 25 becomes 37,
					// not 37.5.
					chance *= 1.5;
				}
				if(config.getPlayer().getWaterbuff() > 1){
    				// A water buff above 1 doubles the chance after any specialization bonus, so a
    				// chance of 25 ends at 74.
    				chance *=2;
    			}
    			// nextInt(100) yields 0 to 99 and the test is inclusive, so a chance of 30
    			// succeeds on 31 of 100 rolls and any chance of 99 or more always succeeds.
    			if (player.getSpellinorder() == item.getSpellSlot() && chance >=  rand.nextInt(100))
    			{
        			// Takes k tenths of the min-to-max spread, with k from 1 to 10, and adds the
        			// minimum. With min 10 and max 30, k=1 gives 12 and k=10 gives 30, so the bare
        			// minimum itself is never rolled.
        			damages = (item.getSpellMaxDamage(item.getDamage(), item.getMaxdamage(), item.getItemlevel(), item.getSpellPrimaryStat(), item.getSpellelement()) - item.getSpellMinDamage(item.getDamage(), item.getMaxdamage(), item.getItemlevel(), item.getSpellPrimaryStat(), item.getSpellelement())) * ((rand.nextInt(10)+1) / 10.0);
        			damages += item.getSpellMinDamage(item.getDamage(), item.getMaxdamage(), item.getItemlevel(), item.getSpellPrimaryStat(), item.getSpellelement());
        				
        			// spell damage multiplier from passives

                	damages *= player.getPassivesSPELLDAMAGEMultiplier();
                	
                	//combo
                	
                	while(db.getEquipedSpell(orderprev).getSpellSlot() != orderprev) {
                		// Walks backwards, wrapping below 1 to 3, until the database reports an
                		// equipped spell that really sits in that slot; this finds the previously
                		// cast spell when slots are empty.
                		orderprev -- ;
                		if (orderprev < 1) orderprev = 3;
                	}
                	
                	// With a single occupied slot the walk lands back on the current slot, and the
                	// combo logic is skipped without touching the counter.
                	if (orderprev != player.getSpellinorder()) {
                		if ( db.getEquipedSpell(orderprev).getItemname().equals(item.getSpellcombo())) {
                    			// A first match, or any match with fewer than three active spells,
                    			// multiplies by 1.7 and arms the counter. A match while the
                    			// counter is already armed counts as a double combo at 2.9.
                    			if (player.getCombocounter() == 0 || spells_equiped < 3) {
                    				player.setCombocounter(1);
                    				damages *= 1.7; 
                    				player.setCombocount(player.getCombocount() + 1);
                    				enemydamage = "|Combo| ";
                    			} 
                    			else {
                    				damages *= 2.9;
                    				player.setDoublecombocount(player.getDoublecombocount() + 1);
                        			enemydamage = "|COMBOx2| ";
                    			}
                    	
                    	} 
                	
                    	else   {
                    		// Breaking the chain disarms the counter, so the next match is a plain
                    		// combo again.
                    		player.setCombocounter(0); 
                    	}	
                	}
                	
                	// elemental strengths and weaknesses against the enemy
        			
        			if (m.getSpellelement().equals("Fire") && item.getSpellelement().equals("Water")) damages *= 1.2;
        			// Each enemy/spell element pair in this block works the same way: a water
        			// spell on a fire enemy, earth on water, wind on earth and fire on wind deal
        			// 1.2 times. The reverse pairs deal 0.8 times, and every other pair, including
        			// equal elements, is unchanged.
        			if (m.getSpellelement().equals("Fire") && item.getSpellelement().equals("Wind"))  damages *= 0.8;
        			
                	if (m.getSpellelement().equals("Water") && item.getSpellelement().equals("Earth")) damages *= 1.2;
        			if (m.getSpellelement().equals("Water") && item.getSpellelement().equals("Fire"))  damages *= 0.8;
        			
        			if (m.getSpellelement().equals("Earth") && item.getSpellelement().equals("Wind"))   damages *= 1.2;
        			if (m.getSpellelement().equals("Earth") && item.getSpellelement().equals("Water"))  damages *= 0.8;
        			
        			if (m.getSpellelement().equals("Wind") && item.getSpellelement().equals("Fire"))  damages *= 1.2;
        			if (m.getSpellelement().equals("Wind") && item.getSpellelement().equals("Earth")) damages *= 0.8;
        			
        			
                	
                	// Clamps an overflow from stacked multipliers to the largest finite double, so
                	// totals and hp stay numeric.
                	if (Double.isInfinite(damages)) damages = Double.MAX_VALUE;
                	
                	player.setSpelldamagedone(player.getSpelldamagedone() + damages);
                	m.setHp(m.getHp() - damages);
                	
                	if (damages > player.getBiggesthit()) {
                		player.setBiggesthit(damages);
                	}
                	
                	// add spell research progress
                	
                	 if (item.getSpellresearch() < 100) {
                		 // Each successful cast adds 2 research points, so a spell needs 50 casts
                		 // from zero. On reaching 100 it gets a random combo partner from the
                		 // scroll names, is pinned at exactly 100 and stops progressing.
                		 item.setSpellresearch(item.getSpellresearch() + 2);
                		 if (item.getSpellresearch() >= 100) { 
                			 item.setSpellcombo(realScrolls[rand.nextInt(realScrolls.length)] );
                			 item.setSpellresearch(100);
                			 player.setSpellsResearched(player.getSpellsResearched() + 1);
                		 }
                		 // Research and combo are saved on every change of progress, not only on
                		 // completion.
                		 db.updateResearchCombo(item);
                    } 
        			
                	// Appends to any combo prefix set above, giving text such as "|Combo| "
                	// followed by the spell name and formatted damage.
                	enemydamage = enemydamage + item.getItemname() + ": " + GlobalConfig.withSuffix(damages);
                	
            		// This is only a candidate for the next position; the search after the loop
            		// corrects it when that slot is empty or past 3.
            		spellinorder = player.getSpellinorder() + 1;
            		
    			}	
    		}
    		
    		// SECOND ELEMENT WIND BUFF
    		
			if(config.getPlayer().getWindbuff() > 1) { 
				// With the wind buff active, every equipped spell, cast or not, gains 1 research
				// per round, with the same completion steps as a cast.
				for(Item item : spells) {
	        		if (item.getSpellresearch() < 100) {
	            		 item.setSpellresearch(item.getSpellresearch() + 1);
	            		 if (item.getSpellresearch() >= 100) { 
	            			 item.setSpellcombo(realScrolls[rand.nextInt(realScrolls.length)] );
	            			 item.setSpellresearch(100);
	            			 player.setSpellsResearched(player.getSpellsResearched() + 1);
	            		 }
	            		 db.updateResearchCombo(item);
	                }
				}	
    		}
			
    		// Without active spells there is nothing to advance, so the stored position is left
    		// alone.
    		if (localspells.size() > 0) {
    			// choose next spell in line
    			while(db.getEquipedSpell(spellinorder).getSpellSlot() != spellinorder) {
    				// Walks forward from the candidate, wrapping past 3 to 1, until an equipped
    				// spell really occupies the slot. If no spell fired, the candidate is still
    				// the current slot and is kept when occupied.
    				spellinorder ++ ;
    				if (spellinorder > 3) spellinorder = 1;
    			}
    			
    			player.setSpellinorder(spellinorder);
    		}
    		
    	}
    	
    	return enemydamage;
	
	}
	
	
	/**
	 * Player melee swing: the damage roll is scaled by sword passives and reduced by armor, then
	 * must pass each defensive check in turn before it lands.
	 */
	public String combatRound(PlayerCharacter player, Mobs m) {
		GlobalConfig config = GlobalConfig.getInstance();

    	double damage = 0;
    	String wholemessage = "";
    	
    	char[] specialization  = player.getSpecialization().toCharArray();
  
    	if (m.getHp() > 0 && player.getHp() > 0) {
        	// Uses the same 10%-to-100% spread roll as spells, between the player's damage and
        	// maxdamage.
        	damage                  = (rand.nextInt(10)+1) / 10.0 * (player.getMaxdamage() - player.getDamage()) + player.getDamage();
        	double multiplierable   = damage;
            double missChance       = 10;
        	
        	// sword damage multiplier
       
            multiplierable *= player.getPassivesSWORDDAMAGEMultiplier();
        	
            if (Double.isInfinite(multiplierable))  multiplierable = Double.MAX_VALUE;
        
            int armor = m.getAbsorb();
            if(specialization[5] == '1'){
            	// Specialization character 5 set to '1' halves the enemy's armor, rounding half
            	// up, so 25 becomes 13.
            	armor = (int)Math.round(armor/2.0);
            }
        	// Armor is a percentage cut: 200 damage against armor 25 leaves 150.
        	double damageAfterArmor = multiplierable * ((100.0 - armor) / 100);
        	
        	
    		// 10 of 100 rolls miss outright.
    		if (rand.nextInt(100) < missChance) {
    			// MISS
    			
    			wholemessage = "You missed";
    			    		
    		} else {
        	
	    		// Precision is added to the roll, so against block 30 with precision 10 a block
	    		// happens on rolls 0 to 19, 20% of the time.
	    		if (rand.nextInt(100) + player.getPrecision() < m.getBlock()) {
	    			
	    			wholemessage = "Enemy blocked";
	    				
	    		} else {
	        	
		    		// A second block-based check uses only half the precision and is drawn
		    		// independently, so block can stop the swing at two stages.
		    		if (rand.nextInt(100) + player.getPrecision()/2 < m.getBlock()) {
		    			
		    			wholemessage = "Magic shield";
		    				
		    		} else {
		    			
		    			if (rand.nextInt(100) + player.getPrecision() < m.getDodge()) {
			    			
			    			wholemessage = "Enemy dodged";
			    				
			    		} else {
			    			if (rand.nextInt(100) + player.getPrecision() < m.getParry()) {
				    				
				    			wholemessage = "Enemy parried";
				    				
				    		} else {
				    			
					        	// POWERHIT CRITICAL
			    				if (rand.nextInt(100) < player.getCritical() || config.getPlayer().getEarthbuff() > 1) {
			    					// Reached when the roll beats critical or an earth buff above
			    					// 1 forces it. The 3.3 multiplier applies after armor, and
			    					// specialization character 6 set to '1' doubles it to 6.6
			    					// times, so this string needs at least seven characters.
			    					double critical = damageAfterArmor * 3.3;
			    					if(specialization[6] == '1'){
										critical *= 2;
									}
			    						
			    					if (Double.isInfinite(critical)) critical = Double.MAX_VALUE;
			    					
			    					if (critical > player.getBiggesthit()) player.setBiggesthit(critical);
			    					m.setHp(m.getHp() - critical);
			    					wholemessage = "CRITICAL : " + GlobalConfig.withSuffix(critical);
			    					player.setMeeledamagedone(player.getMeeledamagedone() + critical);
			    			           					
			    					
			    				} else {
		    					
			    					if (damageAfterArmor > player.getBiggesthit()) player.setBiggesthit(damageAfterArmor);
			    					m.setHp(m.getHp() - damageAfterArmor);	
			    					wholemessage = "Hit : " + GlobalConfig.withSuffix(damageAfterArmor);
			    					player.setMeeledamagedone(player.getMeeledamagedone() + damageAfterArmor);
			    			           		
			    				}
				    		}
			    		}
		    		}
	    		}	
    		}
    	}
		
    	// Overkill is discarded, so enemy hp is never left negative after a player swing.
    	if (m.getHp() <= 0) {
    		m.setHp(0);
	    }  
    	
    	// Haste drops by 100 on every call, even when a side was already down and no swing
    	// happened.
    	player.setHastemod(player.getHastemod() - 100);
    	
    	return wholemessage;
	}
	
	
	/**
	 * Enemy melee swing at the player; this overload is chosen by argument order. Misses take 12
	 * of 100 rolls, and the critical check comes before the defensive checks, so a critical cannot
	 * be shielded, dodged or parried.
	 */
	public String combatRound(Mobs m, PlayerCharacter player) {
		GlobalConfig.getInstance();

    	double randomnum = 0;
    	String wholemessage = "";
   
    	if (player.getHp() > 0 && m.getHp() > 0) {
			   
            randomnum = ((rand.nextInt(10)+1) / 10.0) * (m.getMaxdamage() - m.getDamage()) + m.getDamage();
            if (Double.isInfinite(randomnum))  randomnum = Double.MAX_VALUE;
        	// Player absorb is a percentage cut: absorb 40 turns a roll of 50 into 30.
        	double acmult = 100 - player.getAbsorb();
        	double multiplierable = (randomnum * (acmult /100));
        	
    		if (rand.nextInt(100) < 12) {
    			// MISS
    			wholemessage = "Enemy missed";
    			    		
    		} else {
    			// The player's balance lowers the enemy's critical chance point for point, and a
    			// balance at or above critical rules out criticals.
    			if (rand.nextInt(100) < m.getCritical()-player.getBalance()) {
    				// POWERHIT CRITICAL
    				multiplierable = multiplierable *3.3;
				
    				if (Double.isInfinite(multiplierable))  multiplierable = Double.MAX_VALUE;
	    	
    				wholemessage = "CRITICAL : " + GlobalConfig.withSuffix(multiplierable);
    				player.setHp(player.getHp() - multiplierable); 			
		    	
    			} else {
			    	
    				// Only half the enemy's precision counts against the player's shield, and the
    				// player has no full-precision block check.
    				if (rand.nextInt(100) + m.getPrecision()/2 < player.getBlock()) {
		    			
		    			wholemessage = "Magic shield";
		    				
		    		} else {
		    			
		    			if (rand.nextInt(100) + m.getPrecision() < player.getDodge()) {
			    			wholemessage = "You dodged";
			    				
			    		} else {
			    			if (rand.nextInt(100) + m.getPrecision() < player.getParry()) {	
			    				
			    				wholemessage = "You parried";
			    				
				    		} else {
				    			// DAMAGE DONE
				    			wholemessage = "Hit : " + GlobalConfig.withSuffix(multiplierable);
						         
				    			player.setHp(player.getHp() - multiplierable);
				    				    			
				    		}
		    			}
    				}
    			}	
    			
	    	}	
    	
    		// The hp clamp and the haste cost sit inside the alive check, so a call on a finished
    		// fight changes nothing.
    		if (player.getHp() <= 0) {
    			player.setHp(0);
	    	}	
    	
    		m.setHastemod(m.getHastemod() - 100);
    	}    	
    	
    	return wholemessage;
	}
	
	/**
	 * Enemy spell: it deals triple damage, fumbles on 35 of 100 rolls and skips every defence
	 * check.
	 */
	public String mobSpellRound(Mobs m, PlayerCharacter player) {
		GlobalConfig.getInstance();

		String spell = "Fireball";
		
		// The first modulus whose remainder is 35 names the spell. Level 235 fails 900 through 300
		// and matches 200, giving Ice hammer; level 35 matches 900 first, giving Twister; levels
		// with no match keep Fireball.
		if (m.getLevel() % 900 == 35) spell = "Twister";
		else if (m.getLevel() % 800 == 35) spell = "Explosion";
		else if (m.getLevel() % 700 == 35) spell = "Frozen Shard";
		else if (m.getLevel() % 600 == 35) spell = "Rock fall";
		else if (m.getLevel() % 500 == 35) spell = "Flame beam";
		else if (m.getLevel() % 400 == 35) spell = "Lightning";
		else if (m.getLevel() % 300 == 35) spell = "Wind slap";
		else if (m.getLevel() % 200 == 35) spell = "Ice hammer";
		else if (m.getLevel() % 100 == 35) spell = "Fireball";
		
    	double randomnum = 0;
    	String wholemessage = "";
   
    	if (player.getHp() > 0 && m.getHp() > 0) {
        	
    		// On a hit, the roll takes 60% to 90% of the damage spread plus the minimum, tripled,
    		// so min 10 and max 20 give 48 to 57.
    		if (rand.nextInt(100) < 35) {
    			// MISS
    			wholemessage = "Spell fumble";
    			    		
    		} else {
    			
				// DAMAGE DONE
				randomnum = (((rand.nextInt(4)+6) / 10.0) * (m.getMaxdamage() - m.getDamage()) + m.getDamage()) * 3;
				if (Double.isInfinite(randomnum))  randomnum = Double.MAX_VALUE;
				wholemessage = spell + " " + GlobalConfig.withSuffix(randomnum);
		         
				player.setHp(player.getHp() - randomnum);
    	
				if (player.getHp() <= 0) {
					player.setHp(0);
				}	
    		}   			
    	
    		m.setHastemod(m.getHastemod() - 100);
    	}    	
    	
    	return wholemessage;
	}
	
	/**
	 * Tap attack that blends weapon damage with the average weighted damage of active spells.
	 * Returns an empty string at once when either side is at zero hp.
	 */
	public String tapRound(PlayerCharacter player, Mobs m) {
		GlobalConfig config = GlobalConfig.getInstance();
    	double randomnum = 0;
        
    	String wholemessage = "";
		if(m.getHp() <= 0 || player.getHp() <= 0){
    		return wholemessage;
    	}
    	char[] specialization  = player.getSpecialization().toCharArray();
    	
		SQLiteDatabaseHandler db = new SQLiteDatabaseHandler(mcontext);
    	
    	List<Item> localspells    = db.allActiveSpells();
    	double averageSpell = 0;
    	
        int spellsSize = localspells.size();
    	if(spellsSize > 0){
    		double totalSpellDamage = 0;
    		for(Item item : localspells) {
    			int chance = item.getSpellchance();
    			if(specialization[5] == '2'){
					// Applies the same truncating chance bonuses as spell rounds.
					chance*=1.5;
				}
    			if(config.getPlayer().getWaterbuff() > 1){
    				chance*=2;
    			}
    			// In the weighting below, a chance of 0 makes 100.0 / chance infinite, so that
    			// spell adds 0 to the total.
    			randomnum = ((rand.nextInt(10)+1) / 10.0) * (item.getSpellMaxDamage(item.getDamage(), item.getMaxdamage(), item.getItemlevel(), item.getSpellPrimaryStat(), item.getSpellelement()) - item.getSpellMinDamage(item.getDamage(), item.getMaxdamage(), item.getItemlevel(), item.getSpellPrimaryStat(), item.getSpellelement())) + item.getSpellMinDamage(item.getDamage(), item.getMaxdamage(), item.getItemlevel(), item.getSpellPrimaryStat(), item.getSpellelement());
    			// the rolled damage weighted by the spell chance in percent
    			totalSpellDamage += randomnum / (100.0 / chance);
    		}
    		// Example: a spell with chance 30 adds 0.3 times its rolled damage to the total,
    		// which is then averaged over all active spells.
    		averageSpell = totalSpellDamage / spellsSize;
    	}
    	if (m.getHp() > 0) {	
        	// The weapon roll is scaled by tap passives.
        	randomnum = ((rand.nextInt(10)+1) / 10.0) * (player.getMaxdamage() - player.getDamage()) + player.getDamage();
            randomnum *= player.getPassivesTapMultiplier(); 
        	double multiplierable = randomnum;
  
            int absorb = m.getAbsorb();
			if(specialization[5] == '1'){
				absorb = (int)Math.round(absorb/2.0);
			}
            // Adds the spell average, divides by 8 and adds a floor of 2. A roll of 30 with an
            // average of 10 gives 40 / 8 + 2 = 7, or 84 while the tap buff is up, and 67.2 after
            // an absorb of 20.
            multiplierable = (multiplierable + averageSpell) / 8.0;
            multiplierable = 2 + multiplierable;
            if(player.getTapbuff() > 0){
            	multiplierable *= 12;
            }
            if (Double.isInfinite(multiplierable))  multiplierable = Double.MAX_VALUE;
        	// COMBAT   
        	multiplierable = multiplierable * ((100.0 - absorb) / 100);
    		
    		// The same check chain as the melee swing follows, but with a 12% miss.
    		if (rand.nextInt(100) < 12) {
    			// MISS
    			wholemessage = "You missed";
    			    		
    		} else {
    			if(rand.nextInt(100) + player.getPrecision() < m.getBlock()){
    				wholemessage = "Enemy blocked";
    			} else{
    				if (rand.nextInt(100) + player.getPrecision()/2 < m.getBlock()) {
		    			wholemessage = "Magic shield";
		    				
		    		} else {
		    			
		    			if (rand.nextInt(100) + player.getPrecision() < m.getDodge()) {
			    			wholemessage = "Enemy dodged";
			    				
			    		} else {
			    			if (rand.nextInt(100) + player.getPrecision() < m.getParry()) {	
			    				
			    				wholemessage = "Enemy parried";
			    				
				    		} else {
				    			// Critical taps use the same 3.3 multiplier and specialization
				    			// doubling as melee criticals, and are logged in capitals to tell
				    			// them apart.
				    			if (rand.nextInt(100) < player.getCritical() || config.getPlayer().getEarthbuff() > 1) {
	    			// POWERHIT CRITICAL
	    			multiplierable = multiplierable *3.3;
	    			if(specialization[6] == '1'){
					multiplierable *= 2;}
	    			if (Double.isInfinite(multiplierable))  multiplierable = Double.MAX_VALUE;
	    			
	    			if (multiplierable > player.getBiggesthit()) player.setBiggesthit(multiplierable);
	    			m.setHp(m.getHp() - multiplierable);
	    			
	    			wholemessage = "TAP : " + GlobalConfig.withSuffix(multiplierable);
	    			player.setMeeledamagedone(player.getMeeledamagedone() + multiplierable);
			    	

    			} else {

	    			// DAMAGE DONE

	    			if (multiplierable > player.getBiggesthit()) player.setBiggesthit(multiplierable);
	    			m.setHp(m.getHp() - multiplierable);
	    			wholemessage = "Tap : " + GlobalConfig.withSuffix(multiplierable);
	    			
	    			player.setMeeledamagedone(player.getMeeledamagedone() + multiplierable);
			    	
    			}
				    		}
			    		}
    			}
	    	}
    	}
		}
		
    	if (m.getHp() <= 0) {
    		m.setHp(0);
	    }  

    	
    	return wholemessage;
	}
}
