/*
 * Progress snapshot for one file, extending GenericItem with a progress value and current and
 * total sizes in KB. It also keeps two file paths, which c_2.b and c_2.a produce from the base
 * name when the object is built.
 */
package com.prirovio.alquran.items.dm;

import android.content.Context;

import m.c_2;

public class CurrentProgressItem extends GenericItem {

	private static final long serialVersionUID = 1L;

	private String absolutePathTmpFile=null;
	private String absolutePathFile=null;
	private Integer currentProgress;
	private long currentKB=0;
	private long totalKB=0;
	
	public CurrentProgressItem(Context ctx, String fileBaseName, String suraName, Integer currentProgess) {
		super(fileBaseName, suraName);
		currentProgress=currentProgess;
		// Both paths are computed once from the constructor's base name; setCurrentProgress can
		// change fileBaseName later without recomputing them.
		absolutePathTmpFile=c_2.b(ctx,fileBaseName );
		absolutePathFile=c_2.a(ctx,fileBaseName );
	}
	
	
	public String getAbsolutePathFile() {
		return absolutePathFile;
	}
	
	
	public String getAbsolutePathTmpFile() {
		return absolutePathTmpFile;
	}
	
	public long getCurrentKB() {
		return currentKB;
	}
	
	public Integer getCurrentProgress() {
		return currentProgress;
	}
	
	public long getTotalKB() {
		return totalKB;
	}
	
	/**
	 * Reassigns the inherited fileBaseName directly through package access, together with the
	 * progress and both KB counters; currentKB and totalKB stay 0 until this is called.
	 */
	public void setCurrentProgress(String fileBaseName, Integer currentProgress, long currentKB, long totalKB) {
		this.fileBaseName = fileBaseName;
		this.currentProgress = currentProgress;
		this.currentKB = currentKB;
		this.totalKB = totalKB;
	}


	

	
	

}
