/*
 * Plain data model for a guide: a version string, a frame count and a list of frames, each frame
 * naming a resource file and listing round points, texts, rectangles and icons to place on it.
 * Every placed item extends GuideAttachment, which carries the shared layout fields: alignment in
 * the parent on each axis, an optional target id with above, below, left and right flags, and
 * horizontal and vertical margins. The classes only hold values; nothing here reads them, checks
 * them or ties frameNum to the size of frames.
 */
package com.caldebex.fotorsdk.widget.entity;

import java.util.List;

public class GuideFeatureEntity {

    /**
     * Horizontal text alignment for GuideText, where Left is the default.
     */
    public static enum GuideTextAlign {
        Left,
        Center,
        Right
    }

    /**
     * Per-axis alignment inside the parent; None is the default on both axes of every attachment.
     */
    public static enum GuideAlignInParent {
        Start,
        Center,
        End,
        None
    }

    private String version;
    /**
     * Set on its own; nothing keeps it equal to the size of frames.
     */
    private int frameNum;
    /**
     * Null until setFrames is called.
     */
    private List<GuideFrame> frames;

    public int getFrameNum() {
        return frameNum;
    }

    public List<GuideFrame> getFrames() {
        return frames;
    }

    public String getVersion() {
        return version;
    }

    public void setFrameNum(int frameNum) {
        this.frameNum = frameNum;
    }

    /**
     * Keeps the given list reference as is, so later changes to that list show through getFrames.
     */
    public void setFrames(List<GuideFrame> frames) {
        this.frames = frames;
    }

    /**
     * Stored as a free string; no format is checked.
     */
    public void setVersion(String version) {
        this.version = version;
    }

    /**
     * Common layout fields for every item on a frame. With no setter called, an item has id 0, no
     * parent alignment, target id -1, all relation flags false and zero margins.
     */
    public static abstract class GuideAttachment {
        /**
         * Defaults to 0, and nothing here checks that ids are unique.
         */
        protected int id;
        protected GuideAlignInParent alignParentH = GuideAlignInParent.None;
        protected GuideAlignInParent alignParentV = GuideAlignInParent.None;
        /**
         * Stays -1 until setAlignTargetId is called.
         */
        protected int alignTargetId = -1;
        /**
         * Both margins default to 0; this class does not fix their unit.
         */
        protected float marginH;
        protected float marginV;
        /**
         * The relation flags are independent booleans; setting one never clears another, so
         * several can be true at once.
         */
        protected boolean isAlignTargetBelow = false;
        protected boolean isAlignTargetAbove = false;
        protected boolean isAlignTargetLeft = false;
        protected boolean isAlignTargetRight = false;
        /**
         * isLeftOf and isRightOf are separate fields from isAlignTargetLeft and
         * isAlignTargetRight, each with its own getter and setter.
         */
        protected boolean isLeftOf = false;
        protected boolean isRightOf = false;
        /**
         * Defaults to false and is only stored here.
         */
        protected boolean isAbsoluteDimen = false;

        public int getId() {
            return id;
        }

        public void setId(int id) {
            this.id = id;
        }

        public GuideAlignInParent getAlignParentH() {
            return alignParentH;
        }

        /**
         * Accepts null, which replaces the None default.
         */
        public void setAlignParentH(GuideAlignInParent alignParentH) {
            this.alignParentH = alignParentH;
        }

        public GuideAlignInParent getAlignParentV() {
            return alignParentV;
        }

        public void setAlignParentV(GuideAlignInParent alignParentV) {
            this.alignParentV = alignParentV;
        }

        public int getAlignTargetId() {
            return alignTargetId;
        }

        /**
         * Stores any int, including -1, without checking it against the ids of other attachments.
         */
        public void setAlignTargetId(int alignTargetId) {
            this.alignTargetId = alignTargetId;
        }

        public float getMarginH() {
            return marginH;
        }

        public void setMarginH(float marginH) {
            this.marginH = marginH;
        }

        public float getMarginV() {
            return marginV;
        }

        public void setMarginV(float marginV) {
            this.marginV = marginV;
        }

        public boolean isAlignTargetBelow() {
            return isAlignTargetBelow;
        }

        public void setAlignTargetBelow(boolean alignTargetBelow) {
            isAlignTargetBelow = alignTargetBelow;
        }

        public boolean isAlignTargetAbove() {
            return isAlignTargetAbove;
        }

        public void setAlignTargetAbove(boolean alignTargetAbove) {
            isAlignTargetAbove = alignTargetAbove;
        }

        public boolean isLeftOf() {
            return isLeftOf;
        }

        public void setLeftOf(boolean leftOf) {
            isLeftOf = leftOf;
        }

        public boolean isAlignTargetLeft() {
            return isAlignTargetLeft;
        }

        public void setAlignTargetLeft(boolean alignTargetLeft) {
            isAlignTargetLeft = alignTargetLeft;
        }

        public boolean isAlignTargetRight() {
            return isAlignTargetRight;
        }

        public void setAlignTargetRight(boolean alignTargetRight) {
            isAlignTargetRight = alignTargetRight;
        }

        public boolean isRightOf() {
            return isRightOf;
        }

        public void setRightOf(boolean rightOf) {
            isRightOf = rightOf;
        }

        public boolean isAbsoluteDimen() {
            return isAbsoluteDimen;
        }

        public void setAbsoluteDimen(boolean absoluteDimen) {
            isAbsoluteDimen = absoluteDimen;
        }
    }

    /**
     * Point item: color is kept as a string and never parsed here, and radius defaults to 0.
     */
    public static class GuideRoundPoint extends GuideAttachment {
        private String color;
        private float radius;

        public String getColor() {
            return color;
        }

        public float getRadius() {
            return radius;
        }

        public void setColor(String color) {
            this.color = color;
        }

        public void setRadius(float radius) {
            this.radius = radius;
        }
    }

    /**
     * Rectangle item holding size, stroke, dash, per-corner radii and crop insets; every float
     * starts at 0, both dp flags start false and strokeColor starts null.
     */
    public static class GuideRect extends GuideAttachment {
        private float rectWidth;
        private float rectHeight;
        /**
         * Width and height each have their own flag, set independently of the other.
         */
        private boolean isWidthUseDp = false;
        private boolean isHeightUseDp = false;
        private String strokeColor;
        private float strokeWidth;
        /**
         * Dash gap and dash width both start at 0.
         */
        private float dashGap = 0;
        private float dashWidth = 0;
        /**
         * The four corner radii are set one by one; no setter covers all corners at once.
         */
        private float leftTopRadius = 0;
        private float rightTopRadius = 0;
        private float leftBottomRadius = 0;
        private float rightBottomRadius = 0;
        /**
         * Crop insets start at 0 on every side and are only stored here.
         */
        private float cropInsetLeft = 0;
        private float cropInsetTop = 0;
        private float cropInsetRight = 0;
        private float cropInsetBottom = 0;

        public float getRectWidth() {
            return rectWidth;
        }

        public void setRectWidth(float rectWidth) {
            this.rectWidth = rectWidth;
        }

        public float getRectHeight() {
            return rectHeight;
        }

        public void setRectHeight(float rectHeight) {
            this.rectHeight = rectHeight;
        }

        public boolean isWidthUseDp() {
            return isWidthUseDp;
        }

        public void setWidthUseDp(boolean widthUseDp) {
            isWidthUseDp = widthUseDp;
        }

        public boolean isHeightUseDp() {
            return isHeightUseDp;
        }

        public void setHeightUseDp(boolean heightUseDp) {
            isHeightUseDp = heightUseDp;
        }

        public String getStrokeColor() {
            return strokeColor;
        }

        public void setStrokeColor(String strokeColor) {
            this.strokeColor = strokeColor;
        }

        public float getStrokeWidth() {
            return strokeWidth;
        }

        public void setStrokeWidth(float strokeWidth) {
            this.strokeWidth = strokeWidth;
        }

        public float getDashGap() {
            return dashGap;
        }

        public void setDashGap(float dashGap) {
            this.dashGap = dashGap;
        }

        public float getDashWidth() {
            return dashWidth;
        }

        public void setDashWidth(float dashWidth) {
            this.dashWidth = dashWidth;
        }

        public float getLeftTopRadius() {
            return leftTopRadius;
        }

        public void setLeftTopRadius(float leftTopRadius) {
            this.leftTopRadius = leftTopRadius;
        }

        public float getRightTopRadius() {
            return rightTopRadius;
        }

        public void setRightTopRadius(float rightTopRadius) {
            this.rightTopRadius = rightTopRadius;
        }

        public float getLeftBottomRadius() {
            return leftBottomRadius;
        }

        public void setLeftBottomRadius(float leftBottomRadius) {
            this.leftBottomRadius = leftBottomRadius;
        }

        public float getRightBottomRadius() {
            return rightBottomRadius;
        }

        public void setRightBottomRadius(float rightBottomRadius) {
            this.rightBottomRadius = rightBottomRadius;
        }

        public float getCropInsetLeft() {
            return cropInsetLeft;
        }

        public void setCropInsetLeft(float cropInsetLeft) {
            this.cropInsetLeft = cropInsetLeft;
        }

        public float getCropInsetTop() {
            return cropInsetTop;
        }

        public void setCropInsetTop(float cropInsetTop) {
            this.cropInsetTop = cropInsetTop;
        }

        public float getCropInsetRight() {
            return cropInsetRight;
        }

        public void setCropInsetRight(float cropInsetRight) {
            this.cropInsetRight = cropInsetRight;
        }

        public float getCropInsetBottom() {
            return cropInsetBottom;
        }

        public void setCropInsetBottom(float cropInsetBottom) {
            this.cropInsetBottom = cropInsetBottom;
        }
    }

    /**
     * Text item: resTextName is a name string rather than an int id, textAlign starts at Left and
     * isSingleLine starts false.
     */
    public static class GuideText extends GuideAttachment {
        private String resTextName;
        /**
         * textSize is an int while maxWidth is a float; both start at 0.
         */
        private int textSize;
        private String textColor;
        private float maxWidth;
        private GuideTextAlign textAlign = GuideTextAlign.Left;
        private boolean isSingleLine = false;

        public String getResTextName() {
            return resTextName;
        }

        public void setResTextName(String resTextName) {
            this.resTextName = resTextName;
        }

        public int getTextSize() {
            return textSize;
        }

        public void setTextSize(int textSize) {
            this.textSize = textSize;
        }

        public String getTextColor() {
            return textColor;
        }

        public void setTextColor(String textColor) {
            this.textColor = textColor;
        }

        public float getMaxWidth() {
            return maxWidth;
        }

        public void setMaxWidth(float maxWidth) {
            this.maxWidth = maxWidth;
        }

        public GuideTextAlign getTextAlign() {
            return textAlign;
        }

        /**
         * Passing null replaces the Left default.
         */
        public void setTextAlign(GuideTextAlign textAlign) {
            this.textAlign = textAlign;
        }

        public boolean isSingleLine() {
            return isSingleLine;
        }

        public void setSingleLine(boolean singleLine) {
            isSingleLine = singleLine;
        }
    }

    /**
     * Icon item identified by a file name string, null until set.
     */
    public static class GuideIcon extends GuideAttachment {
        private String iconResFileName;

        public String getIconResFileName() {
            return iconResFileName;
        }

        /**
         * The value passed here is stored in iconResFileName and returned by getIconResFileName.
         */
        public void setIconResId(String iconResId) {
            this.iconResFileName = iconResId;
        }
    }

    /**
     * One guide frame: a resource file name plus four item lists, each null until its setter is
     * called.
     */
    public static class GuideFrame {
        private String resFileName;
        private List<GuideRoundPoint> guideRoundPoints;
        private List<GuideText> guideTextItems;
        private List<GuideRect> guideRects;
        private List<GuideIcon> guideIcons;

        public String getResFileName() {
            return resFileName;
        }

        public void setResFileName(String resFileName) {
            this.resFileName = resFileName;
        }

        public List<GuideRoundPoint> getGuideRoundPoints() {
            return guideRoundPoints;
        }

        /**
         * Like the other list setters of this class, keeps the caller's list reference rather than
         * a copy.
         */
        public void setGuideRoundPoints(List<GuideRoundPoint> guideRoundPoints) {
            this.guideRoundPoints = guideRoundPoints;
        }

        public List<GuideText> getGuideTextItems() {
            return guideTextItems;
        }

        public void setGuideTextItems(List<GuideText> guideTextItems) {
            this.guideTextItems = guideTextItems;
        }

        public List<GuideRect> getGuideRects() {
            return guideRects;
        }

        public void setGuideRects(List<GuideRect> guideRects) {
            this.guideRects = guideRects;
        }

        public List<GuideIcon> getGuideIcons() {
            return guideIcons;
        }

        public void setGuideIcons(List<GuideIcon> guideIcons) {
            this.guideIcons = guideIcons;
        }
    }
}
