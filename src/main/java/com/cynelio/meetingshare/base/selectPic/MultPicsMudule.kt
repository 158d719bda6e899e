/*
 * One picture of a multiple-picture choice: its address as a file URI ("file://" + path).
 */
package com.cynelio.meetingshare.base.selectPic

import java.io.Serializable

class MultPicsMudule(var path: String) : Serializable
