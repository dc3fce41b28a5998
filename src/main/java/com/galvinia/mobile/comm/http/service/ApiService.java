/*
 * Retrofit endpoints for launch adverts, uploads, downloads, a token fetch and a version check.
 * Call methods run only when executed or enqueued; Observable methods run on subscription. Methods
 * with @Url take their address on each call.
 */
package com.galvinia.mobile.comm.http.service;

import com.galvinia.mobile.comm.http.Response;
import com.galvinia.mobile.comm.http.response.UploadImgResponse;
import com.galvinia.mobile.entity.AdvertEntity;
import com.galvinia.mobile.entity.VersionEntity;

import okhttp3.MultipartBody;

import okhttp3.RequestBody;
import okhttp3.ResponseBody;

import java.util.HashMap;

import retrofit2.Call;

import io.reactivex.Observable;

import retrofit2.http.Body;
import retrofit2.http.GET;
import retrofit2.http.Headers;
import retrofit2.http.Multipart;
import retrofit2.http.POST;
import retrofit2.http.PartMap;
import retrofit2.http.Url;

public interface ApiService {

  /**
   * Returns AdvertEntity unwrapped, unlike getAdvert, which uses the same path but expects the
   * Response envelope.
   */
  @GET("m/advert/launch")
  @Headers({"key-aligin:true", "cache_cookie:{shali:op}"})
  Call<AdvertEntity> getAD();


  @POST
  Observable<Response<UploadImgResponse>> post(@Url String url, @Body MultipartBody body);

  /**
   * Each map entry becomes one multipart part, named by its key.
   */
  @Multipart
  @POST()
  Observable<Response<UploadImgResponse>> upload(@Url String url, @PartMap HashMap<String, RequestBody> map);

  @Multipart
  @POST()
  Observable<Response<String>> uploadFile(@Url String url, @PartMap HashMap<String, RequestBody> map);

  @GET("m/advert/launch")
  Call<Response<AdvertEntity>> getAdvert();

  /**
   * ResponseBody leaves the raw bytes to the caller, which must close it.
   */
  @GET()
  Call<ResponseBody> download(@Url String fileUrl);

  @GET
  Call<ResponseBody> getWXToken(@Url String requestUrl);

  @GET("toutiao-mobile-rest/app/version/check?os=android")
  Call<Response<VersionEntity>> checkedVersion();


}
