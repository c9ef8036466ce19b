/*
 * Feeds a list with ranking rows, each a map of strings, in one of two modes fixed at
 * construction. Store ranking shows the store name and an amount, while stylist ranking shows only
 * the staff name. Rows reuse inflated views through a ViewHolder kept in the view tag.
 * setRankingDataSource replaces the contents in place before asking the list to redraw.
 */
package com.solnonor.enterprise.stylist.ui.index;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.solnonor.enterprise.stylist.R;

import java.util.List;
import java.util.Map;

public class RankingListAdapter extends BaseAdapter {

	private LayoutInflater inflater;
	/**
	 * Kept by reference rather than copied, so setRankingDataSource later clears and refills the
	 * caller's own list.
	 */
	private List<Map<String, String>> rankingDataSource;
	private int colorC3,colorC4;

	//排行榜的类型 门店排行榜（1） 和  导购排行榜（2）
	private int type=1;
	private final int RANKING_TYPE_STORE =1;
	private final int RANKING_TYPE_STYLIST =2;

	/**
	 * type is compared only against 2, so every other value, not just 1, renders as a store
	 * ranking.
	 */
	public RankingListAdapter(Context ctx, List<Map<String, String>> rankingDataSource,int type) {
		this.rankingDataSource = rankingDataSource;
		this.type = type;
		initResource(ctx);
	}

	private void initResource(Context ctx) {
		inflater = LayoutInflater.from(ctx);
		colorC3 = ctx.getResources().getColor(R.color.c3);
		colorC4 = ctx.getResources().getColor(R.color.c4);
	}

	@Override
	public boolean areAllItemsEnabled() {
		return super.areAllItemsEnabled();
	}

	@Override
	public int getCount() {
		return rankingDataSource.size();
	}

	@Override
	public Object getItem(int position) {
		return rankingDataSource.get(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		ViewHolder viewHolder;
		if(convertView==null){
			convertView = inflater.inflate(R.layout.peaf_ranking_list_item, null);

			viewHolder = new ViewHolder();
			viewHolder.rankingName = (TextView) convertView.findViewById(R.id.peaf_ranking_list_item_name);
			viewHolder.rankingDetail = (TextView) convertView.findViewById(R.id.peaf_ranking_list_item_detail);

			convertView.setTag(viewHolder);
		}else{
			viewHolder = (ViewHolder) convertView.getTag();
		}
		Map<String, String> dataItem = rankingDataSource.get(position);
		StringBuffer rankingNameSb = new StringBuffer();
		rankingNameSb.append("No");
		rankingNameSb.append(position+1);
		rankingNameSb.append(" ");

		// The first three rows use colour c3 and the rest c4. Colours are set on every bind
		// because recycled views keep the previous row's colour. For example, position 2 shows No3
		// in c3, and position 3 shows No4 in c4.
		if (position < 3) {
			viewHolder.rankingName.setTextColor(colorC3);
			viewHolder.rankingDetail.setTextColor(colorC3);
		} else {
			viewHolder.rankingName.setTextColor(colorC4);
			viewHolder.rankingDetail.setTextColor(colorC4);
		}

		//如果是导购排行
		if(type == RANKING_TYPE_STYLIST){
			rankingNameSb.append(dataItem.get("staffName"));
			viewHolder.rankingName.setText(rankingNameSb.toString());

			//不设置导购业绩
			viewHolder.rankingDetail.setVisibility(View.GONE);

		}else {

			rankingNameSb.append(dataItem.get("storeName"));

			viewHolder.rankingName.setText(rankingNameSb.toString());
			viewHolder.rankingDetail.setText("￥" + dataItem.get("storeMoney"));
			// Made visible again explicitly, since stylist mode hides this view.
			viewHolder.rankingDetail.setVisibility(View.VISIBLE);

		}
		return convertView;
	}

	class ViewHolder{
		TextView rankingName;
		TextView rankingDetail;
	}

	/**
	 * Must not be given the list the adapter already holds: clear() would empty it before addAll
	 * copies from it, leaving no rows.
	 */
	public void setRankingDataSource(List<Map<String, String>> rankingDataSource) {
		this.rankingDataSource.clear();
		this.rankingDataSource.addAll(rankingDataSource);
		this.notifyDataSetChanged();
	}
}
