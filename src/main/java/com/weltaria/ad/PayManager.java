/*
 * Connects the shared pay and login template to the Mi game SDK. The Application hook initializes
 * the SDK and resets all login state. Automatic login is scheduled only after both the activity
 * init and the first scene load have reported, and it waits for the SDK's init callback before
 * calling miLogin. buyProduct maps a goods code to an index shared by the Products arrays, records
 * the order locally, then pays at once or logs in first. Any pay result other than success or "in
 * progress" is rechecked through a server query before the order is reported as failed.
 */
package com.weltaria.ad;

import android.app.Activity;
import android.app.Application;
import android.content.Context;
import android.os.Handler;

import com.weltaria.common.UserApp;
import com.weltaria.common.login.LoginListener;
import com.weltaria.common.login.UserInfo;
import com.weltaria.common.utils.NumberUtils;
import com.xiaomi.gamecenter.sdk.MiCommplatform;
import com.xiaomi.gamecenter.sdk.OnExitListner;
import com.xiaomi.gamecenter.sdk.OnInitProcessListener;
import com.xiaomi.gamecenter.sdk.OnLoginProcessListener;
import com.xiaomi.gamecenter.sdk.OnPayProcessListener;
import com.xiaomi.gamecenter.sdk.entry.MiAccountInfo;
import com.xiaomi.gamecenter.sdk.entry.MiAppInfo;
import com.xiaomi.gamecenter.sdk.entry.MiBuyInfo;

import java.util.List;

public class PayManager extends PayManagerTemplate {
    /**
     * Lazily created on the first getInstance call and reused afterwards, so all login and pay
     * flags live in one object.
     */
    private static PayManager payManager;
    /**
     * When true, the SDK is sent a fixed test product code, while the local order record still
     * uses the configured product.
     */
    private boolean isTestPayModel = false;

    /**
     * Set only by the SDK init callback and cleared by initInApplication; initLogin calls miLogin
     * only once this is true.
     */
    private boolean isInitSuccess = false;
    private boolean isLoginSuccess = false;

    /**
     * True while a delayed login retry is pending, so buyProduct fails the order instead of
     * starting a second login chain.
     */
    private boolean isRetryLogin = false;
    /**
     * Counts delayed retries and is reset only in initInApplication, so once it reaches two, later
     * logins give up at once until the next reset.
     */
    private int retryLoginCount = 0;

    private String session = "";
    private String uid = "";

    private boolean afterLogin = false;

    /**
     * Both flags must be true before doLazyLoadLogin schedules a login; each hook sets one flag,
     * so login waits for whichever hook runs second.
     */
    private boolean isInit = false;
    private boolean isLoad = false;

    public static PayManager getInstance() {
        if (payManager == null) {
            payManager = new PayManager();
        }
        return payManager;
    }

    @Override
    public void init(final Context ctx) {
        init(ctx, true);
    }

    @Override
    public void init(final Context ctx, boolean isFirst) {
        super.init(ctx);
        // The cast means ctx must be an Activity.
        MiCommplatform.getInstance().onMainActivityCreate((Activity) ctx);

        isInit = true;
        doLazyLoadLogin(ctx);
    }


    @Override
    public void initInGameFirstSceneLoadEnd(Context ctx) {
        super.initInGameFirstSceneLoadEnd(ctx);
        log("initInGameFirstSceneLoadEnd");
        isLoad = true;
        doLazyLoadLogin(ctx);
    }

    private void doLazyLoadLogin(final Context ctx) {
        log("doLazyLoadLogin---isInit:" + isInit + ",isLoad:" + isLoad);
        // The hook that runs first sees only its own flag and does nothing; the hook that runs
        // second schedules the login. new Handler() binds to the calling thread's looper, so the
        // login runs one second later on that thread.
        if (isInit && isLoad) {
            //延迟1秒进行登录操作
            new Handler().postDelayed(new Runnable() {
                @Override
                public void run() {
                    initLogin(true, null);
                }
            }, 1000);
        }
    }

    @Override
    public void thirdUserLogin(LoginListener listener) {
        // Skips the init/load gate and goes straight to initLogin with the caller's listener.
        initLogin(true, listener);
    }

    /**
     * 初始化小米SDK，并重置登录状态
     */
    @Override
    public void initInApplication(final Application application) {
        super.initInApplication(application);

        // Clearing the gate means a restarted app must pass through both init and
        // initInGameFirstSceneLoadEnd again before auto-login.
        isInit = false;
        isLoad = false;

        int paySdkType = MetaData.getInt("XmPaySDKType", 0);
        // A manifest value of 1 turns off the SDK's payment check; any other value, or a missing
        // key read as 0, leaves it on.
        if (paySdkType == 1) {
            MiCommplatform.setNeedCheckPayment(false);
        }

        isInitSuccess = false;
        isLoginSuccess = false;
        isRetryLogin = false;
        retryLoginCount = 0;

        MiAppInfo appInfo = new MiAppInfo();
        appInfo.setAppId("YOUR_MI_APP_ID");
        appInfo.setAppKey("YOUR_MI_APP_KEY");
        MiCommplatform.Init(application, appInfo, new OnInitProcessListener() {

            @Override
            public void finishInitProcess(List<String> loginMethod, int code) {
                log("initInApplication success");
                //记录初始化成功
                isInitSuccess = true;
            }

            @Override
            public void onMiSplashEnd() {
                log("onMiSplashEnd");
            }
        });
    }

    @Override
    public void buyProduct(final String goodsType, final String orderId) {
        setPayStatus(1);
        final int productIndex = getProductNo(goodsType);
        // A goods code missing from Products.codes fails the order with false as the third
        // argument, while the login-related failures below pass true.
        if (productIndex < 0) {
            payFailed(orderId, "警告,购买商品未配置,平台组程序员修改", false);
            return;
        }
        if (isLoginSuccess) {//登陆成功
            log("登录成功开始调用支付");
            doBuyProduct(orderId, productIndex);
        } else {
            // The pending retry already carries a listener, so this order is failed rather than
            // queued behind it.
            if (isRetryLogin) {
                log("初始化没有完成导致登录没有成功，重试登录中，此次支付作废");
                payFailed(orderId, "购买失败", true);
                return;
            }
            log("初始化完成但登录没有成功，继续登录并支付");
            initLogin(true, new LoginListener() {
                @Override
                public void onLoginSuccess(UserInfo info) {
                    log("重新登录成功，并开始支付");
                    doBuyProduct(orderId, productIndex);
                }

                @Override
                public void onLoginFailed(int type, String msg) {
                    log("重新登录不成功，购买失败");
                    payFailed(orderId, "购买失败", true);
                }
            });
        }
    }

    @Override
    public void exit(final Context ctx) {
        super.exit(ctx);
        log("退出游戏");
        MiCommplatform.getInstance().miAppExit((Activity) ctx, new OnExitListner() {
            @Override
            public void onExit(int code) {
                // 10001: 用户确认退出
                if (code == 10001) {
                    ((Activity) ctx).finish();
                    UserApp.curApp().doAppExit();
                }
            }
        });
    }

    @Override
    public String getProductName(String goodsCode) {
        int no = getProductNo(goodsCode);
        if (no != -1 && Products.names.length > no) {
            return Products.names[no];
        }
        return "";
    }

    private void initLogin(boolean isFirst, final LoginListener loginListener) {
        // A false isFirst ends the call at once; every call shown passes true.
        if (!isFirst) {
            return;
        }
        log("开始登录");
        if (!isInitSuccess) {//不成功
            // Example: the first call schedules a retry with the count at 0, and that retry raises
            // it to 1. A second retry raises it to 2, and the next failed check gives up without
            // calling the listener.
            if (retryLoginCount >= 2) {
                log("重试了两次放弃重试");
                isRetryLogin = false;
                return;
            }
            isRetryLogin = true;
            log("初始化没有成功,延迟3秒重试");
            new Handler().postDelayed(new Runnable() {
                @Override
                public void run() {
                    retryLoginCount++;
                    initLogin(true, loginListener);
                }
            }, 3000);
        } else {
            isRetryLogin = false;
            miLogin(loginListener);
        }
    }

    private void miLogin(final LoginListener loginListener) {
        // Uses mContext from the template, which must be an Activity for this cast to work.
        MiCommplatform.getInstance().miLogin((Activity) mContext, new OnLoginProcessListener() {
            @Override
            public void finishLoginProcess(int code, MiAccountInfo account) {
                switch (code) {
                    case 0:// 登录成功
                        log("登陆成功");
                        isLoginSuccess = true;
                        uid = account.getUid();
                        session = account.getSessionId();
                        if (loginListener != null) {
                            UserInfo userInfo = new UserInfo();
                            userInfo.userId = uid;
                            userInfo.nickName = account.getNikename();
                            loginListener.onLoginSuccess(userInfo);
                        }
                        break;
                    // The in-progress code changes no state and does not call the listener, so a
                    // caller waiting here gets no result.
                    case -18006:
                        log("登录操作正在进行中");
                        break;
                    case -12:
                        log("取消登录");
                        isLoginSuccess = false;
                        if (loginListener != null) {
                            loginListener.onLoginFailed(0, "登入失败");
                        }
                        break;
                    case -102:
                        log("登陆失败");
                        isLoginSuccess = false;
                        if (loginListener != null) {
                            loginListener.onLoginFailed(0, "登入失败");
                        }
                        break;
                    default:
                        log("登录异常");
                        isLoginSuccess = false;
                        if (loginListener != null) {
                            loginListener.onLoginFailed(0, "登入失败");
                        }
                        break;
                }
                // Set after every result code, including the in-progress one.
                afterLogin = true;
            }
        });
    }


    private void doBuyProduct(final String orderId, int index) {
        log("开始调用支付");
        PayOrder payInfo = new PayOrder();
        payInfo.orderId = orderId;
        payInfo.info = "";
        payInfo.productCode = Products.codes[index];
        payInfo.productName = Products.names[index];
        // A price string that cannot be parsed falls back to 0.0. For example, "6" becomes 6.0f
        // and "abc" becomes 0.0f.
        payInfo.price = (float) NumberUtils.toDouble(Products.prices[index], 0.0);
        // The order is stored locally before the SDK is called, so a record exists even if payment
        // never finishes.
        PaySqliteHelper.getInstance(mContext).insert(payInfo);

        MiBuyInfo miBuyInfo = new MiBuyInfo();
        miBuyInfo.setCpOrderId(orderId);
        // The app secret is passed as the CP user info attached to the SDK order.
        miBuyInfo.setCpUserInfo(UserApp.getAppSecret(mContext));
        if (isTestPayModel) {
            miBuyInfo.setProductCode("junqi.test");
        } else {
            miBuyInfo.setProductCode(Products.codes[index]);
        }
        miBuyInfo.setCount(1);

        MiCommplatform.getInstance().miUniPay((Activity) mContext, miBuyInfo, new OnPayProcessListener() {
            @Override
            public void finishPayProcess(int code) {

                // The default label sits before -18006, but Java matches exact labels, so -18006
                // still reaches its own empty case.
                switch (code) {
                    case 0:
                        log("购买成功");
                        paySuccess(orderId, orderId);
                        break;
                    case -18003:
                        log("购买失败");
                        // Failure and cancel are not reported directly; the server query decides
                        // whether the order actually went through.
                        payFailNeedCheckByService(orderId);
                        break;
                    case -18004:
                        log("取消购买");
                        payFailNeedCheckByService(orderId);
                        break;
                    default:
                        log("购买失败");
                        payFailNeedCheckByService(orderId);
                        break;
                    case -18006://支付操作正在进行中，忽略不处理
                        break;
                }
            }
        });
    }

    private void paySuccess(String orderId, String data) {
        platSucceed(orderId, orderId);
    }

    private void payFailNeedCheckByService(final String orderId) {
        // The query carries only this order number, with app id 0.
        PaymentQueryIn paymentQueryIn = new PaymentQueryIn();
        paymentQueryIn.setAppId(0);
        paymentQueryIn.setOrderNos(orderId);

        new PayQueryTask(mContext, new PayListener() {
            @Override
            public void onResultSuccess(String title, String content) {
                log("支付成功");
                // A success confirmed by the query reports empty data, while a direct SDK success
                // passes the order id twice.
                platSucceed(orderId, "");
            }

            @Override
            public void onResultFail(String title, String content) {
                log("重新查询服务器还是失败");
                payFailed(orderId, "支付失败", true);
            }

            @Override
            public void onResultError(String error) {
                // A query error logs only, so the order gets neither a success nor a failure
                // callback.
                log("支付异常");
            }
        }).execute(paymentQueryIn);
    }


    private void log(String msg) {
        UserApp.LogD("PayManager", msg);
    }

    private int getProductNo(String productId) {
        // Linear scan that returns the first matching index; a null or unknown productId yields
        // -1.
        for (int i = 0; i < Products.codes.length; i++) {
            if (Products.codes[i].equals(productId)) {
                return i;
            }
        }
        return -1;
    }

    @Override
    public String getPlatKey() {
        return "YOUR_PLAT_KEY";
    }


    @Override
    public void stop() {
        super.stop();
        // Tells the SDK the main activity is being destroyed after the template's own stop logic
        // runs.
        MiCommplatform.getInstance().onMainActivityDestory();
    }

    @Override
    public int getMarketType() {
        return 8;
    }
}
