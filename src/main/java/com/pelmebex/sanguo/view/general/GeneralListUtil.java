/*
 * Orders a list of generals for display. The caller's list is sorted in place, first by raw id
 * descending and then by quality descending. Because Collections.sort is stable, generals of equal
 * quality stay in descending id order. If the default formation holds any positive raw ids, the
 * generals in it are moved ahead of all the others, and each group keeps that sorted order. sortId
 * gives the same descending order to plain integer id lists.
 */
package com.pelmebex.sanguo.view.general;

import com.pelmebex.lib.utils.Log;
import com.pelmebex.sanguo.model.GameModel;
import com.pelmebex.sanguo.model.general.FormationModelData;
import com.pelmebex.sanguo.model.general.General;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.List;

public class GeneralListUtil {

	public static List<General> sort(List<General> gList) {
		List<General> generalList = gList;
		ArrayList<Integer> formation = new ArrayList<Integer>();
		FormationModelData formationModelData = GameModel.getInstance().getModelDataRoot().getFormationModelData();
		// A default id of -1 leaves the formation list empty, so only the two sorts below apply.
		if (formationModelData.getDefaultFormationId() != -1) {
			int[] formationArray = formationModelData.getFormationList()[formationModelData.getDefaultFormationId()];
			for (int i = 0; i < formationArray.length; i++) {
				// Only positive entries are collected, so a zero or negative slot never pulls a
				// general forward.
				if (formationArray[i] > 0) {
					formation.add(formationArray[i]);
				}
			}
		}
		
		// The id sort must run before the quality sort, since the stable quality sort keeps the id
		// order among ties. Example with ids 7 (quality 3), 2 (quality 5) and 9 (quality 5): the
		// id sort gives 9, 7, 2, and the quality sort then gives 9, 2, 7.
		Collections.sort(generalList, new GeneralIdComparator());
		Collections.sort(generalList, new GeneralQualityComparator());
		
		if (formation.size() > 0) {
			
			List<General> formationGenerals = new ArrayList<General>();
			List<General> normalGenerals = new ArrayList<General>();
			List<General> sortedGenerals = new ArrayList<General>();
			
			for (int i = 0; i < generalList.size(); i++) {
				if (formation.contains(generalList.get(i).getRawId())) {
					formationGenerals.add(generalList.get(i));
				} else {
					normalGenerals.add(generalList.get(i));
				}
			}
			// Formation members come first, then everyone else, and both groups keep the order
			// from the two sorts.
			sortedGenerals.addAll(formationGenerals);
			sortedGenerals.addAll(normalGenerals);
			
			for (int i = 0; i < sortedGenerals.size(); i++) {
				General g = sortedGenerals.get(i);
				Log.i("gg", "generalRawId:" + g.getRawId());
				Log.i("gg", "generalColor:" + g.getGeneralRaw().getQuality());
			}
			
			// With a formation the result is a new list. Without one it is the same list object
			// that was passed in, already reordered.
			generalList = sortedGenerals;
		}
		
		return generalList;
	}
	
	static class GeneralIdComparator implements Comparator<General> {
		@Override
		public int compare(General lhs, General rhs) {
			// Returns 1 when lhs is smaller, so larger raw ids sort first.
			return (lhs.getRawId() < rhs.getRawId() ? 1 : (lhs.getRawId() > rhs.getRawId()) ? -1 : 0);
		}
	}
	
	static class GeneralQualityComparator implements Comparator<General> {
		@Override
		public int compare(General lhs, General rhs) {
			return (lhs.getGeneralRaw().getQuality() < rhs.getGeneralRaw().getQuality() ? 1 : (lhs.getGeneralRaw().getQuality() > rhs.getGeneralRaw().getQuality()) ? -1 : 0);
		}
	}
	
	static class IntegerIdComparator implements Comparator<Integer> {
		@Override
		public int compare(Integer lhs, Integer rhs) {
			return (lhs < rhs ? 1 : (lhs > rhs) ? -1 : 0);
		}
	}
	
	/**
	 * Sorts the given list in place, largest first, for example [3, 10, 7] becomes [10, 7, 3].
	 */
	public static void sortId(List<Integer> generalRawList) {
		Collections.sort(generalRawList, new IntegerIdComparator());
	}
}
