/*
 * Keeps a process-wide registry of store resources keyed by pack id, plus a map from package keys
 * to bundle codes loaded from an asset file. Callers fill the registry through register or
 * registerAll. The lookups then answer version, force-update and paid questions for a pack id,
 * with fixed defaults for unknown ids. loadBundles reads "bundPack.json" on a background task and
 * swaps the parsed map in on completion. The loaded flag is set only at that point, so each call
 * made before the first task finishes starts another read.
 */
package com.caldebex.fotorsdk.paid;

import android.content.Context;
import android.content.res.AssetManager;
import android.util.ArrayMap;
import android.util.Log;
import android.util.LongSparseArray;

import com.caldebex.fotorsdk.utils.FotorAsyncTask;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class PaidResourceList {

    /**
     * Created lazily by getInstance with no locking, so the first call should come from a single
     * thread.
     */
    private static PaidResourceList instance;

    private boolean loaded = false;
    /**
     * Holds only packs registered as paid; isPaid answers from membership here, not from
     * resources.
     */
    private ArrayMap<Long, String> productIds = new ArrayMap<Long, String>();
    private ArrayMap<String, List<String>> packageBundles = new ArrayMap<>();
    private LongSparseArray<Store2InitResource> resources = new LongSparseArray<>();

    private PaidResourceList() {
    }

    public static PaidResourceList getInstance() {
        if (instance == null) {
            instance = new PaidResourceList();
        }
        return instance;
    }

    /**
     * Reads the asset in 1024-byte chunks into memory, decodes the whole buffer as UTF-8 and
     * parses it as one JSON object, so the file's top level must be an object.
     */
    public static JSONObject readAssetJson(Context context, String filePath) throws IOException, JSONException {
        AssetManager mAssetManager = context.getAssets();
        InputStream inputStream = mAssetManager.open(filePath);
        ByteArrayOutputStream outputStream = new ByteArrayOutputStream();
        byte[] bytes = new byte[1024];
        int len = 0;
        while ((len = inputStream.read(bytes)) != -1) {
            outputStream.write(bytes, 0, len);
        }
        outputStream.flush();
        String json = new String(outputStream.toString("UTF-8"));
        inputStream.close();
        outputStream.close();

        return new JSONObject(json);
    }

    /**
     * A second registration with the same pack id replaces the stored resource, but a later
     * non-paid registration does not remove an earlier productIds entry.
     */
    public void register(Store2InitResource resource) {
        resources.put(resource.getPackId(), resource);
        if (resource.isPaidResource()) {
            productIds.put(resource.getPackId(), resource.getProductId());
        }
    }

    /**
     * Unknown pack ids report version 1 rather than failing.
     */
    public int getVersionCode(long packId) {
        Store2InitResource resource = resources.get(packId);
        if (resource == null) {
            return 1;
        } else {
            return resource.versionCode;
        }
    }

    public Store2InitResource getResource(long packId) {
        return resources.get(packId);
    }

    public boolean isRegistered(long packId) {
        return resources.indexOfKey(packId) >= 0;
    }

    public void loadBundles(Context context) {
        if (loaded) return;
        BundleLoadTask task = new BundleLoadTask();
        task.execute(context);
    }

    public void registerAll(List<Store2InitResource> resources) {
        if (resources == null) {
            return;
        }
        for (Store2InitResource resource : resources) {
            register(resource);
        }
    }

    /**
     * Unknown pack ids never need a force update.
     */
    public boolean needsForceUpdate(long packId) {
        Store2InitResource resource = resources.get(packId);
        if (resource == null) {
            return false;
        } else {
            return resource.needForceUpdate;
        }
    }

    public boolean isPaid(long packId) {
        return productIds.containsKey(packId);
    }

    private class BundleLoadTask extends FotorAsyncTask<Context, Void, ArrayMap<String, List<String>>> {

        @Override
        protected ArrayMap<String, List<String>> doInBackground(Context... contexts) {
            final ArrayMap<String, List<String>> packageBundles = new ArrayMap<>();
            if (contexts == null || contexts.length <= 0) {
                return packageBundles;
            }
            // optJSONArray returns null for a missing array, so the NullPointerException catch
            // stops parsing and keeps what was built so far. Example: if the second of two "data"
            // items lacks "bundle", the map returns with only the first key.
            try {
                JSONObject packageInfo = readAssetJson(contexts[0], "bundPack.json");
                JSONArray dataArray = packageInfo.optJSONArray("data");
                int length = dataArray.length();
                for (int i = 0; i < length; i ++) {
                    JSONObject packageData = dataArray.optJSONObject(i);
                    String packageKey = packageData.optString("packageKey");
                    JSONArray bundleCodes = packageData.optJSONArray("bundle");
                    List<String> list = new ArrayList<>();
                    for (int j = 0; j < bundleCodes.length(); j ++) {
                        String bundleCode = bundleCodes.optString(j);
                        list.add(bundleCode);
                    }
                    packageBundles.put(packageKey, list);
                }
            } catch (IOException e) {
                e.printStackTrace();
            } catch (JSONException e) {
                e.printStackTrace();
            } catch (NullPointerException e) {
                e.printStackTrace();
            }
            return packageBundles;
        }

        @Override
        protected void onPostExecute(ArrayMap<String, List<String>> packageBundles) {
            PaidResourceList.this.packageBundles = packageBundles;
            PaidResourceList.this.loaded = true;
            Log.e("PaidResourcesList", "绑定包初始化完成 size = " + PaidResourceList.this.packageBundles.size());
        }
    }

}
