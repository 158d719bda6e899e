/*
 * Carries one city name, and LocationActivity posts it when a city is picked.
 */
package com.cynelio.meetingshare.event;

public class SelectCityEvent {

	private String cityName;

	public SelectCityEvent(String cityName) {
		this.cityName = cityName;
	}

	public String getCityName() {
		return cityName;
	}
}
