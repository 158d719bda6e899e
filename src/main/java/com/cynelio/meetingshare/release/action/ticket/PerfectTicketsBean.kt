/*
 * Declares an empty class that has no properties, methods or body.
 */
package com.cynelio.meetingshare.release.action.ticket

class PerfectTicketsBean
