package com.dradelio;

import android.widget.EditText;
import android.widget.TextView;

import com.dradelio.activity.LaunchActivity;
import com.dradelio.activity.LoginActivity;
import com.dradelio.activity.R;

import org.junit.Test;
import org.robolectric.Robolectric;

import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

public class LaunchTest extends AppTestBase {

    @Test
    public void firstRunShowsSplashThenLoginForm() throws Exception {
        LaunchActivity launch = Robolectric.buildActivity(LaunchActivity.class).setup().get();
        LoginActivity login = next(LoginActivity.class);
        assertTrue(launch.isFinishing());
        assertNotNull((EditText) login.findViewById(R.id.login_useridEdittext));
        assertNotNull((EditText) login.findViewById(R.id.login_passwordEdittext));
        assertFalse(((TextView) login.findViewById(R.id.login_loginbt)).isEnabled());
    }
}
