/*
 * Serializable download entry for one sura. The constructor turns the sura number into a string
 * with a_2.b, builds the zip URL from that string, and asks c_2 for the final and temporary file
 * paths. After construction, callers track progress, the KB counters and the interrupted and
 * downloading flags through setters. The checkbox flag holds a selection state.
 */
package com.prirovio.alquran.items.dm;

import android.content.Context;

import java.io.Serializable;

import m.a_2;
import m.c_2;

public class DLItem implements Serializable {

	private static final long serialVersionUID = 1L;
	private int progress = 0;
	private long currentKB = 0;
	private long totalKB = 0;
	private boolean checkbox = false;
	private String absolutePathTmpFile=null;
	private String absolutePathFile=null;
	private boolean interrupted = false;
	private boolean isdownloading = false;
	private String suraNumberString;
	private int suraNumber;
	public String sura;
	/**
	 * These fields are public, so callers can change sura and url directly without going through
	 * the getters or setters.
	 */
	public String  url;
	
	public DLItem(Context ctx, String sura, int suraNumber, String baseUrl, boolean checkbox) {
		this.sura = sura;
		this.suraNumber = suraNumber;
		this.suraNumberString = a_2.b(suraNumber);
		// The URL is baseUrl, the number string and ".zip" joined with nothing in between, so
		// baseUrl must already end with any separator the path needs.
		this.url = baseUrl + suraNumberString + ".zip";
		this.absolutePathTmpFile=c_2.b(ctx,suraNumberString) ;
		// Both paths depend only on suraNumberString and are fixed here.
		this.absolutePathFile=c_2.a(ctx,suraNumberString) ;
		this.checkbox = checkbox;
	}

	
	public String getAbsolutePathTmpFile() {
		return absolutePathTmpFile;
	}
	
	
	public boolean getIsDownloading() {
		return isdownloading;
	}
	
	public boolean getIsInterrupted() {
		return interrupted;
	}
	
	public int getProgress() {
		return progress;
	}
	public String getSuraName() {
		return sura;
	}
	
	public int getSuraNumber() {
		return suraNumber;
	}
	
	public String getSuraNumberString() {
		return suraNumberString;
	}
	
	public long getTotalKB() {
		return totalKB;
	}
	
	public String getUrl() {
		return url;
	}
	
	public boolean isCheckbox() {
		return checkbox;
	}
	
	public void setCheckbox(boolean checkbox) {
		this.checkbox = checkbox;
	}
	
	public void setCurrentKB(long CurrentKB) {
		this.currentKB = CurrentKB;
	}
	
	public void setInterrupted(boolean interrupted) {
		this.interrupted = interrupted;
	}
	
	public void setIsdownloading(boolean isdownloading) {
		this.isdownloading = isdownloading;
	}
	
	public void setProgress(int progress) {
		this.progress = progress;
	}
	public void setTotalKB(long totalKB) {
		this.totalKB = totalKB;
	}
	
	/**
	 * Changing url leaves suraNumberString and the paths derived at construction as they were.
	 */
	public void setUrl(String url) {
		this.url = url;
	}
}
