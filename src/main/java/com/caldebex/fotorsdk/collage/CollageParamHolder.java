/*
 * Keeps the current template and background parameters in static fields, so one pair is shared
 * across the whole process.
 */
package com.caldebex.fotorsdk.collage;

import com.caldebex.fotorsdk.collage.params.BackgroundParam;
import com.caldebex.fotorsdk.collage.params.TemplateParam;

public class CollageParamHolder {

    public static TemplateParam templateParam;
    public static BackgroundParam backgroundParam;

}
