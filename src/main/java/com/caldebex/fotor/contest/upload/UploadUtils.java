/*
 * Static helpers for the upload code. It builds one shared Cognito credentials provider on first
 * use and splits path strings. It also copies a content URI into a file and maps a status number
 * to a drawable.
 */
package com.caldebex.fotor.contest.upload;

import android.content.ContentResolver;
import android.content.Context;
import android.util.Log;

import androidx.annotation.DrawableRes;

import com.amazonaws.auth.CognitoCachingCredentialsProvider;
import com.amazonaws.auth.CognitoCredentialsProvider;
import com.amazonaws.regions.Regions;
import com.amazonaws.services.cognitoidentity.AmazonCognitoIdentity;
import com.caldebex.designmobilecn.R;
import com.caldebex.fotor.contest.upload.identity.AmazonTokenIdentityProvider;
import com.caldebex.fotor.contest.upload.models.TransferData;
import com.caldebex.fotorsdk.api.UrlBuilder;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.lang.reflect.Field;

public class UploadUtils {

    private static AmazonTokenIdentityProvider cognitoConfig;
    private static CognitoCachingCredentialsProvider credentialsProvider;

    /**
     * Built on the first call with that call's context; later calls return the same provider
     * whatever context they pass.
     */
    public static CognitoCachingCredentialsProvider getCredentialsProvider(Context context) {
        if (credentialsProvider == null) {
            cognitoConfig = new AmazonTokenIdentityProvider("YOUR_AWS_ACCOUNT_ID", "YOUR_COGNITO_IDENTITY_POOL_ID", context, Regions.US_EAST_1);
            credentialsProvider = new CognitoCachingCredentialsProvider(context, cognitoConfig, Regions.US_EAST_1);
            // The backend.url setting points the identity service's client at the replacement
            // server. The provider keeps that client to itself, so it is reached by its field.
            if (System.getProperty("backend.url") != null) {
                try {
                    Field client = CognitoCredentialsProvider.class.getDeclaredField("cib");
                    client.setAccessible(true);
                    ((AmazonCognitoIdentity) client.get(credentialsProvider))
                            .setEndpoint(UrlBuilder.getHttpUrl("cognito-identity.us-east-1.amazonaws.com", ""));
                } catch (ReflectiveOperationException e) {
                    // credentialsProvider is already assigned by this point. If the field cannot
                    // be reached, a later call returns the provider without the endpoint change
                    // instead of retrying.
                    throw new IllegalStateException(e);
                }
            }
        }
        return credentialsProvider;
    }

    /**
     * Returns null until getCredentialsProvider has run once.
     */
    public static AmazonTokenIdentityProvider getCognitoConfig() {
        return cognitoConfig;
    }

    /*
     * Extracts file name from .. /file/name.ext
     * '/' delimited
     */
    public static String getFileName(String filePath) {
        // Example: "a/b/c.jpg" gives "c.jpg". With no slash, lastIndexOf gives -1 and the whole
        // string is returned, and a trailing slash gives "".
        return filePath.substring(filePath.lastIndexOf("/") + 1);
    }

    public static String getFileExtension(String fileName) {
        // Example: "photo.tar.gz" gives "gz"; a name with no dot is returned whole.
        return fileName.substring(fileName.lastIndexOf(".") + 1);
    }

    /**
     * Overwrites dst, streaming 1024 bytes at a time. Returns true only when every byte was
     * written and flushed. IOExceptions are logged and give false, and failures while closing are
     * logged without changing the result.
     */
    public static boolean copyUriToFile(Context ctx, File dst, TransferData t) {
        OutputStream os = null;
        InputStream is = null;
        ContentResolver cr = ctx.getContentResolver();
        boolean success = false;
        try {
            is = cr.openInputStream(t.getUri());
            os = new FileOutputStream(dst, false);
            byte[] buf = new byte[1024];
            int len;
            while ((len = is.read(buf)) != -1) {
                os.write(buf, 0, len);
            }
            os.flush();
            success = true;
        } catch (IOException e) {
            Log.e("UploadUtils", "", e);
        } finally {
            if (is != null)
                try {
                    is.close();
                } catch (IOException e) {
                    Log.e("UploadUtils", "", e);
                }
            if (os != null)
                try {
                    os.close();
                } catch (IOException e) {
                    Log.e("UploadUtils", "", e);
                }
        }
        return success;
    }

    public static
    @DrawableRes
    int getStatusIcon(int status) {
        // Statuses 0 to 3 map to their icons; any other value returns 0, meaning no drawable.
        int resId = 0;
        switch (status) {
            case 0:
                resId = R.drawable.upload_list_status_no_task;
                break;
            case 1:
                resId = R.drawable.upload_list_status_uploading;
                break;
            case 2:
                resId = R.drawable.upload_list_status_error;
                break;
            case 3:
                resId = R.drawable.upload_list_status_all_correct;
                break;
        }
        return resId;
    }
}
