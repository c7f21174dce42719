/*
 * Builds one Retrofit client with a Gson converter on the first getService call and hands the same
 * PostService to every later caller. Each PostService method maps to a GET path relative to the
 * base url, with {limit}, {zone} or {category} filled from its String argument, and returns a Call
 * that the caller must execute or enqueue.
 */
package com.selsania.drivinglicence.helper;

import com.selsania.drivinglicence.model.AppVersion;
import com.selsania.drivinglicence.model.DrivingCenterModel;
import com.selsania.drivinglicence.model.MultipleChoiceModel;
import com.selsania.drivinglicence.model.QuestionAnswerModel;
import com.selsania.drivinglicence.model.TrafficSignModel;
import com.selsania.drivinglicence.model.ZoneModel;

import java.util.List;

import retrofit2.Call;
import retrofit2.Retrofit;
import retrofit2.converter.gson.GsonConverterFactory;
import retrofit2.http.GET;
import retrofit2.http.Headers;
import retrofit2.http.Path;

public class RetrofitAPI {
    public final static String url = "http://quiz-api.example/index.php/";
    public static PostService postService;

    public static PostService getService() {
        if(postService==null){
            Retrofit retrofit = new Retrofit.Builder()
                    .baseUrl(url)
                    .addConverterFactory(GsonConverterFactory.create())
                    .build();
            postService= retrofit.create(PostService.class);
        }
         return postService;
    }

    public interface PostService {

        /**
         * Paths begin with "./" so they resolve under the base url's index.php/ segment rather
         * than at the host root; the header values are fixed strings sent with every call.
         */
        @GET("./DrivingPreparation/getRandomQA/{limit}/")
        @Headers({
                "Cache-Control:no-cache",
                "Auth-Key:YOUR_AUTH_KEY", "Content-Type:application/x-www-form-urlencoded", "Client-Service:frontend-client"
        })
        Call<List<QuestionAnswerModel>> getRandomQuestionAnswerList(@Path("limit") String limit);



        /**
         * Returns items as MultipleChoiceModel, the type setQuestion reads; limit is a String
         * because it only ever becomes a path segment.
         */
        @GET("./DrivingPreparation/getRandomMCQ/{limit}/")
        @Headers({"Cache-Control:no-cache",
                "Auth-Key:YOUR_AUTH_KEY", "Content-Type:application/x-www-form-urlencoded", "Client-Service:frontend-client"
        })
        Call<List<MultipleChoiceModel>> getRandomQuestionList(@Path("limit") String limit);

        /**
         * The only call that sends no Auth-Key or Client-Service header; the package id is part of
         * its fixed path.
         */
        @GET("./category/appVersionCheck/com.selsania.drivinglicence")
        @Headers("Cache-Control:no-cache")
        Call<AppVersion> getAppVersion();

        @GET("./DrivingPreparation/getDrivingCenter/")
        @Headers({"Auth-Key:YOUR_AUTH_KEY", "Content-Type:application/x-www-form-urlencoded", "Client-Service:frontend-client"})
        Call<List<DrivingCenterModel>> getDrivingCenterList();


        /**
         * Same endpoint as getDrivingCenterList with a zone segment added, and unlike it this one
         * also sends Cache-Control.
         */
        @GET("./DrivingPreparation/getDrivingCenter/{zone}/")
        @Headers({"Cache-Control:no-cache", "Auth-Key:YOUR_AUTH_KEY", "Content-Type:application/x-www-form-urlencoded", "Client-Service:frontend-client"})
        Call<List<DrivingCenterModel>> getDrivingCenter(@Path("zone") String zone);

        @GET("./DrivingPreparation/getZone/")
        @Headers({"Cache-Control:no-cache", "Auth-Key:YOUR_AUTH_KEY", "Content-Type:application/x-www-form-urlencoded", "Client-Service:frontend-client"})
        Call<List<ZoneModel>> getZoneList();

        /**
         * Retrofit URL-encodes category before placing it in the path.
         */
        @GET("./DrivingPreparation/getTrafficSign/{category}/")
        @Headers({"Cache-Control:no-cache", "Auth-Key:YOUR_AUTH_KEY", "Content-Type:application/x-www-form-urlencoded", "Client-Service:frontend-client"})
        Call<List<TrafficSignModel>> getTrafficSign(@Path("category") String category);

    }
}
