/*
 * Holds one activity notice as the server sends it: its id, a start and stop timestamp, an
 * optional name, a flash flag and the raw row values.
 */
package com.pelmebex.sanguo.view.playerInfo.TwoLevViewCon;

import java.util.ArrayList;

public class EventNotice {
	 //活动id
	 public int index=0;
	 //开始时间
	 public int startStamp=0;
	//结束时间
	 public int stopStamp=0;
	 //是否要flash
	 public boolean isFish=false;
	 /**
	  * Every element of the server row is stored here as a string, so the id, start and stop times
	  * sit at positions 0 to 2.
	  */
	 public ArrayList<String> parmas=new ArrayList<String>();
	 private String name;
	 
	 
	 public EventNotice(int index, int startStamp, int stopStamp) {
			super();
			this.index = index;
			this.startStamp = startStamp;
			this.stopStamp = stopStamp;
		}
	 
	 public EventNotice(int index, int startStamp, int stopStamp,String name ) {
			super();
			this.index = index;
			this.startStamp = startStamp;
			this.stopStamp = stopStamp;
			this.name=name;
		}
	 
	 public void addNoticParmas(String value){
			parmas.add(value);
		}
		public void setFish(boolean isFish){
			this.isFish=isFish;
		}
		public String getName() {
			return name;
		}

		public void setName(String name) {
			this.name = name;
		}
}
