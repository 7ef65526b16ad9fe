/*
 * Declares the three GET endpoints of the past-paper service, each returning a Call that Retrofit
 * converts into a data model.
 */
package com.renvanor.retrofit;

import com.renvanor.dataModels.InstituteListDM;
import com.renvanor.dataModels.PastPaperGroupsDM;
import com.renvanor.dataModels.SubjectsDM;

import retrofit2.Call;
import retrofit2.http.GET;
import retrofit2.http.Query;

public interface ApiInterface {

    @GET("GetInstituteByClassId")
    Call<InstituteListDM> getMeAllInstitutes(@Query("ClassID") String ClassID);

    @GET("GetSubjectByClassIdBoardIdLangID")
    Call<SubjectsDM> getSubjectByClassIdBoardId(@Query("ClassID") String ClassID, @Query("BoardId") String BoardId, @Query("LanguageID") String LanguageID);

    /**
     * Query names are sent exactly as written, so here the class key is ClassId while the other
     * methods use ClassID. For example ("1","1","7","3") requests
     * GetPastPaperGroups?InstituteId=1&ClassId=1&SubjectId=7&LanguageId=3, and a null argument
     * drops its parameter.
     */
    @GET("GetPastPaperGroups")
    Call<PastPaperGroupsDM> getPastPaperGroups(@Query("InstituteId") String InstituteId,
                                               @Query("ClassId") String ClassId,
                                               @Query("SubjectId") String SubjectId,
                                               @Query("LanguageId") String LanguageId);

}
