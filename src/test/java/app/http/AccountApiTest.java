/*
 * Runs the app's Retrofit services under Robolectric against the backend that AppHost.server()
 * brings up, and checks the code and data of each Response. Each test calls the services
 * synchronously through call, and AppHost.tearDown runs after every test. The login test chains
 * calls that share state: the SMS code the server issued for a number, the session saved from the
 * login, and RetrofitClient.refresh, which is called after each change to the session and before
 * the next service is created.
 */
package app.http;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertNotNull;

import com.galvinia.mobile.comm.http.Response;
import com.galvinia.mobile.comm.http.service.comm.CommApiService;
import com.galvinia.mobile.comm.http.service.user.AccountApiService;
import com.galvinia.mobile.comm.http.service.user.MineApiService;
import com.galvinia.mobile.entity.DeviceInfo;
import com.galvinia.mobile.entity.mine.LoginEntity;
import com.galvinia.mobile.entity.comment.LaunchResponse;
import com.galvinia.mobile.comm.utils.DeviceUtils;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.HashMap;

import app.common.ReflectFieldMapper;
import app.common.SessionManager;
import host.AppHost;

/**
 * The app's RetrofitClient and service interfaces against the stand-in backend: the launch data,
 * an SMS-code login, the server's message for a wrong code, and a changed name read back.
 */
@RunWith(RobolectricTestRunner.class)
public class AccountApiTest {

    @After
    public void tearDown() {
        AppHost.tearDown();
    }

    /**
     * Blocks until the observable emits and returns its first response; an error in the stream
     * surfaces as an exception, which fails the test.
     */
    private static <T> Response<T> call(io.reactivex.Observable<Response<T>> request) {
        return request.blockingFirst();
    }

    @Test
    public void launchDataReachesTheCaller() {
        AppHost.server();
        DeviceInfo deviceInfo = DeviceUtils.buildDeviceInfo(AppHost.app());
        // Set before the fields are mapped, because toFieldMap builds the launch parameters from
        // the field values at that moment.
        deviceInfo.sleepSeconds = -1;
        Response<LaunchResponse> launch = call(RetrofitClient.getInstance().createService(CommApiService.class)
                .getLaunch(ReflectFieldMapper.toFieldMap(deviceInfo)));

        assertEquals(ResultCode.success.getValue(), launch.code);
        assertNotNull(launch.data.launchAdvert);
    }

    @Test
    public void smsLoginWithTheIssuedCodeThenANameChangeShowsInBaseInfo() {
        String mobile = "13800000021";
        AccountApiService accounts = RetrofitClient.getInstance().createService(AccountApiService.class);
        HashMap<String, String> params = new HashMap<>();
        params.put("mobile", mobile);
        params.put("smsType", "1");
        assertEquals(ResultCode.success.getValue(), call(accounts.sendMsgCode(params)).code);

        // The wrong code is picked so it can never equal the issued one: 111111 when the server
        // issued 000000, otherwise 000000.
        Response<LoginEntity> wrong = call(accounts.loginByPhone(mobile, "000000".equals(AppHost.server().issuedSmsCode(mobile)) ? "111111" : "000000", null));
        assertNotEquals(ResultCode.success.getValue(), wrong.code);
        assertNotNull(wrong.message);

        Response<LoginEntity> login = call(accounts.loginByPhone(mobile, AppHost.server().issuedSmsCode(mobile), null));
        assertEquals(ResultCode.success.getValue(), login.code);
        // The session is saved and the client refreshed before MineApiService is created, so the
        // name change and the read that follows come after the login is stored.
        SessionManager.saveLoginInfo(login.data);
        RetrofitClient.refresh();

        MineApiService mine = RetrofitClient.getInstance().createService(MineApiService.class);
        assertEquals(ResultCode.success.getValue(), call(mine.changeName("王小明")).code);
        assertEquals("王小明", call(mine.getUserInfoEntity()).data.name);
    }

    @Test
    public void baseInfoWithoutALoginIsTokenOut() {
        AppHost.server();
        // Cleared and refreshed so the request goes out without a login, whatever an earlier test
        // left in the session.
        SessionManager.clearLoginInfo();
        RetrofitClient.refresh();
        assertEquals(ResultCode.token_out.getValue(),
                call(RetrofitClient.getInstance().createService(MineApiService.class).getUserInfoEntity()).code);
    }
}
