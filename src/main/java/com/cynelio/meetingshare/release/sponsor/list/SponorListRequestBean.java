/*
 * Holds a token and an id as public fields; toString prints only the token, not the id.
 */
package com.cynelio.meetingshare.release.sponsor.list;

public class SponorListRequestBean {

    public String token;
    public int id;


    @Override
    public String toString() {
        return "SponorListRequestBean{" +
                "token='" + token + '\'' +
                '}';
    }
}
