/*
 * Binds a timeline of impression records to a RecyclerView, one row per record. Each row has a day
 * label, a flow of impression tags, an image grid, a remark and an edit button. Each bind turns
 * the create time into a MM/dd label and hides it when the previous row shows the same day. It
 * also merges impression names with styling names into tags, and merges uploaded image URLs with
 * haircut and perm entries into one grid. The inner grid adapter treats short entries as indexes
 * into bundled hairstyle drawables and longer ones as image URLs.
 */
package com.solnonor.enterprise.stylist.ui.customer.detail;

import android.content.Context;
import android.content.res.Resources;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.request.RequestOptions;
import com.solnonor.enterprise.common.utils.ImageLoader;
import com.solnonor.enterprise.common.view.flowtaglayout.FlowTagLayout;
import com.solnonor.enterprise.common.view.fulllistview.FullGridView;
import com.solnonor.enterprise.common.view.largeimage.ImageShowDialog;
import com.solnonor.enterprise.stylist.R;
import com.solnonor.enterprise.stylist.model.customer.ImpressionBean;
import com.solnonor.enterprise.stylist.ui.comment.TagAdapter;
import com.solnonor.enterprise.stylist.ui.comment.model.TabsDetailBean;

import java.util.ArrayList;
import java.util.List;

public class ImpressionFragmentAdapter extends
        RecyclerView.Adapter<ImpressionFragmentAdapter.ViewHolder> {

    private List<ImpressionBean> mData;
    private LayoutInflater inflate;
    private Context mContext;
    /**
     * Null until setOnClickImpressEdit is called, and edit clicks are ignored while it is null.
     */
    OnClickImpressEdit mOnClickImpressEdit;
    private final Resources mResources;

    public ImpressionFragmentAdapter(Context context, List<ImpressionBean> mdata) {
        inflate = LayoutInflater.from(context);
        mContext = context;
        mData = mdata;
        mResources = context.getResources();
    }

    @Override public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new ViewHolder(

                LayoutInflater.from(mContext)
                        .inflate(R.layout.impression_list_item, parent, false));
    }

    @Override public void onBindViewHolder(ViewHolder holder, final int position) {
        ImpressionBean entity = mData.get(position);
        String time = entity.getCreateTime();
        if( !TextUtils.isEmpty(time)){
            // Keeps the part before the first space and splits it on '-', so yyyy-MM-dd HH:mm
            // becomes MM/dd. A value with fewer than three parts is shown unchanged.
            String[] timeStr = time.split(" ")[0].split("-");
            if (timeStr.length > 2) {
                time = timeStr[1] + "/" + timeStr[2];
            }
        }

        RelativeLayout.LayoutParams params =
                (RelativeLayout.LayoutParams) holder.line.getLayoutParams();
        if (position == 0) {
            holder.timeTxtView.setVisibility(View.VISIBLE);
            holder.timeTxtView.setText(time);
        } else {
            // The previous row's time goes through the same conversion so the two labels can be
            // compared as plain strings. A raw "[]" value is left as it is.
            String lastTime = mData.get(position - 1).getCreateTime();
            if( !TextUtils.isEmpty(lastTime) && !"[]".equals(lastTime)){
                String[] regx= lastTime.split(" ")[0].split("-");
                lastTime = regx[1] + "/" + regx[2];
            }
            if (TextUtils.equals(lastTime, time)) {
                // INVISIBLE rather than GONE keeps the label's space, so the row layout does not
                // shift for repeated days.
                holder.timeTxtView.setVisibility(View.INVISIBLE);
            } else {
                holder.timeTxtView.setVisibility(View.VISIBLE);
                holder.timeTxtView.setText(time);
            }
        }
        // Stretches the vertical line from the time label down to the edit button, so it spans the
        // row whatever its content height.
        params.addRule(RelativeLayout.ALIGN_TOP, R.id.item_time); //添加相对位置
        params.addRule(RelativeLayout.ALIGN_BOTTOM, R.id.impress_edit);
        holder.line.setLayoutParams(params);

        String impresses = entity.getImpressNames();
        //档案页面添加造型显示
        String iml ;
        // An empty styling name, or one equal to 时尚色, is used as it is. Any other name gets
        // getHairdyePhoto() plus one in brackets, so a stored 2 shows as (3).
        if (TextUtils.isEmpty(entity.getStylingImpressNames())||
                "时尚色".equals(entity.getStylingImpressNames())){
             iml = entity.getStylingImpressNames();
        }else{
             iml = entity.getStylingImpressNames()+"("+(Integer.parseInt(entity.getHairdyePhoto())+1)+")";
        }

        // The tag layout is hidden only when both the impression names and the styling names are
        // empty.
        if (TextUtils.isEmpty(impresses)&&TextUtils.isEmpty(iml)) {
            holder.impressed.setVisibility(View.GONE);
        } else {
            holder.impressed.setVisibility(View.VISIBLE);
            // When both parts are present they are joined with a comma. When only the styling part
            // exists it is used alone. When only impression names exist, impresses stays as it is.
            if (!TextUtils.isEmpty(impresses)&&!TextUtils.isEmpty(iml)){
                impresses =impresses+","+ iml;
            }else if (TextUtils.isEmpty(impresses)&&!TextUtils.isEmpty(iml)){
                impresses = iml;
            }
                String[] imp = impresses.split(",");
            // The tag adapter is attached to the layout before onlyAddAll fills it. Each
            // comma-separated name becomes one TabsDetailBean tag.
            TagAdapter adapter = new TagAdapter(mContext, "from_detail_impress");
            holder.impressed.setTagCheckedMode(0);
            holder.impressed.setAdapter(adapter);
            ArrayList<TabsDetailBean> datals  = new ArrayList<>();
            for (int i = 0; i < imp.length; i++) {
                TabsDetailBean bean = new TabsDetailBean();
                bean.setName(imp[i]);
                datals.add(bean);
            }
            adapter.onlyAddAll(datals);
        }

        holder.impressEdit.setOnClickListener(new View.OnClickListener() {

            @Override public void onClick(View v) {

                if (mOnClickImpressEdit != null) {
                    // Reports the position captured when this row was bound.
                    mOnClickImpressEdit.onClickImpressEdit(v, position);
                }
            }
        });


        // Checks the first record rather than this row's record. An empty create time there hides
        // the edit button and the line on every row.
        if("".equals(mData.get(0).getCreateTime())){
            holder.impressEdit.setVisibility(View.GONE);
            holder.line.setVisibility(View.GONE);
        }else {
            holder.impressEdit.setVisibility(View.VISIBLE);
            holder.line.setVisibility(View.VISIBLE);
        }

        String originImgUrls = entity.getImgUrls();
        if (TextUtils.isEmpty(originImgUrls)&&TextUtils.isEmpty(entity.getHaircutPhoto())&&TextUtils.isEmpty(entity.getHairpermPhoto())) {
            holder.gridView.setVisibility(View.GONE);
        } else {
            holder.gridView.setVisibility(View.VISIBLE);
            String imgUrls = null;
            // Builds the grid list in order: uploaded URLs, then the haircut entry, then the perm
            // entry, joined by commas.
            if (!TextUtils.isEmpty(originImgUrls)&&!TextUtils.isEmpty(entity.getHaircutPhoto())){
                imgUrls = originImgUrls+","+entity.getHaircutPhoto();
            }else if (TextUtils.isEmpty(originImgUrls)&&!TextUtils.isEmpty(entity.getHaircutPhoto())){
                imgUrls = entity.getHaircutPhoto();
            }else {
                imgUrls = originImgUrls;
            }
            String tp = null;
            if (!TextUtils.isEmpty(imgUrls)&&!TextUtils.isEmpty(entity.getHairpermPhoto())){
                imgUrls = imgUrls + "," + entity.getHairpermPhoto();
                // tp records that the perm entry was appended last, which makes the grid adapter
                // resolve the final element against the wave drawables.
                tp = "hairWave";
            }else if (TextUtils.isEmpty(imgUrls)&&!TextUtils.isEmpty(entity.getHairpermPhoto())){
                imgUrls = entity.getHairpermPhoto();
                tp = "hairWave";
            }
            final String[] sArray = imgUrls.split(",");
            holder.gridView.setAdapter(new ImpressionListByGridView(sArray,tp));
            holder.gridView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
                @Override public void onItemClick(AdapterView<?> parent, View view, int position,
                        long id) {
                    // Only entries longer than two characters open the viewer. The viewer gets the
                    // uploaded URLs alone and starts at the clicked grid position.
                    if (sArray[position].length() > 2) {
                        String[] img = originImgUrls.split(",");
                            ImageShowDialog mDialog = new ImageShowDialog(mContext, img, "ImpressionFragmentAdapter");
                            mDialog.setCurrentLocation(position);
                            mDialog.show();
                    }
                }
            });
        }
        //败复登记及备注信息
        String regInfo = entity.getContents();
        // Rows without contents hide the remark rather than show empty text.
        if (!TextUtils.isEmpty(regInfo)){
            holder.descTxtView.setVisibility(View.VISIBLE);
            holder.descTxtView.setText(regInfo);
        }else {
            holder.descTxtView.setVisibility(View.GONE);
        }
    }

    @Override public int getItemCount() {
        return mData.size();
    }

    public void setOnClickImpressEdit(OnClickImpressEdit onClickImpressEdit) {
        mOnClickImpressEdit = onClickImpressEdit;
    }

    interface OnClickImpressEdit {
        void onClickImpressEdit(View view, int position);
    }

    class ViewHolder extends RecyclerView.ViewHolder {

        TextView timeTxtView;
        TextView descTxtView;
        TextView impressEdit;
        FlowTagLayout impressed;
        FullGridView gridView;
        View line;

        public ViewHolder(View itemView) {
            super(itemView);
            timeTxtView = (TextView) itemView.findViewById(R.id.item_time);
            descTxtView = (TextView) itemView.findViewById(R.id.item_context);
            impressEdit = (TextView) itemView.findViewById(R.id.impress_edit);
            gridView = (FullGridView) itemView.findViewById(R.id.grid_view_impressionlist_item);
            impressed = (FlowTagLayout) itemView.findViewById(R.id.impressed);
            line=itemView.findViewById(R.id.v_line);
        }
    }

    public class ImpressionListByGridView extends BaseAdapter {

        /**
         * Each element is either an image URL or a short number that indexes one of the drawable
         * arrays below.
         */
        private String[] imageArray = null;
        private String mType;
        /**
         * Nine haircut drawables, reachable by indexes 0 to 8.
         */
        int[] mDrawableCurHair = {R.drawable.cut_hair_first, R.drawable.cut_hair_second, R.drawable.cut_hair_three,
                                  R.drawable.cut_hair_four,R.drawable.cut_hair_five, R.drawable.cut_hair_six, R.drawable.cut_hair_seven,
                                  R.drawable.cut_hair_eight,R.drawable.cut_hair_nine};
        /**
         * Five perm drawables, reachable by indexes 0 to 4, used only for the last element when
         * mType is hairWave.
         */
        int[] mDrawableWaveHair = {R.drawable.wave_hair_first, R.drawable.wave_hair_second,
                                   R.drawable.wave_hair_three, R.drawable.wave_hair_four, R.drawable.wave_hair_five};

        public ImpressionListByGridView(String[] imageArray,String type) {
            this.imageArray = imageArray;
            this.mType = type;
        }

        @Override public View getView(int i, View convertView, ViewGroup viewGroup) {
            MyHolder myHolder;
            // Cells are recycled through the MyHolder tag, so findViewById runs only once per
            // inflated cell.
            if (convertView == null) {
                myHolder = new MyHolder();
                convertView =
                        inflate.inflate(R.layout.img_impression_gridview_item, null);
                myHolder.img = (ImageView) convertView.findViewById(R.id.img_impression_gitem);

                convertView.setTag(myHolder);
            } else {
                myHolder = (MyHolder) convertView.getTag();
            }

            // Strings longer than two characters load as URLs, and shorter ones are parsed as
            // indexes. For example, given [url, "3", "1"] with hairWave, "3" shows cut_hair_four
            // and the final "1" shows wave_hair_second.
            if(imageArray[i].length() > 2){
                ImageLoader.loadMiddleImg(imageArray[i],mContext,myHolder.img,R.drawable.pictorial_default);
            }else {
                myHolder.img.setScaleType(ImageView.ScaleType.FIT_START);
                if (i == imageArray.length - 1 && "hairWave".equals(mType)){
                    RequestOptions options = new RequestOptions().placeholder(R.drawable.common_img_stylist_default1);
                    Glide.with(mContext).load(mDrawableWaveHair[Integer.parseInt(imageArray[i])]).apply(options).into(myHolder.img);
                }else {
                    RequestOptions options = new RequestOptions().placeholder(R.drawable.common_img_stylist_default1);
                    Glide.with(mContext).load(mDrawableCurHair[Integer.parseInt(imageArray[i])]).apply(options).into(myHolder.img);
                }
            }
            return convertView;
        }

        @Override public int getCount() {
            return imageArray.length;
        }

        @Override public Object getItem(int i) {
            return imageArray[i];
        }

        @Override public long getItemId(int i) {
            return i;
        }

        final class MyHolder {

            ImageView img;
        }
    }
}
