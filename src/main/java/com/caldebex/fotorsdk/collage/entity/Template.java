/*
 * Holds a whole collage template: its layout type, design size, vertices and polygons, SVG holes,
 * axes, attachments and style values such as margin, spacing, shadow and roundness. Polygons point
 * into the shared vertices list by index. SVG holes find their outlines through the global SVG
 * file, which getGlobalSVGElements parses once and caches. The copy constructor rebuilds every
 * list item by item through each type's copy constructor, so edits to a copy's lists and points
 * leave the source alone.
 */
package com.caldebex.fotorsdk.collage.entity;

import android.graphics.PointF;
import android.text.TextUtils;

import com.caldebex.fotorsdk.collage.svgutils.SVGParser;
import com.caldebex.fotorsdk.collage.svgutils.SVGElement;
import com.caldebex.fotorsdk.plugins.PluginRegistry;

import java.io.InputStream;
import java.util.ArrayList;
import java.util.List;

public class Template {

    //模板类型
    public static enum LayoutType {
        Polygon, Circle, Shape, Curve, Poster, SVG
    }

    /**
     * Design width and height used when no size is set.
     */
    private static final int TEMPLATE_DEFAULT_SIZE = 2200;

    private ArrayList<Attachment> attachments;

    //方向集合
    private ArrayList<Axis> axes;

    //边框间隔
    private float borderMargin = 0;

    //间隙
    private float borderSpacing = 0;

    //模板的名称
    private String name;

    //模板打洞个数
    private int numberOfHole = 0;

    //设计尺寸宽
    private int originalWidth = TEMPLATE_DEFAULT_SIZE;

    //设计尺寸高
    private int originalHeight = TEMPLATE_DEFAULT_SIZE;

    //图片
    private String mediumThumbnail;
    private String smallThumbnail;
    private String background;

    /**
     * Asset name of a shared SVG file; SVGHole looks up its outline there by name.
     */
    private String globalSVGFile;

    /**
     * Parsed elements of globalSVGFile; null until parsing succeeds or setGlobalSVGElements is
     * called.
     */
    private List<SVGElement> mGlobalSVGElements;

    //阴影浓度
    private float shadowStrength;

    //边角圆度
    private float roundness;

    //边界间距是否可变（缩小或放大），默认为false
    private boolean mutableSpacing;

    //多边形集合
    private ArrayList<Polygon> polygons;

    private ArrayList<SVGHole> svgHoles;

    //模板类型
    private LayoutType type;

    //模板顶点集合
    private ArrayList<PointF> vertices;

    /**
     * Returned by getRatio only for Polygon layouts; other types take the ratio from the design
     * size.
     */
    private float ratio = 1.0f;

    public ArrayList<Attachment> getAttachments() {
        return attachments;
    }

    public ArrayList<Axis> getAxes() {
        return axes;
    }

    public String getBackground() {
        return background;
    }

    public float getBorderMargin() {
        return borderMargin;
    }

    public float getBorderSpacing() {
        return borderSpacing;
    }

    /**
     * Parses the file only on the first call and only when a file name is set. After that, the
     * cached list is returned and assetLoader is not used. If an exception occurs, null is
     * returned and the next call tries again. The list is stored before close, so a close that
     * fails still leaves it cached.
     */
    public List<SVGElement> getGlobalSVGElements(PluginRegistry.AssetLoader assetLoader) {
        if (mGlobalSVGElements == null) {
            if (hasGlobalSVGFile()) {
                try {
                    InputStream is = assetLoader.open(getGlobalSVGFile());
                    setGlobalSVGElements(SVGParser.parse(is));
                    is.close();
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        }
        return mGlobalSVGElements;
    }

    public String getGlobalSVGFile() {
        return globalSVGFile;
    }

    public String getMediumThumbnail() {
        return mediumThumbnail;
    }

    public String getName() {
        return name;
    }

    public int getNumberOfHole() {
        return numberOfHole;
    }

    public int getOriginalHeight() {
        return originalHeight;
    }

    public int getOriginalWidth() {
        return originalWidth;
    }

    public ArrayList<Polygon> getPolygons() {
        return polygons;
    }

    /**
     * Width divided by height. Polygon layouts return the stored ratio, which is 1.0 by default.
     * Other layouts divide the design size, so 1600 by 1200 gives about 1.333. The float casts
     * prevent integer division, which would give 1.
     */
    public float getRatio() {
        return (getType() == LayoutType.Polygon ? ratio : (float) getOriginalWidth() / (float) getOriginalHeight());
    }

    public float getRoundness() {
        return roundness;
    }

    public float getShadowStrength() {
        return shadowStrength;
    }

    public String getSmallThumbnail() {
        return smallThumbnail;
    }

    public ArrayList<SVGHole> getSvgHoles() {
        return svgHoles;
    }

    public LayoutType getType() {
        return type;
    }

    public ArrayList<PointF> getVertices() {
        return vertices;
    }

    /**
     * A null or empty name means there is no global file, and getGlobalSVGElements then never
     * loads anything.
     */
    public boolean hasGlobalSVGFile() {
        return (!TextUtils.isEmpty(globalSVGFile));
    }

    public boolean isMutableSpacing() {
        return mutableSpacing;
    }

    public void setAttachments(ArrayList<Attachment> attachments) {
        this.attachments = attachments;
    }

    public void setAxes(ArrayList<Axis> axes) {
        this.axes = axes;
    }

    public void setBackground(String background) {
        this.background = background;
    }

    public void setBorderMargin(float borderMargin) {
        this.borderMargin = borderMargin;
    }

    public void setBorderSpacing(float borderSpacing) {
        this.borderSpacing = borderSpacing;
    }

    public void setGlobalSVGElements(List<SVGElement> svgElements) {
        this.mGlobalSVGElements = svgElements;
    }

    public void setGlobalSVGFile(String globalSVGFile) {
        this.globalSVGFile = globalSVGFile;
    }

    public void setMediumThumbnail(String mediumThumbnail) {
        this.mediumThumbnail = mediumThumbnail;
    }

    public void setMutableSpacing(boolean mutableSpacing) {
        this.mutableSpacing = mutableSpacing;
    }

    public void setName(String name) {
        this.name = name;
    }

    public void setNumberOfHole(int numberOfHole) {
        this.numberOfHole = numberOfHole;
    }

    public void setOriginalHeight(int originalHeight) {
        this.originalHeight = originalHeight;
    }

    public void setOriginalWidth(int originalWidth) {
        this.originalWidth = originalWidth;
    }

    public void setPolygons(ArrayList<Polygon> polygons) {
        this.polygons = polygons;
    }

    public void setRatio(float ratio) {
        this.ratio = ratio;
    }

    public void setRoundness(float roundness) {
        this.roundness = roundness;
    }

    public void setShadowStrength(float shadowStrength) {
        this.shadowStrength = shadowStrength;
    }

    public void setSmallThumbnail(String smallThumbnail) {
        this.smallThumbnail = smallThumbnail;
    }

    public void setSvgHoles(ArrayList<SVGHole> svgHoles) {
        this.svgHoles = svgHoles;
    }

    public void setType(LayoutType type) {
        this.type = type;
    }

    public void setVertices(ArrayList<PointF> vertices) {
        this.vertices = vertices;
    }

    /**
     * True once the global elements have been parsed or set. It stays false after a failed parse.
     */
    public boolean wasParsedSVGElements() {
        return mGlobalSVGElements != null;
    }

    public Template() {

    }

    /**
     * The style values and strings are copied field by field below.
     */
    public Template(Template template) {
        if (template.attachments != null) {
            this.attachments = new ArrayList<Attachment>();
            for (Attachment attachment : template.attachments) {
                this.attachments.add(new Attachment(attachment));
            }
        }

        if (template.axes != null) {
            this.axes = new ArrayList<Axis>();
            for (Axis axis : template.axes) {
                this.axes.add(new Axis(axis));
            }
        }

        this.borderMargin = template.borderMargin;
        this.borderSpacing = template.borderSpacing;
        this.name = template.name;
        this.numberOfHole = template.numberOfHole;
        this.originalWidth = template.originalWidth;
        this.originalHeight = template.originalHeight;
        this.mediumThumbnail = template.mediumThumbnail;
        this.smallThumbnail = template.smallThumbnail;
        this.background = template.background;
        this.globalSVGFile = template.globalSVGFile;

        this.shadowStrength = template.shadowStrength;
        this.roundness = template.roundness;
        this.mutableSpacing = template.mutableSpacing;

        // Polygons copy only their indexes, so they still point at the right entries in the copied
        // vertices.
        if (template.polygons != null) {
            this.polygons = new ArrayList<Polygon>();
            for (Polygon polygon : template.polygons) {
                this.polygons.add(new Polygon(polygon));
            }
        }

        // Each hole copy shares its source's cached MagicPath.
        if (template.svgHoles != null) {
            this.svgHoles = new ArrayList<SVGHole>();
            for (SVGHole svgHole : template.svgHoles) {
                this.svgHoles.add(new SVGHole(svgHole));
            }
        }

        this.type = template.type;
        // New PointF objects, so moving a vertex in one template does not move it in the other.
        if (template.vertices != null) {
            this.vertices = new ArrayList<PointF>();
            for (PointF point : template.vertices) {
                this.vertices.add(new PointF(point.x, point.y));
            }
        }
        // Copying the parsed elements means the new template does not have to parse the global
        // file again.
        if (template.mGlobalSVGElements != null) {
            this.mGlobalSVGElements = new ArrayList<SVGElement>();
            for (SVGElement svgElement : template.mGlobalSVGElements) {
                SVGElement copyItem = new SVGElement(svgElement);
                this.mGlobalSVGElements.add(copyItem);
            }
        }
        this.ratio = template.ratio;
    }

}
