/*
 * Declares an empty class with no fields or behaviour for group settings.
 */
package com.cynelio.meetingshare.release.group.setting

class GroupSettingBean
