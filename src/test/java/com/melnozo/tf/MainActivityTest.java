/*
 * Tests of MainActivity that build it through AppStart.launch, which leaves it created but not
 * started, so the SDK's posted init result has not run yet. show() brings it the rest of the way
 * up. Each test takes the JsToAndroid object that the WebView exposes to the page and calls it as
 * the page would. It then checks the script evaluated on the WebView (read by sentTo), the log
 * messages (read by log), the latest dialog, or whether the activity is finishing. Where a result
 * arrives through posted work, idle() runs that work before the check.
 */
package com.melnozo.tf;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertThrows;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.drawable.ColorDrawable;
import android.os.Looper;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.webkit.WebView;

import com.quicksdk.Extend;

import org.json.JSONObject;
import org.json.JSONTokener;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowLog;
import org.robolectric.shadows.ShadowWebView;

/** The app's jobs, each from the app's start and through the JsToAndroid object the page calls. */
@RunWith(RobolectricTestRunner.class)
public class MainActivityTest {

    /**
     * A role in the form the page sends it: unquoted keys and single-quoted values, which
     * org.json's parser accepts. Every value differs, so the log check can tell which page key
     * went to which channel field, such as userRoleLevel to gameUserLevel.
     */
    private static final String ROLE = "{serverId:'s1',serverName:'East',userRoleName:'Ann',userRoleId:'r9',"
            + "userRoleLevel:'12',vipLevel:'3',userRoleBalance:'450',partyName:'Owls',roleCreateTime:'1700',"
            + "partyId:'p2',gameRoleGender:'f',gameRolePower:'8800',partyRoleId:'pr5',partyRoleName:'chief',"
            + "professionId:'m1',profession:'mage',friendlist:'none',isCreateRole:true}";

    /**
     * An order in the page's form; the payment test expects cpOrderNo as cpOrderID, subject as
     * goodsName, desc as goodsDesc and userServer as serverName.
     */
    private static final String ORDER = "{serverId:'s1',userServer:'East',userRoleName:'Ann',userRoleId:'r9',"
            + "userLevel:'12',vipLevel:'3',userRoleBalance:'450',partyName:'Owls',roleCreateTime:'1700',"
            + "cpOrderNo:'order-77',subject:'gems',desc:'60 gems',count:60,amount:600,goodsId:'g6',"
            + "extrasParams:'x'}";

    private ActivityController<MainActivity> controller;
    private ShadowWebView webView;
    private JsToAndroid page;

    @Before
    public void setUp() {
        // Every test restarts from the splash, which also resets the static AppStart.splash that
        // the first test reads.
        controller = AppStart.launch();
        webView = shadowOf((WebView) controller.get().findViewById(R.id.web_view));
        // Null unless the activity registered an object under exactly this name; the first test
        // asserts that it is not null.
        page = (JsToAndroid) webView.getJavascriptInterface("JsToAndroid");
    }

    /** Brings MainActivity the rest of the way up, which runs the SDK's init result. */
    private void show() {
        // Until this runs, isSDKInit stays false; the login test relies on calling the page before
        // it.
        controller.start().postCreate(null).resume().visible();
    }

    private static void idle() {
        shadowOf(Looper.getMainLooper()).idle();
    }

    private static String log() {
        // Joins every logged message, each followed by a newline, so a check can require a message
        // to end a line: "onActivityResult 1\n" does not match a logged "onActivityResult 10".
        StringBuilder log = new StringBuilder();
        for (ShadowLog.LogItem item : ShadowLog.getLogs()) {
            log.append(item.msg).append('\n');
        }
        return log.toString();
    }

    /**
     * Parses the JSON object that the last script handed to the named page function.
     */
    private JSONObject sentTo(String callback) throws Exception {
        String js = webView.getLastEvaluatedJavascript();
        // The script must be javascript:NAME("..."). "javascript:" plus "(" is 12 characters, so
        // the substring starts at the opening quote, and dropping the last character removes the
        // ")". For example, NAME f gives javascript:f("{...}"), and the cut starts at index 13.
        assertTrue(js, js.startsWith("javascript:" + callback + "(\""));
        // The page is sent the JSON as a quoted string literal.
        return new JSONObject((String) new JSONTokener(js.substring(callback.length() + 12, js.length() - 1)).nextValue());
    }

    @Test
    public void launchShowsWhiteSplashThenLoadsThePageAndInitsTheSdk() {
        ViewGroup splash = AppStart.splash.findViewById(android.R.id.content);
        // The splash's first content view must have an opaque white background in ARGB.
        assertEquals(0xFFFFFFFF, ((ColorDrawable) splash.getChildAt(0).getBackground()).getColor());
        // The splash finished itself when its timer ran during launch's three seconds of idling.
        assertTrue(AppStart.splash.isFinishing());
        MainActivity main = controller.get();
        assertTrue((main.getWindow().getAttributes().flags & WindowManager.LayoutParams.FLAG_FULLSCREEN) != 0);
        assertNotNull(page);
        assertTrue(webView.getLastLoadedUrl().matches("https://cdn\\.game\\.example/web_senling/\\?.*&r=\\d+"));
        // The init success flag and its log message appear only after show, because the result is
        // posted work.
        show();
        assertTrue(main.isSDKInit);
        assertTrue(log().contains("初始化成功"));
    }

    @Test
    public void loginAskedBeforeInitIsReplayedOnceInitSucceeds() throws Exception {
        // Login is asked before init; the check below proves it is replayed once init succeeds.
        page.sdkLogin();
        show();
        JSONObject player = sentTo("sdkLoginCallback");
        // The app logs the id and name with two spaces after each colon and "\n\r" between them.
        assertTrue(log().contains("UserID:  " + player.getString("uid") + "\n\rUserName:  " + player.getString("username")));
        assertFalse(player.getString("token").isEmpty());
        assertEquals(Extend.CHANNEL_TYPE, player.getInt("channelId"));
    }

    @Test
    public void logoutReloadsThePage() {
        show();
        page.sdkLogout();
        idle();
        // The exact script, with the reason in single quotes, reaches the page only after the
        // posted work runs.
        assertEquals("javascript:reloadCallback('logout')", webView.getLastEvaluatedJavascript());
    }

    @Test
    public void switchAccountSendsTheNewAccountToThePage() throws Exception {
        show();
        // The function type comes from the channel's own constant, so the test follows its value.
        page.submitExtendData("{funcType:" + Extend.FUNC_SWITCH_ACCOUNT + ",id:'u42',name:'Bea'}");
        idle();
        JSONObject account = sentTo("switchAccountCallback");
        assertEquals("u42", account.getString("uid"));
        assertEquals("Bea", account.getString("username"));
    }

    @Test
    public void unsupportedExtensionIsLoggedAndDroppedAndAMissingKeyThrows() {
        show();
        page.submitExtendData("{funcType:99,id:'u42',name:'Bea'}");
        idle();
        assertTrue(log().contains("不支持99"));
        // Nothing was evaluated in this test, so null shows that no callback was sent.
        assertNull(webView.getLastEvaluatedJavascript());
        // A payload without name throws from the call itself, with no idling needed.
        assertThrows(RuntimeException.class, () -> page.submitExtendData("{funcType:99,id:'u42'}"));
    }

    @Test
    public void paymentReachesTheChannelAndItsUnpaidAnswerIsLogged() {
        show();
        page.sdkPay(ORDER);
        String log = log();
        // The log is the assertion message, so a failure shows every line the app wrote.
        assertTrue(log, log.contains("cpOrderID=order-77, goodsName=gems, goodsDesc=60 gems, count=60, amount=600"));
        assertTrue(log, log.contains("serverName=East, gameRoleName=Ann, gameRoleID=r9, gameUserLevel=12"));
        assertTrue(log, log.contains("支付失败:pay failed,cpOrderID:order-77"));
    }

    @Test
    public void paymentWithAMissingKeyPaysNothing() {
        show();
        // Neither a renamed key nor text that is not JSON throws; both end with no log line
        // containing the text that the unpaid message starts with.
        page.sdkPay(ORDER.replace("cpOrderNo", "orderNo"));
        page.sdkPay("not json");
        assertFalse(log().contains("支付"));
    }

    @Test
    public void roleReportReachesTheChannelWithItsCreateFlag() {
        show();
        page.sdkReport(ROLE);
        page.sdkReport(ROLE.replace("isCreateRole:true", "isCreateRole:false"));
        String log = log();
        // GameRoleInfo lists its fields in the order they were set, so this string also fixes the
        // order in which the app calls the setters.
        String fields = "{serverID=s1, serverName=East, gameRoleName=Ann, gameRoleID=r9, gameUserLevel=12, "
                + "vipLevel=3, gameBalance=450, partyName=Owls, roleCreateTime=1700, partyId=p2, gameRoleGender=f, "
                + "gameRolePower=8800, partyRoleId=pr5, partyRoleName=chief, professionId=m1, profession=mage, "
                + "friendlist=none}";
        assertTrue(log, log.contains("isCreate=true GameRoleInfo" + fields));
        assertTrue(log, log.contains("isCreate=false GameRoleInfo" + fields));
        // Unlike sdkPay, a missing partyId throws a RuntimeException out of sdkReport.
        assertThrows(RuntimeException.class, () -> page.sdkReport(ROLE.replace("partyId", "party")));
    }

    @Test
    public void exitAsksFirstAndOnlyConfirmFinishes() {
        show();
        page.sdkExit();
        // Each sdkExit shows a new dialog, and getLatestDialog picks the newest one.
        AlertDialog dialog = (AlertDialog) ShadowAlertDialog.getLatestDialog();
        assertEquals("是否退出游戏?", shadowOf(dialog).getMessage().toString());
        dialog.getButton(DialogInterface.BUTTON_NEGATIVE).performClick();
        // Idling runs any posted work, so a finish that was posted would show before the check.
        idle();
        assertFalse(controller.get().isFinishing());
        page.sdkExit();
        ((AlertDialog) ShadowAlertDialog.getLatestDialog()).getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        idle();
        assertTrue(controller.get().isFinishing());
    }

    @Test
    public void lifecycleReachesTheChannel() {
        show();
        controller.pause().stop().restart().start().resume().newIntent(new Intent());
        // Called directly, with request code 1, so the log must read "onActivityResult 1".
        controller.get().onActivityResult(1, 0, null);
        controller.pause().stop().destroy();
        String log = log();
        for (String call : new String[]{"onCreate", "onStart", "onResume", "onPause", "onStop", "onRestart",
                "onNewIntent", "onActivityResult 1", "onDestroy"}) {
            // The trailing newline requires each name to end its log line.
            assertTrue(call, log.contains(call + "\n"));
        }
    }
}
