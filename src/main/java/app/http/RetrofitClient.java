/*
 * Lazily builds one shared Retrofit instance whose OkHttp client adds common headers to each
 * request: device id, token, a fixed API version, a timestamp, the app version code, and the
 * location once setLocation supplies it. Settings are read from the preference store and device
 * info at construction and again on refresh. Calling clear drops the shared instance so the next
 * getInstance builds a new one. Services come from createService, which uses JsonConverterFactory
 * and RxJava 2 call adapters.
 */
package app.http;

import com.galvinia.mobile.JJRWAApplication;
import com.galvinia.mobile.comm.utils.DeviceUtils;

import okhttp3.Interceptor;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;

import retrofit2.adapter.rxjava2.RxJava2CallAdapterFactory;

import java.io.IOException;
import java.security.SecureRandom;
import java.util.concurrent.TimeUnit;

import javax.net.ssl.SSLContext;
import javax.net.ssl.SSLSocketFactory;

import app.common.LogUtil;
import app.common.AppInfoStore;

import retrofit2.Retrofit;

public class RetrofitClient {
    private static volatile RetrofitClient instance;
    private static RetrofitClient altInstance;

    /**
     * The api.baseUrl system property can override this value; it is read once, when the class
     * loads.
     */
    private static final String baseUrl = System.getProperty("api.baseUrl", "https://api.service.example/");

    /**
     * 登录用户的凭证
     */
    private String token;
    private String deviceId;
    /**
     * 其它公共的请求头
     */
    private int appVersion;
    private String latitude, longitude;//定位经纬度

    private Retrofit retrofit;
    private AppInfoStore preferences;

    private RetrofitClient() {
        // Building Retrofit before loadSettings works because the interceptor reads the header
        // fields at request time.
        retrofit = createBuilder(baseUrl).build();
        preferences = AppInfoStore.getInstance(JJRWAApplication.getInstance());
        loadSettings();
    }

    /**
     * 创建Retrofit的Builder
     *
     * @param baseUrl 域名
     * @return builder
     */
    private Retrofit.Builder createBuilder(String baseUrl) {
        LogUtil.logDefault("Retrofit:构造请求的Builder: " + baseUrl);
        Retrofit.Builder retrofitBuilder = new Retrofit.Builder();
        retrofitBuilder.baseUrl(baseUrl);

        OkHttpClient.Builder clientBuilder = new OkHttpClient.Builder();
        clientBuilder.connectTimeout(60, TimeUnit.SECONDS);
        try {
            // If SSL setup throws, the error is printed and the client keeps OkHttp's default
            // socket factory.
            clientBuilder.sslSocketFactory(createSslSocketFactory());
        } catch (Exception e) {
            e.printStackTrace();
        }
        addRequestInterceptor(clientBuilder);

        retrofitBuilder.client(clientBuilder.build());
        retrofitBuilder.addConverterFactory(new JsonConverterFactory());   // gson-converter  --  将json对象解析成实体对象
        retrofitBuilder.addCallAdapterFactory(RxJava2CallAdapterFactory.create());
        return retrofitBuilder;
    }

    /**
     * 创建okhttp的拦截器,在其发起请求前进行重构请求 {@link #addCommonParams(Interceptor.Chain) }
     *
     * @param builder builder
     */
    private void addRequestInterceptor(OkHttpClient.Builder builder) {
        LogUtil.logDefault("OkHttp:构造请求的Builder拦截器重构请求");
        builder.addInterceptor(new Interceptor() {
            @Override
            public Response intercept(Chain chain) throws IOException {
                return addCommonParams(chain);
            }
        });
    }

    /**
     * 在请求前添加公共请求头(设备号,token,版本号,定位等)
     *
     * @param chain chain
     * @return response
     * @throws IOException exception
     */
    private Response addCommonParams(Interceptor.Chain chain) throws IOException {
        Request.Builder builder = chain.request().newBuilder();
        // Fields are read on every request, so refresh and setLocation take effect on the next
        // call without rebuilding the client; the header named r carries the current time in
        // milliseconds.
        builder.addHeader("deviceId", deviceId).addHeader("token", token).addHeader("apiVersion", "8").addHeader("r", String.valueOf(System.currentTimeMillis())).addHeader("appVersion", String.valueOf(appVersion));
        if (latitude != null && longitude != null) {
            builder.addHeader("latitude", latitude).addHeader("longitude", longitude);
        }
        return chain.proceed(builder.build());
    }

    /**
     * 构建联网请求的配置类: 创建okhttp
     *
     * @return RetrofitClient
     */
    public static RetrofitClient getInstance() {
        // Double-checked locking: volatile lets other threads see a fully built instance, and the
        // lock stops two threads from building separate clients.
        if (instance == null) {
            synchronized (RetrofitClient.class) {
                if (instance == null) {
                    instance = new RetrofitClient();
                }
            }
        }
        return instance;
    }

    private SSLSocketFactory createSslSocketFactory() throws Exception {
        // 指定 SSLContext，Protocol 可以为 SSL 或 TLS
        SSLContext sc = SSLContext.getInstance("SSL");
        // 使用系统默认的证书校验
        sc.init(null, null, new SecureRandom());
        // 从上述 SSLContext 对象中得到 SSLSocketFactory 对象
        return sc.getSocketFactory();
    }

    /**
     * 加载配置信息
     */
    private void loadSettings() {
        token = preferences.getValue("token", String.class);
        appVersion = DeviceUtils.getVersionCode();
        deviceId = DeviceUtils.getOrCreateDeviceId();
        LogUtil.logDefault("Retrofit:DeviceID: " + deviceId);
    }

    /**
     * 刷新配置信息(即token等参数)
     */
    private void reload() {
        loadSettings();
    }

    /**
     * 刷新配置信息(即token等参数)
     */
    public static String getBaseUrl() {
        return baseUrl;
    }

    public static void refresh() {
        // Reloads the token, version and device id into the current instance; the location is left
        // as it was.
        RetrofitClient.getInstance().reload();
    }

    /**
     * 清空缓存
     */
    public void clear() {
        // Only the static references are cleared. Services already created keep using the old
        // Retrofit, and the next client reloads settings but starts with no location.
        instance = null;
        altInstance = null;
    }

    /**
     * 创建网络请求接口的实例
     *
     * @param service 接口配置类
     * @return 返回动态代理类
     */
    public <T> T createService(Class<T> service) {
        return retrofit.create(service);
    }

    /**
     * 设置定位经纬度
     */
    public void setLocation(double[] loc) {
        // A null array keeps any earlier location; otherwise index 0 is the latitude and index 1
        // the longitude, both sent as decimal strings.
        if (loc != null) {
            latitude = String.valueOf(loc[0]);
            longitude = String.valueOf(loc[1]);
        }
    }
}
