/*
 * Empty class with no fields or methods; it holds no data.
 */
package com.cynelio.meetingshare.release.action.ticket.add;

public class ReleaseActBean {
}
