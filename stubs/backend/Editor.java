package backend;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.nio.charset.StandardCharsets;
import java.util.LinkedHashMap;
import java.util.Map;
import java.util.zip.ZipEntry;
import java.util.zip.ZipOutputStream;

/**
 * Editor area of the backend replacement: the trail resources that a shared link opens (an effect,
 * a frame...), each an archive of its config and its algorithm file on the download host.
 */
final class Editor {

    private static final class Trail {
        final int id;
        final int type;
        final String title;
        final String script;

        Trail(int id, int type, String title, String script) {
            this.id = id;
            this.type = type;
            this.title = title;
            this.script = script;
        }
    }

    private final Map<Integer, Trail> trails = new LinkedHashMap<>();

    Editor(Backend b) {
        // type 2: effects, as TrailFeatureType numbers them
        add(b, new Trail(501, 2, "Warm", "curve brightness 1.15;basicAdjust saturation 1.3;"));
        add(b, new Trail(502, 2, "Grey", "basicAdjust saturation 0;"));

        b.on("GET", "ShopSupport/api/trailResource", c -> {
            Trail trail = trails.get(c.intParam("id", -1));
            if (trail == null || trail.type != c.intParam("type", -1)) {
                throw new Backend.Fail("404", "no such trail");
            }
            // The app downloads the address as given, so it names this server.
            return Backend.ok(Backend.map("id", trail.id,
                    "resourceUrl", b.url() + "/" + Store.DOWNLOAD_HOST + "trail/" + trail.id + ".zip"));
        });
    }

    private void add(Backend b, Trail trail) {
        trails.put(trail.id, trail);
        b.files.put(Store.DOWNLOAD_HOST + "trail/" + trail.id + ".zip", zip(b, trail));
    }

    /** The archive: config.json in TrailEffectConfig's shape and the script it names. */
    private static byte[] zip(Backend b, Trail trail) {
        String file = "trail." + trail.id + ".1.fs";
        ByteArrayOutputStream bytes = new ByteArrayOutputStream();
        try (ZipOutputStream zip = new ZipOutputStream(bytes)) {
            zip.putNextEntry(new ZipEntry("config.json"));
            zip.write(b.gson.toJson(Backend.map("id", trail.id, "title", trail.title, "algorithm_file", file,
                    "defaultBlend", 100, "version", 1)).getBytes(StandardCharsets.UTF_8));
            zip.putNextEntry(new ZipEntry(file));
            zip.write(trail.script.getBytes(StandardCharsets.UTF_8));
        } catch (IOException e) {
            throw new IllegalStateException(e);
        }
        return bytes.toByteArray();
    }
}
