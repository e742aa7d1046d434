/*
 * Supplies the AWS SDK with a Cognito developer-authenticated identity id and token, fetched from
 * the app's backend using the active session's access token. Both getIdentityId and refresh send
 * the same backend request. Its success callback writes the inherited identityId and token fields,
 * and its failure callback forwards the error to the optional TokenErrorListener. The provider
 * name "fotor" identifies these developer identities.
 */
package com.caldebex.fotor.contest.upload.identity;

import android.content.Context;

import com.amazonaws.auth.AWSAbstractCognitoDeveloperIdentityProvider;
import com.amazonaws.regions.Regions;
import com.caldebex.fotor.api.ApiRequest;
import com.caldebex.fotor.contest.upload.AmazonToken;
import com.caldebex.fotor.log.LoggerFactory;
import com.caldebex.fotorsdk.account.Session;
import com.caldebex.fotorsdk.api.ApiCenter;

/**
 * Amazon动态token生成类
 * 参考 {@link com.amazonaws.auth.CognitoCachingCredentialsProvider}
 * {@link com.amazonaws.auth.AWSAbstractCognitoDeveloperIdentityProvider}
 */
public class AmazonTokenIdentityProvider extends AWSAbstractCognitoDeveloperIdentityProvider {
    private static final LoggerFactory.Logger logger = LoggerFactory.create(AmazonTokenIdentityProvider.class.getSimpleName(), LoggerFactory.LoggerType.CONSOLE);

    /**
     * Notified from both failure callbacks; while it is null, token errors are silently dropped.
     */
    private TokenErrorListener errorListener;

    public AmazonTokenIdentityProvider(String accountId, String identityPoolId, Context context, Regions region) {
        super(accountId, identityPoolId, region);
    }

    @Override
    public String getIdentityId() {
        // A request is sent only while no identity id is cached. The method returns the field as
        // it stands when the request call returns, so the result is still null if there is no
        // active session or the callback has not filled it yet.
        if(identityId == null){
            Session session = Session.getActiveSession();
            if(session != null){
                ApiRequest.getAmazonUploadToken(session.getAccessToken().access_token, null, new ApiCenter.Callback2<AmazonToken.AmazonTokenResponse>() {
                    @Override
                    public void onSuccessed(AmazonToken.AmazonTokenResponse result) {
                        identityId = result.data.getIdentityId();
                        token = result.data.getToken();
                    }

                    @Override
                    public void onFailure(String error) {
                        if(errorListener != null){
                            errorListener.onObtainTokenError(error);
                        }
                    }
                });
            }
        }
        return identityId;
    }

    public void setTokenErrorListener(TokenErrorListener listener) {
        this.errorListener = listener;
    }

    @Override
    public String refresh() {
        // Clearing the token first means the value returned below is null unless the callback has
        // already stored a new one.
        setToken(null);
        Session session = Session.getActiveSession();
        if(session != null){
            ApiRequest.getAmazonUploadToken(session.getAccessToken().access_token, null, new ApiCenter.Callback2<AmazonToken.AmazonTokenResponse>() {
                @Override
                public void onSuccessed(AmazonToken.AmazonTokenResponse result) {
                    identityId = result.data.getIdentityId();
                    token = result.data.getToken();
                    logger.debug("identityId:" + identityId);
                }

                @Override
                public void onFailure(String error) {
                    if(errorListener != null){
                        errorListener.onObtainTokenError(error);
                    }
                }
            });
        }
        // Pushes whatever identityId and token hold at this moment into the base provider. If the
        // request has not completed yet, these are the previous identity and the cleared token.
        update(identityId, token);
        return this.token;
    }

    @Override
    public String getProviderName() {
        return "fotor";
    }

    /**
     * 获取token & identityId发生错误的回调
     */
    public interface TokenErrorListener{
        void onObtainTokenError(String error);
    }
}
