/*
 * Reads an SVG stream into a list of SVGElement, one for each path, rect or polygon start tag, in
 * document order and named by the id attribute (null when absent). rect and polygon are rewritten
 * as path data strings, so all three shapes go through parsePath. parsePath splits the data into
 * command letters and numbers with TOKEN. It then walks them, tracking the current point and the
 * start of the subpath, and turns relative coordinates into absolute ones. Other tags are ignored.
 */
package com.caldebex.fotorsdk.collage.svgutils;

import android.graphics.PointF;
import android.util.Xml;

import com.caldebex.fotorsdk.collage.utils.MagicPath;

import org.xmlpull.v1.XmlPullParser;

import java.io.InputStream;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.List;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

/**
 * Reads the shapes of an SVG file: path (commands M L H V C Q Z, absolute and relative), rect and
 * polygon, in file order.
 */
public class SVGParser {

    /**
     * Matches either a command letter or a number with an optional minus sign, decimal part and
     * exponent; commas and whitespace match nothing, so they act as separators, and "1-2" splits
     * into "1" and "-2".
     */
    private static final Pattern TOKEN = Pattern.compile("[MmLlHhVvCcQqZz]|-?(?:\\d+\\.?\\d*|\\.\\d+)(?:[eE][-+]?\\d+)?");

    public static List<SVGElement> parse(InputStream in) throws Exception {
        List<SVGElement> elements = new ArrayList<>();
        XmlPullParser parser = Xml.newPullParser();
        parser.setInput(in, null);
        for (int event = parser.getEventType(); event != XmlPullParser.END_DOCUMENT; event = parser.next()) {
            if (event != XmlPullParser.START_TAG) {
                continue;
            }
            String id = parser.getAttributeValue(null, "id");
            switch (parser.getName()) {
                case "path":
                    elements.add(parsePath(id, parser.getAttributeValue(null, "d")));
                    break;
                case "rect":
                    float x = number(parser.getAttributeValue(null, "x"));
                    float y = number(parser.getAttributeValue(null, "y"));
                    float w = number(parser.getAttributeValue(null, "width"));
                    float h = number(parser.getAttributeValue(null, "height"));
                    // For x=10, y=20, width=30, height=40 this builds "M10.0
                    // 20.0H40.0V60.0H10.0Z", a closed outline that starts at the top-left corner.
                    elements.add(parsePath(id, "M" + x + " " + y + "H" + (x + w) + "V" + (y + h) + "H" + x + "Z"));
                    break;
                case "polygon":
                    // For points "0,0 10,0 10,10" this builds "M0,0 10,0 10,10Z"; after the first
                    // pair, M turns into L, so the remaining pairs become lines.
                    elements.add(parsePath(id, "M" + parser.getAttributeValue(null, "points") + "Z"));
                    break;
                default:
                    break;
            }
        }
        return elements;
    }

    private static float number(String value) {
        // A missing attribute counts as 0, and a "px" suffix is stripped before parsing.
        return value == null ? 0 : Float.parseFloat(value.replace("px", ""));
    }

    static SVGElement parsePath(String id, String d) {
        SVGElement element = new SVGElement(id);
        List<String> tokens = new ArrayList<>();
        // A null d yields an element with no commands.
        Matcher m = TOKEN.matcher(d == null ? "" : d);
        while (m.find()) {
            tokens.add(m.group());
        }
        float cx = 0, cy = 0, startX = 0, startY = 0;
        // Numbers that come before any letter are read as an absolute move.
        char command = 'M';
        int i = 0;
        while (i < tokens.size()) {
            String token = tokens.get(i);
            // A letter sets the command; numbers that follow with no new letter repeat the
            // previous command, so "L1 2 3 4" gives two lines.
            if (Character.isLetter(token.charAt(0))) {
                command = token.charAt(0);
                i++;
                if (command == 'Z' || command == 'z') {
                    element.add(MagicPath.PathType.CLOSE, Collections.<PointF>emptyList());
                    // Z returns the current point to the subpath start, so a following relative
                    // command is measured from there.
                    cx = startX;
                    cy = startY;
                    continue;
                }
            }
            boolean rel = Character.isLowerCase(command);
            // ox and oy are the offset added for relative commands; for absolute commands it is
            // zero.
            float ox = rel ? cx : 0, oy = rel ? cy : 0;
            switch (Character.toUpperCase(command)) {
                case 'M':
                case 'L': {
                    PointF p = new PointF(ox + floatAt(tokens, i), oy + floatAt(tokens, i + 1));
                    i += 2;
                    boolean move = Character.toUpperCase(command) == 'M';
                    element.add(move ? MagicPath.PathType.MOVE_TO : MagicPath.PathType.LINE_TO, Collections.singletonList(p));
                    if (move) {
                        startX = p.x;
                        startY = p.y;
                        // Extra coordinate pairs after a move are line-tos, relative when the move
                        // was lowercase.
                        command = rel ? 'l' : 'L';
                    }
                    cx = p.x;
                    cy = p.y;
                    break;
                }
                case 'H':
                    // H changes only x and V only y; the other coordinate is carried over from the
                    // current point.
                    cx = (rel ? cx : 0) + floatAt(tokens, i++);
                    element.add(MagicPath.PathType.LINE_TO, Collections.singletonList(new PointF(cx, cy)));
                    break;
                case 'V':
                    cy = (rel ? cy : 0) + floatAt(tokens, i++);
                    element.add(MagicPath.PathType.LINE_TO, Collections.singletonList(new PointF(cx, cy)));
                    break;
                case 'C':
                case 'Q': {
                    // In a relative curve, every control point is offset from the same starting
                    // point; from (10,10), "c1 1 2 2 3 3" gives (11,11), (12,12), (13,13), and the
                    // last of these becomes the current point.
                    int count = Character.toUpperCase(command) == 'C' ? 3 : 2;
                    PointF[] ps = new PointF[count];
                    for (int k = 0; k < count; k++) {
                        ps[k] = new PointF(ox + floatAt(tokens, i), oy + floatAt(tokens, i + 1));
                        i += 2;
                    }
                    element.add(count == 3 ? MagicPath.PathType.CUBIC_TO : MagicPath.PathType.QUAD_TO, Arrays.asList(ps));
                    cx = ps[count - 1].x;
                    cy = ps[count - 1].y;
                    break;
                }
                default:
                    i++;
                    break;
            }
        }
        return element;
    }

    /**
     * Running out of numbers throws IndexOutOfBoundsException, and a letter where a number belongs
     * throws NumberFormatException; parse passes both on to its caller.
     */
    private static float floatAt(List<String> tokens, int index) {
        return Float.parseFloat(tokens.get(index));
    }
}
