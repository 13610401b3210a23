/*
 * Robolectric tests of PayManager, driven through the game activity, a local pay server and a
 * scripted Xiaomi SDK. Before each test, the pay server starts at the PayQueryUrl from meta-data,
 * the activity is built, and the test registers itself as the PayListener. The callbacks append
 * lines to results, and the tests compare those lines in order. The main looper is advanced by
 * hand with idle, so posted SDK callbacks and timed retries happen only when a test idles.
 */
package com.weltaria.ad;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.database.DatabaseUtils;
import android.os.Looper;
import android.os.Process;

import com.weltaria.common.UserApp;
import com.weltaria.common.login.*;
import com.weltaria.game.GameActivity;
import com.weltaria.game.PayServer;
import com.xiaomi.gamecenter.sdk.MiCommplatform;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.*;

import java.time.Duration;
import java.util.ArrayList;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class PayManagerTest implements PayListener, LoginListener {
    private final PayManager pm = PayManager.getInstance();
    private final List<String> results = new ArrayList<>();
    private ActivityController<GameActivity> game;
    private MiCommplatform sdk;

    @Before
    public void startGame() throws Exception {
        // Each AsyncTask's background work runs on the calling thread, but its result reaches the
        // listener only once the main looper is idled.
        ShadowPausedAsyncTask.overrideExecutor(Runnable::run);
        // The server is static and start ignores later calls, so every test shares one server and
        // its paid-order set.
        PayServer.start(MetaData.get(UserApp.curApp()).getString("PayQueryUrl"));
        game = Robolectric.buildActivity(GameActivity.class).setup();
        pm.setPayListener(this);
        // Read after setup, since the stub's Init swaps in a new instance.
        sdk = MiCommplatform.getInstance();
    }

    public void onResultSuccess(String orderId, String data) {
        results.add("paid " + orderId);
    }

    public void onResultFail(String orderId, String msg) {
        results.add("failed " + orderId);
    }

    /**
     * Errors are not recorded, so an unanswered pay query leaves results unchanged.
     */
    public void onResultError(String error) {
    }

    public void onLoginSuccess(UserInfo info) {
        results.add(info.userId + " " + info.nickName);
    }

    public void onLoginFailed(int type, String msg) {
        results.add(msg);
    }

    private void idle(long millis) {
        // Advances the paused main looper by the given time and runs the posted and delayed
        // messages that fall due.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(millis));
    }

    @Test
    public void startUpSignsInThenAPaidOrderIsStored() {
        idle(1000);
        sdk.loginCode = -102;
        sdk.payCode = 0;
        pm.buyProduct("gold_300", "o-paid");
        assertEquals(List.of("paid o-paid"), results);
        assertEquals("300金币", DatabaseUtils.stringForQuery(PaySqliteHelper.getInstance(UserApp.curApp()).getReadableDatabase(),
                "SELECT product_name FROM pay_order WHERE order_id = ? AND price = 30", new String[]{"o-paid"}));
    }

    @Test
    public void signInGivesAccountOrFailure() {
        idle(0);
        pm.thirdUserLogin(this);
        sdk.loginCode = -12;
        pm.thirdUserLogin(this);
        assertEquals(List.of("test-uid 测试玩家", "登入失败"), results);
    }

    @Test
    public void signInBeforeTheSdkAnsweredIsRetried() {
        pm.initInApplication(UserApp.curApp());
        pm.thirdUserLogin(this);
        assertTrue(results.isEmpty());
        idle(3000);
        assertEquals(List.of("test-uid 测试玩家"), results);
    }

    @Test
    public void unknownProductFailsWithoutToast() {
        pm.buyProduct("no_such_code", "o-unknown");
        assertEquals(List.of("failed o-unknown"), results);
        assertEquals(0, ShadowToast.shownToastCount());
    }

    @Test
    public void unpaidOrderIsCheckedWithThePayServer() {
        idle(1000);
        PayServer.markPaid("o-server-paid");
        pm.buyProduct("gold_60", "o-server-paid");
        pm.buyProduct("gold_60", "o-unpaid");
        idle(0);
        assertEquals(List.of("paid o-server-paid", "failed o-unpaid"), results);
        assertEquals("支付失败", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void notSignedInSignsInThenPays() {
        idle(0);
        sdk.payCode = 0;
        sdk.loginCode = -102;
        pm.buyProduct("month_card", "o-refused");
        sdk.loginCode = 0;
        pm.buyProduct("month_card", "o-late");
        assertEquals(List.of("failed o-refused", "paid o-late"), results);
        assertEquals("购买失败", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void productNameAndIdentity() {
        assertEquals("月卡", pm.getProductName("month_card"));
        assertEquals("", pm.getProductName("no_such_code"));
        assertEquals("YOUR_PLAT_KEY" + 8, pm.getPlatKey() + pm.getMarketType());
    }

    @Test
    public void exitOnlyWhenConfirmed() {
        sdk.exitCode = 0;
        game.get().onBackPressed();
        assertFalse(game.get().isFinishing() || ShadowProcess.wasKilled(Process.myPid()));
        sdk.exitCode = 10001;
        game.get().onBackPressed();
        assertTrue(game.get().isFinishing() && ShadowProcess.wasKilled(Process.myPid()));
    }

    @Test
    public void stopTellsTheSdk() {
        game.destroy();
        assertTrue(sdk.mainActivityDestroyed);
    }

    @Test
    public void payCheckOffWhenXmPaySdkTypeIsOne() {
        UserApp app = UserApp.curApp();
        shadowOf(app.getPackageManager()).getInternalMutablePackageInfo(app.getPackageName())
                .applicationInfo.metaData.putInt("XmPaySDKType", 1);
        pm.initInApplication(app);
        assertFalse(MiCommplatform.needCheckPayment);
    }
}
