/*
 * Binds the view model's image list to a grid, one cell per map entry. Each entry's "type" picks
 * the cell's look: the add-button entry shows its drawable with no delete icon, local entries load
 * from their path, and network entries load through the circular loader. Deleting a cell removes
 * the same index from both the display list and the upload list. It then re-appends the add button
 * if the last cell is no longer one, and redraws the grid.
 */
package android.peafowl.doubibi.com.user.resume;

import android.content.Context;
import android.peafowl.doubibi.com.user.R;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;

import com.solnonor.enterprise.common.utils.ImageLoader;

import java.util.Map;

public class ImageUpLoadGridAdapter extends BaseAdapter {

    private WorksPublishViewModel mViewModel;
    private final LayoutInflater mLayoutInflater;
    private Context mContext;


    public ImageUpLoadGridAdapter(Context context, WorksPublishViewModel viewModel){
        this.mViewModel = viewModel;
        this.mLayoutInflater = LayoutInflater.from(context);
        this.mContext = context;
    }

    @Override
    public int getCount() {
        // The count comes straight from the shared list, so the trailing add-button cell is
        // counted when it is present.
        return mViewModel.getImageDataSource().size();
    }

    @Override
    public Object getItem(int position) {
        return null;
    }

    @Override
    public long getItemId(int position) {
        return 0;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {

        ViewHolder holder = null;
        if(convertView == null){
            // Cells are recycled, and the holder cached in the tag saves repeated findViewById
            // calls.
            convertView = mLayoutInflater.inflate(R.layout.resume_image_item_layout,null);
            holder = new ViewHolder(convertView);
            convertView.setTag(holder);

        } else {
            holder = (ViewHolder) convertView.getTag();
        }
        Map<String, Object> map = mViewModel.getImageDataSource().get(position);
        //判断当前是添加图片按钮 如果是就隐藏删除按钮
        if(WorksPublishViewModel.KEY_UP_BTN.equals(map.get("type"))){
            holder.delBtn.setVisibility(View.GONE);
            // For the add button, "value" holds an Integer drawable id set by addImage. For every
            // other type it is a String path or URL, hence the two different casts.
            holder.upImage.setImageResource((Integer) map.get("value"));
        }else {
            String value = (String) map.get("value");
            if(WorksPublishViewModel.KEY_UP_IMAGE.equals(map.get("type"))){
                ImageLoader.loadImgWithUrl(value, mContext, holder.upImage, R.drawable.pictorial_default);
            }else {
                //显示来自网络的照片
                ImageLoader.loadMiddleCirclrImg(value, mContext, holder.upImage,
                        com.solnonor.enterprise.common.R.drawable.pictorial_default);
            }
            //显示删除按钮
            holder.delBtn.setVisibility(View.VISIBLE);
            // A new listener is bound on every bind, so a recycled cell deletes the position it
            // shows now, not the one it first showed.
            holder.delBtn.setOnClickListener(new OnDelClickListener(position));
        }

        return convertView;
    }

    class ViewHolder{
        ImageView upImage;
        ImageView delBtn;
        public ViewHolder(View v){
            upImage = (ImageView)v.findViewById(R.id.works_images);
            delBtn = (ImageView) v.findViewById(R.id.works_del);
        }
    }

    class OnDelClickListener implements View.OnClickListener{
        /**
         * Captured at bind time and used as the same index in both the display list and the upload
         * list.
         */
        private int index;//DataSource的index

        public OnDelClickListener(int position) {
            this.index = position;
        }

        @Override
        public void onClick(View v) {
            if(R.id.works_del == v.getId()){
                // Each list is bounds-checked on its own because the upload list never holds the
                // add-button entry and can be shorter than the display list.
                if( index <= mViewModel.getImageDataSource().size()-1 ) {
                    mViewModel.getImageDataSource().remove(index);
                }
                if( index <= mViewModel.getUploadImages().size()-1 ) {
                    mViewModel.removeUploadImage(index);
                }
                // Example: four images plus the button, delete index 1, and three images plus the
                // button remain, so nothing is added. With nine images and no button, deleting one
                // leaves eight and the button is appended.
                int positionLast = mViewModel.getImageDataSource().size() - 1;
                //最后一个不是添加按钮时补上添加按钮
                if(!WorksPublishViewModel.KEY_UP_BTN.equals(mViewModel.getImageDataSource().get(positionLast).get("type"))){
                    imageaddBtn();
                }
                notifyDataSetChanged();
            }
        }
    }

    private void imageaddBtn(){
        // The null value is ignored, since addImage stores the add-icon resource for this type.
        mViewModel.addImage(null, WorksPublishViewModel.KEY_UP_BTN);
    }
}
