/*
 * Carries one file to fetch, described by its base name, sura name and URL. It can also be flagged
 * for removal through the actionRemove value inherited from GenericItem.
 */
package com.prirovio.alquran.items.dm;

public class ToDownloadItem extends GenericItem {

	private static final long serialVersionUID = 1L;

	private String url;
	
	/**
	 * Private, so this form is reached only through the three-argument newInstance; the
	 * four-argument constructor is public and callable directly.
	 */
	private ToDownloadItem(String fileBaseName, String suraName, String url) {
		super(fileBaseName, suraName);
		this.url=url;
	}
	
	public static ToDownloadItem newInstance(String fileBaseName, String suraName, String url) {
		return new ToDownloadItem(fileBaseName, suraName, url);
	}
	
	public String getUrl() {
		return url;
	}
	
	public ToDownloadItem(String fileBaseName, String suraName, String url, boolean actionRemove) {
		super(fileBaseName, suraName, actionRemove);
		this.url=url;
	}

	public static ToDownloadItem newInstance(String fileBaseName, String suraName, String url, boolean actionRemove) {
		return new ToDownloadItem(fileBaseName, suraName, url, actionRemove);
	}


}
