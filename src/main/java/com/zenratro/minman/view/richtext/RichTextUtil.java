package com.zenratro.minman.view.richtext;

import java.util.ArrayList;
import java.util.List;

import org.jsoup.Jsoup;
import org.jsoup.nodes.Element;
import org.jsoup.nodes.Node;
import org.jsoup.nodes.TextNode;
import org.jsoup.select.NodeTraversor;
import org.jsoup.select.NodeVisitor;

/**
 * Reads rich text (the editor's HTML) back into pieces.
 */
public class RichTextUtil {

    /**
     * In document order: the src of every img, and with isGetImage false also every run of text
     * between them.
     */
    public static List<String> getTextFromHtml(String html, boolean isGetImage) {
        List<String> list = new ArrayList<>();
        NodeTraversor.traverse(new NodeVisitor() {
            @Override
            public void head(Node node, int depth) {
                if (node instanceof Element && ((Element) node).tagName().equals("img")) {
                    list.add(node.attr("src"));
                } else if (!isGetImage && node instanceof TextNode && !((TextNode) node).isBlank()) {
                    list.add(((TextNode) node).text());
                }
            }

            @Override
            public void tail(Node node, int depth) {
            }
        }, Jsoup.parse(html).body());
        return list;
    }
}
