/*
 * Declares the two GET requests Retrofit turns into calls; each path resolves against the client's
 * base URL, and Gson parses the JSON reply.
 */
package com.jaldatra.footballjersey.connection;

import com.jaldatra.footballjersey.utility.AdResponse;
import com.jaldatra.footballjersey.utility.MetaDataResponse;

import retrofit2.Call;
import retrofit2.http.GET;

/**
 * The JSON files on the app's web server, relative to its base URL.
 */
public interface ApiCalls {

    @GET("logo_metadata.json")
    Call<MetaDataResponse> fetchLogoMetaData();

    @GET("ad_info.json")
    Call<AdResponse> fetchAdInfo();
}
