/*
 * Loads trail effects by id, serving a stored config when its algorithm file can be opened and
 * otherwise downloading the trail through a TrailResourceFetcher for which this object is the
 * listener. The fetcher's background task calls parseTrailDirectory to copy the unpacked files
 * into the effect directory and record the config. onTrailReady then rebuilds the effect from that
 * record, or onError reports the failure. Each success wraps EffectInfo objects together with the
 * feature loader that resolved their files. The callback field is shared state: loadTrail replaces
 * it and release clears it, after which late fetch results are dropped.
 */
package com.caldebex.fotorsdk.editor.trail.operators;

import android.content.Context;

import com.caldebex.fotorsdk.editor.trail.db.TrailEffectFavoriteDao;
import com.caldebex.fotorsdk.editor.trail.entity.TrailEffectInfoGroup;
import com.caldebex.fotorsdk.editor.trail.entity.config.TrailEffectConfig;
import com.caldebex.fotorsdk.editor.trail.features.TrailFeatureType;
import com.caldebex.fotorsdk.entity.EffectInfo;
import com.caldebex.fotorsdk.log.FotorLoggerFactory;
import com.caldebex.fotorsdk.plugins.TrailFeatureLoader;
import com.caldebex.fotorsdk.plugins.TrailFeaturePack;
import com.caldebex.fotorsdk.utils.FotorCommonDirUtils;
import com.google.gson.Gson;
import com.google.gson.GsonBuilder;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.util.ArrayList;
import java.util.List;

public class TrailEffectOperator
        implements TrailOperator<TrailEffectInfoGroup>, TrailOperatorListener {
    private static final FotorLoggerFactory.FotorLogger LOGGER =
            FotorLoggerFactory.getLogger(TrailEffectOperator.class.getSimpleName(),
            FotorLoggerFactory.LoggerType.CONSOLE);

    private Context context;
    /**
     * Replaced by each loadTrail call, so an earlier fetch that is still pending reports to the
     * newest callback.
     */
    private TrailOperatorCallback<TrailEffectInfoGroup> callback;
    private TrailEffectFavoriteDao dbHelper;
    private TrailResourceFetcher fetcher;

    public TrailEffectOperator(Context context) {
        this.context = context;
        dbHelper = new TrailEffectFavoriteDao();
        fetcher = new TrailResourceFetcher(context, TrailFeatureType.EFFECTS);
    }

    /**
     * Copies every entry under oldPath into newPath recursively and creates newPath first. Any
     * file named config.json is skipped at every depth. Failures are rethrown as a
     * RuntimeException holding only the message, which parseTrailDirectory's catch turns into
     * false.
     */
    private void copyDirectory(String oldPath, String newPath) {
        try {
            new File(newPath).mkdirs();

            File oldDir = new File(oldPath);
            String[] file = oldDir.list();
            File temp = null;
            for (int i = 0; file != null && i < file.length; i++) {
                if (file[i].equals("config.json")) {
                    continue;
                }
                // Adds a separator only when it is missing, so both "a/b" and "a/b/" with entry
                // "x" give "a/b/x".
                if (oldPath.endsWith(File.separator)) {
                    temp = new File(oldPath + file[i]);
                } else {
                    temp = new File(oldPath + File.separator + file[i]);
                }

                if (temp.isFile()) {
                    FileInputStream input = new FileInputStream(temp);
                    String path = newPath;
                    if (!newPath.endsWith(File.separator)) {
                        path += File.separator;
                    }
                    FileOutputStream output =
                            new FileOutputStream(path + (temp.getName()).toString());
                    byte[] buffer = new byte[1024 * 5];
                    int len;
                    while ((len = input.read(buffer)) != -1) {
                        output.write(buffer, 0, len);
                    }
                    output.flush();
                    output.close();
                    input.close();
                }
                if (temp.isDirectory()) {
                    copyDirectory(oldPath + "/" + file[i], newPath + "/" + file[i]);
                }
            }
        } catch (Exception ex) {
            ex.printStackTrace();
            throw new RuntimeException(ex.getMessage());
        }
    }

    /**
     * Returns null when the loader cannot open the algorithm file the config names. Otherwise the
     * script is parsed from that stream, and the id, title, blend, creation time and order are
     * copied from the config.
     */
    private EffectInfo buildEffectInfo(TrailEffectConfig infoConfig, TrailFeatureLoader loader) {
        EffectInfo effectInfo = new EffectInfo();
        final String algorithmFile = infoConfig.getAlgorithm_file();
        InputStream is = loader.openStream(algorithmFile);
        if (is == null) {
            return null;
        }
        effectInfo.parseScript(is);
        effectInfo.parseAlgoInfo(algorithmFile);
        effectInfo.setId(infoConfig.getId());
        effectInfo.setTitle(infoConfig.getTitle());
        effectInfo.setDefaultBlend(infoConfig.getDefaultBlend());
        effectInfo.setCreationTime(infoConfig.getCreationTime());
        effectInfo.setFxOrder(infoConfig.getFxOrder());

        return effectInfo;
    }

    /**
     * Builds a loader over the trail effect directory, the same directory parseTrailDirectory
     * copies into; the other pack fields are zero or null.
     */
    private TrailFeatureLoader createFeatureLoader() {
        TrailFeaturePack featurePack = new TrailFeaturePack(
                0,
                null,
                0,
                TrailFeatureType.EFFECTS.getTypeValue(),
                FotorCommonDirUtils.getTrailEffectPath()
        );
        return new TrailFeatureLoader(context, featurePack);
    }

    /**
     * Cancels the fetcher, which also clears its listener, and drops the callback, so onTrailReady
     * and onError do nothing afterwards.
     */
    @Override
    public void release() {
        fetcher.cancel();
        callback = null;
    }

    /**
     * Called after a fetch is unpacked and parsed. It rereads the config that parseTrailDirectory
     * stored and reports a one-effect group. If the record or its algorithm file is missing, it
     * reports the failure message "999".
     */
    @Override
    public void onTrailReady(int trailId) {
        if (callback == null) {
            return;
        }
        TrailEffectConfig infoConfig = dbHelper.getEffect(context, trailId);
        if (infoConfig != null) {
            TrailFeatureLoader trailFeatureLoader = createFeatureLoader();
            EffectInfo effectInfo = buildEffectInfo(infoConfig, trailFeatureLoader);
            if (effectInfo != null) {
                List<EffectInfo> effects = new ArrayList<>();
                effects.add(effectInfo);
                TrailEffectInfoGroup infoGroup = new TrailEffectInfoGroup(effects, trailFeatureLoader);
                callback.onSuccess(infoGroup);
            } else {
                LOGGER.debug("download trail success but algorith file not found");
                callback.onFailure("999");
            }
        } else {
            LOGGER.debug("download trail success but query trail effect config info error!");
            callback.onFailure("999");
        }
    }

    /**
     * Here a trail counts as downloaded when the DAO flags it as a favorite.
     */
    @Override
    public boolean isDownloaded(int trailId) {
        return dbHelper.isFavorite(context, trailId);
    }

    /**
     * Delegates to deleteTrail with favorite set to true and returns what the DAO's setFavorite
     * returns.
     */
    @Override
    public boolean removeTrail(int trailId) {
        return deleteTrail(trailId, true);
    }

    /**
     * Runs on the fetcher's background task. Copies the unpacked files into the effect directory,
     * then reads config.json from the temp directory because the copy skips it. Inserts the config
     * only if its algorithm file now exists in the effect directory. Any exception, such as a copy
     * failure or malformed JSON, yields false.
     */
    @Override
    public boolean parseTrailDirectory(String tempDirectory) {
        boolean result = false;
        InputStream is = null;
        InputStreamReader reader = null;
        try {
            String effectPath = FotorCommonDirUtils.getTrailEffectPath();
            copyDirectory(tempDirectory, effectPath);

            File configFile = new File(tempDirectory, "config.json");
            is = new FileInputStream(configFile);
            reader = new InputStreamReader(is);
            Gson gson = new GsonBuilder().create();
            TrailEffectConfig infoConfig = gson.fromJson(reader, TrailEffectConfig.class);
            // Ensures a separator, so "effects" and "fx.bin" join as "effects/fx.bin".
            if (!effectPath.endsWith(File.separator)) {
                effectPath += File.separator;
            }
            File dlFile = new File(effectPath + infoConfig.getAlgorithm_file());
            if (dlFile.exists()) {
                result = dbHelper.insertEffect(context, infoConfig);
            } else {
                LOGGER.debug("can't find algorithm file.");
            }
            return result;
        } catch (Exception ex) {
            LOGGER.debug("parse trail resource error and error message : " + ex.getMessage());
            ex.printStackTrace();
        } finally {
            // The reader is closed before the stream it wraps, and the nested finally still tries
            // to close the stream if closing the reader throws.
            try {
                if (reader != null) {
                    reader.close();
                }
            } catch (Exception ex) {
                ex.printStackTrace();
            } finally {
                try {
                    if (is != null) {
                        is.close();
                    }
                } catch (Exception ex) {
                    ex.printStackTrace();
                }
            }
        }

        return result;
    }

    /**
     * onStart fires synchronously first. A stored config whose algorithm file opens is reported at
     * once. A missing record or an unopenable file falls through to a network fetch, whose outcome
     * comes back through onTrailReady or onError.
     */
    @Override
    public void loadTrail(int trailId, TrailOperatorCallback<TrailEffectInfoGroup> callback) {
        this.callback = callback;
        callback.onStart();
        TrailEffectConfig infoConfig = dbHelper.getEffect(context, trailId);
        if (infoConfig != null) {
            TrailFeatureLoader effectLoader = createFeatureLoader();
            EffectInfo effectInfo = buildEffectInfo(infoConfig, effectLoader);
            if (effectInfo != null) {
                List<EffectInfo> effects = new ArrayList<>();
                effects.add(effectInfo);
                TrailEffectInfoGroup infoGroup = new TrailEffectInfoGroup(effects, effectLoader);
                this.callback.onSuccess(infoGroup);
                return;
            }
        }
        fetcher.setListener(this);
        fetcher.fetchResource(trailId);
    }

    /**
     * Only writes the favorite flag for trailId and returns the DAO result.
     */
    public boolean deleteTrail(int trailId, boolean favorite) {
        return dbHelper.setFavorite(context, trailId, favorite);
    }

    /**
     * Builds one group from all favorite configs using a single shared loader, skipping configs
     * whose algorithm file cannot be opened. Returns null when there are no favorites or none of
     * them build. The callback is not used.
     */
    public TrailEffectInfoGroup loadAllTrails() {
        List<TrailEffectConfig> fxConfigList = dbHelper.getFavorites(context);
        if (fxConfigList != null && fxConfigList.size() > 0) {
            List<EffectInfo> effects = new ArrayList<>();

            TrailFeatureLoader effectLoader = createFeatureLoader();
            for (TrailEffectConfig infoConfig : fxConfigList) {
                EffectInfo effectInfo = buildEffectInfo(infoConfig, effectLoader);
                if (effectInfo != null) {
                    effects.add(effectInfo);
                }
            }
            if (effects.size() > 0) {
                return new TrailEffectInfoGroup(effects, effectLoader);
            }
        }

        return null;
    }

    /**
     * Forwards fetch, download and unzip errors to the current callback, if one is set.
     */
    @Override
    public void onError(String message) {
        if (callback != null) {
            callback.onFailure(message);
        }
    }
}
