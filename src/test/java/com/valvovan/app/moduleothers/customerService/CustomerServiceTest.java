/*
 * Robolectric tests for the customer service screens. The first test opens the screen by its
 * action and waits for three question groups from the test server. It expands group 1 and reads
 * that group's first question, then clicks it. It follows the started intent to the answer screen,
 * checks the title and the answer text, and from there opens online chat and checks its title. The
 * second test, with nobody logged in, checks that the order shortcut starts a login screen
 * instead.
 */
package com.valvovan.app.moduleothers.customerService;

import android.content.Intent;
import android.widget.ExpandableListView;
import android.widget.TextView;

import org.valvovan.activity.OnlineServiceActivity;
import com.valvovan.app.moduleothers.R;
import com.valvovan.app.moduleothers.other.customerService.CustomerQuestionActivity;
import com.valvovan.app.moduleothers.other.customerService.CustomerServiceActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import testsupport.TestServer;

import static testsupport.Screens.click;
import static testsupport.Screens.nextStarted;
import static testsupport.Screens.waitUntil;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

/** P1.68: customer service — the common questions come from the server, a question opens its answer. */
@RunWith(RobolectricTestRunner.class)
public class CustomerServiceTest {

    @Test
    public void listsQuestionsAndOpensAnswer() {
        TestServer.reset();
        // An implicit intent restricted to the app's own package, the way other modules open this
        // screen.
        Intent intent = new Intent("moduleothers.other.customerService.CustomerServiceActivity")
                .setPackage(RuntimeEnvironment.getApplication().getPackageName());
        CustomerServiceActivity page = Robolectric.buildActivity(CustomerServiceActivity.class, intent).setup().get();
        ExpandableListView list = page.findViewById(R.id.customerservice_common_expandlv);
        // The questions load from the server, so the test polls until exactly three groups are
        // present.
        waitUntil("questions listed", () -> list.getExpandableListAdapter() != null
                && list.getExpandableListAdapter().getGroupCount() == 3);
        // Expanding group 1 makes its children part of the flat list; getChildView then builds
        // child 0 without a recycled view.
        list.expandGroup(1);
        TextView question = (TextView) list.getExpandableListAdapter().getChildView(1, 0, true, null, list);
        assertEquals("如何申请退换货？", question.getText().toString());

        // Position 2 is the flat list position: 0 is group 0's header (collapsed), 1 is group 1's
        // header, and 2 is group 1's first child.
        list.performItemClick(question, 2, 0);
        Intent started = nextStarted();
        assertEquals(CustomerQuestionActivity.class.getName(), started.getComponent().getClassName());
        CustomerQuestionActivity answer = Robolectric.buildActivity(CustomerQuestionActivity.class, started).setup().get();
        assertEquals("如何申请退换货？", ((TextView) answer.findViewById(R.id.customerquestion_title_question)).getText().toString());
        // The answer text is the first child of the first child of the fill-data layout.
        TextView text = (TextView) ((android.view.ViewGroup) ((android.view.ViewGroup) answer.findViewById(R.id.customerquestion_filldata_ll)).getChildAt(0)).getChildAt(0);
        assertTrue(text.getText().toString().contains("申请退换货"));

        click(answer, R.id.customerquestion_online_ll);
        Intent online = nextStarted();
        assertEquals(OnlineServiceActivity.class.getName(), online.getComponent().getClassName());
        OnlineServiceActivity chat = Robolectric.buildActivity(OnlineServiceActivity.class, online).setup().get();
        assertEquals("在线客服", ((TextView) chat.findViewById(org.valvovan.activity.R.id.page_title_name_text)).getText().toString());
    }

    @Test
    public void orderShortcutAsksLoginFirst() {
        TestServer.reset();
        // No logIn call is made here, so the shortcut should go to login rather than to orders.
        CustomerServiceActivity page = Robolectric.buildActivity(CustomerServiceActivity.class).setup().get();
        click(page, R.id.customerservice_wuliu_rl);
        Intent login = nextStarted();
        // The login screen may be started by action or by explicit class, so either form is
        // accepted; the intent's text is the failure message.
        assertTrue(login.toString(), login.getComponent() == null
                ? login.getAction().contains("Login") : login.getComponent().getClassName().contains("Login"));
    }
}
