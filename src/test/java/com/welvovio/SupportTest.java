/*
 * A host opens customer support from her home and first sends a lone space, which must be refused
 * with the enter-a-message alert. She then sends real text, waits until the newest dialog is no
 * longer a progress dialog, and expects the sent alert and an emptied field.
 */
package com.welvovio;

import static org.junit.Assert.assertEquals;

import android.app.ProgressDialog;

import org.junit.Test;

/** Customer support: a message reaches the administrator and is acknowledged; an empty one is refused. */
public class SupportTest extends AppTest {

    @Test
    public void messageIsSentAndAcknowledgedAndAnEmptyOneIsRefused() throws Exception {
        String host = newMobile();
        register(2, "Sofia Support", host, "pw", "");
        CustomerHomeActivity home = hostHome(host, "pw");
        click(home, R.id.tv_customer_support);
        CustomerAssistanceActivity support = follow(home, CustomerAssistanceActivity.class);

        // A single space counts as empty here, so the message must be trimmed before the check.
        type(support, R.id.et_msg, " ");
        click(support, R.id.tv_send);
        assertEquals("|" + support.getString(R.string.plz_enter_msg), latestAlertText());

        type(support, R.id.et_msg, "My cleaner did not come");
        click(support, R.id.tv_send);
        waitFor("the answer", () -> !(latestDialog() instanceof ProgressDialog));
        assertEquals("|" + support.getString(R.string.support_sent), latestAlertText());
        assertEquals("", text(support.getWindow().getDecorView(), R.id.et_msg));
    }
}
