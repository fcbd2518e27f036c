/*
 * Fetches item metadata from the server and copies it into parallel name and length arrays for
 * four groups: background, template, logo and idea. The request starts in the constructor and
 * completes asynchronously, so every getter returns null until a successful response has been
 * copied. With checkState true, a waiting dialog is shown and the listener hears of success at
 * once or of failure three seconds later. In that mode setServerListener must run before the
 * response arrives. With checkState false, results are only stored and no callback fires.
 */
package com.jaldatra.footballjersey.utility;

import android.content.Context;
import android.os.Handler;
import android.widget.Toast;

import com.jaldatra.footballjersey.connection.ApiCalls;
import com.jaldatra.footballjersey.connection.ConnectionClient;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class GetServerItems {

    private String[] bgNameList, tempNameList, logoNameList, ideaNameList;
    private int[] bgLengthList,tempLengthList, logoLengthList, ideaLengthList;
    private final Context mContext;
    /**
     * A boxed Boolean; null would throw when the constructor unboxes it.
     */
    private final Boolean checkState;
    private final AppDialogs.ServerConnectionDialog serverConnectionDialog;
    ServerListener serverListener;

    public GetServerItems(Context mContext, Boolean checkState) {
        this.mContext = mContext;
        this.checkState = checkState;
        serverConnectionDialog = new AppDialogs.ServerConnectionDialog(mContext);

        // The request is only queued here; Retrofit delivers its callback later on the main
        // thread, so show() below still runs before any dismiss.
        jsonParse();

        if (checkState)
            serverConnectionDialog.show();
    }

    private void jsonParse(){
        ApiCalls apiCalls = ConnectionClient.getConnectionClient().create(ApiCalls.class);
        Call<MetaDataResponse> call = apiCalls.fetchLogoMetaData();

        call.enqueue(new Callback<MetaDataResponse>() {
            @Override
            public void onResponse(Call<MetaDataResponse> call, Response<MetaDataResponse> response) {
                if (response.isSuccessful() && response.body() != null){

                    MetaDataResponse metaDataResponse = response.body();

                    // Each array is sized from its own list, but each copy loop is bounded by the
                    // length list. A name list shorter than its length list throws on get, and a
                    // longer one leaves trailing nulls. A null length entry throws when unboxed.
                    bgNameList = new String[metaDataResponse.getBgName().size()];
                    bgLengthList = new int[metaDataResponse.getBgLength().size()];

                    tempNameList = new String[metaDataResponse.getTempName().size()];
                    tempLengthList = new int[metaDataResponse.getTempLength().size()];

                    logoNameList = new String[metaDataResponse.getLogoName().size()];
                    logoLengthList = new int[metaDataResponse.getLogoLength().size()];

                    ideaNameList = new String[metaDataResponse.getIdeaName().size()];
                    ideaLengthList = new int[metaDataResponse.getIdeaLength().size()];


                    // For example, names [a, b] with lengths [10, 20] give bgNameList {a, b} and
                    // bgLengthList {10, 20}, matched by index.
                    for (int i = 0; i< bgLengthList.length; i++){
                        bgNameList[i] = metaDataResponse.getBgName().get(i);
                        bgLengthList[i] = metaDataResponse.getBgLength().get(i);
                    }

                    for (int i =0; i< tempLengthList.length; i++){
                        tempNameList[i] = metaDataResponse.getTempName().get(i);
                        tempLengthList[i] = metaDataResponse.getTempLength().get(i);
                    }

                    for (int i = 0; i< logoLengthList.length; i++){
                        logoNameList[i] = metaDataResponse.getLogoName().get(i);
                        logoLengthList[i] = metaDataResponse.getLogoLength().get(i);
                    }


                    for (int i =0; i< ideaLengthList.length; i++){
                        ideaNameList[i] = metaDataResponse.getIdeaName().get(i);
                        ideaLengthList[i] = metaDataResponse.getIdeaLength().get(i);
                    }

                    // Only the checking mode reports success; otherwise the arrays are filled
                    // silently.
                    if (checkState){
                        Toast.makeText(mContext, "Connected Successfully", Toast.LENGTH_SHORT).show();
                        serverConnectionDialog.dismiss();
                        serverListener.OnConnected();
                    }

                } else onRequestFailure();
            }

            @Override
            public void onFailure(Call<MetaDataResponse> call, Throwable t) {
                onRequestFailure();
            }
        });


    }

    private void onRequestFailure() {
        if (checkState)
            new Handler().postDelayed(() -> {
                serverConnectionDialog.dismiss();
                serverListener.OnServerError();
            }, 3000);
    }

    /**
     * Each getter returns the stored array itself, so changes made by a caller also change the
     * data here.
     */
    public String[] getBgNameList() {
        return bgNameList;
    }

    public int[] getBgLengthList() {
        return bgLengthList;
    }

    public String[] getTempNameList() {
        return tempNameList;
    }

    public int[] getTempLengthList() {
        return tempLengthList;
    }

    public String[] getLogoNameList() {
        return logoNameList;
    }

    public int[] getLogoLengthList() {
        return logoLengthList;
    }

    public String[] getIdeaNameList() {
        return ideaNameList;
    }

    public int[] getIdeaLengthList() {
        return ideaLengthList;
    }

    public interface ServerListener{
        void OnConnected();
        void OnServerError();
    }

    /**
     * Needed only in checking mode, and must be set before the request finishes, since both
     * outcomes call the listener directly.
     */
    public void setServerListener(ServerListener serverListener) {
        this.serverListener = serverListener;
    }
}
