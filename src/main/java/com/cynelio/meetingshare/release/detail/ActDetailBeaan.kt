package com.cynelio.meetingshare.release.detail

/**
 * 详细信息 bean
 * */
class ActDetailBeaan {
}
