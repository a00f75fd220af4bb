/*
 * Holds one registration attempt's credentials, device details and result flags as public string
 * fields with matching getters and setters. It is Serializable, so an activity can receive it as
 * an Intent extra, as CustomerData does under the key "DataBean".
 */
package com.zentano.bean;

import java.io.Serializable;

public class DataBean implements Serializable {

	public String optimumID;
	public String password;
	/**
	 * CustomerData.displayActivity builds its error report only for "optimumid" or "cablemodem";
	 * any other value leaves that report unbuilt.
	 */
	public String registrationMode = "optimumid";
	/**
	 * Stored already percent-encoded, with %20 for the space, unlike the plain "Android
	 * Smartphone" that CustomerData keeps in its own deviceType field.
	 */
	public String deviceType = "Android%20Smartphone";
	public String errorMessage;
	public String registrationFlag = "failure";
	/**
	 * The defaults of these status strings describe the case with no problem: not locked, not
	 * registered before, under the limit, credentials valid.
	 */
	public String accountLocked = "nolock";
	public String alreadyRegistered = "no";
	public String exceedRegLimit = "no";
	public String validCredentials = "valid";
	/**
	 * Goes, escaped, into the macAddress element of both error reports CustomerData builds. If it
	 * is null, escapeXml returns null and string concatenation writes the text "null" into the
	 * report.
	 */
	public String macID;
	public static final String tag="bean";

	
	public String getErrorMessage() {
		return errorMessage;
	}

	public void setErrorMessage(String errorMessage) {
		this.errorMessage = errorMessage;
	}

	public String getOptimumID() {
		return optimumID;
	}

	public void setOptimumID(String optimumID) {
		this.optimumID = optimumID;
	}

	public String getPassword() {
		return password;
	}

	public void setPassword(String password) {
		this.password = password;
	}

	public String getRegistrationMode() {
		return registrationMode;
	}

	public void setRegistrationMode(String registrationMode) {
		this.registrationMode = registrationMode;
	}

	public String getDeviceType() {
		return deviceType;
	}

	public void setDeviceType(String deviceType) {
		this.deviceType = deviceType;
	}

	public String getRegistrationFlag() {
		return registrationFlag;
	}

	public void setRegistrationFlag(String registrationFlag) {
		this.registrationFlag = registrationFlag;
	}

	public String getAccountLocked() {
		return accountLocked;
	}

	public void setAccountLocked(String accountLocked) {
		this.accountLocked = accountLocked;
	}

	public String getAlreadyRegistered() {
		return alreadyRegistered;
	}

	public void setAlreadyRegistered(String alreadyRegistered) {
		this.alreadyRegistered = alreadyRegistered;
	}

	public String getExceedRegLimit() {
		return exceedRegLimit;
	}

	public void setExceedRegLimit(String exceedRegLimit) {
		this.exceedRegLimit = exceedRegLimit;
	}

	public String getValidCredentials() {
		return validCredentials;
	}

	public void setValidCredentials(String validCredentials) {
		this.validCredentials = validCredentials;
	}

	public String getMacID() {
		return macID;
	}

	public void setMacID(String macID) {
		this.macID = macID;
	}

}
