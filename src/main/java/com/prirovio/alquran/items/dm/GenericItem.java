/*
 * Serializable base for the items in this package, keyed by a file base name and a sura name. It
 * also carries a remove flag, which is false unless the three-argument constructor sets it.
 */
package com.prirovio.alquran.items.dm;

import java.io.Serializable;

public abstract class GenericItem implements Serializable {

	private static final long serialVersionUID = 1L;
	/**
	 * This field is package-private rather than private, so subclasses such as CurrentProgressItem
	 * can reassign it directly.
	 */
	String fileBaseName;
	private String suraName;
	private boolean actionRemove = false;
	
	public GenericItem(String fileBaseName, String suraName) {
		this.fileBaseName = fileBaseName;
		this.suraName = suraName;
	}
	
	public String getFileBaseName() {
		return fileBaseName;
	}
	
	public String getSuraName() {
		return suraName;
	}
	
	public boolean isActionRemove() {
		return actionRemove;
	}
	
	public GenericItem(String fileBaseName, String suraName, boolean actionRemove) {
		this.fileBaseName = fileBaseName;
		this.suraName = suraName;
		this.actionRemove = actionRemove;
	}

}
