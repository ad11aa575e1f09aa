/*
 * Holds a single UserSetting; UserHttpService.getSettings returns this type as its decoded
 * response body.
 */
package com.lanvora.olive.commons.base.entity.page;

import com.lanvora.olive.commons.base.entity.UserSetting;

public class UserSettingVo {
	
	private UserSetting settings;

	public UserSetting getSettings() {
		return settings;
	}

	public void setSettings(UserSetting settings) {
		this.settings = settings;
	}
}
