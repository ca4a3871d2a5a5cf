/*
 * Fetches guide records from a web list endpoint and converts them into GuideDataRaw objects or
 * string tables. The three getGuide overloads all lead into the range-and-id version. That version
 * makes the HTTP call through GetWeb, splits the body into records and parses each one with
 * setValue. getArray flattens records into six-column string rows.
 */
package com.pelmebex.sanguo.view.guide;

import com.pelmebex.lib.utils.Log;
import com.pelmebex.sanguo.common.GetWeb;
import com.pelmebex.sanguo.rawdata.client.GuideDataRaw;

import java.util.ArrayList;

public class GuideGet {
	
	/**
	 * Queries the range 1 to 1 filtered by id and returns the record only when exactly one comes
	 * back; zero or several results give null.
	 */
	public static GuideDataRaw getGuide(int Id){
		ArrayList<GuideDataRaw> OnGuide = getGuide(1,1,Id);
		if(OnGuide.size()==1){
			return OnGuide.get(0);
		}else {
			return null;
		}
	}
	
	/**
	 * Passing id 0 leaves the id filter out of the query, because the filter is added only for
	 * positive ids.
	 */
	public static ArrayList<GuideDataRaw> getGuide(int Start,int End){
		return getGuide(Start,End,0);
	}
 

	public static ArrayList<GuideDataRaw> getGuide(int Start,int End,int Id){
		String query  = "http://guide-server.example/list.asp?start="+Start+"&end="+End;
		if(Id>0) query = query+"&Id="+Id; 
		if(Log.enable)Log.i("GUIDE", "query="+query);
		// A one-element array that is read back after the call as the response text.
		String[] BkText = {""}; 
		ArrayList<GuideDataRaw> OnGuide = new ArrayList<GuideDataRaw>();
		if(GetWeb.getWeb(query,BkText,0,null)==200){
			// The body must start with true, and records are separated by <br/>. Segment 0 holds
			// that header, so parsing starts at index 1. A status other than 200 or a different
			// prefix gives an empty list, never null.
			if(BkText[0].startsWith("true")){ 
				String[] BkTmps = BkText[0].split("\\<br\\/\\>");
				for(int i=1;i<BkTmps.length;i++ ){ 
					 GuideDataRaw OnGuideData = new GuideDataRaw();
					 setValue(OnGuideData,BkTmps[i]);
					 OnGuide.add(OnGuideData);
				}
			}
		}
		return OnGuide;
	}
	
	/*
	 * 重集
	 * */
	public static String[][] getArray(ArrayList<GuideDataRaw> OnGuide){
		String[][] Guides;
		// An empty list gives null rather than a zero-length table, so callers must check for
		// null.
		if(OnGuide.size()<=0){
			Guides = null;
		}else{
			Guides = new String[OnGuide.size()][6];
			for(int i=0;i<OnGuide.size();i++ ){
				Guides[i] = getArray(OnGuide.get(i));
			}
		}
		return Guides;
	}
	/**
	 * Columns are id, speaker, title, force, state and content, with numbers turned into their
	 * decimal text.
	 */
	public static String[] getArray(GuideDataRaw OnGuide){
		String[] Guides = new String[6];
		Guides[0] = OnGuide.ID+"";
		Guides[1] = OnGuide.Speaks+"";
		Guides[2] = OnGuide.Title;
		Guides[3] = OnGuide.Force+"";
		Guides[4] = OnGuide.State+"";
		Guides[5] = OnGuide.Content;
		return Guides;
	}
	
	/*
	 * 关于变量
	 * */
	private static void setValue(GuideDataRaw OnGuideData,String Value){
		String[] GuideInfos = Value.split("\\&");
		
		for(int n=0;n<GuideInfos.length;n++){
			// The limit of 2 keeps any further = inside the value, so Title=a=b sets the title to
			// a=b. Unknown keys are skipped. A numeric key with a non-numeric value throws
			// NumberFormatException, and one with no = throws when csAry[1] is read.
			String[] csAry = GuideInfos[n].split("\\=", 2);
			if(csAry[0].equals("ID")){////gid
				OnGuideData.ID = Integer.parseInt(csAry[1]);
			}
			if(csAry[0].equals("Force")){// 强制不变，弱变为0，强变为1
				OnGuideData.Force = Integer.parseInt(csAry[1]);
			}
			if(csAry[0].equals("BackDrop")){ // 1暗，2黑
				OnGuideData.BackDrop = Integer.parseInt(csAry[1]);
	    	}
			if(csAry[0].equals("HoleWidth")){
				OnGuideData.HoleWidth = Integer.parseInt(csAry[1]);
			}
			if(csAry[0].equals("HoleHeight")){
				OnGuideData.HoleHeight = Integer.parseInt(csAry[1]);
			}
			if(csAry[0].equals("HoleLR")){
				OnGuideData.HoleLR = Integer.parseInt(csAry[1]);
			}
			if(csAry[0].equals("HoleX")){
				OnGuideData.HoleX = Integer.parseInt(csAry[1]);
			}
			if(csAry[0].equals("HoleTB")){
				OnGuideData.HoleTB = Integer.parseInt(csAry[1]);
			}
			if(csAry[0].equals("HoleY")){
				OnGuideData.HoleY = Integer.parseInt(csAry[1]);
			}
			if(csAry[0].equals("ArrowX")){
				OnGuideData.ArrowX = Integer.parseInt(csAry[1]);
			}
			if(csAry[0].equals("ArrowY")){
				OnGuideData.ArrowY = Integer.parseInt(csAry[1]);
			}
			if(csAry[0].equals("DialogX")){
				OnGuideData.DialogX = Integer.parseInt(csAry[1]);
			}
			if(csAry[0].equals("DialogY")){
				OnGuideData.DialogY = Integer.parseInt(csAry[1]);
			}
			if(csAry[0].equals("HoleX2")){
				OnGuideData.HoleX2 = Integer.parseInt(csAry[1]);
			}
			if(csAry[0].equals("HoleY2")){
				OnGuideData.HoleY2 = Integer.parseInt(csAry[1]);
			}
			if(csAry[0].equals("ArrowX2")){
				OnGuideData.ArrowX2 = Integer.parseInt(csAry[1]);
			}
			if(csAry[0].equals("ArrowY2")){
				OnGuideData.ArrowY2 = Integer.parseInt(csAry[1]);
			}
			if(csAry[0].equals("DialogX2")){
				OnGuideData.DialogX2 = Integer.parseInt(csAry[1]);
			}
			if(csAry[0].equals("DialogY2")){
				OnGuideData.DialogY2 = Integer.parseInt(csAry[1]);
			}
			if(csAry[0].equals("Speaks")){
				OnGuideData.Speaks = Integer.parseInt(csAry[1]);
			}
			if(csAry[0].equals("Arrows")){
				OnGuideData.Arrows = Integer.parseInt(csAry[1]);
			}
			if(csAry[0].equals("State")){
				OnGuideData.State = Integer.parseInt(csAry[1]);
			}
			if(csAry[0].equals("Title")){
				// A bare Title with no = leaves a one-element array, so the title becomes empty
				// instead of failing.
				if(csAry.length>=2){
					OnGuideData.Title = csAry[1];
				}else{
					OnGuideData.Title = "";
				}
			}
			if(csAry[0].equals("Content")){
				if(csAry.length>=2){
					OnGuideData.Content = csAry[1];
				}else{
					OnGuideData.Content = "";
				}
			}
		}
	}
	
}
