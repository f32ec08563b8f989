/*
 * Reports a failed transfer for one file with an error message; the four-argument constructor also
 * records an interruption flag.
 */
package com.prirovio.alquran.items.dm;

public class ErrorOccurredItem extends GenericItem {

	private static final long serialVersionUID = 1L;

	private String errorMsg;
	private boolean interupted = false;
	
	public ErrorOccurredItem(String fileBaseName, String suraName, String errorMsg) {
		super(fileBaseName, suraName);
		this.errorMsg = errorMsg;
	}
	
	
	public String getErrorMsg() {
		return errorMsg;
	}
	
	
	public boolean getInterrupted() {
		return interupted;
	}

	
	public ErrorOccurredItem(String fileBaseName, String suraName, String errorMsg, boolean interupted) {
		// The flag goes to GenericItem as actionRemove and is also kept here, so isActionRemove
		// and getInterrupted agree.
		super(fileBaseName, suraName, interupted);
		this.errorMsg = errorMsg;
		this.interupted = interupted;
	}
	

}
