package com.welvovio;

import static com.welvovio.CleanerHomeTest.cleanerHome;
import static com.welvovio.CleanerHomeTest.hostJob;
import static org.junit.Assert.assertEquals;

import org.junit.Test;
import org.robolectric.shadows.ShadowToast;

/** The Requests tab: open jobs of the cleaner's stored preference near the device. */
public class RequestsTest extends AppTest {

    @Test
    public void listsTheJobsOfTheStoredPreferenceNearTheDevice() throws Exception {
        String mobile = newMobile();
        register(3, "Rita Requests", mobile, "pw", "Cleaning, Washing");      // 30 a day, 15 km
        int host = register(2, "Henk Host", newMobile(), "pw", "");
        int near = hostJob(host, "Washing", 40, 61.51, 23.76, 2);
        hostJob(host, "Washing", 40, 62.0, 23.76, 2);                        // 55 km away
        hostJob(host, "Cooking", 40, 61.51, 23.76, 2);                       // not her service
        hostJob(host, "Cleaning", 20, 61.51, 23.76, 2);                      // pays less than her rate

        CleanerHomeRequestsFragment requests = (CleanerHomeRequestsFragment) CleanerHomeTest.tab(
                cleanerHome(mobile, "pw", 61.50, 23.76));
        waitFor("the list", () -> requests.homeAdpter != null);
        assertEquals(1, requests.arList.size());
        assertEquals(near, requests.arList.get(0).getId());
    }

    @Test
    public void aCleanerWithNoMatchGetsTheNoDataMessage() throws Exception {
        String mobile = newMobile();
        register(3, "Nora Nomatch", mobile, "pw", "Drying Clothes");
        cleanerHome(mobile, "pw", 61.50, 23.76);
        waitFor("the message", () -> "No Data Available".equals(ShadowToast.getTextOfLatestToast()));
    }
}
