/*
 * Empty class with no fields or methods, carrying no data.
 */
package com.cynelio.meetingshare.release.sponsor.add;

public class AddSponsorBean {
}
