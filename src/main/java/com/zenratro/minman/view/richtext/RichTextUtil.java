/*
 * Parses HTML with jsoup and returns the src attribute of each img element in document order.
 */
package com.zenratro.minman.view.richtext;

import java.util.ArrayList;
import java.util.List;

import org.jsoup.Jsoup;
import org.jsoup.nodes.Element;

/**
 * Reads rich text (the editor's HTML) back into pieces.
 */
public class RichTextUtil {

    /**
     * The src of every img, in document order (the callers ask only for the images).
     */
    public static List<String> getTextFromHtml(String html, boolean isGetImage) {
        List<String> list = new ArrayList<>();
        // An img without src adds an empty string, so the list has one entry per img element.
        for (Element image : Jsoup.parse(html).select("img")) {
            list.add(image.attr("src"));
        }
        return list;
    }
}
