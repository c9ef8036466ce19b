/*
 * Read-only grid adapter that shows a list of image addresses, one square cell each. Images load
 * through ImageLoader's large-image call with a default placeholder. A null list gives an empty
 * grid.
 */
package android.peafowl.doubibi.com.user.resume;

import android.content.Context;
import android.peafowl.doubibi.com.user.R;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;

import com.solnonor.enterprise.common.utils.ImageLoader;
import com.solnonor.enterprise.common.view.SquareImageView;

import java.util.ArrayList;

public class ResumePicAdapter extends BaseAdapter {

    private Context mContext;
    private final LayoutInflater mInflater;
    private ArrayList<String> mArrayList;

    public ResumePicAdapter(Context context, ArrayList<String> arrayList) {
        mContext = context;
        mInflater = LayoutInflater.from(mContext);
        mArrayList = arrayList;
    }

    @Override
    public int getCount() {
        return mArrayList == null? 0: mArrayList.size();
    }

    @Override
    public Object getItem(int position) {
        return mArrayList.get(position);
    }

    @Override
    public long getItemId(int position) {
        // The position doubles as the id, because entries are plain strings with no id of their
        // own.
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {

        View mView = null;
        ViewHolder holder = null;
        // A new cell is inflated and its holder cached once, and recycled cells reuse the holder
        // from their tag.
        if(convertView == null){
            holder = new ViewHolder();
            mView = mInflater.inflate(R.layout.resume_image_item_lay, null);
            holder.mResumePic = (SquareImageView)mView.findViewById(R.id.resume_pic);
            mView.setTag(holder);
        } else {
            mView = convertView;
            holder = (ViewHolder) mView.getTag();
        }

        // Every bind reloads the image, so a recycled cell shows the address for its new position.
        ImageLoader.loadLargeImg(mArrayList.get(position), mContext, holder.mResumePic, R.drawable.pictorial_default);
        return mView;
    }

    class ViewHolder{
        SquareImageView mResumePic;
    }
}
