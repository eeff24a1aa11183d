/*
 * Opens the splash on a fixed 360×640 dp xhdpi screen and saves a screenshot. It then waits until
 * the splash hands over to a login screen, checks that the splash is finishing and that the login
 * button exists, and saves a screenshot of the login screen.
 */
package com.welvovio;

import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import org.junit.Test;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;

/** The start: the splash shows, then the login screen. Also the README's start command. */
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(qualifiers = "w360dp-h640dp-xhdpi")
public class StartTest extends AppTest {

    @Test
    public void splashThenLogin() throws Exception {
        Launcher splash = open(Launcher.class);
        screenshot(splash, "splash.png");
        LoginActivity login = await(splash, LoginActivity.class);
        assertTrue(splash.isFinishing());
        assertNotNull(login.findViewById(R.id.rel_login));
        screenshot(login, "start.png");
    }
}
