package com.pelmebex.sanguo.view.mainTargetPanel.activityShow;

/**
 * One activity entry. The constructor stores the times array itself, and getTimes returns that
 * same array, so changing it changes this activity.
 */
public class Activity { 
	//活动id
	private int id;
	//活动图片名称
	private String name;
	
	//活动执行的时间点
	private Time[] times;
	
	//活动出现的必要条件（这里使用君主等级来简单化条件判断）
	private int condition;
	
	private String describe;
	
	public Activity(int id, String name, Time[] times, 
			int condition, String describe) {
		this.id = id;
		this.name = name;
		this.times = times;
		this.condition = condition;
		this.describe = describe;
	}

	/**
	 * @return the id
	 */
	public int getId() {
		return id;
	}

	/**
	 * @return the name
	 */
	public String getName() {
		return name;
	}

	/**
	 * @return the times
	 */
	public Time[] getTimes() {
		return times;
	}



	/**
	 * @return the condition
	 */
	public int getCondition() {
		return condition;
	}


	public String getDescribe() {
		return describe;
	}
	
}
