package com.cynelio.meetingshare.mine;

import com.cynelio.baselib.SharedPreferencesUtil;
import com.cynelio.baselib.retrofit.BaseApiImpl;
import com.cynelio.meetingshare.model.RequestApi;
import com.cynelio.meetingshare.testing.StandIn;

import org.robolectric.RuntimeEnvironment;

import java.lang.reflect.Field;

/**
 * Logs a user in for the mine tests. RequestApi keeps the Application of the first test that used
 * it (a process-wide singleton), and the token header is read from that Application's store, so
 * the token is saved there too.
 */
public final class MineLogin {
    private MineLogin() {}

    public static String login(String phone) {
        String token = StandIn.login(RuntimeEnvironment.getApplication(), phone);
        try {
            RequestApi.Companion.getInstance();
            Field f = RequestApi.class.getDeclaredField("api");
            f.setAccessible(true);
            SharedPreferencesUtil.saveString(((BaseApiImpl) f.get(null)).getContext(), "token", token);
        } catch (ReflectiveOperationException e) {
            throw new IllegalStateException(e);
        }
        return token;
    }
}
