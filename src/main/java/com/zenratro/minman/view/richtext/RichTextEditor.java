/*
 * Keeps the body as the children of one vertical LinearLayout inside the ScrollView. The column
 * always starts with an EditText and has a text field after every image or video block.
 * lastFocusEdit is updated by each field's focus listener and marks where the next insert splits
 * the text. The blocks map holds each media view's EditData and imageSizes holds dimensions by
 * remote URL, so buildEditData and getImageInfo can walk the children in order and rebuild the
 * content.
 */
package com.zenratro.minman.view.richtext;

import android.content.Context;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ScrollView;

import com.bumptech.glide.Glide;
import com.zenratro.minman.utils.DisplayUtils;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * The post body editor: a column of text fields with images and videos between them. An image or
 * video goes in at the cursor of the field last focused, splitting its text, and a new text field
 * follows it so typing can go on below. buildEditData reads the column back in order.
 */
public class RichTextEditor extends ScrollView {

    /**
     * Holds every field and block; only this layout is added to the ScrollView, which takes a
     * single child.
     */
    private LinearLayout allLayout;
    /**
     * Never null: it starts as the first field and is only ever replaced by another field of this
     * layout.
     */
    private EditText lastFocusEdit;
    private OnRtImageClickListener onRtImageClickListener;
    /**
     * Width and height of each inserted image, by its remote URL, for getImageInfo.
     */
    private Map<String, int[]> imageSizes = new HashMap<>();
    /**
     * What each image or video block holds (its view tag belongs to Glide).
     */
    private Map<View, EditData> blocks = new HashMap<>();

    public RichTextEditor(Context context, AttributeSet attrs) {
        super(context, attrs);
        allLayout = new LinearLayout(context);
        allLayout.setOrientation(LinearLayout.VERTICAL);
        addView(allLayout, new LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
        // The first child is an EditText from here on, which setRtTextInitHint relies on.
        lastFocusEdit = createEditText("");
        allLayout.addView(lastFocusEdit);
    }

    /**
     * Hint of the first text field, shown while it is empty.
     */
    public void setRtTextInitHint(String hint) {
        ((EditText) allLayout.getChildAt(0)).setHint(hint);
    }

    public void setOnRtImageClickListener(OnRtImageClickListener onRtImageClickListener) {
        this.onRtImageClickListener = onRtImageClickListener;
    }

    /**
     * Shows the local file and records remoteUrl as the image's path, which buildEditData gives
     * and a tap on the image reports.
     */
    public void insertImage(String remoteUrl, String localPath, int width, int height) {
        EditData data = new EditData();
        data.imagePath = remoteUrl;
        // Keyed by remote URL, so inserting the same URL twice keeps one size entry, the later
        // one.
        imageSizes.put(remoteUrl, new int[]{width, height});
        ImageView image = createBlock(localPath, data);
        // A tap reports the remote URL, not the local file shown.
        image.setOnClickListener(v -> {
            if (onRtImageClickListener != null) {
                onRtImageClickListener.onRtImageClick(remoteUrl);
            }
        });
        insertBlock(image);
    }

    /**
     * Shows a frame of the local video; buildEditData gives localPath as its path, which the
     * publisher replaces with the uploaded URL.
     */
    public void insertVideo(String remoteUrl, String localPath) {
        EditData data = new EditData();
        data.videoPath = localPath;
        insertBlock(createBlock(localPath, data));
    }

    public List<EditData> buildEditData() {
        List<EditData> dataList = new ArrayList<>();
        // Walks the children in display order, and empty fields still yield an entry with an empty
        // inputStr. Example: an image inserted at the very start gives ["", image, old text].
        for (int i = 0; i < allLayout.getChildCount(); i++) {
            View child = allLayout.getChildAt(i);
            if (child instanceof EditText) {
                EditData data = new EditData();
                data.inputStr = ((EditText) child).getText().toString();
                dataList.add(data);
            } else {
                // Every child that is not an EditText was put in blocks by createBlock, so the
                // lookup returns its EditData.
                dataList.add(blocks.get(child));
            }
        }
        return dataList;
    }

    /**
     * The images in the body, in order, as a JSON array of {"pic", "width", "height"}.
     */
    public String getImageInfo() {
        JSONArray array = new JSONArray();
        try {
            for (EditData data : buildEditData()) {
                // Only image entries count; text and video entries have imagePath null and are
                // skipped.
                if (data.imagePath != null) {
                    int[] size = imageSizes.get(data.imagePath);
                    array.put(new JSONObject()
                            .put("pic", data.imagePath)
                            .put("width", size[0])
                            .put("height", size[1]));
                }
            }
        } catch (JSONException e) {
            // On a JSON error the entries already added are still returned.
            e.printStackTrace();
        }
        return array.toString();
    }

    private EditText createEditText(String text) {
        EditText editText = new EditText(getContext());
        // Removing the background drops the underline, so the fields read as one body.
        editText.setBackground(null);
        editText.setTextSize(TypedValue.COMPLEX_UNIT_SP, 16);
        editText.setPadding(DisplayUtils.dp2px(15), DisplayUtils.dp2px(10), DisplayUtils.dp2px(15), DisplayUtils.dp2px(10));
        editText.setText(text);
        // This listener is what keeps lastFocusEdit on the field the user was last in.
        editText.setOnFocusChangeListener((v, hasFocus) -> {
            if (hasFocus) {
                lastFocusEdit = (EditText) v;
            }
        });
        return editText;
    }

    private ImageView createBlock(String localPath, EditData data) {
        ImageView image = new ImageView(getContext());
        // adjustViewBounds with a wrap-content height lets the view take the picture's aspect
        // ratio at full width.
        image.setAdjustViewBounds(true);
        image.setScaleType(ImageView.ScaleType.FIT_CENTER);
        // Registered before the view is added, so buildEditData finds it as soon as insertBlock
        // places it.
        blocks.put(image, data);
        LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        params.setMargins(DisplayUtils.dp2px(15), DisplayUtils.dp2px(5), DisplayUtils.dp2px(15), DisplayUtils.dp2px(5));
        image.setLayoutParams(params);
        // Glide decodes a still image, or a frame of a video file.
        Glide.with(getContext()).load(localPath).into(image);
        return image;
    }

    /**
     * The text after the cursor moves into a new field below the block, which takes the focus.
     */
    private void insertBlock(View block) {
        String text = lastFocusEdit.getText().toString();
        // A negative selection start counts as the end of the text. Example: "abcdef" with the
        // cursor at 2 leaves "ab" above, then the block, then a new field holding "cdef".
        int cursor = lastFocusEdit.getSelectionStart() < 0 ? text.length() : lastFocusEdit.getSelectionStart();
        lastFocusEdit.setText(text.substring(0, cursor));
        // The block goes right after the focused field and the new field right after the block,
        // keeping fields and blocks alternating.
        int index = allLayout.indexOfChild(lastFocusEdit);
        allLayout.addView(block, index + 1);
        EditText after = createEditText(text.substring(cursor));
        allLayout.addView(after, index + 2);
        after.requestFocus();
        // Set directly as well as through the focus listener, so the next insert lands below this
        // block even if focus does not move.
        lastFocusEdit = after;
    }

    /**
     * One block of the body: exactly one of the three fields is set.
     */
    public static class EditData {
        public String inputStr;
        public String imagePath;
        public String videoPath;
    }

    public interface OnRtImageClickListener {
        void onRtImageClick(String imagePath);
    }
}
