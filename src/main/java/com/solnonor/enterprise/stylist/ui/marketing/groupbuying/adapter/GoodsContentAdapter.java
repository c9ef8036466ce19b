/*
 * Edits a list of image-and-text content blocks in a RecyclerView. The last entry of mData is
 * always an "add" cell, and the real blocks come before it. Text typed into a block is written
 * straight back into its GroupContentBean through an EditTextWatcher. Delete and add taps are
 * forwarded to OnItemClickListener, which changes the data. Holders are marked non-recyclable, so
 * each bound row keeps its own listeners.
 */
package com.solnonor.enterprise.stylist.ui.marketing.groupbuying.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.solnonor.enterprise.common.utils.ImageLoader;
import com.solnonor.enterprise.stylist.R;
import com.solnonor.enterprise.stylist.ui.marketing.groupbuying.bean.GroupContentBean;

import java.util.ArrayList;

public class GoodsContentAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
    private Context mContext;
    private ArrayList<GroupContentBean> mData;

    /**
     * onImageDelete receives the position of a real block; onImageAdd is fired from the trailing
     * add cell, and the listener decides how the data changes.
     */
    public interface OnItemClickListener{
        public void onImageDelete(int pos);
        public void onImageAdd();
    }
    /**
     * May be null; both click handlers check for that before calling it.
     */
    public OnItemClickListener onItemClickListener;

    public void setOnItemClickListener(OnItemClickListener onItemClickListener) {
        this.onItemClickListener = onItemClickListener;
    }

    public GoodsContentAdapter(Context context, ArrayList<GroupContentBean> data){
        mContext = context;
        mData = data;
    }


    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(mContext).inflate(R.layout.goods_content_item_lay, parent, false);
        return new ItemViewHolder(view);
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, final int position) {
        ItemViewHolder itemHolder = (ItemViewHolder) holder;
        final GroupContentBean item = mData.get(position);
        // The last entry is the "add image" placeholder
        if (position<mData.size()-1){
            ImageLoader.loadLargeImg(item.getImg(), mContext, itemHolder.mainImage, R.drawable.video_placeholder_image_covimg);
            String content = item.getContent();
            itemHolder.contentEditText.setText(content);
            // The watcher captures this position and writes edits back to the bean at that index.
            itemHolder.contentEditText.addTextChangedListener(new EditTextWatcher(position));
            itemHolder.mainImage.setVisibility(View.VISIBLE);
            itemHolder.deleteImage.setVisibility(View.VISIBLE);
            itemHolder.addIconImage.setVisibility(View.GONE);
            itemHolder.addText.setVisibility(View.GONE);
            itemHolder.contentEditText.setEnabled(true);
            itemHolder.deleteImage.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    // The position is checked again at tap time, because the list may have shrunk
                    // since this row was bound.
                    if (onItemClickListener!=null&&position<mData.size()-1){
                        onItemClickListener.onImageDelete(position);
                    }
                }
            });

            // Focus goes to the last real block; for example, with 3 blocks plus the add cell,
            // size is 4 and position 2 gets focus.
            if (mData.size() >= 2 && position == mData.size() - 2){
                itemHolder.contentEditText.requestFocus();
            }else {
                itemHolder.contentEditText.clearFocus();
            }
        }else {
            itemHolder.mainImage.setVisibility(View.GONE);
            itemHolder.deleteImage.setVisibility(View.GONE);
            itemHolder.addIconImage.setVisibility(View.VISIBLE);
            itemHolder.addText.setVisibility(View.VISIBLE);
            // The add cell clears any text and disables the field, so typing never lands there.
            itemHolder.contentEditText.setText("");
            itemHolder.contentEditText.setEnabled(false);
            itemHolder.imageLay.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    // The add callback fires only while this position is still the last one, that
                    // is, still the add cell.
                    if (onItemClickListener!=null&&position==mData.size()-1){
                        onItemClickListener.onImageAdd();
                    }
                }
            });
        }
        // Holders are never reused for another position, so listeners attached during this bind
        // stay with this row.
        itemHolder.setIsRecyclable(false);
    }

    @Override
    public int getItemCount() {
        return mData.size();
    }

    class ItemViewHolder extends RecyclerView.ViewHolder{

        LinearLayout imageLay;
        ImageView mainImage;
        ImageView deleteImage;
        EditText contentEditText;
        ImageView addIconImage;
        TextView addText;

        public ItemViewHolder(View itemView) {
            super(itemView);
            imageLay = itemView.findViewById(R.id.image_lay);
            mainImage = itemView.findViewById(R.id.main_image);
            deleteImage = itemView.findViewById(R.id.delete_btn);
            contentEditText = itemView.findViewById(R.id.content_item);
            addIconImage = itemView.findViewById(R.id.add_icon);
            addText = itemView.findViewById(R.id.add_text);
        }
    }

    class EditTextWatcher implements TextWatcher{
        int mPos;
        public EditTextWatcher(int pos){
            mPos = pos;
        }
        @Override
        public void beforeTextChanged(CharSequence charSequence, int i, int i1, int i2) {
        }

        @Override
        public void onTextChanged(CharSequence charSequence, int i, int i1, int i2) {

        }

        @Override
        public void afterTextChanged(Editable editable) {
            // Writes are skipped when the captured position is the add cell or falls past the end
            // of a list that has since shrunk.
            if (mPos<mData.size()-1){
                mData.get(mPos).setContent(editable.toString());
            }
        }
    }
}
