/*
 * Carries a list of DicAvatar entries together with a long ts value;
 * UserHttpService.getAvatarsByGender returns this type as its response body.
 */
package com.lanvora.olive.commons.base.entity.vo;

import com.lanvora.olive.commons.base.entity.DicAvatar;

import java.util.List;

public class DicAvatarsVo {
	private List<DicAvatar> avatars;
	private long ts;
	public List<DicAvatar> getAvatars() {
		return avatars;
	}
	public void setAvatars(List<DicAvatar> avatars) {
		this.avatars = avatars;
	}
	public long getTs() {
		return ts;
	}
	public void setTs(long ts) {
		this.ts = ts;
	}
}
