/*
 * Declares an empty class with no members for group tickets.
 */
package com.cynelio.meetingshare.release.group.ticket

class GroupTicketBean
