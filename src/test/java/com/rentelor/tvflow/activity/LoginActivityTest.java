package com.rentelor.tvflow.activity;

import android.widget.TextView;

import com.rentelor.tvflow.AppTest;
import com.rentelor.tvflow.MainApp;
import com.rentelor.tvflow.R;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

public class LoginActivityTest extends AppTest {

    @Test
    public void startsResumedWithVersion() {
        ActivityController<LoginActivity> c = Robolectric.buildActivity(LoginActivity.class).setup();
        assertTrue(RuntimeEnvironment.getApplication() instanceof MainApp);
        assertTrue(c.get().hasWindowFocus() || !c.get().isFinishing());
        assertEquals("V1.0(1)", ((TextView) c.get().findViewById(R.id.tvVersion)).getText().toString());
    }
}
