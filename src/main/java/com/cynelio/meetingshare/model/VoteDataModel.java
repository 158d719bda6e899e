/*
 * Declares an empty class with no fields or methods, so instances carry no data.
 */
package com.cynelio.meetingshare.model;

public class VoteDataModel {
}
