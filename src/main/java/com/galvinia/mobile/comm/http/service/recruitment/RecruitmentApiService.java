/*
 * Declares the Retrofit contract for the app's recruitment backend. Each method maps to one
 * relative HTTP path under zhaopin/appapi and returns an RxJava Observable of the shared Response
 * wrapper, often holding a PageResult page of JobInfoEntity. The calls cover search filters, job
 * and company detail, favorites, applications and interviews, resume editing, hidden-company
 * settings, job subscriptions and an image upload policy. Retrofit builds the implementation at
 * runtime, so annotations alone decide each request's verb, path, query string, form fields and
 * body. There is no shared state, and calls can be made in any order.
 */
package com.galvinia.mobile.comm.http.service.recruitment;

import com.galvinia.mobile.comm.http.PageResult;
import com.galvinia.mobile.comm.http.Response;
import com.galvinia.mobile.comm.http.request.RecruitmentAchievementParams;
import com.galvinia.mobile.entity.common.UploadImagePolicy;
import com.galvinia.mobile.entity.mine.BookingJobsResponse;
import com.galvinia.mobile.entity.news.JobInfoEntity;
import com.galvinia.mobile.entity.news.NewsFavoriteEntity;
import com.galvinia.mobile.entity.recruitment.CompanyCoursesEntity;
import com.galvinia.mobile.entity.recruitment.CompanyDepartment;
import com.galvinia.mobile.entity.recruitment.JobManagerEntity;
import com.galvinia.mobile.entity.recruitment.RecruitmentBaseInfo;
import com.galvinia.mobile.entity.recruitment.RecruitmentCompanyDetailResponseEntity;
import com.galvinia.mobile.entity.recruitment.RecruitmentFilterKeyResponseEntity;
import com.galvinia.mobile.entity.recruitment.RecruitmentInterview;
import com.galvinia.mobile.entity.recruitment.RecruitmentJobDetailResponseEntity;
import com.galvinia.mobile.entity.recruitment.RecruitmentJobSubscriberSetting;
import com.galvinia.mobile.entity.recruitment.RecruitmentMineResponse;
import com.galvinia.mobile.entity.recruitment.RecruitmentResponseEntity;
import com.galvinia.mobile.entity.recruitment.RecruitmentSearchKeyResponseEntity;
import com.galvinia.mobile.entity.recruitment.RecruitmentTag;
import com.galvinia.mobile.entity.recruitment.RecruitmentWeedout;
import com.galvinia.mobile.entity.recruitment.RecruitmentWork;

import java.util.HashMap;
import java.util.List;

import io.reactivex.Observable;
import retrofit2.http.Body;
import retrofit2.http.DELETE;
import retrofit2.http.Field;
import retrofit2.http.FormUrlEncoded;
import retrofit2.http.GET;
import retrofit2.http.Headers;
import retrofit2.http.POST;
import retrofit2.http.Path;
import retrofit2.http.Query;
import retrofit2.http.QueryMap;

/**
 * 招聘接口
 */
public interface RecruitmentApiService {

    /**
     * 招聘条件
     *
     * @return
     */
    @GET("zhaopin/appapi/zhaopin/search/conditions")
    Observable<Response<RecruitmentFilterKeyResponseEntity>> getFilterKey();

    /**
     * 招聘关键词
     *
     * @return
     */
    @GET("zhaopin/appapi/zhaopin/search")
    Observable<Response<RecruitmentSearchKeyResponseEntity>> getSearchKey();

    /**
     * 招聘首页
     *
     * @param index
     * @return
     */
    @GET("zhaopin/appapi/index")
    Observable<Response<RecruitmentResponseEntity>> getIndex(@Query("index") int index, @Query("type") String type);

    /**
     * Retrofit URL-encodes the id into the path, so getJobDetail("42", "a") requests
     * zhaopin/appapi/job/42/info?source=a. A null path value makes Retrofit throw instead of
     * sending the request.
     */
    @GET("zhaopin/appapi/job/{id}/info")
    Observable<Response<RecruitmentJobDetailResponseEntity>> getJobDetail(@Path("id") String id, @Query("source") String source);

    /**
     * Takes the same source query as getJobDetail. A null source drops the query parameter rather
     * than sending an empty one.
     */
    @GET("zhaopin/appapi/company/{companyId}/info")
    Observable<Response<RecruitmentCompanyDetailResponseEntity>> companyDetail(@Path("companyId") String companyId, @Query("source") String source);

    /**
     * Paged list of a company's online jobs, optionally narrowed by deptId. The int index and size
     * are always sent; a null deptId is left out of the URL.
     */
    @GET("zhaopin/appapi/company/{companyId}/online/jobs")
    Observable<Response<PageResult<JobInfoEntity>>> companyJobNormal(@Path("companyId") String companyId, @Query("source") String source, @Query("deptId") String deptId, @Query("index") int index, @Query("size") int size);

    /**
     * Same paging as companyJobNormal but on the online/baopo/jobs path, and without a department
     * filter.
     */
    @GET("zhaopin/appapi/company/{companyId}/online/baopo/jobs")
    Observable<Response<PageResult<JobInfoEntity>>> companyJobBaopo(@Path("companyId") String companyId, @Query("source") String source, @Query("index") int index, @Query("size") int size);

    /**
     * Same paging and parameters as companyJobBaopo, served from the online/hunter/jobs path.
     */
    @GET("zhaopin/appapi/company/{companyId}/online/hunter/jobs")
    Observable<Response<PageResult<JobInfoEntity>>> companyJobHunter(@Path("companyId") String companyId, @Query("source") String source, @Query("index") int index, @Query("size") int size);


    /**
     * Fetches the department entity for a company. Its ids can then be passed as deptId to
     * companyJobNormal.
     */
    @GET("zhaopin/appapi/company/{companyId}/online/jobs/departments")
    Observable<Response<CompanyDepartment>> companyDepartment(@Path("companyId") String companyId);

    /**
     * Returns the company's managers as one JobManagerEntity, not as a page.
     */
    @GET("zhaopin/appapi/company/{companyId}/managers")
    Observable<Response<JobManagerEntity>> manager(@Path("companyId") String companyId);

    /**
     * Returns the company's courses as a single CompanyCoursesEntity with no paging parameters.
     */
    @GET("zhaopin/appapi/company/{companyId}/courses")
    Observable<Response<CompanyCoursesEntity>> courses(@Path("companyId") String companyId);

    /**
     * Job search where any null String filter is omitted. For example, kw "java", index 1, size 20
     * and all other filters null give zhaopin/appapi/zhaopin?kw=java&index=1&size=20.
     */
    @GET("zhaopin/appapi/zhaopin")
    Observable<Response<PageResult<JobInfoEntity>>> searchJobs(@Query("kw") String kw,
                                                            @Query("workYear") String workYear,
                                                            @Query("degree") String degree,
                                                            @Query("salaryRange") String salaryRange,
                                                            @Query("industry") String industry,
                                                            @Query("source") String source,
                                                            @Query("city") String city,
                                                            @Query("index") int index, @Query("size") int size);

    /**
     * POST with no form or body parameters; jobId and source travel in the URL query string.
     */
    @POST("zhaopin/appapi/collect/job")
    Observable<Response<String>> favorite(@Query("jobId") String jobId, @Query("source") String source);

    /**
     * Shares the collect/job/cancel path with cancelFavorite but also sends source, and reads the
     * reply as a plain String.
     */
    @POST("zhaopin/appapi/collect/job/cancel")
    Observable<Response<String>> favoriteCancel(@Query("jobIds") String jobIds, @Query("source") String source);

    /**
     * Every map entry becomes a query parameter. Retrofit rejects a null map, key or value at call
     * time.
     */
    @GET("zhaopin/appapi/collect/all")
    Observable<Response<PageResult<JobInfoEntity>>> favoriteAll(@QueryMap HashMap<String, String> params);

    /**
     * Same endpoint as favoriteCancel, but sends only jobIds and parses the reply as
     * NewsFavoriteEntity.
     */
    @POST("zhaopin/appapi/collect/job/cancel")
    Observable<Response<NewsFavoriteEntity>> cancelFavorite(@Query("jobIds") String id);

    /**
     * Takes no parameters, so the server decides which favorites the batch cancel removes.
     */
    @POST("zhaopin/appapi/collect/job/batchcancel")
    Observable<Response<NewsFavoriteEntity>> cancelFavoriteAll();

    /**
     * The type path segment selects the application list. isApply is a boxed Boolean, so passing
     * null omits it from the query.
     */
    @GET("zhaopin/appapi/applyjob/{type}")
    Observable<Response<PageResult<JobInfoEntity>>> resumeMineRecord(@Path("type") String type, @Query("index") int index, @Query("size") int size, @Query("isApply") Boolean isApply);

    /**
     * Submits an application by posting jobId and source as query parameters.
     */
    @POST("zhaopin/appapi/applyjob")
    Observable<Response<String>> sendJobRequest(@Query("jobId") String jobId, @Query("source") String source);

    /**
     * Same query-map handling as favoriteAll, on the collect/online path.
     */
    @GET("zhaopin/appapi/collect/online")
    Observable<Response<PageResult<JobInfoEntity>>> favoriteAllOnline(@QueryMap HashMap<String, String> params);

    /**
     * Keyed by an application id, unlike resumeInterviewPerson, which takes a plain id on a
     * different path.
     */
    @GET("zhaopin/appapi/applyjob/interview/msg/{applyId}")
    Observable<Response<RecruitmentInterview>> resumeInterviewCompany(@Path("applyId") String applyId);

    /**
     * Returns the same RecruitmentInterview type as resumeInterviewCompany, fetched from
     * applyjob/interview/{id}.
     */
    @GET("zhaopin/appapi/applyjob/interview/{id}")
    Observable<Response<RecruitmentInterview>> resumeInterviewPerson(@Path("id") String id);

    /**
     * Fetches the weed-out record for one id as a RecruitmentWeedout.
     */
    @GET("zhaopin/appapi/applyjob/weedout/{id}")
    Observable<Response<RecruitmentWeedout>> resumeWeedout(@Path("id") String id);

    /**
     * The ratio comes back as a raw String inside Response and is not parsed here.
     */
    @GET("zhaopin/appapi/resume/ratio")
    Observable<Response<String>> resumeRatio();

    /**
     * Loads the full resume, which the save and delete methods below then edit piece by piece.
     */
    @GET("zhaopin/appapi/resume/detail")
    Observable<Response<RecruitmentMineResponse>> resumeMineDetail();

    /**
     * The type path segment chooses which set of system base data the server returns.
     */
    @GET("zhaopin/appapi/sys/data/{type}")
    Observable<Response<RecruitmentBaseInfo>> resumeBaseInfo(@Path("type") String type);

    /**
     * Reads the hidden-company list. resumeAddMinePrivateMask and resumeDeleteMinePrivateMask
     * change it.
     */
    @GET("zhaopin/appapi/setting/excludeCompany")
    Observable<Response<RecruitmentWork>> resumeMinePrivateMask();

    /**
     * Suggestion lookup for the keyword; type picks the suggestion kind. Results arrive as an
     * unparsed String.
     */
    @GET("zhaopin/appapi/zhaopin/suggest")
    Observable<Response<String>> resumeMinePrivateMaskCompanyHint(@Query("keyword") String key, @Query("type") String type);

    /**
     * Adds a hidden company by name, sent as a query parameter on a POST.
     */
    @POST("zhaopin/appapi/setting/excludeCompany")
    Observable<Response<String>> resumeAddMinePrivateMask(@Query("companyName") String companyName);

    /**
     * Removes a hidden company using a POST to the id path, not DELETE.
     */
    @POST("zhaopin/appapi/setting/excludeCompany/{id}")
    Observable<Response<String>> resumeDeleteMinePrivateMask(@Path("id") String id);

    /**
     * open is boxed, and null drops the parameter, so callers should pass an explicit value.
     */
    @POST("zhaopin/appapi/setting/seclusion")
    Observable<Response<String>> resumeSetMinePrivateMask(@Query("open") Boolean open);


    /**
     * Reads the resume tags. resumeSaveTag posts the edited list back.
     */
    @GET("zhaopin/appapi/resume/tags")
    Observable<Response<RecruitmentTag>> resumeTags();

    /**
     * The Retrofit converter serializes the tag list as the request body.
     */
    @POST("zhaopin/appapi/resume/tags")
    Observable<Response<String>> resumeSaveTag(@Body List<RecruitmentTag> tags);

    /**
     * Parameterless POST that asks the server to refresh the resume.
     */
    @POST("zhaopin/appapi/resume/refresh")
    Observable<Response<String>> resumeMineUpdate();

    /**
     * Form-encoded save of the resume base info. Retrofit leaves out any field whose value is
     * null, so only non-null values reach the server.
     */
    @FormUrlEncoded
    @Headers("Content-Type:application/x-www-form-urlencoded;charset=UTF-8")
    @POST("zhaopin/appapi/resume/baseInfo")
    Observable<Response<String>> resumeSaveDetail(@Field("id") String id, @Field("height") String height, @Field("sex") String sex, @Field("email") String email, @Field("birthday") String birthday, @Field("nowCity") String nowCity, @Field("name") String name, @Field("workDate") String workDate, @Field("degree") String degree, @Field("marriage") String marriage, @Field("headimg") String headimg, @Field("selfInfo") String selfInfo, @Field("qq") String qq, @Field("birthCity") String birthCity);

    /**
     * Posts the self-assessment text as a single selfDescribe form field.
     */
    @FormUrlEncoded
    @Headers("Content-Type:application/x-www-form-urlencoded;charset=UTF-8")
    @POST("zhaopin/appapi/resume/self/assessment")
    Observable<Response<String>> resumeMineSetSelfInfo(@Field("selfDescribe") String info);

    /**
     * Posts the head image URL in the headimg form field.
     */
    @FormUrlEncoded
    @Headers("Content-Type:application/x-www-form-urlencoded;charset=UTF-8")
    @POST("zhaopin/appapi/resume/headimg")
    Observable<Response<String>> resumeMineSetSelfHeader(@Field("headimg") String url);

    /**
     * Java parameter names differ from the field names. For example, careerStatus is sent as
     * nowStatus, and the salary bounds go as separate salaryMin and salaryMax strings.
     */
    @FormUrlEncoded
    @Headers("Content-Type:application/x-www-form-urlencoded;charset=UTF-8")
    @POST("zhaopin/appapi/resume/intension")
    Observable<Response<String>> resumeMineSetIntention(@Field("industry") String indusrty, @Field("city") String city, @Field("nowStatus") String careerStatus, @Field("position") String position, @Field("positionTitle") String positionTitle, @Field("salaryMax") String salaryMax, @Field("salaryMin") String salaryMin, @Field("salaryNegotiable") String salaryNegotiable);

    /**
     * The id field goes out with the work entry; a null id leaves that field out of the form
     * entirely.
     */
    @FormUrlEncoded
    @Headers("Content-Type:application/x-www-form-urlencoded;charset=UTF-8")
    @POST("zhaopin/appapi/resume/work")
    Observable<Response<String>> resumeSaveWork(@Field("id") String strId, @Field("startDate") String begin,
                                             @Field("endDate") String end, @Field("companyName") String company,
                                             @Field("companyIndustry") String companyIndustry, @Field("jobTitle") String title,
                                             @Field("jobDescribe") String titleDes, @Field("companySize") String companySize);

    /**
     * Deletes a work entry through a POST to work/{id}, the same path pattern the other resume
     * sections use.
     */
    @POST("zhaopin/appapi/resume/work/{id}")
    Observable<Response<String>> resumeDelWork(@Path("id") String id);


    /**
     * Education entry save, following the same form layout as resumeSaveWork.
     */
    @FormUrlEncoded
    @Headers("Content-Type:application/x-www-form-urlencoded;charset=UTF-8")
    @POST("zhaopin/appapi/resume/education")
    Observable<Response<String>> resumeSaveEducation(@Field("id") String strId, @Field("startDate") String begin,
                                               @Field("endDate") String end, @Field("schoolName") String schoolName,
                                               @Field("specialty") String specialty, @Field("degree") String degree);

    /**
     * Deletes one education entry by id through a POST.
     */
    @POST("zhaopin/appapi/resume/education/{id}")
    Observable<Response<String>> resumeDelEducation(@Path("id") String id);


    /**
     * Saves a skill with just a name and a level, plus the optional id.
     */
    @FormUrlEncoded
    @Headers("Content-Type:application/x-www-form-urlencoded;charset=UTF-8")
    @POST("zhaopin/appapi/resume/skill")
    Observable<Response<String>> resumeSaveSkill(@Field("id") String strId, @Field("skillName") String name, @Field("level") String level);
    /**
     * Deletes a skill entry by id.
     */
    @POST("zhaopin/appapi/resume/skill/{id}")
    Observable<Response<String>> resumeDelSkill(@Path("id") String id);

    /**
     * Project entry save that follows the work and education pattern with its own field names.
     */
    @FormUrlEncoded
    @Headers("Content-Type:application/x-www-form-urlencoded;charset=UTF-8")
    @POST("zhaopin/appapi/resume/project")
    Observable<Response<String>> resumeSaveProject(@Field("id") String strId, @Field("startDate") String begin,
                                             @Field("endDate") String end, @Field("projectName") String projectName,
                                             @Field("projectDuty") String projectDuty,
                                                @Field("projectDescribe") String projectDescribe);
    /**
     * Deletes a project entry by id.
     */
    @POST("zhaopin/appapi/resume/project/{id}")
    Observable<Response<String>> resumeDelProject(@Path("id") String id);


    /**
     * Unlike the other resume sections, the achievement is sent as a converter-serialized body,
     * not as form fields.
     */
    @POST("zhaopin/appapi/resume/composition")
    Observable<Response<String>> resumeSaveAchievement(@Body RecruitmentAchievementParams params);
    /**
     * Deletes an achievement entry by id.
     */
    @POST("zhaopin/appapi/resume/composition/{id}")
    Observable<Response<String>> resumeDelAchievement(@Path("id") String id);


    /**
     * Reads the job subscription settings. saveJobSubscriberSetting writes them and
     * cleanJobSubscriber clears them, all on the same path.
     */
    @GET("zhaopin/appapi/subscribe/job")
    Observable<Response<RecruitmentJobSubscriberSetting>> getJobSubscriberSetting();

    /**
     * The only DELETE in this interface; it targets the same path as the subscription read and
     * save.
     */
    @DELETE("zhaopin/appapi/subscribe/job")
    Observable<Response<String>> cleanJobSubscriber();

    /**
     * Every setting is a String form field, and any null value is omitted from the form.
     */
    @FormUrlEncoded
    @Headers("Content-Type:application/x-www-form-urlencoded;charset=UTF-8")
    @POST("zhaopin/appapi/subscribe/job")
    Observable<Response<String>> saveJobSubscriberSetting(
            @Field("id") String id,
            @Field("email") String email,
            @Field("pushCycle") String cycle,
            @Field("positionType") String positionType,
            @Field("city") String city,
            @Field("companySize") String size,
            @Field("industry") String industry,
            @Field("publishTime") String time,
            @Field("salary") String salary,
            @Field("workYear") String year,
            @Field("degree") String degree,
            @Field("keyWord") String key,
            @Field("status") String status);

    /**
     * Pages through the subscription results; the int page is sent under the query name index.
     */
    @GET("zhaopin/appapi/subscribe/job/result")
    Observable<Response<BookingJobsResponse>> getBookingJobs(@Query("index") int page, @Query("size") int size);


    /**
     * Fetches the policy object used for resume image uploads.
     */
    @GET("zhaopin/appapi/resume/image/policy")
    Observable<Response<UploadImagePolicy>> aliPolicyHeader();
}
