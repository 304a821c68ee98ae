/*
 * Holds a domain, an area code and an int abroad value, each set and read directly; abroad reads 0
 * until set.
 */
package com.bokecc.sskt.base.bean;

public class CCDispatchBean {
	
	private String domain, areaCode;
	private int abroad;

	public void setDomain(String domain){
		this.domain = domain;
	}

	public String getDomain() {
		return domain;
	}

	public void setAreaCode(String areaCode){
		this.areaCode = areaCode;
	}

	public String getAreaCode() {
		return areaCode;
	}

	public void setAbroad(int abroad){
		this.abroad = abroad;
	}

	public int getAbroad() {
		return abroad;
	}
	
}
