/*
 * Registers a phone number by SMS code, completes its profile and logs in with the chosen
 * password, then checks that a wrong code and a wrong password are refused. Every call goes
 * through send(), which fills the request the way the app does and waits until RequestHelper's
 * callback answers. setUp must start the backend and set the address before any send, because send
 * reads the address from AddressSettings; tearDown stops the backend after each test.
 */
package com.weltelin.www.account;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertTrue;

import android.app.Application;

import com.google.gson.Gson;
import com.weltelin.stub.server.BackendServer;
import com.weltelin.www.R;
import com.weltelin.www.app.AddressSettings;
import com.weltelin.www.servermodels.BasicBean;
import com.weltelin.www.servermodels.MyLoginInfo;
import com.weltelin.www.testing.Host;
import com.weltelin.www.util.format.Md5Utils;
import com.weltelin.www.webserver.callback.ResponseCallback;
import com.weltelin.www.webserver.helper.RequestHelper;
import com.weltelin.www.webserver.request.BasicBeanRequest;
import com.weltelin.www.webserver.request.requestsParamters.RegisterParameters;
import com.yanzhenjie.nohttp.rest.Request;
import com.yanzhenjie.nohttp.rest.Response;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/**
 * Registration by SMS code and password login, sent through the app's own request code (parameters,
 * BasicBeanRequest, RequestHelper) to the backend stand-in, at the address its welcome reply gave.
 */
@RunWith(RobolectricTestRunner.class)
public class AccountProtocolTest {

    /**
     * Used as both the telephone and the push id in every request, so sending the code, confirming
     * it and logging in all refer to one account.
     */
    private static final String TELEPHONE = "13900000042";
    private BackendServer server;
    private Application app;

    @Before
    public void setUp() throws Exception {
        server = Host.startBackend();
        app = RuntimeEnvironment.getApplication();
        // where the welcome reply points the app: any host, the proxy setting routes it to the stand-in
        AddressSettings.getInstance().setAddress("http://backend.example");
    }

    @After
    public void tearDown() {
        server.stop();
    }

    /**
     * Sets the command on the parameters from the given string resource, then posts the command,
     * the platform and the whole parameters object as Gson JSON, so the command also travels
     * inside the data field.
     */
    private BasicBean send(int command, RegisterParameters parameters) {
        parameters.setCommand(app.getString(command));
        Request<BasicBean> request = new BasicBeanRequest(AddressSettings.getInstance().getAddress());
        request.add(app.getString(R.string.command), parameters.getCommand());
        request.add(app.getString(R.string.platform), parameters.getPlatform());
        request.add(app.getString(R.string.data), new Gson().toJson(parameters));
        // A one-slot array, because the anonymous callback can only write through an effectively
        // final reference; runUntil below polls it.
        final BasicBean[] reply = new BasicBean[1];
        RequestHelper.getInstance().addRequest(app, request, new ResponseCallback<BasicBean>() {
            @Override
            public void onSucceed(int what, Response<BasicBean> response) {
                reply[0] = response.get();
            }

            @Override
            public void onFailed(int what, Object tag, Exception exception, long networkMillis) {
                // A failure stores an empty BasicBean, so the wait below ends on errors too and
                // the test asserts on that bean instead of waiting on.
                reply[0] = new BasicBean();
            }
        }, 0, false, false, false);
        // The request completes asynchronously; this keeps the host running until the callback has
        // written a reply.
        Host.runUntil(() -> reply[0] != null);
        return reply[0];
    }

    private BasicBean sendCode() {
        RegisterParameters parameters = new RegisterParameters();
        parameters.setTelephone(TELEPHONE);
        parameters.setType(app.getString(R.string.verification_code_default));
        return send(R.string.command_sendCode, parameters);
    }

    private BasicBean confirmCode(String code) {
        RegisterParameters parameters = new RegisterParameters();
        parameters.setTelephone(TELEPHONE);
        parameters.setCode(code);
        parameters.setJpushId(TELEPHONE);
        return send(R.string.command_comfirmRegisterCode, parameters);
    }

    private BasicBean login(String password) {
        RegisterParameters parameters = new RegisterParameters();
        parameters.setTelephone(TELEPHONE);
        // Login sends the MD5 of the password, the same hash the profile step stores, so the two
        // match only when the text is the same.
        parameters.setPasswordEncrypted(Md5Utils.md5(password));
        parameters.setJpushId(TELEPHONE);
        return send(R.string.command_login, parameters);
    }

    @Test
    public void aUserRegisteredBySmsCodeLogsInWithThePasswordItChose() {
        assertTrue(sendCode().isSuccess());
        // The stub keeps the last code it sent to each number; reading it stands for the user
        // reading the SMS.
        BasicBean confirmed = confirmCode(server.lastSmsCode(TELEPHONE));
        assertTrue(confirmed.isSuccess());
        // A just-confirmed number must not report loginFlag "true"; the profile step below is what
        // completes the account.
        assertNotEquals("true", confirmed.parseData(MyLoginInfo.class).getLoginFlag());

        RegisterParameters profile = new RegisterParameters();
        profile.setTelephone(TELEPHONE);
        profile.setNickName("Lin");
        profile.setPassword(Md5Utils.md5("tea-secret"));
        profile.setHeadImg("0");
        profile.setJpushId(TELEPHONE);
        BasicBean registered = send(R.string.command_submitPersonalInfo, profile);
        assertTrue(registered.isSuccess());
        // The id from the registration reply is the one the later login must return.
        String userId = registered.parseData(MyLoginInfo.class).getUserId();

        BasicBean loggedIn = login("tea-secret");
        assertTrue(loggedIn.isSuccess());
        assertEquals(userId, loggedIn.parseData(MyLoginInfo.class).getUserId());
    }

    @Test
    public void aWrongCodeOrAWrongPasswordIsRefusedWithTheServersMessage() {
        sendCode();
        String code = server.lastSmsCode(TELEPHONE);
        // Chooses a code that cannot match: 111111 if the real code happens to be 000000,
        // otherwise 000000.
        BasicBean wrongCode = confirmCode(code.equals("000000") ? "111111" : "000000");
        assertFalse(wrongCode.isSuccess());
        assertFalse(wrongCode.getMsg().isEmpty());

        RegisterParameters seeded = new RegisterParameters();
        // A number other than TELEPHONE, sent with the hash of a password it was not given; the
        // reply must be a refusal that carries the server's message.
        seeded.setTelephone("13800000001");
        seeded.setPasswordEncrypted(Md5Utils.md5("not-the-password"));
        seeded.setJpushId("13800000001");
        BasicBean wrongPassword = send(R.string.command_login, seeded);
        assertFalse(wrongPassword.isSuccess());
        assertFalse(wrongPassword.getMsg().isEmpty());
    }
}
