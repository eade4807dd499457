/*
 * Retrofit declarations for the profile endpoints. Each returns an RxJava Observable, and the
 * paths are relative to the Retrofit base URL.
 */
package unnamed;

import com.valvovan.app.basexiu.bean.ResponseInfo;
import com.valvovan.app.modulemine.impl.personalData.Bean.NewUploadFileInfo;
import com.valvovan.app.modulemine.impl.personalData.Bean.UserAllInfo;

import io.reactivex.Observable;
import okhttp3.MultipartBody;
import retrofit2.http.Body;
import retrofit2.http.Field;
import retrofit2.http.FormUrlEncoded;
import retrofit2.http.GET;
import retrofit2.http.POST;

/**
 * The profile requests: the whole profile, the avatar upload and the sex and birthday updates.
 */
public interface PersonalDataApi {
    @GET("user/getUserAllInfo")
    Observable<UserAllInfo> getUserAllInfo();

    /**
     * The caller builds the multipart body, which is sent as-is.
     */
    @POST("user/uploadHeadPortrait")
    Observable<NewUploadFileInfo> uploadImage(@Body MultipartBody body);

    @FormUrlEncoded
    @POST("user/updateSex")
    Observable<ResponseInfo> updateSex(@Field("sex") String sexCode);

    /**
     * Sends the sex code as a form field along with the birthday.
     */
    @FormUrlEncoded
    @POST("user/updateBirthday")
    Observable<ResponseInfo> updateBirthday(@Field("sex") String sexCode, @Field("birthday") String birthday);
}
