/*
 * Serializable holder that pairs interest entries with their categories and a timestamp ts, with
 * plain accessors and no logic.
 */
package com.lanvora.olive.commons.base.entity;

import java.io.Serializable;
import java.util.List;

public class DicInterestVo implements Serializable {
	List<DicInterest> interestList;
	List<DicInterestCategory> categories;
	/**
	 * Package-private like the lists, so same-package code can bypass the setters.
	 */
	long ts;
	public List<DicInterest> getInterestList() {
		return interestList;
	}
	public void setInterestList(List<DicInterest> interestList) {
		this.interestList = interestList;
	}
	public List<DicInterestCategory> getCategories() {
		return categories;
	}
	public void setCategories(List<DicInterestCategory> categories) {
		this.categories = categories;
	}
	public long getTs() {
		return ts;
	}
	public void setTs(long ts) {
		this.ts = ts;
	}

	
	
}
