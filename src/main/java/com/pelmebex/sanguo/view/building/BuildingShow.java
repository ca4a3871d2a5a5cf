/*
 * Immutable value holder for one building's display data: the constructor sets every field, and
 * the class exposes only getters.
 */
package com.pelmebex.sanguo.view.building;

public class BuildingShow {

	
	private int id = 0;
	private int headid = 0;
	private String name = "";
	private short level = 0;
	private String intro = "";
	private String prompt = "";

	/**
	 * Stores the arguments as given, without checks, replacing the field defaults; null strings
	 * are kept as null.
	 */
	public BuildingShow(int Id, int HeadId, String Name, short Level, String Intro, String Prompt){
		id = Id;
		headid = HeadId;
		name = Name;
		level = Level;
		intro = Intro;
		prompt = Prompt;
	}

	public int getId(){
		return id;
	}
	
	public int getHeadId(){
		return headid;
	}
	
	public String getName(){
		return name;
	}
	
	public short getLevel(){
		return level;
	}
	
	
	public String getIntro(){
		return intro;
	}
	
	public String getPrompt(){
		return prompt;
	}
}
