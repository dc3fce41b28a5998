/*
 * Uploads one or more images, given as files or byte arrays, in two network steps. doUpload picks
 * the policy endpoint for the UploadType and fetches an upload policy on the io scheduler.
 * ImagePolicyCallback then posts each image as its own multipart form to the host named in the
 * policy. ImageUploadCallback gathers the per-image results into a list that both callbacks share.
 * The caller's UploadCallback gets onSuccess once every upload completes, or onError from either
 * step.
 */
package app.common;

import app.http.ApiObserver;
import app.http.RetrofitClient;

import com.galvinia.mobile.comm.http.Response;
import com.galvinia.mobile.comm.http.response.UploadImgResponse;
import com.galvinia.mobile.comm.http.service.ApiService;
import com.galvinia.mobile.comm.http.service.exhibition.ExhibitionApiService;
import com.galvinia.mobile.comm.http.service.news.QuestionnaireApiService;
import com.galvinia.mobile.comm.http.service.recruitment.RecruitmentApiService;
import com.galvinia.mobile.comm.http.service.user.MineApiService;
import com.galvinia.mobile.entity.common.UploadImagePolicy;

import okhttp3.MediaType;
import okhttp3.MultipartBody;
import okhttp3.RequestBody;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

import io.reactivex.Observable;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;

public class ImageUploader {

    public enum UploadType {
        AVATAR("avatar"), RESUME("resume"), BURST("baoliao"), FEEDBACK("feedback"), EXHIBITION_NOTE("exhibition_note")
        , QUESTIONNAIRE("Questionnaire"), LIVE("Live");

        UploadType(String value) {
            this.value = value;
        }

        public String value;
    }

    /**
     * Both methods are invoked on the Android main thread, because each request chain observes on
     * AndroidSchedulers.mainThread().
     */
    public interface UploadCallback {
        void onSuccess(List<UploadImgResponse> responses);

        void onError(String message);
    }

    /**
     * 上传文件
     */
    public static void uploadFiles(List<File> files, UploadType type, UploadCallback callback) {
        doUpload(files, type, callback);
    }

    /**
     * Each element must be a byte array; it is sent as an image/jpg body.
     */
    public static void uploadBytes(List<byte[]> byteArray, UploadType type, UploadCallback callback) {
        doUpload(byteArray, type, callback);
    }

    /**
     * 上传文件
     */
    public static void uploadFile(String filePath, UploadType type, UploadCallback callback) {
        List<File> files = new ArrayList<>();
        files.add(new File(filePath));
        uploadFiles(files, type, callback);
    }

    /**
     * Raw list: every element must be a File or a byte[], because anything that is not a File is
     * cast to byte[] later. The response list is created here and shared by both callbacks.
     */
    private static void doUpload(List filesOrBytes, UploadType type, UploadCallback callback) {
        final List<UploadImgResponse> responses = new ArrayList<>();
        Observable<Response<UploadImagePolicy>> policyRequest = null;
        switch (type) {
            case AVATAR:
                policyRequest = RetrofitClient.getInstance().createService(MineApiService.class).aliPolicyAvatar();
                break;
            case RESUME:
                policyRequest = RetrofitClient.getInstance().createService(RecruitmentApiService.class).aliPolicyHeader();
                break;
            case FEEDBACK:
                policyRequest = RetrofitClient.getInstance().createService(MineApiService.class).aliPolicyFeedback();
                break;
            case BURST:
                policyRequest = RetrofitClient.getInstance().createService(MineApiService.class).aliPolicyBurst();
                break;
            case EXHIBITION_NOTE:
                policyRequest = RetrofitClient.getInstance().createService(ExhibitionApiService.class).aliPolicyNote();
                break;
            case QUESTIONNAIRE:
                policyRequest = RetrofitClient.getInstance().createService(QuestionnaireApiService.class).aliPolicyNote();
                break;
            // Any type without a case, such as LIVE, reports an error through the callback and
            // sends no request.
            default:
                callback.onError("上传类型错误");
                return;
        }
        policyRequest.subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread())
                .subscribe(new ImagePolicyCallback(filesOrBytes, responses, callback));
    }


    /**
     * Its value type is the upload policy; the policy's host and policy fields drive the per-image
     * requests.
     */
    static class ImagePolicyCallback extends ApiObserver<UploadImagePolicy> {
        final List filesOrBytes;
        final List<UploadImgResponse> responses;
        final UploadCallback callback;

        ImagePolicyCallback(List filesOrBytes, List<UploadImgResponse> responses, UploadCallback callback) {
            this.filesOrBytes = filesOrBytes;
            this.responses = responses;
            this.callback = callback;
        }

        @Override
        protected void showMessage(String msg) {
            super.showMessage(msg);
            callback.onError(msg);
        }

        @Override
        protected void onData(UploadImagePolicy policy) {
            super.onData(policy);
            final List uploadRequests = new ArrayList<>();
            for (int i = 0; i < filesOrBytes.size(); i++) {
                RequestBody form;
                Object fileOrBytes = filesOrBytes.get(i);
                if (fileOrBytes instanceof File) {
                    // Both branches label the body image/jpg whatever the real image format is.
                    form = RequestBody.create(MediaType.parse("image/jpg"), (File) fileOrBytes);
                } else {
                    form = RequestBody.create(MediaType.parse("image/jpg"), (byte[]) fileOrBytes);
                }
                // The policy string goes in a "token" field, and each image gets a name from its
                // list position, e.g. the third item is "img_2.jpg".
                MultipartBody body = new MultipartBody.Builder()
                        .addFormDataPart("token", policy.policy)
                        .addFormDataPart("file", String.format("img_%1$d.jpg", i), form)
                        .setType(MultipartBody.FORM)
                        .build();
                uploadRequests.add(RetrofitClient.getInstance().createService(ApiService.class)
                        .post(policy.host, body));
            }
            // All upload requests are combined through merge, and their results are handled on the
            // main scheduler.
            Observable.merge(uploadRequests).subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread())
                    .subscribe(new ImageUploadCallback(ImagePolicyCallback.this));
        }

        /**
         * Receives the merged per-image responses; it holds the policy callback to reach the
         * shared response list and the caller's callback.
         */
        static class ImageUploadCallback extends ApiObserver<UploadImgResponse> {
            final ImagePolicyCallback policyCallback;

            ImageUploadCallback(ImagePolicyCallback policyCallback) {
                this.policyCallback = policyCallback;
            }

            @Override
            public void onComplete() {
                super.onComplete();
                // Merge emits in completion order, so the list may differ from input order. An
                // empty input list completes at once and reports an empty list.
                policyCallback.callback.onSuccess(policyCallback.responses);
            }

            @Override
            protected void showMessage(String msg) {
                super.showMessage(msg);
                // Called before onError so any dialog shown by the base observer is closed. After
                // an error the merged stream ends, so onComplete and onSuccess do not follow.
                dismissDialog();
                policyCallback.callback.onError(msg);
            }

            @Override
            protected void onData(UploadImgResponse response) {
                super.onData(response);
                policyCallback.responses.add(response);
            }
        }

    }
}
