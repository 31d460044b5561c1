/*
 * Result of an app update check: the latest version, a message, and two flags saying whether an
 * update is needed and whether it is forced.
 */
package com.dravetix.xiche.business.user.javabean.res;

import java.io.Serializable;

public class NeedForceUpdateData implements Serializable{
	private String latestVersion;
	/**
	 * Both flags default to false, so an object whose setters were never called reads as no update
	 * needed and none forced.
	 */
	private boolean forceUpdate;
	private boolean needUpdate;
	private String message;

	public String getLatestVersion() {
		return latestVersion;
	}

	public String getMessage() {
		return message;
	}

	public boolean isForceUpdate() {
		return forceUpdate;
	}

	public boolean isNeedUpdate() {
		return needUpdate;
	}

	public void setForceUpdate(boolean forceUpdate) {
		this.forceUpdate = forceUpdate;
	}

	public void setLatestVersion(String latestVersion) {
		this.latestVersion = latestVersion;
	}

	public void setMessage(String message) {
		this.message = message;
	}

	public void setNeedUpdate(boolean needUpdate) {
		this.needUpdate = needUpdate;
	}

}
