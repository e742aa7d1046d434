/*
 * Runs a filter script in Java on the CPU. processScript first reads the source into float colour
 * channels at the output's size, taking the nearest source pixel for each output pixel. It then
 * splits the script on semicolons, splits each command on whitespace with quotes removed, and
 * chooses an operation by the command's first word. Each command changes the shared image in
 * place, and alpha is never altered. A blend reads a named copy that an earlier "layer n start"
 * stored, so command order matters. The result is written back to the output, rounded and clamped
 * to 0..255.
 */
package com.caldebex.libcge;

import android.graphics.Bitmap;

import java.util.ArrayDeque;
import java.util.ArrayList;
import java.util.Deque;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * Stand-in for the native image engine (libcge), which ships only as Android native code and can't
 * load on the JVM. It interprets the engine's filter scripts in Java, for the commands the app's
 * params and effect files write: curves, tone curves, basic adjustments, white balance, colour
 * balance, HSL, haze, denoise, sharpening, vignette, grain, mosaic, tilt-shift, distortion and
 * layers with opacity blends. A command it doesn't know leaves the image as it is. There is no GPU
 * here, so the engine reports none.
 */
public final class CGENativeLibrary {

    private CGENativeLibrary() {
    }

    public static int getVersion() {
        return 1;
    }

    public static boolean isGpuAvailable() {
        return false;
    }

    public static int getMaxTextureSize() {
        return 0;
    }

    /**
     * Runs script on source and writes the result into output (the two may be the same bitmap). A
     * size mismatch scales nothing: the source is read at the output's size, clamped.
     */
    public static void processScript(Bitmap source, Bitmap output, String script, ICGETextureLoader textureLoader) {
        int w = output.getWidth();
        int h = output.getHeight();
        Image img = Image.read(source, w, h);
        if (script != null) {
            new Interpreter(img, textureLoader).run(script);
        }
        img.write(output);
    }

    /**
     * An image as float channels in 0..1.
     */
    static final class Image {
        final int w, h;
        final float[] r, g, b;
        final int[] a;

        Image(int w, int h) {
            this.w = w;
            this.h = h;
            r = new float[w * h];
            g = new float[w * h];
            b = new float[w * h];
            a = new int[w * h];
        }

        static Image read(Bitmap src, int w, int h) {
            int sw = src.getWidth(), sh = src.getHeight();
            int[] px = new int[sw * sh];
            src.getPixels(px, 0, sw, 0, 0, sw, sh);
            Image img = new Image(w, h);
            for (int y = 0; y < h; y++) {
                int sy = Math.min(sh - 1, y * sh / h);
                for (int x = 0; x < w; x++) {
                    int c = px[sy * sw + Math.min(sw - 1, x * sw / w)];
                    int i = y * w + x;
                    img.a[i] = c >>> 24;
                    img.r[i] = ((c >> 16) & 0xff) / 255f;
                    img.g[i] = ((c >> 8) & 0xff) / 255f;
                    img.b[i] = (c & 0xff) / 255f;
                }
            }
            return img;
        }

        void write(Bitmap out) {
            int[] px = new int[w * h];
            for (int i = 0; i < px.length; i++) {
                px[i] = (a[i] << 24) | (to8(r[i]) << 16) | (to8(g[i]) << 8) | to8(b[i]);
            }
            out.setPixels(px, 0, w, 0, 0, w, h);
        }

        Image copy() {
            Image c = new Image(w, h);
            System.arraycopy(r, 0, c.r, 0, r.length);
            System.arraycopy(g, 0, c.g, 0, g.length);
            System.arraycopy(b, 0, c.b, 0, b.length);
            System.arraycopy(a, 0, c.a, 0, a.length);
            return c;
        }

        void set(Image o) {
            System.arraycopy(o.r, 0, r, 0, r.length);
            System.arraycopy(o.g, 0, g, 0, g.length);
            System.arraycopy(o.b, 0, b, 0, b.length);
        }

        /**
         * Box blur with the given radius in pixels, in two passes.
         */
        Image blurred(int radius) {
            Image out = copy();
            if (radius < 1) {
                return out;
            }
            for (float[][] ch : new float[][][]{{r, out.r}, {g, out.g}, {b, out.b}}) {
                float[] tmp = new float[w * h];
                for (int y = 0; y < h; y++) {
                    for (int x = 0; x < w; x++) {
                        float s = 0;
                        int n = 0;
                        for (int k = Math.max(0, x - radius); k <= Math.min(w - 1, x + radius); k++, n++) {
                            s += ch[0][y * w + k];
                        }
                        tmp[y * w + x] = s / n;
                    }
                }
                for (int y = 0; y < h; y++) {
                    for (int x = 0; x < w; x++) {
                        float s = 0;
                        int n = 0;
                        for (int k = Math.max(0, y - radius); k <= Math.min(h - 1, y + radius); k++, n++) {
                            s += tmp[k * w + x];
                        }
                        ch[1][y * w + x] = s / n;
                    }
                }
            }
            return out;
        }

        /**
         * Bilinear sample of a channel at (x, y) in pixels, clamped at the edges.
         */
        static float sample(float[] ch, int w, int h, float x, float y) {
            x = Math.max(0, Math.min(w - 1, x));
            y = Math.max(0, Math.min(h - 1, y));
            int x0 = (int) x, y0 = (int) y;
            int x1 = Math.min(w - 1, x0 + 1), y1 = Math.min(h - 1, y0 + 1);
            float fx = x - x0, fy = y - y0;
            float top = ch[y0 * w + x0] * (1 - fx) + ch[y0 * w + x1] * fx;
            float bottom = ch[y1 * w + x0] * (1 - fx) + ch[y1 * w + x1] * fx;
            return top * (1 - fy) + bottom * fy;
        }
    }

    static int to8(float v) {
        int c = Math.round(v * 255f);
        return c < 0 ? 0 : (c > 255 ? 255 : c);
    }

    static float clamp(float v) {
        return v < 0 ? 0 : (v > 1 ? 1 : v);
    }

    static float luma(float r, float g, float b) {
        return 0.299f * r + 0.587f * g + 0.114f * b;
    }

    /**
     * Reads a script command by command and applies each to the image.
     */
    static final class Interpreter {
        private final Image img;
        private final ICGETextureLoader textureLoader;
        private final Map<String, Image> layers = new HashMap<>();
        private final Deque<String> layerOrder = new ArrayDeque<>();

        Interpreter(Image img, ICGETextureLoader textureLoader) {
            this.img = img;
            this.textureLoader = textureLoader;
        }

        void run(String script) {
            for (String command : script.split(";")) {
                List<String> t = tokens(command);
                if (!t.isEmpty()) {
                    apply(t);
                }
            }
        }

        private static List<String> tokens(String command) {
            List<String> out = new ArrayList<>();
            for (String s : command.trim().split("\\s+")) {
                if (!s.isEmpty()) {
                    out.add(s.replace("'", ""));
                }
            }
            return out;
        }

        /**
         * The number after the given keyword, or def when the keyword is absent.
         */
        private static float arg(List<String> t, String key, int offset, float def) {
            int i = t.indexOf(key);
            if (i < 0 || i + offset >= t.size()) {
                return def;
            }
            return num(t.get(i + offset), def);
        }

        private static float num(String s, float def) {
            try {
                return Float.parseFloat(s.replace(',', '.'));
            } catch (NumberFormatException e) {
                return def;
            }
        }

        private void apply(List<String> t) {
            String op = t.get(0);
            String sub = t.size() > 1 ? t.get(1) : "";
            switch (op) {
                case "curve":
                    if ("brightness".equals(sub)) {
                        float v = arg(t, "brightness", 1, 0) * 0.4f;
                        perPixel((c, l) -> c + v);
                    } else if ("level".equals(sub)) {
                        float lo = arg(t, "level", 1, 0), hi = arg(t, "level", 2, 1);
                        float span = Math.abs(hi - lo) < 1e-4f ? 1e-4f : hi - lo;
                        perPixel((c, l) -> (c - lo) / span);
                    } else if ("graph".equals(sub)) {
                        graphCurve(t);
                    }
                    break;
                case "toneCurve":
                    if ("contrastPS".equals(sub)) {
                        float f = arg(t, sub, 1, 50) / 50f;
                        perPixel((c, l) -> (c - 0.5f) * f + 0.5f);
                    } else if ("exposurePS".equals(sub)) {
                        float f = (float) Math.pow(2, arg(t, sub, 1, 0));
                        perPixel((c, l) -> c * f);
                    } else if ("saturate".equals(sub)) {
                        saturate(arg(t, sub, 1, 1));
                    }
                    break;
                case "basicAdjust":
                    basicAdjust(sub, t);
                    break;
                case "opticsAdjust":
                    whiteBalance(arg(t, "temperature", 1, 6500), arg(t, "tint", 1, 1));
                    break;
                case "RGB":
                    colorBalance(t);
                    break;
                case "hslAdjust":
                    hsl(t);
                    break;
                case "hazeRemove": {
                    float k = clamp(arg(t, "intensity", 1, 0)) * 0.3f;
                    perPixel((c, l) -> (c - k * 0.5f) / (1 - k));
                    break;
                }
                case "denoise": {
                    float amount = clamp(Math.max(Math.abs(arg(t, "luminance", 1, 0)), Math.abs(arg(t, "color", 1, 0))) / 100f);
                    mix(img.blurred(1), amount);
                    break;
                }
                case "structureSharpen":
                    sharpen(arg(t, "strength", 1, 0) / 100f);
                    break;
                case "newStructureSharpen": {
                    sharpen((arg(t, "details", 1, 1) - 1) * 0.5f);
                    float dark = arg(t, "contrastDarkLight", 1, 0), light = arg(t, "contrastDarkLight", 2, 0);
                    perPixel((c, l) -> c + dark * (1 - l) * (1 - l) * 0.5f + light * l * l * 0.5f);
                    break;
                }
                case "toneEnhance": {
                    float k = (Math.abs(arg(t, "dark", 1, 0)) + Math.abs(arg(t, "light", 2, 0))) * 0.1f;
                    perPixel((c, l) -> (c - 0.5f) * (1 + k) + 0.5f);
                    break;
                }
                case "tiltShift":
                    tiltShift(t);
                    break;
                case "distortion":
                    distortion(sub, t);
                    break;
                case "layer":
                    layer(sub, t.size() > 2 ? t.get(2) : "");
                    break;
                case "blend":
                    if ("layer".equals(sub) && t.size() > 2) {
                        Image top = layers.get(t.get(2));
                        float opacity = t.get(t.size() - 1).matches("[-0-9.,]+") ? num(t.get(t.size() - 1), 100) : 100;
                        if (top != null) {
                            mix(top, clamp(opacity / 100f));
                        }
                    }
                    break;
                default:
                    break;
            }
        }

        interface ChannelOp {
            float apply(float c, float luma);
        }

        private void perPixel(ChannelOp op) {
            for (int i = 0; i < img.r.length; i++) {
                float l = luma(img.r[i], img.g[i], img.b[i]);
                img.r[i] = clamp(op.apply(img.r[i], l));
                img.g[i] = clamp(op.apply(img.g[i], l));
                img.b[i] = clamp(op.apply(img.b[i], l));
            }
        }

        /**
         * Blends other over the image with the given weight.
         */
        private void mix(Image other, float weight) {
            for (int i = 0; i < img.r.length; i++) {
                img.r[i] += (other.r[i] - img.r[i]) * weight;
                img.g[i] += (other.g[i] - img.g[i]) * weight;
                img.b[i] += (other.b[i] - img.b[i]) * weight;
            }
        }

        private void saturate(float factor) {
            for (int i = 0; i < img.r.length; i++) {
                float l = luma(img.r[i], img.g[i], img.b[i]);
                img.r[i] = clamp(l + (img.r[i] - l) * factor);
                img.g[i] = clamp(l + (img.g[i] - l) * factor);
                img.b[i] = clamp(l + (img.b[i] - l) * factor);
            }
        }

        private void sharpen(float amount) {
            if (amount <= 0) {
                return;
            }
            Image blur = img.blurred(1);
            for (int i = 0; i < img.r.length; i++) {
                img.r[i] = clamp(img.r[i] + (img.r[i] - blur.r[i]) * amount);
                img.g[i] = clamp(img.g[i] + (img.g[i] - blur.g[i]) * amount);
                img.b[i] = clamp(img.b[i] + (img.b[i] - blur.b[i]) * amount);
            }
        }

        private void basicAdjust(String sub, List<String> t) {
            switch (sub) {
                case "saturation":
                    saturate(arg(t, sub, 1, 1));
                    break;
                case "vignetteAdjust": {
                    float start = arg(t, sub, 1, 0.2f), end = arg(t, sub, 2, 0.6f);
                    float cr = arg(t, "color", 1, 0) / 255f, cg = arg(t, "color", 2, 0) / 255f, cb = arg(t, "color", 3, 0) / 255f;
                    float intensity = arg(t, "intensity", 1, 0);
                    for (int y = 0; y < img.h; y++) {
                        for (int x = 0; x < img.w; x++) {
                            float dx = (x + 0.5f) / img.w - 0.5f, dy = (y + 0.5f) / img.h - 0.5f;
                            float d = (float) Math.sqrt(dx * dx + dy * dy) / 0.7071f;
                            float wgt = clamp((d - start) / Math.max(1e-4f, end - start)) * clamp(intensity);
                            int i = y * img.w + x;
                            img.r[i] += (cr - img.r[i]) * wgt;
                            img.g[i] += (cg - img.g[i]) * wgt;
                            img.b[i] += (cb - img.b[i]) * wgt;
                        }
                    }
                    break;
                }
                case "texNoise": {
                    float intensity = arg(t, "intensity", 1, 0) * 0.15f;
                    Bitmap tex = textureLoader != null ? textureLoader.loadTexture(t.get(t.indexOf("file") + 1)) : null;
                    for (int i = 0; i < img.r.length; i++) {
                        float n = tex != null ? texNoise(tex, i % img.w, i / img.w) : hashNoise(i);
                        img.r[i] = clamp(img.r[i] + n * intensity);
                        img.g[i] = clamp(img.g[i] + n * intensity);
                        img.b[i] = clamp(img.b[i] + n * intensity);
                    }
                    break;
                }
                case "mosaic":
                    mosaic(arg(t, "edge", 1, 0));
                    break;
                default:
                    break;
            }
        }

        private static float hashNoise(int i) {
            int x = i * 0x27d4eb2d;
            x ^= x >>> 15;
            x *= 0x2c1b3c6d;
            x ^= x >>> 12;
            return ((x & 0xffff) / 65535f) * 2 - 1;
        }

        private static float texNoise(Bitmap tex, int x, int y) {
            int c = tex.getPixel(x % tex.getWidth(), y % tex.getHeight());
            return (((c >> 8) & 0xff) / 255f) * 2 - 1;
        }

        private void mosaic(float cells) {
            int block = cells > 1 ? Math.max(2, Math.round(Math.max(img.w, img.h) / cells)) : Math.max(2, Math.max(img.w, img.h) / 50);
            for (int by = 0; by < img.h; by += block) {
                for (int bx = 0; bx < img.w; bx += block) {
                    float sr = 0, sg = 0, sb = 0;
                    int n = 0;
                    for (int y = by; y < Math.min(img.h, by + block); y++) {
                        for (int x = bx; x < Math.min(img.w, bx + block); x++, n++) {
                            int i = y * img.w + x;
                            sr += img.r[i];
                            sg += img.g[i];
                            sb += img.b[i];
                        }
                    }
                    for (int y = by; y < Math.min(img.h, by + block); y++) {
                        for (int x = bx; x < Math.min(img.w, bx + block); x++) {
                            int i = y * img.w + x;
                            img.r[i] = sr / n;
                            img.g[i] = sg / n;
                            img.b[i] = sb / n;
                        }
                    }
                }
            }
        }

        /**
         * "curve graph rgb|red|green|blue point x y ..." with points in 0..1 (or 0..255), joined by
         * straight lines.
         */
        private void graphCurve(List<String> t) {
            String channel = t.size() > 2 ? t.get(2) : "rgb";
            List<float[]> pts = new ArrayList<>();
            for (int i = 3; i + 2 < t.size(); i++) {
                if ("point".equals(t.get(i))) {
                    pts.add(new float[]{num(t.get(i + 1), 0), num(t.get(i + 2), 0)});
                }
            }
            if (pts.size() < 2) {
                return;
            }
            boolean bytes = false;
            for (float[] p : pts) {
                bytes |= p[0] > 1 || p[1] > 1;
            }
            float scale = bytes ? 255f : 1f;
            pts.sort((p, q) -> Float.compare(p[0], q[0]));
            float[] lut = new float[256];
            for (int v = 0; v < 256; v++) {
                float x = v / 255f;
                float[] lo = pts.get(0), hi = pts.get(pts.size() - 1);
                for (int k = 0; k + 1 < pts.size(); k++) {
                    if (x >= pts.get(k)[0] / scale && x <= pts.get(k + 1)[0] / scale) {
                        lo = pts.get(k);
                        hi = pts.get(k + 1);
                        break;
                    }
                }
                float x0 = lo[0] / scale, x1 = hi[0] / scale;
                float f = x1 - x0 < 1e-6f ? 0 : clamp((x - x0) / (x1 - x0));
                lut[v] = clamp((lo[1] + (hi[1] - lo[1]) * f) / scale);
            }
            boolean all = "rgb".equals(channel);
            for (int i = 0; i < img.r.length; i++) {
                if (all || "red".equals(channel)) img.r[i] = lut[to8(img.r[i])];
                if (all || "green".equals(channel)) img.g[i] = lut[to8(img.g[i])];
                if (all || "blue".equals(channel)) img.b[i] = lut[to8(img.b[i])];
            }
        }

        /**
         * 6500 K is neutral; higher warms the image. Tint 1 is neutral; above 1 takes green out.
         */
        private void whiteBalance(float temperature, float tint) {
            float k = (temperature - 6500f) / 5500f * 0.25f;
            float gk = 1f - 0.15f * (float) (Math.log(Math.max(0.01f, tint)) / Math.log(5));
            for (int i = 0; i < img.r.length; i++) {
                img.r[i] = clamp(img.r[i] * (1 + k));
                img.g[i] = clamp(img.g[i] * gk);
                img.b[i] = clamp(img.b[i] * (1 - k));
            }
        }

        /**
         * "RGB dark r b middle r b light r b": red and blue shifts (-100..100) for the dark, middle
         * and light tones.
         */
        private void colorBalance(List<String> t) {
            float[] red = {arg(t, "dark", 1, 0), arg(t, "middle", 1, 0), arg(t, "light", 1, 0)};
            float[] blue = {arg(t, "dark", 2, 0), arg(t, "middle", 2, 0), arg(t, "light", 2, 0)};
            for (int i = 0; i < img.r.length; i++) {
                float l = luma(img.r[i], img.g[i], img.b[i]);
                float[] wgt = {(1 - l) * (1 - l), 1 - Math.abs(2 * l - 1), l * l};
                float dr = 0, db = 0;
                for (int k = 0; k < 3; k++) {
                    dr += red[k] * wgt[k];
                    db += blue[k] * wgt[k];
                }
                img.r[i] = clamp(img.r[i] + dr / 200f);
                img.b[i] = clamp(img.b[i] + db / 200f);
            }
        }

        private static final String[] HSL_CHANNELS = {"red", "orange", "yellow", "green", "cyan", "blue", "purple", "magenta"};
        private static final float[] HSL_HUES = {0, 30, 60, 120, 180, 240, 270, 300};

        /**
         * "hslAdjust brightness red v ... saturation red v ... hue red v ...", each -1..1, applied
         * to the pixels whose hue is near the channel's.
         */
        private void hsl(List<String> t) {
            float[][] values = new float[3][HSL_CHANNELS.length];
            int part = -1;
            for (int i = 1; i < t.size(); i++) {
                String s = t.get(i);
                if ("brightness".equals(s)) part = 0;
                else if ("saturation".equals(s)) part = 1;
                else if ("hue".equals(s)) part = 2;
                else if (part >= 0 && i + 1 < t.size()) {
                    for (int c = 0; c < HSL_CHANNELS.length; c++) {
                        if (HSL_CHANNELS[c].equals(s)) values[part][c] = num(t.get(i + 1), 0);
                    }
                }
            }
            float[] hsv = new float[3];
            for (int i = 0; i < img.r.length; i++) {
                toHsv(img.r[i], img.g[i], img.b[i], hsv);
                float dv = 0, ds = 0, dh = 0;
                for (int c = 0; c < HSL_CHANNELS.length; c++) {
                    float d = Math.abs(hsv[0] - HSL_HUES[c]);
                    d = Math.min(d, 360 - d);
                    float wgt = Math.max(0, 1 - d / 45f) * hsv[1];
                    dv += values[0][c] * wgt;
                    ds += values[1][c] * wgt;
                    dh += values[2][c] * wgt;
                }
                if (dv == 0 && ds == 0 && dh == 0) continue;
                hsv[0] = (hsv[0] + dh * 30 + 360) % 360;
                hsv[1] = clamp(hsv[1] * (1 + ds));
                hsv[2] = clamp(hsv[2] * (1 + dv * 0.5f));
                fromHsv(hsv, i);
            }
        }

        private static void toHsv(float r, float g, float b, float[] out) {
            float max = Math.max(r, Math.max(g, b)), min = Math.min(r, Math.min(g, b)), d = max - min;
            float hue = 0;
            if (d > 0) {
                if (max == r) hue = 60 * (((g - b) / d) % 6);
                else if (max == g) hue = 60 * ((b - r) / d + 2);
                else hue = 60 * ((r - g) / d + 4);
            }
            out[0] = (hue + 360) % 360;
            out[1] = max == 0 ? 0 : d / max;
            out[2] = max;
        }

        private void fromHsv(float[] hsv, int i) {
            float c = hsv[2] * hsv[1], x = c * (1 - Math.abs((hsv[0] / 60) % 2 - 1)), m = hsv[2] - c;
            int sector = (int) (hsv[0] / 60) % 6;
            float[][] table = {{c, x, 0}, {x, c, 0}, {0, c, x}, {0, x, c}, {x, 0, c}, {c, 0, x}};
            img.r[i] = clamp(table[sector][0] + m);
            img.g[i] = clamp(table[sector][1] + m);
            img.b[i] = clamp(table[sector][2] + m);
        }

        /**
         * Blurs the image outside the focus area: an ellipse (radii rx, ry) or a band (half width
         * v) around the centre, rotated by angleRad; positions are in pixels.
         */
        private void tiltShift(List<String> t) {
            float aperture = arg(t, "aperture", 1, 10);
            float angle = arg(t, "angleRad", 1, 0);
            float cx = arg(t, "center", 1, img.w / 2f), cy = arg(t, "center", 2, img.h / 2f);
            boolean ellipse = t.contains("ellipse");
            float rx = Math.max(1, ellipse ? arg(t, "ellipse", 1, img.w / 4f) : arg(t, "vector", 1, img.h / 4f));
            float ry = Math.max(1, ellipse ? arg(t, "ellipse", 2, rx) : rx);
            Image blur = img.blurred(Math.max(1, Math.round(aperture / 4)));
            float cos = (float) Math.cos(-angle), sin = (float) Math.sin(-angle);
            for (int y = 0; y < img.h; y++) {
                for (int x = 0; x < img.w; x++) {
                    float dx = x - cx, dy = y - cy;
                    float ux = dx * cos - dy * sin, uy = dx * sin + dy * cos;
                    float d = ellipse ? (float) Math.sqrt((ux / rx) * (ux / rx) + (uy / ry) * (uy / ry)) : Math.abs(uy) / rx;
                    float wgt = clamp(d - 1);
                    int i = y * img.w + x;
                    img.r[i] += (blur.r[i] - img.r[i]) * wgt;
                    img.g[i] += (blur.g[i] - img.g[i]) * wgt;
                    img.b[i] += (blur.b[i] - img.b[i]) * wgt;
                }
            }
        }

        /**
         * "distortion lens k c" bends the image radially (k > 0 barrel, k < 0 pincushion);
         * "distortion tangential ... horizontal h vertical v" tilts it like a perspective correction.
         */
        private void distortion(String sub, List<String> t) {
            Image src = img.copy();
            boolean lens = "lens".equals(sub);
            float k = lens ? arg(t, "lens", 1, 0) * 0.3f : 0;
            float hz = arg(t, "horizontal", 1, 0) * 0.3f, vt = arg(t, "vertical", 1, 0) * 0.3f;
            for (int y = 0; y < img.h; y++) {
                for (int x = 0; x < img.w; x++) {
                    float nx = (x + 0.5f) / img.w - 0.5f, ny = (y + 0.5f) / img.h - 0.5f;
                    float sx, sy;
                    if (lens) {
                        float f = 1 + k * (nx * nx + ny * ny);
                        sx = nx * f;
                        sy = ny * f;
                    } else {
                        sx = nx * (1 + vt * ny);
                        sy = ny * (1 + hz * nx);
                    }
                    float px = (sx + 0.5f) * img.w - 0.5f, py = (sy + 0.5f) * img.h - 0.5f;
                    int i = y * img.w + x;
                    img.r[i] = Image.sample(src.r, img.w, img.h, px, py);
                    img.g[i] = Image.sample(src.g, img.w, img.h, px, py);
                    img.b[i] = Image.sample(src.b, img.w, img.h, px, py);
                }
            }
        }

        /**
         * "layer n start" keeps a copy of the image; "layer n swap" exchanges the image and the
         * copy; "blend layer n opacity p" blends the copy over the image; "layer n end" drops it.
         */
        private void layer(String name, String action) {
            switch (action) {
                case "start":
                    layers.put(name, img.copy());
                    layerOrder.push(name);
                    break;
                case "swap": {
                    Image kept = layers.get(name);
                    if (kept != null) {
                        Image current = img.copy();
                        img.set(kept);
                        layers.put(name, current);
                    }
                    break;
                }
                case "end":
                    layers.remove(name);
                    layerOrder.remove(name);
                    break;
                default:
                    break;
            }
        }
    }
}
