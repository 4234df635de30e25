/*
 * Models one trainable passive upgrade. Its level is `value`, and `timer` holds the epoch-second
 * end time of a running training session. `startTimer` sets that end time from the current level.
 * `isTimerDone` and `isTrainingInProgress` compare it with the clock, and `finishUpgrade` clears
 * it and raises the level by one. `getUpgradeCost` builds the price for the next level from a
 * per-name base cost that grows with the level.
 */
package buddy.biased.wizardsquared;

import java.util.Date;

public class PassiveUpgrade 
{
	private String upgName; //name for code identification
	private String description; //description
	private int value; //current value
	private int effect;
	private int timer; //training end time in epoch seconds, 0 when not training
	private int parentNode; //parent node identifier
	private int id; //upgrade id
	
	public int getId() {
		return id;
	}
	public void setId(int id) {
		this.id = id;
	}
	public String getUpgName() {
		return upgName;
	}
	public void setUpgName(String upgName) {
		this.upgName = upgName;
	}
	public String getDescription() {
		return description;
	}
	public void setDescription(String description) {
		this.description = description;
	}
	public int getValue() {
		return value;
	}
	public int getEffect() {
		return effect;
	}
	public void setEffect(int effect) {
		this.effect = effect;
	}
	public void setValue(int value) {
		this.value = value;
	}
	public int getTimer() {
		return timer;
	}
	public void setTimer(int timer) {
		this.timer = timer;
	}
	public int getParentNode() {
		return parentNode;
	}
	public void setParentNode(int parentNode) {
		this.parentNode = parentNode;
	}
	
	/**
	 * The training length in minutes is value*15+15, added to the current epoch seconds. Example:
	 * value 2 gives 45 minutes, so the timer becomes now + 2700 seconds.
	 */
	public void startTimer()
	{
		long tim = new Date().getTime();
		int end = (int) (tim / 1000);	
		
		int addMin = (getValue() * 15) + 15;
		
		end += addMin * 60;
		
		setTimer(end);
	}
	
	/**
	 * Returns false whenever `timer` is 0, which means not training. Otherwise it is true only
	 * once the end second is strictly in the past.
	 */
	public boolean isTimerDone()
	{
		long tim = new Date().getTime();
		int end = (int) (tim / 1000);	
		
		boolean done = false;
		
		if(getTimer()>0)
		{
			if(getTimer()<end)
				done = true;
		}
		
		return done;
	}
	
	/**
	 * While training, the remaining seconds are shown as whole minutes, truncated. For example,
	 * 150 seconds shows as "2m". Any remainder of 60 seconds or less, including a negative one
	 * after expiry, shows "<1m". When not training, it shows the full length the next session
	 * would take.
	 */
	public String getTimerParsed()
	{
		String timer = "";
		if(getTimer()>0)
		{
			//calculate current remaining time
			
			long tim = new Date().getTime();
			int cur = (int) (tim / 1000); //current epoch time in seconds
			int rem = getTimer() - cur;
			
			if(rem<=60)
				timer = "<1m";
			else
			{
				rem = rem / 60;
				timer = rem + "m";
			}
		}
		else //calculate timer from current upgrade value
			timer = ((getValue() * 15) + 15) + "m";
		
		return timer;
	}
	
	/**
	 * Does nothing and returns false until `isTimerDone` is true. It then resets `timer` to 0, so
	 * a second call returns false, and adds exactly one level.
	 */
	public Boolean finishUpgrade()
	{
		if(isTimerDone())
		{
			setTimer(0);
			setValue(getValue() + 1);
			
			return true;
		}
		else
			return false;
	}
	
	/**
	 * When the clock second equals `timer`, this method and `isTimerDone` both return false.
	 */
	public Boolean isTrainingInProgress()
	{
		long tim = new Date().getTime();
		int cur = (int) (tim / 1000); //current epoch time in seconds
		
		return getTimer()>0&&getTimer()>cur;
	}
	
	public String recalculateAndReturnTimer()
	{
		String timer = "";
		
		if(isTrainingInProgress())
			timer = "Remaining time: " + getTimerParsed();
		else
			timer = "Training time: " + getTimerParsed();
		
		return timer; 
	}
	
	/**
	 * The cost is basic * 1.25^(2*(value+1)). Example: TAPDAMAGE at value 0 gives 8000 * 1.5625 =
	 * 12500. An overflow to infinity is clamped to Double.MAX_VALUE so the suffix formatter gets a
	 * finite number.
	 */
	public Double getUpgradeCost()
	{
		Double basic = getBasicCost();

        double multip = 1.25;
        multip = Math.pow(multip, ((getValue() + 1) * 2));

        double cost = basic * multip;

        if (Double.isInfinite(cost))
            cost = Double.MAX_VALUE;

		return cost;
	}

    public String getUpgradeCostParsed()
    {
        return GlobalConfig.withSuffix(getUpgradeCost()) + " gold";
    }

    /**
     * Any name not listed takes the default base. The switch is on a String, so a null `upgName`
     * throws NullPointerException.
     */
    public Double getBasicCost()
    {
        double basic;

        switch (getUpgName())
        {
            case "TAPDAMAGE":
                basic = 8000;
                break;
            case "INCREASEDLIFE":
                basic = 35000;
                break;
            case "SWORDDAMAGE":
                basic = 500000;
                break;
            case "SPELLDAMAGE":
                basic = 650000;
                break;
            case "GOLDINCOME":
                basic = 8500000;
                break;
            case "ADDEDATTRIBUTES":
                basic = 850000000000D;
                break;
            case "INCREASEDARMOR":
                basic = 7500000;
                break;
            case "FASTERCOOLDOWN":
                basic = 80000000;
                break;
            case "COMMONITEMVALUE":
                basic = 500000000;
                break;
            case "MAGICITEMVALUE":
                basic = 4000000000D;
                break;
            case "RAREITEMVALUE":
                basic = 60000000000D;
                break;
            case "LEGENDARYITEMVALUE":
                basic = 200000000000D;
                break;
            default:
                basic = 100000000000D;
                break;
        }

        return basic;
    }
}
