/*
 * Describes one area entry: area code, location names, ping time, detect URL, domain, level,
 * abroad value and id. It is Serializable, like CCCityListSet, whose list holds these entries.
 */
package com.bokecc.sskt.base.bean;

import java.io.Serializable;

public class CCCityInteractBean implements Serializable{
	private String dataAreaCode, dataLoc, pingTime, locShort, locEn, detectUrl, domain;
	/**
	 * These ints read 0 until set.
	 */
	private int level, isAbroad, id;

	/**
	 * Accessor names mix lowercase and snake_case spellings, but each maps to the camelCase field
	 * beside it; setLoc_short, for example, writes locShort.
	 */
	public void setdataareacode(String dataareacode) {
		this.dataAreaCode = dataareacode;
	}

	public String getdataareacode() {
		return dataAreaCode;
	}

	public void setdataloc(String dataloc) {
		this.dataLoc = dataloc;
	}

	public String getdataloc() {
		return dataLoc;
	}

	public String getPingTime() {
		return pingTime;
	}

	public void setPingTime(String pingTime) {
		this.pingTime = pingTime;
	}

	public int getIs_abroad() {
		return isAbroad;
	}

	public void setIs_abroad(int is_abroad) {
		this.isAbroad = is_abroad;
	}

	public int getLevel() {
		return level;
	}

	public void setLevel(int level) {
		this.level = level;
	}

	public int getId() {
		return id;
	}

	public void setId(int id) {
		this.id = id;
	}

	public String getLoc_short() {
		return locShort;
	}

	public void setLoc_short(String loc_short) {
		this.locShort = loc_short;
	}

	public String getLoc_en() {
		return locEn;
	}

	public void setLoc_en(String loc_en) {
		this.locEn = loc_en;
	}

	public String getDetect_url() {
		return detectUrl;
	}

	public void setDetect_url(String detect_url) {
		this.detectUrl = detect_url;
	}

	public String getDomain() {
		return domain;
	}

	public void setDomain(String domain) {
		this.domain = domain;
	}

}
