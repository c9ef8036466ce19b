// Stand-in for richtexteditorlib's SimpleRichEditor (com.lu.richtexteditorlib.SimpleRichEditor): a
// rich-text editor that the real library draws in a WebView. This one keeps the body as a column of
// text blocks and images (each image under its id), and getHtml() writes them out as paragraphs and
// img tags. Its bottom menu holds the insert-image and link buttons.
package com.lu.richtexteditorlib;

import android.content.Context;
import android.graphics.BitmapFactory;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.lu.lubottommenu.LuBottomMenu;
import com.lu.lubottommenu.api.IBottomMenuItem;
import com.lu.lubottommenu.menuitem.AbstractBottomMenuItem;

public class SimpleRichEditor extends LinearLayout {
    private static final long MENU_IMAGE = 1L;
    private static final long MENU_LINK = 2L;

    private OnEditorClickListener listener;

    public SimpleRichEditor(Context context) {
        this(context, null);
    }

    public SimpleRichEditor(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(VERTICAL);
    }

    public void setOnEditorClickListener(OnEditorClickListener listener) {
        this.listener = listener;
    }

    public void setBottomMenu(LuBottomMenu menu) {
        IBottomMenuItem.OnBottomItemClickListener click = new IBottomMenuItem.OnBottomItemClickListener() {
            @Override
            public void onItemClick(AbstractBottomMenuItem item) {
                if (listener == null) {
                    return;
                }
                if (item.getItemId() == MENU_IMAGE) {
                    listener.onInsertImageButtonClick();
                } else {
                    listener.onLinkButtonClick();
                }
            }
        };
        menu.addRootItem(new TextItem(getContext(), MENU_IMAGE, click, "图片"));
        menu.addRootItem(new TextItem(getContext(), MENU_LINK, click, "链接"));
    }

    /** Starts the editor with one empty text block. */
    public void load() {
        removeAllViews();
        addTextBlock();
    }

    private EditText addTextBlock() {
        EditText text = new EditText(getContext());
        text.setBackground(null);
        addView(text, new LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
        return text;
    }

    /** Adds the image after the blocks so far, then a new text block to go on writing. */
    public void insertImage(String src, final long id, int width, int height) {
        // Each image is appended after all blocks, not at the cursor as in the library's editor,
        // and src is decoded here as a local file path.
        ImageView image = new ImageView(getContext());
        image.setAdjustViewBounds(true);
        image.setTag(new ImageBlock(id, src));
        image.setImageBitmap(BitmapFactory.decodeFile(src));
        image.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                if (listener != null) {
                    listener.onImageClick(id);
                }
            }
        });
        addView(image, new LayoutParams(width > 0 ? width : ViewGroup.LayoutParams.MATCH_PARENT,
                height > 0 ? height : ViewGroup.LayoutParams.WRAP_CONTENT));
        addTextBlock();
    }

    private ImageView findImage(long id) {
        for (int i = 0; i < getChildCount(); i++) {
            Object tag = getChildAt(i).getTag();
            if (tag instanceof ImageBlock && ((ImageBlock) tag).id == id) {
                return (ImageView) getChildAt(i);
            }
        }
        return null;
    }

    public void deleteImageById(Long id) {
        ImageView image = findImage(id);
        if (image != null) {
            removeView(image);
        }
    }

    /** Points the image at another source, e.g. its address once uploaded. */
    public void modifyImage(long id, String src) {
        // Only the src that getHtml() writes changes, and the shown bitmap stays as decoded at
        // insertion; in the library, setting the img src in its WebView changes the picture too.
        ImageView image = findImage(id);
        if (image != null) {
            ((ImageBlock) image.getTag()).src = src;
        }
    }

    /**
     * Only plain-text paragraphs and img tags are written, with no text styling or links, unlike
     * the HTML that the library's editor produces.
     */
    public String getHtml() {
        StringBuilder html = new StringBuilder();
        for (int i = 0; i < getChildCount(); i++) {
            View child = getChildAt(i);
            if (child.getTag() instanceof ImageBlock) {
                ImageBlock block = (ImageBlock) child.getTag();
                html.append("<img src=\"").append(TextUtils.htmlEncode(block.src)).append("\" data-id=\"")
                        .append(block.id).append("\"/>");
            } else if (child instanceof EditText && ((EditText) child).length() > 0) {
                html.append("<p>").append(TextUtils.htmlEncode(((EditText) child).getText().toString())).append("</p>");
            }
        }
        return html.toString();
    }

    private static class ImageBlock {
        final long id;
        String src;

        ImageBlock(long id, String src) {
            this.id = id;
            this.src = src;
        }
    }

    private static class TextItem extends AbstractBottomMenuItem {
        TextItem(Context context, Long id, IBottomMenuItem.OnBottomItemClickListener listener, String label) {
            super(context, id, listener);
            ((TextView) getMainView()).setText(label);
        }

        @Override
        protected View createView(Context context) {
            return new TextView(context);
        }
    }

    /**
     * Nothing in this stub calls onLinkClick, since it never inserts links.
     */
    public interface OnEditorClickListener {
        void onInsertImageButtonClick();

        void onLinkButtonClick();

        void onImageClick(Long id);

        void onLinkClick(String url, String title);
    }
}
