/*
 * Groups a list of QuranItem entries under one sura name and a count string, with a getter and a
 * setter for each of the three values.
 */
package com.prirovio.alquran.items;

import java.util.ArrayList;

public class SearchGroup {
	private String suraName;
	private String suraCount;
	private ArrayList<QuranItem> itemList = new ArrayList<QuranItem>();

	public SearchGroup(String suraName, String suraCount,ArrayList<QuranItem> itemList) {
		this.suraName=suraName;
		this.suraCount=suraCount;
		// The caller's list is stored by reference and replaces the initial empty list, so later
		// changes to that list show through getGroupList.
		this.itemList=itemList;
	}

	public ArrayList<QuranItem> getGroupList() {
		return itemList;
	}

	public String getSuraCount() {
		return suraCount;
	}

	public String getSuraName() {
		return suraName;
	}

	public void setGroupList(ArrayList<QuranItem> itemList) {
		this.itemList = itemList;
	}

	public void setSuraCount(String suraCount) {
		this.suraCount = suraCount;
	}

	public void setSuraName(String suraName) {
		this.suraName = suraName;
	}
}
