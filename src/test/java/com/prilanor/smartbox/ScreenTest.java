/*
 * Base for screen tests: it starts the backend before each test, stores a login for member 1, and
 * stops the backend afterwards.
 */
package com.prilanor.smartbox;

import com.google.gson.Gson;
import com.prilanor.smartbox.networkservice.model.response.LoginResponse;

import org.junit.After;
import org.junit.Before;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import backend.BackendServer;
import unnamed.UserInfoStore;

/**
 * A screen test: the backend stand-in runs for each test, and member 1 is signed in.
 */
@RunWith(RobolectricTestRunner.class)
public abstract class ScreenTest {
    protected BackendServer backend;

    @Before
    public void startBackend() throws Exception {
        backend = Backend.start();
        // Runs after the backend starts, but it only writes preferences and makes no request.
        signIn("1");
    }

    @After
    public void stopBackend() {
        backend.stop();
    }

    protected static void signIn(String memberId) {
        // The JSON carries status 1 and the id as a string, so UserInfoStore.getMemberId then
        // returns memberId.
        UserInfoStore.getInstance().saveLoginResponse(new Gson().fromJson(
                "{\"status\":1,\"data\":{\"memberId\":\"" + memberId + "\"}}", LoginResponse.class), RuntimeEnvironment.getApplication());
    }
}
