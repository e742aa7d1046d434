/*
 * Describes one region of an SVG template, either an image area or a hole, and turns its outline
 * into a placed and scaled Android Path. The outline (mMagicPath) is resolved once and then
 * cached. The first source is the element in the template's global SVG file whose name matches.
 * For holes, the next source is the hole's own SVG file, and after that the rect.
 * createAndroidPath may offset the outline for spacing, moves it to the rect's top-left corner,
 * scales it by ratio, then shrinks it about the canvas center to make room for padding.
 */
package com.caldebex.fotorsdk.collage.entity;

import android.graphics.Matrix;
import android.graphics.Path;
import android.graphics.Rect;
import android.graphics.RectF;
import android.text.TextUtils;

import com.caldebex.fotorsdk.collage.svgutils.SVGParser;
import com.caldebex.fotorsdk.collage.svgutils.SVGElement;
import com.caldebex.fotorsdk.collage.utils.MagicPath;
import com.caldebex.fotorsdk.log.FotorLoggerFactory;
import com.caldebex.fotorsdk.plugins.PluginRegistry;

import java.io.InputStream;
import java.util.List;

public class SVGHole {
    private static final String TAG = "SVGHole";
    /**
     * Writes debug lines about path bounds and about names matched in the global SVG file.
     */
    private static final FotorLoggerFactory.FotorLogger logger = FotorLoggerFactory.getLogger(TAG, FotorLoggerFactory.LoggerType.CONSOLE);

    private Type type;

    private String name;

    private String path;

    private String svgFile;

    /**
     * Target position; createAndroidPath lines up the left and top of the outline's bounding box
     * with rect.left and rect.top.
     */
    private Rect rect;

    private int zIndex;

    public static enum Type {
        Image, //图片区域
        Hole   //空心区域
    }

    /**
     * Cached outline, filled by getMagicPath, setMagicPath or createAndroidPath. Once it is set,
     * it is reused and never loaded again.
     */
    private MagicPath mMagicPath;

    /**
     * Cached first element of this hole's own SVG file.
     */
    private SVGElement mSVGElement;

    public SVGHole() {

    }

    /**
     * The rect is cloned, but the copy and the template hold the same MagicPath object. The parsed
     * mSVGElement is not copied, so it is parsed again when needed.
     */
    public SVGHole(SVGHole template) {
        this.type = template.type;
        this.path = template.path;
        this.svgFile = template.svgFile;
        if (template.rect != null) {
            this.rect = new Rect(template.rect);
        }
        this.zIndex = template.zIndex;
        if (template.getMagicPath() != null) {
            this.mMagicPath = template.getMagicPath();
        }
        this.name = template.name;
    }

    /**
     * Opens the asset, parses it and keeps only the first element. If the file has no elements or
     * any exception occurs, the cache stays null, so the next call tries the load again.
     */
    private SVGElement getSVGElement(PluginRegistry.AssetLoader assetLoader, String vertices) {
        if (mSVGElement == null) {
            try {
                InputStream is = assetLoader.open(vertices);
                List<SVGElement> elements = SVGParser.parse(is);
                is.close();

                if (elements.size() > 0) {
                    mSVGElement = elements.get(0);
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        return mSVGElement;
    }

    /**
     * The same as the full overload with spacing 0, which skips the spacing offset.
     */
    public Path createAndroidPath(Template template, float ratio,
                                  PluginRegistry.AssetLoader assetLoader,
                                  float width, float height, float padding) {
        return createAndroidPath(template, ratio, assetLoader, width, height, padding, 0);
    }

    public Path createAndroidPath(Template template, float ratio,
                                  PluginRegistry.AssetLoader assetLoader,
                                  float width, float height, float padding, float spacing) {
        // The global SVG file, matched by name, is tried first.
        MagicPath magicPath = getMagicPath(template, assetLoader);
        if (magicPath == null) {
            switch (type) {
                case Hole:
                    //空心形状
                    // A file that cannot be read or holds no element counts as no file, so the
                    // rect below is used.
                    SVGElement svgElement = TextUtils.isEmpty(svgFile) ? null : getSVGElement(assetLoader, svgFile);
                    if (svgElement != null) {
                        setMagicPath(svgElement.toMagicPath());
                    } else if (TextUtils.isEmpty(path)) {
                        //以矩形区域作为路径
                        mMagicPath = new MagicPath();
                        mMagicPath.addRect(new RectF(rect), MagicPath.Direction.CW);
                    }
                    break;
                case Image:
                    //矩形图片
                    break;
            }
        }

        Path androidPath = null;
        RectF oldBounds = null;
        // When spacing is mutable, the outline is offset by -spacing/ratio in template units. The
        // later scale by ratio turns that back into spacing. For example, spacing 6 and ratio 0.5
        // give an offset of -12. oldBounds keeps the bounds from before the offset.
        if (template.isMutableSpacing() && spacing != 0) {
            oldBounds = mMagicPath.getBounds();
            float finalSpacing = -spacing / ratio;
            androidPath = mMagicPath.offset(finalSpacing).toAndroidPath();
        } else {
            androidPath = mMagicPath.toAndroidPath();
        }

        // The left and top position, plus any shift the offset caused, is subtracted from rect
        // below. Without spacing, a bounds.left of 30 and a rect.left of 100 give offsetX 70.
        RectF bounds = mMagicPath.getBounds();
        float offsetXByLeft = bounds.left;
        float offsetYByTop = bounds.top;
        if (oldBounds != null) {
            offsetXByLeft += (bounds.left - oldBounds.left);
            offsetYByTop += (bounds.top - oldBounds.top);
        }

        logger.debug("magic path bounds<<：" + mMagicPath.getBounds(), "spacing:" + spacing);

        float offsetX = rect.left - offsetXByLeft;
        float offsetY = rect.top - offsetYByTop;
        // The translate is skipped when the path is already aligned.
        if (offsetX != 0 || offsetY != 0) {
            androidPath.offset(offsetX, offsetY);
        }

        Matrix matrix = new Matrix();

        // Scales template coordinates by ratio around the origin.
        matrix.postScale(ratio, ratio);

        // Padding shrinks the path evenly about the center of width by height, using the smaller
        // of the two factors. For example, width 1000, height 800 and padding 40 give 0.92 and
        // 0.9, so 0.9 is used on both axes.
        float targetPadding = padding * 2;
        float ratioOfWidth = (width - targetPadding) / width;
        float ratioOfHeight = (height - targetPadding) / height;
        float minFinalRatio = Math.min(ratioOfWidth, ratioOfHeight);
        matrix.postScale(minFinalRatio, minFinalRatio, width * 0.5f, height * 0.5f);

        androidPath.transform(matrix);

        return new Path(androidPath);
    }

    public MagicPath getMagicPath() {
        return mMagicPath;
    }

    /**
     * On the first call, scans the template's cached global elements for one whose name equals
     * this hole's name and stores its MagicPath. An empty name never matches. If nothing matches,
     * mMagicPath stays null and the scan runs again on the next call.
     */
    public MagicPath getMagicPath(Template template, PluginRegistry.AssetLoader assetLoader) {
        if (mMagicPath == null) {
            List<SVGElement> svgElements = template.getGlobalSVGElements(assetLoader);
            if (svgElements != null) {
                for (SVGElement svgElement : svgElements) {
                    if (!TextUtils.isEmpty(name) && name.equals(svgElement.getName())) {
                        mMagicPath = svgElement.toMagicPath();
                        logger.debug("fetch successful magic path from global svg file:" + template.getGlobalSVGFile() + "->" + name);
                        break;
                    }
                }
            }
        }
        return mMagicPath;
    }

    public String getName() {
        return name;
    }

    public String getPath() {
        return path;
    }

    public Rect getRect() {
        return rect;
    }

    public String getSVGFile() {
        return svgFile;
    }

    public Type getType() {
        return type;
    }

    public int getzIndex() {
        return zIndex;
    }

    /**
     * Sets the outline directly, so the name lookup is skipped from then on.
     */
    public void setMagicPath(MagicPath path) {
        this.mMagicPath = path;
    }

    public void setName(String name) {
        this.name = name;
    }

    public void setPath(String path) {
        this.path = path;
    }

    public void setRect(Rect rect) {
        this.rect = rect;
    }

    public void setSVGFile(String svgVertices) {
        this.svgFile = svgVertices;
    }

    public void setType(Type type) {
        this.type = type;
    }

    public void setzIndex(int zIndex) {
        this.zIndex = zIndex;
    }
}
