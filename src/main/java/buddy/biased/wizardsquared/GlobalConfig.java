/*
 * Holds shared game state for the whole process in one lazily built instance. The instance owns
 * the stats, secondaries and inventory adapters, the player and the current enemy, and the class
 * adds number helpers for display and scaling.
 */
package buddy.biased.wizardsquared;

public class GlobalConfig {
	
	private static GlobalConfig config = null;
	public static String currentAd = "";
	
	private StatsAdapter statsAdapter = null;
	private SecondariesAdapter secondariesAdapter = null;
	private InventoryAdapter invadapter = null;
	private PlayerCharacter player = null;
	private Mobs enemy = null;

	
	/**
	 * Synchronized so that concurrent first calls build only one instance; all owned objects are
	 * created together on first use.
	 */
	public static synchronized GlobalConfig getInstance() {
        if (config == null) {
        	config = new GlobalConfig();
        	config.statsAdapter = new StatsAdapter();
        	config.secondariesAdapter = new SecondariesAdapter();
        	config.player = new PlayerCharacter();
			config.enemy = new Mobs();
			config.invadapter = new InventoryAdapter();
        }
        return config;
    }

	public static String withSuffix(double number) {
	    int exp;
	    // Below 99999 this prints the rounded whole number. Otherwise exp is the whole power of
	    // 1000 and picks the suffix letter: 250000 gives exp 1, printed as 250.00 with the first
	    // letter, and 1500000 gives 1.50 with the second.
	    if (number < 99999) return String.format("%.0f",number);
	    exp = (int) (Math.log(number) / Math.log(1000));
	    return String.format("%.2f %c", (number / Math.pow(1000, exp)), "kMBtqQsSondUDTAiXPONVCabcdefghijklmnoprstuvwzxyABCDEFGHIJKLMNOPRSTUVWXYZabcdefghijklmnoprstuvwxyzABCDEFGHIJKLMNOPRSTUVWXYZabcdefg".charAt(exp-1));
		
	}

	public SecondariesAdapter getSecondariesAdapter(){
		return this.secondariesAdapter;
	}
	
	public StatsAdapter getStatsAdapter(){
		return this.statsAdapter;
	}

	public InventoryAdapter getInventoryAdapter(){
		return this.invadapter;
	}
	
	public PlayerCharacter getPlayer(){
		return this.player;
	}
	
	public Mobs getEnemy(){
		return this.enemy;
	}
	
	public double theformula(int i) {
		// Grows 3.5% per step plus a linear term: i = 0 gives 10 and i = 10 gives about 34.1.
		double value = 10.0 * Math.pow(1.035, i) + 2 * i;
		if(Double.isInfinite(value)){
			value = Double.MAX_VALUE;
		}
        return value;
    }
	
}
