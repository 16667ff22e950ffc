/*
 * Tests of signing in and registering. openLogin goes launch → my tab → 登录, which starts
 * ThirdLoginActivity for a result with REQUEST_CODE_THIRDLOGIN. A successful sign-in is checked in
 * three places: the SingalData user, the community CommConfig user, and the "userInfo" string in
 * the "gksq" preferences. Weibo account data comes from weibo.* system properties; clearWeibo
 * removes them after each test so one test's account does not reach the next.
 */
package com.mk.kaoba;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.widget.EditText;

import com.mk.kaoba.bean.MyUser;
import com.mk.kaoba.util.ActivityStarter;
import com.mk.kaoba.util.MyContans;
import com.mk.kaoba.util.SingalData;
import com.umeng.comm.core.beans.CommConfig;
import com.umeng.comm.core.beans.CommUser;

import org.junit.After;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowDialog;

/** Sign in and register, from the my tab through the community login. */
public class LoginTest extends AppCase {

    /**
     * The seeded account used for name-and-password sign-in and the taken-name check.
     */
    private static final String ALICE = "{\"objectId\":\"u1\",\"username\":\"alice1\",\"password\":\"secret1\","
            + "\"createdAt\":\"2024-01-01 10:00:00\"}";
    /**
     * The properties the Weibo tests set; clearWeibo clears every one of them.
     */
    private static final String[] WEIBO = {"weibo.uid", "weibo.screen_name", "weibo.location", "weibo.profile_image_url"};

    /**
     * Set by openLogin so a test can read the my tab after signing in.
     */
    private MainActivity main;

    @After
    public void clearWeibo() {
        for (String p : WEIBO) {
            System.clearProperty(p);
        }
    }

    /** Launch, my tab, 登录: the login screen that the community login asked for. */
    private ThirdLoginActivity openLogin() throws Exception {
        main = next(start(FirstActivity.class, new Intent(Intent.ACTION_MAIN)));
        main.findViewById(R.id.rb_center).performClick();
        idle();
        main.findViewById(R.id.btn_login).performClick();
        idle();
        // peek leaves the intent queued so next(main) can still open it.
        ShadowActivity.IntentForResult sent = shadowOf(main).peekNextStartedActivityForResult();
        assertEquals(MyContans.REQUEST_CODE_THIRDLOGIN, sent.requestCode);
        return next(main);
    }

    private static void type(Activity a, String name, String password) {
        ((EditText) a.findViewById(R.id.et_username)).setText(name);
        ((EditText) a.findViewById(R.id.et_password)).setText(password);
    }

    private static String field(Activity a, int id) {
        return ((EditText) a.findViewById(id)).getText().toString();
    }

    @Test
    public void signInWithNameAndPasswordFromMyTab() throws Exception {
        table("_User", "[" + ALICE + "]");
        ThirdLoginActivity login = openLogin();
        type(login, "alice1", "secret1");
        login.findViewById(R.id.btn_login).performClick();
        idle();

        assertEquals("登录成功。", toast());
        assertTrue(login.isFinishing());
        assertEquals("alice1", SingalData.getInstance().getUser().getUsername());
        CommUser comm = CommConfig.getConfig().loginedUser;
        assertEquals("alice1", comm.name);
        assertEquals("alice1", comm.id);
        String kept = app().getSharedPreferences("gksq", Context.MODE_PRIVATE).getString("userInfo", "");
        // The stored userInfo begins with the user name, a comma and a URL.
        assertTrue(kept, kept.startsWith("alice1,http"));
        String myTab = texts(main.getWindow().getDecorView());
        // After sign-in the my tab shows the name and a follow count of 0.
        assertTrue(myTab, myTab.contains("alice1") && myTab.contains("关注0"));
    }

    @Test
    public void loginRefusesEmptyFieldsAndWrongPassword() throws Exception {
        table("_User", "[" + ALICE + "]");
        ThirdLoginActivity login = openLogin();
        login.findViewById(R.id.btn_login).performClick();
        assertEquals("请输入用户名。", toast());
        type(login, "alice1", "");
        login.findViewById(R.id.btn_login).performClick();
        assertEquals("请输入密码。", toast());
        type(login, "alice1", "wrong1");
        login.findViewById(R.id.btn_login).performClick();
        idle();
        // A wrong password leaves only the code the sign-in reports in the toast.
        assertEquals(" 101", toast());
        assertFalse(login.isFinishing());
        // A failed sign-in sets neither the app user nor the community user.
        assertNull(SingalData.getInstance().getUser());
        assertNull(CommConfig.getConfig().loginedUser);
    }

    @Test
    public void registerReturnsToLoginWithFieldsFilled() throws Exception {
        table("_User", "[" + ALICE + "]");
        // Started directly by its action, without the my tab.
        ThirdLoginActivity login = start(ThirdLoginActivity.class, new Intent("com.mk.kaoba.ThirdLoginActivity"));
        login.findViewById(R.id.btn_register).performClick();
        Intent sent = shadowOf(login).peekNextStartedActivity();
        // opened builds the registration screen from the intent the login screen sent.
        ResActivity res = opened(login, sent);
        type(res, "bobby12", "pass12");
        res.findViewById(R.id.btn_res).performClick();
        idle();

        assertEquals("注册成功", toast());
        assertTrue(res.isFinishing());
        assertTrue(tableText("_User").contains("\"bobby12\""));
        // Hands ResActivity's result back to the login screen, which then fills in both fields.
        shadowOf(login).receiveResult(sent, shadowOf(res).getResultCode(), shadowOf(res).getResultIntent());
        assertEquals("bobby12", field(login, R.id.et_username));
        assertEquals("pass12", field(login, R.id.et_password));
    }

    @Test
    public void registerRefusesShortFieldsAndTakenName() throws Exception {
        table("_User", "[" + ALICE + "]");
        ResActivity res = start(ResActivity.class, new Intent("com.mk.kaoba.ResActivity"));
        // "bob12" has 5 characters, one short of the 6 the name needs; "pass1" below is refused
        // the same way.
        type(res, "bob12", "pass12");
        res.findViewById(R.id.btn_res).performClick();
        assertEquals("请输入至少6位的账号", toast());
        type(res, "bobby12", "pass1");
        res.findViewById(R.id.btn_res).performClick();
        assertEquals("请输入至少6位的密码", toast());
        type(res, "alice1", "pass12");
        res.findViewById(R.id.btn_res).performClick();
        idle();
        assertTrue(toast(), toast().contains("already taken"));
        assertFalse(res.isFinishing());
        // Counting "username" keys shows the table still holds one user, so the taken name added
        // no row.
        assertEquals(1, tableText("_User").split("\"username\"").length - 1);
    }

    @Test
    public void plainLoginScreenRegistersOnAnEmptyFormButDoesNotSignIn() throws Exception {
        // A plain activity hosts ActivityStarter with request code 1 to open LoginActivity.
        Activity host = Robolectric.buildActivity(Activity.class).setup().get();
        new ActivityStarter().startLoginActivity(host, 1);
        LoginActivity login = next(host);
        login.findViewById(R.id.btn_register).performClick();
        Intent sent = shadowOf(login).getNextStartedActivity();
        assertEquals("com.mk.kaoba.ResActivity", sent.getAction());

        // An empty form stops at the toast, with no dialog, no started screen and no finish.
        login.findViewById(R.id.btn_login).performClick();
        idle();
        assertEquals("请输入用户名。", toast());
        assertNull(ShadowDialog.getLatestDialog());
        assertNull(shadowOf(login).getNextStartedActivity());
        assertFalse(login.isFinishing());
    }

    @Test
    public void weiboSignsInThroughAuthData() throws Exception {
        // These properties supply the Weibo account that authorization returns.
        System.setProperty("weibo.uid", "w1");
        System.setProperty("weibo.screen_name", "微博用户");
        System.setProperty("weibo.location", "北京");
        System.setProperty("weibo.profile_image_url", "http://img.example/w1.png");
        ThirdLoginActivity login = openLogin();
        login.findViewById(R.id.ll_xinlan).performClick();
        idle();

        assertEquals("登录成功。", toast());
        // The login screen returns RESULT_OK to the screen that asked for it.
        assertEquals(Activity.RESULT_OK, shadowOf(login).getResultCode());
        MyUser user = SingalData.getInstance().getUser();
        assertEquals("微博用户", user.getNickName());
        assertEquals("北京", user.getProvince());
        assertEquals("http://img.example/w1.png", user.getIconUrl());
        assertTrue(tableText("_User").contains("\"w1\""));
        CommUser comm = CommConfig.getConfig().loginedUser;
        assertEquals("微博用户", comm.name);
        // With a screen name, the community user takes the nickname as its name and the user name
        // as its id.
        assertEquals(user.getUsername(), comm.id);
    }

    @Test
    public void weiboCancelledOrWithoutNickname() throws Exception {
        ThirdLoginActivity login = openLogin();
        // With no weibo.* properties set, authorization is cancelled.
        login.findViewById(R.id.ll_xinlan).performClick();
        idle();
        assertEquals("授权取消。", toast());
        assertFalse(login.isFinishing());
        assertNull(SingalData.getInstance().getUser());

        // An account without a screen name: the community user takes the user name and the objectId.
        System.setProperty("weibo.uid", "w2");
        login.findViewById(R.id.ll_xinlan).performClick();
        idle();
        assertEquals("登录成功。", toast());
        MyUser user = SingalData.getInstance().getUser();
        CommUser comm = CommConfig.getConfig().loginedUser;
        assertEquals(user.getUsername(), comm.name);
        // Without a screen name, the id becomes the objectId rather than the user name.
        assertEquals(user.getObjectId(), comm.id);
    }
}
