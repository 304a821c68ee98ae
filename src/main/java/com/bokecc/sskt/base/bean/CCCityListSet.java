/*
 * A Serializable holder for an area code, a location, a result string, the raw base JSON and a
 * list of CCCityInteractBean entries.
 */
package com.bokecc.sskt.base.bean;

import java.io.Serializable;
import java.util.ArrayList;

public class CCCityListSet implements Serializable {
	private String areaCode, loc, result;
	private ArrayList<CCCityInteractBean> liveListSet;

	private String baseJson;
	public String getBaseJson() {
		return baseJson;
	}

	public void setBaseJson(String baseJson) {
		this.baseJson = baseJson;
	}


	public ArrayList<CCCityInteractBean> getLiveListSet() {
		return liveListSet;
	}

	/**
	 * Keeps the given list reference; the list is not copied.
	 */
	public void setLiveListSet(ArrayList<CCCityInteractBean> livelistset) {
		this.liveListSet = livelistset;
	}

	public void setareacode(String areacode) {
		this.areaCode = areacode;
	}

	public String getareacode() {
		return areaCode;
	}

	public void setloc(String loc) {
		this.loc = loc;
	}

	public String getloc() {
		return loc;
	}

	public void setresult(String result) {
		this.result = result;
	}

	public String getresult() {
		return result;
	}

}
